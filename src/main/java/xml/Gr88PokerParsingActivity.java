/*
 * Shows upcoming poker tournaments from an XML feed in a list, limited to a buy-in range picked
 * from the options menu. onCreate binds a SimpleAdapter to the shared menuItems list and starts
 * GetDataTask. The task checks the connection and fetches the feed text with XMLParser. It then
 * reads the feed a second time into dom through parseXmlFile and builds one row map per tournament
 * node. It keeps the rows whose buy-in fits the range in filter and filter1, sorts them by their
 * countdown text, and onPostExecute appends them to menuItems. Dialog resets the range, empties
 * the list and runs a new task.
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
import android.widget.AdapterView.OnItemClickListener;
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
 * As a ListActivity it gets getListView and setListAdapter, which work on the list view in the
 * gr88poker layout.
 */
public class Gr88PokerParsingActivity extends ListActivity {
	//	Filter menu entries
	public static final int FILTER_AA = 0;
	/**
	 * Each value is the index that a tap in the searchcat array passes to Dialog. The cases for
	 * FILTER_MI through FILTER_EN do nothing there.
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

	//URL to get XML
	static final String URL = "http://feeds.gr88.com/upcoming_tournaments.xml";
	/**
	 * Both hold the same text, built when a row is tapped and read by the share options of that
	 * row's dialog.
	 */
	private String Share;
	private String Share1;

	//	XML node keys
	static final String KEY_ITEM = "tournament"; //parent node

	/**
	 * These are child tag names read with parser.getValue, except KEY_TID, which is read as an
	 * attribute of the tournament element. They also serve as row-map keys and as the adapter's
	 * from-keys; KEY_MAXPLAYERS only ever gets fixed text.
	 */
	static final String KEY_NAME = "name";
	static final String KEY_ID = "id";
	static final String KEY_TID = "game_id";
	static final String KEY_PRIZE = "total_prizepool";
	static final String KEY_GAME = "game_type";
	static final String KEY_LIMIT = "LimitType";
	static final String KEY_PLAYERS = "entrants";
	static final String KEY_FEE = "entry_fee";
	static final String KEY_BUYIN = "buy_in";
	static final String KEY_STATUS = "Status";
	static final String KEY_TIMESTART = "registration";
	static final String KEY_STARTGAME = "start_time";
	static final String KEY_MAXPLAYERS = "max-players";

	private EditText filterText = null;

	/**
	 * Zero-padded day and hour parts, written for each tournament in doInBackground and read later
	 * in the same loop pass.
	 */
	String days2;
	String hours2;

	/**
	 * Set by parseXmlFile and read by doInBackground; null after a failed parse.
	 */
	Document dom;

	/**
	 * Backing list of the SimpleAdapter; it is cleared in Dialog and filled in onPostExecute, both
	 * on the UI thread.
	 */
	public ArrayList<HashMap<String, String>> menuItems;
	public ProgressDialog progressDialog;
	public ListAdapter adapter;
	public ListAdapter adapter2;

	/**
	 * Lower (filter) and upper (filter1) buy-in bounds. A row is kept when filter < buyIn <
	 * filter1 or when buyIn == filter, so the range 0..0 keeps only buy-ins of exactly 0.
	 */
	protected float filter;
	protected float filter1;

