/*
 * A plain holder for an update check: latest and minimum version numbers, download url, force
 * flag, description text and version name.
 */
package com.galsatec.driver.bean;

public class UpdateInfo {
	
	/**
	 * Both version numbers are boxed and may be null. Unboxing a null into an int comparison
	 * throws NullPointerException, so check for null before comparing.
	 */
	private Integer latestVersion;
	private Integer minVersion;
	private String url;
	/**
	 * Defaults to false until set.
	 */
	private boolean forceUpdate;
	private String updateContext;
	private String versionName;
	
	public Integer getLatestVersion() {
		return latestVersion;
	}
	public void setLatestVersion(Integer latestVersion) {
		this.latestVersion = latestVersion;
	}
	public Integer getMinVersion() {
		return minVersion;
	}
	public void setMinVersion(Integer minVersion) {
		this.minVersion = minVersion;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public boolean isForceUpdate() {
		return forceUpdate;
	}
	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
	public String getUpdateContext() {
		return updateContext;
	}
	public void setUpdateContext(String updateContext) {
		this.updateContext = updateContext;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
}
