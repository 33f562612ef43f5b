/*
 * Stand-in for the FireCrasher crash reporter's listener (the library is not served by any
 * registry). A subclass handles an uncaught exception in onCrash; the crash then goes on to the
 * handler that was installed before.
 */
package com.osama.firecrasher;

public abstract class CrashListener {

    public abstract void onCrash(Throwable throwable);
}
