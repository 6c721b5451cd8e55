/*
 * Builds tournament feeds in the different XML shapes of eight room screens and checks each
 * screen's filtering, order and countdowns. item() and feed() write the XML. at() and onTheHour()
 * write start times relative to the current minute, in each screen's own date pattern and read as
 * UTC. Some patterns are shifted by hours that the screen takes off again. column() reads the
 * adapter's row maps under the feed's own tag names. assertListed() compares names in order and
 * requires a countdown for each row. The last tests cover non-XML feeds, the tapped-row options,
 * and the "No connection.." toast shown when the network is taken away.
 */
package xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xml.RoomScreens.assertServerErrorShows;
import static xml.RoomScreens.chooseBuyIn;
import static xml.RoomScreens.offline;
import static xml.RoomScreens.open;
import static xml.RoomScreens.options;
import static xml.RoomScreens.showsServerError;
import static xml.RoomScreens.tap;

import android.app.ListActivity;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoomScreensIIITest {

	/**
	 * The leading space is optional and days are not padded: for example, " In 0 Days 13 Hours 29
	 * Minutes" and "In 1 Days 02 Hours 00 Minutes" both match.
	 */
	private static final String COUNTDOWN = " ?In \\d+ Days \\d+ Hours \\d\\d Minutes";

	/** The values under key of the listed rows, in list order. */
	@SuppressWarnings("unchecked")
	private static List<String> column(ListActivity screen, String key) {
		List<String> values = new ArrayList<>();
		for (int i = 0; i < screen.getListAdapter().getCount(); i++) {
			// Each adapter item is a map from the feed's tag (or attribute) names to text, hence
			// the unchecked cast.
			values.add(((Map<String, String>) screen.getListAdapter().getItem(i)).get(key));
		}
		return values;
	}

	/** The screen lists the names (under nameKey) in this order, each with a countdown (under startKey). */
	private static void assertListed(ListActivity screen, String nameKey, String startKey, String... names) {
		assertEquals(Arrays.asList(names), column(screen, nameKey));
		// Every listed row is checked, so a row whose start could not be turned into a countdown
		// fails here.
		for (String start : column(screen, startKey)) {
			assertTrue(start, start.matches(COUNTDOWN));
		}
	}

	/**
	 * A start time in the feed's pattern, read as UTC: now plus the hours and half an hour, so the
	 * minutes of every countdown are positive; negative hours give a start already past.
	 */
	private static String at(String pattern, int hours) {
		return at(pattern, hours, 30);
	}

	private static String at(String pattern, int hours, int minutes) {
		// Truncating to the whole minute makes the result independent of the seconds. For example,
		// at 10:17:42, at(p, 2, 30) gives 12:47:00.
		long minute = System.currentTimeMillis() / 60_000 * 60_000;
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Without UTC the formatter would use the JVM's default zone, and the screen, which reads
		// the time as UTC, would be off by that zone's offset.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(minute + (hours * 60 + minutes) * 60_000L));
	}

	/**
	 * A start whole hours ahead and a minute more, which passes while the screen loads: its countdown shows 00
	 * minutes. Near the end of a minute it first waits for the next one.
	 */
	private static String onTheHour(String pattern, int hours) throws InterruptedException {
		// Example: at 10:17:50 it waits until 10:18:00. Then onTheHour(p, 3) gives 13:19:00, a
		// countdown of 3 h 0 m and up to 60 s, which leaves at least 15 s for loading before the
		// minutes drop to 59.
		while (System.currentTimeMillis() / 1000 % 60 > 45) {
			Thread.sleep(100);
		}
		return at(pattern, hours, 1);
	}

	/** An element of tag; pairs of name and value, names starting with @ being attributes. */
	private static String item(String tag, String... pairs) {
		StringBuilder attributes = new StringBuilder();
		StringBuilder children = new StringBuilder();
		// Arguments are read two at a time as name then value, so they must come in pairs.
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i].startsWith("@")) {
				// "@id", "1" becomes id="1" on the opening tag. Other names become child elements,
				// as in <name>Euro Five</name>.
				attributes.append(' ').append(pairs[i].substring(1)).append("=\"").append(pairs[i + 1]).append('"');
			} else {
				children.append('<').append(pairs[i]).append('>').append(pairs[i + 1]).append("</").append(pairs[i]).append('>');
			}
		}
		return "<" + tag + attributes + ">" + children + "</" + tag + ">";
	}

	private static String feed(String... items) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><feed>" + String.join("", items) + "</feed>";
	}

	@Test
	public void partyListsBuyInsUnder5000AndTheFreerollFilterKeepsFreeOnes() throws Exception {
		// The buy-ins cover a free entry, a fee part, $5000, one with no fee part, and an empty
		// one.
		ListActivity party = open(PartyPokerParsingActivity.class, feed(
				item("Tournament", "Name", "Party Freeroll", "BuyIn", "$0+$0", "StartGameRelative", "In 1 hour"),
				item("Tournament", "Name", "Party Turbo", "BuyIn", "$5+$0.50", "StartGameRelative", "In 2 hours"),
				item("Tournament", "Name", "Party Million", "BuyIn", "$5000+$100", "StartGameRelative", "In 3 hours"),
				item("Tournament", "Name", "Party Single", "BuyIn", "$1", "StartGameRelative", "In 4 hours"),
				item("Tournament", "Name", "Party No buy-in", "BuyIn", "", "StartGameRelative", "In 5 hours")),
				PartyPokerParsingActivity.URL);
		// a buy-in with no fee part is read, a missing one leaves the tournament out
		assertEquals(Arrays.asList("Party Freeroll", "Party Turbo", "Party Single"), column(party, "Name"));

		// Choice 1 reloads with only free tournaments.
		chooseBuyIn(party, 1);
		assertEquals(Arrays.asList("Party Freeroll"), column(party, "Name"));
	}

	@Test
	public void unibetListsScheduledTournamentsSoonestFirst() throws Exception {
		String date = "yyyy-MM-dd HH:mm:ss"; // the screen moves it back 3 hours
		ListActivity unibet = open(UnibetParsingActivity.class, feed(
				item("Tournament", "Name", "Unibet Daily", "Status", "Scheduled", "BuyInAmount", "500", "StartDate", at(date, 26 + 3)),
				item("Tournament", "Name", "Unibet Free", "Status", "Scheduled", "BuyInAmount", "0", "StartDate", at(date, 5 + 3)),
				item("Tournament", "Name", "Unibet Running", "Status", "Running", "BuyInAmount", "0", "StartDate", at(date, 5 + 3)),
				item("Tournament", "Name", "Unibet Past", "Status", "Scheduled", "BuyInAmount", "0", "StartDate", at(date, -3 + 3)),
				item("Tournament", "Name", "Unibet On the hour", "Status", "Scheduled", "BuyInAmount", "100", "StartDate", onTheHour(date, 6 + 3))),
				UnibetParsingActivity.URL);
		// Sorted by start: 5 h, 6 h 01, 26 h.
		assertListed(unibet, "Name", "StartDate", "Unibet Free", "Unibet On the hour", "Unibet Daily");
	}

	@Test
	public void euroListsUpcomingUsdBuyInsSoonestFirst() throws Exception {
		String date = "yyyy-MM-dd HH:mm:ss";
		ListActivity euro = open(EuroPokerParsingActivity.class, feed(
				item("tournament", "@id", "1", "name", "Euro Five", "buyin", "5 USD", "start-time", at(date, 5)),
				item("tournament", "@id", "2", "name", "Euro Free", "buyin", "0 USD", "start-time", at(date, 2)),
				item("tournament", "@id", "3", "name", "Euro Past", "buyin", "0 USD", "start-time", at(date, -3)),
				item("tournament", "@id", "4", "name", "Euro On the hour", "buyin", "1 USD", "start-time", onTheHour(date, 3))),
				EuroPokerParsingActivity.URL);
		// "Past" (3 h ago) is dropped. The rest are sorted by start: 2 h, 3 h 01, 5 h.
		assertListed(euro, "name", "start-time", "Euro Free", "Euro On the hour", "Euro Five");
	}

	@Test
	public void bwinListsUpcomingTournaments() throws Exception {
		String date = "yyyyMMddHHmmss";
		// Dates are compact, with no separators, as in 20240101123000.
		ListActivity bwin = open(BwinPokerParsingActivity.class, feed(
				item("tournament", "@game_id", "7", "name", "Bwin Free", "buyin", "$0+$0", "start", at(date, 2)),
				item("tournament", "@game_id", "8", "name", "Bwin Past", "buyin", "$0+$0", "start", at(date, -3)),
				item("tournament", "@game_id", "9", "name", "Bwin Five", "buyin", "$5+$0.50", "start", at(date, 26)),
				item("tournament", "@game_id", "10", "name", "Bwin On the hour", "buyin", "$1", "start", onTheHour(date, 3)),
				item("tournament", "@game_id", "11", "name", "Bwin Free entry", "buyin", "$0", "start", at(date, 4)),
				item("tournament", "@game_id", "12", "name", "Bwin No buy-in", "start", at(date, 4)),
				item("tournament", "@game_id", "13", "name", "Bwin No start", "buyin", "$0+$0", "start", "soon")),
				BwinPokerParsingActivity.URL);
		// buy-ins with no fee part are read; no buy-in or no readable start leaves the tournament out
		assertListed(bwin, "name", "start", "Bwin Free", "Bwin Five", "Bwin On the hour", "Bwin Free entry");
	}

	@Test
	public void everestListsUpcomingTournaments() throws Exception {
		String date = "yyyy-MM-dd HH:mm";
		ListActivity everest = open(EverestParsingActivity.class, feed(
				item("TOURNAMENT", "tourney_name", "Everest Daily", "buy_in_total", "$1", "start_date", at(date, 30)),
				item("TOURNAMENT", "tourney_name", "Everest Past", "buy_in_total", "$1", "start_date", at(date, -3)),
				item("TOURNAMENT", "tourney_name", "Everest Free", "buy_in_total", "$0", "start_date", at(date, 2)),
				item("TOURNAMENT", "tourney_name", "Everest On the hour", "buy_in_total", "$1", "start_date", onTheHour(date, 3)),
				item("TOURNAMENT", "tourney_name", "Everest No start", "buy_in_total", "$1", "start_date", "soon")),
				EverestParsingActivity.URL);
		// Also expected in feed order (30 h, 2 h, 3 h). "Past" and the unreadable "soon" are
		// dropped.
		assertListed(everest, "tourney_name", "start_date", "Everest Daily", "Everest Free", "Everest On the hour");
	}

	private static String noxFeed(String... names) throws InterruptedException {
		String date = "MM-dd-yyyy HH:mm"; // the screen moves it back 2 hours
		// The three names are parameters so a later test can reuse the same shape. The €1,50
		// buy-in uses a decimal comma.
		return feed(item("tournament", "tournament-name", names[0], "buy-in", "0\u20ac", "starttime", at(date, 5 + 2)),
				item("tournament", "tournament-name", names[1], "buy-in", "1,50\u20ac", "starttime", at(date, 2 + 2)),
				item("tournament", "tournament-name", names[2], "buy-in", "5000\u20ac", "starttime", at(date, 2 + 2)),
				item("tournament", "tournament-name", "Nox On the hour", "buy-in", "1\u20ac", "starttime", onTheHour(date, 3 + 2)));
	}

	@Test
	public void noxListsEuroBuyInsSoonestFirst() throws Exception {
		ListActivity nox = open(NoxPokerParsingActivity.class, noxFeed("Nox Free", "Nox Cheap", "Nox Dear"),
				NoxPokerParsingActivity.URL);
		// Sorted by start, with the €5000 row dropped: 2 h, 3 h 01, 5 h.
		assertListed(nox, "tournament-name", "starttime", "Nox Cheap", "Nox On the hour", "Nox Free");
	}

	private static String h24Feed() throws InterruptedException {
		// A one-letter month pattern accepts a month with no leading zero.
		String date = "M-dd-yyyy HH:mm"; // the screen moves it back 2 hours
		return feed(item("tournament", "tournament-name", "H24 Past", "buy-in", "1\u20ac", "starttime", at(date, -3 + 2)),
				item("tournament", "tournament-name", "H24 Daily", "buy-in", "1\u20ac", "starttime", at(date, 2 + 2)),
				item("tournament", "tournament-name", "H24 On the hour", "buy-in", "1\u20ac", "starttime", onTheHour(date, 3 + 2)),
				item("tournament", "tournament-name", "H24 No start", "buy-in", "1\u20ac", "starttime", "soon"));
	}

	@Test
	public void h24ListsUpcomingTournaments() throws Exception {
		ListActivity h24 = open(H24PokerParsingActivity.class, h24Feed(), H24PokerParsingActivity.URL);
		// The past row and the one with the unreadable "soon" are left out.
		assertListed(h24, "tournament-name", "starttime", "H24 Daily", "H24 On the hour");
	}

	@Test
	public void poker888ListsBuyInsInCentsSoonestFirst() throws Exception {
		String date = "MM/dd/yyyy HH:mm:ss";
		// Buy-ins and fees are in cents, so 500 is read as 5.0 and 500000 as 5000.0, which drops
		// "888 Dear".
		ListActivity poker888 = open(poker888ParsingActivity.class, feed(
				item("Tournement", "@Name", "888 Daily", "BuyIn", "500", "Fee", "50", "GuaranteedPrizePool", "10000", "SeatingDateTime", at(date, 40)),
				item("Tournement", "@Name", "888 Free", "BuyIn", "0", "Fee", "0", "GuaranteedPrizePool", "1000", "SeatingDateTime", at(date, 13)),
				item("Tournement", "@Name", "888 Dear", "BuyIn", "500000", "Fee", "0", "GuaranteedPrizePool", "1000", "SeatingDateTime", at(date, 13)),
				item("Tournement", "@Name", "888 No prize", "BuyIn", "0", "Fee", "0", "GuaranteedPrizePool", "", "SeatingDateTime", at(date, 13)),
				item("Tournement", "@Name", "888 No start", "BuyIn", "0", "Fee", "0", "GuaranteedPrizePool", "1000", "SeatingDateTime", "soon"),
				item("Tournement", "@Name", "888 On the hour", "BuyIn", "100", "Fee", "0", "GuaranteedPrizePool", "1000", "SeatingDateTime", onTheHour(date, 25))),
				poker888ParsingActivity.URL);
		// the rows that can't be read are left out, the others listed
		assertListed(poker888, "Name", "SeatingDateTime", "888 Free", "888 On the hour", "888 Daily");
		// Values are in list order: Free 0, On the hour 100 cents, Daily 500 cents.
		assertEquals(Arrays.asList("0.0", "1.0", "5.0"), column(poker888, "BuyIn"));
		// 12 hours apart, one starts before noon and one after: both on the 24-hour clock
		List<String> starts = column(poker888, "SeatingDateTime");
		assertTrue(starts.get(0), starts.get(0).matches(" In 0 Days 13 Hours \\d\\d Minutes"));
		// 25 h and one minute ahead, counted down on loading, gives exactly 1 day 1 hour 00
		// minutes.
		assertEquals(" In 01 Days 01 Hours 00 Minutes", starts.get(1));
	}

	/** Mended in all: a feed that is no XML left no document to read, and the screen crashed. */
	@Test
	public void aFeedThatIsNoXmlShowsServerError() throws Exception {
		String page = "<html><body>Down for maintenance";
		// Each of the eight screens is checked in turn. showsServerError dismisses the dialog so
		// the next screen's dialog is seen fresh.
		showsServerError(PartyPokerParsingActivity.class, page, PartyPokerParsingActivity.URL);
		showsServerError(UnibetParsingActivity.class, page, UnibetParsingActivity.URL);
		showsServerError(EuroPokerParsingActivity.class, page, EuroPokerParsingActivity.URL);
		showsServerError(BwinPokerParsingActivity.class, page, BwinPokerParsingActivity.URL);
		showsServerError(EverestParsingActivity.class, page, EverestParsingActivity.URL);
		showsServerError(NoxPokerParsingActivity.class, page, NoxPokerParsingActivity.URL);
		showsServerError(H24PokerParsingActivity.class, page, H24PokerParsingActivity.URL);
		showsServerError(poker888ParsingActivity.class, page, poker888ParsingActivity.URL);
	}

	@Test
	public void aTappedRowOffersReminderAndSharing() throws Exception {
		ListActivity h24 = open(H24PokerParsingActivity.class, h24Feed(), H24PokerParsingActivity.URL);
		// Row 0 is "H24 Daily", the only row ahead of the one on the hour.
		ShadowAlertDialog options = options(tap(h24, 0));
		assertEquals("[Add to Reminder, Facebook, Twitter, Other]", Arrays.toString(options.getItems()));

		options.clickOnItem(0);
		Intent reminder = shadowOf(h24).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, reminder.getAction());
		// The two spaces after "Start Time:" come from the countdown's own leading space.
		assertTrue(reminder.getStringExtra("title").startsWith("Room: H24 Poker\nH24 Daily\nStart Time:  In 0 Days"));
		options.clickOnItem(3);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(h24).getNextStartedActivity().getAction());
	}

	@Test
	public void bwinSaysNoConnectionWhenOfflineNotForAnEmptyFeed() throws Exception {
		open(BwinPokerParsingActivity.class, feed(), BwinPokerParsingActivity.URL);
		// An empty but readable feed lists nothing without any toast.
		assertEquals(0, ShadowToast.shownToastCount());

		offline();
		// With no active network the same empty feed now brings the "No connection.." toast.
		open(BwinPokerParsingActivity.class, feed(), BwinPokerParsingActivity.URL);
		assertEquals("No connection..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noxShowsServerErrorAndNoConnectionOnTheUiThread() throws Exception {
		// A null feed makes the address unreachable, which brings "Server Error".
		open(NoxPokerParsingActivity.class, null, NoxPokerParsingActivity.URL);
		assertServerErrorShows();

		offline();
		// A valid feed is served, so the toast comes from being offline, not from the feed.
		open(NoxPokerParsingActivity.class, noxFeed("a", "b", "c"), NoxPokerParsingActivity.URL);
		assertEquals("No connection..", ShadowToast.getTextOfLatestToast());
	}
}
