/*
 * Schedules presenter.finish on the main thread after the presenter's delay once a splash is
 * shown. For example, a delay of 3000 closes the ad three seconds after start.
 */
package app.splash;

import app.image.decode.MainThread;

/**
 * Closes a shown splash ad when its display time (the ad's delay, in ms) is up.
 */
public class SplashTimer {

    public void start(final SplashAdPresenter presenter) {
        int delay = presenter.getDelay();
        // With zero or a negative delay nothing is scheduled and delayedTask stays as it was.
        if (delay <= 0) {
            return;
        }
        presenter.request.delayedTask = new Runnable() {
            @Override
            public void run() {
                presenter.finish();
            }
        };
        MainThread.postDelayed(presenter.request.delayedTask, delay);
    }

    public void reset() {
    }
}
