/*
 * Drives Apprate through repeated calls to app_launched on one activity and reads back the dialog
 * that each call shows. Both tests rely on the count starting at 0: the first two launches must
 * show nothing.
 */
package poker.freeroll.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ApprateTest {
	private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	/** One launch: the prompt it shows, or null. */
	private AlertDialog launch() {
		// Clearing the record first means an earlier launch's prompt can't be mistaken for this
		// one's.
		ShadowAlertDialog.reset();
		Apprate.app_launched(activity);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog prompt, int button) {
		prompt.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void promptFromTheThirdLaunchOnAndRateOpensTheStorePage() {
		assertNull(launch());
		assertNull(launch());
		AlertDialog prompt = launch();
		assertNotNull(prompt);
		assertEquals("Rate Poker Freeroll Agenda", shadowOf(prompt).getTitle().toString());
		click(prompt, AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://market.android.com/details?id=poker.freeroll.agenda", store.getDataString());
		// Rate set the flag, so the fourth launch shows nothing.
		assertNull(launch());
	}

	@Test
	public void laterAsksAgainAndNeverStopsIt() {
		launch();
		launch();
		click(launch(), AlertDialog.BUTTON_NEUTRAL);
		AlertDialog again = launch();
		assertNotNull(again);
		// Remind me later starts no activity and leaves the flag unset, so launch 4 prompts again.
		assertNull(shadowOf(activity).getNextStartedActivity());
		click(again, AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Two silent launches after No, thanks show that the flag, not the count, decides.
		assertNull(launch());
		assertNull(launch());
	}
}
