/*
 * Stand-in for the message library of the messaging server (not served by any registry):
 * the licence, Java-serialised and Base64-encoded into the licence file. baseLicense and each
 * plug-in's licence are "uniqueNum#startMillis#months#concurrency"; signInfo is the hex
 * signature of baseLicense (empty when unsigned); pluginsLicense maps a plug-in id to its
 * licence text.
 */
package com.o2o.messagevo;

import java.io.Serializable;
import java.util.Map;

public class CftLicense implements Serializable {

	private static final long serialVersionUID = 1L;

	private String signInfo;

	private String baseLicense;

	@SuppressWarnings("rawtypes")
	private Map pluginsLicense;

	public String getSignInfo() {
		return signInfo;
	}

	public String getBaseLicense() {
		return baseLicense;
	}

	@SuppressWarnings("rawtypes")
	public Map getPluginsLicense() {
		return pluginsLicense;
	}
}
