/*
 * Shows a list of upcoming poker tournaments from an XML feed, filtered by a buy-in range and
 * sorted by time left to start. onCreate binds a SimpleAdapter to menuItems and starts a
 * GetDataTask. The task downloads and parses the feed on a worker thread into its own rows list,
 * and onPostExecute then copies those rows into menuItems on the UI thread. The fields filter and
 * filter1 hold the minimum and maximum buy-in that every task reads; the filter menu sets them,
 * clears the list and starts a new task. Tapping a row builds share text from that row's visible
 * fields and offers a calendar entry, Facebook, Twitter or the system share sheet.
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

public class BetfredPokerParsingActivity extends ListActivity {
	// All static variables

    static final String URL = "http://www.ipoker.com/next-tournaments/betfred-next-tournaments.XML";
    // XML node keys
    static String KEY_ITEM = "tournament"; // parent node
    /**
     * Stored in each row map but absent from the adapter's key array, so it is never displayed.
     */
    static String KEY_ID = "id";
    static String KEY_NAME = "Name";
    static String KEY_PLAYERS = "RegistrationCount";
    static String KEY_MAXPLAYERS = "MaxPlayers";
    /**
     * Differs from KEY_ID only by letter case, so the two are separate entries in the row map.
     */
    static String KEY_TID = "ID";
    static String KEY_BUYIN = "Buyin";
    static String KEY_FEE = "Fee";
    static String KEY_CURRENCY = "Currency";
    /**
     * Reads the "Description" child into the value that the adapter shows in R.id.Prize.
     */
    static String KEY_PRIZE = "Description";
    /**
     * KEY_STARTGAME and KEY_TIMESTART are the same string, so a row holds a single "StartDate"
     * entry; the countdown text written later replaces the raw start value.
     */
    static String KEY_STARTGAME = "StartDate";
    static String KEY_TIMESTART = "StartDate";
    
    /* Filter Tournaments */
    public static final int FILTER_AA = 0;
    /**
     * These constants, from FILTER_AA = 0 on, are positions in R.array.searchcat, and that
     * position reaches Dialog unchanged. Only 0 to 7 have a case there.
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
     * filter is the lowest buy-in kept, inclusive; filter1 is the upper bound, exclusive. Both are
     * set on the UI thread and read by GetDataTask in the background.
     */
    protected float filter;
    protected float filter1;
    
    private static final String RES_DIR = "drawable/";
    /**
     * The adapter wraps this list object. Code only changes its contents and never swaps the
     * reference, so the adapter keeps showing the current rows.
     */
    public ArrayList<HashMap<String, String>> menuItems = null;
    
    public ProgressDialog progressDialog;
    public ListAdapter adapter = null;
	public ListAdapter adapter2 = null;
	private EditText filterText = null;
	private ImageView icon;
	/**
	 * Holds the text of the last tapped row; the option listeners read it when a choice is made,
	 * not when the row is tapped.
	 */
	private String Share;
	private String Share1;
	/**
	 * Being fields, these keep the previous tournament's text when a count is negative; for a
	 * future start every branch assigns them.
	 */
	String days2;
	String hours2;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this call
        // must come before setContentView; setFeatureInt then installs the custom title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.bet365poker);
        this.getWindow().setFeatureInt(
		  Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
        super.onCreate(savedInstanceState);
        
        // Title images
        icon = (ImageView) findViewById(R.id.searchButton);       
        Drawable picture2 = getResources().getDrawable(R.drawable.betfred);       
        icon.setImageDrawable(picture2);
        
        // On API 11 and above, permitAll drops all StrictMode thread checks for the calling
        // thread.
        if (Build.VERSION.SDK_INT > 10) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            
        }
        
        menuItems = new ArrayList<HashMap<String, String>>();
        // Stays up until onPostExecute dismisses it, whether the fetch succeeded, failed or found
        // no network.
        progressDialog = ProgressDialog.show(
        		this, "Getting data", "Loading...");
        
        /*
         * Filter values (Min value, Max value)
         */
        filter = Float.valueOf(0);
        // Starting bounds are the same as FILTER_AA: buy-ins from 0 up to, but not including,
        // 5000.
        filter1 = Float.valueOf(5000);
        
        // Getting tournament
        
        new GetDataTask().execute();
        
        
        
        // The key array and the id array are parallel, so entry n of one fills the view of entry n
        // of the other. Because both start keys are "StartDate", R.id.Startgame and R.id.Timestart
        // show the same countdown text.
        adapter= new SimpleAdapter(this,menuItems,
                R.layout.bet365pokerlist, 
                new String[] {KEY_NAME, KEY_PLAYERS, KEY_MAXPLAYERS, 
                		KEY_TID, KEY_BUYIN, KEY_FEE, KEY_CURRENCY, 
                		KEY_PRIZE, KEY_STARTGAME, KEY_TIMESTART
                		},
                new int[] { R.id.Name,  R.id.Players, R.id.Maxplayers,
                		R.id.Id, R.id.Buyin, R.id.Fee, R.id.Currency, 
                		R.id.Prize, R.id.Startgame, R.id.Timestart
                		});

        
        // The list starts empty. Rows appear once onPostExecute has filled menuItems and rebound
        // this adapter.
        setListAdapter(adapter);
        ((SimpleAdapter) adapter).notifyDataSetChanged();
        
        // Tournament Click List	
		
		final ListView lv = getListView();
				/* List Item Click code */
	        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            // Values come from the row's views, so Startgame is the countdown text, such as "
	            // In 01 Days 03 Hours 07 Minutes", not the feed's start time.
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) {
	            	// Read Name, Buy In, Prize and Start Time from the row
	            	String Name = ((TextView) view.findViewById(R.id.Name)).getText()
	                        .toString();  
	            	String Buyin  = ((TextView) view.findViewById(R.id.Buyin)).getText()
	                        .toString();
	                String Prize  = ((TextView) view.findViewById(R.id.Prize)).getText()
	                        .toString();
	                String Startgame  = ((TextView) view.findViewById(R.id.Startgame)).getText().toString();
	                
	                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
	                		
	                		BetfredPokerParsingActivity.this);
	                
	            // Setting Dialog Title
	                alertDialog.setTitle(""+Name);
	                
	            // Setting Dialog Message
	                alertDialog.setMessage("Share Tournament ?"+"\n"+"Room: Betfred Poker"+"\n"+""+Name+"\n"+"Start Time: "+Startgame+"\n"+"Game Type: Holdem"+"\n"+"BuyIn: "+Buyin);
	   
	            // Kept in a field because the nested listeners run only after this method returns.
	            // Share1 ends up holding the same string.
	            Share = ("Room: Betfred Poker"+"\n"+""+Name+"\n"+"Start Time: "+Startgame+"\n"+"Game Type: Holdem"+"\n"+"BuyIn: "+Buyin);
	            
	            Share1 = (Share);
	            
	                // Setting Icon to Dialog
	                alertDialog.setIcon(R.drawable.agenda32);
	 
	            // Setting Neutral "Options" Button
	            
	                alertDialog.setNeutralButton("Options",
	                		
	            			new DialogInterface.OnClickListener() {
	            		// Opens a second dialog listing four targets; the tapped position arrives
	            		// as item, from 0 to 3.
	            		public void onClick(DialogInterface dialog, int whichButton) {
	            			final CharSequence[] items = {"Add to Reminder",
	            		            "Facebook", "Twitter", "Other"
	            		        };
	            		        
	            			AlertDialog.Builder builder = new AlertDialog.Builder(
								  BetfredPokerParsingActivity.this);
	            		        
	            				builder.setTitle("Share on");
	            		        
	            				builder.setItems(items, new DialogInterface.OnClickListener(){
	            		            
	            						@Override
	            		                public void onClick(DialogInterface dialog, final int item) {
	            		        		
	            		                	// Connectivity is checked when a target is chosen. A
	            		                	// missing, unavailable or unconnected active network
	            		                	// leads to the "No Internet Connection" dialog for
	            		                	// every target.
	            		                	final ConnectivityManager conMgr = (ConnectivityManager) BetfredPokerParsingActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
	            		                	
	            		                	if ( conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected() ) {
	            		                	
	            		                		if( item == 0)
	            		                		{
	            		                			// The event starts now and ends 60*60*1000 =
	            		                			// 3,600,000 ms later, which is one hour. The
	            		                			// tournament's own start is not used because only
	            		                			// the countdown text is at hand.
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
	            		                		// item holds one value, so at most one of the item 0
	            		                		// block and this chain runs.
	            		                		if (item == 1){
	            		                			Intent intent = new Intent(BetfredPokerParsingActivity.this, facebook.class);
	            		                			// Share is passed to GlobalVars.setVar before the
	            		                			// activity starts.
	            		                			GlobalVars.setVar(Share);
	            		                			startActivity(intent);
	            		                		}
	            		                
	            		                	
	            		                		else if (item == 2){
	            		                			Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
	            		                			GlobalVars.setVar(Share1);
	            		                			startActivity(i);
	            		                		}
	    		            				else if (item == 3){									
	    		            	            		// Any exception raised while building or starting
	    		            	            		// the chooser is caught and shown as a "No handler"
	    		            	            		// toast.
	    		            	            		try {
	    		            	            			Intent shareIntent=new Intent(android.content.Intent.ACTION_SEND);	
	    		            	            			shareIntent.setType("text/plain");
	    		            	            			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing Tournament");
	    		            	            			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, " "+Share+"  https://market.android.com/details?id=poker.freeroll.agenda");
	    		            	            			startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
	    		            	            		} 
	    		            	            		catch(Exception e) 
	    		            	            		{
	    		            	            			Toast.makeText(BetfredPokerParsingActivity.this, "No handler", Toast.LENGTH_LONG).show();
	    		            	            		}
	    		            				}						
	            		                	}   
	            		                	else {
	            								  
	            									// Shown instead of any target when the network check
	            									// above fails.
	            									AlertDialog.Builder alertDialog = new AlertDialog.Builder(BetfredPokerParsingActivity.this);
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
	 * Returns true only when an active network exists and reports connected; unlike the share
	 * check, it does not test isAvailable.
	 */
	private Boolean isOnline() {
		ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnected()) {
	        return true;
	    }
	    return false;
	}

    // creating GetDataTask to get Data
    private class GetDataTask extends AsyncTask<Void, Void, Integer> {
    	// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
    	private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

    	/**
    	 * Runs on a worker thread after a fixed 2000 ms pause; if the pause is interrupted, the
    	 * trace is printed and the fetch goes ahead. Returns null after a server error and 1
    	 * otherwise.
    	 */
    	protected Integer doInBackground(Void... args){
    		try {
    			Thread.sleep(2000);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
            if ( isOnline() ) {
            	
	            XMLParser parser = new XMLParser();
	    		String xml = parser.getXmlFromUrl(URL); // getting XML from URL
	            Document doc = parser.getDomElement(xml); // getting DOM element
	            // Dialogs must be shown on the UI thread, hence runOnUiThread. Pressing Ok
	            // finishes this screen and opens PokerFreerollActivity. Returning null still runs
	            // onPostExecute, which adds no rows and dismisses the progress dialog.
	            if(xml == null || doc == null) {
	            	runOnUiThread(new Runnable() {
	            		public void run() {
	            	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BetfredPokerParsingActivity.this);
	            	// Setting Dialog Title
					alertDialogBuilder.setTitle("Server Error");
					// Setting Dialog Icon
					alertDialogBuilder.setIcon(R.drawable.info32);
					// Setting Dialog Message
					alertDialogBuilder.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
					alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							// finish activity
							finish();
							// Starts new intent and opens activity
							Intent intent = new Intent(BetfredPokerParsingActivity.this, PokerFreerollActivity.class);
							startActivity(intent);
					    }
					});
					alertDialogBuilder.show();
	            		}
	            	});
	        		return null;
	        	}
	            
	    		// Each <tournament> element becomes one row map, which is kept only if it passes
	    		// the buy-in check, the start check and the range filter.
	    		NodeList nl = doc.getElementsByTagName(KEY_ITEM);
	        	if (nl != null){
				if (nl.getLength()>0){
	        	// looping through all tournament nodes <tournament>
	        	for (int i = 0; i < nl.getLength(); i++) {
	        		// Creating new HashMap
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
	        		// This raw start value is overwritten under the same key by the countdown
	        		// string before the row is added.
	        		map.put(KEY_TIMESTART, parser.getValue(e, KEY_TIMESTART));
	        		
	        		// The start must match "yyyy-MM-dd HH:mm:ss" and is read as UTC. The formatter
	        		// is built as year-month-day, a literal space, then hour-minute-second.
	        		String StartTime1 = parser.getValue(e, KEY_STARTGAME);
			    	DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
			    	builder.append(ISODateTimeFormat.yearMonthDay());
			    	builder.appendLiteral(" ");
			    	builder.append(ISODateTimeFormat.hourMinuteSecond());
			    	final DateTime StartTime2 = builder.toFormatter().withZoneUTC().parseDateTime(StartTime1);
			    	
			    	DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
			    	Date StartDate = new Date();
			    	Date now = Calendar.getInstance().getTime();
			        try {
			        	StartDate = formatter.parse(StartTime1);
			        } catch (ParseException e1) {
			            System.out.println("Parser Exception");
			        }
			        
			    	// Worked example: a start 1 day, 3 hours and 7 minutes ahead gives days0 = 1;
			    	// 27 whole hours, 27 % 24 = 3; 1627 whole minutes, 1627 % 60 = 7.
			    	int days0 = Days.daysBetween(new DateTime(now), 
			    			new DateTime(StartTime2)).getDays();
			    	
			    	int hours0 = Hours.hoursBetween(new DateTime(now), 
			    			new DateTime(StartTime2)).getHours() % 24;
			        
			    	int minutes0 = Minutes.minutesBetween(new DateTime(now), 
			    			new DateTime(StartTime2)).getMinutes() % 60;
			    	
			    	// Day count 0 gives "0", 1 to 9 give "01" to "09", and 10 or more stay as they
			    	// are. A negative count leaves days2 unchanged.
			    	if(days0 < 10)
			    	{
			    		if(days0 == 0){
			    			days2 = ""+days0;
			    		}
			    		else if(days0 > 0){
			    			days2 = "0"+days0;
			    		}
			    	}
			    	else if(days0 > 9)
			    	{
			    		days2 = (""+days0);	
			    	}
			    	
			    	// Hours follow the same rule: 0 gives "0", 3 gives "03" and 15 stays "15". A
			    	// negative count leaves hours2 unchanged.
			    	if(hours0 < 10)
			    	{
			    		if(hours0 == 0){
			    			hours2 = ""+hours0;
			    		}
			    		else if(hours0 > 0){
			    			hours2 = "0"+hours0;
			    		}
			    	}
			    	else if(hours0 > 9)
			    	{
			    		hours2 = (""+hours0);	
			    	}
			    	
			    	
			    	String minutes2;
			    	// Only minute counts from 1 to 59, or 0 for a start whole hours ahead,
			    	// produce a row. A start already past is never added.
			    	if(minutes0 < 10){
			    		// A future start whole hours ahead has minutes0 = 0 and shows "00"; counts
			    		// 1 to 9 show "01" to "09".
			    		if(minutes0 > 0 || minutes0 == 0 && new DateTime(StartTime2).isAfterNow()){
	            			minutes2 = "0"+minutes0;
	            			map.put(KEY_STARTGAME, " In "+days2+" Days "+hours2+" Hours "+minutes2+" Minutes");
	            		float maxFilter = Float.valueOf(filter1);
	    			    float minFilter = Float.valueOf(filter);
	    			    float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));

	            				    	// A row is kept when min < buyIn < max or buyIn == min, so
	            				    	// the range is [min, max). With FILTER_GI both bounds are
	            				    	// 0, so only a buy-in of exactly 0 passes.
	            				    	if ((maxFilter > buyIn) && (minFilter < buyIn)){
	            				    		rows.add(map);	
	            				    		
	            				    	}
	            				    	else if (buyIn == minFilter){
	            				    		rows.add(map);
	            				    	}
			    		}
	            		}
	            		else if ((minutes0) > 9){
	            			// Two-digit minute counts, 10 to 59, are shown as they are and go
	            			// through the same buy-in check as above.
	            			minutes2 = (""+minutes0);
	            			map.put(KEY_STARTGAME, " In "+days2+" Days "+hours2+" Hours "+minutes2+" Minutes");
	            			float maxFilter = Float.valueOf(filter1);
	    			        float minFilter = Float.valueOf(filter);
	    			        float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));

	            				    	if ((maxFilter > buyIn) && (minFilter < buyIn)){
	            				    		rows.add(map);	
	            				    		
	            				    	}
	            				    	else if (buyIn == minFilter){
	            				    		rows.add(map);
	            				    	}
	            		}
	        		
	        		
                }
	        	}
	        	}
	            
	            // Rows are ordered by comparing their countdown strings as text. " In 0 Days"
	            // sorts before " In 01 Days" because a space comes before '1', and " In 09 Days"
	            // sorts before " In 10 Days".
	            Collections.sort(rows, new Comparator<Map<String, String>>() {
				
						@Override
						public int compare(Map<String, String> o1, Map<String, String> o2) {
			          // compare the start dates of two tournaments
			        	 String start1 = o1.get("StartDate");
			        	 String start2 = o2.get("StartDate");
			        	 if (start1 == null) {
			        		    return (-1);
			        		  } else {
			        		    return (start1.compareTo(start2));
			        		  } 
						}
	             });	        	
                           
	        	
            	
            }
            else {
            	// With no connection, only a toast is shown; the task returns 1 with rows empty,
            	// so the list stays empty.
            	runOnUiThread(new Runnable() {
            		public void run() {
            	Toast.makeText(BetfredPokerParsingActivity.this, "No connection..", Toast.LENGTH_LONG).show();
            		}
            	});
            }
            return 1;
    	}
    	
    	/**
    	 * Runs on the UI thread. It fills menuItems with the gathered rows and rebinds the adapter
    	 * so they are shown, then closes the progress dialog.
    	 */
    	protected void onPostExecute(Integer result){
        	// rows belongs to this task alone, so menuItems is changed only here on the UI thread.
        	// addAll appends, which is why Dialog clears menuItems before starting a task.
        	menuItems.addAll(rows);
        	// Rebinding attaches the adapter again after Dialog detached it with
        	// setListAdapter(null).
        	setListAdapter(adapter);
        	progressDialog.dismiss();
        	super.onPostExecute(result);
    	}
    	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens PokerFreerollActivity and finishes this screen; the event is still passed to
		// super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(BetfredPokerParsingActivity.this , PokerFreerollActivity.class);
			startActivity(intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
    
	/*
	 * -------------------------------------Filter Menu----------------------------
	 */
	@Override
 	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the filter menu; its R.id.cat item opens the filter choice dialog.
		getMenuInflater().inflate(R.layout.filter, menu);
		return true;
	}
	
	@Override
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
	 * The tapped position in R.array.searchcat goes straight to Dialog, so the array's order must
	 * match the FILTER_ constants.
	 */
	private void openSearchDialog() {
		new AlertDialog.Builder(BetfredPokerParsingActivity.this)
				.setIcon(R.drawable.searchmenu).setTitle(R.string.searchcat)
				.setItems(R.array.searchcat, new DialogInterface.OnClickListener() {
	
					public void onClick(DialogInterface dialoginterface, int i) {
						Dialog(i);
					}
				}).show();
	}

	/*
	 * -------------------------------------Filter Menu----------------------------
	 */
	protected void Dialog(int i){
		// Each case sets both bounds before starting the task, since the task reads them in the
		// background. It then shows progress, detaches and clears the list, and fetches the feed
		// again. Any index without a case leaves the bounds and the list unchanged.
		switch(i){
		
		case FILTER_AA:
			filter = Float.valueOf(0);
	        filter1 = Float.valueOf(5000);
			progressDialog = ProgressDialog.show(
	        		this, "Getting data", "Loading...");
	        // The list is detached while menuItems is emptied; onPostExecute attaches the adapter
	        // again.
	        setListAdapter(null);
	        menuItems.clear();
	        ((SimpleAdapter) adapter).notifyDataSetChanged();
	        new GetDataTask().execute();
			break;
			
		case FILTER_GI:
			filter = Float.valueOf(0);
	        filter1 = Float.valueOf(0);
			progressDialog = ProgressDialog.show(
	        		this, "Getting data", "Loading...");
	        setListAdapter(null);
	        menuItems.clear();
	        ((SimpleAdapter) adapter).notifyDataSetChanged();
	        new GetDataTask().execute();
			break;
			
		// Keeps buy-ins from 0.01 up to 5.00; 5.01 itself fails the strict upper check.
		case FILTER_AL:
			filter = Float.valueOf(0.01f);
	        filter1 = Float.valueOf(5.01f);
			progressDialog = ProgressDialog.show(
	        		this, "Getting data", "Loading...");
	        setListAdapter(null);
	        menuItems.clear();
	        ((SimpleAdapter) adapter).notifyDataSetChanged();
	        new GetDataTask().execute();
			break;
			
		// Keeps buy-ins from 4.99 up to, but not including, 10.01.
		case FILTER_BU:
			filter = Float.valueOf(4.99f);
	        filter1 = Float.valueOf(10.01f);
			progressDialog = ProgressDialog.show(
	        		this, "Getting data", "Loading...");
	        setListAdapter(null);
	        menuItems.clear();
	        ((SimpleAdapter) adapter).notifyDataSetChanged();
	        new GetDataTask().execute();
			break;
			
		case FILTER_ET:
			filter = Float.valueOf(10.01f);
	        filter1 = Float.valueOf(20.01f);
			progressDialog = ProgressDialog.show(
	        		this, "Getting data", "Loading...");
	        setListAdapter(null);
	        menuItems.clear();
	        ((SimpleAdapter) adapter).notifyDataSetChanged();
	        new GetDataTask().execute();
			break;
			
		// Keeps buy-ins from 20 up to, but not including, 50.01.
		case FILTER_RE:
			filter = Float.valueOf(20f);
	        filter1 = Float.valueOf(50.01f);
			progressDialog = ProgressDialog.show(
	        		this, "Getting data", "Loading...");
	        setListAdapter(null);
	        menuItems.clear();
	        ((SimpleAdapter) adapter).notifyDataSetChanged();
	        new GetDataTask().execute();
			break;
			
		case FILTER_CU:
			filter = Float.valueOf(50f);
	        filter1 = Float.valueOf(100.01f);
			progressDialog = ProgressDialog.show(
	        		this, "Getting data", "Loading...");
	        setListAdapter(null);
	        menuItems.clear();
	        ((SimpleAdapter) adapter).notifyDataSetChanged();
	        new GetDataTask().execute();
			break;
			
		// Keeps buy-ins from 100.01 up to, but not including, 5000.
		case FILTER_SP:
			filter = Float.valueOf(100.01f);
	        filter1 = Float.valueOf(5000);
			progressDialog = ProgressDialog.show(
	        		this, "Getting data", "Loading...");
	        setListAdapter(null);
	        menuItems.clear();
	        ((SimpleAdapter) adapter).notifyDataSetChanged();
	        new GetDataTask().execute();
			break;
		}
	}
}
