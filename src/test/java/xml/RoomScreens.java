package xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.facebook.android.R;

import feedserver.FeedServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import support.Await;

/** What the room-screen tests share: serving a feed, starting a screen, reading its rows, its dialogs. */
final class RoomScreens {
	private RoomScreens() {
	}

	/** Serves the feed at the addresses (null: makes them unreachable), starts the screen, waits for its load. */
	static <T extends ListActivity> T open(Class<T> screen, String feed, String... addresses) throws Exception {
		FeedServer.install();
		for (String address : addresses) {
			if (feed == null) {
				FeedServer.remove(address);
			} else {
				FeedServer.serve(address, feed);
			}
		}
		T activity = Robolectric.buildActivity(screen).setup().get();
		noRowsBeforeTheUiThreadTakesThem(activity);
		loaded(activity);
		return activity;
	}

	/** Waits, without running the UI thread, until the task posts to it: the shown list has no rows yet. */
	private static void noRowsBeforeTheUiThreadTakesThem(ListActivity activity) throws InterruptedException {
		long end = System.currentTimeMillis() + 30_000;
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		ListAdapter shown = activity.getListAdapter();
		assertEquals(0, shown == null ? 0 : shown.getCount());
	}

	/** Waits until the screen's load has ended: no progress dialog showing, its list adapter attached. */
	static void loaded(ListActivity activity) {
		Await.until(() -> activity.getListAdapter() != null && ShadowDialog.getShownDialogs().stream()
				.noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	static View row(ListActivity activity, int position) {
		return activity.getListAdapter().getView(position, null, activity.getListView());
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Picks the choice of the menu's buy-in item, then waits for the reload. */
	static void chooseBuyIn(ListActivity activity, int choice) {
		Menu menu = new PopupMenu(activity, activity.getListView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.cat)));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
		loaded(activity);
	}

	/** Taps the row: returns the dialog it opens. */
	static AlertDialog tap(ListActivity activity, int position) {
		activity.getListView().performItemClick(row(activity, position), position, position);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses the row dialog's Options button: returns the list of options it opens. */
	static ShadowAlertDialog options(AlertDialog row) {
		row.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Serves the feed at the addresses (null: none), starts the screen: it shows "Server Error" over an empty list. */
	static void showsServerError(Class<? extends ListActivity> screen, String feed, String... addresses) throws Exception {
		ListActivity activity = open(screen, feed, addresses);
		assertServerErrorShows();
		assertEquals(0, activity.getListAdapter().getCount());
		ShadowAlertDialog.getLatestAlertDialog().dismiss(); // the next screen must show its own
	}

	static void assertServerErrorShows() {
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals("Server Error", String.valueOf(shadowOf(error).getTitle()));
	}

	/** Takes the network away. */
	static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}
}
