package xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.R;

import feedserver.FeedServer;

import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.Await;

/** The room screens on the Merge feeds (Carbon, Aced, Pdc, BlackChip, Gr88, Buldog), PokerStars and Cake. */
@RunWith(RobolectricTestRunner.class)
public class RoomScreensIITest {
	static final String ACED = "http://feeds.aced.com/upcoming_tournaments.xml";
	static final String STARS = "http://www.pokerstars.com/datafeed/tournaments/all.xml";
	static final String CAKE = "http://client.ckpnetwork.eu/Feeds/Tournaments.ashx?SiteId=Cake&Key=YOUR_API_KEY&SortField=tournamenttype&UpcomingDays=5";
	static final String COUNTDOWN = " In \\d+ Days \\d+ Hours \\d+ Minutes";

	/** An ISO start, in UTC, that many hours and minutes from now (the Merge and PokerStars feeds). */
	static String iso(int hours, int minutes) {
		return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(OffsetDateTime.now(ZoneOffset.UTC)
				.plusHours(hours).plusMinutes(minutes).withNano(0));
	}

	/** A Merge-feed tournament. */
	static String merge(String name, String buyIn, String start) {
		return "<tournament game_id=\"" + name.length() + "\"><name>" + name + "</name><game_type>Holdem</game_type>"
				+ "<LimitType>NL</LimitType><entrants>7</entrants><buy_in>" + buyIn + "</buy_in><entry_fee>0</entry_fee>"
				+ "<total_prizepool>100</total_prizepool><registration>open</registration><start_time>" + start
				+ "</start_time></tournament>";
	}

	/** Kept: 0 (the equality branch), 2.5 and 10; dropped: 5000 (the top of "All"). */
	static final List<String> BY_COUNTDOWN = Arrays.asList("Sooner", "Later", "Next day");

	static String mergeFeed() {
		return "<tournaments>" + merge("Later", "0", iso(5, 20)) + merge("Dear", "5000", iso(3, 20))
				+ merge("Next day", "10", iso(26, 20)) + merge("Sooner", "2.5", iso(1, 20)) + "</tournaments>";
	}

	/** Serves the feed at the addresses, starts the screen and waits for its load to end. */
	static ListActivity loaded(Class<? extends ListActivity> screen, String feed, String... addresses) throws Exception {
		FeedServer.install();
		for (String address : addresses) {
			FeedServer.serve(address, feed);
		}
		ListActivity activity = Robolectric.buildActivity(screen).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		Await.until(() -> !loading.isShowing());
		return activity;
	}

