/*
 * Shows upcoming poker tournaments, read from a remote XML feed, in a list that can be filtered by
 * buy-in range. onCreate binds a SimpleAdapter to menuItems and starts a GetDataTask. The task
 * downloads and parses the feed off the UI thread, turns each start time into an "In dd Days hh
 * Hours mm Minutes" countdown, keeps rows whose buy-in falls in the range held in filter and
 * filter1, sorts them, and hands them to menuItems in onPostExecute. The options menu resets that
 * range and runs a fresh task, and tapping a row offers to share its details.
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
 * List screen whose rows are the maps in menuItems; the buy-in bounds, the share text and the
 * progress dialog are fields shared by the UI callbacks and GetDataTask.
 */
public class WilliamPokerParsingActivity extends ListActivity {

	/**
	 * Positions in the R.array.searchcat dialog list; Dialog handles only positions 0 to 7, so
	 * picking any later position changes nothing.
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
	 * Lower buy-in bound, read by GetDataTask; a buy-in equal to it is always kept, even when it
	 * is not below filter1.
	 */
	protected float filter;
	/**
	 * Upper buy-in bound, exclusive: a buy-in equal to it is dropped unless it also equals filter.
	 */
	protected float filter1;
		
	/**
	 * Replaced on every reload, and onPostExecute dismisses whichever dialog this field holds at
	 * that point.
	 */
	public ProgressDialog progressDialog;
	
	/**
	 * Zero-padded day and hour counts of the row being built; as fields they keep their last value
	 * from one row to the next.
	 */
	String days2;
	String hours2;
	/**
	 * Share text of the last tapped row, kept in fields so the nested dialog listeners can read it
	 * after onItemClick returns.
	 */
	private String Share;
	private String Share1;

    private EditText filterText = null;
    
    private static final String RES_DIR = "drawable/";
    
    // All static variables
    static final String URL = "http://www.ipoker.com/next-tournaments/bet365poker-next-tournaments.XML";
                 
    // XML node keys
    static String KEY_ITEM = "tournament"; // parent node
    /**
     * KEY_STARTGAME and KEY_TIMESTART are the same key, so the countdown put later replaces the
     * raw start time in each map, and both list columns show the countdown.
     */
    static String KEY_ID = "id";
    static String KEY_NAME = "Name";
    static String KEY_PLAYERS = "RegistrationCount";
    static String KEY_MAXPLAYERS = "MaxPlayers";
    static String KEY_TID = "ID";
    static String KEY_BUYIN = "Buyin";
    static String KEY_FEE = "Fee";
    static String KEY_CURRENCY ="Currency";
    static String KEY_PRIZE ="Description";
    static String KEY_STARTGAME = "StartDate";
    static String KEY_TIMESTART = "StartDate";
    /**
     * Backing list of the adapter; only onPostExecute adds to it, and Dialog clears it before each
     * reload.
     */
    public ArrayList<HashMap<String, String>> menuItems;
    public ListAdapter adapter;
    public ListAdapter adapter2;
 
