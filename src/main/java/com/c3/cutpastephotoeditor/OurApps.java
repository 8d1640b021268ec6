package com.c3.cutpastephotoeditor;

import org.json.JSONObject;

/**
 * One entry of the more-apps list that the share screen fetches.
 */
public class OurApps {
	private final String apps_name, logo, package_name;

	/**
	 * A missing key becomes an empty string, so the getters never return null.
	 */
	public OurApps(JSONObject json) {
		apps_name = json.optString("apps_name");
		logo = json.optString("logo");
		package_name = json.optString("package_name");
	}

	public String getApps_name() {
		return apps_name;
	}

	public String getLogo() {
		return logo;
	}

	public String getPackage_name() {
		return package_name;
	}
}
