/*
 * Ordered record of apps that call one another, newest on top; every method synchronizes on the
 * instance.
 */
package com.lorretec.easymi.was.webruntime;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 应用调用栈：记录互相调用的App，被调用的App退出后回到栈中上一个App
 */
public class WasAppStack implements Serializable {
	private static final long serialVersionUID = 1L;
	private final LinkedList<String> appIDs = new LinkedList<String>();

	public synchronized void join(String appID) {
		// Removing before appending keeps each ID at most once, so rejoining an app moves it to
		// the top.
		appIDs.remove(appID);
		appIDs.addLast(appID);
	}

	public synchronized void quit(String appID) {
		appIDs.remove(appID);
	}

	public synchronized boolean isContain(String appID) {
		return appIDs.contains(appID);
	}

	public synchronized boolean isEmpty() {
		return appIDs.isEmpty();
	}

	public synchronized void clear() {
		appIDs.clear();
	}

	/**
	 * 取出栈顶的App
	 */
	public synchronized String popup() {
		// Returns null on an empty stack instead of throwing.
		return appIDs.isEmpty() ? null : appIDs.removeLast();
	}
}
