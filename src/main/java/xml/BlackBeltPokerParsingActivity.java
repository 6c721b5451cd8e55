/*
 * Downloads an XML feed of upcoming tournaments and shows in a list those whose buy-in falls in a
 * chosen range, each with a countdown to its start. onCreate and Dialog set the shared range
 * fields filter and filter1, show a progress dialog and start GetDataTask, so the range must be
 * set before execute because the background thread reads it. The task fetches and parses the feed,
 * builds one map per tournament, keeps the matching ones and sorts them; onPostExecute appends
 * them to menuItems and reattaches adapter. Tapping a row builds share text from that row's shown
 * fields and offers a calendar reminder, Facebook, Twitter or a system share.
 */
package xml;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.ISODateTimeFormat;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import poker.freeroll.agenda.GlobalVars;
import poker.freeroll.agenda.PokerFreerollActivity;
import poker.freeroll.agenda.facebook;

import twitter.AndroidTwitterSample;

/**
 * A list screen whose rows come from menuItems through a SimpleAdapter. The options menu picks a
 * buy-in category, and each pick reloads the whole feed.
 */
public class BlackBeltPokerParsingActivity extends ListActivity {
	private static final String RES_DIR = "drawable/";
	private EditText filterText = null;
	/**
	 * Bound to menuItems in onCreate. It is detached while a reload runs and reattached in
	 * onPostExecute.
	 */
	public ListAdapter adapter;
	public ListAdapter adapter2;
	/**
	 * Replaced on every load, so onPostExecute dismisses whichever dialog was shown last.
	 */
	public ProgressDialog progressDialog;
	/**
	 * Rows shown in the list. It is changed only on the UI thread: cleared in Dialog and filled in
	 * onPostExecute.
	 */
	public ArrayList<HashMap<String, String>> menuItems;
	/**
	 * Padded day count for the countdown text. Since it is a field, a tournament that sets no
	 * value keeps the previous one; that happens only for past starts, which are never added.
	 */
	String days2;
	String hours2;
	private ImageView icon;
	// XML node keys
	static final String URL = "http://www.ipoker.com/next-tournaments/blackbeltpoker-next-tournaments.XML";
	/**
	 * Each tournament element in the feed becomes one row; the other keys double as child element
	 * names and map keys.
	 */
	static String KEY_ITEM = "tournament"; // parent node
	/**
	 * "id" and "ID" are read as two separate child elements.
	 */
	static String KEY_ID = "id";
	static String KEY_NAME = "Name";
	static String KEY_PLAYERS = "RegistrationCount";
	static String KEY_MAXPLAYERS = "MaxPlayers";
	static String KEY_TID = "ID";
	static String KEY_BUYIN = "Buyin";
	static String KEY_FEE = "Fee";
	static String KEY_CURRENCY = "Currency";
	static String KEY_PRIZE = "Description";
	/**
	 * In the row maps this key holds the countdown text rather than the raw start date; the raw
	 * date is only parsed.
	 */
	static String KEY_STARTGAME = "StartDate";
	static String KEY_TIMESTART = "RegistrationStartDate";
	/**
	 * Rebuilt on every row tap. Share goes to the reminder, Facebook and generic share; Share1 has
	 * the same text and goes to Twitter.
	 */
	private String Share;
	private String Share1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.bet365poker);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);
		super.onCreate(savedInstanceState);

		// The header image slot shows this room's logo.
		icon = (ImageView) findViewById(R.id.searchButton);

		Drawable drawable = getResources().getDrawable(R.drawable.black);
		icon.setImageDrawable(drawable);

		// Lifts the StrictMode thread checks on API levels above 10, where network access on the
		// main thread would otherwise be rejected.
		if (Build.VERSION.SDK_INT > 10) {

		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

		      StrictMode.setThreadPolicy(policy);

		}

		// Starts empty; the adapter below is attached to this same list object.
		menuItems = new ArrayList<HashMap<String, String>>();

		// The default range is [0, 5000), set just before the task starts so that doInBackground
		// reads it.
		progressDialog = ProgressDialog.show(this, "Getting data",
				"Loading...");
		filter = Float.valueOf(FILTER_AA);
		filter1 = Float.valueOf(FILTER_AA + 5000);
		new GetDataTask().execute();

		// Maps each key to a view in the row layout; KEY_STARTGAME fills Startgame with the
		// countdown text and KEY_ID is not shown.
		adapter = new SimpleAdapter(this, menuItems, R.layout.bet365pokerlist,
				new String[] { KEY_NAME, KEY_PLAYERS, KEY_MAXPLAYERS, KEY_TID,
						KEY_BUYIN, KEY_FEE, KEY_CURRENCY, KEY_PRIZE,
						KEY_STARTGAME, KEY_TIMESTART }, new int[] {
						R.id.Name, R.id.Players, R.id.Maxplayers, R.id.Id,
						R.id.Buyin, R.id.Fee, R.id.Currency, R.id.Prize,
						R.id.Startgame, R.id.Timestart });

		// updating listview
		setListAdapter(adapter);

		((SimpleAdapter) adapter).notifyDataSetChanged();

		// The click handler reads values back from the tapped row's TextViews instead of from
		// menuItems.
		ListView lv = getListView();
		// listening to single listitem click
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String Name = ((TextView) view.findViewById(R.id.Name))
						.getText().toString();
				String Buyin = ((TextView) view.findViewById(R.id.Buyin))
						.getText().toString();
				String Prize = ((TextView) view.findViewById(R.id.Prize))
						.getText().toString();
				String Startgame = ((TextView) view
						.findViewById(R.id.Startgame)).getText().toString();
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						BlackBeltPokerParsingActivity.this);

				// Setting Dialog Title
				alertDialog.setTitle("" + Name);
				// Setting Dialog Message
				String Share0 = "Share Tournament ?";
				// The room name and game type are fixed text; the prize line is built but not used
				// in any message.
				String Room = "Room: BlackBelt Poker";
				String Share2 = "" + Name;
				String Share3 = "Start Time: " + Startgame;
				String Share4 = "Prize Pool: " + Prize;
				String Share5 = "Game Type: Holdem";
				String Share6 = "BuyIn: " + Buyin;

				// The dialog message adds the "Share Tournament ?" header on top of the same lines
				// that Share carries.
				alertDialog.setMessage(new StringBuilder(String
						.valueOf(Share0)).append("\n").append(Room)
						.append("\n").append(Share2).append("\n")
						.append(Share3).append("\n").append(Share5)
						.append("\n").append(Share6).toString());

				Share = new StringBuilder(String.valueOf(Room))
						.append("\n").append(Share2).append("\n")
						.append(Share3).append("\n").append(Share5)
						.append("\n").append(Share6).toString();
				Share1 = new StringBuilder(String.valueOf(Room))
						.append("\n").append(Share2).append("\n")
						.append(Share3).append("\n").append(Share5)
						.append("\n").append(Share6).toString();

				// Setting Icon to Dialog
				alertDialog.setIcon(R.drawable.agenda32);

				// setting neutral Button
				alertDialog.setNeutralButton("Options",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {

								// The item index chosen below selects the action: 0 reminder, 1
								// Facebook, 2 Twitter, 3 system share.
								final CharSequence[] items = {
										"Add to Reminder", "Facebook",
										"Twitter", "Other" };

								// Creating and Building the Dialog
								AlertDialog.Builder builder = new AlertDialog.Builder(
										BlackBeltPokerParsingActivity.this);
								builder.setTitle("Share on");
								builder.setItems(
										items,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int item) {

												// Every option, the calendar reminder included,
												// requires an active, available and connected
												// network; otherwise a "No Internet Connection"
												// dialog is shown.
												ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
												if (conMgr.getActiveNetworkInfo() != null
														&& conMgr
																.getActiveNetworkInfo()
																.isAvailable()
														&& conMgr
																.getActiveNetworkInfo()
																.isConnected()) {

													if (item == 0) {
														Intent intent = new Intent(
																Intent.ACTION_EDIT);
														intent.setType("vnd.android.cursor.item/event");
														// The reminder begins at the moment of the tap, not
														// at the tournament start.
														final Calendar cal = Calendar
																.getInstance();
														intent.putExtra(
																"beginTime",
																cal.getTimeInMillis());
														intent.putExtra(
																"allDay", false);
														intent.putExtra(
																"description",
																"Poker Tournament");
														// The end time is one hour after the begin time: 60
														// * 60 * 1000 = 3,600,000 ms.
														intent.putExtra(
																"endTime",
																cal.getTimeInMillis() + 60
																		* 60
																		* 1000);
														intent.putExtra(
																"title", ""
																		+ Share);
														startActivity(intent);
													}

													// facebook
													if (item == 1) {
														Intent intent = new Intent(
																BlackBeltPokerParsingActivity.this,
																facebook.class);
														// The text is stored in GlobalVars before the target
														// activity starts, so that activity can read it when
														// it opens.
														GlobalVars
																.setVar(Share);
														startActivity(intent);
													} else if (item == 2) {
														Intent i = new Intent(
																getApplicationContext(),
																AndroidTwitterSample.class);
														GlobalVars
																.setVar(Share1);
														startActivity(i);

													} else if (item == 3) {
														try {
															// Any exception while building or launching the
															// chooser is caught and shown as a "No handler"
															// toast.
															final Intent shareIntent = new Intent(
																	Intent.ACTION_SEND);
															shareIntent.setType("text/plain");
															shareIntent.putExtra(
																	android.content.Intent.EXTRA_SUBJECT,
																	"Sharing Tournament");
															shareIntent.putExtra(
																	android.content.Intent.EXTRA_TEXT,
																	" "
																			+ Share
																			+ "  "
																			+ "https://market.android.com/details?id=poker.freeroll.agenda");

															// The chooser lets the user pick any app that
															// accepts plain text.
															startActivity(Intent
																	.createChooser(
																			shareIntent,
																			"Share Poker Freeroll Agenda"));
														} catch (Exception e) {
															Toast.makeText(
																	BlackBeltPokerParsingActivity.this,
																	"No handler",
																	Toast.LENGTH_LONG)
																	.show();
														}
													}
												} else {
													AlertDialog.Builder alertDialog = new AlertDialog.Builder(
															BlackBeltPokerParsingActivity.this);
													// Setting Dialog Title
													alertDialog
															.setTitle("No Internet Connection");
													// Setting Icon to Dialog
													alertDialog
															.setIcon(R.drawable.info32);
													// Setting Positive button
													alertDialog
															.setPositiveButton(
																	"Ok",
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			dialog.cancel();
																		}
																	});

													alertDialog.show();
												}
											}
										});
								AlertDialog alert = builder.create();
								alert.show();
							}
						});
				// Showing Alert Message
				alertDialog.show();
			}

		});

	}


	/**
	 * Checks only that an active network exists and is connected; it does not check isAvailable as
	 * the share dialog does.
	 */
	private Boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Back always reopens the main agenda activity and finishes this one, then still passes the
	 * key on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, PokerFreerollActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The menu items come from a resource kept in the layout folder; its cat item opens the
	 * category dialog.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.filter, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.cat:
			openSearchDialog();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * The chosen row's index in R.array.searchcat is passed straight to Dialog, so the array order
	 * must match the FILTER_ constants.
	 */
	private void openSearchDialog() {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.searchmenu)
				.setTitle(R.string.searchcat)
				.setItems(R.array.searchcat,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialoginterface,
									int which) {
								Dialog(which);
							}
						}).show();
	}

	/**
	 * Indices into the category list. Dialog has cases only for 0 through 7; a pick of 8 to 12
	 * changes nothing.
	 */
	public static final int FILTER_AA = 0;
	public static final int FILTER_GI = 1;
	public static final int FILTER_AL = 2;
	public static final int FILTER_BU = 3;
	public static final int FILTER_ET = 4;
	public static final int FILTER_RE = 5;
	public static final int FILTER_CU = 6;
	public static final int FILTER_SP = 7;
	public static final int FILTER_MI = 8;
	public static final int FILTER_AG = 9;
	public static final int FILTER_TO = 10;
	public static final int FILTER_ST = 11;
	public static final int FILTER_EN = 12;

	// buy-in range used to filter the list
	protected float filter;
	/**
	 * A buy-in is kept when filter < buyIn < filter1, or when buyIn equals filter exactly.
	 */
	protected float filter1;

	/**
	 * Each case sets the range, shows progress, detaches the adapter, clears the rows and starts a
	 * new GetDataTask, in that order so the new task's rows never mix with old ones.
	 */
	protected void Dialog(int which) {

		switch (which) {

		case FILTER_AA: {
			// [0, 5000): zero is kept through the equality test, and anything up to just below
			// 5000 passes.
			filter = Float.valueOf(FILTER_AA);
			filter1 = Float.valueOf(FILTER_AA + 5000);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			// The adapter stays detached while the background task runs. onPostExecute fills
			// menuItems and attaches it again.
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();

			break;

		}

		case FILTER_GI: {
			// With both bounds at 0 nothing passes the strict test, so only a buy-in of exactly 0
			// is kept through the equality test.
			filter = Float.valueOf(0.0f);
			filter1 = Float.valueOf(0.0f);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;

		}

		case FILTER_AL: {
			// [0.01, 5.01): for example, a buy-in of 5.00 passes, because 0.01 < 5.00 < 5.01.
			filter = Float.valueOf(0.01f);
			filter1 = Float.valueOf(5.01f);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");

			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		}

		case FILTER_BU: {
			filter = Float.valueOf(4.99f);
			filter1 = Float.valueOf(10.01f);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");

			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		}

		case FILTER_ET: {
			filter = Float.valueOf(10.01f);
			filter1 = Float.valueOf(20.01f);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		}

		case FILTER_RE: {
			filter = Float.valueOf(20.0f);
			filter1 = Float.valueOf(50.01f);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		}

		case FILTER_CU: {
			filter = Float.valueOf(50.0f);
			filter1 = Float.valueOf(100.01f);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		}

		case FILTER_SP: {
			filter = Float.valueOf(100.01f);
			filter1 = Float.valueOf(5000.0f);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		}

		}
		return;
		
		
	}

	/**
	 * This runs the download, parse and filter steps off the UI thread. onPostExecute adds the
	 * rows to menuItems on the UI thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		/**
		 * Runs on a worker thread, so any UI work here goes through runOnUiThread. The result
		 * value is not used by onPostExecute.
		 */
		@Override
		protected Integer doInBackground(Void... params) {

			try {
				// Waits two seconds before fetching; an interrupt only prints the stack trace and
				// the fetch goes on.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// When offline, the method shows a toast and returns 1 with no rows, and onPostExecute
			// still dismisses the progress dialog.
			if (isOnline()) {
				XMLParser parser = new XMLParser();

				String xml = parser.getXmlFromUrl(URL);

				Document doc = parser.getDomElement(xml); // getting DOM element
				// If the feed or DOM is missing, the method returns null; onPostExecute still runs
				// with no rows, and the error dialog's Ok closes this screen and opens the agenda.
				if (xml == null || doc == null) {
					// dialogs can only be shown from the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									BlackBeltPokerParsingActivity.this);
							// Setting Dialog Title
							alertDialog.setTitle("Server Error");
							// Setting Dialog Icon and Message
							alertDialog.setIcon(R.drawable.info32);
							alertDialog
									.setMessage("Feed could not be loaded.\n"
											+ "Please try again in a few minutes.\n"
											+ "Thank you.");
							alertDialog.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.cancel();
											// finish comes before startActivity so that the agenda
											// replaces this screen rather than stacking on it.
											finish();
											Intent intent = new Intent(
													BlackBeltPokerParsingActivity.this,
													PokerFreerollActivity.class);
											startActivity(intent);

										}

									});

							alertDialog.show();
						}
					});
					return null;

				} else {


					// Collects every tournament element in the document, at any depth.
					NodeList nl = doc.getElementsByTagName(KEY_ITEM);

					// looping through all tournament nodes
					if (nl != null && nl.getLength() > 0) {	

						for (int i = 0; i < nl.getLength(); i++) {

							// creating new HashMap
							HashMap<String, String> map = new HashMap<String, String>();

							// Each map is filled step by step, but it reaches rows only if the
							// buy-in parses, the start is still ahead and the buy-in is in range.
							Element e = (Element) nl.item(i);
							// adding each child node to HashMap key => value
							map.put(KEY_ID, parser.getValue(e, KEY_ID));
							map.put(KEY_NAME, parser.getValue(e, KEY_NAME));
							map.put(KEY_PLAYERS,
									parser.getValue(e, KEY_PLAYERS));
							map.put(KEY_MAXPLAYERS,
									parser.getValue(e, KEY_MAXPLAYERS));
							map.put(KEY_TID, parser.getValue(e, KEY_TID));
							map.put(KEY_BUYIN, parser.getValue(e, KEY_BUYIN));
							// a buy-in that is no number can't be filtered: the tournament is left out
							try {
								Float.valueOf(parser.getValue(e, KEY_BUYIN));
							} catch (NumberFormatException notANumber) {
								continue;
							}
							map.put(KEY_FEE, parser.getValue(e, KEY_FEE));
							map.put(KEY_CURRENCY,
									parser.getValue(e, KEY_CURRENCY));
							map.put(KEY_PRIZE, parser.getValue(e, KEY_PRIZE));
							map.put(KEY_TIMESTART,
									parser.getValue(e, KEY_TIMESTART));
							String StartTime1 = parser.getValue(e,
									KEY_STARTGAME);

							// Reads a start value of the form year-month-day, a space, then
							// hour:minute:second, taken as UTC.
							DateTimeFormatterBuilder formatBuilder = new DateTimeFormatterBuilder();
							formatBuilder
									.append(ISODateTimeFormat.yearMonthDay());
							formatBuilder.appendLiteral(" ");
							formatBuilder
									.append(ISODateTimeFormat.hourMinuteSecond());

							DateTime StartTime2 = formatBuilder
									.toFormatter()
									.withZoneUTC()
									.parseDateTime(StartTime1);

							DateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd'T'HH:mm:ss.SSSZ");

							Date today = Calendar.getInstance().getTime();

							try {

								Date StartTime = formatter.parse(StartTime1);

							} catch (ParseException parseError) {

								System.out.println("Parser Exception");

							}

							// Days is the whole-day gap. Hours and minutes are the total gaps
							// reduced by % 24 and % 60. For a start 1 day, 3 hours and 7 minutes
							// ahead, the totals are 27 hours and 1627 minutes, giving 1, 3 and 7.
							int daysBetween = Days.daysBetween(
									new DateTime(today),
									new DateTime(StartTime2)).getDays();

							int hoursBetween1 = Hours.hoursBetween(
									new DateTime(today),
									new DateTime(StartTime2)).getHours();

							// Java's % keeps the sign, so a past start gives a negative or zero
							// remainder here and for minutes.
							int hoursBetween = hoursBetween1 % 24;

							int minutesBetween1 = Minutes.minutesBetween(
									new DateTime(today),
									new DateTime(StartTime2)).getMinutes();

							int minutesBetween = minutesBetween1 % 60;

							// Day 0 stays "0", days 1 to 9 get a leading zero ("01"), and 10 or
							// more are left as they are; hours are padded the same way below.
							if (daysBetween < 10) {
								if (daysBetween == 0) {
									days2 = "" + (daysBetween);
								} else if (daysBetween > 0)
									days2 = "0" + (daysBetween);
							} else if (daysBetween > 9) {
								days2 = "" + daysBetween;
							}

							if (hoursBetween < 10) {
								if (hoursBetween == 0) {
									hours2 = "" + (hoursBetween);
								} else if (hoursBetween > 0)
									hours2 = "0" + (hoursBetween);
							} else if (hoursBetween > 9) {
								hours2 = "" + hoursBetween;
							}

							// Only a minute remainder from 1 to 59, or 0 for a start whole hours
							// ahead, puts an entry on the list. A start already in the past skips
							// the entry.
							if (minutesBetween < 10) {
								if (minutesBetween > 0 || minutesBetween == 0 && new DateTime(StartTime2).isAfterNow()) {
									// Minutes below 10, including 0, always get a leading zero, so
									// the example above reads " In 01 Days 03 Hours 07 Minutes".
									String minutes2 = "0" + (minutesBetween);

									map.put(KEY_STARTGAME, " In " + days2
											+ " Days " + hours2 + " Hours " + minutes2
											+ " Minutes");
									float maxFilter = Float.valueOf(filter1);
									float minFilter = Float.valueOf(filter);
									// A missing or non-numeric Buyin left the tournament out
									// above.
									float buyIn = Float.valueOf(parser.getValue(
											e, KEY_BUYIN));

									// Float comparison of the parsed buy-in against the current
									// range; see the rule at filter1.
									if ((maxFilter > buyIn) && (minFilter < buyIn)) {

										rows.add(map);
									} else if (buyIn == minFilter)
										rows.add(map);

								}
							} else if (minutesBetween > 9) {
								// Minutes from 10 to 59 need no padding; this branch repeats the
								// range check of the branch above.
								String minutes2 = "" + (minutesBetween);

								map.put(KEY_STARTGAME, " In " + days2 + " Days "
										+ hours2 + " Hours " + minutes2 + " Minutes");
								float maxFilter = Float.valueOf(filter1);
								float minFilter = Float.valueOf(filter);
								float buyIn = Float.valueOf(parser.getValue(e,
										KEY_BUYIN));

								if ((maxFilter > buyIn) && (minFilter < buyIn)) {

									rows.add(map);
								} else if (buyIn == minFilter)
									rows.add(map);
							}
						}
					}

					// Sorts the countdown texts as strings. Because of the padding, this matches
					// time order for gaps under 100 days: "0 Days" sorts before "01 Days", which
					// sorts before "10 Days".
					Collections.sort(rows,
							new Comparator<Map<String, String>>() {
								@Override
								public int compare(Map<String, String> o1,
										Map<String, String> o2) {
									// "StartDate" is the same key as KEY_STARTGAME, so the sort
									// compares countdown text. A missing value compares as
									// smaller.
									String start1 = o1.get("StartDate");
									String start2 = o2.get("StartDate");
									if (start1 == null)
										return -1;
									return start1.compareTo(start2);
								}
							});

				}
			} else {
				// toasts can only be shown from the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(BlackBeltPokerParsingActivity.this,
								"No connection..", Toast.LENGTH_LONG).show();
					}
				});
			}

			// Returned both after a successful parse and after the offline toast.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the UI thread, so menuItems is touched only there. Reattaching the adapter
			// makes the list show the added rows.
			menuItems.addAll(rows);
			setListAdapter(adapter);
			// Dismisses the dialog that the most recent load created.
			progressDialog.dismiss();

			super.onPostExecute(result);
		}

	}
}
