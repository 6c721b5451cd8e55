package xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.facebook.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import feedserver.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.Await;

@RunWith(RobolectricTestRunner.class)
public class RoomScreensIIITest {

	private static final String COUNTDOWN = " ?In \\d+ Days \\d+ Hours \\d\\d Minutes";

	/** Serves the feed (null: unreachable), starts the screen and waits until its task is done. */
	private static ListActivity open(Class<? extends ListActivity> screen, String url, String feed)
			throws Exception {
		FeedServer.install();
		if (feed == null) {
			FeedServer.remove(url);
		} else {
			FeedServer.serve(url, feed);
		}
		ListActivity activity = Robolectric.buildActivity(screen).setup().get();
		loaded();
		return activity;
	}

	private static void loaded() {
		Await.until(() -> ShadowDialog.getShownDialogs().stream()
				.noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	/** The values under key of the listed rows, in list order. */
	@SuppressWarnings("unchecked")
	private static List<String> column(ListActivity screen, String key) {
		List<String> values = new ArrayList<>();
		for (int i = 0; screen.getListAdapter() != null && i < screen.getListAdapter().getCount(); i++) {
			values.add(((Map<String, String>) screen.getListAdapter().getItem(i)).get(key));
		}
		return values;
	}

	private static void assertCountdowns(List<String> starts) {
		for (String start : starts) {
			assertTrue(start, start.matches(COUNTDOWN));
		}
	}

	/**
	 * A start time in the feed's pattern, read as UTC: now plus the hours and half an hour, so the
	 * minutes of every countdown are positive; negative hours give a start already past.
	 */
	private static String at(String pattern, int hours) {
		long minute = System.currentTimeMillis() / 60_000 * 60_000;
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(minute + (hours * 60 + 30) * 60_000L));
	}

	/** An element of tag; pairs of name and value, names starting with @ being attributes. */
	private static String item(String tag, String... pairs) {
		StringBuilder attributes = new StringBuilder();
		StringBuilder children = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i].startsWith("@")) {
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

	private static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void partyListsBuyInsUnder5000AndTheFreerollFilterKeepsFreeOnes() throws Exception {
		ListActivity party = open(PartyPokerParsingActivity.class, PartyPokerParsingActivity.URL, feed(
				item("Tournament", "Name", "Party Freeroll", "BuyIn", "$0+$0", "StartGameRelative", "In 1 hour"),
				item("Tournament", "Name", "Party Turbo", "BuyIn", "$5+$0.50", "StartGameRelative", "In 2 hours"),
				item("Tournament", "Name", "Party Million", "BuyIn", "$5000+$100", "StartGameRelative", "In 3 hours")));
		assertEquals(Arrays.asList("Party Freeroll", "Party Turbo"), column(party, "Name"));

		shadowOf(party).clickMenuItem(R.id.cat);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		loaded();
		assertEquals(Arrays.asList("Party Freeroll"), column(party, "Name"));
	}

	@Test
	public void unibetListsScheduledTournamentsSoonestFirst() throws Exception {
		String date = "yyyy-MM-dd HH:mm:ss"; // the screen moves it back 3 hours
		ListActivity unibet = open(UnibetParsingActivity.class, UnibetParsingActivity.URL, feed(
				item("Tournament", "Name", "Unibet Daily", "Status", "Scheduled", "BuyInAmount", "500", "StartDate", at(date, 26 + 3)),
				item("Tournament", "Name", "Unibet Free", "Status", "Scheduled", "BuyInAmount", "0", "StartDate", at(date, 5 + 3)),
				item("Tournament", "Name", "Unibet Running", "Status", "Running", "BuyInAmount", "0", "StartDate", at(date, 5 + 3)),
				item("Tournament", "Name", "Unibet Past", "Status", "Scheduled", "BuyInAmount", "0", "StartDate", at(date, -3 + 3))));
		assertEquals(Arrays.asList("Unibet Free", "Unibet Daily"), column(unibet, "Name"));
		assertCountdowns(column(unibet, "StartDate"));
	}

	@Test
	public void euroListsUpcomingUsdBuyInsSoonestFirst() throws Exception {
		String date = "yyyy-MM-dd HH:mm:ss";
		ListActivity euro = open(EuroPokerParsingActivity.class, EuroPokerParsingActivity.URL, feed(
				item("tournament", "@id", "1", "name", "Euro Five", "buyin", "5 USD", "start-time", at(date, 5)),
				item("tournament", "@id", "2", "name", "Euro Free", "buyin", "0 USD", "start-time", at(date, 2)),
				item("tournament", "@id", "3", "name", "Euro Past", "buyin", "0 USD", "start-time", at(date, -3))));
		assertEquals(Arrays.asList("Euro Free", "Euro Five"), column(euro, "name"));
		assertCountdowns(column(euro, "start-time"));
	}

	@Test
	public void bwinListsUpcomingTournaments() throws Exception {
		String date = "yyyyMMddHHmmss";
		ListActivity bwin = open(BwinPokerParsingActivity.class, BwinPokerParsingActivity.URL, feed(
				item("tournament", "@game_id", "7", "name", "Bwin Free", "buyin", "$0+$0", "start", at(date, 2)),
				item("tournament", "@game_id", "8", "name", "Bwin Past", "buyin", "$0+$0", "start", at(date, -3)),
				item("tournament", "@game_id", "9", "name", "Bwin Five", "buyin", "$5+$0.50", "start", at(date, 26))));
		assertEquals(Arrays.asList("Bwin Free", "Bwin Five"), column(bwin, "name"));
		assertCountdowns(column(bwin, "start"));
	}

	@Test
	public void everestListsUpcomingTournaments() throws Exception {
		String date = "yyyy-MM-dd HH:mm";
		ListActivity everest = open(EverestParsingActivity.class, EverestParsingActivity.URL, feed(
				item("TOURNAMENT", "tourney_name", "Everest Daily", "buy_in_total", "$1", "start_date", at(date, 30)),
				item("TOURNAMENT", "tourney_name", "Everest Past", "buy_in_total", "$1", "start_date", at(date, -3)),
				item("TOURNAMENT", "tourney_name", "Everest Free", "buy_in_total", "$0", "start_date", at(date, 2))));
		assertEquals(Arrays.asList("Everest Daily", "Everest Free"), column(everest, "tourney_name"));
		assertCountdowns(column(everest, "start_date"));
	}

	private static String noxFeed(String... names) {
		String date = "MM-dd-yyyy HH:mm"; // the screen moves it back 2 hours
		return feed(item("tournament", "tournament-name", names[0], "buy-in", "0\u20ac", "starttime", at(date, 5 + 2)),
				item("tournament", "tournament-name", names[1], "buy-in", "1,50\u20ac", "starttime", at(date, 2 + 2)),
				item("tournament", "tournament-name", names[2], "buy-in", "5000\u20ac", "starttime", at(date, 2 + 2)));
	}

	@Test
	public void noxListsEuroBuyInsSoonestFirst() throws Exception {
		ListActivity nox = open(NoxPokerParsingActivity.class, NoxPokerParsingActivity.URL,
				noxFeed("Nox Free", "Nox Cheap", "Nox Dear"));
		assertEquals(Arrays.asList("Nox Cheap", "Nox Free"), column(nox, "tournament-name"));
		assertCountdowns(column(nox, "starttime"));
	}

	private static String h24Feed() {
		String date = "M-dd-yyyy HH:mm"; // the screen moves it back 2 hours
		return feed(item("tournament", "tournament-name", "H24 Past", "buy-in", "1\u20ac", "starttime", at(date, -3 + 2)),
				item("tournament", "tournament-name", "H24 Daily", "buy-in", "1\u20ac", "starttime", at(date, 2 + 2)));
	}

	@Test
	public void h24ListsUpcomingTournaments() throws Exception {
		ListActivity h24 = open(H24PokerParsingActivity.class, H24PokerParsingActivity.URL, h24Feed());
		assertEquals(Arrays.asList("H24 Daily"), column(h24, "tournament-name"));
		assertCountdowns(column(h24, "starttime"));
	}

	@Test
	public void poker888ListsBuyInsInCentsSoonestFirst() throws Exception {
		// a 12-hour clock without AM/PM, then moved on 12 hours: starts land 12 or 24 hours later
		String date = "MM/dd/yyyy KK:mm:ss";
		ListActivity poker888 = open(poker888ParsingActivity.class, poker888ParsingActivity.URL, feed(
				item("Tournement", "@Name", "888 Daily", "BuyIn", "500", "Fee", "50", "GuaranteedPrizePool", "10000", "SeatingDateTime", at(date, 40 - 12)),
				item("Tournement", "@Name", "888 Free", "BuyIn", "0", "Fee", "0", "GuaranteedPrizePool", "1000", "SeatingDateTime", at(date, 13 - 12)),
				item("Tournement", "@Name", "888 Dear", "BuyIn", "500000", "Fee", "0", "GuaranteedPrizePool", "1000", "SeatingDateTime", at(date, 13 - 12))));
		assertEquals(Arrays.asList("888 Free", "888 Daily"), column(poker888, "Name"));
		assertEquals(Arrays.asList("0.0", "5.0"), column(poker888, "BuyIn"));
		assertCountdowns(column(poker888, "SeatingDateTime"));
	}

	@Test
	public void aTappedRowOffersReminderAndSharing() throws Exception {
		ListActivity h24 = open(H24PokerParsingActivity.class, H24PokerParsingActivity.URL, h24Feed());
		ListView list = h24.getListView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog options = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("[Add to Reminder, Facebook, Twitter, Other]", Arrays.toString(options.getItems()));

		options.clickOnItem(0);
		Intent reminder = shadowOf(h24).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, reminder.getAction());
		assertTrue(reminder.getStringExtra("title").startsWith("Room: H24 Poker\nH24 Daily\nStart Time:  In 0 Days"));
		options.clickOnItem(3);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(h24).getNextStartedActivity().getAction());
	}

	@Test
	public void bwinSaysNoConnectionWhenOfflineNotForAnEmptyFeed() throws Exception {
		open(BwinPokerParsingActivity.class, BwinPokerParsingActivity.URL, feed());
		assertEquals(0, ShadowToast.shownToastCount());

		offline();
		open(BwinPokerParsingActivity.class, BwinPokerParsingActivity.URL, feed());
		assertEquals("No connection..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noxShowsServerErrorAndNoConnectionOnTheUiThread() throws Exception {
		open(NoxPokerParsingActivity.class, NoxPokerParsingActivity.URL, null);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals("Server Error", shadowOf(error).getTitle().toString());

		offline();
		open(NoxPokerParsingActivity.class, NoxPokerParsingActivity.URL, noxFeed("a", "b", "c"));
		assertEquals("No connection..", ShadowToast.getTextOfLatestToast());
	}
}
