package com.dralelin.cancertool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The stack of open activities (BaseActivity adds each one on create and removes it on destroy).
 */
public class AppManager {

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
     * Finishes every activity above the newest one of class cls, so that one shows again. If no
     * activity of that class is open, it is started (brought back with CLEAR_TOP if the task holds
     * one that this stack does not know) and all the known activities are finished.
     */
    public void finishBeforeActivity(Context context, Class<?> cls) {
        int index = -1;
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass().equals(cls)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            Intent intent = new Intent(context, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        // A copy: finish() leads to removeActivity later, on destroy.
        List<Activity> above = new ArrayList<Activity>(activityStack.subList(index + 1, activityStack.size()));
        for (int i = above.size() - 1; i >= 0; i--) {
            Activity activity = above.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
