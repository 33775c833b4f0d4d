/*
 * Describes the promoted app. The nine constructor values are final, while appType is set
 * afterwards through its setter, and AdData does so from "appType". The dialog-page data (privacy
 * URL, permissions, introduction) and the APK path and icon URL are read through getters only.
 */
package com.vivo.ad.model;

/** The app an ad promotes: name, package, download URL and size, and its card texts. */
public class AdInfo {
    private final String appName;
    private final String packageName;
    private final String downloadUrl;
    private final long fileSize;
    private final String developer;
    private final String versionName;
    private final String downloadCount;
    private final float score;
    private final int backgroundBlur;
    private String apkPath;

    /**
     * Stores each value as given; AdData passes empty strings and zeros for missing keys.
     */
    public AdInfo(String appName, String packageName, String downloadUrl, long fileSize, String developer,
                  String versionName, String downloadCount, float score, int backgroundBlur) {
        this.appName = appName;
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
        this.fileSize = fileSize;
        this.developer = developer;
        this.versionName = versionName;
        this.downloadCount = downloadCount;
        this.score = score;
        this.backgroundBlur = backgroundBlur;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public float getScore() {
        return score;
    }

    public int getBackgroundBlur() {
        return backgroundBlur;
    }

    /** Where the downloaded APK lies, once known. */
    public String getApkPath() {
        return apkPath;
    }

    private String iconUrl;

    /** The app's icon. */
    public String getIconUrl() {
        return iconUrl;
    }

    private String privacyUrl;
    /**
     * Starts as an empty list and is returned directly, so callers share and can change it.
     */
    private java.util.List<Permission> permissions = new java.util.ArrayList<>();
    private String introduction;

    /** The app's privacy policy page, its permissions and its introduction: the five-element dialog's pages. */
    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public java.util.List<Permission> getPermissions() {
        return permissions;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * 0 until setAppType is called.
     */
    private int appType;

    /** 1: an app that is downloaded and installed. */
    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }
}
