/*
 * Shows poker tournaments from an XML feed, filtered by buy-in range and sorted by their countdown
 * text. onCreate binds a SimpleAdapter to menuItems and starts GetDataTask, which parses the feed
 * off the UI thread, builds one map per tournament with amounts divided by 100 and a countdown
 * text, keeps rows whose buy-in fits the range in filter and filter1, and sorts them;
 * onPostExecute then appends them to menuItems. The options menu picks a new range through Dialog,
 * which empties the list and reruns the task. Tapping a row offers calendar and sharing actions
 * for its text.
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

import java.io.IOException;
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

/**
 * Holds the list rows, the buy-in range and the share text as activity state shared by the UI
 * callbacks and GetDataTask.
 */
public class poker888ParsingActivity extends ListActivity {
    /**
     * Backing list for adapter; rows are added only in GetDataTask.onPostExecute, and Dialog
     * empties it before each reload.
     */
    public ArrayList<HashMap<String, String>> menuItems;
    public ListAdapter adapter;
    public ListAdapter adapter2;
	/**
	 * Feed address read by GetDataTask; parseXmlFile uses the same address written inline.
	 */
	static final String URL = "http://www.smart-feeds.com/pokertournamentsfeed_1.xml";
	// XML node keys
	static final String KEY_ITEM = "Tournement"; // parent node
	/**
	 * These names serve both as XML attribute or tag names and as the map keys the adapter binds,
	 * so renaming one changes both the feed lookup and the list binding.
	 */
	static final String KEY_ID = "id";
	static final String KEY_NAME = "Name";
	static final String KEY_TID = "ID";
	static final String KEY_GAME = "GameFormat";
	static final String KEY_MAXPLAYERS = "MaximumPlayers";
	static final String KEY_PLAYERS = "players";
	static final String KEY_BUYIN = "BuyIn";
	static final String KEY_FEE = "Fee";
	static final String KEY_PRIZE = "GuaranteedPrizePool";
	static final String KEY_STARTGAME = "SeatingDateTime";
	static final String KEY_LIMIT = "LimitType";
	static final String KEY_STATUS = "status";
	static final String KEY_TIMESTART = "StartGameRelative";
	static final String KEY_CURRENCY = "Currency";
	/**
	 * Positions of the entries in the search category list passed to Dialog; only 0 to 7 have a
	 * case there, so picking 8 to 12 changes nothing.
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
	 * Shown before every task run and dismissed in onPostExecute; each Dialog call replaces it
	 * with a new one.
	 */
	public ProgressDialog progressDialog; 
	/**
	 * Share text built in the row click handler and read later by the share options; both fields
	 * get the same text.
	 */
	private String Share1;
	private String Share;
	private String Version;
	Document dom;
	/**
	 * Padded day and hour counts written for each tournament in GetDataTask before being joined
	 * into the countdown text.
	 */
	String hours2;
	String days2;
	private EditText filterText = null;
	/**
	 * Lower and upper buy-in bounds for the list: a row is kept when filter < buy-in < filter1 or
	 * when the buy-in equals filter.
	 */
	protected float filter;
	protected float filter1;
	/**
	 * Parses the feed into dom synchronously; on a parser, SAX or IO error the stack trace is
	 * printed and dom keeps its earlier value.
	 */
	private void parseXmlFile(){
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
				dom = db.parse("http://www.smart-feeds.com/pokertournamentsfeed_1.xml");
		}catch(ParserConfigurationException pce) {
			pce.printStackTrace();
		}catch(SAXException se) {
			se.printStackTrace();
		}catch(IOException ioe) {
			ioe.printStackTrace();
		}
}
	/**
	 * Returns the text of the first child node of the first descendant element named tagName, or
	 * null when no such element exists.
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
	 * Parses that text as an int; a missing tag passes null, and Integer.parseInt then throws
	 * NumberFormatException.
	 */
	private int getIntValue(Element ele, String tagName) {
		return Integer.parseInt(getTextValue(ele,tagName));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, and the custom title layout is
		// applied after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.poker888);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
        super.onCreate(savedInstanceState);
		// On API levels above 10 the thread policy is relaxed to permit all operations, network
		// calls included, on the main thread.
		if (android.os.Build.VERSION.SDK_INT > 10) {
    	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    	    StrictMode.setThreadPolicy(policy);
    	  }
        menuItems = new ArrayList<HashMap<String, String>>();        
		progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
    	filter = Float.valueOf(0.0F);
    	filter1 = Float.valueOf(5000.0F);
    	// The task starts before the adapter exists; onPostExecute runs later on the UI thread and
    	// is the only place rows reach menuItems.
    	new GetDataTask().execute();
        // updating listview
		adapter = new SimpleAdapter( this,menuItems, R.layout.poker888list, new String[] { KEY_NAME, KEY_GAME, KEY_LIMIT, KEY_PLAYERS, KEY_MAXPLAYERS, KEY_TID, KEY_BUYIN, KEY_FEE, KEY_PRIZE, KEY_STARTGAME }, new int[] { R.id.Name, R.id.Gametype, R.id.Limit, R.id.Players, R.id.Maxplayers, R.id.id, R.id.Buyin, R.id.Fee, R.id.Prize, R.id.Startgame });
		setListAdapter(adapter);
		((SimpleAdapter) adapter).notifyDataSetChanged();
		ListView lv = getListView();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {				
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {	
				 // The dialog and share text are read back from the tapped row's views, so they
				 // carry the countdown text and scaled prices rather than raw feed values.
				 String Name = ((TextView) view.findViewById(R.id.Name)).getText().toString();
				 String Buyin = ((TextView) view.findViewById(R.id.Buyin)).getText().toString();
				 String Prize = ((TextView) view.findViewById(R.id.Prize)).getText().toString();
				 String Startgame = ((TextView) view.findViewById(R.id.Startgame)).getText().toString();
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(poker888ParsingActivity.this);
			alertDialog.setTitle(""+Name);
			String alert = "Share Tournament ?";
			String alert1 = "Room: 888 Poker";
             String alert11 = ""+Name;
             String alert2 = "Start Time: " + Startgame;
             String alert3	 = "Prize Pool: " + Prize;
             String alert4 = "Game Type: Holdem";
             String alert5 = "BuyIn: " + Buyin;
			alertDialog.setMessage(alert +"\n"+ alert1 +"\n"+ alert11 +"\n"+ alert2 +"\n"+ alert4 +"\n"+ alert5);
			// Game type is always written as Holdem, whatever the row's KEY_GAME value is.
			Share = alert1 +"\n"+ alert11 +"\n"+ alert2 +"\n"+ alert4 +"\n"+ alert5;
			Share1 = alert1 +"\n"+ alert11 +"\n"+ alert2 +"\n"+ alert4 +"\n"+ alert5;
			alertDialog.setIcon(R.drawable.agenda32);
			alertDialog.setNeutralButton("Options", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			final CharSequence[] items = {"Add to Reminder", "Facebook", "Twitter", "Other"};
	    	AlertDialog.Builder builder = new AlertDialog.Builder(poker888ParsingActivity.this);
	    	builder.setTitle("Share on");
	    	builder.setItems(items, new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int item) {
	    	    // Every option, the calendar one included, first requires an available, connected
	    	    // network; otherwise a notice dialog is shown instead.
	    	    final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    	    if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
	    			{	
	    	    		if(item == 0) {
	    	    			Calendar cal = Calendar.getInstance(); 
	    	    			// Opens a calendar event editor that begins now and ends one hour
	    	    			// later (60*60*1000 = 3,600,000 ms), titled with the share text.
	    	    			Intent intent = new Intent(Intent.ACTION_EDIT);
	    	    			intent.setType("vnd.android.cursor.item/event"); 
	    	    			intent.putExtra("beginTime", cal.getTimeInMillis());
	    	    			intent.putExtra("allDay", false); 
	    	    			intent.putExtra("description", "Poker Tournament"); 
	    	    			intent.putExtra("endTime", cal.getTimeInMillis()+60*60*1000); 
	    	    			intent.putExtra("title", "" + Share); 
	    	    			startActivity(intent); 
	    	    			}
	    	    		if(item == 1) {
	    		    		// The share text is stored through GlobalVars.setVar just before the
	    		    		// facebook activity is started.
	    		    		Intent intent = new Intent(poker888ParsingActivity.this, facebook.class);
	    		    		GlobalVars.setVar(Share);
	    		    		startActivity(intent);
	    		    		}
	    	    		 else if(item == 2) {
	    	    	    		final Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
	    	    	    		GlobalVars.setVar(Share1);
	    	    	    		startActivity(i);
	    	    	    		} 
	    	    		 else if(item == 3) {
	    	    		try {
	    		    		// Sends the text plus a store link through the system chooser; any
	    		    		// exception shows a toast instead.
	    		    		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    		    		shareIntent.setType("text/plain");
	    		    		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Tournament");
	    		    		shareIntent.putExtra(Intent.EXTRA_TEXT, " " + Share + "  " + "https://market.android.com/details?id=poker.freeroll.agenda");
	    		    		startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
	    		    	} 
			    		catch(Exception e) {
			    			Toast.makeText(poker888ParsingActivity.this, "No handler", Toast.LENGTH_LONG).show();
			    	} 
	    		}
	    	     }
				else {
	    	    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(poker888ParsingActivity.this);
	    			alertDialog.setTitle("No Internet Connection");
	    			alertDialog.setIcon(R.drawable.info32);
	    			alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				dialog.cancel();
	    			} });
	    			alertDialog.show();
	     }					
			}
	    	}
	    	);
	    	AlertDialog alert = builder.create();
			alert.show();
			}
	    	});
			alertDialog.show();
		}
				});    		
	}	
	/**
	 * True only when an active network exists and reports itself connected.
	 */
	private Boolean isOnline() 
	{
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) 
        {
                return true;
        } 
        else 
        {
                return false;
        }
	}	
	/**
	 * Back starts PokerFreerollActivity and finishes this one; the key is still passed on to
	 * super.onKeyDown afterwards.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
	    switch (keyCode) 
	    { 
	        case KeyEvent.KEYCODE_BACK:
	        {
				Intent intent = new Intent(this, PokerFreerollActivity.class);         					
			    startActivity(intent);
			    finish();
	        }
	    } 
	    return super.onKeyDown(keyCode, event);
	}
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.layout.filter, menu);
        return true;
    }
    /**
     * Only the cat item is handled here; it opens the buy-in category list.
     */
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
    .setItems(R.array.searchcat,
    new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialoginterface, int i) {
    		Dialog(i);
    	}
    }).show();
}
/**
 * Each case sets the buy-in range, shows a new progress dialog, detaches the adapter and empties
 * menuItems so the reload starts from an empty list, then runs GetDataTask again. Example:
 * FILTER_AL sets 0.01 to 5.01, keeping buy-ins of 1.0 or 5.0 but dropping 0.0 and 5.5.
 */
