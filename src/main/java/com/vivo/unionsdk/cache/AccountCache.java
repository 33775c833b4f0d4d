/*
 * Process-wide holder of the last logged-in account; onLogin replaces any earlier account, and the
 * value lives only in memory.
 */
package com.vivo.unionsdk.cache;

import com.vivo.sdkplugin.mask.PluginInfo;

/**
 * The account of the last login, kept in memory for the process.
 */
public class AccountCache {
    private static AccountCache instance;
    private PluginInfo account;

    private AccountCache() {
    }

    public static synchronized AccountCache getInstance() {
        if (instance == null) {
            instance = new AccountCache();
        }
        return instance;
    }

    public void onLogin(PluginInfo info) {
        this.account = info;
    }
}
