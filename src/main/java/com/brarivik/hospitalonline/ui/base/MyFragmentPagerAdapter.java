package com.brarivik.hospitalonline.ui.base;

import androidx.fragment.app.FragmentManager;

/**
 * The main screen's tab pages.
 */
public class MyFragmentPagerAdapter extends BaseFragmentPagerAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
