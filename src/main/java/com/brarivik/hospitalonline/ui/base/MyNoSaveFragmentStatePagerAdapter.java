package com.brarivik.hospitalonline.ui.base;

import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;

/**
 * A state pager adapter that keeps no page state across a recreation of its host.
 */
public class MyNoSaveFragmentStatePagerAdapter extends BaseFragmentStatePagerAdapter {

    public MyNoSaveFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
