package com.braberix.api.applicationprovider;

import android.app.Application;
import android.content.Context;

/**
 * The SDK's way to reach the host's Application without being handed a Context: the Application
 * of the running process is looked up once and kept. ActivityProvider is hooked to it on that
 * lookup so that it follows the current activity. Null while the process has no Application.
 */
public final class ApplicationProvider {

    private static volatile Application application;

    private ApplicationProvider() {
    }

    public static Application getApplication() {
        if (application == null) {
            synchronized (ApplicationProvider.class) {
                if (application == null) {
                    Application current = currentApplication();
                    if (current != null) {
                        ActivityProvider.register(current);
                        application = current;
                    }
                }
            }
        }
        return application;
    }

    public static Context getApplicationContext() {
        Application app = getApplication();
        return app == null ? null : app.getApplicationContext();
    }

    /**
     * The framework keeps the process's Application in ActivityThread, which the public SDK does
     * not expose, so it is read through reflection.
     */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
