package app.sdk.core.auth;

/** Payment data kept by PayManager (payHelper); its use is packed code. */
public class PayInfo {
}