protected void Dialog(int i) {
	switch(i){
	case FILTER_AA: {
    	filter = Float.valueOf(0.0F);
    	filter1 = Float.valueOf(5000.0F);
		progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
		setListAdapter(null);
		menuItems.clear();
        ((SimpleAdapter) adapter).notifyDataSetChanged();
    	new GetDataTask().execute();
		break;
		}
	// With both bounds at 0 the strict range is empty, so only rows whose buy-in equals 0 pass,
	// through the equality test.
	case FILTER_GI: {
    	filter = Float.valueOf(0.0F);
    	filter1 = Float.valueOf(0.0F);
		progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
		setListAdapter(null);
		menuItems.clear();
        ((SimpleAdapter) adapter).notifyDataSetChanged();
    	new GetDataTask().execute();
		break;
		}
	case FILTER_AL: {
    	filter = Float.valueOf(0.01F);
    	filter1 = Float.valueOf(5.01F);
		progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
		setListAdapter(null);
		menuItems.clear();
        ((SimpleAdapter) adapter).notifyDataSetChanged();
    	new GetDataTask().execute();
		break;
		}
	// Ranges overlap: a buy-in of 5.0 passes both this range and the FILTER_AL one.
	case FILTER_BU:  {
    	filter = Float.valueOf(4.99F);
    	filter1 = Float.valueOf(10.01F);
		progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
		setListAdapter(null);
		menuItems.clear();
        ((SimpleAdapter) adapter).notifyDataSetChanged();
    	new GetDataTask().execute();
		break;
		} 
	case FILTER_ET:  {
    	filter = Float.valueOf(10.01F);
    	filter1 = Float.valueOf(20.01F);
		progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
		setListAdapter(null);
		menuItems.clear();
        ((SimpleAdapter) adapter).notifyDataSetChanged();
    	new GetDataTask().execute();
		break;
		} 
	case FILTER_RE:  {
    	filter = Float.valueOf(20.0F);
    	filter1 = Float.valueOf(50.01F);
		progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
		setListAdapter(null);
		menuItems.clear();
        ((SimpleAdapter) adapter).notifyDataSetChanged();
    	new GetDataTask().execute();
		break;
		} 
	case FILTER_CU:  {
    	filter = Float.valueOf(50.0F);
    	filter1 = Float.valueOf(100.01F);
		progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
		setListAdapter(null);
		menuItems.clear();
        ((SimpleAdapter) adapter).notifyDataSetChanged();
    	new GetDataTask().execute();
		break;
		} 
	case FILTER_SP:  {
    	filter = Float.valueOf(100.01F);
    	filter1 = Float.valueOf(5000.0F);
		progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
		setListAdapter(null);
		menuItems.clear();
        ((SimpleAdapter) adapter).notifyDataSetChanged();
    	new GetDataTask().execute();
		break;
		}
	}
}
/**
 * Downloads and filters in doInBackground into its own rows list; menuItems is touched only in
 * onPostExecute on the UI thread.
 */
