/*
 * Brings the app's launch activity forward after a boot or package-replaced broadcast. The
 * incoming action is checked against three accepted actions, and the package's launch intent is
 * started only on a match. launchApp is static, so it can also be called with any Context outside
 * a broadcast.
 */
package com.braberix.api.paymentsdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Arrays;

public class BraberixBroadcastReceiver extends BroadcastReceiver {

    /**
     * A vendor boot action, accepted alongside the standard Android boot and package-replaced
     * actions.
     */
    private static String PAYDROID_BOOT_COMPLETED = "paydroid.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any other action is ignored, including a null one, because the accepted list holds no
        // null.
        if (!areTheseTheIntentsWeAreLookingfor(intent.getAction())) return;
        launchApp(context);
    }

    public static void launchApp(Context context) {
        String packagename;
        try {
            // A null context or package manager ends the launch silently.
            if (context == null)
                return;
            PackageManager pm = context.getPackageManager();
            if (pm == null)
                return;
            packagename = context.getPackageName();
            Intent mIntent = pm.getLaunchIntentForPackage(packagename);
            // getLaunchIntentForPackage returns null when the package has no launcher activity,
            // and in that case nothing is started.
            if (mIntent != null) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                // NEW_TASK is required when an activity is started from a non-activity Context
                // such as the one a receiver gets.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                context.startActivity(mIntent);
            }
        } catch (Exception e) {
            // launching is best effort; failures are ignored
        }
    }

    private boolean areTheseTheIntentsWeAreLookingfor(String action) {
        return Arrays.asList(Intent.ACTION_MY_PACKAGE_REPLACED,
                Intent.ACTION_BOOT_COMPLETED,
                PAYDROID_BOOT_COMPLETED).contains(action);
    }
}
