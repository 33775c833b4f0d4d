/*
 * Checks that saving a cookie for an account with an open id succeeds and makes that id the last
 * account, while an account without an open id is refused.
 */
package com.vivo.unionsdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.sdkplugin.mask.PluginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountCookieManagerTest {
    @Test
    public void cookieOfALoggedInAccountIsKeptAndItBecomesTheLastAccount() {
        AccountCookieManager cookies = AccountCookieManager.getInstance(RuntimeEnvironment.getApplication());
        PluginInfo account = new PluginInfo();
        account.setOpenId("open-1");
        assertTrue(cookies.saveCookie(account, "session=abc"));
        assertEquals("open-1", cookies.getLastAccount());
        // A fresh PluginInfo has no open id set, so the same cookie text must be refused.
        assertFalse(cookies.saveCookie(new PluginInfo(), "session=abc"));
    }
}
