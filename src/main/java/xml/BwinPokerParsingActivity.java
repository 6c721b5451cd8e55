/*
 * Shows the tournaments from a poker XML feed as a list, limited to those still to start and to a
 * buy-in range, and lets the user share a tapped row. onCreate shows a progress dialog, starts
 * GetDataTask and binds a SimpleAdapter to menuItems. The task fetches the feed, turns each
 * tournament element into a map, writes a countdown string and keeps only rows inside the range
 * held in filter and filter1. onPostExecute then moves those rows into menuItems and dismisses the
 * dialog. The options menu picks a range through Dialog, which clears the list and starts a new
 * task.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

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
import org.xml.sax.SAXException;

import poker.freeroll.agenda.GlobalVars;
import poker.freeroll.agenda.PokerFreerollActivity;
import poker.freeroll.agenda.facebook;

import twitter.AndroidTwitterSample;

public class BwinPokerParsingActivity extends ListActivity {

	/**
	 * These values match positions in the searchcat list shown by openSearchDialog; Dialog acts on
	 * FILTER_AA through FILTER_SP.
	 */
	public final static int FILTER_AA = 0;
	public final static int FILTER_GI = 1;
	public final static int FILTER_AL = 2;
	public final static int FILTER_BU = 3;
	public final static int FILTER_ET = 4;
	public final static int FILTER_RE = 5;
	public final static int FILTER_CU = 6;
	public final static int FILTER_SP = 7;
	public final static int FILTER_MI = 8;
	public final static int FILTER_AG = 9;
	public final static int FILTER_TO = 10;
	public final static int FILTER_ST = 11;
	public final static int FILTER_EN = 12;
	/**
	 * Wraps menuItems, so the screen refreshes by clearing or filling that list and then setting
	 * this adapter again.
	 */
	public ListAdapter adapter;
	public ListAdapter adapter2;
	
	// XML node keys
	static final String KEY_ITEM = "tournament"; // parent node
	static final String KEY_ID = "id";
	static final String KEY_NAME = "name";
	/**
	 * Unlike the other keys, this one is read as an attribute of the tournament element, not as a
	 * child element; a missing attribute gives an empty string under DOM rules. All these strings
	 * also serve as map keys bound by the adapter.
	 */
	static final String KEY_TID = "game_id";
	static final String KEY_PRIZE = "total_prizepool";
	static final String KEY_GAME = "game";
	static final String KEY_FEE = "entry_fee";
	static final String KEY_LIMIT = "type";
	static final String KEY_PLAYERS = "players";
	static final String KEY_MAXPLAYERS = "max-players";
	static final String KEY_STATUS = "Status";
	static final String KEY_BUYIN = "buyin";
	static final String KEY_STARTGAME = "start";
	static final String KEY_TIMESTART = "registration";
	/**
	 * Text of the last tapped row. It is stored in a field so the share handlers can read it after
	 * the row's click method has returned; Share1 holds the same text.
	 */
	private String Share;
	private String Share1;
	/**
	 * Padded day and hour strings for the countdown. They are fields, so they carry over between
	 * tournaments, but every row that reaches the list sets them first, because its days and hours
	 * are never negative.
	 */
	String days2;
    String hours2;
	// url to make request
	static final String URL = "http://pokerfeed.itsfogo.com/xml.aspx?action=getTournaments";
    /**
     * Set only by parseXmlFile and read by GetDataTask; it is null after a failed parse.
     */
    Document dom;
	/**
	 * Backing list of the adapter; each map is one row keyed by the KEY_ strings.
	 */
	public ArrayList<HashMap<String, String>> menuItems;

	
	/**
	 * A new dialog replaces this on each refresh; onPostExecute dismisses whichever one is
	 * current.
	 */
	public ProgressDialog progressDialog;
   
    /**
     * Lower buy-in bound, made inclusive by the equality check in GetDataTask; filter1 is the
     * exclusive upper bound.
     */
    protected float filter;
    protected float filter1;
	private EditText filterText = null;
    
	/**
	 * On any failure the error is printed and dom is left null, so the task shows the error.
	 */
	private void parseXmlFile() {
		// Cleared first so that a failed parse cannot leave behind the document from an earlier
		// run for the task to walk.
		dom = null;
		// get the factory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		// keep external entities out of the parsed feed where the parser supports it
		try {
			// If the first feature is rejected, the second is not attempted either, and parsing
			// goes on with the parser's defaults.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException unsupported) {
			// feature not supported by this parser
		}

		// DocumentBuilder.parse with a String treats it as a URI and opens the connection itself,
		// so this is a network call; it runs from doInBackground.
		try {

			// Using factory get an instance of document builder
			DocumentBuilder db = dbf.newDocumentBuilder();

			// parse using builder to get DOM representation of the XML file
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
	 * I take a xml element and the tag name, look for the tag and get
	 * the text content 
	 * i.e for <employee><name>John</name></employee> xml snippet if
	 * the Element points to employee node and tagName is name I will return John  
	 */
	private String getTextValue(Element ele, String tagName) {
		// Searches all descendants, not only direct children, and returns the value of the first
		// child of the first match, which is its text for a text node. No match gives null.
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
		//in production application you would catch the exception
		return Integer.parseInt(getTextValue(ele,tagName));
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested before setContentView and its layout set after it,
		// and these three lines keep that order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bwinpoker);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		
		super.onCreate(savedInstanceState);

	       // On API levels above 10, this lets network and disk calls on the UI thread go through
	       // without StrictMode penalties.
	       if (android.os.Build.VERSION.SDK_INT > 10) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
		   
	
		// Created before the adapter and the task, since both use it.
		menuItems = new ArrayList<HashMap<String, String>>();
		
		// Stays up until onPostExecute, which runs after a failed load as well.
		progressDialog = ProgressDialog.show(BwinPokerParsingActivity.this, "Getting data","Loading...");
	
		// The starting range of 0 to 5000 is the same as FILTER_AA.
		filter = Float.valueOf(0);
	    filter1 = Float.valueOf(5000);
	    
	    // The task starts before the adapter is built. Rows reach menuItems only in onPostExecute,
	    // which runs on the UI thread after onCreate returns, so the adapter exists by then.
	    GetDataTask task = new GetDataTask();
	    task.execute();
	    
	    // The adapter wraps menuItems itself, so rows the task hands on appear once onPostExecute
	    // sets the adapter again.
	    adapter = new SimpleAdapter(
	    	    this, menuItems, R.layout.bwinpokerlist,
	    	new String[] { "name", "game", "type", "players", "max-players", "game_id","buyin", "total_prizepool", "start"}, 
	    	
	    	new int[] { R.id.Name, R.id.Gametype, R.id.Limit, R.id.Players, 
	    				R.id.Maxplayers,R.id.Id, R.id.Buyin, R.id.Prize, R.id.Startgame}
	    	);	

	    setListAdapter(adapter);
	    ((SimpleAdapter)adapter).notifyDataSetChanged();
	
	    // selecting single ListView item
        ListView lv = getListView();

        // listening to single listitem click
        lv.setOnItemClickListener(new OnItemClickListener() {

        	
			public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // The values are read from the row's views, so Startgame holds the countdown text,
                // not the raw start value from the feed.
                String Name = ((TextView) view.findViewById(R.id.Name)).getText().toString();
                String GameType = ((TextView) view.findViewById(R.id.Gametype)).getText().toString();
                String Buyin = ((TextView) view.findViewById(R.id.Buyin)).getText().toString();
                String Startgame = ((TextView) view.findViewById(R.id.Startgame)).getText().toString();
                

               
                AlertDialog.Builder alertDialog = new  AlertDialog.Builder(BwinPokerParsingActivity.this);
				alertDialog.setTitle(""+Name);
	  
				// Setting Dialog Message
				String Alert = "Share Tournament ?";
				String Alert1 = "Room: Bwin Poker";
				String Alert2 = ""+Name;
				String Alert3 = "Start Time: "+Startgame;
				String Alert4 = "Game Type: "+GameType;
				String Alert5 = "BuyIn: "+Buyin;
			 	
				alertDialog.setMessage(Alert+"\n"+Alert1+"\n"+Alert2+"\n"+Alert3+"\n"+Alert4+"\n"+Alert5);
				
				// Share feeds the reminder, Facebook and generic share actions, and Share1 feeds
				// Twitter.
				Share = Alert1+"\n"+Alert2+"\n"+Alert3+"\n"+Alert4+"\n"+Alert5;
				Share1 = Alert1+"\n"+Alert2+"\n"+Alert3+"\n"+Alert4+"\n"+Alert5;
				
				// Setting Icon to Dialog
			 	alertDialog.setIcon(R.drawable.agenda32);
		 	
				// Setting options button
				alertDialog.setNeutralButton("Options", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
					// Positions 0 to 3 in this list select the branches below.
					CharSequence[] items = { "Add to Reminder","Facebook","Twitter","Other"};
	 	    	

	 					AlertDialog.Builder builder = new AlertDialog.Builder(BwinPokerParsingActivity.this);
	 			    	builder.setTitle("Share on");
	 			   
	 			    	builder.setItems(items, new DialogInterface.OnClickListener() {
	 			    	    public void onClick(DialogInterface dialog, int item) {
	 			    	    
	 			    	    	
	 			    	    	// Every option, the calendar reminder included, needs an active
	 			    	    	// network that is available and connected; otherwise a
	 			    	    	// no-connection dialog is shown instead.
	 			    	    	ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	 			    			
	 			    			  if (conMgr.getActiveNetworkInfo() != null
	 			    			    && conMgr.getActiveNetworkInfo().isAvailable()
	 			    			    && conMgr.getActiveNetworkInfo().isConnected()) {
	 			    			   
	 			    				  if(item==0)
			 			    	    	{
			 			    	    			// The event starts now and ends one hour later
			 			    	    			// (60*60*1000 = 3,600,000 ms), with the tournament
			 			    	    			// text as its title.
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
	 			    	    	
	 			    	    	// This chain is separate from the item==0 test, so item 0 passes
	 			    	    	// through all three checks here without matching.
	 			    	    	if(item==1)
		 			    	    	{
		 			    	    		
		 			    	    			// The text travels through GlobalVars rather than an
		 			    	    			// intent extra, so the Facebook screen reads whatever
		 			    	    			// was set just before it starts.
		 			    	    			Intent intent = new Intent(BwinPokerParsingActivity.this, facebook.class);
		 			    	    			GlobalVars.setVar(Share);
		 			    	    			startActivity(intent);
		 			    	    	}
	 			    	    	
	 			    	    	else if(item==2)
		 			    	    	{
		 			    	    		
		 			    	    			Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
		 			    	    			GlobalVars.setVar(Share1);
		 			    	    			startActivity(i);
		 			    	    	}
	 			    	    	else if (item==3)
	 			    			{
	 			    				// startActivity throws when no activity can take the intent,
	 			    				// and the catch turns that into a toast.
	 			    				try{
	 			    						Intent shareIntent = new Intent(Intent.ACTION_SEND);
	 			    						shareIntent.setType("text/plain");
	 			    						shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Tournament");
	 			    						// A store link is appended after the shared text.
	 			    						shareIntent.putExtra(Intent.EXTRA_TEXT, " "+Share+"  "+"https://market.android.com/details?id=poker.freeroll.agenda");
	 			    						startActivity(Intent.createChooser(shareIntent ,"Share Poker Freeroll Agenda"));
	 			    				} catch (Exception e) {
	 			    						Toast.makeText(BwinPokerParsingActivity.this, "No handler", Toast.LENGTH_LONG).show();
	 			    				}
	 			    			}
	 			    	    	
	 			    			} else {
			 			    	AlertDialog.Builder alertDialog = new  AlertDialog.Builder(BwinPokerParsingActivity.this);
			 			    	alertDialog.setTitle("No Internet Connection");
			 				  // Setting Icon to Dialog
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
	      
            // Showing Alert Message
            alertDialog.show();	
            
           
			}
		});		
	}
	
	/**
	 * Unlike the share check, this does not test isAvailable; it returns true only when there is
	 * an active network and it is connected.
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
	 * Back opens the main screen and finishes this one, and the key still goes on to the default
	 * handling afterwards.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = new Intent(this,PokerFreerollActivity.class);
    		startActivity(intent);
    		finish();
    		
		}
		
		return super.onKeyDown(keyCode, event);
		
	}
	
	/**
	 * Does the fetch, parse and filtering off the UI thread, so its dialogs and toasts go through
	 * runOnUiThread. It returns null after a load error and 1 otherwise, and onPostExecute ignores
	 * the value.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

  	  
		@Override
		protected Integer doInBackground(Void... arg0) {
			try {
				 // A fixed two-second delay comes before each fetch.
				 Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// When offline there is no fetch, only a toast, and the list stays empty once the
			// progress dialog closes.
			if(isOnline()){
			    
			
			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(URL); // getting XML from URL
		    // This downloads the feed a second time, for the document walked below. A failure of
		    // either fetch shows the error.
		    if(xml != null){
		    	parseXmlFile();
		    }
			if(xml == null || dom == null){
			   	// The builder is prepared here but shown only on the UI thread.
			   	final AlertDialog.Builder alertDialog = new  AlertDialog.Builder(BwinPokerParsingActivity.this);
				alertDialog.setTitle("Server Error");
				// Setting Icon to Dialog
				alertDialog.setIcon(R.drawable.info32);
				//  Setting Message
				alertDialog.setMessage("Feed could not be loaded.\n"+"Please try again in a few minutes.\n"+"Thank you.");
				
				// Setting OK Button
				alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	  	        public void onClick(DialogInterface dialog, int which) {
	  	        	dialog.cancel();
	  	        	// OK closes this screen and opens the main one.
	  	        	finish();
	  				Intent intent = new Intent(BwinPokerParsingActivity.this,PokerFreerollActivity.class);
		    		startActivity(intent);
	  	        	
	  	        }
				});

				// Showing Alert Message on the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						alertDialog.show();
					}
				});
			   	
			   	// rows is still empty at this point, so onPostExecute adds nothing and only
			   	// dismisses the progress dialog.
			   	return  null;
			}else{
			

	        // get a nodelist of elements
		Element docEle = dom.getDocumentElement();
		
		// getElementsByTagName searches all descendants, so it takes tournament elements at any
		// depth, in document order.
		NodeList nl = docEle.getElementsByTagName(KEY_ITEM);
		if(nl != null && nl.getLength() > 0 ) {
			for(int i = 0 ; i < nl.getLength();i++) {
				
				  Element e = (Element) nl.item(i);
				 
				// creating new HashMap
	               HashMap<String, String> map = new HashMap<String, String>();
				
				Element tournamentEl = (Element)nl.item(i);	
				String id = tournamentEl.getAttribute(KEY_TID);
				// adding each child node to HashMap key => value
				map.put(KEY_NAME, parser.getValue(tournamentEl, KEY_NAME));
				map.put(KEY_TID, id);
				// Fields that the feed does not supply get a fixed placeholder, so every bound
				// view has text.
				map.put(KEY_PRIZE, "Not available");
				map.put(KEY_GAME, parser.getValue(tournamentEl, KEY_GAME));
				map.put(KEY_LIMIT, parser.getValue(tournamentEl, KEY_LIMIT));
				map.put(KEY_PLAYERS, parser.getValue(tournamentEl, KEY_PLAYERS));
				map.put(KEY_MAXPLAYERS, "Not available");
				map.put(KEY_STATUS, "Not available");
				map.put(KEY_BUYIN, parser.getValue(tournamentEl, KEY_BUYIN));
				map.put(KEY_TIMESTART, "Not available");

				
				//GetFormatedDate
				String StartTime1 = parser.getValue(tournamentEl, KEY_STARTGAME);
				 
			     // The feed start is expected as yyyyMMddHHmmss. On a parse error the tournament
			     // is left out.
			     SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			     Date testDate = null;
			     try {
			       testDate = sdf.parse(StartTime1);
			     }
			     catch (Exception e2) {
			         e2.printStackTrace();
			         continue;
			     }
			     
			     
			     // The raw start is stored first; every path that adds the row replaces it with
			     // the countdown.
			     map.put(KEY_STARTGAME, parser.getValue(tournamentEl, KEY_STARTGAME));
			     
			     
			     //GetRelativeTime
			     
			     Date today = Calendar.getInstance().getTime();
			     
		        // The date is written out in the default time zone and read back by Joda as UTC.
		        // The feed's clock digits are therefore taken as a UTC time when compared with
		        // now.
		        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		        String newFormat = formatter.format(testDate);
		        
		        DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
		        b.append(ISODateTimeFormat.yearMonthDay());
		        b.appendLiteral(" "); // needed to seperate the date and time
		        b.append(ISODateTimeFormat.hourMinuteSecond());
		        DateTimeFormatter fmt = b.toFormatter().withZoneUTC();
		        
		        DateTime StartTime2 = fmt.parseDateTime(newFormat);
		        
			    // Each count is truncated toward zero, and hours and minutes keep only the part
			    // below a day and below an hour. For a start 1,625 minutes away: days 1, hours 27
			    // % 24 = 3, minutes 1625 % 60 = 5, giving " In 01 Days 03 Hours 05 Minutes".
			    int days = Days.daysBetween(new DateTime(today), new DateTime(StartTime2)).getDays(); 
		        int hours1 = Hours.hoursBetween(new DateTime(today), new DateTime(StartTime2)).getHours()%24;
		        int minutes1 = Minutes.minutesBetween(new DateTime(today), new DateTime(StartTime2)).getMinutes()%60;
			        
			     // Days 1 to 9 get a leading zero, zero stays "0" and values from 10 up stay as
			     // they are, so a start within a day shows "0 Days".
			     if (days<10){
			    	 	if(days==0){
			    	 		days2 ="" + days;
			    	 } else if(days>0){
			    		 days2 ="0" + days;
			    	 }
			     }
			     
			       else if (days>9){
			    		 days2 ="" + days;
			    	}
			     
			     // Hours use the same padding, and 0 also shows as "0".
			     if (hours1<10){
			    	 	if(hours1==0){
			    	 		hours2 ="" + hours1;
			    	 	}
			    	 	if(hours1>0){
			    		 hours2 ="0" + hours1;
			    	 	}
			     }
			       else if (hours1>9){
			    		 hours2 ="" + hours1;
			    	}
			     
			     // Only rows with minutes1 > 0, or 0 for a start whole hours ahead, reach the
			     // buy-in filter. A start already past (negative remainder) is never added to the
			     // list.
			     if (minutes1<10){
				    	 	// A start less than a minute ahead gives minutes1 == 0 and isAfterNow
				    	 	// keeps it. A start less than a minute past gives the same 0 and is
				    	 	// dropped.
				    	 	if(minutes1>0 || minutes1==0 && new DateTime(StartTime2).isAfterNow()){
				    		    // Pads to two digits, so 5 becomes "05".
				    		    String minutes2 = "0" + minutes1; 
			    	 		map.put(KEY_STARTGAME," In "+days2+" Days "+hours2+" Hours "+minutes2+" Minutes");
			    	 		float maxFilter = Float.valueOf(filter1);
			    	 		float minFilter = Float.valueOf(filter);
			    	 		
				    	 	// Filter by buy-in amount
					    	 String bi = parser.getValue(tournamentEl, KEY_BUYIN);
					    	 // Buy-in is split at '+' and the '$' is dropped from the first part.
					    	 // For example, "$5+$0.50" gives "$5", then "5", then 5.0f. A text
					    	 // with no '+', such as "$0", has no second part; a tournament with no
					    	 // buy-in is left out.
					    	 StringTokenizer st3 = new StringTokenizer (bi, "+");
					    	 if (!st3.hasMoreTokens()) {
					    		 continue;
					    	 }
					    	 String bi1 = st3.nextToken();
					    	 String bi3 = st3.hasMoreTokens() ? st3.nextToken() : "";
		
					    	 String bi2;
					    	 // Every '$' acts as a separator, so both "$5" and "5" give "5".
					    	 StringTokenizer st4 = new StringTokenizer (bi1, "$");
					    	 bi2 = st4.nextToken();

			    	 		// For example, under FILTER_BU (4.99, 10.01) a buy-in of 5 passes the
			    	 		// test 4.99 < 5 < 10.01.
			    	 		float buyIn = Float.valueOf(bi2);
					    	 // A row is kept when filter < buyIn < filter1, or when buyIn equals filter
					    	 // exactly, so the lower bound is inclusive. For example, FILTER_GI
					    	 // (0, 0) keeps only buyIn == 0, and FILTER_AA (0, 5000) keeps 0 through
					    	 // the equality branch.
					    	 if(maxFilter>buyIn && minFilter<buyIn)
					    	 {
					    	 	// The map is added by reference, and onPostExecute copies those
					    	 	// references into menuItems.
					    	 	rows.add(map);	                
					    	 }
					    	 else if(buyIn == minFilter)
					    	 {
					    		rows.add(map);	
					    	 }

			    	 	}
			    	 }
			       else if (minutes1>9){
			    		 // Minutes from 10 to 59 need no padding; the buy-in steps below repeat
			    		 // those of the padded branch.
			    		 String minutes2 = "" + minutes1;   
			    		 map.put(KEY_STARTGAME," In "+days2+" Days "+hours2+" Hours "+minutes2+" Minutes");
			    		 float maxFilter = Float.valueOf(filter1);
			    		 float minFilter = Float.valueOf(filter);
			    		 
				    	 	// Filter by buy-in amount
					    	 String bi = parser.getValue(tournamentEl, KEY_BUYIN);
					    	 StringTokenizer st3 = new StringTokenizer (bi, "+");
					    	 if (!st3.hasMoreTokens()) {
					    		 continue;
					    	 }
					    	 String bi1 = st3.nextToken();
					    	 String bi3 = st3.hasMoreTokens() ? st3.nextToken() : "";
		
					    	 String bi2;
					    	 StringTokenizer st4 = new StringTokenizer (bi1, "$");
					    	 bi2 = st4.nextToken();
			    		 
			    		 float buyIn = Float.valueOf(bi2);
					    	 if(maxFilter>buyIn && minFilter<buyIn)
					    	 {
					    	 	rows.add(map);
					    	 }
					    	 else if(buyIn == minFilter)
					    	 {
					    		rows.add(map);	
					    	 }
					    	 }
			}

			}}} else {
			
			// doInBackground is not on the UI thread, so the toast is posted there.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(BwinPokerParsingActivity.this,"No connection..",Toast.LENGTH_LONG).show();
				}
			});
			}
			
			// Reached after a full walk of the feed or when offline.
			return 1;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
	
		    // Setting the adapter again refreshes the list with the rows gathered in the
		    // background. This also dismisses the dialog shown by onCreate or Dialog.
		    menuItems.addAll(rows);
		    // Setting the adapter again makes the list reread menuItems; Dialog had detached it
		    // with setListAdapter(null).
		    setListAdapter(adapter);
		    // Dismisses the dialog from the most recent refresh, since each refresh overwrites
		    // progressDialog.
		    progressDialog.dismiss();
		    
			super.onPostExecute(result);
			
		}
		
		
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The menu is inflated from R.layout.filter, and returning true shows it.
		inflater.inflate(R.layout.filter, menu);
    	return true;
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
        // Only this item is handled here; all others go to the default handler.
        case R.id.cat:
        	openSearchDialog();
 
        	break;
	    
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }


        return result;
    }
	
	private void openSearchDialog() {
		// The chosen position i goes straight to Dialog, so the order of the searchcat array must
		// match the FILTER_ constants.
		new AlertDialog.Builder(this).setIcon(R.drawable.searchmenu).setTitle(R.string.searchcat)
        .setItems(R.array.searchcat, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialoginterface, int i) {
				Dialog(i);
			}
		}).show();
		
	}
	
	protected void Dialog(int i) 
	{

		// Each handled case runs the same refresh: set the bounds, show a new progress dialog,
		// detach the adapter, clear menuItems and start a new task. Clearing first keeps old rows
		// out of the new result.
		switch (i) {
		case BwinPokerParsingActivity.FILTER_AA:
			filter = Float.valueOf(0);
		    filter1 = Float.valueOf(5000);
		    progressDialog = ProgressDialog.show(BwinPokerParsingActivity.this, "Getting data","Loading...");
		    setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged();
			
		    new GetDataTask().execute();
			
			break;
		case BwinPokerParsingActivity.FILTER_GI:
			filter = Float.valueOf(0);
		    // With both bounds at 0 the strict test never holds, so only a buy-in of exactly 0 is
		    // kept.
		    filter1 = Float.valueOf(0);
		    progressDialog = ProgressDialog.show(BwinPokerParsingActivity.this, "Getting data","Loading...");
		    setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged();
		    new GetDataTask().execute();
			
			break;
		case BwinPokerParsingActivity.FILTER_AL:
			// The range runs from 0.01 to below 5.01, so a buy-in of 5 is kept and 0 is not.
			filter = Float.valueOf(0.01F);
			filter1 = Float.valueOf(5.01F);
			progressDialog = ProgressDialog.show(BwinPokerParsingActivity.this, "Getting data","Loading...");
		    setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged();
		    new GetDataTask().execute();
			
			break;
		case BwinPokerParsingActivity.FILTER_BU:
			// The lower bound 4.99 is below 5, so a buy-in of 5 appears both here and under
			// FILTER_AL.
			filter = Float.valueOf(4.99F);
			filter1 = Float.valueOf(10.01F);
			progressDialog = ProgressDialog.show(BwinPokerParsingActivity.this, "Getting data","Loading...");
		    setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged();
		    new GetDataTask().execute();
			
			break;
		case BwinPokerParsingActivity.FILTER_ET:
			// A buy-in of 10.01 is kept through the equality check, while 10 falls under FILTER_BU
			// only.
			filter = Float.valueOf(10.01F);
			filter1 = Float.valueOf(20.01F);
			progressDialog = ProgressDialog.show(BwinPokerParsingActivity.this, "Getting data","Loading...");
		    setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged();
		    new GetDataTask().execute();
			
			break;
		case BwinPokerParsingActivity.FILTER_RE:
			// 20 is kept here through equality and also under FILTER_ET, since 20 < 20.01.
			filter = Float.valueOf(20);
			filter1 = Float.valueOf(50.01F);
			progressDialog = ProgressDialog.show(BwinPokerParsingActivity.this, "Getting data","Loading...");
		    setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged();
		    new GetDataTask().execute();
			
			break;
		case BwinPokerParsingActivity.FILTER_CU:
			// A buy-in of 50 appears both here and under FILTER_RE.
			filter = Float.valueOf(50);
			filter1 = Float.valueOf(100.01F);
			progressDialog = ProgressDialog.show(BwinPokerParsingActivity.this, "Getting data","Loading...");
		    setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged();
		    new GetDataTask().execute();
			
			break;
		case BwinPokerParsingActivity.FILTER_SP:
			// 100.01 is kept here through equality and also under FILTER_CU, since 100.01 <
			// 100.01F is false there but 100 < 100.01 keeps buy-ins just below it.
			filter = Float.valueOf(100.01F);
			filter1 = Float.valueOf(5000);
			progressDialog = ProgressDialog.show(BwinPokerParsingActivity.this, "Getting data","Loading...");
		    setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter)adapter).notifyDataSetChanged();
		    new GetDataTask().execute();
			
			break;

		// Positions from FILTER_MI upward land here and leave both the list and the bounds
		// unchanged.
		default:
			break;
		}
		
	}
}
