package com.appbrain;

import android.content.Context;

/**
 * Stand-in for the AppBrain ad SDK (not served): init does nothing, so no ads are shown.
 */
public class AppBrain {

	public static void init(Context context) {
	}
}
