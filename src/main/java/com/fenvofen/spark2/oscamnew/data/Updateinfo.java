/*
 * Plain fields filled through setters, each null until its setter runs. versionName, name and
 * packageName have no getter in this class, so only version, url and log can be read back from it.
 */
package com.fenvofen.spark2.oscamnew.data;

/**
 * One answer of the update check.
 */
public class Updateinfo {
	private String version;
	private String versionName;
	private String name;
	private String packageName;
	private String url;
	private String log;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}
}
