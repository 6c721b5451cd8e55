/*
 * Walks the news part of the app: the main menu's btabout button leads to SearchList, a search to
 * MainActivity1's list of feed items, and a tapped item to Descriptiondetail; the keyword list is
 * kept through AddKeyword. Feeds are served by FeedServer, which routeFeeds installs before each
 * test and each test fills or empties for its own address. Results that appear only later are
 * waited for with Await.until.
 */
package rssreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.facebook.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import feedserver.FeedServer;
import poker.freeroll.agenda.MainActivity;
import support.Await;

@RunWith(RobolectricTestRunner.class)
public class NewsSearchTest {

	/** The address MainActivity1.Parse builds for a keyword (spaces as %20). */
	private static String feed(String keyword) {
		return "https://news.google.com/news/feeds?q=" + keyword + "&output=rss&ned=us";
	}

	@Before
	public void routeFeeds() {
		FeedServer.install();
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// Checking the intent's target first makes a wrong screen fail with both class names
		// rather than with a cast error.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The text of each row: the news row's title, or a keyword row's own text. */
	private static List<String> rows(ListView list) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView title = row.findViewById(R.id.title);
			// Keyword rows are a bare TextView with no title child, while news rows hold a child
			// with the id title.
			texts.add((title == null ? (TextView) row : title).getText().toString());
		}
		return texts;
	}

	/** Waits for the rsscustom dialog, checks its title and presses its OK button. */
	private static Dialog okOnRssDialog(Activity screen, int title) {
		// Polling until the latest dialog has an ok view tells the rsscustom dialog apart from any
		// earlier one.
		Await.until(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(screen.getString(title), shadowOf(dialog).getTitle().toString());
		dialog.findViewById(R.id.ok).performClick();
		assertFalse(dialog.isShowing());
		return dialog;
	}

	@Test
	public void newsButtonSearchesATypedKeywordAndATappedTitleShowsItsDescription() throws Exception {
		// The middle item has no description, and the last one wraps HTML and quotes in CDATA.
		FeedServer.serve(feed("poker%20news"), "<rss><channel><title>News</title>"
				+ "<item><title>WSOP opens</title><description>Main event</description></item>"
				+ "<item><title>No description</title></item>" // listed: the descriptions stay in step
				+ "<item><title>EPT in Prague</title><description><![CDATA[<b>Day 1</b> \"done\"]]></description></item>"
				+ "</channel></rss>");
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.btabout).performClick();
		SearchList search = start(SearchList.class, shadowOf(menu).getNextStartedActivity());
		((EditText) search.findViewById(R.id.editsearch)).setText("poker news");
		// The typed "poker news" must reach the feed address as poker%20news, the one served
		// above.
		search.findViewById(R.id.button1).performClick();

		MainActivity1 news = start(MainActivity1.class, shadowOf(search).getNextStartedActivity());
		ListView list = news.findViewById(R.id.listView1);
		// The adapter is set only once the feed has been read, so the list is polled for it.
		Await.until(() -> list.getAdapter() != null);
		assertEquals(Arrays.asList("WSOP opens", "No description", "EPT in Prague"), rows(list));

		// Position 2 must open the third item's description, not one shifted by the item that has
		// none.
		shadowOf(list).performItemClick(2);
		Descriptiondetail detail = start(Descriptiondetail.class, shadowOf(news).getNextStartedActivity());
		WebView page = detail.findViewById(R.id.webview);
		// The WebView gets the description as HTML, with no escaping of tags or quotes.
		assertEquals("<b>Day 1</b> \"done\"", shadowOf(page).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void keywordsAreSavedInOrderSearchedOnTapAndDeletedByLongPress() {
		SearchList search = Robolectric.setupActivity(SearchList.class);
		// The apostrophe in the first keyword runs a single quote through saving, listing and
		// deleting.
		for (String word : new String[] { "Poker's news", "WSOP" }) {
			// PopupMenu only supplies an empty Menu for the screen to inflate its options into.
			Menu menu = new PopupMenu(search, null).getMenu();
			search.onCreateOptionsMenu(menu);
			assertTrue(search.onOptionsItemSelected(menu.findItem(R.id.keyword)));
			AddKeyword add = start(AddKeyword.class, shadowOf(search).getNextStartedActivity());
			((EditText) add.findViewById(R.id.editText1)).setText(word);
			add.findViewById(R.id.button1).performClick();
			// Saving starts a fresh SearchList, which the next round and the asserts below use.
			search = start(SearchList.class, shadowOf(add).getNextStartedActivity());
		}
		ListView list = search.findViewById(R.id.listView1);
		assertEquals(Arrays.asList("Poker's news", "WSOP"), rows(list));

		shadowOf(list).performItemClick(1);
		assertEquals("WSOP", shadowOf(search).getNextStartedActivity().getStringExtra("KeyWord"));

		// The long press is sent straight to the listener for row 0; item 0 of its dialog deletes.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(Arrays.asList("WSOP"), rows(list));
		// A newly opened SearchList shows that the deletion reached the database.
		ListView reopened = Robolectric.setupActivity(SearchList.class).findViewById(R.id.listView1);
		assertEquals(Arrays.asList("WSOP"), rows(reopened));
	}

	@Test
	public void emptySearchAndEmptyKeywordShowTheRsscustomDialog() {
		SearchList search = Robolectric.setupActivity(SearchList.class);
		search.findViewById(R.id.button1).performClick();
		okOnRssDialog(search, R.string.rss_insert);
		assertNull(shadowOf(search).getNextStartedActivity());

		AddKeyword add = Robolectric.setupActivity(AddKeyword.class);
		add.findViewById(R.id.button1).performClick();
		okOnRssDialog(add, R.string.rss_noinsert);
		assertNull(shadowOf(add).getNextStartedActivity());
		// The empty keyword was not saved: a new SearchList lists nothing.
		assertEquals(0, rows((ListView) Robolectric.setupActivity(SearchList.class).findViewById(R.id.listView1)).size());
	}

	@Test
	public void unreachableFeedShowsNoNewsAndOkReturnsToTheKeywords() throws Exception {
		// Removing the address makes the feed unreachable.
		FeedServer.remove(feed("gone"));
		MainActivity1 news = Robolectric.buildActivity(MainActivity1.class,
				new Intent().putExtra("KeyWord", "gone")).setup().get();
		okOnRssDialog(news, R.string.rss_nodata);
		assertTrue(news.isFinishing());
		// OK closes the news screen and returns to SearchList.
		assertEquals(SearchList.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
	}
}
