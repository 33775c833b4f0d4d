/*
 * Reconciles payment orders with the server and keeps the latest batch of transaction numbers in
 * memory. handleOrderResults parses a JSON array of order results, reports their ids, replaces the
 * cache and hands the results to the handler. queryPayOrder fetches such an array over HTTP and
 * feeds it into handleOrderResults from inside its parser. containsAny tests new ids against the
 * cache, while sendComplete, reportMissOrders and queryOrders only push ids or requests outward.
 * The cache is the only state shared between calls, so containsAny sees ids only after updateCache
 * or handleOrderResults has run.
 */
package com.vivo.sdkplugin.missorder;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.login.LoginManager;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {
    /**
     * Transaction numbers from the most recently parsed batch. updateCache replaces the whole list
     * and containsAny reads it. It is a plain ArrayList with no synchronization here.
     */
    private final List<String> cachedOrderIds = new ArrayList<>();

    private Context context;
    /**
     * When this is null, handleOrderResults returns without parsing, so nothing is reported or
     * cached.
     */
    private MissOrderEventHandler handler;

    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Joins at most the first 100 entries with a decoded delimiter and skips null or empty ids. It
     * returns null for a null or empty list, and an empty string when every id in range is empty.
     * For example, ["a", "", "b"] gives a, delimiter, b, and a list of 150 ids keeps only indexes
     * 0 to 99.
     */
    private String joinOrderIds(List<String> orderIdList) {
        if (null == orderIdList || orderIdList.isEmpty()) return null;
        int maxSize = Math.min(orderIdList.size(), 100);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < maxSize; i ++) {
            String s = orderIdList.get(i);
            if (!TextUtils.isEmpty(s)) {
                // The delimiter is added only once something has already been appended, so skipped
                // empty ids never leave a leading or doubled delimiter.
                if (sb.length() > 0) {
                    sb.append(StringDecoder.decryptString(new byte[]{},90));
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * 判断缓存的订单号列表，是否与新的订单号列表有交集。
     */
    public boolean containsAny(List<String> newOrders) {
        // An empty cache or an empty input returns false before disjoint is called.
        if (cachedOrderIds.size() == 0 || null == newOrders || newOrders.size() == 0) {
            return false;
        }
        try {
            // Collections.disjoint compares with equals, so a single shared transaction number is
            // enough to return true.
            return !Collections.disjoint(newOrders, cachedOrderIds);
        } catch (Exception e) {
            LOG.e(StringDecoder.decryptString(new byte[]{},39), StringDecoder.decryptString(new byte[]{},56), e);
            return false;
        }
    }

    /**
     * 通知服务端该订单已经发货。
     */
    public void sendComplete(List<String> orderIds) {
        final String params = joinOrderIds(orderIds);
        // If joining leaves nothing, for example when every id is blank, no command is sent.
        // Otherwise only the first 100 ids are sent.
        if (!TextUtils.isEmpty(params)) {
            SendCompleteOrderCommand sendCompleteOrderCommand = new SendCompleteOrderCommand();
            sendCompleteOrderCommand.setParams(params);
            // The command is addressed by this app's own package name.
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(),sendCompleteOrderCommand);
        }
    }

    /**
     * 缓存订单号列表
     */
    public void updateCache(List<String> orderIds) {
        // A null list leaves the existing cache untouched, whereas an empty list clears it.
        if (null == orderIds) return;
        try {
            // Clearing before addAll replaces the cache rather than merging it, so ids from
            // earlier batches stop matching in containsAny.
            cachedOrderIds.clear();
            cachedOrderIds.addAll(orderIds);
        }catch (Exception e){
            LOG.e(XorDecoder.decode(new byte[]{},105),StringDecoder.decryptString(new byte[]{},134),e);
        }

    }

    /**
     * 将订单号列表连同设备与账号信息上报给服务端。
     */
    public void reportMissOrders(List<String> orderIdList, final String scheme) {
        String orderIds = joinOrderIds(orderIdList);
        // Nothing is sent when the joined ids are null or empty.
        if (TextUtils.isEmpty(orderIds)) {
            return;
        }
        HashMap<String, String> inMap = new HashMap<>();
        // The request map collects device ids, app version, a fixed decoded value, package name,
        // model, the joined ids, the account display name if one is found, and the scheme.
        ReportManager.addDeviceIds(inMap, context);
        String versionName = Helpers.formatPackageVersion(context);
        inMap.put(StringDecoder.decryptString(new byte[]{},228), versionName);
        inMap.put(StringDecoder.decryptString(new byte[]{},248), StringDecoder.decryptString(new byte[]{},65));
        String packageName = context.getPackageName();
        inMap.put(XorDecoder.decode(new byte[]{},196), packageName);
        // The IMEI is added only below Android 10 (API 29). From Q onward its key is left out
        // entirely.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q){
            String imei =  Device.getImei(context);
            inMap.put(XorDecoder.decode(new byte[]{},161), imei);
        }
        String model =  Device.getProductName();
        inMap.put(StringDecoder.decryptString(new byte[]{},145), model);

        inMap.put(StringDecoder.decryptString(new byte[]{},208), orderIds);
        // Here the account comes from the pay cookie, while queryPayOrder reads it from the login
        // result. If no PluginInfo is parsed, the account key is omitted.
        PluginInfo pluginInfo = CookieUtils.parsePayCookie(ResourceHelper.PAY_COOKIE_KEY);
        if (pluginInfo != null) {
            final String accountId = pluginInfo.getDisplayName();
            inMap.put(StringDecoder.decryptString(new byte[]{},64), accountId);
        }
        inMap.put(StringDecoder.decryptString(new byte[]{},96), scheme);

        // Both callbacks only log, and the parser returns an empty ParsedData, so the response
        // body is never used.
        DataLoader.load(ResourceHelper.REPORT_MISS_ORDER_URL, inMap, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                LOG.d(StringDecoder.decryptString(new byte[]{},223),XorDecoder.decode(new byte[]{},154));
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(StringDecoder.decryptString(new byte[]{},180),StringDecoder.decryptString(new byte[]{},108));
            }
        }, new DataParser() {
            @Override
            public ParsedData parseData(JSONObject jsonObject) {
                return new ParsedData();
            }
        });
    }

    /**
     * Sets no parameters on the command and handles no response itself.
     */
    public void queryOrders() {
        final QueryOrderCommand queryOrderCommand = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(),queryOrderCommand);
    }

    /**
     * 向服务端查询订单结果，并交给 handleOrderResults 处理。
     */
    public void queryPayOrder(String cpOrderNumber,String transNo) {
        // Builds the same device and app fields as reportMissOrders, but takes the account from
        // LoginManager and sends transNo as the order key.
        HashMap<String, String> inMap = new HashMap<>();
        ReportManager.addDeviceIds(inMap, context);
        String versionName = Helpers.formatPackageVersion(context);
        inMap.put(XorDecoder.decode(new byte[]{},115), versionName);
        inMap.put(StringDecoder.decryptString(new byte[]{},225),StringDecoder.decryptString(new byte[]{},123));
        String packageName = context.getPackageName();
        inMap.put(XorDecoder.decode(new byte[]{},51), packageName);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q){
            String imei =  Device.getImei(context);
            inMap.put(XorDecoder.decode(new byte[]{},227), imei);
        }
        String model =  Device.getProductName();
        inMap.put(StringDecoder.decryptString(new byte[]{},55), model);
        PluginInfo pluginInfo = LoginManager.getInstance().getLoginResult();
        if (pluginInfo != null) {
            final String accountId = pluginInfo.getDisplayName();
            inMap.put(StringDecoder.decryptString(new byte[]{},127), accountId);
        }
        inMap.put(XorDecoder.decode(new byte[]{},179), transNo);
        // Results do not reach anyone through this listener, whose callbacks only log. The parser
        // passes the array to handleOrderResults itself.
        DataLoader.load(ResourceHelper.QUERY_PAY_ORDER_URL, inMap, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                LOG.d(XorDecoder.decode(new byte[]{},151),StringDecoder.decryptString(new byte[]{},206));
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(XorDecoder.decode(new byte[]{},232),XorDecoder.decode(new byte[]{},53));
            }
        }, new DataParser() {
            @Override
            public ParsedData parseData(JSONObject jsonObject) throws JSONException {
                // The array is turned back into a string because handleOrderResults accepts JSON
                // text and parses it again.
                JSONArray jsonArray= jsonObject.getJSONArray(XorDecoder.decode(new byte[]{},161));
                if(jsonArray==null){
                    LOG.e(StringDecoder.decryptString(new byte[]{},129),XorDecoder.decode(new byte[]{},152));
                    return null;
                }
                handleOrderResults(jsonArray.toString());
                // The parsed orders travel through handleOrderResults, not through this return
                // value.
                return null;
            }
        });
    }

    /**
     * 解析订单结果：上报订单号、缓存交易号并回调 handler。
     */
    public void handleOrderResults(String data) {

        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Without a handler the payload is ignored: nothing is parsed, reported or cached.
        if (null != handler) {
            try {
                List<OrderResultInfo> orderResultInfoList = new ArrayList<>();
                List<String> orderIdList = new ArrayList<>();
                JSONArray dataArray = new JSONArray(data);
                StringBuilder orderIds = new StringBuilder();
                for (int i = 0; i < dataArray.length(); ++i) {
                    // Each element must be a JSON object holding the keys read below. A missing
                    // key makes getString throw JSONException, which abandons the whole batch
                    // before anything is reported or cached.
                    JSONObject orderJson = (JSONObject) dataArray.get(i);
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder()
                            .cpOrderNumber(orderJson.getString(XorDecoder.decode(new byte[]{},198)))
                            .transNo(orderJson.getString(XorDecoder.decode(new byte[]{},1))).build();
                    orderResultInfoList.add(orderResultInfo);
                    // The cache holds transaction numbers, not cpOrderNumber values, and
                    // containsAny checks against these.
                    orderIdList.add(orderResultInfo.getTransNo());
                    // The report string is built from a third field, with a decoded delimiter
                    // between entries. Three orders give two delimiters, since none is appended
                    // after the last index.
                    orderIds.append(orderJson.getString(XorDecoder.decode(new byte[]{},202)));
                    if (i < dataArray.length() - 1) {
                        orderIds.append(XorDecoder.decode(new byte[]{},125));
                    }
                }
                // An empty array ends here, so an empty batch neither reports, clears the cache
                // nor calls the handler.
                if(orderResultInfoList.isEmpty()){
                    return;
                }
                // The order matters: report, then replace the cache, then call the handler.
                // Because of this, containsAny already sees this batch while the handler runs.
                PayReporter.reportEvent(context, XorDecoder.decode(new byte[]{},211), new String[]{orderIds.toString()});
                this.updateCache(orderIdList);
                this.handler.process(orderResultInfoList);
            } catch (JSONException e) {
                String message = e.getMessage();
                LOG.e(StringDecoder.decryptString(new byte[]{},91), message);
            }
        }

    }
}
