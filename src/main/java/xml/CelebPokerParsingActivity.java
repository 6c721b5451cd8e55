/*
 * Downloads a feed of upcoming tournaments on a background task, keeps those whose buy-in falls in
 * the chosen range and that start in the future, and shows them as a list with a countdown to each
 * start. onCreate and Dialog both set the filter and filter1 bounds, show a progress dialog and
 * start a GetDataTask. The task collects rows in its own list, and its onPostExecute appends them
 * to menuItems, which the SimpleAdapter wraps, then dismisses progressDialog. Tapping a row builds
 * a share text from that row's visible fields into Share and Share1, which nested dialog listeners
 * later read to add a calendar event or hand the text to another activity or app. The options menu
 * opens a category list whose position selects a new buy-in range and reloads the feed.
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
 * Screen state lives in instance fields shared by onCreate, the row click listeners, Dialog and
 * GetDataTask; all of these run on the UI thread except doInBackground, which reads filter and
 * filter1 and writes days2 and hours2.
 */
public class CelebPokerParsingActivity extends ListActivity {

	private EditText filterText = null;

	// All static variables
	static final String URL = "http://www.ipoker.com/next-tournaments/celebpoker-next-tournaments.XML";
	// XML node keys
	static String KEY_ITEM = "tournament"; // parent node
	/**
	 * Each KEY_ value below is the child tag that XMLParser.getValue reads from a tournament
	 * element, and is also the map key under which that value is stored for the adapter.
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
	 * KEY_STARTGAME and KEY_TIMESTART hold the same tag name, so a row map has one StartDate
	 * entry. The raw feed value stored first is replaced by the countdown text before the row is
	 * kept, and both R.id.Startgame and R.id.Timestart show that countdown.
	 */
	static String KEY_STARTGAME = "StartDate"; // start time

	static String KEY_TIMESTART = "StartDate";
	Document dom;
	private String Share;
	private String Share1;
	private ImageView icon;
	private static final String RES_DIR = "drawable/";

