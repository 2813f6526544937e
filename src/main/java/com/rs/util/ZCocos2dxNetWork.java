/*
 * Declares one native callback that Java code calls to notify the native layer.
 */
package com.rs.util;

// 原生层实现的通知回调
public class ZCocos2dxNetWork {
	public static native void onNotify();
}
