/*
 * Tracks the host app's current activity in a static weak reference and relays create, start,
 * resume, pause, stop and destroy steps to the registered listeners. It relies on one callbacks
 * object that ApplicationProvider registers when it first finds the Application. Each callback
 * updates the reference before notifying listeners, so a listener that calls getCurrentActivity
 * sees the activity being reported.
 */
package com.braberix.api.applicationprovider;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the activities of the Application that ApplicationProvider reaches: the current
 * activity is the last one resumed (or started, or created) until it is destroyed. Listeners
 * of the Activity*Listener kinds are told of each lifecycle step.
 */
public final class ActivityProvider {

    /**
     * Held weakly so this holder never keeps a finished activity alive. It starts empty, so reads
     * return null until the first callback, and it is replaced rather than changed in place.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * Iteration works on a snapshot, so a listener can add or remove listeners, itself included,
     * from inside a callback without disturbing the loop.
     */
    private static final List<Object> listeners = new CopyOnWriteArrayList<>();
    private static final Callbacks callbacks = new Callbacks();

    private ActivityProvider() {
    }

    public static Activity getCurrentActivity() {
        // Called only for its side effect: the first successful lookup registers the callbacks.
        // Activities created before that are seen only from their next created, started or resumed
        // step, so the result can be null until then.
        ApplicationProvider.getApplication();
        return currentActivity.get();
    }

    /**
     * Adds a listener implementing one or more of the Activity*Listener interfaces.
     */
    public static void addListener(Object listener) {
        // There is no duplicate check: an object added twice is notified twice, and each
        // removeListener call takes out one occurrence.
        listeners.add(listener);
    }

    public static void removeListener(Object listener) {
        listeners.remove(listener);
    }

    static void register(Application application) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    private static void setCurrent(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    private static final class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setCurrent(activity);
            for (Object l : listeners) {
                if (l instanceof ActivityCreatedListener) ((ActivityCreatedListener) l).onActivityCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setCurrent(activity);
            for (Object l : listeners) {
                if (l instanceof ActivityStartedListener) ((ActivityStartedListener) l).onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setCurrent(activity);
            for (Object l : listeners) {
                if (l instanceof ActivityResumedListener) ((ActivityResumedListener) l).onActivityResumed(activity);
            }
        }

        /**
         * Pause and stop leave the current activity unchanged.
         */
        @Override
        public void onActivityPaused(Activity activity) {
            for (Object l : listeners) {
                if (l instanceof ActivityPausedListener) ((ActivityPausedListener) l).onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (Object l : listeners) {
                if (l instanceof ActivityStoppedListener) ((ActivityStoppedListener) l).onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // This is an identity check, so destroying an older activity keeps the newer one
            // current. With A then B resumed, destroying A leaves B current.
            if (currentActivity.get() == activity) {
                setCurrent(null);
            }
            for (Object l : listeners) {
                if (l instanceof ActivityDestroyedListener) ((ActivityDestroyedListener) l).onActivityDestroyed(activity);
            }
        }
    }
}
