/*
 * Downloads a tournament feed, turns each tournament into a map of display strings, keeps those
 * whose buy-in falls in the current range, sorts them by time to start and shows them in a list.
 * onCreate builds menuItems and an adapter over it, then starts GetDataTask; the task collects
 * rows off the UI thread and onPostExecute appends them to menuItems. Picking a menu filter in
 * Dialog sets filter and filter1, clears the list and runs the task again. Tapping a row stores
 * its text in Share and Share1, which the share options then read.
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
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.R;

import java.io.IOException;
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

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import poker.freeroll.agenda.GlobalVars;
import poker.freeroll.agenda.PokerFreerollActivity;
import poker.freeroll.agenda.facebook;

import twitter.AndroidTwitterSample;

public class BlackChipPokerParsingActivity extends ListActivity {
	// all static variables
	static final String URL = "http://blackchippoker.feeds.merge-hosting.com/upcoming_tournaments.xml";
	// XML node keys
	static final String KEY_ITEM = "tournament"; // parent node
	/**
	 * These keys serve both as XML tag names and as map keys that the SimpleAdapter binds to row
	 * views.
	 */
	static final String KEY_ID = "id";
	/**
	 * Unlike the other keys, this one is read as an attribute of the tournament element, not as a
	 * child element.
	 */
	static final String KEY_TID = "game_id";
	static final String KEY_STARTGAME = "start_time";
	static final String KEY_NAME = "name";
	static final String KEY_GAME = "game_type";
	static final String KEY_LIMIT = "LimitType";
	static final String KEY_PLAYERS = "entrants";
	/**
	 * Never read from the feed; every row gets fixed text under this key.
	 */
	static final String KEY_MAXPLAYERS = "max-players";
	static final String KEY_STATUS = "Status";
	static final String KEY_TIMESTART = "registration";
	static final String KEY_BUYIN = "buy_in";
	static final String KEY_FEE = "entry_fee";
	static final String KEY_PRIZE = "total_prizepool";

	/**
	 * The same list object the adapter wraps, so it must only change on the UI thread, which is
	 * where onPostExecute and Dialog run.
	 */
	public ArrayList<HashMap<String, String>> menuItems;
	/**
	 * Replaced by a new dialog on each load; onPostExecute dismisses whichever one the field holds
	 * at that time.
	 */
	public ProgressDialog progressDialog;

	public ListAdapter adapter;
	public ListAdapter adapter2;
	private EditText filterText = null;

	/**
	 * Lower buy-in bound. A row is kept when filter < buyIn < filter1, or when buyIn equals filter
	 * exactly. With 0 and 0 only a buy-in of exactly 0 passes.
	 */
	protected float filter;
	/**
	 * Upper buy-in bound, always exclusive: with 5.01 a buy-in of 5 is kept.
	 */
	protected float filter1;

	// formatted day and hour parts of the countdown, shared across the parsing loop
	String days2;
	String hours2;

	/**
	 * Text of the last tapped row, built in the item click handler and read later by the share
	 * options.
	 */
	private String Share;
	private String Share1;

	/**
	 * Written by parseXmlFile and read in doInBackground, both on the task's background thread.
	 */
	Document dom;
	/**
	 * Fills dom from URL. Failures are only printed and leave dom null, so the task shows the
	 * error.
	 */
	private void parseXmlFile() {
		// Reset first so that a failed parse is seen as null by doInBackground and an older tree
		// is not reused.
		dom = null;
		// get the factory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// refuse DOCTYPE declarations so no external entities are resolved
		try {
			// If the parser does not know this feature the exception is swallowed and parsing
			// still goes ahead.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException ignored) {
		}

		// Parsing a URI string makes the builder fetch it over the network, so this must run off
		// the UI thread.
		try {
			// Using factory get an instance of document builder
			DocumentBuilder db = dbf.newDocumentBuilder();
			// parse using document builder (builds the tree in memory)
			dom = db.parse(URL);
		} catch (ParserConfigurationException pce) {
			// dumb it to console
			pce.printStackTrace();
		} catch (SAXException se) {
			se.printStackTrace();
		} catch (IOException ioe) {
			// dumb it to console
			ioe.printStackTrace();
		}
	}

	/**
	 * Returns the text of the first descendant element with tagName, or null when there is none.
	 * The matching element must have a child node, or getFirstChild returns null and the next call
	 * throws.
	 */
	private String getTextValue(Element ele, String tagName) {
		String textVal = null;
		NodeList nl = ele.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			textVal = el.getFirstChild().getNodeValue();
		}

		return textVal;
	}

	/**
	 * parseInt throws NumberFormatException when the text is null or not a whole number.
	 */
	private int getIntValue(Element ele, String tagName) {
		// in production code you would want to add validations
		return Integer.parseInt(getTextValue(ele, tagName));
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// A window feature has to be requested before content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.blackchippoker);
		// The custom title layout can only be attached once the content view is in place.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);
		super.onCreate(savedInstanceState);

		// On API 11 and up this lifts all thread policy checks, network access on the UI thread
		// among them.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			android.os.StrictMode.setThreadPolicy(policy);
		}

		// The adapter built below wraps this same list. GetDataTask appends its rows to it when
		// done, and Dialog clears it before each refetch.
		menuItems = new ArrayList<HashMap<String, String>>();

		// Stays up until onPostExecute dismisses it.
		progressDialog = ProgressDialog.show(this, "Getting data",
				"Loading...");
	
		// Same range as the FILTER_AA case in Dialog.
		filter = Float.valueOf(0);
		filter1 = Float.valueOf(5000);
		// Runs asynchronously, so the adapter below starts out over an empty list.
		new GetDataTask().execute();

			
			// Keys and view ids pair by position, eleven of each; the start key shows the
			// countdown text built in doInBackground.
			adapter = new SimpleAdapter(
					this,
					menuItems,
					R.layout.blackchippokerlist,
					new String[] {  KEY_NAME, KEY_GAME, KEY_LIMIT,
							KEY_PLAYERS, KEY_MAXPLAYERS, KEY_TID, KEY_BUYIN,
							KEY_FEE, KEY_PRIZE, KEY_STARTGAME, KEY_TIMESTART },
					new int[] { R.id.Name, R.id.Gametype, R.id.Limit,
							R.id.Players, R.id.Maxplayers, R.id.Id, R.id.Buyin,
							R.id.Fee, R.id.Prize, R.id.Startgame,
							R.id.Timestart });

				// updating listview
				setListAdapter(adapter);
				
				((SimpleAdapter)adapter).notifyDataSetChanged(); //Immediatly Reflects changes
				

				//****************	ListView Listener  **************************
				ListView lv = getListView();
				// Reads the row's text from its views rather than from menuItems, so Startgame
				// here is the countdown string, not the raw time.
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						String Name = (((TextView) view.findViewById(R.id.Name))
								.getText().toString());
						String GameType = (((TextView) view
								.findViewById(R.id.Gametype)).getText()
								.toString());
						String Buyin = (((TextView) view
								.findViewById(R.id.Buyin)).getText().toString());
						String Prize = (((TextView) view
								.findViewById(R.id.Prize)).getText().toString());

						String Startgame = (((TextView) view
								.findViewById(R.id.Startgame)).getText()
								.toString());

						// Show Alert
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								BlackChipPokerParsingActivity.this);

						alertDialog.setTitle("" + Name);
						String alert = "Share Tournament ?";
						String alert1 = "Room: BlackChip Poker";
						String alert11 = "" + Name;
						String alert2 = "Start Time: " + Startgame;
						String alert3 = "Prize Pool: " + Prize;
						String alert4 = "Game Type: " + GameType;
						String alert5 = "BuyIn: " + Buyin;
						alertDialog.setMessage(alert + "\n" + alert1 + "\n"
								+ alert11 + "\n" + alert2 + "\n" + alert4
								+ "\n" + alert5);
						
						
						
						// Share and Share1 hold the same text; Share1 goes only to the
						// AndroidTwitterSample path, Share to all the others.
						Share = alert1 + "\n" + alert11 + "\n" + alert2 + "\n" + alert4
								+ "\n" + alert5;
						Share1 = alert1 + "\n" + alert11 + "\n" + alert2 + "\n" + alert4
								+ "\n" + alert5;						
						alertDialog.setIcon(R.drawable.agenda32);

						// Opens a second list dialog whose item indexes 0 to 3 match the item
						// checks below.
						alertDialog.setNeutralButton("Options",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {

										final CharSequence[] items = {
												"Add to Reminder", "Facebook",
												"Twitter", "Other" };

										AlertDialog.Builder builder = new AlertDialog.Builder(
												BlackChipPokerParsingActivity.this);
										builder.setTitle("Share on");
										builder.setItems(
												items,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int item) {

														// ****** Check if
														// connections is
														// available
														// ***************//

														ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
														// All four actions, the reminder included, need an
														// active network that is both available and
														// connected; otherwise the no-connection dialog is
														// shown.
														if (conMgr
																.getActiveNetworkInfo() != null
																&& conMgr
																		.getActiveNetworkInfo()
																		.isAvailable()
																&& conMgr
																		.getActiveNetworkInfo()
																		.isConnected()) {
															// **************** AddToReminder ****************//
															if (item == 0) {
																// The event starts now and lasts one hour (60 * 60 *
																// 1000 = 3,600,000 ms) with Share as its title; the
																// tournament's own start time is not used.
																Calendar cal = Calendar
																		.getInstance();
																Intent intent = new Intent(
																		Intent.ACTION_EDIT);
																intent.setType("vnd.android.cursor.item/event");
																intent.putExtra(
																		"beginTime",
																		cal.getTimeInMillis());
																intent.putExtra(
																		"allDay",
																		false);
																intent.putExtra(
																		"description",
																		"Poker Tournament");
																intent.putExtra(
																		"endTime",
																		cal.getTimeInMillis() + 60 * 60 * 1000);
																intent.putExtra(
																		"title",
																		"" + Share);

																startActivity(intent);
															}
															// **************** Facebook ****************//

															if (item == 1) {

																// Share is handed to GlobalVars before the facebook
																// activity is started.
																Intent intent = new Intent(
																		BlackChipPokerParsingActivity.this,
																		facebook.class);
																// Share Content

																GlobalVars.setVar(Share);

																startActivity(intent);
															}
															// ************** Twitter****************//
															// Share Content to
															// twitter

															else if (item == 2) {
																Intent i = new Intent(
																		getApplicationContext(),
																		AndroidTwitterSample.class);
																GlobalVars
																		.setVar(Share1);
																startActivity(i);
															}
															// ************** Other****************//
															else if (item == 3) {
																// If starting the chooser throws, the catch shows a
																// toast instead.
																try {
																	Intent shareIntent = new Intent(
																			android.content.Intent.ACTION_SEND);
																	shareIntent.setType("text/plain");
																	shareIntent.putExtra(
																			android.content.Intent.EXTRA_SUBJECT,
																			"Sharing Tournament");
																	shareIntent.putExtra(
																			android.content.Intent.EXTRA_TEXT,
																			" "
																					+ Share
																					+ "  https://market.android.com/details?id=poker.freeroll.agenda");

																	startActivity(Intent
																			.createChooser(
																					shareIntent,
																					"Share Poker Freeroll Agenda"));
																} catch (Exception e) {
																	Toast.makeText(
																			BlackChipPokerParsingActivity.this,
																			"No handler",
																			Toast.LENGTH_LONG)
																			.show();
																}
															}
														} else {
															AlertDialog.Builder alertDialog = new AlertDialog.Builder(
																	BlackChipPokerParsingActivity.this);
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
	
	
	//*************** Private class for threads ************************//
	private class GetDataTask extends
			AsyncTask<Void, Void, Integer> {
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		/**
		 * Runs off the UI thread after a two-second pause; an interrupt only prints its trace.
		 * Returns null when the feed could not be loaded and 1 otherwise.
		 */
		@Override
		protected Integer doInBackground(Void... params) {

			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// ********** check if connection is available *******************/
			if (isOnline()) {

				XMLParser parser = new XMLParser();
				// This text only decides whether to go on. The tree walked below comes from
				// parseXmlFile, which reads URL again, while parser is reused for getValue. A
				// failure of either read shows the error.
				String xml = parser.getXmlFromUrl(URL); // Resource from the link
														// above
				if (xml != null) {
					parseXmlFile();
				}

				if (xml == null || dom == null) {
					// Built here but shown through runOnUiThread; its OK button finishes this
					// activity and starts PokerFreerollActivity.
					final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							BlackChipPokerParsingActivity.this);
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

									// Go back to the main screen
									Intent intent = new Intent(
											BlackChipPokerParsingActivity.this,
											PokerFreerollActivity.class);
									startActivity(intent);

								}
							});

					// dialogs can only be shown from the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							alertDialog.show();
						}
					});
					// onPostExecute still runs after this return, adds the empty rows and
					// dismisses the progress dialog.
					return null;

				}

				// parse the document DOM
				Element docEle = dom.getDocumentElement();

				// get a nodelist of <tournament> elements
				NodeList nl = docEle.getElementsByTagName("tournament");

				// A feed without tournament elements leaves rows empty.
				if (nl != null && nl.getLength() > 0) {

					// looping through all tournament nodes <tournament>
					for (int i = 0; i < nl.getLength(); i++) {

						Element element = (Element) nl.item(i);

						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						Element tournamentEl = (Element) nl.item(i);

						// DOM getAttribute gives an empty string when the attribute is absent.
						String id = tournamentEl.getAttribute(KEY_TID);

						map.put(KEY_NAME, parser.getValue(tournamentEl, KEY_NAME));
						map.put(KEY_TID, id);
						map.put(KEY_PRIZE, parser.getValue(tournamentEl, KEY_PRIZE));
						map.put(KEY_GAME, parser.getValue(tournamentEl, KEY_GAME));
						map.put(KEY_LIMIT, parser.getValue(tournamentEl, KEY_LIMIT));
						map.put(KEY_PLAYERS,
								parser.getValue(tournamentEl, KEY_PLAYERS));
						map.put(KEY_MAXPLAYERS, "Not available");
						map.put(KEY_BUYIN, parser.getValue(tournamentEl, KEY_BUYIN));
						map.put(KEY_FEE, parser.getValue(tournamentEl, KEY_FEE));
						map.put(KEY_TIMESTART,
								parser.getValue(tournamentEl, KEY_TIMESTART));
						// Raw start time, parsed below as ISO-8601 by Joda DateTime; text it
						// cannot parse throws IllegalArgumentException, which is not caught here.
						String StartTime1 = parser.getValue(tournamentEl,
								KEY_STARTGAME);

						String minutes2 = null;

						DateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
						Date dateObj = new Date();

						// get current date time with Date()
						Date now = Calendar.getInstance().getTime();
						try {
							dateObj = formatter.parse(KEY_STARTGAME);
						} catch (ParseException e2) {
							System.out.println("Parser Exception");
						}

						// days is whole days to the start, and the modulo turns total hours and
						// minutes into remainders. A start 1 day 3 hours 7 minutes ahead gives
						// days 1, hours 27 % 24 = 3 and minutes 1627 % 60 = 7.
						int days = Days.daysBetween(new DateTime(now),
								new DateTime(StartTime1)).getDays();
						int hours1 = Hours.hoursBetween(new DateTime(now),
								new DateTime(StartTime1)).getHours() % 24;
						int minutes1 = Minutes.minutesBetween(new DateTime(now),
								new DateTime(StartTime1)).getMinutes() % 60;

						
						// Pads to two digits: 0 stays "0", 1 to 9 become "01" to "09", 10 and up
						// are unchanged. The hours below follow the same rule.
						if (days < 10) {
							
							if (days == 0) {
								days2 = "" + days;
							}
							if (days > 0) {
								days2 = "0" + days;
							}
						} else if (days > 9) {
							days2 = "" + days;
						}
						
						if (hours1 < 10) {
							
							if (hours1 == 0) {
								hours2 = "" + hours1;
							}
							if (hours1 > 0) {
								hours2 = "0" + hours1;
							}
						} else if (hours1 > 9) {
							hours2 = "" + hours1;
						}
						
						// A map is completed and considered only for minutes 0 to 9 here and for
						// 10 or more below. When the start has passed, the tournament is not
						// listed.
						if (minutes1 < 10) {
							
							// Java's % keeps the sign, so a past start yields a minute part of
							// zero or less. A start 30 seconds ahead gives 0 and isAfterNow true,
							// so it is kept as "00"; one 30 seconds past also gives 0 but is
							// dropped.
							if (minutes1 > 0 || minutes1 == 0 && new DateTime(StartTime1).isAfterNow()) {
								minutes2 = "0" + minutes1;
								
								map.put(KEY_STARTGAME, " In " + days2 + " Days "
										+ hours2 + " Hours " + minutes2
										+ " Minutes");
								
								float maxFilter  = Float.valueOf(filter1);
								float minFilter  = Float.valueOf(filter);
								
								// A missing or non-numeric buy-in makes Float.valueOf throw, and
								// nothing here catches it.
								float buyIn  = Float.valueOf(parser.getValue(tournamentEl, KEY_BUYIN));
								
								// Example with the FILTER_BU bounds 4.99 and 10.01: a buy-in of 5
								// or 10 passes, 10.5 does not.
								if (maxFilter > buyIn && minFilter < buyIn) {
									rows.add(map);
								}
								
								else if (buyIn == minFilter){
									rows.add(map);
								}
								
							}
						} else if (minutes1 > 9) {
							// Minute parts from 10 to 59 need no padding.
							minutes2 = "" + minutes1;

							map.put(KEY_STARTGAME, " In " + days2 + " Days "
									+ hours2 + " Hours " + minutes2
									+ " Minutes");
							
							float maxFilter  = Float.valueOf(filter1);
							float minFilter  = Float.valueOf(filter);
							
							float buyIn  = Float.valueOf(parser.getValue(tournamentEl, KEY_BUYIN));
							
							if (maxFilter > buyIn && minFilter < buyIn) {
								rows.add(map);
							}
							
							else if (buyIn == minFilter){
								rows.add(map);
							}
							
						}
					}

				}
				// Compares the countdown strings as text. Padding keeps lexical order in time
				// order: "In 01 Days 03" sorts before "In 02 Days 00", and a bare "0" is followed
				// by a space, which sorts before any digit, so "In 0 Days" comes first. Each row
				// reaching here has the key set, since a map is only added after its start text is
				// put.
				Collections.sort(rows, new Comparator<Map<String, String>>(){
				    @Override
				    public int compare(Map<String, String> o1, Map<String, String> o2) {
				        String start1 = o1.get(KEY_STARTGAME);
				        String start2 = o2.get(KEY_STARTGAME);

				        if (start1 == null) {
				            return -1;
				        }
				        return (start1.compareTo(start2));
				    }           
				});

				}else {
					// toasts can only be shown from the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(BlackChipPokerParsingActivity.this, "No connection..",
									Toast.LENGTH_LONG).show();
						}
					});
				}



			// Also returned when offline, in which case rows stays empty.
			return 1;
		}

		/**
		 * Runs on the UI thread, so menuItems, which the adapter shares, is only changed here.
		 * Setting the adapter again refreshes the list after Dialog detached it.
		 */
		@Override
		protected void onPostExecute(Integer result) {

			menuItems.addAll(rows);
			setListAdapter(adapter);
			progressDialog.dismiss();
			super.onPostExecute(result);
		}
	}

	// *************** Check internet availability****************//
	private Boolean isOnline() {
		// Requires only a connected active network; the share dialog check also requires
		// isAvailable.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	
    //****** create on back to class when backbutton is pressed *******//
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
           // Back starts PokerFreerollActivity and finishes this one, then the key is still passed
           // on to the superclass.
           if (keyCode == KeyEvent.KEYCODE_BACK) {

  
        	   Intent intent = new Intent(this, PokerFreerollActivity.class);
                  startActivity(intent);
                  finish();
           }       
           return super.onKeyDown(keyCode, event);
    }	
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       
    	MenuInflater menuInflater = getMenuInflater();
		// The menu resource is read from R.layout.filter.
		menuInflater.inflate(R.layout.filter, menu);
    	
    	
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      
    	
    	switch (item.getItemId()) {
		
    	// The cat item opens the buy-in range list; any other item goes to the default handling.
    	case R.id.cat:
			openSearchDialog();
			return true;
		default:
			return super.onOptionsItemSelected(item);	
        }
    }  
    

    

	/**
	 * The chosen position in R.array.searchcat is passed to Dialog, where it is matched against
	 * the FILTER_ constants.
	 */
	private void openSearchDialog() {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.searchmenu)
				.setTitle(R.string.searchcat)
				.setItems(R.array.searchcat,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									final int i) {
								Dialog(i);
							}
						}).show();
	}

	
	/**
	 * Positions in the searchcat list. Dialog handles 0 to 7; the others fall to its default and
	 * change nothing.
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

	

	
	// Manages the different filters
	protected void Dialog(final int i) {
		// Each case sets the bounds, shows a new progress dialog, detaches the adapter, clears
		// menuItems and starts a new task, so old rows are gone before the new ones are appended
		// in onPostExecute.
		switch (i) {
		
		
		
		case FILTER_AA:
		{
			filter = Float.valueOf(0);
		
			filter1 = Float.valueOf(5000);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");

			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged(); //Immediatly Reflects changes
			new GetDataTask().execute();			
			
			
			
		}
		break;

	// Both bounds 0, so only buy-ins of exactly 0 pass, by the equality test.
	case FILTER_GI:
		{			
		filter = Float.valueOf(0);
		filter1 = Float.valueOf(0);
	
		progressDialog = ProgressDialog.show(this, "Getting data",
				"Loading...");

		setListAdapter(null);	
		menuItems.clear();
		((SimpleAdapter)adapter).notifyDataSetChanged(); //Immediatly Reflects changes
		new GetDataTask().execute();
		}
		break;

	
	// The lower bound 0.01 is kept only by equality; a buy-in of 5 passes here and also under
	// FILTER_BU.
	case FILTER_AL:
	{
		filter = Float.valueOf(0.01f);
		filter1 = Float.valueOf(5.01f);
	
		progressDialog = ProgressDialog.show(this, "Getting data",
				"Loading...");

		setListAdapter(null);		
		menuItems.clear();
		((SimpleAdapter)adapter).notifyDataSetChanged(); //Immediatly Reflects changes
		new GetDataTask().execute();
		}
		break;
	case FILTER_BU:
	{
		filter = Float.valueOf(4.99f);
		filter1 = Float.valueOf(10.01f);
	
		progressDialog = ProgressDialog.show(this, "Getting data",
				"Loading...");

		setListAdapter(null);		
		menuItems.clear();
		((SimpleAdapter)adapter).notifyDataSetChanged(); //Immediatly Reflects changes
		new GetDataTask().execute();
	}
	break;

// A buy-in of exactly 10 fails here (10 is not above 10.01) but passes under FILTER_BU, while 20
// passes here and, by equality, under FILTER_RE.
case FILTER_ET:
{
	filter = Float.valueOf(10.01f);
	filter1 = Float.valueOf(20.01f);
	
	progressDialog = ProgressDialog.show(this, "Getting data",
			"Loading...");

	setListAdapter(null);	
	menuItems.clear();
	((SimpleAdapter)adapter).notifyDataSetChanged(); //Immediatly Reflects changes
	new GetDataTask().execute();
}
break;
case FILTER_RE:
{
	filter = Float.valueOf(20f);
	filter1 = Float.valueOf(50.01f);
	
	progressDialog = ProgressDialog.show(this, "Getting data",
			"Loading...");

	setListAdapter(null);	
	menuItems.clear();
	((SimpleAdapter)adapter).notifyDataSetChanged(); //Immediatly Reflects changes
	new GetDataTask().execute();
}
break;
case FILTER_CU:
{
	filter = Float.valueOf(50f);
	filter1 = Float.valueOf(100.01f);
	
	progressDialog = ProgressDialog.show(this, "Getting data",
			"Loading...");

	setListAdapter(null);
	menuItems.clear();
	((SimpleAdapter)adapter).notifyDataSetChanged(); //Immediatly Reflects changes
	new GetDataTask().execute();
}
break;
// A buy-in of exactly 100 falls under FILTER_CU, not here.
case FILTER_SP:
{
	filter = Float.valueOf(100.01f);
	filter1 = Float.valueOf(5000f);
	
	progressDialog = ProgressDialog.show(this, "Getting data",
			"Loading...");

	setListAdapter(null);
	menuItems.clear();	
	((SimpleAdapter)adapter).notifyDataSetChanged(); //Immediatly Reflects changes
	new GetDataTask().execute();
}
break;

		default:
			break;
		}
	}
}
