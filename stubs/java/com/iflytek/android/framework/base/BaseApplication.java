/*
 * Stand-in for the iflytek Android framework's application base class. It records the app's
 * activities in ActivityTack so that ActivityTack.exit() can close them.
 */
package com.iflytek.android.framework.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.iflytek.android.framework.activity.ActivityTack;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityTack.getInstanse().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityTack.getInstanse().removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
