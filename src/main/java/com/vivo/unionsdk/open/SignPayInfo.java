/*
 * Request for signing a pay agreement, tested with check() and sent as a parameter map.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A sign-pay (withholding agreement) request.
 */
public class SignPayInfo {
    private String cpAgreementNo;
    private String uid;

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * A sign request needs its agreement number.
     */
    public boolean check() {
        // An empty string fails here as well as null, although toMapParams would still send an
        // empty string.
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    /**
     * Null fields are left out; toString also prints this map, so its key order is the HashMap's
     * and is not fixed.
     */
    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        if (cpAgreementNo != null) {
            map.put("cpAgreementNo", cpAgreementNo);
        }
        if (uid != null) {
            map.put("uid", uid);
        }
        return map;
    }

    @Override
    public String toString() {
        return "SignPayInfo" + toMapParams();
    }
}
