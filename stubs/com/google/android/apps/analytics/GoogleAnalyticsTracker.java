package com.google.android.apps.analytics;

import android.content.Context;

/**
 * Stand-in for the Google Analytics for Android SDK's tracker (the SDK is not served): it has the
 * members LiveSchedule calls, and sends and records nothing.
 */
public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, Context context) {
	}

	public void trackPageView(String pageUrl) {
	}

	public boolean dispatch() {
		return false;
	}

	public void stopSession() {
	}
}
