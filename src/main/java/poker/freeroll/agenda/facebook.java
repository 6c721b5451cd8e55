package poker.freeroll.agenda;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shares the text in GlobalVars on Facebook. Facebook is a sign-in service with no SDK here, so
 * the text is handed on to its web share page in the browser, and this screen closes.
 */
public class facebook extends Activity {
	static final String SHARE_PAGE = "https://www.facebook.com/sharer/sharer.php?u=";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String address = SHARE_PAGE + Uri.encode(Apprate.APP_PAGE) + "&quote=" + Uri.encode(GlobalVars.getVar());
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
		finish();
	}
}
