/*
 * Builds a map describing the device, the network and the locally recorded plugin version, sends
 * it through DataLoader, and turns the JSON reply into an InstallRequest with the parser below.
 * The listener then drops the reply if the local version is equal or newer, or if the offered
 * package is already installed. It calls the callback only when the reply flags an update. A
 * failed load is only logged, so in that case the caller receives nothing.
 */
package com.vivo.unionsdk.install;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.update.PluginManager;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.module.update.check.model.InstallRequest;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateRequester {

    public interface UpdateCallback {
        public void onResult(InstallRequest resp);
    }

    /**
     * Returns as soon as the load is started; the callback is invoked from the listener, never
     * directly from this method.
     */
    public static void requestUpdate(final Context context, final UpdateCallback callback) {

        HashMap<String, String> requestParams = new HashMap<String, String>();

        String uuid = ReportManager.getInstance(context).getUuid();
        requestParams.put(StringDecoder.decryptString(new byte[]{}, 2), uuid);

        String modelName = Device.getProductName();
        requestParams.put(XorDecoder.decode(new byte[]{}, 104), modelName);

        String constantValue = XorDecoder.decode(new byte[]{}, 207);
        requestParams.put(StringDecoder.decryptString(new byte[]{}, 66), constantValue);

        String androidVersion = Build.VERSION.RELEASE;
        requestParams.put(StringDecoder.decryptString(new byte[]{}, 45), androidVersion);

        String androidApiLevel = String.valueOf(Build.VERSION.SDK_INT);
        requestParams.put(StringDecoder.decryptString(new byte[]{}, 176), androidApiLevel);

        String connectType = NetworkUnit.getConnectionType(context);
        requestParams.put(XorDecoder.decode(new byte[]{}, 7), connectType);

        // The SDK version is the fixed number 4771, sent as the decimal string "4771".
        String sdkVersion = String.valueOf(4771);
        requestParams.put(StringDecoder.decryptString(new byte[]{}, 199), sdkVersion);

        UpdateInfo localInfo = PluginManager.getInstance(context).getLocalUpdateInfo();
        // With no local update info the version sent is "0", and the later comparison is skipped,
        // so any offered version is treated as newer.
        String gameVer = String.valueOf(localInfo != null ? localInfo.versionCode : 0L);
        requestParams.put(XorDecoder.decode(new byte[]{}, 188), gameVer);

        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                // Only logs: the callback is not called on failure, so callers must not wait for a
                // result.
                LOG.e(StringDecoder.decryptString(new byte[]{}, 100), StringDecoder.decryptString(new byte[]{}, 140));
            }

            @Override
            public void onDataLoadSucceeded(ParsedData parsedData) {
                // The cast relies on DataLoader passing on the object built by dataParser below.
                // Example of the version check: local 12 and reply 12 stops here, while reply 13
                // goes on to the installed check.
                final InstallRequest respData = (InstallRequest) parsedData;
                //比较本地与请求到的版本号,如果本地不低于请求到的版本则不更新
                if (localInfo != null && localInfo.versionCode >= respData.versionCode) {
                    LOG.d(StringDecoder.decryptString(new byte[]{}, 165), StringDecoder.decryptString(new byte[]{}, 2));
                    return;
                }
                //如果本地已经安装，则无需更新
                if (PluginManager.getInstance(context).isInstalled(respData.packageName)) {
                    LOG.d(StringDecoder.decryptString(new byte[]{}, 64), StringDecoder.decryptString(new byte[]{}, 166) + respData.packageName);
                    return;
                }

                // hasUpdate is tested last, so only a reply that passes both earlier checks and
                // has hasUpdate true reaches the callback.
                if (respData.hasUpdate) {
                    callback.onResult(respData);
                } else {
                    LOG.d(XorDecoder.decode(new byte[]{}, 152), StringDecoder.decryptString(new byte[]{}, 1));
                }
            }
        };

        DataParser dataParser = new DataParser() {
            @Override
            public ParsedData parseData(JSONObject jsonRsp) {
                InstallRequest data = new InstallRequest();

                // A null reply gives a model with hasUpdate false and default fields, so it can
                // never reach the callback.
                if (jsonRsp == null) {
                    data.hasUpdate = false;
                    return data;
                }


                data.hasUpdate = JsonParser.getBoolean(jsonRsp, StringDecoder.decryptString(new byte[]{}, 59));
                data.packageName = JsonParser.getString(jsonRsp, StringDecoder.decryptString(new byte[]{}, 131));
                data.versionCode = JsonParser.getInt(jsonRsp, XorDecoder.decode(new byte[]{}, 232));
                data.downloadUrl = JsonParser.getString(jsonRsp, StringDecoder.decryptString(new byte[]{}, 98));
                // read but not stored
                JsonParser.getLong(jsonRsp, XorDecoder.decode(new byte[]{}, 37));
                data.signature = JsonParser.getString(jsonRsp, XorDecoder.decode(new byte[]{}, 222));
                return data;
            }
        };

        // The parser turns the reply into an InstallRequest, and the listener decides whether it
        // reaches the callback.
        DataLoader.load(XorDecoder.decode(new byte[]{}, 22), requestParams, listener, dataParser);
    }
}
