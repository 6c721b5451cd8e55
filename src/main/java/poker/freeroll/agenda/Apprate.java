/*
 * Keeps a launch count and a "dontshowagain" flag in the private preferences file "apprate".
 * app_launched adds one to the count, commits it, and from the threshold on hands showRateDialog a
 * fresh editor of the same file. Rate and "No, thanks" both set the flag, after which app_launched
 * returns before counting. "Remind me later" has no listener, so the dialog just closes and the
 * next launch asks again.
 */
package poker.freeroll.agenda;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The rate-this-app prompt: counts the launches and, from LAUNCHES_UNTIL_PROMPT on, offers to rate
 * the app, to be reminded at the next launch, or never to be asked again.
 */
public class Apprate {
	final static String APP_PAGE = "https://market.android.com/details?id=poker.freeroll.agenda";
	private final static int LAUNCHES_UNTIL_PROMPT = 3;

	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprate", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		// From 0, launch 1 stores 1, so the prompt first shows on launch 3 and on each launch
		// after it.
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		prefs.edit().putLong("launch_count", launch_count).commit();
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			showRateDialog(mContext, prefs.edit());
		}
	}

	private static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		new AlertDialog.Builder(mContext)
				.setTitle("Rate Poker Freeroll Agenda")
				.setMessage("If you enjoy Poker Freeroll Agenda, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate Poker Freeroll Agenda", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						editor.putBoolean("dontshowagain", true).commit();
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APP_PAGE)));
					}
				})
				.setNeutralButton("Remind me later", null)
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						editor.putBoolean("dontshowagain", true).commit();
					}
				})
				.show();
	}
}
