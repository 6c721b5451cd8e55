/*
 * Pins each menu button id of the launcher to the label it shows; the ids don't follow the labels,
 * e.g. btperfis reads "Freeroll Schedule" and btabout reads "News".
 */
package poker.freeroll.agenda;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherShowsTheMainMenu() {
		// setupActivity runs the launcher through create, start and resume, so the layout is
		// inflated.
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		assertEquals("Live Schedule", ((Button) menu.findViewById(R.id.btlocal)).getText().toString());
		assertEquals("Freeroll Schedule", ((Button) menu.findViewById(R.id.btperfis)).getText().toString());
		assertEquals("My Tournaments", ((Button) menu.findViewById(R.id.btpref)).getText().toString());
		assertEquals("News", ((Button) menu.findViewById(R.id.btabout)).getText().toString());
	}
}
