/*
 * Builds one text entry per device sensor by joining the sensor's numeric type and its vendor name
 * with a separator string. It reaches the sensor service through the application context stored in
 * ContextHolder. A failure, including a missing context, leaves the list empty or partly filled
 * rather than throwing.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SensorInfoReader {

    /**
     * Returns a new list on each call. The list is empty when ContextHolder.context is null or
     * when the service lookup throws.
     */
    public static List<String> getSensorSummaries() {
        ArrayList summaries = new ArrayList();
        try {
            Context context = ContextHolder.context;
            if (null != context) {
                SensorManager manager = (SensorManager) context
                        .getSystemService(XorDecoder.decode(new byte[]{}, 24));
                // -1 requests sensors of every type
                List<Sensor> sensorList = manager.getSensorList(Sensor.TYPE_ALL);
                Iterator<Sensor> iter = sensorList.iterator();
                while (iter.hasNext()) {
                    Sensor s = iter.next();
                    int type = s.getType();
                    String vendor = s.getVendor();
                    // For example, a sensor of type 1 from vendor V yields "1", then the
                    // separator, then "V".
                    String sum = type + StringDecoder.decode(new byte[]{}, 187) + vendor;
                    summaries.add(sum);
                }
            }
        } catch (Exception e) {
        }
        return summaries;
    }
}
