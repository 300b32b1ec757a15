// Stand-in for the old analytics SDK, which no registry serves: it keeps the page views of the open session
// and, on dispatch, hands them to the log instead of a server.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private final List<String> pending = new ArrayList<String>();
	private String account;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public synchronized void startNewSession(String account, int dispatchPeriod, Context context) {
		this.account = account;
	}

	// Called from the check-in timer's thread too, hence synchronized.
	public synchronized void trackPageView(String page) {
		if (account != null) {
			pending.add(page);
		}
	}

	public synchronized void dispatch() {
		for (String page : pending) {
			Log.i("GoogleAnalyticsTracker", account + " " + page);
		}
		pending.clear();
	}

	public synchronized void stopSession() {
		account = null;
	}
}
