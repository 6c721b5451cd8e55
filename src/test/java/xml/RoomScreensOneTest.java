package xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.R;

import feedserver.FeedServer;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import poker.freeroll.agenda.GlobalVars;
import poker.freeroll.agenda.facebook;
import support.Await;
import twitter.AndroidTwitterSample;

/** The iPoker-feed room screens of "Room screens I": Bet365, Betfred, BlackBelt, Celeb, Expekt, Noble, Plex. */
@RunWith(RobolectricTestRunner.class)
public class RoomScreensOneTest {

	/** The feed's tournaments: name, buy-in, whole days to the start (plus some hours and 30 minutes). */
	private static final Object[][] TOURNAMENTS = {
			{ "Daily Freeroll", "0", 2 }, { "Micro Turbo", "3", 1 }, { "High Roller", "5000", 1 } };

	private static String address(String room) {
		return "http://www.ipoker.com/next-tournaments/" + room + "-next-tournaments.XML";
	}

	/** Serves the room's feed in the iPoker format: StartDate "yyyy-MM-dd HH:mm:ss" in UTC. */
	private static void serve(String room) throws Exception {
		StringBuilder xml = new StringBuilder("<tournaments>");
		int id = 1;
		for (Object[] t : TOURNAMENTS) {
			String start = LocalDateTime.now(ZoneOffset.UTC).plusDays((Integer) t[2]).plusHours(2 + id).plusMinutes(30)
					.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
			xml.append("<tournament><id>").append(id).append("</id><Name>").append(t[0])
					.append("</Name><RegistrationCount>12</RegistrationCount><MaxPlayers>500</MaxPlayers><ID>")
					.append(900 + id++).append("</ID><Buyin>").append(t[1]).append("</Buyin><Fee>0</Fee>")
					.append("<Currency>USD</Currency><Description>$100 GTD</Description><StartDate>").append(start)
					.append("</StartDate></tournament>");
		}
		FeedServer.install();
		FeedServer.serve(address(room), xml.append("</tournaments>").toString());
	}

	/** Starts the screen on its served feed and waits until its progress dialog is gone. */
	private static ListActivity start(Class<? extends ListActivity> screen, String room) throws Exception {
		serve(room);
		ListActivity activity = Robolectric.buildActivity(screen).setup().get();
		awaitLoaded();
		return activity;
	}

	private static void awaitLoaded() {
		Dialog progress = ShadowDialog.getLatestDialog();
		Await.until(() -> !progress.isShowing());
	}

	private static View row(ListActivity activity, int position) {
		return activity.getListAdapter().getView(position, null, activity.getListView());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The rows as "name|countdown", checking each countdown's shape and its whole days. */
	private static List<String> rows(ListActivity activity) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < activity.getListAdapter().getCount(); i++) {
			View row = row(activity, i);
			String name = text(row, R.id.Name);
			String countdown = text(row, R.id.Startgame);
			for (Object[] t : TOURNAMENTS) {
				if (t[0].equals(name)) {
					assertTrue(countdown, countdown.matches(" In 0" + t[2] + " Days \\d\\d Hours \\d\\d Minutes"));
				}
			}
			rows.add(name + "|" + countdown.substring(0, 11));
		}
		return rows;
	}

	/** Default filter 0..5000: the 5000 buy-in is dropped; rows sorted by the countdown. */
	private static void listsTheFeed(Class<? extends ListActivity> screen, String room) throws Exception {
		assertEquals(List.of("Micro Turbo| In 01 Days", "Daily Freeroll| In 02 Days"), rows(start(screen, room)));
	}

	@Test
	public void bet365ListsItsFeed() throws Exception {
		listsTheFeed(Bet365PokerParsingActivity.class, "bet365poker");
	}

	@Test
	public void betfredListsItsFeed() throws Exception {
		listsTheFeed(BetfredPokerParsingActivity.class, "betfred");
	}

	@Test
	public void blackBeltListsItsFeed() throws Exception {
		listsTheFeed(BlackBeltPokerParsingActivity.class, "blackbeltpoker");
	}

	@Test
	public void celebListsItsFeed() throws Exception {
		listsTheFeed(CelebPokerParsingActivity.class, "celebpoker");
	}

	@Test
	public void expektListsItsFeed() throws Exception {
		listsTheFeed(EspekPokerParsingActivity.class, "expektpoker");
	}

	@Test
	public void nobleListsItsFeed() throws Exception {
		listsTheFeed(NoblePokerParsingActivity.class, "noblepoker");
	}

	@Test
	public void plexListsItsFeed() throws Exception {
		listsTheFeed(PlexPokerParsingActivity.class, "pokerplex");
	}

	@Test
	public void buyInChoiceReloadsWithOnlyThatRange() throws Exception {
		ListActivity screen = start(PlexPokerParsingActivity.class, "pokerplex");
		shadowOf(screen).clickMenuItem(R.id.cat);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // "$0.01 - $5"
		awaitLoaded();
		assertEquals(List.of("Micro Turbo| In 01 Days"), rows(screen));
	}

	@Test
	public void unreachableFeedShowsServerError() throws Exception {
		FeedServer.install();
		FeedServer.remove(address("betfred"));
		Robolectric.buildActivity(BetfredPokerParsingActivity.class).setup();
		Await.until(() -> "Server Error".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void tappedRowOptionsStartReminderAndShares() throws Exception {
		ListActivity screen = start(NoblePokerParsingActivity.class, "noblepoker");
		ListView list = screen.getListView();
		View row = row(screen, 0);
		String share = "Room: Noble Poker\nMicro Turbo\nStart Time: " + text(row, R.id.Startgame)
				+ "\nGame Type: Holdem\nBuyIn: 3";
		Intent[] started = new Intent[4];
		for (int option = 0; option < 4; option++) {
			GlobalVars.setVar(null);
			list.performItemClick(row, 0, 0);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Share on", String.valueOf(shadowOf(options).getTitle()));
			shadowOf(options).clickOnItem(option);
			started[option] = shadowOf(screen).getNextStartedActivity();
			if (option == 1 || option == 2) {
				assertEquals(share, GlobalVars.getVar());
			}
		}
		assertEquals(Intent.ACTION_EDIT, started[0].getAction());
		assertEquals("vnd.android.cursor.item/event", started[0].getType());
		assertEquals(share, started[0].getStringExtra("title"));
		assertEquals(facebook.class.getName(), started[1].getComponent().getClassName());
		assertEquals(AndroidTwitterSample.class.getName(), started[2].getComponent().getClassName());
		assertEquals(Intent.ACTION_CHOOSER, started[3].getAction());
		Intent send = started[3].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(" " + share + "  https://market.android.com/details?id=poker.freeroll.agenda",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
