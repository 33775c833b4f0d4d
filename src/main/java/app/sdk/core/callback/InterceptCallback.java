/*
 * Declares a single method, O0O0Oo0, that receives the order and the profile together.
 */
package app.sdk.core.callback;

import app.intent.handler.OrderInfo;
import app.session.model.Profile;

/** Gets an order with the player's profile before it is paid. */
public interface InterceptCallback {
    void O0O0Oo0(OrderInfo orderInfo, Profile profile);
}
