/*
 * Adapts Android's CountDownTimer so callers pass the total duration and tick interval in seconds
 * and receive ticks as whole seconds remaining. Finish and tick events go to the listener set
 * through setTimeCountListener, and are dropped while no listener is set.
 */
package com.braberix.api.paymentsdk.emv.pax.util;

import android.os.CountDownTimer;

/**
 * Countdown timer whose durations and tick callbacks are expressed in seconds.
 */
public class TickTimer extends CountDownTimer {

        private TickTimerListener listener;

        public TickTimer(long millisInFuture, long countDownInterval) {
            // Converts seconds to the milliseconds CountDownTimer expects, so (30, 1) becomes
            // 30000 ms total with 1000 ms ticks.
            super(millisInFuture * 1000L, countDownInterval * 1000L);
        }

        @Override
        public void onFinish() {
            if(listener != null) {
                listener.onFinish();
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(listener != null) {
                // Integer division truncates, so 2999 ms remaining is reported as 2 seconds.
                listener.onTick(millisUntilFinished / 1000L);
            }
        }

        public void setTimeCountListener(TickTimerListener f) {
            listener = f;
        }

        public interface TickTimerListener {
             void onFinish();
             void onTick(long seconds);
        }
}
