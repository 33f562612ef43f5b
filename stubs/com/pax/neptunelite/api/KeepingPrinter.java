/*
 * Stand-in for the PAX terminal's device library (NeptuneLite): it ships only on the terminal
 * and no registry serves it.
 * The receipt printer: init clears the queue, printBitmap and step queue a bitmap and a paper
 * feed, start prints the queue (keeps it as the printed paper, newest last) and reports the
 * printer's state, 0 (ready) when there was something to print and 1 (nothing queued) otherwise.
 */
package com.pax.neptunelite.api;

import android.graphics.Bitmap;
import com.pax.dal.IPrinter;
import java.util.ArrayList;
import java.util.List;

final class KeepingPrinter implements IPrinter {
    private static final int NOTHING_QUEUED = 1;

    private final List<Object> queue = new ArrayList<>();
    private final List<Object> paper = new ArrayList<>();

    @Override
    public synchronized void init() {
        queue.clear();
    }

    @Override
    public synchronized void printBitmap(Bitmap bitmap) {
        queue.add(bitmap);
    }

    @Override
    public synchronized void step(int pixels) {
        queue.add(pixels);
    }

    @Override
    public synchronized int start() {
        if (queue.isEmpty()) {
            return NOTHING_QUEUED;
        }
        paper.addAll(queue);
        queue.clear();
        return 0;
    }
}
