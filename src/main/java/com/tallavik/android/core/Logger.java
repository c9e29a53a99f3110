/*
 * Wraps android.util.Log so that the e, d and i overloads log only while the package-level flag
 * enableLOG is set, passing each message through Utility.buildString first. The two-argument
 * e(String, String) routes through longInfo so that long messages are split rather than cut off.
 */
package com.tallavik.android.core;

import android.util.Log;

public class Logger
{
	/**
	 * Defaults to false, so the e, d and i methods log nothing until code in this package sets it
	 * to true.
	 */
	static boolean enableLOG = false;
	public static void e(String tag, String message, Throwable throwable) {
		if(enableLOG) {
			Log.e(tag, Utility.buildString(message), throwable);
		}
	}
	public static void e(String tag, String message) {
		if(enableLOG) {
			longInfo(tag, Utility.buildString(message));
		}
	}

	public static void e(String tag, boolean message) {
		if(enableLOG) {
			Log.e(tag, Utility.buildString(String.valueOf(message)));
		}
	}

	public static void e(String tag, int i) {
		if(enableLOG) {
			Log.e(tag, Utility.buildString(i));
		}
	}

	public static void e(String message) {
		if(enableLOG) {
			String tag = "LOG";
			Log.e(tag, Utility.buildString(message));
		}
	}

	public static void e(int i) {
		if(enableLOG) {
			String tag = "LOG";
			Log.e(tag, Utility.buildString(i));
		}
	}

	public static void d(String tag, String msg){
		if(enableLOG){
			Log.d(tag, Utility.buildString(msg));
		}
	}

	public static void i(String tag, String msg){
		if(enableLOG){
			Log.i(tag, Utility.buildString(msg));
		}
	}

	/**
	 * Logs str at error level in 4000-character pieces by recursing on the remainder; for example,
	 * 9000 characters give pieces of 4000, 4000 and 1000. It does not check enableLOG itself.
	 */
	public static void longInfo(String tag, String str){
		if(str.length() > 4000){
			Log.e(tag, str.substring(0, 4000));
			longInfo(tag, str.substring(4000));
		}
		else
			Log.e(tag, str);
	}
}