	/**
	 * Zero-padded day and hour counts for the countdown text; doInBackground writes them for each
	 * tournament and reads them later in the same loop iteration.
	 */
	String days2;
	String hours2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before any content is added, so it precedes
		// setContentView here.
		super.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bet365poker);
		super.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);
		super.onCreate(savedInstanceState);
		icon = (ImageView) findViewById(R.id.searchButton);
		Drawable d = getResources().getDrawable(R.drawable.celebpoker);
		icon.setImageDrawable(d);
		
		// Above API level 10 the main-thread policy is relaxed with permitAll; the feed itself is
		// fetched inside GetDataTask.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// The list must exist before the task starts. The adapter wraps this same list, so rows
		// the task hands on appear once the adapter is set again.
		menuItems = new ArrayList<HashMap<String, String>>();
		// The dialog is kept in progressDialog so that onPostExecute can dismiss it once the task
		// ends.
		progressDialog = ProgressDialog.show(CelebPokerParsingActivity.this,
				"Getting data", "Loading...");
		// Starting bounds of 0 and 5000 match FILTER_AA, so the first load lists every buy-in from
		// 0 up to, but not including, 5000.
		filter = Float.valueOf(0);
		filter1 = Float.valueOf(5000);

		new GetDataTask().execute();

		// Each key in the from array is bound to the view id at the same index in the to array;
		// KEY_ID is not shown.
		adapter = new SimpleAdapter(this, menuItems,
				R.layout.bet365pokerlist, new String[] {
						KEY_NAME, KEY_PLAYERS, KEY_MAXPLAYERS, 
						KEY_TID, KEY_BUYIN, KEY_FEE, KEY_CURRENCY,
						KEY_PRIZE, KEY_STARTGAME, KEY_TIMESTART }, new int[] { R.id.Name, R.id.Players,
						R.id.Maxplayers, R.id.Id,
						R.id.Buyin, R.id.Fee,  R.id.Currency,
						R.id.Prize, R.id.Startgame,
						R.id.Timestart });


		setListAdapter(adapter);
		((SimpleAdapter) adapter).notifyDataSetChanged();

		final ListView lv = getListView();

		// listening to single list item on click
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getting values from selected ListItem
				String Name = ((TextView) view.findViewById(R.id.Name))
						.getText().toString();
				String Buyin = ((TextView) view.findViewById(R.id.Buyin))
						.getText().toString();
				String Prize = ((TextView) view.findViewById(R.id.Prize))
						.getText().toString();
				String Startgame = ((TextView) view
						.findViewById(R.id.Startgame)).getText().toString();
				// Showing Alert Message
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						CelebPokerParsingActivity.this);
				// The texts come from the tapped row's views, so they hold exactly what the list
				// displays, including the countdown text instead of the feed's start time.
				alertDialog.setTitle(Name + "");
				String Alert = "Share Tournament ?";
				String Alert1 = "Room: Celeb Poker";
				String Alert11 = Name + "";
				String Alert2 = "Start Time: " + Startgame;
				String Alert3 = "Prize Pool: " + Prize;
				String Alert4 = "Game Type: Holdem";
				String Alert5 = "BuyIn: " + Buyin;
				alertDialog.setMessage(Alert + "\n" + Alert1 + "\n" + Alert11
						+ "\n" + Alert2 + "\n" + Alert4 + "\n" + Alert5);
				// Share and Share1 are built identically and kept in fields because the nested
				// option listeners run later and need the text of the last tapped row.
				Share = Alert1 + "\n" + Alert11 + "\n" + Alert2 + "\n"
						+ Alert4 + "\n" + Alert5;
				Share1 = Alert1 + "\n" + Alert11 + "\n" + Alert2 + "\n"
						+ Alert4 + "\n" + Alert5;

				alertDialog.setIcon(R.drawable.agenda32);
				// The Options button opens a second dialog whose item index, 0 to 3, picks the
				// calendar reminder, the facebook activity, AndroidTwitterSample or the system
				// share chooser.
				alertDialog.setNeutralButton("Options",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								final CharSequence[] items = { "Add to Reminder",
										"Facebook", "Twitter", "Other" };
								AlertDialog.Builder builder = new AlertDialog.Builder(
										CelebPokerParsingActivity.this);
								builder.setTitle("Share on");
								builder.setItems(items,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int item) {
												ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
												// Every choice, including the local calendar
												// reminder, first needs an active network that is
												// both available and connected; otherwise only the
												// No Internet Connection dialog appears.
												if (conMgr.getActiveNetworkInfo() != null
														&& conMgr
																.getActiveNetworkInfo()
																.isAvailable()
														&& conMgr
																.getActiveNetworkInfo()
																.isConnected()) {
												
												if (item == 0) {

													// The event begins at the current time, not at the
													// tournament start, and ends one hour later:
													// 60*60*1000 = 3,600,000 ms are added to the same
													// millisecond value.
													Calendar cal = Calendar.getInstance();
            										Intent intent = new Intent(Intent.ACTION_EDIT);
            										intent.setType("vnd.android.cursor.item/event");
            										intent.putExtra("beginTime", cal.getTimeInMillis()); 
            										intent.putExtra("allDay", false);
            										intent.putExtra("description", "Poker Tournament");
            										intent.putExtra("endTime", cal.getTimeInMillis()+60*60*1000); 
            										intent.putExtra("title", Share+"");
            										startActivity(intent);
												}

												if (item == 1) {
													Intent i = new Intent(
															CelebPokerParsingActivity.this,
															facebook.class);
													// The text is stored with GlobalVars.setVar before
													// startActivity instead of being passed as an intent
													// extra.
													GlobalVars.setVar(Share);
													startActivity(i);

												} else if (item == 2) {
													Intent i = new Intent(
															getApplicationContext(),
															AndroidTwitterSample.class);
													GlobalVars.setVar(Share1);
													startActivity(i);
													

												} else if (item == 3) {
													// If building or starting the chooser throws, a No
													// handler toast is shown and the exception does not
													// leave the click listener.
													try {
								    					Intent shareIntent = new Intent(Intent.ACTION_SEND);
							   							shareIntent.setType("text/plain");
				            							shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Sharing Tournament");
				           								shareIntent.putExtra(Intent.EXTRA_TEXT," "+Share+ "  https://market.android.com/details?id=poker.freeroll.agenda");
				           								startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
						    						} catch (Exception e) {
						   								Toast.makeText(CelebPokerParsingActivity.this,"No handler",Toast.LENGTH_LONG).show();
				 										}
												}

												} else 
												{ AlertDialog.Builder alertDialog = new  AlertDialog.Builder(CelebPokerParsingActivity.this);
									        	     alertDialog.setTitle("No Internet Connection");
									        	     alertDialog.setIcon(R.drawable.info32);
									        	     alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
									        	         public void onClick(DialogInterface dialog,int which) {
									        	         dialog.cancel();
									        	        }});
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
	 * Returns true only for a non-null active network that reports connected; doInBackground calls
	 * it before any download.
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
	 * These constants match the position of the tapped entry in the searchcat array. Dialog
	 * handles positions 0 to 7; any higher position leaves the bounds and the list unchanged.
	 */
	public static final int FILTER_AA = 0, FILTER_GI = 1, FILTER_AL = 2,
			FILTER_BU = 3, FILTER_ET = 4, FILTER_RE = 5, FILTER_CU = 6,
			FILTER_SP = 7, FILTER_MI = 8, FILTER_AG = 9, FILTER_TO = 10,
			FILTER_ST = 11, FILTER_EN = 12;

	/**
	 * Back starts PokerFreerollActivity and finishes this screen, then still passes the event on
	 * to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent gotoMain = new Intent(this, PokerFreerollActivity.class);
			startActivity(gotoMain);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.layout.filter, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Only the cat menu entry is handled here; other ids go to the default handling.
		case R.id.cat:
			openSearchDialog();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void openSearchDialog() {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.searchmenu)
				.setTitle(R.string.searchcat)
				.setItems(R.array.searchcat,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
								Dialog(i);
							}
						}).show();
	}

	/**
	 * Each handled case sets a buy-in range, shows a new progress dialog, detaches the adapter,
	 * empties menuItems and starts a fresh GetDataTask, whose onPostExecute attaches the adapter
	 * again. A row is kept when filter < buyIn < filter1 or when buyIn equals filter, so FILTER_BU
	 * (4.99 to 10.01) keeps buy-ins of 5 and 10 but drops 10.01.
	 */
	protected void Dialog(int i) {
		switch (i) {
		case FILTER_AA:
			filter = Float.valueOf(0);
			filter1 = Float.valueOf(5000);
			progressDialog = ProgressDialog.show(CelebPokerParsingActivity.this,
					"Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		// With both bounds at 0 the strict range is empty, so only the equality test keeps rows:
		// exactly the tournaments with a buy-in of 0.
		case FILTER_GI:
			filter = Float.valueOf(0);
			filter1 = Float.valueOf(0);
			progressDialog = ProgressDialog.show(CelebPokerParsingActivity.this,
					"Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		// A buy-in of 0.01 passes through the equality test; 5.01 itself is excluded because the
		// upper bound is strict.
		case FILTER_AL:
			filter = Float.valueOf(0.01f);
			filter1 = Float.valueOf(5.01f);
			progressDialog = ProgressDialog.show(CelebPokerParsingActivity.this,
					"Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		case FILTER_BU:
			filter = Float.valueOf(4.99f);
			filter1 = Float.valueOf(10.01f);
			progressDialog = ProgressDialog.show(CelebPokerParsingActivity.this,
					"Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		case FILTER_ET:
			filter = Float.valueOf(10.01f);
			filter1 = Float.valueOf(20.01f);
			progressDialog = ProgressDialog.show(CelebPokerParsingActivity.this,
					"Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		// Ranges meet at their edges: a buy-in of 20 passes FILTER_ET, since 20 < 20.01, and also
		// passes FILTER_RE through the equality test on 20.
		case FILTER_RE:
			filter = Float.valueOf(20.0f);
			filter1 = Float.valueOf(50.01f);
			progressDialog = ProgressDialog.show(CelebPokerParsingActivity.this,
					"Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		case FILTER_CU:
			filter = Float.valueOf(50.0f);
			filter1 = Float.valueOf(100.01f);
			progressDialog = ProgressDialog.show(CelebPokerParsingActivity.this,
					"Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		// The lower bound 100.01 is itself kept by equality, while a buy-in of exactly 100 falls
		// only in FILTER_CU.
		case FILTER_SP:
			filter = Float.valueOf(100.01f);
			filter1 = Float.valueOf(5000.0f);
			progressDialog = ProgressDialog.show(CelebPokerParsingActivity.this,
					"Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		}
	}

	/**
	 * Lower and upper buy-in bounds read by doInBackground; they are assigned on the UI thread
	 * before each task is started.
	 */
	protected float filter;
	protected float filter1;

	public ProgressDialog progressDialog;
	/**
	 * Backing list of the shown adapter; Dialog clears it and only onPostExecute fills it, both on
	 * the UI thread.
	 */
	public ArrayList<HashMap<String, String>> menuItems;
	public ListAdapter adapter;
	public ListAdapter adapter2;

	/**
	 * Fetches and parses the feed off the UI thread, builds one map per kept tournament into rows,
	 * sorts them, and hands them to menuItems on completion. The Integer result is 1 on the normal
	 * and offline paths and null after a server error; onPostExecute does not inspect it.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();


		@Override
		protected Integer doInBackground(Void... voids) {
			try {
				// Every load waits two seconds before checking the connection and downloading.
				Thread.sleep(2000); // 2 seconds
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (isOnline()) {
				XMLParser parser = new XMLParser();
				// getting XML from feed URL
				String xml = parser
						.getXmlFromUrl("http://www.ipoker.com/next-tournaments/celebpoker-next-tournaments.XML");
				
					Document doc = parser.getDomElement(xml); // getting DOM element
					// A failed download or parse shows a Server Error dialog through
					// runOnUiThread, because views can't be built on this background thread; its
					// Ok button finishes this screen and opens PokerFreerollActivity.
					// onPostExecute still runs with rows empty and dismisses the progress dialog.
					if (xml == null || doc == null) {
						runOnUiThread(new Runnable() {
							public void run() {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								CelebPokerParsingActivity.this);
						alertDialog.setTitle("Server Error");
						alertDialog.setIcon(R.drawable.info32);
						alertDialog
								.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
						alertDialog.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										finish();
										Intent gotoMain = new Intent(
												CelebPokerParsingActivity.this,
												PokerFreerollActivity.class);
										startActivity(gotoMain);

									}
								});
						alertDialog.show();
							}
						});
						return null;

					} else {


				NodeList nl = doc.getElementsByTagName(KEY_ITEM);
				// looping through all item nodes <tournament>
				if (nl != null && nl.getLength() > 0) {
					for (int i = 0; i < nl.getLength(); i++) {
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();
						// The cast holds because getElementsByTagName returns only element nodes.
						Element e = (Element) nl.item(i);
						// adding each child node to HashMap key => value
						map.put(KEY_ID, parser.getValue(e, KEY_ID));
						map.put(KEY_NAME, parser.getValue(e, KEY_NAME));
						map.put(KEY_PLAYERS, parser.getValue(e, KEY_PLAYERS));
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
						map.put(KEY_CURRENCY, parser.getValue(e, KEY_CURRENCY));
						map.put(KEY_PRIZE, parser.getValue(e, KEY_PRIZE));
						map.put(KEY_TIMESTART, parser.getValue(e, KEY_TIMESTART));
						
						String StartTime1 = parser.getValue(e,
								KEY_STARTGAME);
						
						// Parse "yyyy-MM-dd HH:mm:ss" start time as UTC
						DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
						b.append(ISODateTimeFormat.yearMonthDay()); 
						b.appendLiteral(" "); 
						b.append(ISODateTimeFormat.hourMinuteSecond()); 
						// The start text must be year-month-day, one space, then
						// hour-minute-second; withZoneUTC reads it as UTC regardless of the
						// device's time zone.
						DateTime StartTime2 = b.toFormatter(). withZoneUTC().parseDateTime(StartTime1); 	
				
						DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
					
						Date curDateTime = new Date();
						Date today = Calendar.getInstance().getTime();
						Date startDate = null;
						try {
							startDate = formatter.parse(StartTime1);
						} catch (ParseException e1) {
							System.out.println("Parser Exception");

						}
						
						int days = 0, hours = 0, minutes = 0;

						// Whole days, hours modulo 24 and minutes modulo 60 between now and the
						// start give the countdown parts. Example: a start 1 day 3 h 7 min ahead
						// gives days 1, hours 27 % 24 = 3 and minutes 1627 % 60 = 7, shown as In
						// 01 Days 03 Hours 07 Minutes.
						days = Days.daysBetween(new DateTime(today),
								new DateTime(StartTime2)).getDays();
						hours = Hours.hoursBetween(new DateTime(today),new DateTime(StartTime2)).getHours() % 24;
						minutes = Minutes.minutesBetween(new DateTime(today),
								new DateTime(StartTime2)).getMinutes() % 60;

						// Values 1 to 9 get a leading zero, 10 and up are used as is, and 0 is
						// shown as a single 0. A negative count matches no branch and leaves days2
						// or hours2 as the previous tournament set them; such rows are then
						// dropped by the minutes test.
						if (days < 10) {
							if (days == 0) {
								days2 = days + "";
							} else if (days > 0) {
								days2 = "0" + days;
							}
						} else if (days > 9) {
							days2 = days + "";
						}
						if (hours < 10) {
							if (hours == 0) {
								hours2 = hours + "";
							} else if (hours > 0) {
								hours2 = "0" + hours;
							}
						} else if (hours > 9) {
							hours2 = hours + "";
						}
						
						// A tournament is listed only when its minute remainder is above zero, or
						// zero for a start whole hours ahead. Items already started never reach
						// the list.
						if (minutes < 10) {
							// In Java, % keeps the sign of the dividend, so a past start gives a
							// remainder of 0 or below. A 0 is accepted only when isAfterNow
							// confirms the start lies ahead, for example exactly 2 hours away.
							if (minutes > 0 || minutes == 0 && new DateTime(StartTime2).isAfterNow()) {
								String minutes2 = "0" + minutes;
								map.put(KEY_STARTGAME, " In "+ days2+ " Days "+ hours2 + " Hours "+ minutes2 + " Minutes");
								float maxFilter = Float.valueOf(filter1);
								float minFilter = Float.valueOf(filter);
								float buyIn = Float.valueOf(parser.getValue(e,KEY_BUYIN));
								// The buy-in was already checked as a number above, so this second
								// parse does not throw.
								if (maxFilter > buyIn && minFilter < buyIn) {
									rows.add(map);
								} else if (buyIn == minFilter) {
									rows.add(map);
								}
							}
						} else if (minutes > 9) {
							String minutes2 = minutes + "";
							map.put(KEY_STARTGAME, " In "+ days2+ " Days "+ hours2 + " Hours "+ minutes2 + " Minutes");
							float maxFilter = Float.valueOf(filter1);
							float minFilter = Float.valueOf(filter);
							float buyIn = Float.valueOf(parser.getValue(e,KEY_BUYIN));
							if (maxFilter > buyIn && minFilter < buyIn) {
								rows.add(map);
							} else if (buyIn == minFilter) {
								rows.add(map);
							}
						}
					}// end of for loop
				}
				// Rows are ordered by a plain string comparison of their StartDate entries, which
				// by now hold the countdown text; zero padding keeps same-width counts in numeric
				// order, for example 02 before 10.
				Collections.sort(rows, new Comparator<Map<String, String>>() {
					@Override
					public int compare(Map<String, String> o1,
							Map<String, String> o2) {
						String start1 = o1.get(KEY_TIMESTART);
						String start2 = o2.get(KEY_TIMESTART);

						return (start1 == null) ? -1 : start1.compareTo(start2);
					}
				});
			}
				} else {
				// When offline, only a toast is shown and the task still returns 1, so
				// onPostExecute adds nothing and dismisses the dialog.
				runOnUiThread(new Runnable() {
					public void run() {
				Toast.makeText(CelebPokerParsingActivity.this, "No connection..",
						Toast.LENGTH_LONG).show();
					}
				});
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer integer) {

			// This runs on the UI thread, so menuItems is only ever changed there; setting the
			// adapter again makes the list show the appended rows.
			menuItems.addAll(rows);
			setListAdapter(adapter);
			progressDialog.dismiss();
			super.onPostExecute(integer);
		}
	}
	

}
