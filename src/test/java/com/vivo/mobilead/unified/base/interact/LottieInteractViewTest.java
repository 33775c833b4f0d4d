/*
 * Tests the LottieInteractView element, created by a VafContext view manager, in its slide and
 * shake modes. Each test sets the type attribute, finishes attribute parsing, attaches a handler
 * that logs "click" or "slide dir value" into clicks, then binds an ad. The slide test binds a
 * second element as container and sends a down, move and up sequence to its native view. The shake
 * test registers an accelerometer with the shadow sensor manager, feeds it events and advances the
 * main looper's clock between them.
 */
package com.vivo.mobilead.unified.base.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.vivo.ad.model.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.vaf.AdClickHandler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class LottieInteractViewTest {
    /**
     * The handler appends in call order, so the assertions check both how many events came and
     * what they were.
     */
    private final List<String> clicks = new ArrayList<>();

    private final AdClickHandler handler = new AdClickHandler() {
        @Override
        public void onClick(ViewBase view, boolean autoDownload, String actionParam, int rawX, int rawY, int x, int y) {
            clicks.add("click");
        }

        @Override
        public void onSlideClick(ViewBase view, boolean autoDownload, String actionParam, int dir, double value,
                                 int rawX, int rawY, int x, int y) {
            // value is truncated to int so the logged text is exact: a 300-pixel slide logs 300.
            clicks.add("slide " + dir + " " + (int) value);
        }
    };

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Builds a single-pointer event at the given view coordinates, with equal down and event
        // times and no meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Dispatch has returned by this point, so the event goes back to the pool once it has been
        // delivered.
        event.recycle();
    }

    @Test
    public void theRegisteredElementTurnsASlideOverItsContainerIntoASlideClick() throws Exception {
        VafContext vafContext = new VafContext(RuntimeEnvironment.getApplication());
        ViewCache cache = new ViewCache();
        ViewBase view = vafContext.getViewManager().createView(VafContext.TYPE_LOTTIE_INTERACT, cache);
        // A second element of the same type serves only as the touch area handed to bind.
        ViewBase container = vafContext.getViewManager().createView(VafContext.TYPE_LOTTIE_INTERACT, cache);
        assertTrue(view instanceof LottieInteractView);
        LottieInteractView element = (LottieInteractView) view;

        // the attribute names are hidden strings, so every attribute id is 0: the type attribute is read first
        element.setAttribute(0, 1); // type 1: a vertical slide
        // Parsing is finished only after the attribute is set, so the type is in place when the
        // element applies its values.
        element.onParseValueFinished(1f);
        element.setClickListener(handler);
        element.bind(new AdData(new JSONObject("{\"adId\":\"a1\"}")), container);
        // Idling runs whatever bind posted to the main looper before the touches arrive.
        shadowOf(Looper.getMainLooper()).idle();

        View area = container.getNativeView();
        touch(area, MotionEvent.ACTION_DOWN, 10, 10);
        touch(area, MotionEvent.ACTION_MOVE, 10, 200);
        // From y 10 to y 310 is a 300-pixel downward move, so exactly one slide is logged with
        // direction 1 and value 300; the move in between adds no click.
        touch(area, MotionEvent.ACTION_UP, 10, 310);

        assertEquals(1, clicks.size());
        assertEquals("slide 1 300", clicks.get(0));
        // the element itself is a slide target, not a tap target
        assertEquals(ViewBase.VISIBLE, element.getVisibility());
    }

    @Test
    public void aShakeOfTheShakeElementIsAClick() throws Exception {
        VafContext vafContext = new VafContext(RuntimeEnvironment.getApplication());
        LottieInteractView element = (LottieInteractView) vafContext.getViewManager()
                .createView(VafContext.TYPE_LOTTIE_INTERACT, new ViewCache());
        element.setAttribute(0, 5); // type 5: shake
        element.onParseValueFinished(1f);
        element.setClickListener(handler);
        // No container is passed: this element reacts to the sensor, not to touches.
        element.bind(new AdData(new JSONObject("{\"adId\":\"a2\"}")), null);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        element.getShakeValue(); // starts listening
        // a shake before the start delay (500 ms) is ignored
        shadowSensors.sendSensorEventToListeners(accel(30f));
        assertTrue(clicks.isEmpty());

        // Advancing 600 ms moves past the 500 ms start delay, so the following events count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowSensors.sendSensorEventToListeners(accel(4f)); // too weak: below the 10 m/s2 minimum
        shadowSensors.sendSensorEventToListeners(accel(30f));
        shadowSensors.sendSensorEventToListeners(accel(30f)); // within the 500 ms interval
        // Of the three events, the weak one is dropped and the third comes too soon after the
        // second, leaving exactly one click.
        assertEquals(1, clicks.size());
        assertEquals("click", clicks.get(0));
    }

    private static SensorEvent accel(float z) {
        return SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {0f, 0f, SensorManager.GRAVITY_EARTH + z})
                .build();
    }
}
