package com.ralvaza.ctsitetool.bean;

/**
 * Latest app version (app_version). Each field name is its JSON key.
 */
public class VersionUpdata {

	/**
	 * Compared with the installed version code; a greater one means an update is available.
	 */
	private int version_code;
	private String version_name;
	private String description;
	private String download_url;
	private boolean is_compulsion_update;

	public int getVersion_code() {
		return version_code;
	}

	public String getVersion_name() {
		return version_name;
	}

	public String getDescription() {
		return description;
	}

	public String getDownload_url() {
		return download_url;
	}

	public boolean isIs_compulsion_update() {
		return is_compulsion_update;
	}
}
