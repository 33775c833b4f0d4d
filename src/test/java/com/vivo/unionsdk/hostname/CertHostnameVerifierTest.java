/*
 * Checks two refusals of CertHostnameVerifier. A session whose peer certificates cannot be read
 * must fail verification. A host name with a space, one with a non-ASCII letter, and null must
 * each not count as printable ASCII.
 */
package com.vivo.unionsdk.hostname;

import static org.junit.Assert.assertFalse;

import java.lang.reflect.Proxy;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertHostnameVerifierTest {
    @Test
    public void aPeerWithoutVerifiedCertificatesIsRejected() {
        // A dynamic proxy plays the session. getPeerCertificates throws the unverified-peer
        // exception and every other method answers null, so verify has only that failure to judge
        // by.
        SSLSession unverified = (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(),
                new Class[]{SSLSession.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getPeerCertificates")) {
                        throw new SSLPeerUnverifiedException("no peer certificate");
                    }
                    return null;
                });

        assertFalse(new CertHostnameVerifier(false).verify("pay.example.com", unverified));
    }

    @Test
    public void onlyPrintableAsciiHostNamesAreAccepted() {
        assertFalse(CertHostnameVerifier.isPrintableAscii("bad host"));
        assertFalse(CertHostnameVerifier.isPrintableAscii("h\u00f6st.example.com"));
        assertFalse(CertHostnameVerifier.isPrintableAscii(null));
    }
}
