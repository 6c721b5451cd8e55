/*
 * Fetches an XML feed of upcoming tournaments, filters them by buy-in range and shows each with a
 * countdown to its start in a list. onCreate and Dialog both clear the shown list and start a
 * GetDataTask. That task sleeps, downloads and parses the feed off the UI thread, builds one map
 * per kept tournament, and sorts the maps; onPostExecute appends them to menuItems, which backs
 * the SimpleAdapter. The buy-in bounds live in filter and filter1, which Dialog sets before each
 * fetch and the task reads. Tapping a row builds share text and offers a calendar entry, two share
 * activities or the system send chooser.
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

public class NoblePokerParsingActivity extends ListActivity {
	private static final String RES_DIR = "drawable/";
	private ImageView icon;
	/**
	 * Set to the same text on every row click; Share goes to the calendar entry, the facebook
	 * activity and the send chooser, Share1 to AndroidTwitterSample.
	 */
	private String Share;
	private String Share1;
	/**
	 * These values match item positions in the R.array.searchcat picker, and Dialog switches on
	 * them; values 8 to 12 have no case, so picking them changes nothing.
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
	/**
	 * filter is the lower buy-in bound and filter1 the upper one; onCreate starts at 0 to 5000,
	 * Dialog resets them, and the background task reads them.
	 */
	protected float filter;
	protected float filter1;
	/**
	 * Scratch text written by the background loop for each tournament; zero days or hours give
	 * "0", 1 to 9 get a leading zero, 10 and up stay as they are.
	 */
	String days2;
	String hours2;
	private EditText filterText = null;	
	/**
	 * Backing list of the adapter; it is changed only on the UI thread, cleared in Dialog and
	 * filled in onPostExecute.
	 */
	public ArrayList<HashMap<String, String>> menuItems;
	public ProgressDialog progressDialog;
	public ListAdapter adapter ;
	public ListAdapter adapter2 ;
	Document dom;
	// XML node keys
	static String KEY_ITEM = "tournament"; // parent node
	static String KEY_ID = "id";
	static String KEY_NAME = "Name";
	static String KEY_PLAYERS= "RegistrationCount";
	static String KEY_MAXPLAYERS= "MaxPlayers";		
	/**
	 * Differs from KEY_ID only in case; XML tag names are case-sensitive, so these read two
	 * different child elements.
	 */
	static String KEY_TID = "ID";
	static String KEY_BUYIN= "Buyin";
	static String KEY_FEE= "Fee";
	static String KEY_CURRENCY= "Currency";
	static String KEY_PRIZE = "Description";
	/**
	 * KEY_STARTGAME and KEY_TIMESTART are the same string, so a row map holds one "StartDate"
	 * entry, and the countdown text put later replaces the raw start text.
	 */
	static String KEY_STARTGAME = "StartDate";	
	static String KEY_TIMESTART = "StartDate";
	
	static final String URL = "http://www.ipoker.com/next-tournaments/noblepoker-next-tournaments.XML";
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		// requestWindowFeature must come before setContentView, and setFeatureInt for the custom
		// title can only follow the content view.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		// title
		setContentView(R.layout.bet365poker);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar); 	
		super.onCreate(savedInstanceState);
		icon = (ImageView)findViewById(R.id.searchButton);
		
		Drawable noblepokerIcon = getResources().getDrawable(R.drawable.noblepoker);
		icon.setImageDrawable(noblepokerIcon);
		
		// On API levels above 10 the thread policy is replaced with one that permits all
		// operations, so main-thread network or disk work raises no StrictMode violation.
		if (android.os.Build.VERSION.SDK_INT > 10) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		    }
		
		menuItems = new ArrayList<HashMap<String,String>>();
		// Kept in a field so onPostExecute can dismiss it; each Dialog case replaces it with a new
		// one.
		progressDialog = ProgressDialog.show(NoblePokerParsingActivity.this, "Getting data", "Loading...");
		filter = Float.valueOf(0);
		filter1 = Float.valueOf(5000);
		
		// Starting the task before the adapter exists works because onPostExecute is posted to the
		// main thread and cannot run until onCreate has returned.
		GetDataTask getDataTask = new GetDataTask();
    	getDataTask.execute();

		// Keys map to view ids by position; both "StartDate" keys feed the Startgame and Timestart
		// views, so both show the same countdown text.
		adapter = new SimpleAdapter(this, menuItems,
                R.layout.bet365pokerlist,
               new String[] {KEY_NAME, KEY_PLAYERS, KEY_MAXPLAYERS, KEY_TID, KEY_BUYIN, KEY_FEE, KEY_CURRENCY, KEY_PRIZE, KEY_STARTGAME, KEY_TIMESTART },
               new int[] { R.id.Name, R.id.Players, R.id.Maxplayers, R.id.Id, R.id.Buyin, R.id.Fee, R.id.Currency,R.id.Prize, R.id.Startgame, R.id.Timestart}); 
		
       setListAdapter(adapter);
       ((SimpleAdapter)adapter).notifyDataSetChanged();
       
       
       
		// selecting single ListView item
		ListView lv = getListView();
		// listening to single listitem click
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view,
                    final int position, long id) {
                // getting values from selected ListItem 
               String Name = ((TextView) view.findViewById(R.id.Name)).getText().toString();
               String Buyin = ((TextView) view.findViewById(R.id.Buyin)).getText().toString();
               String Prize = ((TextView) view.findViewById(R.id.Prize)).getText().toString();
               // Holds the countdown text, so the message reads like "Start Time:  In 01 Days 03
               // Hours 05 Minutes".
               String Startgame = ((TextView) view.findViewById(R.id.Startgame)).getText().toString();                       
               AlertDialog.Builder alertDialog = new AlertDialog.Builder(NoblePokerParsingActivity.this);
               alertDialog.setTitle(""+Name);
               String Title = "Share Tournament ?";
               String Room = "Room: Noble Poker";
               String Tournament = "" + Name;
               String Time = "Start Time: " + Startgame;
               String PrizePool = "Prize Pool: " + Prize;
               String Game = "Game Type: Holdem";
               String Buy = "BuyIn: " + Buyin;
               alertDialog.setMessage(Title+"\n"+
            		   Room+"\n"+
            		   Tournament+"\n"+
            		   Time+"\n"+
            		   Game+"\n"+
            		   Buy
               );
               Share = Room+"\n"+Tournament+"\n"
               		+Time+"\n"	
            		   +Game+"\n"+
            		   Buy;                		
               Share1 = Room+"\n"+Tournament+"\n"
            		   +Time+"\n"	
            		   +Game+"\n"+
            		   Buy;
       				alertDialog.setIcon(R.drawable.agenda32);
       				// Option Button
       				alertDialog.setNeutralButton("Options",new DialogInterface.OnClickListener() { 
       					public void onClick(DialogInterface dialog, int whichButton) {
       					final CharSequence[] items = {"Add to Reminder", "Facebook", "Twitter", "Other"};

       						AlertDialog.Builder builder = new AlertDialog.Builder(NoblePokerParsingActivity.this);
       						builder.setTitle("Share on");
       						builder.setItems(items, new DialogInterface.OnClickListener() { 
       							public void onClick(DialogInterface dialog, int item) {
       								
       								// Connectivity is checked again at each pick, even for the
       								// calendar entry; with no usable network a notice dialog is
       								// shown instead.
       								ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
       								if (conMgr.getActiveNetworkInfo() != null
       										&& conMgr.getActiveNetworkInfo().isAvailable()
       										&& conMgr.getActiveNetworkInfo().isConnected()){

       								if (item == 0) {
       				    				// create a Calendar
       				    				Calendar cal = Calendar.getInstance();
       				    				// Calendar insert intent: the event begins now, not at the
       				    				// tournament start, and ends 60*60*1000 = 3,600,000 ms
       				    				// (one hour) later.
       				    				Intent intent = new Intent(Intent.ACTION_EDIT);
       				    				intent.setType("vnd.android.cursor.item/event");
       				    				intent.putExtra("beginTime", cal.getTimeInMillis());
       				    				intent.putExtra("allDay", false);
       				    				intent.putExtra("description", "Poker Tournament");
       				    				intent.putExtra("endTime",cal.getTimeInMillis()+60*60*1000);
       				    				intent.putExtra("title",""+Share);
       				    				startActivity(intent); 
       								}    	    				
       								if (item == 1) {
       									Intent i = new Intent(NoblePokerParsingActivity.this, facebook.class);
       									
       									// The text is handed over through GlobalVars.setVar before
       									// the target activity starts.
       									GlobalVars.setVar(Share);
       									startActivity(i);

       								} else if (item == 2) {
       				    	    		Intent i =  new Intent(getApplicationContext(), AndroidTwitterSample.class);
       				    	    		GlobalVars.setVar(Share1);
       				    	    		startActivity(i);
       					
       								} else if (item == 3) {
       				    	    		// Any exception from launching the chooser is caught and
       				    	    		// reported as a "No handler" toast.
       				    	    		try {

       				        	    		final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
       				        	    		shareIntent.setType("text/plain");
       				        	    		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing Tournament");
       				        	    		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, " "+Share+"  https://market.android.com/details?id=poker.freeroll.agenda");              	    		
       				                        startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
       				        	    		}
       				        			 	catch(Exception e) {
       				        	            Toast.makeText(NoblePokerParsingActivity.this, 
       				        	                    "No handler", Toast.LENGTH_LONG).show();
       				        			 	}
       								}
       								} else {
       									AlertDialog.Builder alertDialog = new AlertDialog.Builder(NoblePokerParsingActivity.this);
       									alertDialog.setTitle("No Internet Connection");
       									alertDialog.setIcon(R.drawable.info32);
       									alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() { 
       										public void onClick(DialogInterface dialog, int which) { 
       										dialog.cancel(); 
       										} 
       										});
       										alertDialog.show();     	
       								
       								}
       								}
       							}); //end of second alert builder
       						AlertDialog alert = builder.create();
       						alert.show();

       					} // End of Options click
       					} // End of OnClick Method
       					); // End of alertDialog.setNeutralButton
						alertDialog.show();	
            }
		}); 
	}
	
	// checks if there is an active, connected network
	    private Boolean isOnline() {
	    	    // Only a non-null active network that reports connected counts as online; the
	    	    // option handler also checks isAvailable.
	    	    ConnectivityManager cm =
	    	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    	    if (netInfo != null && netInfo.isConnected()) {
	    	        return true;
	    	    }
	    	    return false;
	   	}
	    
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	    	
    	    	// Back opens PokerFreerollActivity and finishes this one, then still passes the
    	    	// event on to the superclass.
    	    	if(keyCode == KeyEvent.KEYCODE_BACK)
    	    	{
    	    		Intent intent = new Intent(this, PokerFreerollActivity.class);
        			startActivity(intent);
        			finish();
    	    	}
    	    	return super.onKeyDown(keyCode, event);
    }
	    
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	    	MenuInflater inflater = getMenuInflater();
	    	// The options menu is inflated from the resource referenced as R.layout.filter.
	    	inflater.inflate(R.layout.filter, menu);
	    	return true;
	    	}
	    	
	    	@Override
	    	public boolean onOptionsItemSelected(MenuItem item) {
	    	boolean result = true;
	    		switch (item.getItemId()) {
	    		// Only R.id.cat is handled here; every other item goes to the superclass.
	    		case R.id.cat:
	    			openSearchDialog();
	    			result = true;
	    			break;
	    		default:
	    			result = super.onOptionsItemSelected(item);
	    			break; 
	    		}
	    	
	    	return result;
	    }
	    
	    /** Shows the buy-in category picker. */
	    	private void openSearchDialog() {
	    		// The picked position is passed unchanged to Dialog, so the array order must match
	    		// the FILTER_ constants.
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
	     * Each handled case sets the bounds, shows a new progress dialog, detaches the adapter,
	     * clears the list and starts a new task; onPostExecute later reattaches the adapter. A row
	     * is kept when its buy-in is strictly inside the bounds or equal to the lower bound.
	     */
	    protected void Dialog(int i) {
	    		switch (i) {
	    		// Range 0 up to below 5000; a buy-in of 0 passes through the equality test.
	    		case FILTER_AA:
	    			filter = Float.valueOf(0);
	    			filter1 = Float.valueOf(5000);    	 	
	    			
	    			progressDialog = ProgressDialog.show(NoblePokerParsingActivity.this, "Getting data", "Loading...");
	    			setListAdapter(null);
	    			menuItems.clear();
		    		((SimpleAdapter)adapter).notifyDataSetChanged();
		    		
		    		GetDataTask getDataTask = new GetDataTask();
		        	getDataTask.execute();
		    		
	    			break; 
	    		case FILTER_GI:
	    			filter = Float.valueOf(0);
	    			// With both bounds 0, nothing is strictly between them, so only a buy-in of
	    			// exactly 0 passes, by equality.
	    			filter1 = Float.valueOf(0);
	    			
	    			progressDialog = ProgressDialog.show(NoblePokerParsingActivity.this, "Getting data", "Loading...");
	    			setListAdapter(null);	    	
	    			menuItems.clear();
		    		((SimpleAdapter)adapter).notifyDataSetChanged();
		    		
		    		GetDataTask getDataTask1 = new GetDataTask();
		    		getDataTask1.execute();
		    		
	    			break;
	    		case FILTER_AL:
	    			// A buy-in of 5 passes (0.01 < 5 < 5.01); 0 fails both tests.
	    			filter = Float.valueOf((float) 0.01);
	    			filter1 = Float.valueOf((float) 5.01);
	    			progressDialog = ProgressDialog.show(NoblePokerParsingActivity.this, "Getting data", "Loading...");
	    			setListAdapter(null);
	    			menuItems.clear();
		    		((SimpleAdapter)adapter).notifyDataSetChanged();
		     		GetDataTask getDataTask2 = new GetDataTask();
		    		getDataTask2.execute();

	    			break;
	    		case FILTER_BU:
	    			// A buy-in of 5 also passes here, since 4.99 < 5 < 10.01.
	    			filter = Float.valueOf((float) 4.99);
	    			filter1 = Float.valueOf((float) 10.01);
	    			progressDialog = ProgressDialog.show(NoblePokerParsingActivity.this, "Getting data", "Loading...");
	    			setListAdapter(null);
	    			menuItems.clear();
		    		((SimpleAdapter)adapter).notifyDataSetChanged();
		    		GetDataTask getDataTask3 = new GetDataTask();
		    		getDataTask3.execute();

	    			break;
	    		case FILTER_ET:
	    			filter = Float.valueOf((float) 10.01);
	    			filter1 = Float.valueOf((float) 20.01);
	    			progressDialog = ProgressDialog.show(NoblePokerParsingActivity.this, "Getting data", "Loading...");
	    			setListAdapter(null);	    	
	    			menuItems.clear();
		    		((SimpleAdapter)adapter).notifyDataSetChanged();
		    		GetDataTask getDataTask4 = new GetDataTask();
		    		getDataTask4.execute();
		    		
	    			break;
	    		case FILTER_RE:
	    			// A buy-in of 20 passes by equality, 50 because it is below 50.01.
	    			filter = Float.valueOf(20);
	    			filter1 = Float.valueOf((float) 50.01);
	    			progressDialog = ProgressDialog.show(NoblePokerParsingActivity.this, "Getting data", "Loading...");
	    			setListAdapter(null);	    	
	    			menuItems.clear();
		    		((SimpleAdapter)adapter).notifyDataSetChanged();
		     		GetDataTask getDataTask5 = new GetDataTask();
		    		getDataTask5.execute();
		    		
	    			break;
	    		case FILTER_CU:
	    			filter = Float.valueOf(50);
	    			filter1 = Float.valueOf((float) 100.01);
	    			progressDialog = ProgressDialog.show(NoblePokerParsingActivity.this, "Getting data", "Loading...");
	    			setListAdapter(null);
	    			menuItems.clear();
		    		((SimpleAdapter)adapter).notifyDataSetChanged();
		    		GetDataTask getDataTask6 = new GetDataTask();
		    		getDataTask6.execute();

	    			break;
	    		case FILTER_SP:
	    			// Everything above 100.01 and below 5000, plus exactly 100.01.
	    			filter = Float.valueOf((float) 100.01);
	    			filter1 = Float.valueOf(5000);
	    			progressDialog = ProgressDialog.show(NoblePokerParsingActivity.this, "Getting data", "Loading...");
	    			setListAdapter(null);
	    			menuItems.clear();
		    		((SimpleAdapter)adapter).notifyDataSetChanged();
		     		GetDataTask getDataTask7 = new GetDataTask();
		    		getDataTask7.execute();

	    		}	    		
	    }
	    /**
	     * Each instance gathers its own rows, so a later task never writes into an earlier task's
	     * list.
	     */
	    private class GetDataTask extends AsyncTask<Void, Void, Integer> {
			// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
			private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

	    	
			@Override
			protected Integer doInBackground(Void... params) {
			
				try {
					// Waits two seconds before fetching; an interruption is only printed and the
					// fetch goes on.
					Thread.sleep(2000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}	        	
			// When offline, a toast is shown, rows stay empty and the task still returns 1, so
			// onPostExecute dismisses the progress dialog.
			if(isOnline()) {
			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(URL); // getting XML from URL
			     Document doc = parser.getDomElement(xml); // getting DOM element
			     // On a failed download or parse, a dialog is posted to the UI thread whose Ok
			     // closes this activity and opens PokerFreerollActivity; returning null still runs
			     // onPostExecute with no rows.
			     if (xml == null || doc == null) {
			    	 runOnUiThread(new Runnable() {
			    	 	public void run() {
			    	 AlertDialog.Builder alertDialog = new AlertDialog.Builder(NoblePokerParsingActivity.this);
			    	 	alertDialog.setTitle("Server Error");
						alertDialog.setIcon(R.drawable.info32);
			    	 	alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
			    	 	alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() { 
			    	 		public void onClick(DialogInterface dialog, int which) { 
			    	 			dialog.cancel(); 
			    	 			finish();
			    	 			Intent intent = new Intent(NoblePokerParsingActivity.this, PokerFreerollActivity.class);
			    	 			startActivity(intent);
			    	 			} 
			    	 		});
						alertDialog.show();
			    	 	}
			    	 });
						return null;
			     }   

			// Every tournament element becomes one candidate map; rows that fail the buy-in, time
			// or range tests are dropped.
			NodeList nl = doc.getElementsByTagName(KEY_ITEM);
			// looping through all item nodes <item>
			if ((nl != null) && (nl.getLength() > 0)) {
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
						Float.valueOf(parser.getValue(e, KEY_BUYIN));
					} catch (NumberFormatException notANumber) {
						continue;
					}
					map.put(KEY_FEE, parser.getValue(e, KEY_FEE));
					map.put(KEY_CURRENCY, parser.getValue(e, KEY_CURRENCY));
					map.put(KEY_PRIZE, parser.getValue(e, KEY_PRIZE));
					map.put(KEY_TIMESTART, parser.getValue(e, KEY_TIMESTART));	
		  		
	    		String StartTime1 = parser.getValue(e,KEY_STARTGAME);
			    DateTimeFormatterBuilder formatBuilder = new DateTimeFormatterBuilder();
			    formatBuilder.append(ISODateTimeFormat.yearMonthDay());
			    formatBuilder.appendLiteral(" ");
			    formatBuilder.append(ISODateTimeFormat.hourMinuteSecond());
			    // The start text is read as year-month-day, a space, then hour:minute:second, in
			    // UTC.
			    DateTime StartTime2 = formatBuilder.toFormatter().withZoneUTC().parseDateTime(StartTime1);
			    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
			    Date today = new Date();
			    
				Calendar cal1 = Calendar.getInstance();
			    today = cal1.getTime();
			
			    try {
			    formatter.parse(StartTime1);
			    } catch (ParseException e1) {
			   System.out.println("Parser Exception");
			    }
			    
			    // Days, hours and minutes are whole counts from now to the start; hours and
			    // minutes are then reduced modulo 24 and 60. Example: 1 day 3 h 5 min ahead gives
			    // 1 day, 27 % 24 = 3 hours and 1625 % 60 = 5 minutes.
			    Days differenceDays = Days.daysBetween( new DateTime(today), new DateTime(StartTime2)) ;
			    int days = differenceDays.getDays();
			    
			    Hours differenceHours = Hours.hoursBetween(new DateTime(today), new DateTime(StartTime2)) ;
			    int hours1 = differenceHours.getHours()%24 ;
			    
			    Minutes differenceMinutes = Minutes.minutesBetween(new DateTime(today), new DateTime(StartTime2)) ;
			    int minutes1 = differenceMinutes.getMinutes()%60 ;

			   //   If numbers below 10 add a 0 before them.
			    if(days < 10) {
			    	if(days == 0)
			    	days2 = ""+ days;
			    	else if(days > 0)
			    		days2 = "0" + days;
			    } else if(days > 9) {
			    	days2 = "" + days;
			    }
			    if(hours1 < 10) {
			    	if(hours1 == 0)
			    	hours2 = ""+ hours1;
			    	else if(hours1 > 0)
			    		hours2 = "0" + hours1;
			    } else if(hours1 > 9) {
			    	hours2 = "" + hours1;
			    }
			    String minutes2 ;

			    // only tournaments still ahead are listed,
			    // and only when their buy-in falls inside the chosen filter range
			    if(minutes1 < 10) {
			    	// Java's % keeps the sign, so a start in the past gives a remainder of zero or
			    	// less. A zero remainder is kept only if the start is still ahead. Example:
			    	// exactly two hours ago gives -120 % 60 = 0, and isAfterNow is false, so the
			    	// row is dropped.
			    	if(minutes1 > 0 || minutes1 == 0 && new DateTime(StartTime2).isAfterNow()) {
			    	minutes2 = "0" + minutes1;
			    	map.put(KEY_STARTGAME,  
		    				" In "+days2+" Days "+hours2+" Hours "+minutes2+" Minutes" );
			    	float maxFilter = Float.valueOf(filter1);
			    	float minFilter = Float.valueOf(filter);
			   	 	float buyIn = Float.valueOf(parser.getValue(e,KEY_BUYIN));
			    	// Example: with bounds 0.01 and 5.01, a buy-in of 5 is kept by the first test
			    	// and 0.01 by the second, but 5.01 by neither.
			    	if (maxFilter > buyIn && minFilter < buyIn ) { 
			    		rows.add(map);    		
			   	 	} else if (buyIn == minFilter ) {  		
			    		rows.add(map);
			    		}
			    	}
			    } else if(minutes1 > 9) {
			    	// A remainder above 9 can only come from a positive minute count, so the start
			    	// is ahead and no isAfterNow test is needed.
			    	minutes2 = "" + minutes1;
			    	map.put(KEY_STARTGAME,  
		    				" In "+days2+" Days "+hours2+" Hours "+minutes2+" Minutes" );
			    	float maxFilter = Float.valueOf(filter1);
			    	float minFilter = Float.valueOf(filter);
			   	 	float buyIn = Float.valueOf(parser.getValue(e,KEY_BUYIN));
			    	if (maxFilter > buyIn && minFilter < buyIn ) { 
			    		rows.add(map);    		
			   	 	}
			   	 	else if (buyIn == minFilter ) { 	
			    		rows.add(map);
			    		}
			    }
			}
			}
		
			// sorting the ArrayList by start date
			Collections.sort(rows, new Comparator<Map<String, String>>() {
	
			@Override 
			public int compare(Map<String, String> o1, Map<String, String> o2) { 
				// Both keys are "StartDate", so this compares countdown strings. " In 0 Days"
				// sorts before " In 01 Days" because a space sorts before a digit, then 01 to 09,
				// then two-digit day counts; hours break ties the same way. A null first value
				// sorts first.
				int result = 0;String start1 = o1.get(KEY_TIMESTART);
				String start2 = o2.get(KEY_TIMESTART);
				if (start1 == null) { 
					result = -1; 
				} else {
					result =  start1.compareTo(start2);
				}
				return result;
				}
			});
			}
			
			else {
	    		runOnUiThread(new Runnable() {
	    			public void run() {
	    		Toast.makeText(NoblePokerParsingActivity.this, "No connection..", Toast.LENGTH_LONG).show();
	    			}
	    		});
	    	}
			 
			return 1;   
			}
	    	
				
		
			@Override
			protected void onPostExecute(Integer result) {
				
				// Runs on the UI thread: appends the kept rows to the adapter's list, reattaches
				// the adapter that Dialog detached, and dismisses the current progress dialog.
				menuItems.addAll(rows);
				setListAdapter(adapter);
				progressDialog.dismiss();
				super.onPostExecute(result);
			}	    	
	   } 

}
