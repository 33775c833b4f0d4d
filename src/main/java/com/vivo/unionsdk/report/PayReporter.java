/*
 * Sends payment-related analytics events. reportPayInfo posts order details with device
 * identifiers to ResourceHelper.BASE_URL through DataLoader. Its listener turns the response into
 * reportPayResult, which collects the app version, a result flag, a message and the connection
 * type into numbered fields for reportEvent. reportEvent adds the event id and hands off to
 * reportWithCommonParams, which looks up plugin details for the calling package. Every reportWith
 * variant ends in ReportManager.reportEvent.
 */
package com.vivo.unionsdk.report;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayReporter {

/**
 * 上报支付结果
 */
public static void reportPayResult(Context context, boolean success, String errorMsg) {
	sendPayResult(context, success, errorMsg);
}

private static void sendPayResult(Context context, boolean success, String errorMsg) {
	String eventId = XorDecoder.decode(new byte[0], 61);
	String[] values;
	try {
		// The array holds exactly the four numbered fields. If reading the app's own version name
		// throws, the method returns and no event is sent.
		values = new String[4];
		values[0] = Helpers.getAppVersionName(context, context.getPackageName());
	} catch (Exception unused) {
		return;
	}
	String result;
	if (success) {
		result = StringDecoder.decryptString(new byte[]{}, 43);
	} else {
		result = StringDecoder.decryptString(new byte[]{}, 213);
	}
	try {
		values[1] = result;
		values[2] = errorMsg;
		// The connection type fills the fourth field. A failure here, or anywhere in reportEvent,
		// is swallowed by the catch below.
		values[3] = NetworkUnit.getConnectionType(context);
		reportEvent(context, eventId, values);
	} catch (Exception unused) {
		// a failed report must not affect the caller
	}
}

public static void init(Context context) {
		ReportManager.getInstance(context);
}


public static void reportEmpty(Context context, String str) {
		
}

/**
 * Returns silently for an empty event id or a null context. Values are numbered from 1: with two
 * values, the map gets the decoded prefix plus "1" holding values[0], and the prefix plus "2"
 * holding values[1]. Passing no values sends only the event id.
 */
public static void reportEvent(final Context context, String eventId, String... values) {
		if (!TextUtils.isEmpty(eventId) && context != null) {
				HashMap<String, String> map = new HashMap<>();
				int length = values.length;
				map.put(StringDecoder.decryptString(new byte[]{}, 99), eventId);
				for (int i = 1; i <= length; i++) {
						map.put(XorDecoder.decode(new byte[0], 208) + i, values[i - 1]);
				}
				reportWithCommonParams(map, context);
		}
}

public static void reportWithCommonParams(final HashMap<String, String> hashMap, final Context context) {
		String packageName = context.getPackageName();
		// If no PluginInfo is registered for the caller's own package, version and displayName
		// stay null. displayName is passed in the action position, and the flag is always true.
		PluginInfo infoByPackage = PluginRegistry.getInstance().getInfoByPackage(packageName);
		String version = null;
		String displayName = null;
		if (infoByPackage != null) {
				version = infoByPackage.getVersion();
				displayName = infoByPackage.getDisplayName();
		}
		reportWithPackageVersionFlag(hashMap, context, UnionSdkManager.getAppType(context, packageName), packageName, version, displayName, true);
}

/**
 * Both of these wrappers fix isFlag to true. They differ only in whether an app version is
 * forwarded.
 */
public static void reportWithPackage(final HashMap<String, String> hashMap, final Context context, final int appType, String appPackage, String action) {
		reportWithPackageFlag(hashMap, context, appType, appPackage, action, true);
}

public static void reportWithPackageVersion(final HashMap<String, String> hashMap, final Context context, final int appType, String appPackage, String appVersion, String action) {
		reportWithPackageVersionFlag(hashMap, context, appType, appPackage, appVersion, action, true);
}

public static void reportWithPackageFlag(final HashMap<String, String> hashMap, final Context context, final int appType, String appPackage, String action, boolean isFlag) {
		// Passes null for the app version, since this variant has none.
		ReportManager.reportEvent(hashMap, context, appType, appPackage, action, null, isFlag);
}

public static void reportWithPackageVersionFlag(final HashMap<String, String> hashMap, final Context context, final int appType, String appPackage, String appVersion, String action, boolean isFlag) {
		ReportManager.reportEvent(hashMap, context, appType, appPackage, appVersion, action, isFlag);
}

public static void reportPayInfo(final Context context, VivoPayInfo vivoPayInfo) {

		final HashMap<String, String> hashMap = new HashMap<>();
		// Device identifiers come from ReportManager, not CookieUtils, so the set of keys can
		// differ between cookies and this request.
		ReportManager.addDeviceIds(hashMap, context);
		String productName = Device.getProductName();
		hashMap.put(StringDecoder.decryptString(new byte[]{}, 100), productName);
		hashMap.put(StringDecoder.decryptString(new byte[]{}, 175), StringDecoder.decryptString(new byte[]{}, 62));
		String appId = vivoPayInfo.getAppId();
		hashMap.put(XorDecoder.decode(new byte[0], 234), appId);
		// The transaction and order numbers are added only when non-empty. Otherwise their keys
		// are left out of the request.
		if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
				String transNo = vivoPayInfo.getTransNo();
				hashMap.put(StringDecoder.decryptString(new byte[]{}, 55), transNo);
		}
		if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
				String cpOrderNo = vivoPayInfo.getCpOrderNo();
				hashMap.put(XorDecoder.decode(new byte[0], 250), cpOrderNo);
		}
		String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
		hashMap.put(XorDecoder.decode(new byte[0], 142), channelInfo);
		hashMap.put(XorDecoder.decode(new byte[0], 254), XorDecoder.decode(new byte[0], 1));
		DataLoader.load(ResourceHelper.BASE_URL, hashMap, new DataLoadListener() {

				@Override
				public void onDataLoadSucceeded(ParsedData parsedData) {
						// Only code 200 counts as success. A null result, which the parser returns
						// for null JSON, or any other code is reported as a failure, with the
						// server message or an empty string. On success, the channel info is sent
						// in the message field.
						if (parsedData == null || parsedData.getCode() != 200) {
								String message = "";
								if (parsedData != null) {
										message = parsedData.getMessage();
								}
								PayReporter.reportPayResult(context, false, message);


						} else {
								String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
								PayReporter.reportPayResult(context, true, channelInfo);

						}

				}

				@Override
				public void onDataLoadFailed(LoadError loadError) {
						// A transport or parse failure is reported as an unsuccessful payment,
						// using the error's message.
						PayReporter.reportPayResult(context, false, loadError.getMessage());

				}
		}, new DataParser() {

				@Override
				public ParsedData parseData(JSONObject jsonObject) throws JSONException {
						// The message and code are copied only when their keys are present. A
						// missing key leaves that ParsedData field at its default.
						if (jsonObject == null) {
								return null;
						}
						ParsedData parsedData = new ParsedData();
						if (jsonObject.has(XorDecoder.decode(new byte[0], 153))) {
								parsedData.setMessage(jsonObject.getString(StringDecoder.decryptString(new byte[]{}, 96)));
						}
						if (jsonObject.has(XorDecoder.decode(new byte[0], 223))) {
								parsedData.setCode(jsonObject.getInt(StringDecoder.decryptString(new byte[]{}, 149)));
						}
						return parsedData;
				}
		});
}

}
