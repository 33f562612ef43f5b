package com.braberix.api.paymentsdk.service;

import android.os.Handler;
import android.os.Looper;

import com.braberix.api.shared.Util;

/**
 * The SDK's shared worker pool. execute() runs work (status messages, resumed transactions) on a
 * pool thread; runOnUiThread() runs it on the main thread, at once when already there.
 */
public class ThreadPoolExecutorService {

    private static ThreadPoolExecutorService instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ThreadPoolExecutorService getInstance() {
        if (instance == null) {
            instance = new ThreadPoolExecutorService();
        }
        return instance;
    }

    public void execute(Runnable task) {
        Util.doAsync(task);
    }

    public void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
