package ad.sdk.service;

/** The result of a social request (login, share, user info), handed to ResultCallback.onResult. */
public class RequestParams {
}
