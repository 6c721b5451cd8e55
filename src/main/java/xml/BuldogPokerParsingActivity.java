/*
 * Shows a list of poker tournaments from a remote XML feed, filtered by a buy-in band the user
 * picks. Each tournament is shown with a countdown to its start. A GetDataTask sleeps, checks the
 * network, fetches one feed and parses another into `dom` through parseXmlFile. It turns each
 * tournament element into a row map, keeps the rows that are still upcoming and inside the band
 * [filter, filter1], sorts them by countdown text and, in onPostExecute, appends them to
 * menuItems, the list the SimpleAdapter wraps. Dialog clears menuItems and starts a fresh task
 * with new bounds. Tapping a row opens a dialog whose Options lead to calendar, Facebook, Twitter
 * or generic sharing.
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

/**
 * State is shared between the UI thread and GetDataTask: the task reads filter, filter1 and dom
 * and writes days2 and hours2, while menuItems is only changed on the UI thread.
 */
@SuppressWarnings("nls")
public class BuldogPokerParsingActivity extends ListActivity { 

	// XML node keys
	static final String KEY_ITEM = "tournament"; // parent node
	/**
	 * Read as an attribute of the tournament element, not as a child element, unlike the other
	 * keys.
	 */
	static final String KEY_TID = "game_id";
	static final String KEY_NAME = "name";
	static final String KEY_GAME = "game_type";
	static final String KEY_PLAYERS = "entrants";
	static final String KEY_BUYIN = "buy_in";
	static final String KEY_PRIZE = "total_prizepool";
	static final String KEY_FEE = "entry_fee";
	static final String KEY_LIMIT = "LimitType";
	static final String KEY_STATUS = "Status";
	static final String KEY_STARTGAME = "start_time";
	static final String KEY_TIMESTART = "registration";
	static final String KEY_ID = "id";
	/**
	 * No value is read from the feed for this key; every row gets the text "Not available".
	 */
	static final String KEY_MAXPLAYERS = "max-players";


	// feed URL
	static final String URL = "http://feeds.bulldog777.com/current_tournaments.xml";
	// Filter
	protected float filter; // lowerBoundary
	/**
	 * A row is kept when filter < buy-in < filter1, or when buy-in equals filter exactly; the
	 * equality case is what lets the freeroll band 0..0 keep buy-ins of 0.
	 */
	protected float filter1; // upperBoundary
	// text to share
	private String Share;
	/**
	 * Holds the same text as Share; both are rebuilt on every row tap and read later by the
	 * Options listeners.
	 */
	private String Share1;
	
	
	// countdown parts
	String days2;
	/**
	 * Fields rather than locals, so each row's countdown is built from whatever these hold after
	 * that row's padding checks run.
	 */
	String hours2;
	
	  /**
	   * The same list object the adapter was built on, so rows appended here show once the adapter
	   * is set again.
	   */
	  public ArrayList<HashMap<String, String>> menuItems;
	  /**
	   * Replaced by a new dialog on every load; onPostExecute dismisses whichever one is current.
	   */
	  public ProgressDialog progressDialog;
	  public ListAdapter adapter;
	  private EditText filterText = null;
	  public ListAdapter adapter2;


	

