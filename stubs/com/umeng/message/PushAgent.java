/* Stand-in for Umeng push (not served): no push service; a single agent that nothing is pushed to. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** No push service to tell. */
    public void onAppStart() {
    }
}
