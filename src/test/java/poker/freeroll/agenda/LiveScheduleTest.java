/*
 * Checks the LiveSchedule room list against the ROOMS table: the names and icons it shows, the
 * screen and GlobalVars1 value each tap yields, the dialog shown instead when there is no
 * connected network, and how the main menu reaches it through a one-tab PokerFreerollActivity.
 * Rows are built straight from the list's adapter, so every room is checked whether or not it fits
 * on screen. Each tap test starts a fresh LiveSchedule, because a successful tap finishes the one
 * it was made on.
 */
package poker.freeroll.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import xml.AcedPokerParsingActivity;
import xml.Bet365PokerParsingActivity;
import xml.BetfredPokerParsingActivity;
import xml.BlackBeltPokerParsingActivity;
import xml.BlackChipPokerParsingActivity;
import xml.BuldogPokerParsingActivity;
import xml.BwinPokerParsingActivity;
import xml.CakePokerParsingActivity;
import xml.CarbonPokerParsingActivity;
import xml.CelebPokerParsingActivity;
import xml.EspekPokerParsingActivity;
import xml.EuroPokerParsingActivity;
import xml.EverestParsingActivity;
import xml.Gr88PokerParsingActivity;
import xml.H24PokerParsingActivity;
import xml.NoblePokerParsingActivity;
import xml.NoxPokerParsingActivity;
import xml.PartyPokerParsingActivity;
import xml.PdcPokerParsingActivity;
import xml.PlexPokerParsingActivity;
import xml.Poker770ParsingActivity;
import xml.poker888ParsingActivity;
import xml.PokerStarsParsingActivity1;
import xml.RivaPokerParsingActivity;
import xml.SunPokerParsingActivity;
import xml.TitanPokerParsingActivity;
import xml.UnibetParsingActivity;
import xml.WilliamPokerParsingActivity;
import xml.WinnerPokerParsingActivity;

@RunWith(RobolectricTestRunner.class)
public class LiveScheduleTest {
	/** Each room of res/raw/rooms.xml: RoomId, RoomName, and the screen LiveSchedule opens for it. */
	private static final Object[][] ROOMS = {
			{ "1", "Party Poker", PartyPokerParsingActivity.class },
			{ "2", "Unibet Poker", UnibetParsingActivity.class },
			{ "3", "Carbon Poker", CarbonPokerParsingActivity.class },
			{ "4", "Aced Poker", AcedPokerParsingActivity.class },
			{ "5", "Pdc Poker", PdcPokerParsingActivity.class },
			{ "6", "BlackChip Poker", BlackChipPokerParsingActivity.class },
			{ "7", "PokerStars", PokerStarsParsingActivity1.class },
			{ "8", "EuroPoker", EuroPokerParsingActivity.class },
			{ "9", "Gr88 Poker", Gr88PokerParsingActivity.class },
			{ "10", "Buldog Poker", BuldogPokerParsingActivity.class },
			{ "11", "Bwin Poker", BwinPokerParsingActivity.class },
			{ "12", "Everest", EverestParsingActivity.class },
			{ "13", "NoxWin Poker", NoxPokerParsingActivity.class },
			{ "14", "H24 Poker", H24PokerParsingActivity.class },
			{ "15", "Bet365 Poker", Bet365PokerParsingActivity.class },
			{ "16", "BlackBelt Poker", BlackBeltPokerParsingActivity.class },
			{ "17", "Espekt Poker", EspekPokerParsingActivity.class },
			{ "18", "Titan Poker", TitanPokerParsingActivity.class },
			{ "19", "Poker770", Poker770ParsingActivity.class },
			{ "20", "Riva Poker", RivaPokerParsingActivity.class },
			{ "21", "Sun Poker", SunPokerParsingActivity.class },
			{ "22", "Winner Poker", WinnerPokerParsingActivity.class },
			{ "23", "William Hill Poker", WilliamPokerParsingActivity.class },
			{ "24", "Betfred Poker", BetfredPokerParsingActivity.class },
			{ "25", "888 Poker", poker888ParsingActivity.class },
			{ "26", "Poker Plex", PlexPokerParsingActivity.class },
			{ "27", "Noble Poker", NoblePokerParsingActivity.class },
			{ "28", "Celeb Poker", CelebPokerParsingActivity.class },
			{ "29", "Cake Poker", CakePokerParsingActivity.class } };

