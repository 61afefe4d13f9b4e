package com.dralelin.cancertool;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of open activities (BaseActivity adds each one on create and removes it on destroy).
 */
public class AppManager {

    /**
     * Created on first request. getAppManager is synchronized so that two threads cannot make two
     * instances.
     */
    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every activity above the newest one of class cls, so that one shows again.
     */
    public void finishBeforeActivity(Context context, Class<?> cls) {
        // Walks from the newest activity down and stops at the first exact class match; a subclass
        // does not count. With no match, every activity is finished. finish() does not remove from
        // the stack (onDestroy does that later), so the indexes stay valid during the loop.
        for (int i = activityStack.size() - 1; i >= 0 && !activityStack.get(i).getClass().equals(cls); i--) {
            activityStack.get(i).finish();
        }
    }
}
