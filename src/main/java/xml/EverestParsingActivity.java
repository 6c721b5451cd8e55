/*
 * Downloads a poker tournament XML feed, turns each tournament into a list row with a countdown to
 * its start, and lets the user share a tapped row to a calendar, Facebook, Twitter or any text
 * handler. onCreate shows a progress dialog, starts GetDataTask and builds a SimpleAdapter over
 * the shared menuItems list. The task fills that list on a background thread, and onPostExecute
 * attaches the adapter and closes the dialog. The feed is read twice per load: once as a string
 * through XMLParser, then again into the DOM by parseXmlFile. A row tap stores the share text in
 * Share and Share1, which the option handlers read later.
 */
package xml;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.R;

import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.ISODateTimeFormat;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import poker.freeroll.agenda.GlobalVars;
import poker.freeroll.agenda.PokerFreerollActivity;
import poker.freeroll.agenda.facebook;

import twitter.AndroidTwitterSample;

public class EverestParsingActivity extends ListActivity {
	// All static variables
	static final String URL = "http://www.everestpoker.com/xmlfeeds/ep/en/tourn-detail.xml";
	// XML node keys
	static final String KEY_ITEM = "TOURNAMENT"; // parent node
	/**
	 * Each key is both a tag name read from a TOURNAMENT element and the map key that the
	 * SimpleAdapter binds to a row view.
	 */
	static final String KEY_ID = "id";
	static final String KEY_NAME = "tourney_name";
	static final String KEY_GAME = "game_type";
	static final String KEY_LIMIT = "LimitType";
	static final String KEY_MAXPLAYERS = "max_players";
	static final String KEY_TID = "tournament_id";
	static final String KEY_STATUS = "status";
	static final String KEY_BUYIN = "buy_in_total";
	/**
	 * This key first holds the raw start_date text, which is then replaced by the countdown string
	 * before the row is added.
	 */
	static final String KEY_STARTGAME = "start_date";
	/**
	 * This key and the two below never come from the feed; every row gets the fixed text "Not
	 * available" for them.
	 */
	static final String KEY_TIMESTART = "StartGameRelative";
	static final String KEY_PLAYERS = "Players";
	static final String KEY_PRIZE = "PrizePool";

	/**
	 * Backing list for the adapter, filled by GetDataTask and only attached to the ListView in
	 * onPostExecute.
	 */
	public ArrayList<HashMap<String, String>> menuItems;
	public ProgressDialog progressDialog;
	public ListAdapter adapter;

	/**
	 * Set by parseXmlFile and read by GetDataTask; it is null after a failed parse.
	 */
	Document dom;
	/**
	 * Share and Share1 always hold the same text, set on each row tap and read by the share
	 * options of that tap's dialog.
	 */
	private String Share;
	private String Version;
	private String Share1;


