package com.ralvaza.ctsitetool.bean;

import com.ralvaza.ctsitetool.utils.CSharpSignUtil;
import com.google.gson.annotations.SerializedName;

/**
 * Fields map to the upper-case STS_* JSON keys through their annotations.
 */
public class ChatEsurfingOssBean {
	@SerializedName("STS_SESSION_TOKEN")
	private String STSSESSIONTOKEN;
	@SerializedName("STS_ACCESS_KEY_SECRET")
	private String STSACCESSKEYSECRET;
	@SerializedName("STS_ACCESS_KEY_ID")
	private String STSACCESSKEYID;
	@SerializedName("STS_BUCKET")
	private String STSBUCKET;
	@SerializedName("STS_ENDPOINT")
	private String STSENDPOINT;

	public String getSTSSESSIONTOKEN() {
		return STSSESSIONTOKEN;
	}

	public void setSTSSESSIONTOKEN(String STSSESSIONTOKEN) {
		this.STSSESSIONTOKEN = STSSESSIONTOKEN;
	}

	/**
	 * Unlike the other getters, this one passes the stored field through CSharpSignUtil.decrypt. The
	 * field therefore holds the encoded form, and the setter must be given that form, not the
	 * decoded value.
	 */
	public String getSTSACCESSKEYSECRET() {
		return CSharpSignUtil.decrypt(STSACCESSKEYSECRET);
	}

	public void setSTSACCESSKEYSECRET(String STSACCESSKEYSECRET) {
		this.STSACCESSKEYSECRET = STSACCESSKEYSECRET;
	}

	public String getSTSACCESSKEYID() {
		return STSACCESSKEYID;
	}

	public void setSTSACCESSKEYID(String STSACCESSKEYID) {
		this.STSACCESSKEYID = STSACCESSKEYID;
	}

	public String getSTSBUCKET() {
		return STSBUCKET;
	}

	public void setSTSBUCKET(String STSBUCKET) {
		this.STSBUCKET = STSBUCKET;
	}

	public String getSTSENDPOINT() {
		return STSENDPOINT;
	}

	public void setSTSENDPOINT(String STSENDPOINT) {
		this.STSENDPOINT = STSENDPOINT;
	}
}
