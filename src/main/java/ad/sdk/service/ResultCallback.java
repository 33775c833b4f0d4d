/*
 * Single-method callback that receives the RequestParams of a finished request.
 */
package ad.sdk.service;

/** Answer of a social request (SocialFacade login, share, user info, ...). */
public interface ResultCallback {
    void onResult(RequestParams params);
}
