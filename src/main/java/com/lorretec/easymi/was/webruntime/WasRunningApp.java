/*
 * Record of one running web app: its ID, process, run type and mode (Application by default), plus
 * its runtime, caller callback and the call stack it belongs to.
 */
package com.lorretec.easymi.was.webruntime;

import com.lorretec.easymi.aidl.AppProcessCallBack;

/**
 * 一个正在运行的App的记录
 */
class WasRunningApp {
	String appID;
	int processID;
	int actIndex = -1;
	Was.APP_RUNNING_TYPE runType;
	WasWebview.Mode mode = WasWebview.Mode.Application;
	private WasAppRuntime runtime;
	private AppProcessCallBack caller;
	private WasAppStack stack;

	WasAppRuntime getRuntime() {
		return runtime;
	}

	void setRuntime(WasAppRuntime runtime) {
		this.runtime = runtime;
	}

	AppProcessCallBack getCaller() {
		return caller;
	}

	void setCaller(AppProcessCallBack caller) {
		this.caller = caller;
	}

	WasAppStack getStack() {
		return stack;
	}

	void joinStack(WasAppStack stack) {
		this.stack = stack;
	}

	void quitStack(WasAppStack stack) {
		// Compares by identity, so quitting a stack other than the one joined leaves the current
		// stack in place.
		if (this.stack == stack) {
			this.stack = null;
		}
	}
}
