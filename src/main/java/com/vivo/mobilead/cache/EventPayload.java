/*
 * Collects the four fields of one event record through setters and turns them into a JSONObject
 * with toJson, each field under its own decoded key.
 */
package com.vivo.mobilead.cache;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

public class EventPayload {

    private String eventType;
    private String eventTime;
    /**
     * Params and source default to empty strings, while type and time start as null.
     */
    private String eventParams = "";
    private String eventSource = "";

    public EventPayload() {
    }

    public void setEventParams(String eventParams) {
        this.eventParams = eventParams;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    // Returns null if the object cannot be built.
    public JSONObject toJson() {
        JSONObject jsonObject;
        try {
            // In org.json a put with a null value removes the key, so an unset type or time is
            // left out of the result while empty params and source are still written.
            jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decryptString(new byte[]{}, 14), eventType);
            jsonObject.put(XorDecoder.decode(new byte[]{}, 69), eventTime);
            jsonObject.put(XorDecoder.decode(new byte[]{}, 254), eventParams);
            jsonObject.put(StringDecoder.decryptString(new byte[]{}, 94), eventSource);
        } catch (Exception e) {
            jsonObject = null;
            LogUtil.logError(XorDecoder.decode(new byte[]{}, 244), StringDecoder.decryptString(new byte[]{}, 236) + e);
        }
        return jsonObject;
    }

}
