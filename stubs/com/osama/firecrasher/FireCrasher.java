/*
 * Stand-in for the FireCrasher crash reporter (the library is not served by any registry). install()
 * puts a default uncaught-exception handler in front of the one already there: each crash goes to
 * the listener first, then on to the earlier handler, if there is one.
 */
package com.osama.firecrasher;

import android.app.Application;

public final class FireCrasher {

    private FireCrasher() {
    }

    public static void install(Application application, final CrashListener crashListener) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                synchronized (crashListener) {
                    crashListener.onCrash(throwable);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
