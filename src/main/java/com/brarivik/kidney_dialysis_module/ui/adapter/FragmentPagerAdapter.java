/*
 * Feeds a list of fragments to a pager. setFragments must be called before the pager asks for
 * pages; until then the count is zero.
 */
package com.brarivik.kidney_dialysis_module.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public List<Fragment> fragmentList;

    public void setFragments(List<Fragment> classList){
        this.fragmentList = classList;
    }

    @Override
    public Fragment getItem(int position) {
        // An empty or missing list yields null instead of an index error.
        return fragmentList != null && fragmentList.size() != 0 ? fragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }


}
