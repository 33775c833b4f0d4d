/*
 * Pairs typed order fields with a params map that holds the same values under decoded string keys.
 * One constructor fills both from separate arguments, and the other reads the fields back out of a
 * map it is given. Both end by calling the native oO0o0O once everything is set. The remaining
 * accessors are native.
 */
package app.intent.handler;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.support.util.ktEE;

import java.util.HashMap;
import java.util.Map;

public class OrderInfo {
    public String productId;
    public int channelId;
    public String orderId;
    public String notifyUrl;
    public String callbackUrl;
    public String signature;
    public int amount;
    public int payType;
    public int retryCount;
    public String extraData;
    public String title;
    public Map<String, Object> params;
    public int enabledFlag;

    static {
        ktEE.classes3Init0(324);
    }

    public native void oO0o0O();
    @Override
    public native String toString();

    /**
     * enabledFlag is set to 1 as a default, then overwritten below from the boolean argument.
     */
    public OrderInfo(String productId, int channelId, String orderId, String notifyUrl, String callbackUrl, String signature, int amount, int payType, int retryCount, String extraData, boolean enabled) {
        this.params = new HashMap<>();
        this.enabledFlag = 1;
        this.productId = productId;
        this.channelId = channelId;
        this.orderId = orderId;
        this.notifyUrl = notifyUrl;
        this.callbackUrl = callbackUrl;
        this.signature = signature;
        this.amount = amount;
        this.payType = payType;
        this.retryCount = retryCount;
        this.extraData = extraData;
        // 0 when enabled, 1 otherwise
        this.enabledFlag = enabled ? 0 : 1;
        // Each key is computed by a decoder call at the moment of the put, and each value is
        // written after its field is set.
        this.params.put(XorDecoder.decode(new byte[]{}, 139), productId);
        // Primitive ints such as channelId are autoboxed to Integer in the map. With enabled true,
        // the map gets the Integer 0 for the flag.
        this.params.put(StringDecoder.decryptString(new byte[]{}, 53), channelId);
        this.params.put(StringDecoder.decryptString(new byte[]{}, 98), orderId);
        this.params.put(StringDecoder.decryptString(new byte[]{}, 207), notifyUrl);
        this.params.put(XorDecoder.decode(new byte[]{}, 255), callbackUrl);
        this.params.put(StringDecoder.decryptString(new byte[]{}, 77), this.signature);
        this.params.put(StringDecoder.decryptString(new byte[]{}, 249), amount);
        this.params.put(XorDecoder.decode(new byte[]{}, 69), this.payType);
        this.params.put(StringDecoder.decryptString(new byte[]{}, 134), retryCount);
        this.params.put(XorDecoder.decode(new byte[]{}, 96), this.extraData);
        this.params.put(StringDecoder.decryptString(new byte[]{}, 208), this.enabledFlag);
        // Runs only after all fields and every map entry are in place.
        oO0o0O();
    }

    /**
     * The HashMap created first is replaced by the caller's map, so this object and the caller
     * share one map and later changes to either show in both.
     */
    public OrderInfo(Map<String, Object> params) {
        this.params = new HashMap<>();
        this.enabledFlag = 1;
        this.params = params;
        this.productId = (String) this.params.get(XorDecoder.decode(new byte[]{}, 75));
        // Casting an Object to int unboxes through Integer. A missing key throws
        // NullPointerException, and a value of another type throws ClassCastException.
        this.channelId = (int) this.params.get(StringDecoder.decryptString(new byte[]{}, 1));
        this.orderId = (String) this.params.get(XorDecoder.decode(new byte[]{}, 105));
        this.notifyUrl = (String) this.params.get(XorDecoder.decode(new byte[]{}, 25));
        this.callbackUrl = (String) this.params.get(XorDecoder.decode(new byte[]{}, 68));
        this.signature = (String) this.params.get(XorDecoder.decode(new byte[]{}, 250));
        this.amount = (int) this.params.get(StringDecoder.decryptString(new byte[]{}, 248));
        this.payType = (int) this.params.get(XorDecoder.decode(new byte[]{}, 7));
        this.retryCount = (int) this.params.get(XorDecoder.decode(new byte[]{}, 39));
        this.extraData = (String) this.params.get(StringDecoder.decryptString(new byte[]{}, 146));
        // Replaces the default of 1 with whatever the map holds, so the map must contain this
        // entry.
        this.enabledFlag = (int) this.params.get(StringDecoder.decryptString(new byte[]{}, 104));
        oO0o0O();
    }

    public native String O0O0Oo0();

    public native String O0OOoO();

    public native int OOO0OOO0();

    public native int OOO0o();

    public native String OOOOo0o();

    public native void OOo0oO0(String value);

    public native String OOoO0o0();

    public native int OOoooO0();

    public native String o0O0ooO0();

    public native int o0oo0o0();

    public native String oO0O0OO();
}