	/**
	 * Fetches and parses URL itself, apart from XMLParser's read. On any of the three exceptions
	 * it prints the trace, and dom stays null.
	 */
	private void parseXmlFile(){
		// a failed read leaves no document, not the one of an earlier load
		dom = null;
		//get the factory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			//Using factory get an instance of document builder
			DocumentBuilder db = dbf.newDocumentBuilder();
			//parse using builder to get DOM representation of the XML file
			dom = db.parse(URL);

		}catch(ParserConfigurationException pce) {
			pce.printStackTrace();
		}catch(SAXException se) {
			se.printStackTrace();
		}catch(IOException ioe) {
			ioe.printStackTrace();
		}
	}

	//	Get Text Value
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
	 * Get Integer Value
	 */
	private int getIntValue(Element ele, String tagName) {
		int value;
		value=Integer.parseInt(getTextValue(ele,tagName));
		return value;
	}

	/**
	 * Called when the activity is first created
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android needs requestWindowFeature before setContentView, and setFeatureInt after it for
		// the custom title to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.gr88poker);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		super.onCreate(savedInstanceState);

		// From API 11 the default thread policy rejects network calls on the main thread;
		// permitAll lifts that for this thread.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		menuItems = new ArrayList<HashMap<String, String>>();
		// This dialog stays up until onPostExecute dismisses it.
		progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");

		// Same 0..5000 range as FILTER_AA.
		filter = Float.valueOf(0);
		filter1 = Float.valueOf(5000);


		// The task is started before the adapter exists. onPostExecute runs on the UI thread only
		// after onCreate has returned, so adapter is set by the time it is read there.
		new GetDataTask().execute();

		// From-keys and view ids pair by position, so KEY_TID fills R.id.Id and KEY_STARTGAME
		// fills R.id.Startgame.
		adapter = new SimpleAdapter(this, menuItems, R.layout.gr88pokerlist, new String[] { KEY_NAME,KEY_GAME,KEY_LIMIT,KEY_PLAYERS,KEY_MAXPLAYERS,KEY_TID,KEY_BUYIN,KEY_FEE,KEY_PRIZE,KEY_STARTGAME,KEY_TIMESTART, }, new int[] { R.id.Name,R.id.Gametype,R.id.Limit,R.id.Players,R.id.Maxplayers,R.id.Id,R.id.Buyin,R.id.Fee,R.id.Prize,R.id.Startgame,R.id.Timestart});
		setListAdapter(adapter);
		((SimpleAdapter )adapter).notifyDataSetChanged();

		ListView lv = getListView();

		// Values come from the tapped row's TextViews, not from menuItems, so they are the
		// displayed strings, for example the countdown text rather than a start time.
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// getting values from selected ListItem
				String Name = ((TextView) view.findViewById(R.id.Name)).getText().toString();
				String GameType = ((TextView) view.findViewById(R.id.Gametype)).getText().toString();
				String Buyin = ((TextView) view.findViewById(R.id.Buyin)).getText().toString();
				String Prize = ((TextView) view.findViewById(R.id.Prize)).getText().toString();
				String Startgame = ((TextView) view.findViewById(R.id.Startgame)).getText().toString();

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Gr88PokerParsingActivity.this);
				alertDialog.setTitle(""+Name);
				String alert = "Share Tournament ?";
				String alert1 = "Room: Gr88 Poker";
				String alert11 = ""+Name;
				String alert2 = "Start Time: "+Startgame;
				String alert3 = "Prize Pool: "+Prize;
				String alert4 = "Game Type: "+GameType;
				String alert5 = "BuyIn: "+Buyin;



				alertDialog.setMessage(alert +"\n"+alert1 +"\n"+alert11 +"\n"+alert2 +"\n"+alert4+"\n"+alert5);
				// The share text leaves out the question line; the prize pool is shown in neither
				// the dialog nor the share text.
				Share = alert1 +"\n"+alert11 +"\n"+alert2 +"\n"+alert4+"\n"+alert5;
				Share1 = alert1 +"\n"+alert11 +"\n"+alert2 +"\n"+alert4+"\n"+alert5;

				alertDialog.setIcon(R.drawable.agenda32);
				alertDialog.setNeutralButton("Options", new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int whichButton) {

						// Order matters: indexes 0 to 3 are matched by the item checks below.
						final CharSequence[] items = {"Add to Reminder","Facebook","Twitter","Other"};

						AlertDialog.Builder builder = new AlertDialog.Builder(Gr88PokerParsingActivity.this);
						builder.setTitle("Share on");
						builder.setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

								// Every option, the local reminder included, needs an active
								// network that is both available and connected.
								if (conMgr.getActiveNetworkInfo() != null
										&& conMgr.getActiveNetworkInfo().isAvailable()
										&& conMgr.getActiveNetworkInfo().isConnected()) {

									// The calendar event starts now and ends 60*60*1000 =
									// 3,600,000 ms later. The tournament's start time is only in
									// the title text.
									if (item == 0){

										Calendar cal = Calendar.getInstance(); 
										Intent intent = new Intent(Intent.ACTION_EDIT); 
										intent.setType("vnd.android.cursor.item/event"); 
										intent.putExtra("beginTime", cal.getTimeInMillis()); 
										intent.putExtra("allDay", false); 
										intent.putExtra("description", "Poker Tournament");
										intent.putExtra("endTime", cal.getTimeInMillis()+60*60*1000); 
										intent.putExtra("title", ""+Share);
										startActivity(intent); 
									}
									// Item 0 matches none of the later checks, so the separate if
									// and the else-if chain never both run.
									if (item == 1){
										Intent intent = new Intent(Gr88PokerParsingActivity.this, facebook.class); 
										GlobalVars.setVar(Share);
										startActivity(intent); 
									}


									else if (item == 2){
										final Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
										GlobalVars.setVar(Share1);
										startActivity(i);
									}

									else if (item == 3){

										// If starting the chooser throws, a toast is shown
										// instead.
										try {

											Intent shareIntent = new Intent(Intent.ACTION_SEND);
											shareIntent.setType("text/plain");
											shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Tournament" );
											shareIntent.putExtra(Intent.EXTRA_TEXT, " " + Share + "  https://market.android.com/details?id=poker.freeroll.agenda"); 

											startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));

										}
										catch (Exception e) { 
											Toast.makeText(Gr88PokerParsingActivity.this, "No handler", Toast.LENGTH_LONG).show();
										}
									}
								}
								else{
									// Offline: only an information dialog, and no share is
									// attempted.
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(Gr88PokerParsingActivity.this);
									// Setting Dialog Title
									alertDialog.setTitle("No Internet Connection");
									// Setting Icon to Dialog
									alertDialog.setIcon(R.drawable.info32);

									// Setting "Ok" Button
									alertDialog.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}
									});
									alertDialog.show();
								}

							}
						});
						AlertDialog alert = builder.create();
						alert.show();




					}});
				// Showing Alert Message
				alertDialog.show();  
			}
		});

	}

	/**
	 * True only for a non-null active network that reports connected. Unlike the share check, it
	 * does not also test isAvailable.
	 */
	private Boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {
			return true;
		}
		return false;

	}

	/**
	 * Each run owns its own rows list, so a new run started from Dialog does not share rows with
	 * an earlier one.
	 */
	private class GetDataTask extends AsyncTask<Void,Void,Integer>{
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();


		@Override
		protected Integer doInBackground(Void... params) {
			try{
				// Waits two seconds before fetching. An interrupt is only logged, and the fetch
				// still goes ahead.
				Thread.sleep(2000);
			}catch (InterruptedException e){
				e.printStackTrace();
			}

			if(isOnline()){
				// The XMLParser result serves only as a null check and as a getValue helper; the
				// nodes come from dom.
				XMLParser parser = new XMLParser();
				//getting XML from URL
				String xml = parser.getXmlFromUrl(URL);
				// the document is parsed from a second read: a failure of either shows the error
				if (xml != null){
					parseXmlFile();
				}
				if (xml == null || dom == null){
					// The builder is made on the worker thread, but show is posted to the UI
					// thread. Ok finishes this screen and opens PokerFreerollActivity.
					final AlertDialog.Builder alertDialog = new AlertDialog.Builder(Gr88PokerParsingActivity.this);
					// Setting Dialog Title
					alertDialog.setTitle("Server Error");
					// Setting Icon to Dialog
					alertDialog.setIcon(R.drawable.info32);
					alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
					// Setting "Ok" Button
					alertDialog.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							Gr88PokerParsingActivity.this.finish();
							Intent intent = new Intent(Gr88PokerParsingActivity.this,PokerFreerollActivity.class);
							startActivity(intent);
						}
					});
					// Dialogs can only be shown from the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							alertDialog.show();
						}
					});
					// onPostExecute still runs with null: it appends the empty rows list and
					// dismisses the progress dialog.
					return null;
				}
				//DOM
				Element docEle = dom.getDocumentElement();

				//looping through all <tournament> nodes
				NodeList nl = docEle.getElementsByTagName(KEY_ITEM);
				if(nl != null && nl.getLength() > 0 ) {
					for(int i = 0 ; i < nl.getLength();i++) {					
						Element element = (Element) nl.item(i);

						//creating new HashMap
						HashMap<String,String>map = new HashMap<String, String>();
						Element e = (Element) nl.item(i);
						//adding each child node to HashMap key => value
						Element tournamentEl=(Element)nl.item(i);
						// getAttribute returns an empty string when the attribute is absent, so
						// the Id view shows nothing.
						String id = tournamentEl.getAttribute(KEY_TID);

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

						//Formatting
						String StartTime1 = parser.getValue(e, KEY_STARTGAME);
						DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

						Date currentDate = new Date();
						Calendar cal = Calendar.getInstance();
						cal.setTime(currentDate);

						Date today = cal.getTime();
						Date StartDate = null;

						try { 
							StartDate = formatter.parse(KEY_STARTGAME); 
						} 
						catch (ParseException e1) { 
							System.out.println("Parser Exception");
						}
						
						
						DateTime now = new DateTime(today);   // This is current Date.
						DateTime StartTime = new DateTime(StartTime1);  // This is Start Date.

						// Days are whole days, and hours and minutes are the remainders. A start 2
						// days 5 hours 7 minutes away gives 53 hours, and 53 % 24 = 5; it gives
						// 3187 minutes, and 3187 % 60 = 7. A start already passed gives negative
						// values, because Java's % keeps the sign.
						int days1 = Days.daysBetween(now, StartTime).getDays();
						int hours1 = Hours.hoursBetween(now, StartTime).getHours() % 24;
						int minutes1 = Minutes.minutesBetween(now, StartTime).getMinutes() % 60;

						//Formatting
						if (days1 < 10){
							if (days1 == 0)
								days2 = ""+days1;
							else if(days1 >0)
								days2 = "0"+days1;
						}
							else if (days1 > 9)
								days2 = ""+days1;
						if (hours1 < 10){
							if (hours1 == 0)
								hours2 = ""+hours1;
							else if(hours1 >0)
								hours2 = "0"+hours1;
						}
							else if (hours1 > 9)
							hours2 = ""+hours1;
						// This branch decides whether a row is kept at all. Minutes 1 to 59 pass,
						// and 0 passes only while the start is still ahead. A start exactly 2
						// hours away gives "00", but one 60 minutes past gives 0 and is dropped.
						// Negative minutes match no branch.
						if (minutes1 < 10){
							if (minutes1 > 0 || minutes1 == 0 && StartTime.isAfterNow()) {
								String minutes2 = "0"+minutes1;
								map.put(KEY_STARTGAME, " In "+days2+" Days "+hours2+" Hours "+minutes2+" Minutes");
								float maxFilter = Float.valueOf(filter1);
								float minFilter = Float.valueOf(filter);
								// Float.valueOf throws when buy_in is missing or not a number.
								float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));
								// With FILTER_BU bounds 4.99 and 10.01, buy-ins of 5 and 10 pass
								// the first test. With FILTER_GI bounds 0 and 0, only the equality
								// test can match.
								if (maxFilter > buyIn && minFilter < buyIn)
									rows.add(map);
								else if (buyIn == minFilter)
									rows.add(map);
							}

						}
						else if (minutes1 > 9){
							String minutes2 = ""+minutes1;
							map.put(KEY_STARTGAME, " In "+days2+" Days "+hours2+" Hours "+minutes2+" Minutes");
							float maxFilter = Float.valueOf(filter1);
							float minFilter = Float.valueOf(filter);
							float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));
							if (maxFilter > buyIn && minFilter < buyIn)
								rows.add(map);
							else if (buyIn == minFilter)
								rows.add(map);
						}
					}

				}
				// Rows are ordered by comparing their countdown strings as text. Padding puts " In
				// 02 Days" before " In 10 Days", and the unpadded zero puts " In 0 Days" before "
				// In 01 Days", since a space sorts before '1'.
				Collections.sort(rows, new Comparator<Map<String, String>>(){ 
					@Override public int compare(Map<String, String> object1, Map<String, String> object2) { 
						String start1 = object1.get(KEY_STARTGAME); 
						String start2 = object2.get(KEY_STARTGAME);
						if(start1==null){
							return -1;
						}        	 
						return start1.compareTo(start2); }
				});
			}

			else
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(Gr88PokerParsingActivity.this, "No connection..", Toast.LENGTH_LONG).show();
					}
				});
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the UI thread, so the list is changed only there. Re-setting the adapter
			// also reattaches it after Dialog set the list adapter to null.
			menuItems.addAll(rows);
			setListAdapter(adapter);
			progressDialog.dismiss();
			super.onPostExecute(result);
		}
	}


	// Back key returns to the main screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Opens the main screen and finishes this one; the key event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, PokerFreerollActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	//	Create Bottom Menu	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Menu items are inflated from R.layout.filter.
		inflater.inflate(R.layout.filter, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only R.id.cat is handled; other ids go to the superclass.
		switch (item.getItemId()) {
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
		.setItems(R.array.searchcat, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialoginterface, int i) {
				Dialog(i);
			}
		}).show();
	}

	/**
	 * Each reload case sets the range, shows a new progress dialog, detaches the adapter and
	 * clears menuItems before a new GetDataTask refills the list. Indexes with no case, or with an
	 * empty case, change nothing.
	 */
	protected void Dialog(int i) {

		switch (i){
		case FILTER_AA: //All
			filter = Float.valueOf(0);
			filter1 = Float.valueOf(5000);
			// The adapter is detached while menuItems is emptied, and onPostExecute attaches it
			// again.
			progressDialog = ProgressDialog.show(Gr88PokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter )adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;

		case FILTER_GI:	//Free
			filter = Float.valueOf(0);
			filter1 = Float.valueOf(0);

			progressDialog = ProgressDialog.show(Gr88PokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter )adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;	

		case FILTER_AL: //Over 0.01 - 5
			// Bounds 0.01 and 5.01 keep buy-ins above 0.01 up to 5, plus exactly 0.01, but not 0.
			filter = Float.valueOf((float) 0.01);
			filter1 = Float.valueOf((float) 5.01);

			progressDialog = ProgressDialog.show(Gr88PokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter )adapter).notifyDataSetChanged();
			new GetDataTask().execute();

			break;	

		case FILTER_BU:
			filter = Float.valueOf((float) 4.99);
			filter1 = Float.valueOf((float) 10.01);

			progressDialog = ProgressDialog.show(Gr88PokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter )adapter).notifyDataSetChanged();
			new GetDataTask().execute();

			break;	

		case FILTER_ET: 
			filter = Float.valueOf((float) 10.01);
			filter1 = Float.valueOf((float) 20.01);

			progressDialog = ProgressDialog.show(Gr88PokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter )adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;	

		case FILTER_RE:
			filter = Float.valueOf(20);
			filter1 = Float.valueOf((float) 50.01);

			progressDialog = ProgressDialog.show(Gr88PokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter )adapter).notifyDataSetChanged();
			new GetDataTask().execute();  
			break;	

		case FILTER_CU:
			filter = Float.valueOf(50);
			filter1 = Float.valueOf((float) 100.01);

			progressDialog = ProgressDialog.show(Gr88PokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter )adapter).notifyDataSetChanged();
			new GetDataTask().execute();

			break;	

		case FILTER_SP:
			filter = Float.valueOf((float) 100.01);
			filter1 = Float.valueOf(5000);

			progressDialog = ProgressDialog.show(Gr88PokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter )adapter).notifyDataSetChanged();
			new GetDataTask().execute();

			break;

		case FILTER_MI:
			break;	

		case FILTER_AG:
			break;	

		case FILTER_TO:
			break;	

		case FILTER_ST:
			break;

		case FILTER_EN:
			break;
		}
	}
}
