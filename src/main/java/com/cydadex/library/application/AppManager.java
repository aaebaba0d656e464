/*
 * Singleton list of live activities in the order they were added. Base activities add themselves
 * in onCreate and remove themselves in onDestroy, so the last entry is the newest activity.
 */
package com.cydadex.library.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 存活的 Activity 栈,最后加入的在栈顶
 */
public class AppManager {

    private static AppManager mAppManager;

    private final List<Activity> mActivities = new ArrayList<>();

    public static synchronized AppManager getInstance() {
        if (mAppManager == null) {
            mAppManager = new AppManager();
        }
        return mAppManager;
    }

    public void add(Activity activity) {
        // Removing before adding keeps each activity in the list once and moves a re-added one to
        // the top, e.g. [A, B] plus A gives [B, A].
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    public void remove(Activity activity) {
        mActivities.remove(activity);
    }

    public Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * 关闭全部 Activity
     */
    public void killAllActivity() {
        // Activities that are already finishing are skipped. The list is cleared at once instead
        // of waiting for each onDestroy.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
