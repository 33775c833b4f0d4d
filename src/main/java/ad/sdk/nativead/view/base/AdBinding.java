package ad.sdk.nativead.view.base;

/** What an AdViewHost is bound with (AdViewHost.O0OOoO); its use is packed code. */
public class AdBinding {
}
