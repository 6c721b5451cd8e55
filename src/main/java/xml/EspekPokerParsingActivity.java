/*
 * Shows upcoming poker tournaments from an XML feed as a list, filtered by a buy-in range and
 * sorted by time left to start. onCreate binds menuItems to a SimpleAdapter and starts a
 * GetDataTask. The task downloads and parses the feed off the UI thread and builds one map per
 * kept tournament in its own rows list, which onPostExecute copies into menuItems before
 * reattaching the adapter. The options menu opens a category list, and Dialog turns the choice
 * into the filter and filter1 bounds, clears the list and runs a fresh task. Tapping a row opens a
 * dialog that hands the row's text to a calendar event, to one of two activities through
 * GlobalVars, or to the system share chooser.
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
import android.widget.AdapterView.OnItemClickListener;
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

@SuppressWarnings("deprecation")
public class EspekPokerParsingActivity extends ListActivity {
	
	/**
	 * Feed address fetched on every GetDataTask run.
	 */
	static final String URL = "http://www.ipoker.com/next-tournaments/expektpoker-next-tournaments.XML";
	// XML node keys
	static String KEY_ITEM = "tournament"; // parent node
	static String KEY_ID = "id";
	static String KEY_NAME = "Name";
	static String KEY_PLAYERS = "RegistrationCount";
	static String KEY_MAXPLAYERS = "MaxPlayers";
	/**
	 * Differs from KEY_ID only by letter case; both are read, but only this one is bound to a row
	 * view.
	 */
	static String KEY_TID = "ID";
	static String KEY_BUYIN = "Buyin";
	static String KEY_FEE = "Fee";
	static String KEY_CURRENCY = "Currency";
	/**
	 * The Description element is what the row's Prize view shows.
	 */
	static String KEY_PRIZE = "Description";
	/**
	 * Only this key's raw feed value is parsed; the map then stores the countdown text under it,
	 * and that text is the sort key.
	 */
	static String KEY_STARTGAME = "StartDate";
	static String KEY_TIMESTART = "RegistrationStartDate";
	
	/**
	 * Wraps menuItems; during a reload it is detached and then set again in onPostExecute.
	 */
	public ListAdapter adapter;
	public ListAdapter adapter2;
	/**
	 * Lower and upper buy-in bounds read by the background task; each is set before a task starts,
	 * so a running task sees the values of the choice that started it.
	 */
	protected float filter, filter1;
	/**
	 * Padded day and hour parts of the countdown for the row being built; as fields they keep
	 * their last value between rows.
	 */
	String days2;
	String hours2;
	private final static String RES_DIR = "drawable/";
	private ImageView icon;
	/**
	 * Both receive the same text on each row click and are read later when a share option is
	 * picked.
	 */
	private String Share, Share1;
	private EditText filterText = null;
	public ProgressDialog progressDialog;
	/**
	 * These values match the positions passed from the R.array.searchcat list into Dialog; only
	 * positions 0 to 7 have a case there.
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
	 * Backing list of the shown adapter; it is changed only on the UI thread, in onCreate, Dialog
	 * and onPostExecute.
	 */
	public ArrayList<HashMap<String, String>> menuItems;
		
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
	
	// Android requires requestWindowFeature before setContentView, or it throws.
	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	setContentView(R.layout.bet365poker);
    
    // The custom title layout can be set only once the feature was requested above.
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
    super.onCreate(savedInstanceState);
    
    icon = (ImageView) findViewById(R.id.searchButton);
    Drawable d = getResources().getDrawable(R.drawable.expekt);
    icon.setImageDrawable(d);
    
    // On API levels above 10 the thread policy is replaced by one that permits all, so disk and
    // network calls on the UI thread are not reported.
    if (android.os.Build.VERSION.SDK_INT > 10) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        }
        
    if (android.os.Build.VERSION.SDK_INT > 10) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            }
    
    menuItems = new ArrayList<HashMap<String, String>>();
	// Stays up until onPostExecute dismisses it.
	progressDialog = ProgressDialog.show(EspekPokerParsingActivity.this,"Getting data", "Loading..."); 
	
	// initial filter value here
	filter = 0;
	// 0 to 5000 is the same range FILTER_AA sets.
	filter1 = 5000;
	
	// onPostExecute fills menuItems, the same list this adapter wraps, and sets the adapter
	// again once the rows are in.
	new GetDataTask().execute();
		
	// Assigning after execute still works, since onPostExecute runs on the UI thread and cannot
	// run before onCreate returns; the ten keys map by position to the ten view ids, so KEY_ID is
	// never shown.
	adapter = new SimpleAdapter(this, menuItems, R.layout.bet365pokerlist, 
			
			new String[] {KEY_NAME, KEY_PLAYERS, KEY_MAXPLAYERS, KEY_TID,
					KEY_BUYIN, KEY_FEE, KEY_CURRENCY, KEY_PRIZE, KEY_STARTGAME,
					KEY_TIMESTART },
					
			new int[] {R.id.Name, R.id.Players, R.id.Maxplayers, R.id.Id,
					R.id.Buyin, R.id.Fee, R.id.Currency, R.id.Prize,
					R.id.Startgame, R.id.Timestart });

	// The list is still empty here; rows appear once onPostExecute adds them.
	setListAdapter(adapter);
	((SimpleAdapter) adapter).notifyDataSetChanged();
		
	// selecting single ListView item
	ListView lv = getListView();

	// listening to single listitem click
	lv.setOnItemClickListener(new OnItemClickListener() {
	// Reads the text the clicked row shows, so the start time is the countdown text, not the feed
	// date.
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
	// getting values from selected ListItem
			String Name = ((TextView) view.findViewById(R.id.Name))
					.getText().toString();
			String Buyin = ((TextView) view.findViewById(R.id.Buyin))
					.getText().toString();
			String Prize = ((TextView) view.findViewById(R.id.Prize))
					.getText().toString();	
			String Startgame = ((TextView) view.findViewById(R.id.Startgame))
					.getText().toString();
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(EspekPokerParsingActivity.this);
						
			alertDialog.setTitle(""+Name);
			
			
			// The message and the share text are built from the same four row values.
			alertDialog.setMessage("Share Tournament ?\n"
					+ "Room: Espekt Poker\n" + ""+Name+"\n" + "Start Time: "+Startgame+"\n"
					+ "Game Type: Holdem\n" + "BuyIn: "+Buyin);
							
			Share = ("Room: Espekt Poker" + "\n"+""+Name+""+"\n" + "Start Time: "+Startgame+"\n" +
					"Game Type: Holdem\n"+"BuyIn: "+Buyin);
			
			
			Share1 = ("Room: Espekt Poker" + "\n"+""+Name+""+"\n" + "Start Time: "+Startgame+"\n" +
					"Game Type: Holdem\n"+"BuyIn: "+Buyin);
			
			alertDialog.setIcon(R.drawable.agenda32);
						
			// Options opens a second list; nothing is shared unless an item there is picked.
			alertDialog.setNeutralButton("Options",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {

							// Positions here are the item values checked below: 0 calendar, 1 and
							// 2 the two share activities, 3 the chooser.
							final CharSequence[] items = { "Add to Reminder", "Facebook","Twitter","Other" };
																	
							AlertDialog.Builder builder = new AlertDialog.Builder(EspekPokerParsingActivity.this);
							builder.setTitle("Share on");
							builder.setItems(items, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int item) {
																		
								ConnectivityManager conMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
								// Every option, including the calendar entry, needs an active,
								// available and connected network; otherwise only the alert below
								// is shown.
								if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) 
								{
									if (item==0){
										
										// The event begins at the moment of the tap and ends
										// 60*60*1000 = 3,600,000 ms later; the tournament's own
										// start is only in the title text.
										Calendar cal = Calendar.getInstance();
								    	 Intent intent1 = new Intent(Intent.ACTION_EDIT);
								    	 intent1.setType("vnd.android.cursor.item/event");
								    	 intent1.putExtra("beginTime", cal.getTimeInMillis());
								    	 intent1.putExtra("allDay", false);
								    	 intent1.putExtra("description", "Poker Tournament");
								    	 intent1.putExtra("endTime", cal.getTimeInMillis()+60*60*1000L);
								    	 intent1.putExtra("title", "" + Share);
								    		
								    	 startActivity(intent1);
										
								    	 }
									// GlobalVars.setVar is called before startActivity so the
									// started activity can pick up the text; item 0 falls through
									// this chain without effect.
									if (item==1){
										Intent intent = new Intent(EspekPokerParsingActivity.this, facebook.class); 
						        		GlobalVars.setVar(Share);
						         		startActivity(intent);
									} else if (item==2){
										Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
										GlobalVars.setVar(Share1);
							        	startActivity(i); 
									} else if (item==3){
										// The share text gets the store link appended; if starting
										// the chooser throws, a "No handler" toast is shown
										// instead.
										try {
											Intent shareIntent = new Intent(Intent.ACTION_SEND);
											shareIntent.setType("text/plain");
											shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Tournament");
											shareIntent.putExtra(Intent.EXTRA_TEXT, " "+Share+"  https://market.android.com/details?id=poker.freeroll.agenda");
											startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
											} catch (Exception e) {
											Toast.makeText(EspekPokerParsingActivity.this, "No handler", Toast.LENGTH_LONG).show();
											}
										
									}
								 } else {
									// Shown when the connection check above fails; Ok only closes
									// it.
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(EspekPokerParsingActivity.this);
									alertDialog.setTitle("No Internet Connection");
									alertDialog.setIcon(R.drawable.info32);
									alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.cancel();
										}
									});
							
										// showing alert message
									alertDialog.show(); 
									} 
								} });
							
							// create alert dialog
							AlertDialog alert = builder.create();
							// show alert dialog
							alert.show();
							
						}
					});

			
			alertDialog.show();
							
		}
		});
	
	}
	  
	  
	  /**
	   * True only when an active network exists and reports itself connected; the background task
	   * uses it before fetching.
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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back starts PokerFreerollActivity and finishes this one, and the key is still passed to
	// super afterwards.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		Intent intent = new Intent(EspekPokerParsingActivity.this, PokerFreerollActivity.class);
		startActivity(intent);
		finish();
	    }
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	MenuInflater inflater = getMenuInflater();
	// The menu resource is kept under layout and inflated as a menu.
	inflater.inflate(R.layout.filter, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	          boolean handled = false;
	          switch (item.getItemId()) {
	          // Only R.id.cat is handled here; every other item goes to super.
	          case R.id.cat:
	               openSearchDialog();
	                  handled = true;
	                  break;
	            }
	          if (!handled) {
	             handled = super.onOptionsItemSelected(item);
	          }
	          return handled;
	 }
	
	/**
	 * The picked position, counted from 0, is passed straight to Dialog.
	 */
	private void openSearchDialog () {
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
	 * Each case sets [filter, filter1] and then reloads; the task keeps a buy-in b when filter < b
	 * < filter1 or b == filter.
	 */
	protected void Dialog(int i) {
		
		switch(i) {
		case FILTER_AA:
			// All range: 0 passes by the equality test and 4999 by the range test, but 5000 fails
			// both.
			filter = 0;
			filter1 = 5000;
			progressDialog = ProgressDialog.show(EspekPokerParsingActivity.this,"Getting data", "Loading..."); 
	        	// Detaching the adapter and clearing menuItems before the task empties the list
	        	// while loading; onPostExecute reattaches it.
	        	this.setListAdapter(null);
	        	menuItems.clear(); 
	        	((SimpleAdapter) adapter).notifyDataSetChanged();
	        	new GetDataTask().execute();
		break;
		case FILTER_GI:
			// With both bounds 0 the range test never passes, so only buy-ins exactly 0 are kept.
			filter = 0;
			filter1 = 0;
			progressDialog = ProgressDialog.show(EspekPokerParsingActivity.this,"Getting data", "Loading..."); 
	        	this.setListAdapter(null);
	        	menuItems.clear(); 
	        	((SimpleAdapter) adapter).notifyDataSetChanged();
	        	new GetDataTask().execute();
		break;
		case FILTER_AL:
			// 0.01 passes by equality and 5 passes because it is below 5.01.
			filter = (float) 0.01;
			filter1 =(float) 5.01;
			progressDialog = ProgressDialog.show(EspekPokerParsingActivity.this,"Getting data", "Loading..."); 
	        	this.setListAdapter(null);
	        	menuItems.clear(); 
	        	((SimpleAdapter) adapter).notifyDataSetChanged();
	        	new GetDataTask().execute();
		break;	
		case FILTER_BU:
			// A buy-in of 5 also passes here (4.99 < 5 < 10.01), so it appears under this choice
			// and the previous one.
			filter = (float)4.99;
			filter1 = (float)10.01;
			progressDialog = ProgressDialog.show(EspekPokerParsingActivity.this,"Getting data", "Loading..."); 
	        	this.setListAdapter(null);
	        	menuItems.clear(); 
	        	((SimpleAdapter) adapter).notifyDataSetChanged();
	        	new GetDataTask().execute();
		break;
		case FILTER_ET:
			filter = (float) 10.01;
			filter1 = (float)20.01;
			progressDialog = ProgressDialog.show(EspekPokerParsingActivity.this,"Getting data", "Loading..."); 
	        	this.setListAdapter(null);
	        	menuItems.clear(); 
	        	((SimpleAdapter) adapter).notifyDataSetChanged();
	        	new GetDataTask().execute();
		break;
		case FILTER_RE:
			// 20 passes by equality, and also under FILTER_ET because it is below 20.01.
			filter = (float) 20;
			filter1 =(float) 50.01;
			progressDialog = ProgressDialog.show(EspekPokerParsingActivity.this,"Getting data", "Loading..."); 
	        	this.setListAdapter(null);
	        	menuItems.clear(); 
	        	((SimpleAdapter) adapter).notifyDataSetChanged();
	        	new GetDataTask().execute();
		break;
		case FILTER_CU:
			filter = (float) 50;
			filter1 = (float)100.01;
			progressDialog = ProgressDialog.show(EspekPokerParsingActivity.this,"Getting data", "Loading..."); 
	        	this.setListAdapter(null);
	        	menuItems.clear(); 
	        	((SimpleAdapter) adapter).notifyDataSetChanged();
	        	new GetDataTask().execute();
		break;
		case FILTER_SP:	
			// Keeps buy-ins from 100.01 up to, but not including, 5000.
			filter = (float)100.01;
			filter1 = (float)5000;
			progressDialog = ProgressDialog.show(EspekPokerParsingActivity.this,"Getting data", "Loading..."); 
	        	this.setListAdapter(null);
	        	menuItems.clear(); 
	        	((SimpleAdapter) adapter).notifyDataSetChanged();
	        	new GetDataTask().execute();
		break;
		// Positions 8 and above change nothing and start no reload.
		default:
		break;

		}
		
	}

	/**
	 * Fetches and filters the feed in doInBackground; onPostExecute on the UI thread puts the
	 * result on screen and closes the progress dialog.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {
			// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
			private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			  
			@Override
			protected Integer doInBackground(Void... params) {
				
				try {
					// Waits 2000 ms before fetching; an interrupt only prints the trace and goes
					// on.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// When offline the task only shows a toast, leaves rows empty and returns 1.
				if (isOnline()) {
				XMLParser parser = new XMLParser();
				
				String xml = parser.getXmlFromUrl(URL); // getting XML
				Document doc = parser.getDomElement(xml); // getting DOM element
				// If either the text or the DOM is null an alert is shown whose Ok button closes
				// this screen and opens PokerFreerollActivity.
				if (xml == null || doc == null) {
					
					final AlertDialog.Builder alertDialog = new AlertDialog.Builder(EspekPokerParsingActivity.this);
					
					alertDialog.setTitle("Server Error");
					alertDialog.setIcon(R.drawable.info32);
					alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
					alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.cancel();
							finish();
							Intent intent = new Intent(EspekPokerParsingActivity.this, PokerFreerollActivity.class);
							startActivity(intent);
							
						}
					});
			
					// dialogs must be shown on the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							alertDialog.show();
						}
					});
					// onPostExecute still runs after a null result, adding no rows and dismissing
					// the progress dialog.
					return null;
				} else {
	
					NodeList nl = doc.getElementsByTagName(KEY_ITEM);
					// looping through all tournament nodes
					if ( null != nl && nl.getLength() > 0 ){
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
								// Parsing the buy-in here lets continue skip a row whose value is
								// no number before any further work on it.
								Float.valueOf(parser.getValue(e, KEY_BUYIN));
							} catch (NumberFormatException notANumber) {
								continue;
							}
							map.put(KEY_FEE, parser.getValue(e, KEY_FEE));
							map.put(KEY_CURRENCY, parser.getValue(e, KEY_CURRENCY));
							map.put(KEY_PRIZE, parser.getValue(e, KEY_PRIZE));
							map.put(KEY_TIMESTART, parser.getValue(e, KEY_TIMESTART));
							
							//get date fields to display in DateTime
							
							String StartTime1 = parser.getValue  (e, KEY_STARTGAME);
							// Start values are read in the layout year-month-day, a space, then
							// hour:minute:second, taken as UTC.
							DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
							b.append(ISODateTimeFormat.yearMonthDay());
							b.appendLiteral(" ");
							b.append(ISODateTimeFormat.hourMinuteSecond());
							DateTimeFormatter f = b.toFormatter();
							f = f.withZoneUTC();
							DateTime StartTime2 = f.parseDateTime(StartTime1);
							
							DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
							
							// today ends up as the current time from Calendar.
							Date today = new Date();
							Calendar calen = Calendar.getInstance();
							today = calen.getTime();
											
							try {
								Date StartDate = formatter.parse(StartTime1);
						    	} catch (ParseException e1) {
						    		System.out.println("Parser Exception");
						    	}
							
							// Days counts whole days; hours and minutes are the totals reduced
							// modulo 24 and 60. A start 2 d 5 h 7 min ahead gives 53 h % 24 = 5
							// and 3067 min % 60 = 7, shown as " In 02 Days 05 Hours 07 Minutes".
							int days= Days.daysBetween(new DateTime(today), new DateTime(StartTime2)).getDays();
							int hours1 = Hours.hoursBetween(new DateTime(today), new DateTime(StartTime2)).getHours()%24;
							int minutes1 = Minutes.minutesBetween(new DateTime(today), new DateTime(StartTime2)).getMinutes()%60;
							//adding leading zeros in the display of days
							
							if (days <10){
								 
								// 0 stays "0", 1 to 9 get a leading zero, 10 and up are used as
								// is; a negative count leaves days2 unchanged.
								if (days == 0){
									days2 = ""+days+"";
								} else if (days>0){
									days2 = "0"+days+"";
								} 
							} else if (days >9) {
								
								 days2 = ""+days+"";
							}
							
							//adding leading zeros in the display of hours
							
							if (hours1 <10){
								 
								// The same rule as for days: 0 stays "0", 1 to 9 become "01" to
								// "09".
								if (hours1 == 0){
									hours2 = ""+hours1+"";
								} else if (hours1>0){
									hours2 = "0"+hours1+"";
								} 
							} else if (hours1 >9) {
								
								 hours2 = ""+hours1+"";
							}
							
							//adding leading zeros in the display of minutes
							
							if (minutes1 <10){
								
								// Java's % keeps the sign, so a passed start yields a negative or
								// zero remainder: 30 s ahead gives 0 with isAfterNow true and is
								// kept as " In 0 Days 0 Hours 00 Minutes", while 30 s past gives 0
								// with isAfterNow false and is dropped.
								if (minutes1 > 0 || minutes1 == 0 && new DateTime(StartTime2).isAfterNow()){
									
									String minutes2 = "0"+minutes1+"";
									// The countdown text replaces the raw start value and is later
									// both shown and sorted on.
									map.put(KEY_STARTGAME, " In "+days2+" Days "+hours2+" Hours "+minutes2+" Minutes");
									float maxFilter = 	Float.valueOf(filter1);
									float minFilter =	Float.valueOf(filter);
									float buyin = Float.valueOf(parser.getValue(e,
											KEY_BUYIN));
									// Both bounds are exclusive, and the equality test below is
									// what admits a buy-in equal to the lower bound, such as 0
									// under FILTER_GI.
									if (maxFilter > buyin  &&  minFilter < buyin){
												
										rows.add(map);
									} else {
										if (buyin == minFilter){
										rows.add(map);
											}
										}
								}
								
							} else if (minutes1 > 9){
									
								// Remainders from 10 to 59 need no padding and go through the same
								// buy-in test.
								String minutes2 = minutes1+"";
								map.put(KEY_STARTGAME, " In "+days2+" Days "+hours2+" Hours "+minutes2+" Minutes");
								float maxFilter = 	Float.valueOf(filter1);
								float minFilter =	Float.valueOf(filter);
								float buyin = Float.valueOf(parser.getValue(e,
										KEY_BUYIN));			
									if (maxFilter > buyin  &&  minFilter < buyin){
											
									 	rows.add(map);
									} else  {
										if (buyin == minFilter){
									 		rows.add(map);
									 		}
									 	}
													
								}
								
							 
							 
							} // For loop
						}
						
					
						// Rows are ordered by their countdown text as plain strings; the padding
						// makes " In 0 Days" sort before " In 02 Days" (a space is below '2') and
						// " In 02 Days" before " In 10 Days".
						Collections.sort(rows, new Comparator<Map<String, String>>() {
						    @Override
						    public int compare(Map<String, String> o1, Map<String, String> o2) {
						        String start1 = o1.get(KEY_STARTGAME);
						        String start2 = o2.get(KEY_STARTGAME);
						        return start1 == null ? -1 : start1.compareTo(start2);
						              
						    }
						});
					}

			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(EspekPokerParsingActivity.this, "No connection..", Toast.LENGTH_LONG).show();
					}
				});
			}
			// The result value is only handed on to super in onPostExecute.
			return 1;
			         
			}
				
			@Override
	        protected void onPostExecute(Integer result) {
				// Runs on the UI thread, so menuItems is filled there; the rows are added to what
				// is already listed, the adapter that Dialog detached is set again, and the
				// progress dialog shown before this run is dismissed.
				menuItems.addAll(rows);
				setListAdapter(adapter);
				progressDialog.dismiss();
	          	super.onPostExecute(result);
	        	}
			 
			}

	
}
