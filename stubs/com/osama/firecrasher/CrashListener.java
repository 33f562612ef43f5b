/*
 * Stand-in for the FireCrasher crash reporter's listener (the library is not served by any
 * registry). A subclass handles an uncaught exception in onCrash; calling recover() from there keeps
 * the process going instead of handing the crash on to the handler that was installed before.
 */
package com.osama.firecrasher;

public abstract class CrashListener {

    private boolean recovered;

    public abstract void onCrash(Throwable throwable);

    public void recover() {
        recovered = true;
    }

    boolean takeRecovered() {
        boolean value = recovered;
        recovered = false;
        return value;
    }
}
