package com.brarivik.base_module.ui;

import androidx.fragment.app.FragmentManager;

/**
 * Only the current page is resumed, so a BaseLazyFragment loads when its page is first shown.
 */
public class BaseLazyFragmentPagerAdapter extends BaseFragmentPagerAdapter {

    public BaseLazyFragmentPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