	/**
	 * Fetches and parses the feed URL itself into dom. Any configuration, parse or I/O failure is
	 * only printed, so callers must check dom for null.
	 */
	private void parseXmlFile() {
		// a failed read leaves no document, not the one of an earlier load
		dom = null;
		// get the factory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {

			// Using factory get an instance of document builder
			DocumentBuilder db = dbf.newDocumentBuilder();
			// external entities resolve to nothing
			db.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// Handing back an empty input means a DTD or external entity named in the feed
					// is read as empty text rather than fetched.
					return new InputSource(new StringReader(""));
				}
			});

			// parse using builder to get DOM representation of the XML file
			dom = db.parse(URL);

		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (SAXException se) {
			se.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * I take a xml element and the tag name, look for the tag and get the text
	 * content i.e for <employee><name>John</name></employee> xml snippet if the
	 * Element points to employee node and tagName is 'name' I will return John
	 */
	private String getTextValue(Element ele, String tagName) {
		// Returns the node value of the first child of the first descendant named tagName, or null
		// when no such descendant exists.
		String textVal = null;
		NodeList nl = ele.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			textVal = el.getFirstChild().getNodeValue();
		}

		return textVal;
	}

	/**
	 * Calls getTextValue and returns a int value
	 */
	private int getIntValue(Element ele, String tagName) {
		// Integer.parseInt throws NumberFormatException when the tag is absent (null) or its text
		// is not a plain integer.
		return Integer.parseInt(getTextValue(ele, tagName));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The custom title feature has to be requested before setContentView, and the title layout
		// can only be set afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.everest);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);
		super.onCreate(savedInstanceState);

		// Above API 10 this policy permits every thread operation, so StrictMode raises no penalty
		// for disk or network access on the main thread.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}


		menuItems = new ArrayList<HashMap<String, String>>();
		this.progressDialog = ProgressDialog.show(this, "Getting data",
				"Loading...");
		new GetDataTask().execute();

		// The adapter wraps the same list object the task fills. Rows added in the background
		// appear once onPostExecute sets it as the list adapter. The two arrays pair up by
		// position, so KEY_NAME fills R.id.Name and KEY_STARTGAME fills R.id.Startgame. The id,
		// status and relative-start keys are not shown.
		adapter = new SimpleAdapter(this, menuItems, R.layout.everestpokerlist,
				new String[] { KEY_NAME, KEY_GAME, KEY_LIMIT, KEY_PLAYERS, KEY_MAXPLAYERS, KEY_TID, KEY_BUYIN, KEY_PRIZE, KEY_STARTGAME }, new int[] {
						R.id.Name, R.id.Gametype, R.id.Limit, R.id.Players, R.id.Maxplayers, R.id.Id, R.id.Buyin, R.id.Prize, R.id.Startgame });

		ListView lv = getListView();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// The values are read back from the tapped row's views, so Startgame here is the
				// countdown text such as " In 0 Days 1 Hours 30 Minutes", not the feed date.
				final String Name = ((TextView) view.findViewById(R.id.Name))
						.getText().toString();
				String GameType = ((TextView) view.findViewById(R.id.Gametype))
						.getText().toString();
				String Buyin = ((TextView) view.findViewById(R.id.Buyin))
						.getText().toString();
				String Startgame = ((TextView) view.findViewById(R.id.Startgame))
						.getText().toString();
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						EverestParsingActivity.this);
				alertDialog.setTitle("" + Name);
				String alert = "Share Tournament ?";
				String alert1 = "Room: Everest";
				String alert2 = "" + Name;
				String alert21 = "Start Time: " + Startgame;
				String alert3 = "Game Type: " + GameType;
				String alert4 = "BuyIn: " + Buyin;
				alertDialog.setMessage(alert + "\n" + alert1 + "\n" + alert2
						+ "\n" + alert21 + "\n" + alert3 + "\n" + alert4);
				Share = alert1 + "\n" + alert2 + "\n" + alert21 + "\n" + alert3
						+ "\n" + alert4;
				Share1 = alert1 + "\n" + alert2 + "\n" + alert21 + "\n" + alert3
						+ "\n" + alert4;
				alertDialog.setIcon(R.drawable.agenda32);
				alertDialog.setNeutralButton("Options",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The index of the chosen entry (0 to 3) selects the branch in the
								// handler below.
								final CharSequence[] items = {
										"Add to Reminder", "Facebook", "Twitter", "Other" };
								AlertDialog.Builder builder = new AlertDialog.Builder(
										EverestParsingActivity.this);
								builder.setTitle("Share on");
								builder.setItems(items,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int item) {
												ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
												// This check runs before every option, including the
												// calendar one, and requires an active network that
												// is both available and connected.
												if (conMgr
														.getActiveNetworkInfo() != null
														&& conMgr
																.getActiveNetworkInfo()
																.isAvailable()
														&& conMgr
																.getActiveNetworkInfo()
																.isConnected()) {
													if (item == 0) {
														// Perform action on
														// click
														Calendar cal = Calendar
																.getInstance();
														// The calendar event starts at the current time, not
														// the tournament start. It ends one hour later (60 *
														// 60 * 1000 = 3,600,000 ms), and the share text is
														// its title.
														Intent intent = new Intent(
																Intent.ACTION_EDIT);
														intent.setType("vnd.android.cursor.item/event");
														intent.putExtra(
																"beginTime",
																cal.getTimeInMillis());
														intent.putExtra(
																"allDay", false);
														intent.putExtra(
																"description",
																"Poker Tournament");
														intent.putExtra(
																"endTime",
																cal.getTimeInMillis() + 60 * 60 * 1000);
														intent.putExtra(
																"title", ""
																		+ Share);
														startActivity(intent);
													}
													// For item 0 this chain also runs, but none of its
													// tests for 1, 2 or 3 match, so only the calendar
													// intent is started.
													if (item == 1) {
														Intent i = new Intent(
																EverestParsingActivity.this,
																facebook.class);
														// The share text is placed in GlobalVars before the
														// activity starts, so it is set when that activity
														// reads it.
														GlobalVars.setVar(Share);
														startActivity(i);

													} else {
														if (item == 2) {
															Intent i = new Intent(
																	getApplicationContext(),
																	AndroidTwitterSample.class);
															GlobalVars
																	.setVar(Share1);
															startActivity(i);
														} else {
															if (item == 3) {
																try {
																	Intent shareIntent = new Intent(
																			android.content.Intent.ACTION_SEND);
																	shareIntent
																			.setType("text/plain");
																	shareIntent
																			.putExtra(
																					android.content.Intent.EXTRA_SUBJECT,
																					"Sharing Tournament");
																	shareIntent
																			.putExtra(
																					android.content.Intent.EXTRA_TEXT,
																					" "
																							+ Share
																							+ "  https://market.android.com/details?id=poker.freeroll.agenda");
																	// If startActivity throws here, the catch below
																	// shows a "No handler" toast.
																	startActivity(Intent
																			.createChooser(
																					shareIntent,
																					"Share Poker Freeroll Agenda"));
																} catch (Exception e) {
																	Toast.makeText(
																			EverestParsingActivity.this,
																			"No handler",
																			Toast.LENGTH_LONG)
																			.show();
																}
															}
														}
													}
												} else {
													AlertDialog.Builder alertDialog = new AlertDialog.Builder(
															EverestParsingActivity.this);
													alertDialog
															.setTitle("No Internet Connection");
													alertDialog
															.setIcon(R.drawable.info32);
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
				alertDialog.show();
			}
		});
	}

	
	/**
	 * True only when an active network exists and reports itself connected.
	 */
	private Boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return (ni != null && ni.isConnected()) ? true : false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to PokerFreerollActivity and finishes this activity. The key is then still
		// passed to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // Back key pressed
			Intent intent = new Intent(EverestParsingActivity.this,
					PokerFreerollActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Loads and parses the feed off the UI thread and appends rows to menuItems. Every dialog or
	 * toast it raises is posted with runOnUiThread. Whatever it returns, onPostExecute attaches
	 * the adapter and dismisses the progress dialog.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {

			XMLParser parser;
			String xml;

			try {
				// Waits two seconds before any network work; an interruption is only printed, and
				// loading continues.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (isOnline()) {
				// creating new XML Parser
				parser = new XMLParser();
				// getting XML(its a string) from the web
				xml = parser.getXmlFromUrl(URL); // getting XML
				// parsing the xml, from a second read: a failure of either shows the error
				if (xml != null) {
					parseXmlFile();
				}
				// Either failed read leads to the error dialog. The null return still reaches
				// onPostExecute, which shows the list with no rows.
				if (xml == null || dom == null) {
					// dialogs must be built on the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									EverestParsingActivity.this);
							alertDialog.setTitle("Server Error");
							alertDialog.setIcon(R.drawable.info32);
							alertDialog
									.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
							alertDialog.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.cancel();
											// Pressing Ok leaves this screen and opens
											// PokerFreerollActivity.
											finish();
											Intent intent = new Intent(
													EverestParsingActivity.this,
													PokerFreerollActivity.class);
											startActivity(intent);
										}
									});
							alertDialog.show();
						}
					});
					return null;
				} else {
					// getting root element
					Element docEle = dom.getDocumentElement();
					// getting a nodelist of <TOURNAMENT> elements
					NodeList nl = docEle.getElementsByTagName(KEY_ITEM);
					if (nl != null && nl.getLength() > 0) {
						for (int i = 0; i < nl.getLength(); i++) {
							// get the tournament element
							Element item = (Element) nl.item(i);
							// adding each child node to HashMap key => value
							HashMap<String, String> map = new HashMap<String, String>();
							Element e = (Element) nl.item(i);
							map.put(KEY_ID, parser.getValue(e, KEY_ID));
							map.put(KEY_NAME, parser.getValue(e, KEY_NAME));
							map.put(KEY_GAME, parser.getValue(e, KEY_GAME));
							map.put(KEY_LIMIT, parser.getValue(e, KEY_LIMIT));
							// Players and prize pool are not read from the feed; these rows always
							// show "Not available".
							map.put(KEY_PLAYERS, "Not available");
							map.put(KEY_MAXPLAYERS,
									parser.getValue(e, KEY_MAXPLAYERS));
							map.put(KEY_TID, parser.getValue(e, KEY_TID));
							map.put(KEY_STATUS, parser.getValue(e, KEY_STATUS));
							map.put(KEY_BUYIN, parser.getValue(e, KEY_BUYIN));
							map.put(KEY_PRIZE, "Not available");
							map.put(KEY_STARTGAME,
									parser.getValue(e, KEY_STARTGAME));
							map.put(KEY_TIMESTART, "Not available");

							String StartTime1 = parser.getValue(e,
									KEY_STARTGAME);
							DateFormat formatter;
							Date StartTime2 = null;
							// start_date must match this pattern exactly; otherwise the parse is
							// caught and the tournament is left out.
							formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							try {
								StartTime2 = formatter.parse(StartTime1);
							} catch (Exception ee) {
								ee.printStackTrace();
								continue;
							}
							// The parsed date is written back with ":00" seconds so the Joda
							// formatter, which expects seconds, can read it. Both SimpleDateFormat
							// steps use the default time zone and cancel each other out. The Joda
							// parse is in UTC, so a feed time of 14:30 becomes 14:30:00 and is
							// taken as 14:30 UTC.
							SimpleDateFormat formatter1 = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							String newFormat = formatter1.format(StartTime2);
							DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
							b.append(ISODateTimeFormat.yearMonthDay());
							b.appendLiteral(" ");
							b.append(ISODateTimeFormat.hourMinuteSecond());
							DateTimeFormatter fmt = b.toFormatter();
							fmt = fmt.withZoneUTC();
							// for parsing
							DateTime StartTime3 = fmt.parseDateTime(newFormat);
							Calendar cal = Calendar.getInstance();
							Date today = cal.getTime();

							DateTime currentTime = new DateTime(today);
							DateTime returnTime = new DateTime(StartTime3);

							// Joda counts only whole units. Days is the number of full days, and
							// hours and minutes are taken modulo 24 and 60 of their totals. For a
							// start 90 minutes ahead this gives 0 days, 1 hour (90/60) and 30
							// minutes (90 % 60).
							Days d = Days.daysBetween(currentTime, returnTime);
							int days = d.getDays();

							Hours h = Hours.hoursBetween(currentTime,
									returnTime);
							int hours = h.getHours() % 24;

							Minutes m = Minutes.minutesBetween(currentTime,
									returnTime);
							int minutes = m.getMinutes() % 60;

							String str1 = " In ", str2 = " Days ", str3 = " Hours ", str4 = " Minutes";

							// A row is added only when the minute remainder is 1 to 59, or 0 for a
							// start whole hours ahead. Tournaments already started (negative
							// remainder) never reach the list. Minutes 0 to 9 are padded, e.g.
							// " In 1 Days 3 Hours 05 Minutes".
							if (minutes < 10) {
								// A start 20 minutes ago gives -20, and one two hours ago gives
								// -120 % 60 = 0 with isAfterNow false, so neither row is added.
								if (minutes > 0 || minutes == 0 && returnTime.isAfterNow()) {
									String minutes1 = "0" + minutes;
									map.put(KEY_STARTGAME, str1 + days + str2
											+ hours + str3 + minutes1 + str4);

									menuItems.add(map);
								}
							} else {
								// Always true in this branch, since minutes is at least 10 here;
								// values 10 to 59 are written without padding.
								if (minutes > 9) {
									String minutes1 = "" + minutes;
									map.put(KEY_STARTGAME, str1 + days + str2
											+ hours + str3 + minutes1 + str4);

									menuItems.add(map);
								}
							}
						}
					}

				}

			} else {
				// Offline, no data is fetched, the task still returns 1, and the list is shown
				// empty after the toast.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(EverestParsingActivity.this, "No connection..",
								Toast.LENGTH_LONG).show();
					}
				});
			}

			return 1; // result of our work, will be later passed
						// to onPostExecute
		}

		@Override
		protected void onPostExecute(Integer result) {

			// Runs on the UI thread after doInBackground, so menuItems is complete when the
			// adapter is attached. The dialog is dismissed whether or not loading succeeded.
			setListAdapter(adapter);
			progressDialog.dismiss();
			super.onPostExecute(result);
		}

	}
}
