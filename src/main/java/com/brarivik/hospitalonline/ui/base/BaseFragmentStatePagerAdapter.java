package com.brarivik.hospitalonline.ui.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are the fragments of the list given to setFragmentList (kept, not copied);
 * notifyDataSetChanged rebuilds every page from the list.
 */
public class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<? extends Fragment> fragmentList = new ArrayList<>();

    public BaseFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(List<? extends Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
