/*
 * Downloads a poker tournament XML feed on a background task, turns each scheduled tournament into
 * a row of string fields with a countdown to its start, and shows the rows in a list. onCreate and
 * Dialog both set the buy-in bounds in filter and filter1, show progressDialog and start a
 * GetDataTask. That task's onPostExecute appends the gathered rows to menuItems, reattaches
 * adapter and dismisses the dialog. Tapping a row opens a dialog whose Options button offers a
 * calendar entry or sharing of the row's text through other activities, each gated on a network
 * check. The back key returns to PokerFreerollActivity.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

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

import poker.freeroll.agenda.GlobalVars;
import poker.freeroll.agenda.PokerFreerollActivity;
import poker.freeroll.agenda.facebook;

import twitter.AndroidTwitterSample;

public class UnibetParsingActivity extends ListActivity {

    /**
     * Shown by onCreate and by each Dialog case before a load starts, and dismissed only in
     * onPostExecute, so each load that shows it needs a GetDataTask to close it.
     */
    public ProgressDialog progressDialog;
    private EditText filterText=null;
    /**
     * Lower (filter) and upper (filter1) bounds on a tournament's buy-in after division by 100;
     * GetDataTask reads them while filtering, so they have to be set before the task is started.
     */
    protected float filter,filter1;
	/**
	 * Text built for the last tapped row and read later by the nested click listeners: Share
	 * includes the Id line, Share1 leaves it out and is handed to AndroidTwitterSample.
	 */
	private String Share,Share1;
	public ListAdapter adapter,adapter2;
	/**
	 * Backing list of adapter; it is cleared in Dialog and filled in onPostExecute, both on the UI
	 * thread.
	 */
	public ArrayList<HashMap<String, String>> menuItems;

    /**
     * Positions in the searchcat menu handled by Dialog; only 0 to 7 have a case, the rest fall to
     * the default and do nothing.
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
     * Element and child tag names read from the feed; the same strings are the row map keys that
     * the adapter binds to views.
     */
    static final String KEY_ITEM = "Tournament"; // parent node
    static final String KEY_ID = "id";
    static final String KEY_NAME = "Name";
    static final String KEY_GAME = "GameType";
    static final String KEY_LIMIT = "BetLimit";
    static final String KEY_PLAYERS = "RegisteredPlayers";
    static final String KEY_MAXPLAYERS = "MaxPlayers";
    static final String KEY_TID = "Id";
    static final String KEY_STATUS = "Status";
    static final String KEY_BUYIN = "BuyInAmount";
    static final String KEY_PRIZE = "PrizePool";
    static final String KEY_STARTGAME = "StartDate";
    static final String KEY_TIMESTART = "date";
    /**
     * Padded day and hour parts of the countdown for the entry being parsed; as fields they keep
     * their value from one entry to the next.
     */
    String days2,hours2;
    static final String URL = "http://ads-cdn.unibet.com/orval/feed/PokerTournaments.xml";

	@Override
	public void onCreate(Bundle savedInstanceState) {
    	// requestWindowFeature has to run before setContentView or the platform throws; the custom
    	// title layout can only be applied after the content view is set.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.unibetpoker);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);

        super.onCreate(savedInstanceState);

    	// On API levels above 10 the thread policy is replaced with one that permits all
    	// operations, including network access on the UI thread.
    	if (android.os.Build.VERSION.SDK_INT > 10) {
    		StrictMode.ThreadPolicy policy = 
    				new StrictMode.ThreadPolicy.Builder().permitAll().build();				   
    				   StrictMode.setThreadPolicy(policy);
    	}

		  menuItems = new ArrayList<HashMap<String, String>>();

		  progressDialog = ProgressDialog.show(UnibetParsingActivity.this, "Getting data", "Loading...");

		  // The starting range of 0 to 5000, together with the equality check in GetDataTask, also
		  // keeps buy-ins of exactly 0.
		  filter=0;
		  filter1=5000;
		// The task starts before adapter is assigned; this works because onPostExecute is
		// delivered to the UI thread and so cannot run until onCreate has returned.
		new GetDataTask().execute();
		  // Maps each row key to a view id in unibetpokerlist; KEY_ID is not bound, and
		  // KEY_STARTGAME holds the countdown text written by GetDataTask.
		  adapter = new SimpleAdapter(
	                this,menuItems,
	                R.layout.unibetpokerlist,
	                new String[] { KEY_NAME, KEY_GAME,KEY_LIMIT,KEY_PLAYERS,KEY_MAXPLAYERS,KEY_TID,KEY_STATUS,KEY_BUYIN,KEY_PRIZE,KEY_STARTGAME,KEY_TIMESTART}, 
	                new int[] { R.id.Name, R.id.Gametype, R.id.Limit, R.id.Players, R.id.Maxplayers, R.id.Id, R.id.Status, R.id.Buyin,R.id.Prize,R.id.Startgame,R.id.Timestart});
		  setListAdapter(adapter);
	      ((SimpleAdapter) adapter).notifyDataSetChanged();
		  ListView lv = getListView();
		  lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){  
		  @Override  
		  public void onItemClick(AdapterView<?> a, View v, int i, long id) {
			  // Values are read back from the row's TextViews rather than from menuItems, so the
			  // shown countdown text is what gets shared as the start time.
			  String Name = ((TextView) v.findViewById(R.id.Name)) .getText().toString();
			  String GameType = ((TextView) v.findViewById(R.id.Gametype)) .getText().toString(); 
			  String Id = ((TextView) v.findViewById(R.id.Id)) .getText().toString(); 
			  String Buyin = ((TextView) v.findViewById(R.id.Buyin)) .getText().toString(); 
			  String Startgame = ((TextView) v.findViewById(R.id.Startgame)) .getText().toString(); 

			  AlertDialog.Builder alertDialog = new AlertDialog.Builder(UnibetParsingActivity.this);
			  alertDialog.setTitle(Name + ""); 
			  String alert = "Share Tournament ?";
			  String alert1 = "Room: Unibet Poker";
			  String alert11 = Name + "";
			  String alert2 = "Start Time: " + Startgame + "";
			  String alert6 = "Id: " + Id + "";
			  String alert4 = "Game Type: " + GameType + "";
			  String alert5 ="BuyIn: " + Buyin + "";
			  alertDialog.setMessage(alert + "\n" + alert1 + "\n" + alert11 + "\n" + alert2 + "\n" + alert6 + "\n" + alert4 + "\n" + alert5 + "");
			  Share = (alert1) + "\n" + (alert11) + "\n" + (alert2) + "\n" + (alert6) + "\n" + (alert4) + "\n" + alert5 + "";
			  Share1 = (alert1) + "\n" + (alert11) + "\n" + (alert2) + "\n" + (alert4) + "\n" + alert5 + "";
			  alertDialog.setIcon(R.drawable.agenda32);
			  alertDialog.setNeutralButton("Options", new DialogInterface.OnClickListener() {
				       public void onClick(DialogInterface dialog, int whichButton) {
				    	// The chosen index picks the action below: 0 a calendar entry, 1 the
				    	// facebook activity, 2 AndroidTwitterSample, 3 the system share chooser.
				    	CharSequence[] items = {"Add to Reminder", "Facebook","Twitter", "Other"};
				    	AlertDialog.Builder builder = new AlertDialog.Builder(UnibetParsingActivity.this);
				    	builder.setTitle("Share on");
				    	builder.setItems(items, new DialogInterface.OnClickListener() {
				    	    public void onClick(DialogInterface dialog, int item) {
				    	    	ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
				    			// All four actions, the calendar entry included, need an active
				    			// connected network; otherwise a "No Internet Connection" dialog
				    			// is shown.
				    			if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
				    				if (item == 0){
				    			    	// The entry starts at the current time and ends 60*60*1000
				    			    	// = 3,600,000 ms (one hour) later; the tournament's own
				    			    	// start appears only inside the title text.
				    			    	java.util.Calendar cal = java.util.Calendar.getInstance();
				    			    	Intent intent = new Intent(Intent.ACTION_EDIT);
				    			    	intent.setType("vnd.android.cursor.item/event");
				    			    	intent.putExtra("beginTime", cal.getTimeInMillis());
				    			    	intent.putExtra("allDay", false);
				    			    	intent.putExtra("description", "Poker Tournament");
				    			    	intent.putExtra("endTime", cal.getTimeInMillis()+60*60*1000);
				    			    	intent.putExtra("title", ""+Share+"");
				    			    	startActivity(intent);
				    			    }
				    				if (item == 1) {
				    			           Intent intent = new Intent(UnibetParsingActivity.this, facebook.class);
				    			           // The text travels through GlobalVars rather than as an
				    			           // intent extra, so it has to be set before
				    			           // startActivity.
				    			           GlobalVars.setVar(Share);
				    			           startActivity(intent);
				    			    }
				    			    else if(item == 2){
				    					Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class); 
				    					GlobalVars.setVar(Share1);
				    					startActivity(i);      
				    				}
				    			    else if(item == 3) {
				    			    	try{
				    			    		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND); 
				    			    		shareIntent.setType("text/plain"); 
				    			    		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing Tournament");
				    			    		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, " " + Share + " " + " " + "https://market.android.com/details?id=poker.freeroll.agenda" + "");
				    			    		startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
				    			         }
				    			         catch(Exception e){	
				    						// Any exception from building or starting the chooser
				    						// is reported with this toast instead of ending the
				    						// activity.
				    						Toast msg = Toast.makeText(UnibetParsingActivity.this, "No handler", Toast.LENGTH_LONG);
				    						msg.show();
				    			         }
				    			    }
				    			}  
				    			else {
				    				AlertDialog.Builder alertDialog = new AlertDialog.Builder(UnibetParsingActivity.this); 
				    	    		alertDialog.setTitle("No Internet Connection"); 
				    	    		alertDialog.setIcon(R.drawable.info32);
				    	    		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() { 
				    	                   public void onClick(DialogInterface dialog, int which) { 
				    	                      dialog.cancel();}}); 
				    	    		alertDialog.show(); 
				    			}
				    	    }
				    	});
				    	AlertDialog alert = builder.create();
				    	alert.show();
				       }});
			  alertDialog.show(); 
		    }
		  });
		  
	}

 	/**
 	 * True only when an active network exists and reports connected; called from GetDataTask's
 	 * background thread.
 	 */
 	private Boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected() ? true : false;
    }

	/**
	 * Back starts PokerFreerollActivity and finishes this one, and the default handling still runs
	 * through super afterwards.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	Intent intent = new Intent(this, PokerFreerollActivity.class);    
    		super.startActivity(intent);
    		finish();
        }    
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
            MenuInflater inflater = getMenuInflater();
            // The menu resource is kept under layout; its cat item opens the buy-in search dialog.
            inflater.inflate(R.layout.filter, menu);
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
	
	private void openSearchDialog() {
		new AlertDialog.Builder(this)
        .setIcon(R.drawable.searchmenu)
        .setTitle(R.string.searchcat)
        .setItems(R.array.searchcat, new android.content.DialogInterface.OnClickListener() {
            	public void onClick(DialogInterface dialoginterface, int i){
            		Dialog(i);
        }
        }).show();
	}
	         
	/**
	 * Each handled case sets the buy-in range, shows progressDialog, detaches the adapter and
	 * clears menuItems, then starts a fresh GetDataTask that refills the list.
	 */
	protected void Dialog(int i) {
		switch(i){ 
		case(FILTER_AA): {
			filter=0;
			filter1=5000;
			progressDialog = ProgressDialog.show(UnibetParsingActivity.this, "Getting data", "Loading...");
			// The list shows nothing while the new load runs; onPostExecute sets the adapter back.
			setListAdapter(null);
       		menuItems.clear();
			 ((SimpleAdapter) adapter).notifyDataSetChanged();
       		new GetDataTask().execute();
		}; break;	
		// With both bounds at 0 no buy-in passes the strict between-test, so only buy-ins equal to
		// 0 are kept through the equality branch.
		case(FILTER_GI): {
			filter=0;
			filter1=0;
			progressDialog = ProgressDialog.show(UnibetParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
       		menuItems.clear();
			 ((SimpleAdapter) adapter).notifyDataSetChanged();
       		new GetDataTask().execute();
		}; break;
		case(FILTER_AL): {
			filter=(float) 0.01;
			filter1=(float) (5.01);
			progressDialog = ProgressDialog.show(UnibetParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
       		menuItems.clear();
			 ((SimpleAdapter) adapter).notifyDataSetChanged();
       		new GetDataTask().execute();
		}; break;
		// Example: a BuyInAmount of 500 becomes 5.0 and 4.99 < 5.0 < 10.01 keeps it; 2000 becomes
		// 20.0, which is not below 10.01, so it is dropped.
		case(FILTER_BU): {
			filter=(float) 4.99;
			filter1=(float) 10.01;
			progressDialog = ProgressDialog.show(UnibetParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
       		menuItems.clear();
			 ((SimpleAdapter) adapter).notifyDataSetChanged();
       		new GetDataTask().execute();
		}; break;
		case(FILTER_ET): {
			filter=(float) 10.01;
			filter1=(float) 20.01;
			progressDialog = ProgressDialog.show(UnibetParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
       		menuItems.clear();
			 ((SimpleAdapter) adapter).notifyDataSetChanged();
       		new GetDataTask().execute();
		}; break;
		case(FILTER_RE): {
			filter=20;
			filter1=(float) (50.01);
			progressDialog = ProgressDialog.show(UnibetParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
       		menuItems.clear();
			 ((SimpleAdapter) adapter).notifyDataSetChanged();
       		new GetDataTask().execute();
		}; break;
		case(FILTER_CU): {
			filter=50;
			filter1=(float) (100.01);
			progressDialog = ProgressDialog.show(UnibetParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
       		menuItems.clear();
			 ((SimpleAdapter) adapter).notifyDataSetChanged();
       		new GetDataTask().execute();
		}; break;
		case(FILTER_SP): {
			filter=(float) 100.01;
			filter1=5000;
			progressDialog = ProgressDialog.show(UnibetParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
       		menuItems.clear();
			 ((SimpleAdapter) adapter).notifyDataSetChanged();
       		new GetDataTask().execute();
		}; break;
		default: break;
	}
}
	
    /**
     * Downloads and parses the feed, filters and sorts rows into its own list, and returns 1 on
     * success or when offline but null after a load or parse failure; onPostExecute runs in each
     * of these cases, so the progress dialog is dismissed.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Integer> {
        // Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
        private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();


        @Override
        protected Integer doInBackground(Void... params) {
                // The 2000 ms pause comes before the network check, so the offline path waits too.
                try {
                        // Wait a couple of seconds before loading.
                        Thread.sleep(2000);
                } catch (InterruptedException e) {
                        e.printStackTrace();
                }
                
  			  if (isOnline()){
				  XMLParser parser = new XMLParser();
				  String xml = parser.getXmlFromUrl(URL); // getting XML from URL

				  Document doc = parser.getDomElement(xml); // getting DOM element
				  // A null string or document ends the load: the error dialog is posted to the UI
				  // thread and its Ok button finishes this activity and opens
				  // PokerFreerollActivity.
				  if (xml == null || doc == null){
					  runOnUiThread(new Runnable() {
					      public void run() {
					  AlertDialog.Builder alertDialog = new AlertDialog.Builder(UnibetParsingActivity.this); 
					  alertDialog.setTitle("Server Error"); 
					  alertDialog.setIcon(R.drawable.info32);
					  alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
					  alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() { 
					         public void onClick(DialogInterface dialog, int which) { 
					            dialog.cancel();
					            finish();
					      	  	Intent intent = new Intent(UnibetParsingActivity.this, PokerFreerollActivity.class);    
					    		startActivity(intent);
					         }}); 
					  alertDialog.show(); 
					      }
					  });
					  return null;
				  }

				  else{
				  
			  
		        // Each Tournament element becomes one map, with child values read by tag name
		        // through XMLParser.getValue.
		        NodeList nl = doc.getElementsByTagName(KEY_ITEM);
		        // looping through all item nodes <Tournament>
		        for (int i = 0; i < nl.getLength(); i++) {
		            // creating new HashMap
		            HashMap<String, String> map = new HashMap<String, String>();
		            Element e = (Element) nl.item(i);
		            
		            // adding each child node to HashMap key => value
		            map.put(KEY_ID, parser.getValue(e, KEY_ID));
		            map.put(KEY_NAME, parser.getValue(e, KEY_NAME));
		            map.put(KEY_GAME, parser.getValue(e, KEY_GAME));
		            map.put(KEY_LIMIT, parser.getValue(e, KEY_LIMIT));
		            map.put(KEY_PLAYERS, parser.getValue(e, KEY_PLAYERS));
		            map.put(KEY_MAXPLAYERS, parser.getValue(e, KEY_MAXPLAYERS));
		            map.put(KEY_TID, parser.getValue(e, KEY_TID));
		            map.put(KEY_STATUS, parser.getValue(e, KEY_STATUS));
		            map.put(KEY_BUYIN, parser.getValue(e, KEY_BUYIN));
		            map.put(KEY_PRIZE, parser.getValue(e, KEY_PRIZE));
		            map.put(KEY_TIMESTART, parser.getValue(e, KEY_TIMESTART));
		            String StartTime1 = parser.getValue(e, KEY_STARTGAME);

		        	// StartDate is parsed in UTC as a year-month-day date, one space and an
		        	// hour:minute:second time, then moved three hours earlier.
		        	DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
		        	b.append(ISODateTimeFormat.yearMonthDay());
		        	b.appendLiteral(" ");
		        	b.append(ISODateTimeFormat.hourMinuteSecond());
		        	DateTimeFormatter formatter = b.toFormatter();
		        	DateTime dateTime = formatter.withZoneUTC().parseDateTime(StartTime1);
		        	DateTime StartTime2 = dateTime.minusHours(3);

		        	SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");        	                
		            Date theDate = new Date();
		        	java.util.Date today ;
		            java.util.Calendar cal2 = java.util.Calendar.getInstance();
		            today= cal2.getTime();
		            // The counts are whole units between now and the shifted start: days, hours
		            // modulo 24 and minutes modulo 60. Example: 1 day 5 hours 7 minutes ahead
		            // gives days=1, hours1=29%24=5, minutes1=1747%60=7. A past start gives
		            // negative counts, since Java's % keeps the sign.
		            int days =  Days.daysBetween(new DateTime(today), new DateTime(StartTime2)).getDays(); 
		            int hours1 =  (Hours.hoursBetween(new DateTime(today), new DateTime(StartTime2)).getHours()) % 24;
		            int minutes1 = (Minutes.minutesBetween(new DateTime(today), new DateTime(StartTime2)).getMinutes()) % 60;
		        	
		            // Counts 1 to 9 get a leading zero and 0 stays "0", so the example gives
		            // days2="01" and hours2="05"; a negative count assigns nothing.
		            if(days<10){
		        		if(days==0){ 
		        			days2 = days + "";
		        		}else if(days>0){
		        			days2 = "0" + days + "";
		        		}
		        	} else if(days>9){
		        		days2 = days + "";
		        	}
		        		
		        	if(hours1<10){
		        		if(hours1==0){
		        			hours2 = hours1 + "";
		        			}else if(hours1>0){
		        				hours2 = "0" + hours1 + "";
		        			}
		        	} else if(hours1>9){
		        			hours2 = hours1 + "";
		        		}
		        		
		        	// Only "Scheduled" tournaments whose minute remainder is 1–59, or 0 for a start
		        	// whole hours ahead, are listed. Any other status drops the entry.
		        	if(minutes1<10){ 
		        		// Negative remainders from past starts fail this test and are dropped.
		        		// Here the minute part always gets a leading zero, so 7 becomes "07" and 0
		        		// becomes "00", giving " In 01 Days 05 Hours 07 Minutes" for the example
		        		// above.
		        		if( (minutes1>0 || minutes1==0 && new DateTime(StartTime2).isAfterNow()) && parser.getValue(e, KEY_STATUS).toString().equals("Scheduled")){
		            		String minutes2 = "0" + minutes1 + "";
		            		map.put(KEY_STARTGAME," In " + days2 + " Days " + hours2 + " Hours " + minutes2 + " Minutes");
		        	        float maxFilter = Float.valueOf(filter1);
			    	 		float minFilter = Float.valueOf(filter);
			    	 		// BuyInAmount is divided by 100 before comparing; a non-numeric value
			    	 		// makes Float.valueOf throw NumberFormatException.
			    	 		float buyInCents = Float.valueOf(parser.getValue(e, KEY_BUYIN));
			    	 		float buyIn = (float) (buyInCents/100);
			    	 		// A row is kept when its buy-in lies strictly between the bounds or
			    	 		// equals the lower bound; a buy-in equal to the upper bound is
			    	 		// dropped.
			    	 		if(maxFilter>buyIn && minFilter<buyIn){
			    	 			rows.add(map);
			    	 		}else if(buyIn==minFilter){
			    	 			rows.add(map);
				    	 	}
		        		}
		        	} else if(minutes1>9) { 
		    			// Minute remainders of 10 to 59 only need the Scheduled status and are
		    			// written without padding.
		    			if( parser.getValue(e, KEY_STATUS).toString().equals("Scheduled")){
		    				String minutes2 = minutes1 + "";
		            		map.put(KEY_STARTGAME," In " + days2 + " Days " + hours2 + " Hours " + minutes2 + " Minutes");
		        	        float maxFilter = Float.valueOf(filter1);
			    	 		float minFilter = Float.valueOf(filter);
			    	 		float buyInCents = Float.valueOf(parser.getValue(e, KEY_BUYIN));
			    	 		float buyIn = (float) (buyInCents/100);
			    	 		if(maxFilter>buyIn && minFilter<buyIn){
			    	 			rows.add(map);
			    	 		}else if(buyIn==minFilter){
			    	 			rows.add(map);
				    	 	}
		        		}
		        	}
		        }
		        // Rows are ordered by comparing their countdown text as strings. For counts under
		        // 100 the fixed " In " prefix and padding keep text order in step with time order,
		        // e.g. " In 0 Days…" sorts before " In 01 Days…" because a space sorts below "1".
		        Collections.sort(rows, new Comparator<Map<String, String>>() {
				public int compare(final Map<String, String> quest1, final Map<String, String> quest2) {
				        final String start1 = quest1.get("StartDate");
				        final String start2 = quest2.get("StartDate");
				        // Every row added above has StartDate set, so this branch is not reached
				        // for rows built here.
				        if (start1 == null) {
				                return -1;
				        }
				        return start1.compareTo(start2);
				}
				});
			  }
  			  }else{
  				// Offline, only a toast is posted; rows stays empty and onPostExecute still
  				// reattaches the adapter over the cleared list.
  				runOnUiThread(new Runnable() {
  				    public void run() {
  				Toast msg = Toast.makeText(UnibetParsingActivity.this, "No connection..", Toast.LENGTH_LONG);
				msg.show();
  				    }
  				});
  			  }
                return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
        	// This reattaches the adapter so the rows gathered in the background are shown, then
        	// closes the progress dialog.
        	menuItems.addAll(rows);
        	setListAdapter(adapter);
            progressDialog.dismiss();
              super.onPostExecute(result);
        }
}
    
}
