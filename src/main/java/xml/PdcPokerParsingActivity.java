/*
 * Lists upcoming poker tournaments from an XML feed, filtered by a buy-in range and sorted by the
 * time left before each one starts. onCreate shows a progress dialog and starts GetDataTask. After
 * a two-second pause, the task checks the network, fetches and parses the feed, and builds one map
 * per tournament with a countdown label. It keeps only tournaments whose start is still ahead and
 * whose buy-in equals filter or lies strictly between filter and filter1. onPostExecute copies
 * those maps into menuItems, which the SimpleAdapter binds to list rows. The options menu picks a
 * new range and reruns the task, and tapping a row offers a calendar entry or sharing through
 * Facebook, Twitter or a send chooser.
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

public class PdcPokerParsingActivity extends ListActivity {
	/**
	 * Parsed feed, written by parseXmlFile on the task's background thread and read straight after
	 * in doInBackground; null means the latest parse failed.
	 */
	Document dom;
	/**
	 * Tag of each feed entry; the other KEY_ constants serve as row map keys and mostly as the
	 * child tag names read from each entry, and the adapter's from array repeats the same strings
	 * literally, so a changed value must be changed there too.
	 */
	static final String KEY_ITEM = "tournament"; 
	static final String KEY_ID = "id";
	static final String KEY_BUYIN = "buy_in";
	static final String KEY_TID = "game_id";
	static final String KEY_FEE = "entry_fee";
	static final String KEY_PLAYERS = "entrants";
	/**
	 * KEY_MAXPLAYERS, KEY_STATUS and KEY_TIMESTART are never read from the feed; every row gets
	 * "Not available" for them.
	 */
	static final String KEY_MAXPLAYERS = "max-players";
	static final String KEY_STATUS = "Status";
	static final String KEY_NAME = "name";
	static final String KEY_PRIZE = "total_prizepool";
	static final String KEY_GAME = "game_type";
	static final String KEY_LIMIT = "LimitType";
	static final String KEY_TIMESTART = "registration";
	/**
	 * Under this key a row holds the countdown label such as " In 01 Days 03 Hours 05 Minutes",
	 * not the feed's raw start time.
	 */
	static final String KEY_STARTGAME = "start_time";
	private ImageView icon;
	private String diff;
	private String Share; 
	private String Share1; 
	private String StartTime;
	private String myminutes;
	private String buyin;
	/**
	 * Padded hour and day counts of the row being built; as fields they keep their previous value
	 * from one row to the next.
	 */
	String hours2;
	String days2;
	private EditText filterText = null;
	/**
	 * Lower (filter) and upper (filter1) bounds of the buy-in range, set by onCreate and Dialog
	 * before each task run.
	 */
	protected float filter;
	protected float filter1;
	/**
	 * Backing list of the adapter; it is only changed on the UI thread, in Dialog and
	 * onPostExecute.
	 */
	public ArrayList<HashMap<String, String>> menuItems;
	public ListAdapter adapter;
	public ListAdapter adapter2;
	public ProgressDialog progressDialog;
	/**
	 * Indexes of the entries in R.array.searchcat as passed to Dialog; only 0 to 7 have a case
	 * there, so choosing a higher index leaves the list as it is.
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
	 * Each load reads this feed twice, once through XMLParser and once through parseXmlFile.
	 */
	static final String URL="http://feeds.aced.com/upcoming_tournaments.xml"; 
	// room text and image, which AcedPokerParsingActivity sets to its own
	String room = "Room: Pdc Poker";
	int image = R.drawable.pdcpoker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, which is why the content is set
		// between it and the custom title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.acedpoker);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar); 

		super.onCreate(savedInstanceState); 
		this.icon = (ImageView) findViewById(R.id.searchButton);
		Drawable d = getResources().getDrawable(image);
		this.icon.setImageDrawable(d);
		
		// Above API level 10 the thread policy is replaced by one that permits everything, so disk
		// and network calls on the main thread are not flagged.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy); 
		}
		
		menuItems = new ArrayList<HashMap<String, String>>();
    	// This dialog is dismissed only in onPostExecute, which runs on the error path too.
    	progressDialog = ProgressDialog.show(this,"Getting data","Loading...");
   		this.filter =  Float.valueOf(0);
   		this.filter1 = Float.valueOf(5000);
   		// The task starts before the adapter exists; onPostExecute runs on the UI thread only
   		// after onCreate returns, so by then adapter is set.
   		new GetDataTask().execute();
		// Each key in the from array fills the view at the same position in the id array, e.g.
		// "start_time" goes to R.id.Startgame.
		adapter = new SimpleAdapter(this, menuItems, R.layout.acedpokerlist,
				new String[] { "name", "game_type", "LimitType", "entrants", "max-players", "game_id","buy_in" ,"total_prizepool", "start_time" },
		new int[] { R.id.Name, R.id.Gametype, R.id.Limit, R.id.Players, R.id.Maxplayers, R.id.Id, R.id.Buyin ,R.id.Prize, R.id.Startgame});

		this.setListAdapter(adapter);  
		((SimpleAdapter) adapter).notifyDataSetChanged();
		
		// selecting single ListView item
		ListView lv = getListView();
		// listening to single listitem click
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getting values from selected ListItem
				String Name = ((TextView) view.findViewById(R.id.Name)).getText().toString();  
				String GameType = ((TextView) view.findViewById(R.id.Gametype)).getText().toString();
				String Buyin = ((TextView) view.findViewById(R.id.Buyin)).getText().toString();
				String Prize = ((TextView) view.findViewById(R.id.Prize)).getText().toString();
				String Startgame = ((TextView) view.findViewById(R.id.Startgame)).getText().toString();


				AlertDialog.Builder alertDialog = new AlertDialog.Builder(PdcPokerParsingActivity.this);
				alertDialog.setTitle(""+Name);
				String alert = "Share Tournament ?" ;
				String alert1 = room ;
				String alert11 = ""+Name ;
				String alert2 = "Start Time: " +Startgame ;
				String alert3 = "Prize Pool: " +Prize ;
				String alert4 = "Game Type: " +GameType ;
				String alert5 = "BuyIn: " +Buyin;
				alertDialog.setMessage(alert+"\n"+alert1+"\n"+alert11+"\n"+alert2+"\n"+alert4+"\n"+alert5);
				// Share and Share1 hold the same text, the dialog message without its "Share
				// Tournament ?" line; they are fields so the nested listeners can read them.
				Share = alert1+"\n"+alert11+"\n"+alert2+"\n"+alert4+"\n"+alert5;
				Share1 = alert1+"\n"+alert11+"\n"+alert2+"\n"+alert4+"\n"+alert5;
				alertDialog.setIcon(R.drawable.agenda32);
				alertDialog.setNeutralButton("Options",
				        new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int whichButton) {
				            	// The order of these labels gives the item index tested below: 0
				            	// reminder, 1 Facebook, 2 Twitter, 3 other apps.
				            	CharSequence[] items = { "Add to Reminder" , "Facebook" , "Twitter" ,"Other"};   
			                    AlertDialog.Builder builder = new AlertDialog.Builder(PdcPokerParsingActivity.this);   
			                    builder.setTitle("Share on");   
			                    builder.setItems(items, new DialogInterface.OnClickListener() {   
			                        public void onClick(DialogInterface dialog, int item) {
			                        	
			                        	ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			                        	// Every choice, the calendar reminder included, needs an
			                        	// active network that is both available and connected;
			                        	// otherwise a "No Internet Connection" dialog is shown.
			                        	if (conMgr.getActiveNetworkInfo() != null
			                        		&& conMgr.getActiveNetworkInfo().isAvailable()
			                        		&& conMgr.getActiveNetworkInfo().isConnected()) {
			                        	// The event begins now and ends one hour later, 60*60*1000
			                        	// = 3,600,000 ms, with the share text as its title.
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
				            	        // The Facebook and Twitter screens get the text through
				            	        // GlobalVars.setVar, which is called before their activity
				            	        // starts, not through an intent extra.
				            	        if (item == 1){
				            	        	Intent intent = new Intent(PdcPokerParsingActivity.this, facebook.class); 
						            		GlobalVars.setVar(Share);     	
						            		startActivity(intent);
				            	        }
				            	        else {
				            	        	if (item == 2){
				            	        		Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
				            					GlobalVars.setVar(Share1);
				            					startActivity(i);
				            	        	}
				            	        	else{
				            	        		if (item == 3){
				            	        			try{
				            	        				// Sends the share text plus a store link as plain
				            	        				// text through a chooser; any exception on start
				            	        				// shows a "No handler" toast.
				            	        				Intent sendIntent = new Intent(
				            	        						android.content.Intent.ACTION_SEND);
				            	        				sendIntent.setType("text/plain");
				            	        				sendIntent.putExtra(
				            	        						android.content.Intent.EXTRA_SUBJECT,
				            	        						"Sharing Tournament");
				            	        				sendIntent
				            	        						.putExtra(
				            	        								android.content.Intent.EXTRA_TEXT,
				            	        								" "+Share+"  https://market.android.com/details?id=poker.freeroll.agenda");
				            	        				startActivity(Intent.createChooser(sendIntent,
				            	        						"Share Poker Freeroll Agenda"));
				            	        			}catch(Exception e){
				            	        				Toast.makeText(PdcPokerParsingActivity.this, "No handler", Toast.LENGTH_LONG).show();
				            	        			}
				            	        		}
				            	        	}
				            	        }
				                        	}
				                        	else{
				          		    		   AlertDialog.Builder alertDialog = new AlertDialog.Builder(PdcPokerParsingActivity.this);
				          				    	alertDialog.setTitle("No Internet Connection");
				          				    	alertDialog.setIcon(R.drawable.info32);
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
				            	
				            	
				            }
				        });
				alertDialog.show();
			}
		});
	}
	
	/**
	 * Returns true when an active network exists and is connected; unlike the share check, it does
	 * not test isAvailable.
	 */
	private Boolean isOnline() {
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            return true;
        }
        return false;
    }
	
	/**
	 * Back opens PokerFreerollActivity and finishes this one; the case has no break, so it falls
	 * into default, and every key, Back included, is still passed to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
	    	
	    	switch(keyCode){
	    	case(KeyEvent.KEYCODE_BACK):
	    		Intent intent = new Intent(this, PokerFreerollActivity.class); 
				startActivity(intent);
				finish();
	    	default:
	    	}
	    	
	        return super.onKeyDown(keyCode, event);
	    }
	
	//creates the menu items
    public boolean onCreateOptionsMenu(Menu menu) {
            MenuInflater inflater = getMenuInflater();
            // The menu is inflated from R.layout.filter; its R.id.cat item opens the category
            // dialog.
            inflater.inflate(R.layout.filter, menu);
            return true;

    }

    //handles item selections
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
     * The index of the tapped category entry goes unchanged to Dialog, which matches it against
     * the FILTER_ constants.
     */
    private void openSearchDialog() {   
        new AlertDialog.Builder(PdcPokerParsingActivity.this)   
            .setIcon(R.drawable.searchmenu)   
            .setTitle(R.string.searchcat)   
            .setItems(R.array.searchcat, 
                    new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialoginterface, int i) {
                	Dialog(i); 
                }  
            }).show();   
    }
    
    // reloads the list with the buy-in range of the chosen category
    protected void Dialog(int i){
    	// Each case sets a range, shows a progress dialog, empties the list and starts a new
    	// GetDataTask; a row is kept when filter < buy-in < filter1 or buy-in == filter.
    	switch(i){
        // For 0 to 5000, a buy-in of 0 is kept by the equality test, while 5000 itself is dropped.
        case FILTER_AA:
        	this.filter =  Float.valueOf(0);
        	this.filter1 = Float.valueOf(5000);
        	progressDialog = ProgressDialog.show(this,"Getting data","Loading...");
        	// The adapter is detached and the old rows cleared before the reload; onPostExecute
        	// fills menuItems and attaches the adapter again.
        	this.setListAdapter(null);  
        	menuItems.clear();
    		((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();	
			break;
        // With both bounds 0 the strict range is empty, so only rows whose buy-in is exactly 0
        // pass, through the equality test.
        case FILTER_GI:
        	this.filter =  Float.valueOf(0);
        	this.filter1 = Float.valueOf(0);
        	progressDialog = ProgressDialog.show(this,"Getting data","Loading...");
        	this.setListAdapter(null);  
        	menuItems.clear();
    		((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();	
    		break;
        // For 0.01 to 5.01, a buy-in of 5 passes because 0.01 < 5 < 5.01, and 0.01 passes by
        // equality.
        case FILTER_AL:
        	this.filter =  Float.valueOf(0.01f);
        	this.filter1 = Float.valueOf(5.01f);
        	progressDialog = ProgressDialog.show(this,"Getting data","Loading...");
        	this.setListAdapter(null);  
        	menuItems.clear();
    		((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();	
    		break;
        // For 4.99 to 10.01, buy-ins of 5 and 10 pass, so a 5 buy-in appears under both this
        // category and FILTER_AL.
        case FILTER_BU:
        	this.filter =  Float.valueOf(4.99f);
        	this.filter1 = Float.valueOf(10.01f);
        	progressDialog = ProgressDialog.show(this,"Getting data","Loading...");
        	this.setListAdapter(null);  
        	menuItems.clear();
    		((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();	
    		break;
        case FILTER_ET:
        	this.filter =  Float.valueOf(10.01f);
        	this.filter1 = Float.valueOf(20.01f);
        	progressDialog = ProgressDialog.show(this,"Getting data","Loading...");
        	this.setListAdapter(null);  
        	menuItems.clear();
    		((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();	
    		break;
        case FILTER_RE:
        	this.filter =  Float.valueOf(20f);
        	this.filter1 = Float.valueOf(50.01f);
        	progressDialog = ProgressDialog.show(this,"Getting data","Loading...");
        	this.setListAdapter(null);  
        	menuItems.clear();
    		((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();	
    		break;
        case FILTER_CU:
        	this.filter =  Float.valueOf(50f);
        	this.filter1 = Float.valueOf(100.01f);
        	progressDialog = ProgressDialog.show(this,"Getting data","Loading...");
        	this.setListAdapter(null);  
        	menuItems.clear();
    		((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();	
    		break;
        case FILTER_SP:
        	this.filter =  Float.valueOf(100.01f);
        	this.filter1 = Float.valueOf(5000);
        	progressDialog = ProgressDialog.show(this,"Getting data","Loading...");
        	this.setListAdapter(null);  
        	menuItems.clear();
    		((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();	
    		break;
    	}
    }
	
    /**
     * Fetches and filters one load of the feed off the UI thread; each run has its own rows list,
     * which is handed to menuItems only in onPostExecute.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();


		protected Integer doInBackground(Void... params) {

			try {
				// A two-second pause precedes any network access.
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			
			if (isOnline() == true){
									
			XMLParser parser = new XMLParser();
			// The returned string is only null-checked; row values are read from dom through
			// parser.getValue.
			String xml = parser.getXmlFromUrl(URL);
			
			// PARSE FILE, from a second read: a failure of either shows the error
			if (xml != null){
				parseXmlFile();
			}
			// If either read failed, an error dialog is built here and shown through
			// runOnUiThread; its OK button closes this screen and opens PokerFreerollActivity.
			// Returning null still runs onPostExecute, which adds no rows and dismisses the
			// progress dialog.
			if (xml == null || dom == null){
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(PdcPokerParsingActivity.this);
		    	alertDialog.setTitle("Server Error");
		    	alertDialog.setIcon(R.drawable.info32);
		    	alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
		    	alertDialog.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            	dialog.cancel();
                            	finish();
                            	Intent intent = new Intent(PdcPokerParsingActivity.this, PokerFreerollActivity.class);
		    				    startActivity(intent);
                            }
						});
		    	// dialogs can only be shown from the UI thread
		    	runOnUiThread(new Runnable() {
		    		public void run() {
		    			alertDialog.show();
		    		}
		    	});
				return null;
				
			}
			
			
			Element docEle = dom.getDocumentElement();
			
			
			//get a nodelist of <tournament> elements
			NodeList nl = docEle.getElementsByTagName(KEY_ITEM);
			// Each tournament element yields one map; whether that map is added to rows depends on
			// its start time and buy-in below.
			if(nl != null && nl.getLength() > 0) {
				for(int i = 0 ; i < nl.getLength();i++) {

					Element element = (Element)nl.item(i);
						HashMap<String, String> map = new HashMap<String, String>();
				        Element tournamentEl = (Element)nl.item(i);
				        // The id comes from the element's game_id attribute, not from a child
				        // element.
				        String id = tournamentEl.getAttribute("game_id");
				        map.put(KEY_NAME, parser.getValue(tournamentEl, "name"));
				        map.put(KEY_TID, id);
				        map.put(KEY_PRIZE, parser.getValue(tournamentEl, "total_prizepool"));
				        map.put(KEY_GAME, parser.getValue(tournamentEl, "game_type"));
				        map.put(KEY_LIMIT,parser.getValue(tournamentEl, "LimitType"));
				        map.put(KEY_PLAYERS,parser.getValue(tournamentEl, "entrants"));
				        map.put(KEY_MAXPLAYERS, "Not available");
				        map.put(KEY_STATUS, "Not available");
				        map.put(KEY_BUYIN, parser.getValue(tournamentEl, "buy_in"));
				        map.put(KEY_TIMESTART, "Not available");
	
				        
				        // Joda's DateTime constructor parses this string as an ISO 8601 date-time.
				        String StartTime1 = parser.getValue(tournamentEl, "start_time");
						DateFormat formatter;

		                formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");  
		                Date today = new Date();
		                today = Calendar.getInstance().getTime();	                
		                
		                try{      
		                	formatter.parse(KEY_STARTGAME);
		                } catch (ParseException e) {        
		                	System.out.println("Parser Exception");    
		                	}
		
		                onResume();
		                
		                // Counts are taken between now and the start, with hours reduced mod 24
		                // and minutes mod 60; a start 1 day, 3 hours and 5 minutes ahead gives 27
		                // hours, so 3, and 1625 minutes, so 5.
		                int days = Days.daysBetween(new DateTime(today), new DateTime(StartTime1)).getDays();
		               	int hours = (Hours.hoursBetween(new DateTime(today), new DateTime(StartTime1))).getHours() % 24;
		               	int minutes = (Minutes.minutesBetween(new DateTime(today), new DateTime(StartTime1))).getMinutes() % 60;
		               	
		                // A day count of 1 to 9 gets a leading zero, because '0' plus a String
		                // concatenates, so 1 becomes "01"; 0 stays "0", 10 and up stay as they
		                // are, and a negative count leaves days2 unchanged.
		                if (days < 10){
		                	if (days == 0){
		                		days2 = Integer.toString(days);
		                	}
		                	else{
		                		if (days > 0){
		               				days2 = '0'+Integer.toString(days);
		                		}
		                	}
			               	}
		                else{
		                	if (days > 9){
		                	days2 = Integer.toString(days);
		                	}
		                }
		               	
		                // Hours follow the same rule as days: 1 to 9 become "01" to "09", 0 stays
		                // "0", and a negative count leaves hours2 unchanged.
		                if (hours < 10){
		               			if (hours == 0){
			                		hours2 = Integer.toString(hours);
			                	}
			                	else{
			                		if (hours > 0){
		                				hours2 = '0'+Integer.toString(hours);
			                		}
			                		
			                	}
			               	} 
		                else{
		                	if (hours > 9){
			                	hours2 = Integer.toString(hours);
			                	
		                	}
		                }
		               	
		                String minutes2 = null;
		               	// A row with fewer than 10 minutes is kept only when minutes > 0, or when
		               	// minutes is 0 and the start is still ahead. A past start gives a count of
		               	// zero or below, so already started tournaments are dropped. 0 becomes
		               	// "00" and 7 becomes "07".
		               	if (minutes < 10){
		               		if (minutes > 0 || minutes == 0 && new DateTime(StartTime1).isAfterNow()){
		               		minutes2 = '0'+Integer.toString(minutes);
		               		map.put(KEY_STARTGAME, " In "+days2+" Days "+hours2+" Hours "+minutes2+" Minutes");   
		               		// Worked case: with filter 4.99 and filter1 10.01 a buy-in of 10
		               		// passes; with 0 and 0 only a buy-in of 0 passes, through the equality
		               		// branch.
		               		float maxFilter = Float.valueOf(filter1);
							float minFilter = Float.valueOf(filter);
							float buyIn = Float.valueOf(parser.getValue(tournamentEl, "buy_in"));
							if(maxFilter > buyIn && minFilter < buyIn){
								rows.add(map);
							}
							else{
								if (buyIn == minFilter){
									rows.add(map);
								}
							}	
		               		}
		               		}
				        else{
				        	// 10 to 59 minutes need no padding; the label and buy-in test match
				        	// the branch above.
				        	if (minutes > 9){
				        	minutes2 = Integer.toString(minutes);
				        	map.put(KEY_STARTGAME, " In "+days2+" Days "+hours2+" Hours "+minutes2+" Minutes");   
				        	float maxFilter = Float.valueOf(filter1);
							float minFilter = Float.valueOf(filter);
							float buyIn = Float.valueOf(parser.getValue(tournamentEl, "buy_in"));
							if(maxFilter > buyIn && minFilter < buyIn){
								rows.add(map);
							}
							else{
								if (buyIn == minFilter){
									rows.add(map);
								}
							}	
				      }
		                }
	
			   }
				
				
	
			}
		
			// Rows are ordered by comparing labels as text. Padding keeps this close to time
			// order, e.g. " In 01 Days 03 Hours" sorts before " In 02 Days 00 Hours". A row whose
			// label is null is placed first.
			Collections.sort(rows, new Comparator<Map<String, String>>() {

			    public int compare(Map<String, String> o1,
			            Map<String, String> o2) {

			        String start1 = o1.get(KEY_STARTGAME);

			        String start2 = o2.get(KEY_STARTGAME);

			        if (start1 == null) {

			            return -1;

			        }

			        return start1.compareTo(start2);

			    }

			});
			}
		
			else{
				// toasts can only be shown from the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						// Without a network the toast is shown through the UI thread and rows
						// stays empty, so onPostExecute shows an empty list.
						Toast.makeText(PdcPokerParsingActivity.this, "No connection..", Toast.LENGTH_LONG).show();
					}
				});
		    }
			
			// The result value is not examined by onPostExecute.
			return 1;
		}
		

			/**
			 * Downloads and parses URL into dom with a DocumentBuilder. Any configuration, XML or
			 * I/O exception is printed and leaves dom null for the check in doInBackground.
			 */
			private void parseXmlFile() {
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

			/**
			 * Returns the node value of the first child of the first descendant with this tag, or
			 * null when the element has no such descendant.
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
		 */
			private int getIntValue(Element ele, String tagName) {
				// Parses that text as a decimal int through Integer.parseInt.
				return Integer.parseInt(getTextValue(ele,tagName));
		}

    	/**
    	 * Runs on the UI thread after doInBackground, so menuItems, which Dialog cleared, gets the
    	 * new rows here before the adapter is attached again; dismiss acts on the dialog most
    	 * recently stored in progressDialog.
    	 */
    	protected void onPostExecute(Integer result) {
    		// do task for fetch completed
    		menuItems.addAll(rows);
    		setListAdapter(adapter);   
	    	// dismiss loading bar
	    	progressDialog.dismiss();  
    		
    		super.onPostExecute(result);
    	}
    }
}