private class GetDataTask extends AsyncTask<Void, Void, Integer> { 
    // Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
    private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

    @Override
    protected Integer doInBackground(Void... params) {
  	  try {
            // Waits two seconds before the network check and the fetch.
            Thread.sleep(2000);
  } 
	catch (InterruptedException e) {
  e.printStackTrace();}
	    if(isOnline()){
  		XMLParser parser = new XMLParser();
  		String xml1 = parser.getXmlFromUrl(URL); // getting XML from URL
  		// catching dialog if there is an server error
  		Document doc1 = parser.getDomElement(xml1); // getting DOM element
  		// On a failed download or parse the alert is posted to the UI thread and null is returned;
  		// onPostExecute still runs, adds no rows and dismisses the progress dialog.
  		if(xml1 == null || doc1 == null){
  			// If XML couldnt be loaded show an alert
  			runOnUiThread(new Runnable() {
  			public void run() {
  			AlertDialog.Builder alertDialog = new AlertDialog.Builder(poker888ParsingActivity.this);
  			alertDialog.setTitle("Server Error");
  			alertDialog.setIcon(R.drawable.info32);
  			alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
  			alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
  			public void onClick(DialogInterface dialog, int which) {
  				dialog.cancel();
  				finish();
  				Intent intent = new Intent(poker888ParsingActivity.this, PokerFreerollActivity.class);         					
  			    startActivity(intent);
  			}
  			});
  			alertDialog.show();
  			}
  			});
  			return null;
        }       
  		
