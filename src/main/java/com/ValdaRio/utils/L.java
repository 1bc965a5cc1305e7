package com.ValdaRio.utils;

import android.util.Log;

/**
 * Short logging calls under the app's tag.
 */
public class L {
	private static final String TAG = "ValdaRio";

	public static void e(String message) {
		Log.e(TAG, message);
	}
}
