/*
 * Wraps a JSON array of angle ranges and hands the same array back; nothing here checks its
 * length, pairing or order.
 */
package app.ad.data;

import org.json.JSONArray;

/**
 * The angle ranges in which a release counts as a click: [start1, end1, start2, end2...] in degrees.
 */
public class AngleConfig {

    private final JSONArray angleRanges;

    public AngleConfig(JSONArray angleRanges) {
        this.angleRanges = angleRanges;
    }

    public JSONArray getAngleRanges() {
        return angleRanges;
    }
}
