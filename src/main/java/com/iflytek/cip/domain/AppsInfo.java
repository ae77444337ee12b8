package com.iflytek.cip.domain;

/**
 * A plugin apk shipped in the assets: installPackage is its asset file name.
 */
public class AppsInfo {
	private String appPackage;
	private String appVersionName;
	private String appVersionCode;
	private String installPackage;

	public String getAppPackage() {
		return appPackage;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public String getAppVersionCode() {
		return appVersionCode;
	}

	public String getInstallPackage() {
		return installPackage;
	}
}
