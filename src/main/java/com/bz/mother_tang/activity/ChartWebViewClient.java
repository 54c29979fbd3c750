/*
 * Hooks the WebView's page-load completion to ChartRecordActivity by replaying a click on its
 * oneDayButton through the activity's own onClick.
 */
package com.bz.mother_tang.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ChartWebViewClient extends WebViewClient {

	final ChartRecordActivity activity;

	ChartWebViewClient(ChartRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// This runs after every finished load, reloads included, so oneDayButton must already be
		// assigned.
		activity.onClick(activity.oneDayButton);
	}
}
