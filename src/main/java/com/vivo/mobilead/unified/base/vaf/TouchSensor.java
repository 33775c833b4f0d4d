/*
 * Listens to touches on an ad's container. ACTION_DOWN clears the stored points and records the
 * first one, and each move adds a point. ACTION_UP adds the last point, measures the straight
 * distance between first and last, and fires onSlideClick when that distance reaches the
 * threshold. The setters configure the listener, the type that picks the reported direction, and
 * the auto-download flag and action parameter passed along.
 */
package com.vivo.mobilead.unified.base.vaf;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows a slide over an ad's container: its value is the distance from the first to the last touch point;
 * a slide of at least the threshold is a slide click of the template view.
 */
public class TouchSensor implements View.OnTouchListener {
    private final ViewBase viewBase;
    private final View container;
    private final AdModel adModel;
    /**
     * Raw screen points of the current gesture; only the first and the last are ever measured.
     */
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private boolean autoDownload;
    private String actionParam;
    private int type;
    private float threshold;
    private AdClickHandler clickListener;

    public TouchSensor(ViewBase viewBase, View container, AdModel adModel) {
        this.viewBase = viewBase;
        this.container = container;
        this.adModel = adModel;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setClickListener(AdClickHandler clickListener) {
        this.clickListener = clickListener;
    }

    public void reset() {
        points.clear();
    }

    public void addPoint(Pair<Float, Float> point) {
        points.add(point);
    }

    /** Distance from the first to the last point, in px. */
    public double getTouchValue() {
        if (points.size() < 2) {
            // Fewer than two points measure 0, for example an ACTION_UP whose ACTION_DOWN was
            // never seen.
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        // Straight-line distance regardless of the path in between. For example, from (100, 800)
        // to (100, 500) gives hypot(0, -300) = 300 px.
        return Math.hypot(last.first - first.first, last.second - first.second);
    }

    public boolean isTriggered(double value) {
        // threshold starts at 0, so until setThreshold is called even a tap of length 0 passes.
        return value >= threshold;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Pair<Float, Float> point = new Pair<>(event.getRawX(), event.getRawY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                addPoint(point);
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint(point);
                break;
            case MotionEvent.ACTION_UP:
                addPoint(point);
                double value = getTouchValue();
                if (isTriggered(value) && clickListener != null) {
                    // Types 1 and 2 give direction 1; every other type gives -1.
                    int dir = (type == 1 || type == 2) ? 1 : -1;
                    clickListener.onSlideClick(viewBase, autoDownload, actionParam, dir, value,
                            (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the container's own click handling never sees these touches.
        return true;
    }
}
