/*
 * Loads the native breakpad library once, at class initialization, and records the outcome in
 * loaded. It lets callers start native crash dumping into a given directory.
 */
package com.huawei.weLink.breakpad;

import android.text.TextUtils;

import com.huawei.ecs.mtk.log.LogUI;

public class NativeBreakpad {
	static boolean loaded = false;

	static {
		try {
			System.loadLibrary("breakpad");
			loaded = true;
		} catch (Exception | UnsatisfiedLinkError e) {
			loaded = false;
			LogUI.e(" NativeBreakpad fail to load breakpad");
		}
	}

	/**
	 * 初始化，成功时返回 true
	 */
	public static boolean initialize(String dumpFileDir) {
		if (TextUtils.isEmpty(dumpFileDir)) {
			LogUI.e("NativeBreakpad dumpFileDir can not be empty");
			return false;
		}
		// Skips the native call when loading failed. Only a positive native result counts as
		// success.
		if (loaded && nativeInit(dumpFileDir) > 0) {
			return true;
		}
		return false;
	}

	private native static int nativeInit(String dumpFileDir);
}
