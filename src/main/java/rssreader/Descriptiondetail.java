/*
 * Shows one feed item's description, passed by MainActivity1 in the "description" extra, as an
 * HTML page in a WebView with JavaScript turned off.
 */
package rssreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.facebook.android.R;

public class Descriptiondetail extends Activity {

	WebView wv;
	Bundle bundle;
	String description;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.rsswebview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);

		wv = (WebView) findViewById(R.id.webview);
		// If the activity was started without extras, getExtras returns null and the catch leaves
		// description null.
		try {
			bundle = getIntent().getExtras();
			description = bundle.getString("description");
		} catch (Exception ex) {
		}
		
		String find="\"";
		String replacement="\"";
		String replaced = description.replaceAll(find, replacement);
		wv.getSettings().setJavaScriptEnabled(false);
		wv.setVerticalScrollBarEnabled(false);
		// The base URL is the origin used to resolve relative links and images inside the
		// description HTML.
		wv.loadDataWithBaseURL("http://google.com", replaced, "text/html", "utf-8", null);
	}

	@Override
	public void onBackPressed() {
		finish();
		
		super.onBackPressed();
	}
}
