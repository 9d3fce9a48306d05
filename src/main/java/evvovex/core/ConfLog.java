/*
 * Wraps android.util.Log so that verbose, debug, info and warn write only while enabled is true;
 * otherwise they skip logging and return 0.
 */
package evvovex.core;

import android.util.Log;

public class ConfLog {


	private static boolean enabled = false;

	public static int verbose(String tag, String msg) {
		int res = 0;
		// Returns Log's result when logging is enabled, and 0 otherwise.
		if(enabled)
			res = Log.v(tag, msg);
		return res;
	}

	public static int debug(String tag, String msg) {
		int res = 0;
		if(enabled)
			res = Log.d(tag, msg);
		return res;
	}

	public static int info(String tag, String msg) {
		int res = 0;
		if(enabled)
			res = Log.i(tag, msg);
		return res;
	}

	public static int warn(String tag, String msg) {
		int res = 0;
		if(enabled)
			res = Log.w(tag, msg);
		return res;
	}
}
