package xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.facebook.android.R;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import feedserver.FeedServer;
import poker.freeroll.agenda.GlobalVars;
import poker.freeroll.agenda.facebook;
import support.Await;
import twitter.AndroidTwitterSample;

/** Room screens 18 to 23: Titan, Poker770, Riva, Sun, Winner and William Hill (iPoker feeds). */
@RunWith(RobolectricTestRunner.class)
public class Rooms1bScreensTest {
	private static final String COUNTDOWN = " In 0\\d Days 0\\d Hours \\d\\d Minutes";

	@Before
	public void install() {
		FeedServer.install();
	}

	/** A start time in the feed's shape ("yyyy-MM-dd HH:mm:ss", UTC) that many hours ahead. */
	private static String in(int hours) {
		return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC)
				.format(Instant.now().plus(Duration.ofMinutes(hours * 60 + 30)));
	}

	private static String tournament(String name, String buyin, int hours) {
		return "<tournament><ID>7</ID><Id>7</Id><Name>" + name + "</Name><GameType>Holdem</GameType>"
				+ "<LimitType>NL</LimitType><RegistrationCount>12</RegistrationCount><MaxPlayers>500</MaxPlayers>"
				+ "<Status>Registering</Status><Buyin>" + buyin + "</Buyin><Fee>0.00</Fee><Currency>USD</Currency>"
				+ "<Description>$100 GTD</Description><StartDate>" + in(hours) + "</StartDate>"
				+ "<RegistrationStartDate>" + in(0) + "</RegistrationStartDate></tournament>";
	}

	/** Serves a feed of a freeroll (29 h ahead), a $5 game (53 h) and a $5000 one, then starts the screen. */
	private static <T extends ListActivity> T start(Class<T> screen, String url) throws Exception {
		FeedServer.serve(url, "<?xml version=\"1.0\"?><tournaments>" + tournament("High Roller", "5000.00", 10)
				+ tournament("Turbo 5", "5.00", 53) + tournament("Daily Freeroll", "0.00", 29) + "</tournaments>");
		T activity = Robolectric.buildActivity(screen).setup().get();
		loaded(activity);
		return activity;
	}

	/** Waits until the screen's progress dialog is dismissed and its list attached. */
	private static void loaded(ListActivity activity) {
		Await.until(() -> {
			try {
				return !((ProgressDialog) activity.getClass().getField("progressDialog").get(activity)).isShowing()
						&& activity.getListAdapter() != null;
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
	}

	private static View row(ListActivity activity, int position) {
		return activity.getListAdapter().getView(position, null, activity.getListView());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The rows as "name | countdown". */
	private static List<String> rows(ListActivity activity) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < activity.getListAdapter().getCount(); i++) {
			View row = row(activity, i);
			rows.add(text(row, R.id.Name) + " |" + text(row, R.id.Startgame));
		}
		return rows;
	}

	private static void assertListsFreerollAndTurbo(ListActivity activity) {
		List<String> rows = rows(activity);
		assertEquals(rows.toString(), 2, rows.size());
		assertTrue(rows.get(0), rows.get(0).matches("Daily Freeroll \\|" + COUNTDOWN));
		assertTrue(rows.get(1), rows.get(1).matches("Turbo 5 \\|" + COUNTDOWN));
	}

	@Test
	public void titanListsItsFeed() throws Exception {
		assertListsFreerollAndTurbo(start(TitanPokerParsingActivity.class, TitanPokerParsingActivity.URL));
	}

	@Test
	public void poker770ListsItsFeed() throws Exception {
		assertListsFreerollAndTurbo(start(Poker770ParsingActivity.class, Poker770ParsingActivity.URL));
	}

	@Test
	public void rivaListsItsFeed() throws Exception {
		assertListsFreerollAndTurbo(start(RivaPokerParsingActivity.class, RivaPokerParsingActivity.URL));
	}

	@Test
	public void sunListsItsFeed() throws Exception {
		assertListsFreerollAndTurbo(start(SunPokerParsingActivity.class, SunPokerParsingActivity.URL));
	}

	@Test
	public void winnerListsItsFeed() throws Exception {
		assertListsFreerollAndTurbo(start(WinnerPokerParsingActivity.class, WinnerPokerParsingActivity.URL));
	}

	@Test
	public void williamListsItsFeed() throws Exception {
		assertListsFreerollAndTurbo(start(WilliamPokerParsingActivity.class, WilliamPokerParsingActivity.URL));
	}

	@Test
	public void buyInChoiceReloadsOnlyThatRange() throws Exception {
		RivaPokerParsingActivity riva = start(RivaPokerParsingActivity.class, RivaPokerParsingActivity.URL);
		Menu menu = new PopupMenu(riva, riva.getListView()).getMenu();
		riva.onCreateOptionsMenu(menu);
		assertTrue(riva.onOptionsItemSelected(menu.findItem(R.id.cat)));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // $0.01 - $5
		loaded(riva);
		List<String> rows = rows(riva);
		assertEquals(rows.toString(), 1, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("Turbo 5 |"));
	}

	@Test
	public void feedThatCannotBeHadShowsServerError() throws Exception {
		FeedServer.remove(SunPokerParsingActivity.URL);
		SunPokerParsingActivity sun = Robolectric.buildActivity(SunPokerParsingActivity.class).setup().get();
		loaded(sun);
		Await.until(() -> "Server Error".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		assertEquals(0, sun.getListAdapter().getCount());
	}

	@Test
	public void rowOptionsShareTheRowsText() throws Exception {
		WilliamPokerParsingActivity william = start(WilliamPokerParsingActivity.class, WilliamPokerParsingActivity.URL);
		View row = row(william, 1);
		String share = "Room: Bet365 Poker\nTurbo 5\nStart Time: " + text(row, R.id.Startgame)
				+ "\nGame Type: Holdem\nBuyIn: 5.00";
		List<Intent> started = new ArrayList<>();
		for (int option = 0; option < 4; option++) {
			GlobalVars.setVar(null);
			ListView list = william.getListView();
			list.performItemClick(row, 1, 1);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			Await.until(() -> "Share on".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
			started.add(shadowOf(william).getNextStartedActivity());
			if (option == 1 || option == 2) {
				assertEquals(share, GlobalVars.getVar());
			}
		}
		assertEquals(Intent.ACTION_EDIT, started.get(0).getAction());
		assertEquals("vnd.android.cursor.item/event", started.get(0).getType());
		assertEquals(share, started.get(0).getStringExtra("title"));
		assertEquals(facebook.class.getName(), started.get(1).getComponent().getClassName());
		assertEquals(AndroidTwitterSample.class.getName(), started.get(2).getComponent().getClassName());
		assertEquals(Intent.ACTION_CHOOSER, started.get(3).getAction());
		Intent send = started.get(3).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(" " + share + "  https://market.android.com/details?id=poker.freeroll.agenda",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
