package twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import poker.freeroll.agenda.GlobalVars;

/**
 * Shares the text in GlobalVars on Twitter. Twitter is a sign-in service with no SDK here, so the
 * text is handed on to its web share page in the browser, and this screen closes.
 */
public class AndroidTwitterSample extends Activity {
	static final String SHARE_PAGE = "https://twitter.com/intent/tweet?text=";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SHARE_PAGE + Uri.encode(GlobalVars.getVar()))));
		finish();
	}
}
