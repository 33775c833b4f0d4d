/*
 * Checks whether a TLS peer's certificate covers the host being connected to, for use as a
 * javax.net.ssl.HostnameVerifier. verify takes the first peer certificate and hands it to
 * matchesCertificate. Hosts matching ipAddressPattern are compared exactly, ignoring case, against
 * iPAddress subjectAltNames. All other hosts go through matchHostname against dNSName
 * subjectAltNames, and only subjectAltName entries are consulted. The strictWildcard flag, fixed
 * at construction, tightens which wildcard patterns are accepted.
 */
package com.vivo.unionsdk.hostname;

import OOO0o.OOoooO0.OOoooO0.O0O0Oo0.O0O0Oo0.O0O0Oo0;
import OOO0o.OOoooO0.OOoooO0.O0O0Oo0.O0O0Oo0.OOoooO0;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {
    /**
     * Compiled once and shared by all instances; isIpAddress uses matches(), so the whole host
     * must fit the pattern, not just part of it.
     */
    private static final Pattern ipAddressPattern = Pattern.compile(O0O0Oo0.O0O0Oo0(new byte[]{}, 37));
    /**
     * When true, a wildcard pattern must contain at least one '.' (char 46) after its
     * two-character prefix; see matchHostname.
     */
    private final boolean strictWildcard;

    public CertHostnameVerifier(boolean strictWildcard) {
        this.strictWildcard = strictWildcard;
    }

    public static boolean isIpAddress(String host) {
        return ipAddressPattern.matcher(host).matches();
    }

    private boolean verifyIpAddress(String host, X509Certificate x509Certificate) {
        // subjectAltName entry type 7 is iPAddress
        List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 7);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            // Plain case-insensitive string equality, so the same address written in a different
            // textual form would not match.
            if (host.equalsIgnoreCase(subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean matchesCertificate(String host, X509Certificate x509Certificate) {
        return isIpAddress(host) ? verifyIpAddress(host, x509Certificate) : verifyDnsName(host, x509Certificate);
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String host, SSLSession session) {
        // Only the first peer certificate, the leaf, is checked; an SSLException while reading the
        // peer certificates, such as an unverified peer, becomes a mismatch instead of being
        // thrown.
        try {
            return matchesCertificate(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }

    private boolean verifyDnsName(String host, X509Certificate x509Certificate) {
        // Hosts with spaces, control characters or non-ASCII characters are rejected before any
        // comparison.
        if (!isPrintableAscii(host)) {
            return false;
        }
        // Locale.US keeps letters such as 'I' from lowercasing to locale-specific forms that would
        // never equal a certificate name.
        String lowerCase = host.toLowerCase(Locale.US);
        // subjectAltName entry type 2 is dNSName
        List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 2);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (matchHostname(lowerCase, subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each subjectAltName entry is a list with the Integer type at index 0 and the value at index
     * 1; entries shorter than two, of another type or with a null value are skipped. A certificate
     * without the extension, or one that fails to parse, yields an empty list, so callers find no
     * match.
     */
    private static List<String> getSubjectAltNames(X509Certificate x509Certificate, int type) {
        ArrayList names = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2) {
                    Integer entryType = (Integer) list.get(0);
                    if (entryType != null && entryType.intValue() == type) {
                        String name = (String) list.get(1);
                        if (name != null) {
                            names.add(name);
                        }
                    }
                }
            }
            return names;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    private boolean matchHostname(String hostname, String pattern) {
        // Null or empty inputs, and inputs starting or ending with the strings tested here, fail
        // at once.
        if (hostname != null && hostname.length() != 0 && !hostname.startsWith(O0O0Oo0.O0O0Oo0(new byte[]{}, 151))
                && !hostname.endsWith(OOoooO0.O0O0Oo0(new byte[]{}, 66)) && pattern != null && pattern.length() != 0
                && !pattern.startsWith(O0O0Oo0.O0O0Oo0(new byte[]{}, 105))
                && !pattern.endsWith(O0O0Oo0.O0O0Oo0(new byte[]{}, 108))) {
            // Appends a '.' unless the name already ends with the tested suffix, so host and
            // pattern share one form before comparing.
            if (!hostname.endsWith(OOoooO0.O0O0Oo0(new byte[]{83}, 125))) {
                hostname = hostname + ".";
            }
            if (!pattern.endsWith(OOoooO0.O0O0Oo0(new byte[]{-43}, 251))) {
                pattern = pattern + ".";
            }
            // Checked after the suffix is added; a pattern with spaces or non-ASCII characters
            // never matches.
            if (!isPrintableAscii(pattern)) {
                return false;
            }
            String lowerCase = pattern.toLowerCase(Locale.US);
            // Without the marker tested here the pattern is literal and must equal the lowercased
            // host exactly.
            if (!lowerCase.contains(OOoooO0.O0O0Oo0(new byte[]{14}, 36))) {
                return hostname.equals(lowerCase);
            }
            // Wildcards are accepted only as the two-character prefix tested here, with no further
            // '*' (char 42) from index 1 onward; any other placement fails.
            if (lowerCase.startsWith(OOoooO0.O0O0Oo0(new byte[]{
                    -53,
                    -27,
            }, 225)) && lowerCase.indexOf(42, 1) == -1) {
                // A host shorter than the pattern cannot fill the wildcard.
                if (hostname.length() < lowerCase.length()) {
                    return false;
                }
                if (OOoooO0.O0O0Oo0(new byte[]{74, 100}, 96).equals(lowerCase)) {
                    return false;
                }
                // In strict mode the text between the prefix and the final character must contain
                // a '.'; for a pattern of length 12 that is indexes 2 to 10.
                if (this.strictWildcard && lowerCase.substring(2, lowerCase.length() - 1).indexOf(46) < 0) {
                    return false;
                }
                // Everything after the leading character must be a suffix of the host.
                String substring = lowerCase.substring(1);
                if (!hostname.endsWith(substring)) {
                    return false;
                }
                // The wildcard may cover only one label: with a 14-character host and a
                // 9-character suffix, length is 5, and a '.' anywhere in indexes 0 to 4 makes the
                // match fail.
                int length = hostname.length() - substring.length();
                if (length <= 0 || hostname.lastIndexOf(46, length - 1) == -1) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Every char must lie strictly between space (32) and 127, so spaces and DEL fail too; null
     * fails and an empty string passes.
     */
    public static boolean isPrintableAscii(String value) {
        if (value == null) {
            return false;
        }
        for (char c : value.toCharArray()) {
            if (c <= ' ' || c >= 127) {
                return false;
            }
        }
        return true;
    }
}
