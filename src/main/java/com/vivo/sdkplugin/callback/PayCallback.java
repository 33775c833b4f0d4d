/*
 * Turns a pay callback's parameters into a VivoPayInfo and hands it to the UnionSdkManager
 * singleton when the callback runs. doExec calls buildPayInfo, which first compares one parameter
 * with a fixed value and returns null when they differ. Otherwise it copies the order fields,
 * signature, ext uid, notify URL, expiry and extra info from the callback's parameters into a
 * VivoPayInfo.Builder.
 */
package com.vivo.sdkplugin.callback;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayCallback extends Callback {
    public PayCallback() {
        super(50203);
    }

    private VivoPayInfo buildPayInfo() {
        String command = getParam(StringDecoder.decryptString(new byte[]{}, 127));
        LOG.d(XorDecoder.decode(new byte[]{}, 67), XorDecoder.decode(new byte[]{}, 241) + command);
        // A mismatch ends here with null, and doExec still passes that null on to dispatchPayInfo.
        if (!TextUtils.equals(command, XorDecoder.decode(new byte[]{}, 69))) {
            return null;
        }
        com.vivo.unionsdk.open.VivoPayInfo.Builder builder = new com.vivo.unionsdk.open.VivoPayInfo.Builder();
        builder.setAppId(getParam(XorDecoder.decode(new byte[]{}, 164)));
        builder.setCpOrderNo(getParam(StringDecoder.decryptString(new byte[]{}, 85)));
        builder.setProductName(getParam(XorDecoder.decode(new byte[]{}, 231)));
        builder.setProductDesc(getParam(StringDecoder.decryptString(new byte[]{}, 201)));
        builder.setOrderAmount(getParam(StringDecoder.decryptString(new byte[]{}, 54)));
        builder.setVivoSignature(getParam(StringDecoder.decryptString(new byte[]{}, 114)));
        builder.setExtUid(getParam(StringDecoder.decryptString(new byte[]{}, 181)));
        builder.setNotifyUrl(getParam(XorDecoder.decode(new byte[]{}, 90)));
        builder.setExpireTime(getParam(XorDecoder.decode(new byte[]{}, 53)));
        // Two ext-param entries are added: the first has a fixed key and value, and the second
        // carries a parameter read from the callback.
        builder.appendExtParams(XorDecoder.decode(new byte[]{}, 181), XorDecoder.decode(new byte[]{}, 108));
        String param = getParam(XorDecoder.decode(new byte[]{}, 196));
        builder.appendExtParams(StringDecoder.decryptString(new byte[]{}, 168), param);
        builder.setExtInfo(getParam(XorDecoder.decode(new byte[]{}, 138)));
        return builder.build();
    }

    @Override
    public void doExec(Context context, boolean isSilent) {
        // buildPayInfo runs on every call, whatever isSilent is, and a null result is dispatched
        // as it is.
        UnionSdkManager.getInstance().dispatchPayInfo(buildPayInfo());
    }
}
