/*
 * Gives each web app its own Logger that writes to app.log in the directory AppManager reports for
 * that app; destroy drops the reference, after which getLogger returns null.
 */
package com.lorretec.easymi.was.app;

import com.lorretec.common.log.Logger;

/**
 * 应用日志：每个应用的日志写在应用目录下的 app.log
 */
public class AppLogger {
	private Logger logger;

	public AppLogger(String appID) {
		logger = new Logger(AppManager.getInstance().getAppPackageDir(appID) + "app.log");
	}

	public Logger getLogger() {
		return logger;
	}

	public void destroy() {
		logger = null;
	}
}
