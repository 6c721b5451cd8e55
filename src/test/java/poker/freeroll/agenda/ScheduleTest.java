/*
 * Drives the schedule (btperfis) and My Tournaments (btpref) screens from the main menu with a
 * clock set by at(). It checks each row's countdown, the add and remove dialogs, the options
 * menu's intents, the no-network dialog and a database upgrade. Favourites are made either through
 * the Yes button or by copying rows straight from schedule into mytournaments. at() changes the
 * JVM's default time zone, so restoreZone puts the original back after every test.
 */
package poker.freeroll.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import db.DatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import twitter.AndroidTwitterSample;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

	/**
	 * Read once when the class loads, before any test calls at().
	 */
	private static final TimeZone ZONE = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(ZONE);
	}

	/** The screens count down from the local time: a zone is chosen that makes it hour:minute now. */
	private static void at(int hour, int minute) {
		long day = 24 * 3600_000L;
		// currentTimeMillis % day is the UTC time of day; e.g. at 01:00 UTC a wanted 14:00 gives
		// +13:00, while Java's % keeps a negative difference negative.
		long offset = (hour * 3600_000L + minute * 60_000L - System.currentTimeMillis() % day) % day;
		// Offsets past ±12 hours are folded by a day: +13:00 becomes -11:00, and 01:00 UTC at
		// -11:00 still reads 14:00, only on the day before.
		offset += offset > day / 2 ? -day : offset < -day / 2 ? day : 0;
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts a screen as the main menu's button does. */
	private static ListActivity open(int button) throws Exception {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(button).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// asSubclass fails unless the started screen is a ListActivity.
		ListActivity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(ListActivity.class), intent).setup().get();
		// Idling runs the work the screen posted while loading, before its rows are read.
		idle();
		return screen;
	}

	/** "Tournament countdown payout" of each row shown. */
	private static List<String> rows(ListActivity screen) {
		ListView list = screen.getListView();
		List<String> rows = new ArrayList<>();
		// Only the children the ListView has laid out are read, and each must show an icon.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			assertNotNull(((ImageView) row.findViewById(R.id.country_icon)).getDrawable());
			rows.add(text(row, R.id.Tournament) + " " + text(row, R.id.StartTime) + " " + text(row, R.id.Payout));
		}
		return rows;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static AlertDialog tap(ListActivity screen, int row) {
		screen.getListView().getChildAt(row).performClick();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** Taps the row, then "+ Options" and the item; returns the intent it started. */
	private static Intent options(ListActivity screen, int row, int item) {
		press(tap(screen, row), DialogInterface.BUTTON_NEUTRAL);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
		// This is null when the option started nothing, which the no-network test expects.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Copies schedule rows into mytournaments, as "Yes" on them would. */
	private static void favourites(String ids) {
		String columns = "TournamentId,RoomId,RoomName,Image,Tournament,StartTime,GameType,Limite,Payout,Info";
		// The ids go straight into the IN list, e.g. "1,3,4"; ids 1 to 4 follow the schedule's
		// list order, so that copies Daily, Afternoon and Evening.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("INSERT INTO mytournaments ("
				+ columns + ") SELECT " + columns + " FROM schedule WHERE TournamentId IN (" + ids + ")");
	}

	@Test
	public void scheduleListsItsRowsWithTheirCountdown() throws Exception {
		at(12, 40);
		// At 12:40 a start at 09:00 lies 11:20 to midnight plus 9:00 ahead, so Morning Freeroll
		// shows 20:20; a start that has already passed counts down to the next day.
		assertEquals(Arrays.asList("Daily Freeroll 13:35 $100", "Morning Freeroll 20:20 $50",
				"Afternoon Freeroll 01:50 $200", "Evening Freeroll 06:05 $75", "Night Freeroll 08:50 $150"),
				rows(open(R.id.btperfis)));
	}

	@Test
	public void yesAddsToFavouritesAndYesInMyTournamentsRemovesIt() throws Exception {
		at(12, 40);
		// Row 2 is Afternoon Freeroll, the Bet365 Poker row.
		AlertDialog add = tap(open(R.id.btperfis), 2);
		assertTrue(shadowOf(add).getMessage().toString().startsWith("Add Tournament to Favorites?\nRoom: Bet365 Poker"));
		press(add, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Added to your Agenda", ShadowToast.getTextOfLatestToast());

		ListActivity mine = open(R.id.btpref);
		assertEquals(Arrays.asList("Afternoon Freeroll 01:50 $200"), rows(mine));
		AlertDialog remove = tap(mine, 0);
		assertTrue(shadowOf(remove).getMessage().toString().startsWith("Remove from Favorites?\nRoom: Bet365 Poker"));
		press(remove, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Removed from your Agenda", ShadowToast.getTextOfLatestToast());
		// Removal empties the open list at once, and reopening the screen shows it was removed
		// from the database too.
		assertEquals(0, mine.getListAdapter().getCount());
		assertEquals(0, open(R.id.btpref).getListAdapter().getCount());
	}

	@Test
	public void optionsStartTheIntentsWithTheRowsText() throws Exception {
		at(12, 40);
		favourites("2");
		String row = "Room: Party Poker\nStart Time: 09:00\n";
		String rest = "Payout: $50\nGame Type: Omaha\nInfo: Open to all players";
		// Only the schedule's text has the "Starts in" line; My Tournaments has one row, the
		// favourite, at index 0.
		shares(open(R.id.btperfis), 1, row + "Starts in: 20:20\n" + rest);
		shares(open(R.id.btpref), 0, row + rest);
	}

	private static void shares(ListActivity screen, int row, String text) {
		Intent calendar = options(screen, row, 0);
		assertEquals(Intent.ACTION_EDIT, calendar.getAction());
		assertEquals("vnd.android.cursor.item/event", calendar.getType());
		assertEquals(text, calendar.getStringExtra("title"));
		for (Class<?> share : new Class<?>[] { facebook.class, AndroidTwitterSample.class }) {
			// Cleared first, so the assert shows the option itself stored the row's text.
			GlobalVars.setVar(null);
			assertEquals(share.getName(), options(screen, row, share == facebook.class ? 1 : 2).getComponent().getClassName());
			assertEquals(text, GlobalVars.getVar());
		}
		// Items run 0 calendar, 1 Facebook, 2 Twitter, 3 share.
		Intent chooser = options(screen, row, 3);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The shared text has one space before and two after the row's text, then Apprate's store
		// page.
		assertEquals(" " + text + "  https://market.android.com/details?id=poker.freeroll.agenda",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void withoutNetworkTheOptionsSayNoInternetConnection() throws Exception {
		favourites("1");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (int button : new int[] { R.id.btperfis, R.id.btpref }) {
			assertNull(options(open(button), 0, 0));
			assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		}
	}

	/** At minute 0 the countdowns ran an hour long, and a start later in the current hour got none. */
	@Test
	public void countdownAtTheTopOfTheHourAndWithinTheStartHour() throws Exception {
		at(14, 0);
		favourites("1,3,4");
		// At 14:00, Afternoon Freeroll, starting at 14:30, shows 00:30, and Daily Freeroll,
		// starting at 02:15, shows 12:15.
		assertEquals(Arrays.asList("Daily Freeroll 12:15 $100", "Morning Freeroll 19:00 $50",
				"Afternoon Freeroll 00:30 $200", "Evening Freeroll 04:45 $75", "Night Freeroll 07:30 $150"),
				rows(open(R.id.btperfis)));
		assertEquals(Arrays.asList("Daily Freeroll 12:15 $100", "Afternoon Freeroll 00:30 $200",
				"Evening Freeroll 04:45 $75"), rows(open(R.id.btpref)));
	}

	/** An upgrade reloads the schedule and rooms from the resources and keeps the favourites. */
	@Test
	public void upgradeKeepsTheFavouritesAndReloadsTheSchedule() {
		favourites("5");
		SQLiteDatabase old = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// Emptying schedule and lowering the version makes the next open run the upgrade, and the
		// counts show whether it refilled the table.
		old.execSQL("DELETE FROM schedule");
		old.setVersion(DatabaseHelper.DATABASE_VERSION - 1);
		// Closed so the next helper opens the file anew and sees the lowered version.
		old.close();
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		assertEquals(DatabaseHelper.DATABASE_VERSION, db.getVersion());
		assertEquals(5, count(db, "schedule"));
		assertEquals(29, count(db, "rooms"));
		assertEquals(1, count(db, "mytournaments"));
	}

	private static long count(SQLiteDatabase db, String table) {
		return android.database.DatabaseUtils.queryNumEntries(db, table);
	}
}