    private ImageView icon;
    
   
 @Override
    public void onCreate(Bundle bundle) {
    	// The custom title feature has to be requested before setContentView, and the title layout
    	// can only be set after it.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.bet365poker);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                      R.layout.custom_title_bar);
        
 		super.onCreate(bundle);
       
        icon =(ImageView)findViewById(R.id.searchButton);
        Drawable d = getResources().getDrawable(R.drawable.william);
        icon.setImageDrawable(d);
 		
 	 	// On API 11 and above, StrictMode is set to permit all operations on this thread.
 	 	int sdkVersion = Build.VERSION.SDK_INT;
 		if (sdkVersion > 10) {
 			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
 			StrictMode.setThreadPolicy(policy);
 		}
        
        menuItems = new ArrayList<HashMap<String,String>>();
                
        progressDialog=ProgressDialog.show(this,  "Getting data", "Loading...");

        // Start with the widest range, 0 to 5000, the same bounds as filter choice 0.
        filter = Float.valueOf(0);
        filter1 = Float.valueOf(5000);
        
        // The task fills menuItems later, in onPostExecute; the adapter set up below shows an
        // empty list until then.
        new GetDataTask().execute();
        
        // Each key's value is shown in the view at the same position in the id array, for example
        // KEY_BUYIN in R.id.Buyin.
        adapter = new SimpleAdapter(this, menuItems,
                R.layout.bet365pokerlist,
                new String[] { KEY_NAME, KEY_PLAYERS, KEY_MAXPLAYERS, KEY_TID, KEY_BUYIN, KEY_FEE, KEY_CURRENCY, KEY_PRIZE, KEY_STARTGAME, KEY_TIMESTART}, new int[] { R.id.Name, R.id.Players, R.id.Maxplayers, R.id.Id, R.id.Buyin, R.id.Fee, R.id.Currency, R.id.Prize, R.id.Startgame, R.id.Timestart });
                setListAdapter(adapter);
        
        
        ((SimpleAdapter) adapter).notifyDataSetChanged();
        
        // Get listview
        ListView lv = getListView();
                  
        // Rebuilds the tournament details from the tapped row's text views rather than from
        // menuItems, so the dialog shows what is on screen, including the countdown as the start
        // time.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
 
		    	// getting values from selected ListItem
		    	String Name = ((TextView) view.findViewById(R.id.Name)).getText().toString();
		    	String Buyin = ((TextView) view.findViewById(R.id.Buyin)).getText().toString();
		    	String Prize = ((TextView) view.findViewById(R.id.Prize)).getText().toString();
		    	String Startgame = ((TextView) view.findViewById(R.id.Startgame)).getText().toString();		    	

		    	// Showing tournament details dialog
		    	final AlertDialog.Builder alertDialog = new AlertDialog.Builder(WilliamPokerParsingActivity.this);
		    	alertDialog.setTitle(""+ Name);
	            
		    	String alert ="Share Tournament ?";		    	
		    	String alert1 = "Room: " + "Bet365 Poker";		    	
		    	String alert11 = ""+Name;
		    	String alert2 = "Start Time: " + Startgame;
		    	String alert3 = "Prize Pool: " + Prize;
		    	String alert4 = "Game Type: "+ "Holdem";
		    	String alert5 = "BuyIn: " + Buyin;
		    	
		    	alertDialog.setMessage(alert + "\n" +alert1+"\n"+
		    			alert11+"\n"+
		    			alert2+"\n" +alert4+"\n" + alert5);
		    	
		    	// Share and Share1 hold the same text; Share goes to the calendar, the facebook
		    	// activity and the send intent, Share1 to the twitter activity.
		    	Share= alert1+"\n"+alert11+"\n"+
		    			alert2+"\n" +alert4+"\n" + alert5;
		    	
		    	 Share1 = alert1+"\n"+alert11+"\n"+
		    			alert2+"\n" +alert4+"\n" + alert5;

		    	alertDialog.setIcon(R.drawable.agenda32);
		    	
		    	alertDialog.setNeutralButton("Options", new DialogInterface.OnClickListener() {			    		
		    	public void onClick(DialogInterface dialog, int whichButton) {

		    			// The position of each label here is the item number tested in the click
		    			// handler below.
		    			final CharSequence[] items = {"Add to Reminder", "Facebook","Twitter","Other"};
		    		
		    		AlertDialog.Builder builder = new AlertDialog.Builder(WilliamPokerParsingActivity.this);
		    		builder.setTitle("Share on");
		    		builder.setItems(items, new DialogInterface.OnClickListener() {
		    		    public void onClick(DialogInterface dialog, int item) {
			    			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					   		// Every option, the calendar entry included, needs an active,
					   		// available and connected network; otherwise the No Internet
					   		// Connection dialog is shown.
					   		if (conMgr.getActiveNetworkInfo() != null
								&& conMgr.getActiveNetworkInfo().isAvailable()
					    		&& conMgr.getActiveNetworkInfo().isConnected()) {

								// Opens a calendar edit screen for an event starting now and
								// ending an hour later (60*60*1000 = 3,600,000 ms), titled with
								// the share text.
								if (item==0){															    			 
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
						   		// The text is passed through GlobalVars.setVar before the activity
						   		// starts, so that activity can read it once it opens.
						   		if (item==1){
						   			Intent intent = new Intent(WilliamPokerParsingActivity.this, facebook.class);
								            GlobalVars.setVar(Share);
								            startActivity(intent);
								          
						   		} else if (item==2){
						     		Intent i =  new Intent(getApplicationContext(), AndroidTwitterSample.class);
									GlobalVars.setVar(Share1);
									startActivity(i);			   		   
						     	
						     	} else if (item==3) {
						    		try
						    	    {
										// A plain-text send intent through a system chooser; if
										// starting it throws, a toast is shown in its place.
										Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
										shareIntent.setType("text/plain");
										shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing Tournament");
										shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, " "+Share + "  https://market.android.com/details?id=poker.freeroll.agenda");        	
										startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
								   
									} catch (Exception e) {
										Toast.makeText(WilliamPokerParsingActivity.this, "No handler",Toast.LENGTH_LONG).show();
										}
						    	}
						    } else {
								// notify user you are not online
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(WilliamPokerParsingActivity.this);

			  				    // Setting Dialog Title
								alertDialog.setTitle("No Internet Connection");

								alertDialog.setIcon(R.drawable.info32);

								// Setting OK Button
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
		    		AlertDialog alert = builder.create();
					alert.show();
		    		
		    	}
		    	});
		    	   	alertDialog.show();
				
			}
		});

 
    }
    
    
    /**
     * True only when an active network exists and reports connected; GetDataTask calls it before
     * downloading.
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
    

	/**
	 * Back opens PokerFreerollActivity and finishes this one, and the key event is still passed to
	 * the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {			
	        Intent intent = new Intent(WilliamPokerParsingActivity.this, PokerFreerollActivity.class);
	        startActivity(intent);
            finish();
        }
       return super.onKeyDown(keyCode, event);
	}
	

  	    
    @Override
   public boolean onCreateOptionsMenu(Menu menu) {
        
        MenuInflater inflater = getMenuInflater();
       // The menu is inflated from a resource stored under R.layout.
       inflater.inflate(R.layout.filter, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the R.id.cat item opens the range picker; other items go to the default handling.
        switch (item.getItemId()) {
            case R.id.cat:
                openSearchDialog();
                return true;               
            default:
                return super.onOptionsItemSelected(item);
        }
    }

       
    private void openSearchDialog() {
        // The position picked in R.array.searchcat goes straight to Dialog as its case number.
        new AlertDialog.Builder(this).setIcon(R.drawable.searchmenu).setTitle(R.string.searchcat).setItems(R.array.searchcat,  new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialoginterface, int i) {
                Dialog(i);
            }
        }).show();
    }
    
    
    /**
     * Each case sets the bounds, shows a progress dialog, detaches the adapter, empties menuItems
     * and starts a new GetDataTask, which later refills the list and reattaches the adapter.
     */
    protected void Dialog(int i) {
		switch (i) {
		// Any buy-in from 0 up to, but not including, 5000.
		case WilliamPokerParsingActivity.FILTER_AA:
			filter = Float.valueOf(0);
	        filter1 = Float.valueOf(5000);
	        
	        progressDialog=ProgressDialog.show(this,  "Getting data", "Loading...");
	        setListAdapter(null);
	        menuItems.clear();
	        
	        ((SimpleAdapter) adapter).notifyDataSetChanged();
	        
	        new GetDataTask().execute();
			break;
			
		// Both bounds 0, so the range test never passes and only a buy-in exactly equal to 0 is
		// kept.
		case WilliamPokerParsingActivity.FILTER_GI:
			filter = Float.valueOf(0);
	        filter1 = Float.valueOf(0);
	        
	        progressDialog=ProgressDialog.show(this,  "Getting data", "Loading...");
	        setListAdapter(null);
	        menuItems.clear();
	        
	        ((SimpleAdapter) adapter).notifyDataSetChanged();
	        
	        new GetDataTask().execute();
	        
			break;

		// Keeps 0.01 up to 5; for example a buy-in of 5 passes, because 5.01 > 5 and 0.01 < 5.
		case WilliamPokerParsingActivity.FILTER_AL:
			filter = Float.valueOf((float)0.01);
	        filter1 = Float.valueOf((float) 5.01);
	        		    
	        progressDialog=ProgressDialog.show(this,  "Getting data", "Loading...");
	        setListAdapter(null);
	        menuItems.clear();
	        
	        ((SimpleAdapter) adapter).notifyDataSetChanged();
	        
	        new GetDataTask().execute();
        
			break;
		// Keeps from just under 5 up to 10, so a buy-in of 5 shows here and under the previous
		// choice too.
		case WilliamPokerParsingActivity.FILTER_BU:
			filter = Float.valueOf((float) 4.99);
	        filter1 = Float.valueOf((float) 10.01);
	        		    
	        progressDialog=ProgressDialog.show(this,  "Getting data", "Loading...");
	        setListAdapter(null);
	        menuItems.clear();
	        
	        ((SimpleAdapter) adapter).notifyDataSetChanged();
	        
	        new GetDataTask().execute();
			break;
		// A buy-in of 10 is not above 10.01, so it falls only in the previous range.
		case WilliamPokerParsingActivity.FILTER_ET:
			filter = Float.valueOf((float) 10.01);
	        filter1 = Float.valueOf((float) 20.01);
	        
	        		    
	        progressDialog=ProgressDialog.show(this,  "Getting data", "Loading...");
	        setListAdapter(null);
	        menuItems.clear();
	        
	        ((SimpleAdapter) adapter).notifyDataSetChanged();
	        
	        new GetDataTask().execute();
	      
			break;
		// A buy-in of 20 matches the lower bound exactly and is kept, and it also appears under
		// the previous range, since 20 < 20.01.
		case WilliamPokerParsingActivity.FILTER_RE:
			filter = Float.valueOf((float) 20);
	        filter1 = Float.valueOf((float) 50.01);
	      
	       
	        progressDialog=ProgressDialog.show(this,  "Getting data", "Loading...");
	        setListAdapter(null);
	        menuItems.clear();
	        
	        ((SimpleAdapter) adapter).notifyDataSetChanged();
	        
	        new GetDataTask().execute();
	        
			
			break;
			
		// A buy-in of 50 is kept here and under the previous range as well.
		case WilliamPokerParsingActivity.FILTER_CU:
			filter = Float.valueOf((float) 50);
	        filter1 = Float.valueOf((float) 100.01);
			
	        progressDialog=ProgressDialog.show(this,  "Getting data", "Loading...");
	        setListAdapter(null);
	        menuItems.clear();
	        
	        ((SimpleAdapter) adapter).notifyDataSetChanged();
	        
	        new GetDataTask().execute();
	       

			break;
		// Everything above 100.01 and below 5000.
		case WilliamPokerParsingActivity.FILTER_SP:

			filter = Float.valueOf((float) 100.01);
	        filter1 = Float.valueOf((float)5000);
			
	        progressDialog=ProgressDialog.show(this,  "Getting data", "Loading...");
	        setListAdapter(null);
	        menuItems.clear();
	        
	        ((SimpleAdapter) adapter).notifyDataSetChanged();
	        
	        new GetDataTask().execute();
	        
			
			break;
		}
		
	}
    
 // AsyncTask<Params, Progress, Result>
 	private class GetDataTask extends AsyncTask<Void, Void, Integer> {
 		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
 		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

 	
 		
 		/**
 		 * Runs off the UI thread and fills only the task's own rows list; any dialog or toast goes
 		 * through runOnUiThread.
 		 */
 		@Override
    	protected Integer doInBackground(Void... unused) {
  		
    		try{
    	        // Waits two seconds before checking the network; an interruption is only printed
    	        // and the work goes on.
    	        Thread.sleep(2000);
    		}
    		catch (InterruptedException e) {
    			e.printStackTrace();
    		}
 		
 	    // When offline, nothing is fetched, a toast is shown and rows stays empty.
 	    if (isOnline()) {
 	    	   	    	
 	    XMLParser parser = new XMLParser();
 	    // XMLParser fetches the feed text and builds the DOM from it; getValue reads one child tag
 	    // of an element.
 	    String xml1 = parser.getXmlFromUrl(URL); // getting XML
	    
	    Document doc = parser.getDomElement(xml1); // getting DOM element
	    // If either step gives null, the error dialog is shown and null is returned; onPostExecute
	    // still runs, adding no rows and dismissing the progress dialog.
	    if (xml1 == null || doc == null){
	    	 	    	
	    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(WilliamPokerParsingActivity.this);

	    // Setting Dialog Title
	    alertDialog.setTitle("Server Error");

	    alertDialog.setIcon(R.drawable.info32);

	    // Setting Dialog Message
	    alertDialog.setMessage("Feed could not be loaded."+"\n"+"Please try again in a few minutes."+"\n"+"Thank you.");
	    
	    // Setting OK Button
	    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int which) {

	    dialog.cancel();	
	    finish();
	     
	    Intent intent = new Intent(WilliamPokerParsingActivity.this, PokerFreerollActivity.class);
	        startActivity(intent);
	    }
	    });
	    
	 // Showing Alert Message on the UI thread
	    runOnUiThread(new Runnable() {
	        public void run() {
	            alertDialog.show();
	        }
	    });

	        // Pressing OK on the error dialog finishes this screen and opens
	        // PokerFreerollActivity.
	        return null;
	    }

		  
		    // Each tournament element becomes one map of its child tag values, keyed by tag name.
		    NodeList nl = doc.getElementsByTagName(KEY_ITEM);
		    
		    // looping through all tournament nodes
		    if (nl != null) {
		    	if(nl.getLength() > 0){ 
		    		for (int i = 0; i < nl.getLength(); i++) {		    		  
		    			// creating new HashMap						
		    			HashMap<String, String> map = new HashMap<String, String>();
		    			// The map is filled before the buy-in check, so a row skipped there is
		    			// dropped with its partly filled map.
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
		    			
		    			
		    			// The feed's start time is parsed as "yyyy-MM-dd HH:mm:ss" in UTC with
		    			// Joda; the countdown below is measured from the current time.
		    			String StartTime1 = (parser.getValue(e, KEY_STARTGAME));
		    			
		    			DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
		    			b.append(ISODateTimeFormat.yearMonthDay());
		    			b.appendLiteral(" ");
		    			b.append(ISODateTimeFormat.hourMinuteSecond());
		    			DateTime StartTime2 = b.toFormatter().withZoneUTC().parseDateTime(StartTime1);

		    			DateFormat formatter ; 
		    			formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		    		
		    			Date today = new Date();
		    			today = Calendar.getInstance().getTime();
		    			
		    			
		    			try {
		    				formatter.parse(StartTime1);
		    			} catch (ParseException e1) {
		    				System.out.println("Parser Exception");	   
		    			}

		    			// Days, hours and minutes together make the countdown: for a start 1627
		    			// minutes ahead, daysBetween gives 1, hoursBetween gives 27 % 24 = 3 and
		    			// minutesBetween gives 1627 % 60 = 7, so the row reads " In 01 Days 03
		    			// Hours 07 Minutes".
		    			Integer days = Days.daysBetween(new DateTime(today), new DateTime(StartTime2)).getDays();
		    			Integer hours = Hours.hoursBetween(new DateTime(today), new DateTime(StartTime2)).getHours() % 24;
		    			Integer minutes = Minutes.minutesBetween(new DateTime(today), new DateTime(StartTime2)).getMinutes() % 60;

	    				
	    				String minutes2;

		    			// Counts 1 to 9 get a leading zero, while 0 and 10 and above are written
		    			// as they are, so a row starting today shows "0" days, not "00".
		    			if (days <10) {
			                if(days==0){
			                	days2 = "" + days.intValue() +"";
			                } else if(days>0){
			                    days2 = "0" + days.intValue() +"";
			                }
		    			} else if(days>9){
		    				days2 = "" + days.intValue() +"";
		    			}
		    			
		    			// Same padding for hours: 3 becomes "03", 0 stays "0" and 15 stays "15".
		    			if (hours < 10) {
			                if(hours==0){
			                	hours2 = "" + hours.intValue() +"";
			                } else if(hours>0){
			                    hours2 = "0" + hours.intValue() +"";
			                }
		    			} else if(hours>9){
		    				hours2 = "" + hours.intValue() +"";
		    			}

		    			
		    			// Only rows whose minutes part is above zero, or zero for a start whole
		    			// hours ahead, reach the filter and the list. A start already past is
		    			// never added.
		    			if (minutes < 10) {
			                if(minutes>0 || minutes==0 && new DateTime(StartTime2).isAfterNow()){
			                    minutes2 = "0" + minutes.intValue() +"";

				    			// The buy-in is read again as a float and compared with the
				    			// current bounds; it is kept when it lies strictly between them or
				    			// equals the lower bound.
				    			map.put(KEY_STARTGAME, " "+"In" +" "+days2 +" "+"Days"+" "+hours2 +" "+"Hours"+" "+minutes2+" "+"Minutes");

				    			 float maxFilter = Float.valueOf(filter1);
				    			 float minFilter = Float.valueOf(filter);
				    			 float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));

				    			 if (maxFilter>buyIn && minFilter<buyIn) {
				    			 rows.add(map);
					    		} else if (buyIn == minFilter) {    				
					    			rows.add(map);
					    		}
			                }
		    			} else if(minutes>9){
		    				// From 10 minutes upward no sign check is needed; any past start has a
		    				// minute remainder of zero or below and never reaches this branch.
		    				minutes2 = "" + minutes.intValue() +"";
		    			

		    			// Same countdown text and buy-in range test as in the single-digit minutes
		    			// branch above.
		    			map.put(KEY_STARTGAME, " "+"In" +" "+days2 +" "+"Days"+" "+hours2 +" "+"Hours"+" "+minutes2+" "+"Minutes");
		    			
		    			 float maxFilter = Float.valueOf(filter1);
		    			 float minFilter = Float.valueOf(filter);
		    			 float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));
		    			
		    			
		    			 // For example, with bounds 4.99 and 10.01, a buy-in of 10 is added and
		    			 // 10.01 is not.
		    			 if (maxFilter>buyIn && minFilter<buyIn) {
		    			    		    			 
		    			 rows.add(map);
			    		
			    		} else if (buyIn == minFilter) {    				
			    			rows.add(map);
			    		}
		    		}
		    			
	    				}
		    		} 
		    	}
		    
		    // The rows are sorted before onPostExecute hands them to menuItems and attaches the
		    // adapter.
		    Collections.sort(rows,new Comparator<Map<String, String>>() { 
		    	   // Sorts by the countdown string stored under "StartDate", compared as text. For
		    	   // " In 0 Days 05 Hours" against " In 01 Days 03 Hours", the characters after
		    	   // "0" are a space and "1", and the space is lower, so the row starting today
		    	   // comes first.
		    	   public int compare(Map<String, String> o1, Map<String, String> o2)
		    	      {
		    	        String start1 = o1.get("StartDate");
		    	        String start2 = o2.get("StartDate");
		    	        if(start1==null)
		    	          return -1;
		    	        else
		    	     	   
		    	           return start1.compareTo(start2);
		    	            
		    	      }
		    	});
		    } else {
		        // Toasts must be shown on the UI thread, so the message is posted from this
		        // background method.
		        runOnUiThread(new Runnable() {
		            public void run() {
		                Toast.makeText(WilliamPokerParsingActivity.this, "No connection..", Toast.LENGTH_LONG).show();
		            }
		        });
		    }
		    // Every path that reaches this point returns 1, whether the device was online or not.
		    return 1;
		    }
 	
 	@Override
 	protected void onPostExecute(Integer result){
 		
 		// Runs on the UI thread; the rows are appended to the list that Dialog emptied before
 		// starting the task.
 		menuItems.addAll(rows);
 		// Setting the adapter again makes the list show the new contents of menuItems and ends the
 		// empty state that Dialog set.
 		setListAdapter(adapter);
 		// Closes the dialog shown when this task was started, unless a later reload has already
 		// replaced the field.
 		progressDialog.dismiss();

 		super.onPostExecute(result);
       
 	} 
 }
    
}
