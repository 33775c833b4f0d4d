/*
 * Declares one host contract that covers several areas: key-value getters and setters, ad
 * placement load, show and status calls, many report methods for events, revenue and payments,
 * device and app queries, and Android lifecycle and touch hooks. The interface holds no code, so
 * all behaviour lives in the implementing class; what this file fixes is member names, parameter
 * order and return types. Results and events reach callers only through the listener and callback
 * types nested in HostCallbacks. A caller hands these in through setEventListener,
 * setRequestListener and the methods that take a ResultCallback.
 */
package app.intent.handler;

import android.content.Context;
import android.view.MotionEvent;

import androidx.lifecycle.LifecycleOwner;

import ad.base.agent.AdSlot;
import app.intent.download.core.task.callback.TaskCallback;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No default or static members are declared, so an implementing class must define every method
 * below.
 */
public interface AdHost {
    void putInt(String key, int value);
    /**
     * Takes both an int id and a String key. Which of them selects the returned value is left to
     * the implementation.
     */
    String getStringById(int id, String key);
    /**
     * The parameter type is HashMap rather than Map, so a caller holding another Map type must
     * copy it into a HashMap first.
     */
    void logEvent(String event, HashMap<String, String> params);
    /**
     * Has no parameters and no return value, so a failure can surface only as an unchecked
     * exception or through a registered listener.
     */
    void init();
    void loadAd(String placement);
    int getInt(String key);
    void showAd(String placement);
    void showBanner();
    void hideBanner();
    void removeKey(String key);
    String getString(String key);
    String getDeviceId();
    void showInterstitial();
    String getVersionName();
    void setUserProperties(HashMap<String, String> properties);
    void loadRewardedVideo();
    void setUserId(String userId);
    void setLogLevel(int level);
    void setExtras(HashMap<String, String> extras);
    void setTaskCallback(TaskCallback callback);
    void showRewardedVideo();
    void openUrl(String url);
    void showSplash();
    void hideSplash();
    void copyToClipboard(String text);
    /**
     * Position and size are four ints in x, y, width, height order. Swapped arguments still
     * compile because all four share one type.
     */
    void showBannerAt(String placement, int x, int y, int width, int height);
    String getPackageName();
    void requestPermissions();
    String getAndroidId();
    void setConfig(String key, String value);
    void showToast(String message);
    void logInfo(String message);
    void setOrientation(int orientation);
    String getConfig(String key);
    void putString(String key, String value);
    int getAdStatus(String placement);
    void showNativeAd();
    void trackEvent(String event, String value);
    int getVersionCode();
    void logError(String message);
    void hideNativeAd();
    /**
     * This method keys by int id, while putFloat and setFloatProperty key by String. The three
     * therefore cannot stand in for one another.
     */
    void setFloat(int id, float value);
    void reportPurchase(String productId, int quantity, double price);
    int getNetworkType();
    void logWarning(String message);
    String getDeviceModel();
    String getStringResource(int id);
    void preloadAds();
    String getSystemVersion();
    void reportProgress(int type, String name, int value);
    void setVolume(int volume);
    void setLanguage(String language);
    void vibrate();
    void vibrateFor(int durationMs);
    boolean hasKey(String key);
    String getLanguage();
    void showNativeAdAt(String placement, int x, int y, int width);
    boolean isNetworkAvailable();
    String getCountry();
    void setWindowSize(int width, int height);
    void setChannelId(String channelId);
    void loadInterstitial(String placement);
    void closeBanner();
    /**
     * Five Strings come before the int type. Passing them in the wrong order still compiles
     * because all five share one type.
     */
    void share(String title, String text, String url, String imageUrl, String target, int type);
    void onGameStart();
    void setBannerPosition(int x, int y);
    void setEventListener(HostCallbacks.EventListener listener);
    void onGameOver();
    void onLevelStart(String level);
    void setText(int id, String text);
    int getScreenWidth();
    String getUserId();
    String getProperty(String name);
    void reportValue(String event, String key, float value);
    void reportLevel(String level, int score, float time);
    void reportError(String tag, String code, String message, String extra);
    void clearCache();
    void exit();
    /**
     * Takes twelve positional values, with ints at positions two, four, six, nine and twelve
     * between the Strings. Every call site must follow this exact order, because swapped
     * neighbours of the same type are not caught.
     */
    void reportAdRequest(String placement, int adType, String network, int status, String requestId, int code,
            String message, String adId, int duration, String extra, String label, int retry);
    void restart();
    void moreGames();
    void setUserProperty(String key, String value);
    void showBannerWithStyle(String placement, int x, int y, int width, int height, int style);
    void setDebug(boolean debug);
    void setTimeout(int timeoutMs);
    /**
     * Returns a mutable HashMap type. Whether it is a fresh copy or shared state depends on the
     * implementation.
     */
    HashMap<String, String> getDeviceInfo();
    String getAppVersion();
    String getCarrier();
    /**
     * The int method argument selects the kind of request. Its accepted values are not defined by
     * this interface.
     */
    void request(String url, HashMap<String, String> params, int method);
    void reportRevenue(double revenue, String currency, int adType, double ecpm, int precision);
    void loadRewarded(String placement);
    void showLoading();
    void showRewarded(String placement);
    void reportEventById(int eventId, HashMap<String, String> params);
    boolean isInterstitialReady();
    void setMuted(boolean muted);
    void reportStage(int stage, int score, int time, String extra);
    void setAppKey(String appKey);
    void setMargins(int horizontal, int vertical);
    void hideLoading();
    String getAdvertisingId();
    void updateConfig(HashMap<String, String> config);
    void setAdInterval(int seconds);
    String getManufacturer();
    boolean isRewardedVideoReady();
    void onLevelComplete(String level);
    void onLevelFail(String level);
    /**
     * A generic entry point: a String names the target, and args uses the raw Map type, so keys
     * and values are unchecked Objects. A wrong type can only show up at runtime.
     */
    Object invoke(String method, List<Map> args);
    void setFloatProperty(String group, String key, float value);
    String getStringOrDefault(String key, String defaultValue);
    /**
     * Returns nothing, so any result must arrive through the supplied ResultCallback.
     * requestAsync, queryWithCallback and loadWithCallback work the same way.
     */
    void requestWithCallback(int requestCode, HostCallbacks.ResultCallback callback);
    void setHeader(String name, String value);
    void reportAdEvent(int eventType, String placement, int adType, int status, int code, HashMap<String, String> extras,
            String message, String label);
    void openSettings();
    void setAttribute(String key, String value);
    void requestAsync(String url, String body, HostCallbacks.ResultCallback callback);
    void showPrivacyPolicy();
    void showUserAgreement();
    int getScreenHeight();
    void setNickname(String nickname);
    void showFloatAd(String placement, int x, int y, int size);
    void reportUserInfo(String userId, String name, String level, String server, String extra);
    void postMessage(int what, String message);
    void rateApp();
    void setRequestListener(HostCallbacks.RequestListener listener);
    void setServerUrl(String url);
    boolean isBannerShowing();
    String getSessionId();
    void reportCustom(String category, String action, String label);
    void login();
    void setBannerVisible(boolean visible);
    void setAdUnitId(String adUnitId);
    void setToken(String token);
    /**
     * Takes thirteen positional values. Four ints for width, height, x and y sit between two runs
     * of four Strings, so a swap between adjacent Strings compiles without complaint.
     */
    void reportAdImpression(int adType, String placement, String network, String adId, String unitId, int width,
            int height, int x, int y, String creativeId, String label, String extra, String sessionId);
    void setCurrentScene(String scene);
    void logout();
    void requestReview();
    void setPrivacyState(String state);
    void setCustomData(String key, String value);
    String getChannelName();
    void onPrivacyAgreed();
    String getMetaData(String key);
    void onPrivacyRejected();
    void keepScreenOn();
    void queryWithCallback(int type, HostCallbacks.ResultCallback callback);
    void releaseScreenOn();
    void onSceneEnter(String scene);
    String getUserAgent();
    void onSceneExit(String scene);
    void checkUpdate();
    void reportScore(int level, int score);
    /**
     * Nine values, with ints at positions three, seven and eight. Role and server names and ids
     * are all Strings and easy to transpose.
     */
    void reportRoleInfo(String roleId, String roleName, int level, String serverId, String serverName, String guild,
            int vipLevel, int power, String extra);
    void reportLevelProgress(String level, int step, float progress);
    boolean isPlacementReady(String placement);
    void destroyAds();
    int getBatteryLevel();
    boolean isFirstLaunch();
    void onPageStart(String page);
    String getTimeZone();
    void onPageEnd(String page);
    String formatMessage(String template, String argument);
    /**
     * Takes the time as a long. getServerTime also returns a long, but getCurrentTime returns a
     * String, so only getServerTime matches this setter by type.
     */
    void setServerTime(long time);
    void d(String tag, String message);
    /**
     * Takes an Android MotionEvent directly, so callers pass touch events through unchanged.
     */
    void dispatchTouchEvent(MotionEvent event);
    String getAppName();
    String getChannel();
    String getOaid();
    String getSignature();
    boolean isAdReady(String placement);
    void loadBanner(String placement);
    boolean isAdTypeReady(int adType);
    void hideAd(String placement);
    void showFeedback();
    void closeAd(String placement);
    String getNetworkOperator();
    int getStatusBarHeight();
    int getNavigationBarHeight();
    /**
     * The amount here is a float, while reportPayment and reportTransaction take int amounts.
     * Values moved between them need an explicit conversion, and narrowing to int drops fractions.
     */
    void reportOrder(String orderId, String productId, String productName, float amount, String currency,
            String channel, String extra);
    void setVersionTag(String tag);
    boolean isLoggedIn();
    void setGlobalParam(String key, String value);
    void putFloat(String key, float value);
    String getSdkVersion();
    void openAppStore();
    void reportItem(String itemId, int count, String reason);
    void setFlag(String scope, String key, boolean enabled);
    void reportReward(String placement, int amount, int type, String currency);
    /**
     * Its first nine parameters match reportAdImpression. It then takes a HashMap of extras before
     * creativeId, label and extra, and has no sessionId.
     */
    void reportAdClick(int adType, String placement, String network, String adId, String unitId, int width,
            int height, int x, int y, HashMap<String, String> extras, String creativeId, String label, String extra);
    boolean isFeatureEnabled(String feature);
    void reportState(String key, String state);
    String getBrand();
    String getValue(String group, String key);
    boolean isDebug();
    void stopVibrate();
    boolean isMuted();
    void reportTiming(String name, int count, float duration);
    /**
     * The boolean comes first here, as in setVisible, but last in setFlag. Argument order differs
     * between these similar setters.
     */
    void setEnabled(boolean enabled, String feature);
    int getDensityDpi();
    String getCachedValue(String key);
    void clearData();
    void reportPayment(int type, int status, String orderId, String productId, int amount, String currency,
            String channel, String extra);
    void setPushToken(String token);
    void reportShare(String platform, String title, String url, String result);
    String getCpuAbi();
    void loadWithCallback(int type, HostCallbacks.ResultCallback callback);
    /**
     * Same parameters as reportPayment, with userId added between channel and extra.
     */
    void reportTransaction(int type, int status, String orderId, String productId, int amount, String currency,
            String channel, String userId, String extra);
    /**
     * The interval is a long, while setAdInterval, setTimeout and setInterval take ints.
     */
    void setAutoRefresh(boolean enabled, long intervalMs);
    String getAppId();
    void showPrivacyDialog();
    void reportAdRevenue(String placement, int adType, double revenue);
    void openDeepLink(String link);
    void setBannerGravity(int gravity);
    void reportLevelResult(String level, int result, String mode, String difficulty, int score, String reason,
            String label, String extra);
    boolean isSplashShowing();
    void closeInterstitial();
    void setBannerSize(int width, int height);
    void startSession();
    boolean isPrivacyAgreed();
    void setLocation(double latitude, double longitude, int accuracy);
    void trackAction(String category, String action, String label);
    void logDebug(String message);
    void setScreenName(String name);
    void endSession();
    /**
     * Receives a stream the caller has already buffered. The interface does not say who closes it,
     * so callers cannot assume it is closed on return.
     */
    String readStream(BufferedInputStream input);
    void reload();
    void setTag(String key, String value);
    String getCurrentTime();
    void reportAdLoad(int adType, String placement, String network, float ecpm, int status);
    void refreshBanner();
    String getDeviceName();
    void sendMessage(String message);
    void setAlias(String name, String value);
    void reportResult(int code, int status, String message);
    int getAdCount();
    int getUserLevel();
    void onAdClicked(String placement);
    String getParam(String name);
    void onAdFailed(String placement, String error);
    boolean isBannerReady();
    void onAdClosed(String placement);
    void onGameReady();
    void onAdLoaded(String placement, String network);
    boolean isInstalled(String packageName);
    void onReward(String placement, int amount, String currency);
    void reportAdInfo(String placement, String network, String adId, String extra);
    void reportAdShow(int adType, String placement, int status, int width, int height, String network, String adId,
            String extra);
    void onAdShown(String placement);
    void onAdRequested(String placement);
    void pauseGame();
    /**
     * Takes a plain Context rather than an Activity, so any Context subtype can be supplied.
     */
    void attachContext(Context context);
    /**
     * This and the next five methods share the names and LifecycleOwner parameter of androidx
     * DefaultLifecycleObserver. The interface does not extend it, so a lifecycle will not call
     * them unless the implementation is registered some other way or they are called directly.
     */
    void onCreate(LifecycleOwner owner);
    void onDestroy(LifecycleOwner owner);
    void onPause(LifecycleOwner owner);
    void onResume(LifecycleOwner owner);
    void onStart(LifecycleOwner owner);
    void onStop(LifecycleOwner owner);
    void setVisible(boolean visible, String placement);
    void setCampaign(String campaign);
    String getExtra(String key);
    void setSource(String source);
    void reportPageView(String page, String referrer);
    String getRegion();
    void setRegion(String region);
    String getCurrency();
    void resumeGame();
    void setCurrency(String currency);
    void clearListeners();
    void setExtra(String key, String value);
    void showExitDialog();
    void reportEventWithLabel(String event, String label);
    void onBackPressed();
    void setTheme(String theme);
    boolean isVibrationEnabled();
    /**
     * The only member that uses AdSlot, so it is the one place this interface depends on that
     * type.
     */
    boolean canShow(AdSlot slot);
    String getScreenOrientation();
    void reportRevenueAmount(double amount, int type);
    void setPlacementId(String placementId);
    String getLocale();
    void reportAdFailure(String placement, int adType, int code, String message);
    String getNetworkName();
    void flush();
    void setUserName(String name);
    String getUuid();
    void setEnvironment(String key, String value);
    void setMaxAds(int count);
    String getToken();
    String getLocalizedString(String key);
    void setEndpoint(String endpoint);
    void setTestDevice(String deviceId);
    void requestAd();
    void cancelRequests();
    void setPair(String key, String value);
    void setRetryCount(int count);
    void retry();
    long getServerTime();
    void reportBid(String placement, int adType, double price, int status);
    void syncData();
    void reportMetrics(int type, int value, int extra, String label);
    void reportSessionInfo(String sessionId, int type, String userId, String channel, int duration, String version,
            String device, String region, String extra);
    void setSessionId(String sessionId);
    /**
     * Combines a String key with an int flag. What the flag values mean is left to the
     * implementation.
     */
    boolean isFlagSet(String key, int flag);
    /**
     * The extras map comes first here, while reportAdClick places its map in the middle of its
     * parameters.
     */
    void reportExtras(HashMap<String, String> extras, String placement, int adType, String network, int status);
    void setGroup(String group);
    void hideAll();
    boolean isCached(String key);
    String formatSize(int width, int height);
    int getPendingCount();
    void setAdFormat(String format);
    void setLabel(String label);
    void reportPayInfo(String orderId, String productId, String price, String currency);
    void cancelAll();
    String getInstallSource();
    String getAdTypeName(int adType);
    void setPersonalizedAds(boolean enabled);
    void preloadInterstitial();
    void setAdPlacement(int adType, String placement);
    /**
     * Nothing in the signature enforces min <= max, so callers must pass the two bounds in that
     * order themselves.
     */
    void setInterval(int min, int max);
}
