/*
 * Mutable holder of an interactive element's settings, filled through setters and read through
 * getters; every field starts at zero except scaleFactor, which starts at 1.
 */
package com.vivo.ad.model;

/** The template's parameters of an interactive element: shake speeds and timing, margin, radius, slide weight. */
public class ViewParams {
    private float scaleFactor = 1.0f;
    /**
     * maxSpeed and minSpeed match ShakeManager's setters, where minSpeed is the acceleration a
     * shake must reach and maxSpeed caps the strength it reports.
     */
    private float maxSpeed;
    private float minSpeed;
    private float margin;
    private float radius;
    private float weight;
    /**
     * delay and interval match ShakeManager's setDelay and setInterval, which read them as
     * milliseconds: the wait after start before shakes count, and the least gap between two
     * shakes.
     */
    private long delay;
    private long interval;

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public float getMinSpeed() {
        return minSpeed;
    }

    public void setMinSpeed(float minSpeed) {
        this.minSpeed = minSpeed;
    }

    public float getMargin() {
        return margin;
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** Slide length that triggers, in dp of the template. */
    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
