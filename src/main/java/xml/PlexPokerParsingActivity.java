/*
 * Downloads a feed of tournaments in a background task, keeps each one whose start time is still
 * ahead and whose buy-in falls in the chosen range, and lists them sorted by a countdown text.
 * onCreate builds the shared menuItems list, the adapter and the default buy-in bounds, then
 * starts GetDataTask. The options menu opens a search dialog, and Dialog turns the chosen index
 * into new bounds, empties the list and starts a fresh task. Each task collects rows in its own
 * list, and onPostExecute appends them to menuItems, attaches the adapter again and dismisses the
 * progress dialog the caller opened. Tapping a row shows its details with an Options button that
 * shares them, but only while a network is connected.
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
 * A list screen whose rows are tournament maps. Every field the background task reads, such as
 * filter, filter1, menuItems and progressDialog, must be set before the task is executed.
 */
public class PlexPokerParsingActivity extends ListActivity {
	private EditText filterText = null;
	// All static variables
	static final String URL = "http://www.ipoker.com/next-tournaments/pokerplex-next-tournaments.XML";
	/**
	 * Each key names both an XML tag read from a tournament element and the map key that the
	 * adapter binds to a row view.
	 */
	static String KEY_ITEM = "tournament"; // parent node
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
	 * KEY_STARTGAME and KEY_TIMESTART are the same string, so they address one map entry. The
	 * countdown text stored later replaces the raw start date put under KEY_TIMESTART, and both
	 * the Startgame and Timestart views show the countdown.
	 */
	static String KEY_STARTGAME = "StartDate";
	static String KEY_TIMESTART = "StartDate";

	/**
	 * Backs the adapter. Only onPostExecute adds to it and only Dialog clears it, both on the UI
	 * thread.
	 */
	public ArrayList<HashMap<String, String>> menuItems;
	public ListAdapter adapter;
	public ListAdapter adapter2; 
	/**
	 * Zero-padded day and hour parts of the countdown, rewritten for each tournament before its
	 * countdown text is built.
	 */
	String days2;
	String hours2;
	private ImageView icon;
	private String Share;
	private String Share1;
	
	/**
	 * Shown by onCreate and by every filter case just before a task starts. The task's
	 * onPostExecute dismisses whichever dialog the field holds at that point.
	 */
	public ProgressDialog progressDialog;
	Document dom;
	/**
	 * Lower (filter) and upper (filter1) buy-in bounds. The task reads them when it tests each
	 * tournament.
	 */
	protected float filter;
	protected float filter1;
	private static final String RES_DIR = "drawable/";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Android requires a window feature to be requested before setContentView adds content,
		// otherwise it throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bet365poker);
		// The custom title layout can only be set once the feature has been requested and the
		// content view exists.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);
		super.onCreate(savedInstanceState);
		icon = (ImageView) findViewById(R.id.searchButton);
		Drawable d;
		d = getResources().getDrawable(R.drawable.pokerplex);
		icon.setImageDrawable(d);
		// Above API level 10 the thread policy is replaced with one that permits every operation,
		// network access on the UI thread included.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		menuItems = new ArrayList<HashMap<String, String>>();
		// The dialog stays up until onPostExecute dismisses it.
		progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
		// The default bounds of 0 and 5000 are the same ones FILTER_AA sets.
		filter = Float.valueOf(0);
		filter1 = Float.valueOf(5000);
		
