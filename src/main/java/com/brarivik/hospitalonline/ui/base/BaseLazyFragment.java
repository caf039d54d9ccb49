package com.brarivik.hospitalonline.ui.base;

/**
 * Runs lazyInitBusiness once, the first time the fragment is resumed while visible to the user.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean isLoaded;

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (!isLoaded && isResumed() && getUserVisibleHint()) {
            isLoaded = true;
            lazyInitBusiness();
        }
    }

    protected abstract void lazyInitBusiness();
}