	/** The listed names, in list order; every row shows a countdown. */
	static List<String> names(ListActivity activity) {
		ListView list = activity.getListView();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.Name)).getText().toString());
			String start = ((TextView) row.findViewById(R.id.Startgame)).getText().toString();
			assertTrue(start, start.matches(COUNTDOWN));
		}
		return names;
	}

	// Merge feeds: these also check the mended sort (on start_time; it was on "StartDate", never
	// filled, which gave the kept rows in reverse feed order).

	@Test
	public void carbonListsByCountdown() throws Exception {
		assertEquals(BY_COUNTDOWN, names(loaded(CarbonPokerParsingActivity.class, mergeFeed(), ACED)));
	}

	@Test
	public void pdcListsByCountdown() throws Exception {
		assertEquals(BY_COUNTDOWN, names(loaded(PdcPokerParsingActivity.class, mergeFeed(), ACED)));
	}

	@Test
	public void blackChipListsByCountdown() throws Exception {
		assertEquals(BY_COUNTDOWN, names(loaded(BlackChipPokerParsingActivity.class, mergeFeed(),
				"http://blackchippoker.feeds.merge-hosting.com/upcoming_tournaments.xml")));
	}

	@Test
	public void gr88ListsByCountdown() throws Exception {
		assertEquals(BY_COUNTDOWN, names(loaded(Gr88PokerParsingActivity.class, mergeFeed(),
				"http://feeds.gr88.com/upcoming_tournaments.xml")));
	}

	@Test
	public void buldogListsByCountdown() throws Exception {
		// it checks that the current feed can be had, then reads the upcoming one
		assertEquals(BY_COUNTDOWN, names(loaded(BuldogPokerParsingActivity.class, mergeFeed(),
				"http://feeds.bulldog777.com/current_tournaments.xml", "http://feeds.bulldog777.com/upcoming_tournaments.xml")));
	}

	@Test
	public void acedIsThePdcScreenWithItsRoomAndImage() throws Exception {
		ListActivity aced = loaded(AcedPokerParsingActivity.class, mergeFeed(), ACED);
		assertEquals(BY_COUNTDOWN, names(aced));
		ImageView image = aced.findViewById(R.id.searchButton);
		assertEquals(R.drawable.acedpoker, shadowOf(image.getDrawable()).getCreatedFromResId());

		ListView list = aced.getListView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sooner", shadowOf(details).getTitle().toString());
		assertTrue(shadowOf(details).getMessage().toString().contains("\nRoom: Aced Poker\nSooner\nStart Time:  In 0 Days 01 Hours "));

		details.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog options = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("[Add to Reminder, Facebook, Twitter, Other]", Arrays.toString(options.getItems()));
		options.clickOnItem(0);
		Intent reminder = shadowOf(aced).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, reminder.getAction());
		assertEquals("vnd.android.cursor.item/event", reminder.getType());
		assertTrue(reminder.getStringExtra("title").startsWith("Room: Aced Poker\nSooner\n"));
	}

	static String stars(String name, String buyIn, String start) {
		return "<tournament id=\"" + name.length() + "\" prize=\"100\" players=\"7\" status=\"Registering\"><name>" + name
				+ "</name><game>Holdem</game><limit>NL</limit><buy_in_amount>" + buyIn
				+ "</buy_in_amount><buy_in_fee>0</buy_in_fee><start_date>" + start + "</start_date></tournament>";
	}

	@Test
	public void pokerStarsListsByCountdown() throws Exception {
		String feed = "<tournaments>" + stars("Later", "0", iso(5, 20)) + stars("Dear", "5000", iso(3, 20))
				+ stars("Next day", "10", iso(26, 20)) + stars("Sooner", "2.5", iso(1, 20)) + "</tournaments>";
		assertEquals(BY_COUNTDOWN, names(loaded(PokerStarsParsingActivity1.class, feed, STARS)));
	}

	/** A Cake tournament starting in two days, at that local hour. */
	static String cake(String name, String buyIn, int hour) {
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DATE, 2);
		start.add(Calendar.MINUTE, 20);
		start.set(Calendar.HOUR_OF_DAY, hour);
		String date = new SimpleDateFormat("E, dd MMMM yyyy HH:mm:ss Z", Locale.ENGLISH).format(start.getTime());
		return "<Tournament Description=\"" + name + "\" TournamentId=\"" + hour + "\" GuaranteedWinAmount=\"100\""
				+ " GameType=\"Holdem\" LimitType=\"NL\" RegisteredPlayers=\"7\" status=\"Registering\" BuyIn=\"" + buyIn
				+ "\" Fee=\"0\" Currency=\"USD\" StartDate=\"" + date + "\" />";
	}

	@Test
	public void cakeListsByCountdownKeepingTheAfternoonHour() throws Exception {
		// mended: the start was re-formatted with the 0-11 hour, which put 15:xx before 09:xx
		String feed = "<Tournaments>" + cake("Afternoon", "0", 15) + cake("Dear", "5000", 12) + cake("Morning", "2.5", 9)
				+ "</Tournaments>";
		assertEquals(Arrays.asList("Morning", "Afternoon"), names(loaded(CakePokerParsingActivity.class, feed, CAKE)));
	}

	// The "Server Error" dialog and the "No connection.." toast, once built off the UI thread.

	@Test
	public void pokerStarsShowsServerErrorWhenTheFeedIsMissing() throws Exception {
		FeedServer.install();
		FeedServer.remove(STARS);
		Robolectric.buildActivity(PokerStarsParsingActivity1.class).setup();
		Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Server Error".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void buldogToastsWithoutNetwork() {
		Activity buldog = Robolectric.buildActivity(BuldogPokerParsingActivity.class).setup().get();
		shadowOf((ConnectivityManager) buldog.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Await.until(() -> "No connection..".equals(ShadowToast.getTextOfLatestToast()));
	}
}
