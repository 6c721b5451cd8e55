package xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xml.RoomScreens.assertServerErrorShows;
import static xml.RoomScreens.offline;
import static xml.RoomScreens.open;
import static xml.RoomScreens.options;
import static xml.RoomScreens.row;
import static xml.RoomScreens.showsServerError;
import static xml.RoomScreens.tap;
import static xml.RoomScreens.text;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.facebook.android.R;

import feedserver.FeedServer;

import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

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

	/**
	 * Kept: 0 (the equality branch), 2.5, 10 and 1, this one whole hours ahead (a minute more, which passes while
	 * the screen loads); dropped: 5000 (the top of "All").
	 */
	static final List<String> BY_COUNTDOWN = Arrays.asList("Sooner", "On the hour", "Later", "Next day");

	static String mergeFeed() {
		return "<tournaments>" + merge("Later", "0", iso(5, 20)) + merge("Dear", "5000", iso(3, 20))
				+ merge("Next day", "10", iso(26, 20)) + merge("Sooner", "2.5", iso(1, 20))
				+ merge("On the hour", "1", iso(3, 1)) + "</tournaments>";
	}

	/** The listed names, in list order; every row shows a countdown. */
	static List<String> names(ListActivity activity) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < activity.getListAdapter().getCount(); i++) {
			View row = row(activity, i);
			names.add(text(row, R.id.Name));
			String start = text(row, R.id.Startgame);
			assertTrue(start, start.matches(COUNTDOWN));
		}
		return names;
	}

	// Merge feeds: these also check the mended sort (on start_time; it was on "StartDate", never
	// filled, which gave the kept rows in reverse feed order).

	@Test
	public void carbonListsByCountdown() throws Exception {
		assertEquals(BY_COUNTDOWN, names(open(CarbonPokerParsingActivity.class, mergeFeed(), ACED)));
	}

	@Test
	public void pdcListsByCountdown() throws Exception {
		assertEquals(BY_COUNTDOWN, names(open(PdcPokerParsingActivity.class, mergeFeed(), ACED)));
	}

	@Test
	public void blackChipListsByCountdown() throws Exception {
		assertEquals(BY_COUNTDOWN, names(open(BlackChipPokerParsingActivity.class, mergeFeed(),
				"http://blackchippoker.feeds.merge-hosting.com/upcoming_tournaments.xml")));
	}

	@Test
	public void gr88ListsByCountdown() throws Exception {
		assertEquals(BY_COUNTDOWN, names(open(Gr88PokerParsingActivity.class, mergeFeed(),
				"http://feeds.gr88.com/upcoming_tournaments.xml")));
	}

	@Test
	public void buldogListsByCountdown() throws Exception {
		// it checks that the current feed can be had, then reads the upcoming one
		assertEquals(BY_COUNTDOWN, names(open(BuldogPokerParsingActivity.class, mergeFeed(),
				"http://feeds.bulldog777.com/current_tournaments.xml", "http://feeds.bulldog777.com/upcoming_tournaments.xml")));
	}

	@Test
	public void acedIsThePdcScreenWithItsRoomAndImage() throws Exception {
		ListActivity aced = open(AcedPokerParsingActivity.class, mergeFeed(), ACED);
		assertEquals(BY_COUNTDOWN, names(aced));
		ImageView image = aced.findViewById(R.id.searchButton);
		assertEquals(R.drawable.acedpoker, shadowOf(image.getDrawable()).getCreatedFromResId());

		AlertDialog details = tap(aced, 0);
		assertEquals("Sooner", shadowOf(details).getTitle().toString());
		assertTrue(shadowOf(details).getMessage().toString().contains("\nRoom: Aced Poker\nSooner\nStart Time:  In 0 Days 01 Hours "));

		ShadowAlertDialog options = options(details);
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
				+ stars("Next day", "10", iso(26, 20)) + stars("Sooner", "2.5", iso(1, 20))
				+ stars("On the hour", "1", iso(3, 1)) + "</tournaments>";
		assertEquals(BY_COUNTDOWN, names(open(PokerStarsParsingActivity1.class, feed, STARS)));
	}

	/** A Cake tournament starting in two days, at that local hour. */
	static String cake(String name, String buyIn, int hour) {
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DATE, 2);
		start.add(Calendar.MINUTE, 20);
		start.set(Calendar.HOUR_OF_DAY, hour);
		return cake(name, buyIn, start.getTime());
	}

	static String cake(String name, String buyIn, Date start) {
		String date = new SimpleDateFormat("E, dd MMMM yyyy HH:mm:ss Z", Locale.ENGLISH).format(start);
		return "<Tournament Description=\"" + name + "\" TournamentId=\"" + name.length() + "\" GuaranteedWinAmount=\"100\""
				+ " GameType=\"Holdem\" LimitType=\"NL\" RegisteredPlayers=\"7\" status=\"Registering\" BuyIn=\"" + buyIn
				+ "\" Fee=\"0\" Currency=\"USD\" StartDate=\"" + date + "\" />";
	}

	@Test
	public void cakeListsByCountdownKeepingTheAfternoonHourInAnyZone() throws Exception {
		// mended: the start was re-formatted with the 0-11 hour, which put 15:xx before 09:xx, and in the
		// device's zone, then read as UTC
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			String feed = "<Tournaments>" + cake("Afternoon", "0", 15) + cake("Dear", "5000", 12) + cake("Morning", "2.5", 9)
					+ cake("On the hour", "1", new Date(System.currentTimeMillis() + (51 * 60 + 1) * 60_000L))
					+ cake("No start", "1", 9).replaceAll("StartDate=\"[^\"]*\"", "StartDate=\"soon\"") + "</Tournaments>";
			ListActivity cake = open(CakePokerParsingActivity.class, feed, CAKE);
			List<String> names = names(cake);
			assertTrue(names.toString(), names.contains("On the hour"));
			assertEquals(" In 02 Days 03 Hours 00 Minutes", text(row(cake, names.indexOf("On the hour")), R.id.Startgame));
			names.remove("On the hour");
			assertEquals(Arrays.asList("Morning", "Afternoon"), names);
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	// The "Server Error" dialog and the "No connection.." toast, once built off the UI thread.

	@Test
	public void pokerStarsShowsServerErrorWhenTheFeedIsMissing() throws Exception {
		open(PokerStarsParsingActivity1.class, null, STARS);
		assertServerErrorShows();
	}

	/** Mended in all: a feed that is no XML, read again for its document, left none, and the screen crashed. */
	@Test
	public void aFeedThatIsNoXmlShowsServerError() throws Exception {
		String page = "<html><body>Down for maintenance";
		showsServerError(CarbonPokerParsingActivity.class, page, ACED);
		showsServerError(PdcPokerParsingActivity.class, page, ACED);
		showsServerError(BlackChipPokerParsingActivity.class, page,
				"http://blackchippoker.feeds.merge-hosting.com/upcoming_tournaments.xml");
		showsServerError(Gr88PokerParsingActivity.class, page, "http://feeds.gr88.com/upcoming_tournaments.xml");
		showsServerError(BuldogPokerParsingActivity.class, page, "http://feeds.bulldog777.com/current_tournaments.xml",
				"http://feeds.bulldog777.com/upcoming_tournaments.xml");
		showsServerError(PokerStarsParsingActivity1.class, page, STARS);
		showsServerError(CakePokerParsingActivity.class, page, CAKE);
	}

	/** Mended in all: the toast was made on the task's thread. */
	@Test
	public void screensSayNoConnectionWhenOffline() throws Exception {
		offline();
		List<Class<? extends ListActivity>> screens = Arrays.asList(BuldogPokerParsingActivity.class,
				BlackChipPokerParsingActivity.class, CarbonPokerParsingActivity.class, BetfredPokerParsingActivity.class,
				CelebPokerParsingActivity.class, NoblePokerParsingActivity.class, SunPokerParsingActivity.class);
		for (int i = 0; i < screens.size(); i++) {
			open(screens.get(i), null);
			assertEquals(screens.get(i).getSimpleName(), i + 1, ShadowToast.shownToastCount());
			assertEquals("No connection..", ShadowToast.getTextOfLatestToast());
		}
	}

	/** The older PokerStars screen, which reads its feed as it starts: one row a tournament. */
	@Test
	public void olderPokerStarsScreenListsEachTournamentOnce() throws Exception {
		FeedServer.install();
		FeedServer.serve(STARS, "<tournaments>" + stars("Later", "0", iso(5, 20)) + stars("Sooner", "2.5", iso(1, 20))
				+ "</tournaments>");
		ListActivity stars = Robolectric.buildActivity(PokerStarsParsingActivity.class).setup().get();
		assertEquals(2, stars.getListAdapter().getCount());
	}
}
