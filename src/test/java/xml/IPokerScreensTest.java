/*
 * Builds an XML tournament feed in one shape, serves it to a room screen through RoomScreens.open,
 * and checks what the screen lists and does. start() composes five tournaments with start times
 * relative to the current UTC time. rows() reads the shown rows back as "name | countdown" so one
 * regex can check both which rows are kept and their order. The later tests reuse the same feed to
 * check the buy-in reload, the "Server Error" dialog for an unreachable or non-XML feed, and the
 * intents started from a tapped row's options.
 */
package xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xml.RoomScreens.chooseBuyIn;
import static xml.RoomScreens.open;
import static xml.RoomScreens.options;
import static xml.RoomScreens.row;
import static xml.RoomScreens.showsServerError;
import static xml.RoomScreens.tap;
import static xml.RoomScreens.text;

import android.app.ListActivity;
import android.content.Intent;
import android.view.View;

import com.facebook.android.R;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import poker.freeroll.agenda.GlobalVars;
import poker.freeroll.agenda.facebook;
import twitter.AndroidTwitterSample;

/**
 * The room screens on iPoker feeds: Bet365, Betfred, BlackBelt, Celeb, Expekt, Noble, Plex, Titan,
 * Poker770, Riva, Sun, Winner and William Hill.
 */
@RunWith(RobolectricTestRunner.class)
public class IPokerScreensTest {
	/**
	 * The hour digit and the minutes are left open because seconds pass between building the feed
	 * and the screen computing its countdown. For example, 1 day 4 hours 30 minutes ahead can show
	 * as 04 Hours 29 Minutes.
	 */
	private static final String TURBO = "Turbo 5 \\| In 01 Days 0\\d Hours \\d\\d Minutes";
	private static final String FREEROLL = "Daily Freeroll \\| In 02 Days 0\\d Hours \\d\\d Minutes";
	/** Whole hours ahead when the screen counts down: its minutes are 00. */
	private static final String ON_THE_HOUR = "On the hour \\| In 02 Days 0\\d Hours 00 Minutes";

