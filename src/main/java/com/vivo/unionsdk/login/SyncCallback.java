/*
 * One method with no arguments, called once the cookie sync step ends.
 */
package com.vivo.unionsdk.login;

/**
 * Told when AccountCookieManager.syncCookies has put the saved account cookie back into the WebView's store.
 */
public interface SyncCallback {
    void syncFinished();
}