		// The task may start before the adapter exists. onPostExecute runs on the UI thread, so it
		// can't run until onCreate has returned and the adapter is set.
		new GetDataTask().execute();
		// Each key is bound to the view id at the same position in the second array. Keys missing
		// from a row's map leave that view empty.
		adapter = new SimpleAdapter(this, menuItems, R.layout.bet365pokerlist,
				new String[] { KEY_NAME, KEY_PLAYERS, KEY_MAXPLAYERS, KEY_TID, KEY_BUYIN,
						KEY_FEE, KEY_CURRENCY, KEY_PRIZE, KEY_STARTGAME, KEY_TIMESTART },
						new int[] { R.id.Name, R.id.Players, R.id.Maxplayers, R.id.Id, R.id.Buyin,
						R.id.Fee, R.id.Currency, R.id.Prize, R.id.Startgame, R.id.Timestart });
		setListAdapter(adapter);
		((SimpleAdapter)adapter).notifyDataSetChanged(); 
		ListView lv = getListView();
		// Values are read back from the tapped row's views rather than from menuItems, so they are
		// the texts as shown.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// getting values from selected ListItem
				String Name = ((TextView) view.findViewById(R.id.Name))
						.getText().toString();
				String Buyin = ((TextView) view.findViewById(R.id.Buyin))
						.getText().toString();
				String Prize = ((TextView) view.findViewById(R.id.Prize))
						.getText().toString();
				String Startgame = ((TextView) view.findViewById(R.id.Startgame))
						.getText().toString();

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						PlexPokerParsingActivity.this);

				alertDialog.setTitle("" + Name);

				String alert = "Share Tournament ?";
				String alert1 = "Room: Poker Plex";
				String alert11 = "" + Name ;
				String alert2 = "Start Time: " + Startgame;
				String alert3 = "Prize Pool: " + Prize;
				String alert4 = "Game Type: Holdem";
				String alert5 = "BuyIn: " + Buyin;

				// Setting Dialog Message

				alertDialog.setMessage("" + alert + "\n" + alert1 + "\n"
						+ alert11 + "\n" + alert2 + "\n" + alert4
						+ "\n" + alert5);

				// Share and Share1 hold the same text: room, name, start countdown, game type and
				// buy-in, without the question line.
				Share =  "" +  alert1 + "\n" + alert11 +   "\n" + alert2 + "\n" + alert4
				+ "\n" + alert5;

				Share1 =  "" +  alert1 + "\n" + alert11 +   "\n" + alert2 + "\n" + alert4
				+ "\n" + alert5;

				alertDialog.setIcon(R.drawable.agenda32);
				// The Options button opens a second dialog. The index passed to its listener is
				// the position in items.
				alertDialog.setNeutralButton("Options",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								final CharSequence[] items = {"Add to Reminder", "Facebook", "Twitter", "Other"};

								AlertDialog.Builder builder = new AlertDialog.Builder(PlexPokerParsingActivity.this);
								builder.setTitle("Share on");
								builder.setItems(items, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int item) {

										// Every share choice, the calendar entry included, runs
										// only when the active network exists, is available and is
										// connected. Otherwise a notice dialog is shown.
										ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

										if (conMgr.getActiveNetworkInfo() != null
												&& conMgr.getActiveNetworkInfo().isAvailable()
												&& conMgr.getActiveNetworkInfo().isConnected()) {					
											// Opens a calendar event editor that starts now and
											// ends one hour later (60*60*1000 = 3,600,000 ms),
											// with the share text as its title.
											if (item == 0) {
												Calendar cal = Calendar.getInstance();
												Intent intent = new Intent(Intent.ACTION_EDIT);
												intent.setType("vnd.android.cursor.item/event");
												intent.putExtra("beginTime", cal.getTimeInMillis());
												intent.putExtra("allDay", false);
												intent.putExtra("description", "Poker Tournament");
												intent.putExtra("endTime", cal.getTimeInMillis() + 60 * 60 * 1000);
												intent.putExtra("title", "" +Share);
												startActivity(intent);
											}
											// The facebook and AndroidTwitterSample activities get
											// the text through GlobalVars.setVar, not through an
											// intent extra.
											if (item == 1) {
												Intent intent = new Intent(PlexPokerParsingActivity.this, facebook.class);
												GlobalVars.setVar(Share);
												startActivity(intent);
											}
											else if (item == 2) {
												Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
												GlobalVars.setVar(Share1);
												startActivity(i);

											}
											else if (item == 3) {
												// The chooser lists the apps that accept plain text.
												// Any exception while starting it is reported with a
												// toast.
												try {
													Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
													shareIntent.setType("text/plain");
													shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing Tournament");
													shareIntent.putExtra(Intent.EXTRA_TEXT, " " + Share + "  https://market.android.com/details?id=poker.freeroll.agenda");
													startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
												} catch (Exception e) {
													Toast.makeText(PlexPokerParsingActivity.this, "No handler", Toast.LENGTH_LONG).show();
												}
											}
										}
										else {
											AlertDialog.Builder alertDialog = new AlertDialog.Builder(PlexPokerParsingActivity.this);
											alertDialog.setTitle("No Internet Connection");
											alertDialog.setIcon(R.drawable.info32);
											alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													dialog.cancel();
												}
											});
											// Showing Alert Message
											alertDialog.show();

										}
									}
								});
								AlertDialog shareDialog = builder.create();
								shareDialog.show();
							}

						});
				



				alertDialog.show();

			}
		});
	}

	@SuppressWarnings("deprecation")
	private Boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The back key starts PokerFreerollActivity and finishes this screen, and the event is still
	 * passed on to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {// When the user click on hardware back key he will go to main activity
		if (keyCode == KeyEvent.KEYCODE_BACK) {// back key pressed

			Intent intent = new Intent(PlexPokerParsingActivity.this,
					PokerFreerollActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu resource is inflated from R.layout.filter.
		getMenuInflater().inflate(R.layout.filter, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
		// Only the R.id.cat item is handled here. Every other item goes to the superclass.
		case (R.id.cat):
			openSearchDialog();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}


	/**
	 * The dialog lists the R.array.searchcat entries, and the tapped position is passed to Dialog,
	 * where it is matched against the FILTER_ constants.
	 */
	private void openSearchDialog() {
		new AlertDialog.Builder(this).setIcon(R.drawable.searchmenu)
		.setTitle(R.string.searchcat)
		.setItems(R.array.searchcat, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialoginterface, int i) {
				Dialog(i);
			}
		}).show();
	}

	/**
	 * Each case sets the bounds and then reloads the same way. A row is kept when filter < buyIn <
	 * filter1, or when buyIn equals filter. For FILTER_BU (4.99 to 10.01), buy-ins of 5 and 4.99
	 * are kept and 10.01 is dropped. For FILTER_GI (0 to 0), only a buy-in of exactly 0 passes.
	 * Indices 8 to 12 match no case, so choosing one changes nothing.
	 */
	protected void Dialog(int i) {
		switch (i) {
		case FILTER_AA:
			filter = Float.valueOf(0);
			filter1 = Float.valueOf(5000);
			progressDialog = ProgressDialog.show(PlexPokerParsingActivity.this, "Getting data", "Loading...");
			// The adapter is detached while the list is cleared and the task reloads it.
			// onPostExecute attaches it again.
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		case FILTER_GI:
			filter = Float.valueOf(0);
			filter1 = Float.valueOf(0);
			progressDialog = ProgressDialog.show(PlexPokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			
			break;
		case FILTER_AL:
			filter = Float.valueOf((float) 0.01);
			filter1 = Float.valueOf((float) 5.01);
			progressDialog = ProgressDialog.show(PlexPokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			
			break;
		case FILTER_BU:
			filter = Float.valueOf((float) 4.99);
			filter1 = Float.valueOf((float) 10.01);
			progressDialog = ProgressDialog.show(PlexPokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			
			break;
		case FILTER_ET:
			filter = Float.valueOf((float) 10.01);
			filter1 = Float.valueOf((float) 20.01);
			progressDialog = ProgressDialog.show(PlexPokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged();
			new GetDataTask().execute();

			break;
		case FILTER_RE:
			filter = Float.valueOf(20);
			filter1 = Float.valueOf((float) 50.01);
			progressDialog = ProgressDialog.show(PlexPokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			
			break;
		case FILTER_CU:
			filter = Float.valueOf(50);
			filter1 = Float.valueOf((float) 100.01);
			progressDialog = ProgressDialog.show(PlexPokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged();
			new GetDataTask().execute();

			break;
		case FILTER_SP:
			filter = Float.valueOf((float) 100.01);
			filter1 = Float.valueOf(5000);
			progressDialog = ProgressDialog.show(PlexPokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged();
			new GetDataTask().execute();

			break;
		}
	}

	/**
	 * Values 0 to 12 are positions in the search dialog's item list.
	 */
	public static final int FILTER_AA  = 0;
	public static final int FILTER_GI  = 1;
	public static final int FILTER_AL  = 2;
	public static final int FILTER_BU  = 3;
	public static final int FILTER_ET  = 4;
	public static final int FILTER_RE  = 5;
	public static final int FILTER_CU  = 6;
	public static final int FILTER_SP  = 7;
	public static final int FILTER_MI  = 8;
	public static final int FILTER_AG  = 9;
	public static final int FILTER_TO  = 10;
	public static final int FILTER_ST  = 11;
	public static final int FILTER_EN  = 12;
	


	/**
	 * Runs one fetch: it downloads and filters the feed off the UI thread, then publishes the
	 * results on the UI thread. A new instance is created for every load, because an AsyncTask can
	 * be executed only once.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		
		
		

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// Waits two seconds before fetching. If interrupted, it logs the trace and carries
				// on.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}


			// With no connection a toast is shown, the rows list stays empty and 1 is returned, so
			// onPostExecute still runs and attaches an empty list.
			if (isOnline()) { //if you have internet connection
				XMLParser parser = new XMLParser();
				String xml = parser.getXmlFromUrl(URL);
				Document doc = parser.getDomElement(xml);
				// If the download or the parse gives null, a dialog offers a way back to
				// PokerFreerollActivity. The null result still reaches onPostExecute, which
				// dismisses the progress dialog with no rows added.
				if (xml == null || doc == null) {
					// dialogs must be shown on the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(PlexPokerParsingActivity.this);
							alertDialog.setTitle("Server Error");
							alertDialog.setIcon(R.drawable.info32);
							alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");

							alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
									PlexPokerParsingActivity.this.finish();
									Intent intent = new Intent(PlexPokerParsingActivity.this,
											PokerFreerollActivity.class);
									startActivity(intent);
								}
							});
							alertDialog.show();
						}
					});

					return null;
				}
				else {

					// Each tournament element becomes one map, filled through XMLParser.getValue
					// under the same key names.
					NodeList nl = doc.getElementsByTagName(KEY_ITEM);
					if (nl != null && nl.getLength() > 0) {
						for (int i = 0; i < nl.getLength(); i++) {
							// creating new HashMap
							HashMap<String, String> map = new HashMap<String, String>();
							Element e = (Element) nl.item(i);
							// adding each child node to HashMap key => value
							map.put(KEY_ID, parser.getValue(e, KEY_ID));
							map.put(KEY_NAME, parser.getValue(e, KEY_NAME));
							map.put(KEY_PLAYERS, parser.getValue(e, KEY_PLAYERS));
							map.put(KEY_MAXPLAYERS, parser.getValue(e, KEY_MAXPLAYERS));
							map.put(KEY_TID, parser.getValue(e, KEY_TID));
							map.put(KEY_BUYIN, parser.getValue(e, KEY_BUYIN));
							// a buy-in that is no number can't be filtered: the tournament is left out
							try {
								// Only the exception matters here. A tournament whose buy-in text
								// fails to parse as a float is skipped before its date is read.
								Float.valueOf(parser.getValue(e, KEY_BUYIN));
							} catch (NumberFormatException notANumber) {
								continue;
							}
							map.put(KEY_FEE, parser.getValue(e, KEY_FEE));
							map.put(KEY_CURRENCY, parser.getValue(e, KEY_CURRENCY));
							map.put(KEY_PRIZE, parser.getValue(e, KEY_PRIZE));
							map.put(KEY_TIMESTART, parser.getValue(e, KEY_TIMESTART));
							String StartTime1;
							StartTime1 = parser.getValue(e,KEY_STARTGAME);
							//Joda Start
							DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
							b.append(ISODateTimeFormat.yearMonthDay());
							b.appendLiteral(" ");
							b.append(ISODateTimeFormat.hourMinuteSecond());
							DateTime StartTime2 = b.toFormatter().withZoneUTC().parseDateTime(StartTime1);
							DateFormat formatter ;

							Date date ;
							formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
							date = new Date();
							Date today;
							Calendar cal = Calendar.getInstance();
							today = cal.getTime();
							try {
								date = formatter.parse(StartTime1);
							} catch (ParseException e1) {
								System.out.println("Parser Exception");
							}
							// days counts whole days until the start, and hours and minutes are
							// the totals reduced mod 24 and mod 60. For example, a start 1 day 3 h
							// 5 min ahead gives 27 % 24 = 3 hours and 1625 % 60 = 5 minutes, which
							// becomes " In 01 Days 03 Hours 05 Minutes". A start that has passed
							// gives negative or zero parts.
							int days = Days.daysBetween(new DateTime(today), new DateTime(StartTime2)).getDays();
							int hours1 = Hours.hoursBetween(new DateTime(today), new DateTime(StartTime2)).getHours()% 24;
							int minutes1 = Minutes.minutesBetween(new DateTime(today), new DateTime(StartTime2)).getMinutes()% 60;

							//Joda End

							//Days
							if(days < 10) {
								if (days==0){
									days2 = (new StringBuilder().append(days).toString());
								} else if (days>0){
									days2 = ("0" + (new StringBuilder().append(days).toString()));
								}
							} else if (days> 9) {
								days2 = (new StringBuilder().append(days).toString());
							}
							//Hours
							if(hours1 < 10) {
								if (hours1==0){
									hours2 = (new StringBuilder().append(hours1).toString());
								} else if (hours1>0){
									hours2 = ("0" + (new StringBuilder().append(hours1).toString()));
								}
							} else if (hours1> 9) {
								hours2 = (new StringBuilder().append(hours1).toString());
							}
							//Minutes
							if (minutes1 < 10){
								if (minutes1>0 || minutes1==0 && new DateTime(StartTime2).isAfterNow()) {
									String minutes2 = ("0" + (new StringBuilder().append(minutes1).toString()));
									map.put(KEY_STARTGAME, " In " + days2 + " Days " + hours2 + " Hours " + minutes2 + " Minutes");
									float maxFilter = Float.valueOf(filter1);
									float minFilter = Float.valueOf(filter);	
									// A buy-in that is not a number left the tournament out
									// above.
									float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));
									// The buy-in test. The result is the same as the test in the
									// minutes-above-nine branch below.
									if(maxFilter > buyIn && minFilter < buyIn){
										rows.add(map);
									} else if(buyIn==minFilter) {
										rows.add(map);
									}


								}
							} else if (minutes1> 9){
								String minutes2 = (new StringBuilder().append(minutes1).toString());
								map.put(KEY_STARTGAME, " In " + days2 + " Days " + hours2 + " Hours " + minutes2 + " Minutes");
								float maxFilter = Float.valueOf(filter1);
								float minFilter = Float.valueOf(filter);	
								float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));
								if(maxFilter > buyIn && minFilter < buyIn){
									rows.add(map);
								} else if(buyIn==minFilter) {
									rows.add(map);
								}
							}
						}
					}

				// sorting
				Collections.sort(rows, new Comparator<Map<String,String>>(){
				public int compare(Map<String, String> lhs,
				Map<String, String> rhs) {
				String start1 = lhs.get(KEY_STARTGAME);
				String start2 = rhs.get(KEY_STARTGAME);
				if (start1 == null) {
					return -1;
				} else {
					return start1.compareTo(start2);
				}
				}
				});

				}
				
			} else {  
				// toasts must be shown on the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(PlexPokerParsingActivity.this, 
								"No connection..", 
								Toast.LENGTH_LONG)
								.show();
					}
				});
			}

			return 1;
	}

		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the UI thread, so menuItems is only changed there. Attaching the adapter
			// again redraws the list after Dialog detached it.
			menuItems.addAll(rows);
			setListAdapter(adapter);
			
			// Dismisses the progress dialog the caller opened before executing this task.
			progressDialog.dismiss();
			

			super.onPostExecute(result);
		}

	}
}