	/**
	 * Set by parseXmlFile; null after a failed parse, which GetDataTask treats as a feed error.
	 */
	Document dom;
	private void parseXmlFile(){
		// a failed read leaves no document, not the one of an earlier load
		dom = null;
		//get the factory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// keep external entities of the remote feed from being resolved
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}catch(ParserConfigurationException pce) {
			pce.printStackTrace();
		}
		try {
			//Using factory get an instance of document builder
			DocumentBuilder db = dbf.newDocumentBuilder();
			//parse using builder to get DOM representation of the XML file
			dom = db.parse("http://feeds.bulldog777.com/upcoming_tournaments.xml");
		}catch(ParserConfigurationException pce) {
			pce.printStackTrace();
		}catch(SAXException se) {
			se.printStackTrace();
		}catch(IOException ioe) {
			ioe.printStackTrace();
		}
	}
	/**
	 * Returns the node value of the first child of the first descendant named tagName, or null
	 * when no such descendant exists.
	 */
	private String getTextValue(Element ele, String tagName) {
		String textVal = null;
		NodeList nl = ele.getElementsByTagName(tagName);
		if(nl != null && nl.getLength() > 0) {
			Element el = (Element)nl.item(0);
			textVal = el.getFirstChild().getNodeValue();
		}

		return textVal;
	}


	/**
	 * Calls getTextValue and returns a int value
	 * */
	private int getIntValue(Element ele, String tagName) {
		//in production application you should catch the exception
		return Integer.parseInt(getTextValue(ele,tagName));
	}
	/**
	 * Builds the screen, starts the first load with the widest band and wires the row-tap dialogs.
	 */
	public void onCreate(Bundle savedInstanceState) {
		//Enabling custom title bar
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		// The custom title feature is requested before any content is set, since Android accepts
		// window features only before that point.
		setContentView(R.layout.buldogpoker);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		super.onCreate(savedInstanceState);

		// allow network access on the main thread
		if (Build.VERSION.SDK_INT > 10) {
			// Lifts the thread policy on API levels above 10 so network calls on the main thread
			// do not throw.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// initialize
		menuItems = new ArrayList<HashMap<String, String>>();

		// Stays up until GetDataTask's onPostExecute dismisses it.
		progressDialog = ProgressDialog.show(BuldogPokerParsingActivity.this,"Getting data","Loading...");
		// get filter filter1        
		filter = Float.valueOf(0.00f);
		// The default band 0..5000 keeps any buy-in strictly between them, plus exactly 0 through
		// the equality rule.
		filter1 = Float.valueOf(5000.00f);

		// load the tournaments
		GetDataTask task = new GetDataTask();
		// The task fills menuItems when it is done, and the adapter below wraps that same list
		// object.
		task.execute();




		// Creating the adapter after execute() still works: onPostExecute is posted to the main
		// thread, so it cannot run before onCreate returns and the adapter exists.
		adapter = new SimpleAdapter(this,
				menuItems, 
				R.layout.buldogpokerlist, 
				new String[] {  KEY_NAME, KEY_GAME, KEY_LIMIT, KEY_PLAYERS, KEY_MAXPLAYERS, KEY_TID, KEY_BUYIN, KEY_FEE , KEY_PRIZE, KEY_STARTGAME}, 
				new int[] { R.id.Name, R.id.Gametype, R.id.Limit, R.id.Players, R.id.Maxplayers, R.id.Id, R.id.Buyin, R.id.Fee, R.id.Prize, R.id.Startgame }
				);


		setListAdapter(adapter);
		((SimpleAdapter) adapter).notifyDataSetChanged();

		// selecting single ListView item
		ListView lv = getListView();

		// listening to single list item on click
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The details are read back from the row's own TextViews, so they show the formatted
			// countdown rather than the raw feed time.
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getting values from selected ListItem
				String Name = ((TextView) view.findViewById(R.id.Name)).getText()
						.toString();
				String GameType = ((TextView) view.findViewById(R.id.Gametype)).getText().toString();
				String Buyin = ((TextView) view.findViewById(R.id.Buyin)).getText().toString();
				String Startgame = ((TextView) view.findViewById(R.id.Startgame)).getText().toString();




				// build the tournament details dialog
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(BuldogPokerParsingActivity.this);
				alertDialog.setTitle(""+Name);
				String value1 = "Share Tournament ?";
				String value2 = "Room: Buldog Poker";
				String value3 = ""+Name;
				String value4 = "Start Time: "+Startgame;
				String value5 = "Game Type: "+GameType;
				String value6 = "BuyIn: "+Buyin;
				alertDialog.setMessage(value1+"\n"+value2+"\n"+value3+"\n"+value4+"\n"+value5+"\n"+value6);
				// Kept in fields so the nested Options listeners, which run later, can reach the
				// text of the last tapped row.
				Share=  value2+"\n"+value3+"\n"+value4+"\n"+value5+"\n"+value6;
				Share1=  value2+"\n"+value3+"\n"+value4+"\n"+value5+"\n"+value6;
				alertDialog.setIcon(R.drawable.agenda32);

				//Clicking Options button in the Dialog Box
				alertDialog.setNeutralButton("Options",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The chosen index picks the action: 0 calendar, 1 Facebook, 2 Twitter, 3
						// generic share.
						final CharSequence[] items = {"Add to Reminder","Facebook","Twitter", "Other"};

						AlertDialog.Builder builder = new AlertDialog.Builder(BuldogPokerParsingActivity.this);
						builder.setTitle("Share on");
						builder.setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {

								// Check if you have a connection
								ConnectivityManager conMgr =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
								// Every option, the calendar one included, needs an available and
								// connected network; otherwise only the "No Internet Connection"
								// alert appears.
								if (conMgr.getActiveNetworkInfo() != null
										&& conMgr.getActiveNetworkInfo().isAvailable()
										&& conMgr.getActiveNetworkInfo().isConnected()) {
									// yes there is connection
									if (item == 0) {
										Calendar cal = Calendar.getInstance();     
										Intent intent1 = new Intent(Intent.ACTION_EDIT);
										intent1.setType("vnd.android.cursor.item/event");
										intent1.putExtra("beginTime", cal.getTimeInMillis());
										intent1.putExtra("allDay", false);
										intent1.putExtra("description", "Poker Tournament");
										// The event starts at the moment of tapping and ends
										// 60*60*1000 = 3,600,000 ms, one hour, later; the
										// tournament text goes in the title.
										intent1.putExtra("endTime", cal.getTimeInMillis()+60*60*1000);
										intent1.putExtra("title", ""+Share);
										startActivity(intent1);
									}
									//   Facebook Button
									if(item==1){
										Intent myIntent = new Intent(BuldogPokerParsingActivity.this, facebook.class);
										// The share text is handed over through GlobalVars.setVar
										// before the next screen starts.
										GlobalVars.setVar(Share);
										startActivity(myIntent);
									}
									//   Twitter Button
									else if (item==2) {
										Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
										GlobalVars.setVar(Share1);
										startActivity(i); 
									}
									// Other Button
									else if (item==3) {
										try {
											Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
											sharingIntent.setType("text/plain");
											sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing Tournament");
											// The store link is appended after the tournament
											// text.
											sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, " "+Share+"  https://market.android.com/details?id=poker.freeroll.agenda");
											startActivity(Intent.createChooser(sharingIntent, "Share Poker Freeroll Agenda"));
										}
										catch(Exception e){
											// Shown when starting the chooser throws.
											Toast.makeText(BuldogPokerParsingActivity.this, "No handler", Toast.LENGTH_LONG).show();
										}
									}
								} 
								else {
									// no connection
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(BuldogPokerParsingActivity.this);
									// set the message to display
									alertDialog.setTitle("No Internet Connection");
									alertDialog.setIcon(R.drawable.info32);
									// add a positive button to the alert box and assign a click listener
									alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}});
									// show it 
									alertDialog.show();
								}
							}});
						AlertDialog alert = builder.create();
						alert.show();
					}});
				alertDialog.show();
			}


		});



	}



	/* Checks if there is an internet connection available */
	private Boolean isOnline() {
		// Needs an active network that reports itself connected; a missing active network counts
		// as offline.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {
			return true;
		}
		return false; 
	} 

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens the main PokerFreerollActivity and finishes this one before the key is passed
		// on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, PokerFreerollActivity.class);
			startActivity(intent);
			finish();


		}

		return super.onKeyDown(keyCode, event);
	}

	// Option Menu

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.filter, menu);
		return true;

	}
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean result = true;
		switch (item.getItemId()) {
		// The "cat" menu item opens the buy-in band picker; other items go to the default
		// handling.
		case R.id.cat:
			openSearchDialog();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	private void openSearchDialog()
	{
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.searchmenu)
		.setTitle(R.string.searchcat)
		.setItems(R.array.searchcat, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialoginterface, int i) {
				// i is the position picked in the searchcat array, matched against the FILTER_
				// constants.
				Dialog(i);
			}
		})
		.show();
	}
	/**
	 * Each handled case sets new bounds, detaches the adapter, empties menuItems and starts a new
	 * GetDataTask; positions without a case do nothing.
	 */
	protected void Dialog(int i) {
		switch (i) 
		{
		//All
		case FILTER_AA:
			filter = Float.valueOf(0.00f);
			filter1 = Float.valueOf(5000.00f);
			progressDialog = ProgressDialog.show(BuldogPokerParsingActivity.this,"Getting data","Loading...");
			// The adapter is detached and the list emptied before the new task, so the old rows do
			// not stay on screen during the load.
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			GetDataTask task0 = new GetDataTask();
			task0.execute();
			break;

			//Freeroll
		case FILTER_GI:
			filter = Float.valueOf(0.00f);
			// Bounds 0..0 leave the strict range empty, so only a buy-in equal to 0 passes.
			filter1 = Float.valueOf(0.00f);
			progressDialog = ProgressDialog.show(BuldogPokerParsingActivity.this,"Getting data","Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			GetDataTask task1 = new GetDataTask();
			task1.execute();
			break;

			// 0 - 5
		case FILTER_AL:
			// With 0.01..5.01 a buy-in of 3 passes the strict test and 0 is left out.
			filter = Float.valueOf(0.01f);
			filter1 = Float.valueOf(5.01f);
			progressDialog = ProgressDialog.show(BuldogPokerParsingActivity.this,"Getting data","Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			GetDataTask task2 = new GetDataTask();
			task2.execute();
			break;

			//5 - 10
		case FILTER_BU:
			// With 4.99..10.01 a buy-in of 5 passes here and also in the 0.01..5.01 band.
			filter = Float.valueOf(4.99f);
			filter1 = Float.valueOf(10.01f);
			progressDialog = ProgressDialog.show(BuldogPokerParsingActivity.this,"Getting data","Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			GetDataTask task3 = new GetDataTask();
			task3.execute();
			break;

			//10 - 20
		case FILTER_ET:
			filter = Float.valueOf(10.01f);
			filter1 = Float.valueOf(20.01f);
			progressDialog = ProgressDialog.show(BuldogPokerParsingActivity.this,"Getting data","Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			GetDataTask task4 = new GetDataTask();
			task4.execute();
			break;

			//20 - 50
		case FILTER_RE:
			filter = Float.valueOf(20.00f);
			filter1 = Float.valueOf(50.01f);
			progressDialog = ProgressDialog.show(BuldogPokerParsingActivity.this,"Getting data","Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			GetDataTask task5 = new GetDataTask();
			task5.execute();
			break;

			//50 - 100
		case FILTER_CU:
			filter = Float.valueOf(50.00f);
			filter1 = Float.valueOf(100.01f);
			progressDialog = ProgressDialog.show(BuldogPokerParsingActivity.this,"Getting data","Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			GetDataTask task6 = new GetDataTask();
			task6.execute();
			break;

			//100+
		case FILTER_SP:
			// Buy-ins above 100.01 and below 5000 pass.
			filter = Float.valueOf(100.01f);
			filter1 = Float.valueOf(5000.00f);
			progressDialog = ProgressDialog.show(BuldogPokerParsingActivity.this,"Getting data","Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			GetDataTask task7 = new GetDataTask();
			task7.execute();
			break;
		}
	}
	// Filter End

	public static final int FILTER_AA = 0;
	/**
	 * The values are list positions in the band picker, in the order of the cases in Dialog.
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

	/**
	 * Loads, filters and sorts rows off the UI thread; only onPostExecute touches menuItems and
	 * the adapter.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();


		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// A fixed two-second pause before any network work; an interrupt only prints its
				// trace.
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			if(isOnline()) {

				XMLParser parser = new XMLParser();
				// This feed's content is only checked against null; the rows come from the
				// document parseXmlFile builds from the upcoming feed.
				String xml = parser.getXmlFromUrl(URL); // getting XML
				// Begin Parser: the upcoming feed, read when the current one can be had. A failure
				// of either shows the error.
				if (xml != null){
					parseXmlFile();
				}
				if (xml == null || dom == null){

					final AlertDialog.Builder alertDialog = new AlertDialog.Builder(BuldogPokerParsingActivity.this);
					// set the message to display
					alertDialog.setTitle("Server Error");
					alertDialog.setIcon(R.drawable.info32);
					alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");

					// add a positive button to the alert box and assign a click listener
					alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							finish();
							Intent intent = new Intent(BuldogPokerParsingActivity.this, PokerFreerollActivity.class);
							startActivity(intent);
						}});
					// show it from the UI thread, the only one that can show dialogs
					runOnUiThread(new Runnable() {
						public void run() {
							alertDialog.show();
						}
					});

					// onPostExecute still runs with a null result and adds the empty row list, so
					// the progress dialog is dismissed.
					return null;

				}

				//get a nodeset of elements corresponding to a tagName
				Element docEle = dom.getDocumentElement();
				// Every "tournament" element in the document becomes one candidate row.
				NodeList nl = docEle.getElementsByTagName(KEY_ITEM);
				if(nl != null && nl.getLength() > 0) {
					for(int i = 0 ; i < nl.getLength();i++) {

						//get the tournament element
						Element el = (Element)nl.item(i);
						HashMap<String, String> map = new HashMap<String, String>();
						Element e = (Element) nl.item(i);
						String id =   e.getAttribute(KEY_TID);
						map.put(KEY_NAME, parser.getValue(e, KEY_NAME));
						map.put(KEY_TID, id);
						map.put(KEY_PRIZE, parser.getValue(e, KEY_PRIZE));
						map.put(KEY_GAME, parser.getValue(e, KEY_GAME));
						map.put(KEY_LIMIT, parser.getValue(e, KEY_LIMIT));
						map.put(KEY_PLAYERS, parser.getValue(e, KEY_PLAYERS));
						map.put(KEY_MAXPLAYERS, "Not available");
						map.put(KEY_BUYIN, parser.getValue(e, KEY_BUYIN));
						map.put(KEY_FEE, parser.getValue(e, KEY_FEE));
						map.put(KEY_TIMESTART, parser.getValue(e, KEY_TIMESTART));
						String StartTime1 = parser.getValue(e, KEY_STARTGAME);
						final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
						Date LiveDate = null;
						Date today = new Date();
						today = Calendar.getInstance().getTime();
						try {
							LiveDate = formatter .parse(KEY_STARTGAME);
						} 
						catch ( ParseException ex ) {
							System.out.println ("Parser Exception");
						}

						// Each count runs from now to the feed's start time, parsed by Joda as an
						// ISO text. For a start 1 day 3 h 7 min away: days = 1, hours = 27 % 24 =
						// 3, minutes = 1627 % 60 = 7.
						int days = Days.daysBetween(new DateTime(today), new DateTime(StartTime1)).getDays();
						int hours1 = Hours.hoursBetween(new DateTime(today), new DateTime(StartTime1)).getHours() % 24;
						int minutes1 = Minutes.minutesBetween(new DateTime(today), new DateTime(StartTime1)).getMinutes() % 60;

						// One-digit counts above zero get a leading 0 (1 becomes "01"), while 0
						// stays "0"; for the example above the countdown reads " In 01 Days 03
						// Hours 07 Minutes".
						if (days < 10){
							if (days == 0){
								days2 = "" +days;
							}
							else if (days > 0){
								days2 = "0" +days;
							}
						}
						else if (days > 9){
							days2 = "" +days;
						}

						if (hours1 < 10){
							if (hours1 == 0){
								hours2 = "" +hours1;
							}
							else if (hours1 > 0){
								hours2 = "0" +hours1;
							}
						}
						else if (hours1 > 9){
							hours2 = "" +hours1;
						}

						// tournaments whose start has passed are not listed
						if (minutes1 < 10){
							// A start already reached gives minutes % 60 of zero or below. Zero
							// with no start ahead is skipped here, and negative values match no
							// branch, so the row is dropped. A start under a minute ahead is still
							// after now and is kept as "00".
							if (minutes1 == 0 && !new DateTime(StartTime1).isAfterNow()){
							}
							else if (minutes1 >= 0){
								String minutes2 = "0" +minutes1;
								map.put(KEY_STARTGAME, " In " + days2 + " Days " + hours2 + " Hours " + minutes2 + " Minutes");

								final float maxFilter =  Float.valueOf(filter1);
								final float minFilter =  Float.valueOf(filter);
								// Float.valueOf throws NumberFormatException for buy-in text that
								// is not a number, and nothing in the task catches it.
								final float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));
								// Example with band 0.01..5.01: 5.00 passes, 5.01 fails the strict
								// test and 0.01 passes through equality.
								if(maxFilter > buyIn && minFilter < buyIn){
									rows.add(map);
								}
								else if (buyIn == minFilter){
									rows.add(map);
								}
							}
						}
						else if (minutes1 > 9){
							String minutes2 = "" +minutes1;
							map.put(KEY_STARTGAME, " In " + days2 + " Days " + hours2 + " Hours " + minutes2 + " Minutes");

							final float maxFilter =  Float.valueOf(filter1);
							final float minFilter =  Float.valueOf(filter);
							final float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));
							if(maxFilter > buyIn && minFilter < buyIn){
								rows.add(map);
							}
							else if (buyIn == minFilter){
								rows.add(map);
							}
						}
					}  }

				// sorting the array
				Collections.sort(rows, new Comparator<Map<String, String>>() {
					@Override
					public int compare(Map<String, String> map1, Map<String, String> map2) {
						// The sort is lexical on the countdown text. Unpadded "0" still sorts
						// before "01".."09", because the space after it comes before any digit.
						String start1 = map1.get(KEY_STARTGAME);
						String start2 = map2.get(KEY_STARTGAME);
						if(start1 == null)
							return -1;
						else
							return start1.compareTo(start2);
					}
				});



			}

			else
			{
				// toasts can only be shown from the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(BuldogPokerParsingActivity.this, "No connection..", Toast.LENGTH_LONG).show();
					}
				});
			}
			// Returned for both the loaded and the offline case; onPostExecute does not read the
			// value.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The rows were gathered off the UI thread. Setting the adapter again makes the list
			// show them.
			menuItems.addAll(rows);
			// The new rows are appended to the list the adapter wraps, then the adapter is set
			// again so the list view shows them.
			setListAdapter(adapter);
			// Dismisses the dialog shown by whichever load started this task.
			progressDialog.dismiss();
			super.onPostExecute(result);

		}



	}

}