		NodeList nl = doc1.getElementsByTagName(KEY_ITEM);		
		 if (nl != null && nl.getLength() > 0) {
			for (int i = 0 ; i < nl.getLength(); i++) {
				Element e = (Element)nl.item(i);
	        HashMap<String, String> map = new HashMap<String, String>();
	        Element tournamentEl = (Element)nl.item(i);
	        // adding each child node to HashMap key => value
	        String Name = tournamentEl.getAttribute(KEY_NAME);
	        String id = tournamentEl.getAttribute(KEY_TID);
	        String StartTime = tournamentEl.getAttribute(KEY_STARTGAME);
	        map.put(KEY_NAME, Name);
	        map.put(KEY_TID, id);
	        // a tournament whose prize, buy-in or fee is no number is left out
	        try {
	        // Feed amounts are divided by 100: a prize of 150000 becomes 1500.0 and a buy-in of
	        // 550 becomes 5.5.
	        float Prize = Float.valueOf(parser.getValue(tournamentEl, KEY_PRIZE)) / (float)100.0;
	        map.put(KEY_PRIZE, ""+ Prize);	        
	        map.put(KEY_GAME, parser.getValue(tournamentEl, KEY_GAME));
	        map.put(KEY_LIMIT, parser.getValue(tournamentEl, KEY_LIMIT));	        
	        map.put(KEY_PLAYERS, parser.getValue(tournamentEl, KEY_PLAYERS));
	        map.put(KEY_MAXPLAYERS, "Not available");
	        float Buy= Float.valueOf(parser.getValue(tournamentEl, KEY_BUYIN)) / (float)100.0;
	        map.put(KEY_BUYIN, ""+ Buy);
	        float Fee= Float.valueOf(parser.getValue(tournamentEl, KEY_FEE)) / (float)100.0;
	        map.put(KEY_FEE, ""+ Fee);
	        } catch (NumberFormatException notANumber) {
	        	continue;
	        }
	        map.put(KEY_STARTGAME, parser.getValue(tournamentEl, KEY_STARTGAME));
	        map.put(KEY_TIMESTART, parser.getValue(tournamentEl, KEY_TIMESTART));
	        if(parser.getValue(tournamentEl, KEY_STARTGAME).toString() != "" ) {
	        String StartTime1;
	        StartTime1 = parser.getValue(tournamentEl, KEY_STARTGAME);
	        // The start is parsed with pattern MM/dd/yyyy KK:mm:ss, written out as yyyy-MM-dd
	        // HH:mm:ss, then read back by Joda in UTC.
	        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy KK:mm:ss");
	        Date testDate = null;
	        try {
	         testDate = sdf.parse(StartTime1);
	        }
	        catch(Exception ex){
	         ex.printStackTrace();
	         // a start that can't be read leaves the tournament out
	         continue;
	        }
			Date today = Calendar.getInstance().getTime();   
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String newFormat = formatter.format(testDate);
			   DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
			    b.append(ISODateTimeFormat.yearMonthDay());
			    b.appendLiteral(" ");
			    b.append(ISODateTimeFormat.hourMinuteSecond());
			    DateTimeFormatter fmt = b.toFormatter().withZoneUTC();
			    DateTime StartTime2 = fmt.parseDateTime(newFormat);
				// Whole days, then hours modulo 24 and minutes modulo 60 until the start: 2 days 5
				// hours 7 minutes ahead gives days 2, hours 53 % 24 = 5 and minutes 3187 % 60 = 7.
				int days = Days.daysBetween(new DateTime(today), new DateTime(StartTime2)).getDays();
				int hours1 = Hours.hoursBetween(new DateTime(today), new DateTime(StartTime2)).getHours() % 24;
				int minutes1 = Minutes.minutesBetween(new DateTime(today), new DateTime(StartTime2)).getMinutes() % 60;
     	       // One-digit counts above zero get a leading zero, so 2 becomes 02 while 0 stays 0;
     	       // the example above yields In 02 Days 05 Hours 07 Minutes, which the sort below
     	       // compares as plain text.
     	       if (days  < 10) {   
            	   if(days == 0) {	   
            	   days2 = ""+ days + "";
            	   }
        	       else if (days > 0) { 
        		   days2 = "0"+ days + "";
        	       }
        	   }
    	       else if (days > 9) {
    	    	   days2 = ""+ days + "";
    	       }  
        		        	if (hours1 < 10) {
        		        		if(hours1 == 0) {
        		        			hours2 = ""+ hours1 + "";
        		        		}
        		   	       else if (hours1 > 0) {
        		   	    	   hours2 = "0"+ hours1 + "";
        		   	       }
        		   	   }
           	       else if (hours1 > 9) {
           	    	   hours2 = ""+ hours1 + "";
           	       }  
        		        	if (minutes1 < 10) {
        		        		// Minute counts under ten are kept when positive, or when zero
        		        		// with the start still ahead; a negative count, which comes from a
        		        		// start already passed, adds nothing.
        		        		if (minutes1 > 0 || minutes1 == 0 && new DateTime(StartTime2).isAfterNow()) {
        		        			String minutes2 = "0"+ minutes1 + "";
        		        	        map.put(KEY_STARTGAME, " In " + days2 + " Days " + hours2 + " Hours " + minutes2 + " Minutes");
        		        	        // With range 4.99 to 10.01 a buy-in of 10.0 passes the strict
        		        	        // test; with range 0 to 0 a buy-in of 0.0 passes only through
        		        	        // the equality branch.
        		        	        float maxFilter = Float.valueOf(filter1);
        		        	        float minFilter = Float.valueOf(filter);
        		        	        float buyIn = Float.valueOf(parser.getValue(tournamentEl, KEY_BUYIN)) / (float)100.0;
        		        	        if (  (maxFilter > buyIn) && (minFilter < buyIn))
        		        	        {
    						    rows.add(map);
        		        	        }	
        		        	        else if (buyIn == minFilter)
        		        	        {
        		        	      	rows.add(map);
        		        	        }     
        		        	       } 
        		        	      }
        		   	       else if (minutes1 > 9) {
        		   	    	 String minutes2 = ""+ minutes1 + "";
        		   	        map.put(KEY_STARTGAME, " In " + days2 + " Days " + hours2 + " Hours " + minutes2 + " Minutes");
        		   	        float maxFilter = Float.valueOf(filter1);
        		   	        float minFilter = Float.valueOf(filter);
        		   	        float buyIn = Float.valueOf(parser.getValue(tournamentEl, KEY_BUYIN)) / (float)100.0;
        			        if (  (maxFilter > buyIn) && (minFilter < buyIn))
        			        	        {
        					    rows.add(map);
        			        	        }	
        			        else        if (buyIn == minFilter)
        		        	        {
        		        	      	rows.add(map);
        		        	        }     
        		        	       }  	  
    	   }
		}
	  }
	// Sorts by the countdown text as a string; a row without one compares as smaller.
	Collections.sort(rows, new Comparator<Map<String, String>>(){
        @Override
        public int compare(Map<String, String> o1, Map<String, String> o2) {
            String start1 = o1.get(KEY_STARTGAME);
            String start2 = o2.get(KEY_STARTGAME);
            if (start1 == null) 
            	  return -1;
            return start1.compareTo(start2);
        }
    });		
	    }
		else 
	    {
		    // Without a network only a toast is posted; rows stays empty and the method still
		    // returns 1.
		    runOnUiThread(new Runnable() {
		    public void run() {
		    Toast.makeText(poker888ParsingActivity.this, "No connection..",Toast.LENGTH_LONG).show();
		    }
		    });
	    }
	    return 1;
	}
	
    @Override
    protected void onPostExecute(Integer result) {
    	// Runs on the UI thread: appends the collected rows, reattaches the adapter that Dialog
    	// detached and closes the progress dialog.
    	menuItems.addAll(rows);
    	setListAdapter(adapter);
    	progressDialog.dismiss();
    	super.onPostExecute(result);
    }
}
}
