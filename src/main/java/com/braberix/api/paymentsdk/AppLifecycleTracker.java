/*
 * Logs fixed markers from activity lifecycle events: one when a pausing activity is finishing, one
 * on every destruction; the other callbacks do nothing.
 */
package com.braberix.api.paymentsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.braberix.api.shared.Logger;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// A pause where isFinishing is true means the activity is closing for good, not just
		// leaving the foreground.
		if (activity.isFinishing()) {
			Logger.INSTANCE.info("##### ONPAUS");
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		Logger.INSTANCE.info("##### MAPAX");
	}
}
