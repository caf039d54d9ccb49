package com.brarivik.hospitalonline;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's live pages, newest on top; ui.base.BaseActivity adds itself on create and removes
 * itself on destroy.
 */
public class MyActivityManager {

    private static final MyActivityManager INSTANCE = new MyActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static MyActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.push(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The newest live page, or null when there is none.
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }
}