	/** A start in the feed's shape ("yyyy-MM-dd HH:mm:ss", UTC) that many days, hours and minutes ahead. */
	private static String in(int days, int hours, int minutes) {
		// Example: at 10:00 UTC, in(1, 4, 30) gives the next day at 14:30:00. The screen reads
		// this text as UTC, so taking "now" in UTC keeps the offset exact.
		return LocalDateTime.now(ZoneOffset.UTC).plusDays(days).plusHours(hours).plusMinutes(minutes)
				.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/**
	 * The added half hour keeps every countdown's minutes away from a whole hour while the test
	 * runs.
	 */
	private static String tournament(String name, String buyIn, int days, int hours) {
		return tournament(name, buyIn, in(days, hours, 30));
	}

	/**
	 * The id is written under three tag spellings, so each of them is present. The registration
	 * start is fixed at half an hour ahead for every tournament.
	 */
	private static String tournament(String name, String buyIn, String start) {
		return "<tournament><id>7</id><ID>7</ID><Id>7</Id><Name>" + name + "</Name><GameType>Holdem</GameType>"
				+ "<LimitType>NL</LimitType><RegistrationCount>12</RegistrationCount><MaxPlayers>500</MaxPlayers>"
				+ "<Status>Registering</Status><Buyin>" + buyIn + "</Buyin><Fee>0.00</Fee><Currency>USD</Currency>"
				+ "<Description>$100 GTD</Description><StartDate>" + start + "</StartDate>"
				+ "<RegistrationStartDate>" + in(0, 0, 30) + "</RegistrationStartDate></tournament>";
	}

	/**
	 * Serves the screen's feed, a $5000 game (soonest), a freeroll, a $5 game, a $50 game whole hours ahead (a
	 * minute more, which passes while the screen loads) and one with no buy-in, and starts the screen.
	 */
	private static <T extends ListActivity> T start(Class<T> screen, String url) throws Exception {
		// The feed order (1d2h, 2d3h30, 1d4h30, 2d3h01, 1d5h30) differs from the expected list, so
		// the screen's sort is exercised. The $50 game at 2d3h01 must come before the freeroll at
		// 2d3h30.
		return open(screen, "<?xml version=\"1.0\"?><tournaments>" + tournament("High Roller", "5000.00", 1, 2)
				+ tournament("Daily Freeroll", "0.00", 2, 3) + tournament("Turbo 5", "5.00", 1, 4)
				+ tournament("On the hour", "50.00", in(2, 3, 1)) + tournament("No buy-in", "", 1, 5) + "</tournaments>", url);
	}

	/** The rows as "name | countdown". */
	private static String rows(ListActivity screen) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < screen.getListAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row view for each position.
			View row = row(screen, i);
			rows.add(text(row, R.id.Name) + " |" + text(row, R.id.Startgame));
		}
		// List.toString yields "[a, b, c]", which is why the patterns match escaped brackets and
		// ", " separators.
		return rows.toString();
	}

	/**
	 * Default filter 0..5000: the 5000 buy-in and the missing one are dropped; rows sorted by the countdown, the one
	 * on the hour kept.
	 */
	private static void listsTheFeed(Class<? extends ListActivity> screen, String url) throws Exception {
		// String.matches must cover the whole text, so any extra row, such as the $5000 game or
		// the one with no buy-in, fails the test.
		String rows = rows(start(screen, url));
		assertTrue(rows, rows.matches("\\[" + TURBO + ", " + ON_THE_HOUR + ", " + FREEROLL + "\\]"));
	}

	@Test
	public void bet365ListsItsFeed() throws Exception {
		// The screen's URL constant is where the feed is served, so the screen's request receives
		// this test's XML.
		listsTheFeed(Bet365PokerParsingActivity.class, Bet365PokerParsingActivity.URL);
	}

	@Test
	public void betfredListsItsFeed() throws Exception {
		listsTheFeed(BetfredPokerParsingActivity.class, BetfredPokerParsingActivity.URL);
	}

	@Test
	public void blackBeltListsItsFeed() throws Exception {
		listsTheFeed(BlackBeltPokerParsingActivity.class, BlackBeltPokerParsingActivity.URL);
	}

	@Test
	public void celebListsItsFeed() throws Exception {
		listsTheFeed(CelebPokerParsingActivity.class, CelebPokerParsingActivity.URL);
	}

	@Test
	public void expektListsItsFeed() throws Exception {
		listsTheFeed(EspekPokerParsingActivity.class, EspekPokerParsingActivity.URL);
	}

	@Test
	public void nobleListsItsFeed() throws Exception {
		listsTheFeed(NoblePokerParsingActivity.class, NoblePokerParsingActivity.URL);
	}

	@Test
	public void plexListsItsFeed() throws Exception {
		listsTheFeed(PlexPokerParsingActivity.class, PlexPokerParsingActivity.URL);
	}

	@Test
	public void titanListsItsFeed() throws Exception {
		listsTheFeed(TitanPokerParsingActivity.class, TitanPokerParsingActivity.URL);
	}

	@Test
	public void poker770ListsItsFeed() throws Exception {
		listsTheFeed(Poker770ParsingActivity.class, Poker770ParsingActivity.URL);
	}

	@Test
	public void rivaListsItsFeed() throws Exception {
		listsTheFeed(RivaPokerParsingActivity.class, RivaPokerParsingActivity.URL);
	}

	@Test
	public void sunListsItsFeed() throws Exception {
		listsTheFeed(SunPokerParsingActivity.class, SunPokerParsingActivity.URL);
	}

	@Test
	public void winnerListsItsFeed() throws Exception {
		listsTheFeed(WinnerPokerParsingActivity.class, WinnerPokerParsingActivity.URL);
	}

	@Test
	public void williamListsItsFeed() throws Exception {
		listsTheFeed(WilliamPokerParsingActivity.class, WilliamPokerParsingActivity.URL);
	}

	@Test
	public void buyInChoiceReloadsWithOnlyThatRange() throws Exception {
		RivaPokerParsingActivity riva = start(RivaPokerParsingActivity.class, RivaPokerParsingActivity.URL);
		chooseBuyIn(riva, 2); // "$0.01 - $5": the freeroll goes, the $5 game stays
		String rows = rows(riva);
		// After the reload only the $5 game is left, and it still carries its countdown.
		assertTrue(rows, rows.matches("\\[" + TURBO + "\\]"));
	}

	/** Mended in both: the dialog was built on the task's thread. */
	@Test
	public void unreachableFeedShowsServerErrorOverAnEmptyList() throws Exception {
		// A null feed removes the address, so the load fails instead of reading an empty document.
		showsServerError(BetfredPokerParsingActivity.class, null, BetfredPokerParsingActivity.URL);
		showsServerError(SunPokerParsingActivity.class, null, SunPokerParsingActivity.URL);
	}

	/** Mended in all: a feed that is no XML gave no document to read, and the screen crashed. */
	@Test
	public void aFeedThatIsNoXmlShowsServerError() throws Exception {
		// The HTML is left unclosed, so it is not well-formed XML.
		String page = "<html><body>Down for maintenance";
		showsServerError(Bet365PokerParsingActivity.class, page, Bet365PokerParsingActivity.URL);
		showsServerError(BetfredPokerParsingActivity.class, page, BetfredPokerParsingActivity.URL);
		showsServerError(BlackBeltPokerParsingActivity.class, page, BlackBeltPokerParsingActivity.URL);
		showsServerError(CelebPokerParsingActivity.class, page, CelebPokerParsingActivity.URL);
		showsServerError(EspekPokerParsingActivity.class, page, EspekPokerParsingActivity.URL);
		showsServerError(NoblePokerParsingActivity.class, page, NoblePokerParsingActivity.URL);
		showsServerError(PlexPokerParsingActivity.class, page, PlexPokerParsingActivity.URL);
		showsServerError(TitanPokerParsingActivity.class, page, TitanPokerParsingActivity.URL);
		showsServerError(Poker770ParsingActivity.class, page, Poker770ParsingActivity.URL);
		showsServerError(RivaPokerParsingActivity.class, page, RivaPokerParsingActivity.URL);
		showsServerError(SunPokerParsingActivity.class, page, SunPokerParsingActivity.URL);
		showsServerError(WinnerPokerParsingActivity.class, page, WinnerPokerParsingActivity.URL);
		showsServerError(WilliamPokerParsingActivity.class, page, WilliamPokerParsingActivity.URL);
	}

	@Test
	public void tappedRowOptionsStartReminderAndShares() throws Exception {
		NoblePokerParsingActivity noble = start(NoblePokerParsingActivity.class, NoblePokerParsingActivity.URL);
		// Row 0 is the $5 game, the soonest kept. Its shown countdown is copied here so the
		// expected text matches the screen exactly.
		String share = "Room: Noble Poker\nTurbo 5\nStart Time: " + text(row(noble, 0), R.id.Startgame)
				+ "\nGame Type: Holdem\nBuyIn: 5.00";
		Intent[] started = new Intent[4];
		for (int option = 0; option < 4; option++) {
			// Clearing the shared value before each option ensures that options 1 and 2 are each
			// checked against what they stored, not what an earlier option left.
			GlobalVars.setVar(null);
			// The row is tapped again for each option, so every click goes to a newly opened
			// options list.
			ShadowAlertDialog options = options(tap(noble, 0));
			assertEquals("Share on", String.valueOf(options.getTitle()));
			options.clickOnItem(option);
			started[option] = shadowOf(noble).getNextStartedActivity();
			// Only these two options are expected to put the share text into GlobalVars before
			// starting their activity.
			if (option == 1 || option == 2) {
				assertEquals(share, GlobalVars.getVar());
			}
		}
		// Option 0 opens a calendar event editor whose title is the share text.
		assertEquals(Intent.ACTION_EDIT, started[0].getAction());
		assertEquals("vnd.android.cursor.item/event", started[0].getType());
		assertEquals(share, started[0].getStringExtra("title"));
		assertEquals(facebook.class.getName(), started[1].getComponent().getClassName());
		assertEquals(AndroidTwitterSample.class.getName(), started[2].getComponent().getClassName());
		assertEquals(Intent.ACTION_CHOOSER, started[3].getAction());
		Intent send = started[3].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The sent text is the share text with one leading space, then two spaces and the app's
		// store page address.
		assertEquals(" " + share + "  https://market.android.com/details?id=poker.freeroll.agenda",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
