/*
 * Holds the state of one ad request: its position id, request id and timing, plus fields filled in
 * later such as landing URL, deeplink, token, error code, state and the loaded AdItem, and a
 * second group of fields for the stored request record. Values enter through the constructors and
 * setters and are read back through getters. extractPageCode derives pageCode from posId and keeps
 * it in the field, where toString also prints it. The static fillParams builds a URL by appending
 * map entries through AdLoadManager.
 */
package com.vivo.mobilead.cache;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;
import app.nativebridge.NativeLogger;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdLoadManager;
import com.vivo.mobilead.model.ad.AdItem;
import com.vivo.mobilead.util.LogUtil;

import java.util.Map;

import org.json.JSONObject;

public class AdRequestInfo {

	private String posId, requestId, adType;
	private long timestamp;
	private long expireTime;
	private int reportType;
	private int index;
	private int position;
	private String pageCode;

	private String deeplink,landingUrl,ownerId,token;
	private String materialUrl;
	private int errorCode;

	private int state = 0;
	private boolean enabled = true;

	private AdItem adModel;


	/**
	 * Takes every timing and report value from the caller; the two-argument constructor shows the
	 * defaults used otherwise.
	 */
	public AdRequestInfo(String posId, String requestId, long timestamp,
			int index, int reportType, long expireTime) {
		super();
		this.posId = posId;
		this.requestId = requestId;

		this.timestamp = timestamp;
		this.index = index;
		this.reportType = reportType;
		this.expireTime = expireTime;
	}

	/**
	 * Defaults used when only the ids are known: timestamp is the creation time, index is 1,
	 * reportType is 0 and expireTime is -1.
	 */
	public AdRequestInfo(String posId, String requestId) {
		super();
		this.posId = posId;
		this.requestId = requestId;

		this.timestamp = System.currentTimeMillis();
		this.index = 1;
		this.reportType = 0;
		this.expireTime = -1;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Works only when posId contains the decoded marker: it starts 6 characters past where the
	 * other decoded marker is found and takes at most 3 characters. For a posId of length 10, a
	 * start of 7 fails 7+3 <= 9 and takes substring(7), the last 3 characters, while a start of 6
	 * takes substring(6, 9). A miss in indexOf gives a start of 5. If posId is empty or lacks the
	 * marker, the field keeps its earlier value, which is null until it has been set.
	 */
	public String extractPageCode() {
		if (!TextUtils.isEmpty(posId) && posId.contains(StringDecoder.decryptString(new byte[]{}, 157))) {
			int indexPc = posId.indexOf(XorDecoder.decode(new byte[]{}, 62)) + 6;
			if (indexPc + 3 > posId.length() - 1) {
				pageCode = posId.substring(indexPc);
			} else {
				pageCode = posId.substring(indexPc, indexPc + 3);
			}
			LogUtil.logInfo(StringDecoder.decryptString(new byte[]{}, 120), XorDecoder.decode(new byte[]{}, 147) + pageCode);

		}
		return pageCode;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public String getDeeplink() {
		return deeplink;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getMaterialUrl() {
		return materialUrl;
	}

	public int getIndex() {
		return index;
	}

	public AdItem getAdModel() {
		return adModel;
	}

	public String getAdType() {
		return adType;
	}

	public String getToken() {
		return token;
	}

	public int getReportType() {
		return reportType;
	}

	public long getExpireTime() {
		return expireTime;
	}

	/**
	 * Returns an empty string rather than null, so callers can concatenate or compare without a
	 * null check.
	 */
	public String getLandingUrl() {
		return TextUtils.isEmpty(landingUrl) ? "" : landingUrl;
	}

	public String getPosId() {
		return posId;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public String toString() {
		// Joins decoded labels with the field values; any object field that is unset prints as the
		// text null.
		return XorDecoder.decode(new byte[]{}, 37) + expireTime + StringDecoder.decryptString(new byte[]{}, 92)
				+ posId + StringDecoder.decryptString(new byte[]{}, 215)
				+ timestamp + XorDecoder.decode(new byte[]{}, 69) + index
				+ XorDecoder.decode(new byte[]{}, 11) + reportType
				+ XorDecoder.decode(new byte[]{}, 59) + requestId
				+ XorDecoder.decode(new byte[]{}, 200) + adType
				+ XorDecoder.decode(new byte[]{}, 146) + ownerId
				+ XorDecoder.decode(new byte[]{}, 192) + token
				+ StringDecoder.decryptString(new byte[]{}, 34)
				+ errorCode
				+ StringDecoder.decryptString(new byte[]{}, 170)
				+ state + XorDecoder.decode(new byte[]{}, 184)
				+ pageCode + StringDecoder.decryptString(new byte[]{}, 4)
				+ landingUrl + StringDecoder.decryptString(new byte[]{}, 207);
	}

	public void setDeeplink(String deeplink) {
		this.deeplink = deeplink;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setReportType(int reportType) {
		this.reportType = reportType;
	}

	public int getState() {
		return state;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setAdModel(AdItem adModel) {
		this.adModel = adModel;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public String getRequestId() {
		return requestId;
	}

	/**
	 * Appends each entry whose value is neither null nor empty through AdLoadManager.appendParam,
	 * in the map's key iteration order. It then logs the whole map as JSON, including the skipped
	 * entries, along with the resulting URL. A null map returns the URL untouched and logs
	 * nothing.
	 */
	public static String fillParams(String url, Map<String, String> params){
		if (params != null){
			for (String key : params.keySet()) {
				String value = params.get(key);
				if (!TextUtils.isEmpty(value)){
					url = AdLoadManager.appendParam(url, key, value);
				}
			}
			JSONObject jsonObject = new JSONObject(params);
			NativeLogger.log(XorDecoder.decode(new byte[]{}, 177), jsonObject.toString());
			NativeLogger.log(XorDecoder.decode(new byte[]{}, 170), url);
		}
		return url;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setMaterialUrl(String materialUrl) {
		this.materialUrl = materialUrl;
	}

	// Row id and the stored fields of the request record (AdRecordCache).
	private long id;
	private Integer preloadCount;
	private String adRawData, sspToken, tokenId;
	private int isRewarded, childAdCount;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/** The record's report category: the value stored in the index slot. */
	public int getReportCategory() {
		return index;
	}

	public Integer getPreloadCount() {
		return preloadCount;
	}

	public String getAdRawData() {
		return adRawData;
	}

	public void setAdRawData(String adRawData) {
		this.adRawData = adRawData;
	}

	public String getSspToken() {
		return sspToken;
	}

	public void setSspToken(String sspToken) {
		this.sspToken = sspToken;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public int getIsRewarded() {
		return isRewarded;
	}

	public void setIsRewarded(int isRewarded) {
		this.isRewarded = isRewarded;
	}

	public int getChildAdCount() {
		return childAdCount;
	}

	public void setChildAdCount(int childAdCount) {
		this.childAdCount = childAdCount;
	}
}
