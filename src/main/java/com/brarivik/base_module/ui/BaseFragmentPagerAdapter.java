package com.brarivik.base_module.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are the fragments of the list given to setFragments; the list is kept, not copied, so
 * fragments added to it before setAdapter are seen.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments = new ArrayList<>();

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        this(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    protected BaseFragmentPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
