/*
 * Starts each share screen with a text holding ':', a newline, '$' and '&'. It checks that the
 * screen finishes at once and opens a VIEW intent whose address carries the text percent-encoded.
 */
package poker.freeroll.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import twitter.AndroidTwitterSample;

@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

	private static Intent shared(Class<? extends Activity> screen) {
		// Set before the screen starts, since its onCreate reads it.
		GlobalVars.setVar("Room: Bet365 Poker\n$1 Freeroll & more");
		Activity activity = Robolectric.setupActivity(screen);
		assertTrue(activity.isFinishing());
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		return browser;
	}

	@Test
	public void facebookHandsTheTextToItsSharePage() {
		String address = shared(facebook.class).getDataString();
		assertTrue(address, address.startsWith("https://www.facebook.com/sharer/sharer.php?u="));
		// The '&' must arrive as %26, or the share page would read it as the start of another
		// parameter.
		assertTrue(address, address.endsWith("&quote=Room%3A%20Bet365%20Poker%0A%241%20Freeroll%20%26%20more"));
	}

	@Test
	public void twitterHandsTheTextToItsSharePage() {
		assertEquals("https://twitter.com/intent/tweet?text=Room%3A%20Bet365%20Poker%0A%241%20Freeroll%20%26%20more",
				shared(AndroidTwitterSample.class).getDataString());
	}
}
