/*
 * start registers for accelerometer samples at game rate and stamps the start time; each sample
 * goes through onAcceleration, which filters by delay, threshold and interval before calling the
 * ShakeClickListener, and reset unregisters. start does nothing while already registered, and
 * reset must be called to stop the samples.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Listens to the accelerometer for a shake: once delay ms have passed since start, a movement whose
 * acceleration (less gravity) reaches minSpeed m/s² is a shake, at most one per interval ms. Its strength is
 * given capped at maxSpeed.
 */
public class ShakeManager implements SensorEventListener {
    private final Context context;
    private float margin;
    private float minSpeed;
    private float maxSpeed;
    private float radius;
    private long delay;
    private long interval;
    private long startTime;
    private long lastShakeTime;
    private boolean started;
    private ShakeClickListener shakeListener;

    public ShakeManager(Context context) {
        this.context = context;
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    public void setMinSpeed(float minSpeed) {
        this.minSpeed = minSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setShakeListener(ShakeClickListener shakeListener) {
        this.shakeListener = shakeListener;
    }

    /** Starts listening. */
    public void start() {
        if (started) {
            return;
        }
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // started stays false if there is no accelerometer or registration fails, so a later
            // start tries again and reset does nothing.
            started = manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        // The clock and shake history are reset even without a sensor, so onAcceleration can still
        // be driven directly.
        startTime = SystemClock.elapsedRealtime();
        // 0 means no shake yet, letting the first qualifying sample pass the interval check.
        lastShakeTime = 0;
    }

    /** Stops listening. */
    public void reset() {
        if (started) {
            SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            manager.unregisterListener(this);
            started = false;
        }
    }

    /** Takes one acceleration sample (x, y, z in m/s²) taken at time now (elapsed ms). */
    void onAcceleration(float x, float y, float z, long now) {
        // Absolute difference between the acceleration magnitude and standard gravity: a sample
        // (0, 0, 19.6) gives |19.6 - 9.81|, about 9.8, and a device at rest gives about 0.
        double speed = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        // With delay 1000 and minSpeed 5, a 9.8 sample 500 ms after start is ignored, while the
        // same sample at 1200 ms passes.
        if (now - startTime < delay || speed < minSpeed) {
            return;
        }
        // With interval 2000 and a shake at 1200 ms, a sample at 2500 ms is dropped and one at
        // 3300 ms passes.
        if (lastShakeTime != 0 && now - lastShakeTime < interval) {
            return;
        }
        // The time is recorded before the listener runs, even when no listener is set, so
        // throttling holds either way.
        lastShakeTime = now;
        if (shakeListener != null) {
            // With maxSpeed 8, a 9.8 reading is reported as 8; while maxSpeed is left at its
            // default 0, every shake is reported as 0.
            shakeListener.onShake(Math.min(speed, maxSpeed));
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0..2] are the accelerometer's x, y and z in m/s² including gravity, which is why
        // onAcceleration subtracts it.
        onAcceleration(event.values[0], event.values[1], event.values[2], SystemClock.elapsedRealtime());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