	/** The rows LiveSchedule's adapter makes, in list order. */
	private static List<View> rows(LiveSchedule list) {
		// getView with no recycled view inflates a new row for each position, so all positions are
		// covered, not only those the ListView has laid out.
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getListAdapter().getCount(); i++) {
			rows.add(list.getListAdapter().getView(i, null, list.getListView()));
		}
		return rows;
	}

	private static String name(View row) {
		// Rows are matched on their lastName text, which holds the room's name.
		return ((TextView) row.findViewById(R.id.lastName)).getText().toString();
	}

	private static View row(LiveSchedule list, String name) {
		for (View row : rows(list)) {
			if (name(row).equals(name)) {
				return row;
			}
		}
		// A room with no row fails the test with its name rather than with a null pointer.
		throw new AssertionError("no row for " + name);
	}

	@Test
	public void listsTheRoomsByNameWithTheirIcons() {
		List<String> expected = new ArrayList<>();
		for (Object[] room : ROOMS) {
			expected.add((String) room[1]);
		}
		// Sorting uses String order by character code. "888 Poker" comes first because digits
		// precede letters, "Bet365 Poker" precedes "Betfred Poker" because '3' precedes 'f', and
		// "Poker Plex", "Poker770", "PokerStars" follow in that order because space < '7' < 'S'.
		Collections.sort(expected);
		List<String> shown = new ArrayList<>();
		for (View row : rows(Robolectric.setupActivity(LiveSchedule.class))) {
			shown.add(name(row));
			// The cast fails unless the icon is a bitmap, and the message names the room whose
			// icon is missing.
			BitmapDrawable icon = (BitmapDrawable) ((ImageView) row.findViewById(R.id.country_icon)).getDrawable();
			assertNotNull(name(row), icon);
			assertNotNull(name(row), icon.getBitmap());
		}
		// Comparing whole lists checks order and count too, so an extra or repeated row fails.
		assertEquals(expected, shown);
	}

	@Test
	public void tappingARoomOpensItsScreen() {
		for (Object[] room : ROOMS) {
			LiveSchedule list = Robolectric.setupActivity(LiveSchedule.class);
			row(list, (String) room[1]).performClick();
			Intent started = shadowOf(list).getNextStartedActivity();
			assertNotNull("room " + room[0], started);
			// The started intent names a class; comparing names checks the screen without starting
			// it.
			assertEquals("room " + room[0], ((Class<?>) room[2]).getName(), started.getComponent().getClassName());
			// GlobalVars1 must hold the RoomId string, e.g. "7" after tapping PokerStars.
			assertEquals(room[0], GlobalVars1.getVar());
			// The list closes itself after opening the room's screen.
			assertTrue(list.isFinishing());
		}
	}

	@Test
	public void withoutAConnectedNetworkATapOnlyShowsNoInternetConnection() {
		NetworkInfo disconnected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		// Both no active network (null) and a disconnected Wi-Fi network must block the tap.
		for (NetworkInfo network : new NetworkInfo[] { null, disconnected }) {
			LiveSchedule list = Robolectric.setupActivity(LiveSchedule.class);
			// The network is set on the new activity's ConnectivityManager before the tap, so the
			// check made on tap sees it.
			shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
			// Cleared so that the dialog read below can only come from this tap.
			ShadowAlertDialog.reset();
			row(list, "Bet365 Poker").performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(dialog);
			assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
			// Without a network nothing is started, and the list stays open.
			assertNull(shadowOf(list).getNextStartedActivity());
			assertFalse(list.isFinishing());
		}
	}

	@Test
	public void liveScheduleButtonOpensOneTabHoldingTheRoomList() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.btlocal).performClick();
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(PokerFreerollActivity.class.getName(), started.getComponent().getClassName());
		// Built from the started intent, as the system would start it.
		PokerFreerollActivity tabs = Robolectric.buildActivity(PokerFreerollActivity.class, started).setup().get();
		// Under Robolectric the TabHost keeps its specs in its shadow and starts no tab's activity.
		TabHost host = tabs.getTabHost();
		// tabSpecs is a private field of the shadow, read by reflection; its size of 1 means one
		// tab was added.
		assertEquals(1, ReflectionHelpers.<List<?>>getField(shadowOf(host), "tabSpecs").size());
		TabHost.TabSpec tab = shadowOf(host).getCurrentTabSpec();
		assertEquals("Live Schedule", shadowOf(tab).getIndicatorLabel());
		Intent content = shadowOf(tab).getContentAsIntent();
		assertEquals(LiveSchedule.class.getName(), content.getComponent().getClassName());
		// The tab's content intent yields a LiveSchedule whose adapter holds all 29 rooms.
		assertEquals(ROOMS.length, rows(Robolectric.buildActivity(LiveSchedule.class, content).setup().get()).size());
	}
}
