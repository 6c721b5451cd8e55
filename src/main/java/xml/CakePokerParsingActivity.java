/*
 * Fetches the Cake tournament XML feed on a background task and turns each Tournament element's
 * attributes into a map of display strings. It keeps only tournaments that still lie ahead and
 * whose buy-in falls in the range held in filter and filter1, sorts them by time left and shows
 * them in the list. onCreate binds the adapter to menuItems and starts the first GetDataTask,
 * whose onPostExecute copies its rows into menuItems. The options menu resets the range through
 * Dialog, which clears the list and starts a fresh task. Tapping a row opens a dialog whose share
 * text, kept in Share and Share1, goes to a calendar editor, the facebook or twitter activity
 * through GlobalVars, or a send chooser.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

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
import org.xml.sax.SAXException;

import poker.freeroll.agenda.GlobalVars;
import poker.freeroll.agenda.PokerFreerollActivity;
import poker.freeroll.agenda.facebook;

import twitter.AndroidTwitterSample;

public class CakePokerParsingActivity extends ListActivity {

	// All static variables
	static final String URL = "http://client.ckpnetwork.eu/Feeds/Tournaments.ashx?SiteId=Cake&Key=YOUR_API_KEY&SortField=tournamenttype&UpcomingDays=5";
	// XML node keys
	static final String KEY_ITEM = "Tournament"; // parent node
	static final String KEY_NAME = "Description";
	/**
	 * Used only as the attribute name read from each Tournament element; the value is stored in
	 * the map under KEY_TID.
	 */
	static final String KEY_ID = "TournamentId";
	/**
	 * Not an attribute name: the id read through KEY_ID is stored under this key, which the
	 * adapter binds to R.id.Id.
	 */
	static final String KEY_TID = "tournament id";
	static final String KEY_GAME = "GameType";
	static final String KEY_LIMIT = "LimitType";
	static final String KEY_PLAYERS = "RegisteredPlayers";
	static final String KEY_MAXPLAYERS = "MaximumPlayers";
	static final String KEY_BUYIN = "BuyIn";
	static final String KEY_FEE = "Fee";
	static final String KEY_BUY = "buy_in_amount";
	static final String KEY_CURRENCY = "Currency";
	static final String KEY_STATUS = "status";
	/**
	 * Read as the start attribute, then overwritten in each kept row with the time-left text that
	 * the list shows and the sort compares.
	 */
	static final String KEY_STARTGAME = "StartDate";
	/**
	 * Every row gets the text "Not available" under this key.
	 */
	static final String KEY_TIMESTART = "StartGameRelative";
	static final String KEY_PRIZE = "GuaranteedWinAmount";
	private ImageView icon;
	private EditText filterText = null;
	private String Version;
	private static final String RES_DIR = "drawable/";

	/**
	 * days2 and hours2 are fields, not locals, so each row's padded day and hour counts are
	 * written here before that row's start text is built.
	 */
	String hours2;
	String days2;
	/**
	 * Backing list of adapter; the task adds rows to it only in onPostExecute, and Dialog clears
	 * it before a reload.
	 */
	public ArrayList<HashMap<String, String>> menuItems;
	public ListAdapter adapter;
	public ListAdapter adapter2;
	/**
	 * Set by parseXmlFile; doInBackground checks it for null before walking it.
	 */
	Document dom;
	public ProgressDialog progressDialog;
	/**
	 * Lower and upper buy-in bounds: a row is kept when filter < buy-in < filter1 or buy-in equals
	 * filter, so the default 0 and 5000 keep buy-ins of 0 and every buy-in under 5000.
	 */
	protected float filter;
	protected float filter1;
	/**
	 * Share and Share1 hold the same text, rebuilt on each row tap and read by the share options.
	 */
	private String Share;
	private String Share1;

	/**
	 * Parses the feed at URL into dom with a DOM builder, which fetches the URI itself; any
	 * parser, SAX or I/O error is printed and leaves dom null.
	 */
	private void parseXmlFile() {
		// a failed read leaves no document, not the one of an earlier load
		dom = null;
		// get the factory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {

			// Using factory get an instance of document builder
			DocumentBuilder db = dbf.newDocumentBuilder();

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
	 * Returns the node value of the first child of the first descendant element named tagName, or
	 * null when no such element exists.
	 */
	private String getTextValue(Element ele, String tagName) {
		String textVal = null;
		NodeList nl = ele.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			// The first matching element must have a child node, such as its text; getFirstChild
			// gives null otherwise.
			textVal = el.getFirstChild().getNodeValue();
		}

		return textVal;
	}

	/**
	 * Calls getTextValue and returns a int value
	 * */
	private int getIntValue(Element ele, String tagName) {
		// in production application you would catch the exception
		return Integer.parseInt(getTextValue(ele, tagName));
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// A custom title must be requested before setContentView adds the content; the title
		// layout is then set through setFeatureInt.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.gr88poker);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);

		super.onCreate(savedInstanceState);
		icon = (ImageView) findViewById(R.id.searchButton);
		Drawable d = getResources().getDrawable(R.drawable.pokercake);
		icon.setImageDrawable(d);
		// On API levels above 10 the thread policy is replaced by one that permits all operations
		// on the UI thread, network access included.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		menuItems = new ArrayList<HashMap<String, String>>();
		// The progress dialog stays up until onPostExecute dismisses it, which happens whether or
		// not the feed loads.
		progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");

		// Start with the widest range, 0 to 5000, the same as the first search category.
		filter = 0;
		filter1 = 5000;

		// onPostExecute runs on the UI thread, so it can't run before onCreate returns; by then
		// adapter below is set and bound to menuItems.
		new GetDataTask().execute();

		// Each map key fills the view at the same position in the id array, e.g. KEY_TID goes to
		// R.id.Id and KEY_STARTGAME, which holds the time-left text, to R.id.Startgame.
		adapter = new SimpleAdapter(this, menuItems, R.layout.gr88pokerlist,
				new String[] { KEY_NAME, KEY_GAME, KEY_LIMIT, KEY_PLAYERS,
						KEY_MAXPLAYERS, KEY_TID, KEY_BUYIN, KEY_FEE, KEY_PRIZE,
						KEY_STARTGAME, KEY_TIMESTART }, new int[] { R.id.Name,
						R.id.Gametype, R.id.Limit, R.id.Players,
						R.id.Maxplayers, R.id.Id, R.id.Buyin, R.id.Fee,
						R.id.Prize, R.id.Startgame, R.id.Timestart });

		setListAdapter(adapter);
		((SimpleAdapter) adapter).notifyDataSetChanged();

		// selecting single ListView item
		ListView lv = getListView();

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getting values from selected ListItem
				String Name = ((TextView) view.findViewById(R.id.Name))
						.getText().toString();
				String GameType = ((TextView) view.findViewById(R.id.Gametype))
						.getText().toString();

				String Buyin = ((TextView) view.findViewById(R.id.Buyin))
						.getText().toString();
				String Prize = ((TextView) view.findViewById(R.id.Prize))
						.getText().toString();

				// These are the values as shown in the row, so Startgame is the time-left text,
				// not the feed's start date.
				String Startgame = ((TextView) view.findViewById(R.id.Startgame))
						.getText().toString();
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						CakePokerParsingActivity.this);
				alertDialog.setTitle("" + Name);
				String alert = "Share Tournament ?";

				 String alert1 = "Room: Cake Poker";
				 String alert11 = ""+Name+"";
				 String alert2 = "Start Time: "+Startgame+"";				
				 String alert4 = "Game Type: "+GameType+"";
				 String alert5 = "BuyIn: "+Buyin+"";
				 alertDialog.setMessage(alert+"\n"+alert1+"\n"+""+alert11+"\n"+alert2+"\n"+
						alert4+"\n"+alert5);
				 // Share leaves out the question line shown in the dialog; both strings are set at
				 // tap time, so the options below send the last tapped row.
				 Share = alert1+"\n"+""+alert11+"\n"+alert2+"\n"+
							alert4+"\n"+alert5;
				 Share1 = alert1+"\n"+""+alert11+"\n"+alert2+"\n"+
							alert4+"\n"+alert5;

				alertDialog.setIcon((R.drawable.agenda32));

				// Options opens a second list whose index picks the target: 0 reminder, 1
				// Facebook, 2 Twitter, 3 any app that takes plain text.
				alertDialog.setNeutralButton("Options",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								final CharSequence[] items = {
										"Add to Reminder", "Facebook",  "Twitter", "Other" };

								AlertDialog.Builder builder = new AlertDialog.Builder(
										CakePokerParsingActivity.this);
								builder.setTitle("Share on");
								builder.setItems(items,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int item) {
												ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

												// Every choice, the calendar reminder included,
												// needs an active, available and connected network;
												// otherwise only the No Internet Connection dialog
												// is shown.
												if (conMgr.getActiveNetworkInfo() != null
														&& conMgr
																.getActiveNetworkInfo()
																.isAvailable()
														&& conMgr
																.getActiveNetworkInfo()
																.isConnected()) {

													// Opens a calendar event editor for an event that
													// starts now and lasts one hour (60 * 60 * 1000 =
													// 3,600,000 ms), titled with the share text.
													if (item == 0) {
														Calendar cal = Calendar
																.getInstance();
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
																cal.getTimeInMillis()
																		+ 60
																		* 60
																		* 1000);
														intent.putExtra(
																"title",
																"" + Share);
														startActivity(intent);
													}

													if (item == 1) {
														Intent intent = new Intent(
																CakePokerParsingActivity.this,
																facebook.class);
														// The text is handed over through GlobalVars before
														// the activity starts, not through the intent.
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
														// startActivity throws when no app can take the
														// chooser intent; that case shows the No handler
														// toast.
														try {
															Intent shareIntent = new Intent(
																	Intent.ACTION_SEND);
															shareIntent.setType("text/plain");
															shareIntent.putExtra(
																	Intent.EXTRA_SUBJECT,
																	"Sharing Tournament");
															shareIntent.putExtra(
																	Intent.EXTRA_TEXT,
																	" "
																			+ Share
																			+ "  https://market.android.com/details?id=poker.freeroll.agenda");
															startActivity(Intent
																	.createChooser(
																			shareIntent,
																			"Share Poker Freeroll Agenda"));
														} catch (Exception e) {
															Toast.makeText(
																	CakePokerParsingActivity.this,
																	"No handler",
																	Toast.LENGTH_LONG)
																	.show();
														}
													}
												} else {
													// display error
													AlertDialog.Builder alertDialog = new AlertDialog.Builder(
															CakePokerParsingActivity.this);
													alertDialog
															.setTitle("No Internet Connection");
													alertDialog
															.setIcon((R.drawable.info32));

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
	 * Loads and filters the feed off the UI thread; every load in this class executes a new
	 * instance, so rows starts empty for each load.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();


		@Override
		protected Integer doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (isOnline()) {

				XMLParser parser = new XMLParser();
				String xml1 = parser
						.getXmlFromUrl("http://client.ckpnetwork.eu/Feeds/Tournaments.ashx?SiteId=Cake&Key=YOUR_API_KEY&SortField=tournamenttype&UpcomingDays=5");
				// the document is parsed from a second read of the feed: a failure of either
				// shows the error
				if (xml1 != null) {
					parseXmlFile();
				}
					if(xml1 == null || dom == null){
						// dialogs can only be shown from the UI thread
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(
										CakePokerParsingActivity.this);
								alertDialog.setTitle("Server Error");
								alertDialog.setIcon((R.drawable.info32));
								alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");

								alertDialog.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
												// On a load error, pressing Ok leaves this screen
												// for PokerFreerollActivity.
												finish();
												Intent intent = new Intent(
														CakePokerParsingActivity.this,
														PokerFreerollActivity.class);
														startActivity(intent);
												
											}
										});

								alertDialog.show();
							}
						});
						// Returning null still lets onPostExecute run, which adds no rows and
						// dismisses the progress dialog.
						return null;
					}
				
				

			
				Element docEle = dom.getDocumentElement();
				// get a nodelist of elements
				NodeList nl = docEle.getElementsByTagName(KEY_ITEM);
				if (nl != null && nl.getLength() > 0) {
					for (int i = 0; i < nl.getLength(); i++) {

						// get the tournament element
						Element el = (Element) nl.item(i);

						// HashMap to store menu items
						HashMap<String, String> map = new HashMap<String, String>();

						Element tournamentEl = (Element) nl.item(i);
						// getAttribute gives an empty string for an absent attribute, so the map
						// values read here are never null.
						String name = tournamentEl.getAttribute(KEY_NAME);
						String id = tournamentEl.getAttribute(KEY_ID);
						String prize = tournamentEl.getAttribute(KEY_PRIZE);
						String game = tournamentEl.getAttribute(KEY_GAME);
						String limit = tournamentEl.getAttribute(KEY_LIMIT);
						String players = tournamentEl.getAttribute(KEY_PLAYERS);
						String status = tournamentEl.getAttribute(KEY_STATUS);

						String buy_in = tournamentEl.getAttribute(KEY_BUYIN);
						String fee = tournamentEl.getAttribute(KEY_FEE);
						String currency = tournamentEl.getAttribute(KEY_CURRENCY);
						String start_date = tournamentEl.getAttribute(KEY_STARTGAME);
						map.put(KEY_NAME, name);
						map.put(KEY_TID, id);
						map.put(KEY_PRIZE, prize);
						map.put(KEY_GAME, game);
						map.put(KEY_LIMIT, limit);
						map.put(KEY_PLAYERS, players);
						// The feed's maximum players attribute isn't read; every row shows "Not
						// available".
						map.put(KEY_MAXPLAYERS, "Not available");
						map.put(KEY_STATUS, status);

						map.put(KEY_BUYIN, buy_in);
						map.put(KEY_FEE, fee);
						map.put(KEY_STARTGAME, start_date);
						map.put(KEY_TIMESTART, "Not available");

						// A tournament without a start date gets no time text and is never added
						// to rows.
						if (!"".equals(start_date)) {

							// dummy DateFormat so that we can parse the String
							// date
							SimpleDateFormat sdf = new SimpleDateFormat(
									"E, dd MMMM yyyy HH:mm:ss Z", Locale.ENGLISH);

							Date testDate = null;
							try {
								// The text must match the pattern above: day name, two-digit day,
								// full English month name, year, time and numeric zone.
								testDate = sdf.parse(start_date);
							} catch (Exception e) {
								e.printStackTrace();
								// a start that can't be read leaves the tournament out
								continue;
							}

							Date today = Calendar.getInstance().getTime();
							// the start is written out in UTC, as it is read back below
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
							// Formatting in UTC and reading back with a UTC Joda formatter yields
							// a DateTime for the same instant as testDate.
							String newFormat = formatter.format(testDate);

							DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
							b.append(ISODateTimeFormat.yearMonthDay())
									.appendLiteral(" ")
									.append(ISODateTimeFormat.hourMinuteSecond());
							DateTimeFormatter fmt = b.toFormatter()
									.withZoneUTC();

							DateTime StartTime2 = fmt.parseDateTime(newFormat);
							// days counts whole days to the start; hours1 and minutes1 are what
							// remains after whole days and hours, e.g. 1 day 5 hours 7 minutes
							// ahead gives 1, 29 % 24 = 5 and 1747 % 60 = 7. A past start gives
							// zero or negative values.
							int days = Days.daysBetween(new DateTime(today),
									new DateTime(StartTime2)).getDays();
							int hours1 = Hours.hoursBetween(new DateTime(today),
									new DateTime(StartTime2)).getHours() % 24;
							int minutes1 = Minutes.minutesBetween(
									new DateTime(today),
									new DateTime(StartTime2)).getMinutes() % 60;

							// Days get a leading zero except zero itself: 3 gives "03", 12 gives
							// "12", 0 gives "0".
							if (days < 10) {
								if (days == 0) {
									days2 = "" + days + "";
								} else if (days > 0) {

									days2 = "0" + days + "";
								}
							} else if (days > 9) {

								days2 = "" + days + "";

							}
							// Hours take the same padding as days: 5 gives "05", 0 gives "0".
							if (hours1 < 10) {
								if (hours1 == 0) {
									hours2 = "" + hours1 + "";
								} else if (hours1 > 0) {

									hours2 = "0" + hours1 + "";
								}
							} else if (hours1 > 9) {
								hours2 = "" + hours1 + "";

							}
							if (minutes1 < 10) {
								// Only a start still ahead reaches rows: a past start gives
								// minutes1 of zero or less, and zero passes only when isAfterNow
								// holds. Minutes always get two digits here, so 0 gives "00".
								if (minutes1 > 0 || minutes1 == 0 && new DateTime(StartTime2).isAfterNow()) {

									String minutes2 = "0" + minutes1 + "";
									// The start date in the map is replaced by text such as " In
									// 01 Days 05 Hours 07 Minutes".
									map.put(KEY_STARTGAME, " In " + days2
											+ " Days " + hours2 + " Hours "
											+ minutes2 + " Minutes");
									float maxPrice = Float.valueOf(filter1);
									float minPrice = Float.valueOf(filter);
									// The buy-in attribute must parse as a number; Float.valueOf
									// throws NumberFormatException otherwise.
									float buyIn = Float.valueOf(buy_in);

									// Keeps buy-ins strictly inside the range or equal to its
									// lower bound: with 4.99 and 10.01 a buy-in of 5 passes, with
									// 0 and 0 only a buy-in of 0 passes.
									if ((maxPrice > buyIn) && (minPrice < buyIn)) {
										rows.add(map);
									} else if (buyIn == minPrice) {
										rows.add(map);
									}

								}

							} else if (minutes1 > 9) {
								// Same text and buy-in test as the branch above, for minutes 10 to
								// 59, which already have two digits.
								String minutes2 = "" + minutes1 + "";
								map.put(KEY_STARTGAME, " In " + days2
										+ " Days " + hours2 + " Hours "
										+ minutes2 + " Minutes");
								float maxPrice = Float.valueOf(filter1);
								float minPrice = Float.valueOf(filter);
								float buyIn = Float.valueOf(buy_in);

								if ((maxPrice > buyIn) && (minPrice < buyIn)) {
									rows.add(map);
								} else if (buyIn == minPrice) {
									rows.add(map);
								}

							}

						}
					}
				}
				// Sorts by the time-left text as strings; the padding makes this follow the time:
				// " In 0 Days" comes before " In 03 Days" because the space after 0 is less than
				// the digit 3, and "03" comes before "12".
				Collections.sort(rows, new Comparator<Map<String, String>>() {
					@Override
					public int compare( Map<String, String> o1,  Map<String, String> o2) {
					
					    String start1 = o1.get(KEY_STARTGAME);
					    String start2 = o2.get(KEY_STARTGAME);
					    
					    // Every row that reaches the sort has this key set to the time-left text.
					    if(start1 == null){
					        return -1;
					    }
					    else{
					        return start1.compareTo(start2);
					    }        
					}
					
				});
				
				
			} else {
				// toasts can only be shown from the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(CakePokerParsingActivity.this, "No connection..",
								Toast.LENGTH_LONG).show();
					}
				});
			}

			return 1;

		}

		@Override
		protected void onPostExecute(Integer result) {
			

			// Runs on the UI thread, so menuItems, which the adapter shows, is changed only here;
			// setting the adapter again redraws the list, also after Dialog set it to null.
			menuItems.addAll(rows);
			setListAdapter(adapter);
			progressDialog.dismiss();

			super.onPostExecute(result);

		}
	}

	/**
	 * True only when there is an active network and it reports connected.
	 */
	private Boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens PokerFreerollActivity and finishes this one before the default key handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(CakePokerParsingActivity.this,
					PokerFreerollActivity.class);
			startActivity(intent);

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/* Variables for Search category*/
	public static final int FILTER_AA = 0;
	/**
	 * Positions in the R.array.searchcat list passed to Dialog; only positions 0 to 7 have a case
	 * there, so higher positions change nothing.
	 */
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
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The menu resource is kept under R.layout and holds the item R.id.cat handled below.
		inflater.inflate(R.layout.filter, menu);

		return true;

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.cat:
			openSearchDialog();
			return true;

			
		default:
			return super.onOptionsItemSelected(item);

		}
	}
	
	/**
	 * The picked position in the category list goes to Dialog as its index.
	 */
	private void openSearchDialog() {
		
			new AlertDialog.Builder(CakePokerParsingActivity.this)
			.setIcon(R.drawable.searchmenu)
			.setTitle(R.string.searchcat)
			.setItems(R.array.searchcat, new DialogInterface.OnClickListener() {
			      
				public void onClick(DialogInterface dialog, int which) {
					
					Dialog(which);
				}
			})
			.show();
		
	}
	
	/**
	 * Each case sets the buy-in bounds, shows the progress dialog, detaches the adapter and
	 * empties menuItems, then starts a fresh task that refills it; the bounds must be set before
	 * execute, since the task reads them.
	 */
	protected void Dialog(int index) {
		
		switch (index) {
		case FILTER_AA:
			filter = 0;
			filter1 = 5000;

			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");

			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
	
			new GetDataTask().execute();
			break;
			
		case FILTER_GI:
			filter = 0;
			// 0 to 0: only buy-ins equal to 0 pass.
			filter1 = 0;

			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");

			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
		
			new GetDataTask().execute();
			break;
		case FILTER_AL:
			// Keeps 0.01 up to just under 5.01, so a buy-in of 5 passes.
			filter = (float) 0.01;
			filter1 = (float) 5.01;

			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");

			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
			new GetDataTask().execute();
			break;
		case FILTER_BU:
			// Keeps 4.99 up to just under 10.01; a buy-in of 5 passes both this range and the
			// previous one.
			filter = (float) 4.99;
			filter1 = (float) 10.01;

			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");

			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
			new GetDataTask().execute();
			break;
		case FILTER_ET:
			// A buy-in of 10 falls in the previous range; 10.01 passes here as the lower bound.
			filter = (float) 10.01;
			filter1 = (float) 20.01;
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		case FILTER_RE:
			// Keeps 20 up to just under 50.01; 20 passes here as the lower bound.
			filter = (float) 20;
			filter1 = (float) 50.01;
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		case FILTER_CU:
			filter = (float) 50;
			filter1 = (float) 100.01;
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		case FILTER_SP:
			// Keeps everything from 100.01 up to just under 5000.
			filter = (float) 100.01;
			filter1 = (float) 5000;
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		}

	}

}
