/*
 * Shows upcoming tournaments from a remote XML feed as a list, filtered by buy-in and ordered by
 * countdown text, and lets the user share a tapped tournament. onCreate sets the buy-in bounds,
 * shows a progress dialog and starts GetDataTask. The task downloads and parses the feed on a
 * background thread into its own rows list, and onPostExecute copies those rows into menuItems,
 * which backs the SimpleAdapter, then dismisses the dialog. Picking a range from the options menu
 * goes through Dialog, which resets filter and filter1, empties menuItems and runs a fresh task.
 * Tapping a row builds the Share text that the share choices later read.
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

public class SunPokerParsingActivity extends ListActivity {
	// All static variables
	public static final int FILTER_AA = 0;
	/**
	 * Indices of the search-category menu. Dialog's switch handles only 0 through 7, so the values
	 * 8 to 12 match no case and leave the list as it is.
	 */
	public static final int FILTER_AG = 9;
	public static final int FILTER_AL = 2;
	public static final int FILTER_BU = 3;
	public static final int FILTER_CU = 6;
	public static final int FILTER_EN = 12;
	public static final int FILTER_ET = 4;
	public static final int FILTER_GI = 1;
	public static final int FILTER_MI = 8;
	public static final int FILTER_RE = 5;
	public static final int FILTER_SP = 7;
	public static final int FILTER_ST = 11;
	public static final int FILTER_TO = 10;
	
	static final String URL = "http://www.ipoker.com/next-tournaments/sunpoker-next-tournaments.XML";

	// XML node keys
	static String KEY_ITEM = "tournament"; // parent node

	/**
	 * Tag names looked up inside each tournament element. The same strings serve as HashMap keys
	 * and as the adapter's from-columns, so changing one changes both the lookup and the display
	 * binding.
	 */
	static String KEY_ID = "id";
	static String KEY_NAME = "Name";
	static String KEY_PLAYERS = "RegistrationCount";
	static String KEY_MAXPLAYERS = "MaxPlayers";
	static String KEY_TID = "ID";
	static String KEY_BUYIN = "Buyin";
	static String KEY_FEE = "Fee";
	static String KEY_CURRENCY = "Currency";
	static String KEY_PRIZE = "Description";
	static String KEY_STARTGAME = "StartDate";
	static String KEY_TIMESTART = "RegistrationStartDate";
	/**
	 * Padded day and hour parts of the countdown, rewritten for each tournament inside the parse
	 * loop.
	 */
	String days2, hours2;
	/**
	 * Lower buy-in bound; a buy-in equal to it is kept as well. onCreate or Dialog write it on the
	 * UI thread, and GetDataTask reads it in the background.
	 */
	protected float filter;
	/**
	 * Upper buy-in bound, exclusive: a buy-in equal to it is dropped unless it also equals filter.
	 */
	protected float filter1;
	public ListAdapter adapter,adapter2;
	/**
	 * Text of the last tapped tournament, set by the row click handler and read by the share menu.
	 * Both fields receive the same string.
	 */
	private String Share, Share1;
	private EditText filterText = null;
	/**
	 * Rows shown by adapter. Only onPostExecute adds to it and only Dialog clears it, and both run
	 * on the UI thread.
	 */
	public ArrayList<HashMap<String, String>> menuItems;
	/**
	 * Replaced each time a load starts and dismissed in onPostExecute.
	 */
	public ProgressDialog progressDialog;
 
	private ImageView icon;
	private static final String RES_DIR = "drawable/";
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The custom title must be requested before setContentView. setFeatureInt then installs
		// the title layout into the window.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bet365poker);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);

		super.onCreate(savedInstanceState);
		icon = (ImageView) findViewById(R.id.searchButton);
		Drawable d = getResources().getDrawable(R.drawable.sunpoker);
		icon.setImageDrawable(d);
		
		// On API levels above 10, the thread policy for this thread is relaxed to permit all
		// operations.
		if (android.os.Build.VERSION.SDK_INT > 10) {
		    StrictMode.ThreadPolicy policy = 
		        new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy); 
		}
		menuItems = new ArrayList<HashMap<String, String>>();
		progressDialog = ProgressDialog.show(this,"Getting data", "Loading...");
		// These are the same bounds that menu choice 0 sets.
		filter = 0;
		filter1 = 5000;
		// The task runs asynchronously, so the adapter below is attached while menuItems is still
		// empty. Rows appear when onPostExecute adds them.
		new GetDataTask().execute();
		// Each key's value is placed into the view whose id sits at the same position in the
		// second array. KEY_ID is stored in the row maps but is not bound to any view.
		adapter = new SimpleAdapter(this, menuItems, R.layout.bet365pokerlist,
			new String[] {  KEY_NAME, KEY_PLAYERS ,KEY_MAXPLAYERS,KEY_TID,KEY_BUYIN,KEY_FEE,KEY_CURRENCY,KEY_PRIZE,KEY_STARTGAME, KEY_TIMESTART }, new int[] { R.id.Name,
					R.id.Players,R.id.Maxplayers,R.id.Id,R.id.Buyin,R.id.Fee,R.id.Currency,R.id.Prize,R.id.Startgame, R.id.Timestart });
		setListAdapter(adapter);
        ((SimpleAdapter) adapter).notifyDataSetChanged();
		

		// selecting single ListView item
		ListView lv = getListView();
		

		// listening to single listitem click
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 
				// Values are read back from the tapped row's TextViews, so they are the displayed
				// strings, such as the countdown text rather than the raw start date.
				String Name = ((TextView) view.findViewById(R.id.Name)).getText().toString();
				String Buyin = ((TextView) view.findViewById(R.id.Buyin)).getText().toString();
				String Prize = ((TextView) view.findViewById(R.id.Prize)).getText().toString();
				String Startgame = ((TextView) view.findViewById(R.id.Startgame)).getText().toString();
			
			

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SunPokerParsingActivity.this);

				// Setting Dialog Title
				alertDialog.setTitle(""+Name);
								
				// Setting Dialog Message
				String alert = "Share Tournament ?";
				String alert1 = "Room: Sun Poker";
				String alert11 = (""+Name);
				String alert2 = ("Start Time: "+Startgame);
				String alert3 = ("Prize Pool: "+Prize);
				String alert4 = ("Game Type: Holdem");
				String alert5 = ("BuyIn: "+Buyin); 
				
				
				// The dialog message begins with the question. Share and Share1 leave the question
				// out and keep the room, name, start, game type and buy-in lines.
				alertDialog.setMessage(alert + "\n" + alert1 + "\n" +alert11+"\n"+ alert2+"\n"+ alert4+"\n"+ alert5);				
				Share = (alert1 + "\n" +alert11+"\n"+ alert2+"\n"+ alert4+"\n"+ alert5);
				Share1 = (alert1 + "\n" +alert11+"\n"+ alert2+"\n"+ alert4+"\n"+ alert5);
				
				// Setting Icon to Dialog
				alertDialog.setIcon(R.drawable.agenda32);

				// Setting Options Button
				alertDialog.setNeutralButton("Options",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						final CharSequence[] items = { "Add to Reminder","Facebook", "Twitter", "Other" };

						AlertDialog.Builder builder = new AlertDialog.Builder(SunPokerParsingActivity.this);
						builder.setTitle("Share on");
						builder.setItems(items,	new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int item) {
								
								
								
								// Every share choice needs an active network that reports both
								// available and connected. Otherwise a No Internet Connection
								// dialog is shown instead.
								ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
								if (conMgr.getActiveNetworkInfo() != null
									    && conMgr.getActiveNetworkInfo().isAvailable()
									    && conMgr.getActiveNetworkInfo().isConnected()) {
								
								if (item == 0){
									
									// The reminder begins at the current time and ends one hour
									// later (60*60*1000 = 3,600,000 ms), with the tournament text
									// as its title.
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
								
								if (item == 1) {
									Intent i = new Intent(
											SunPokerParsingActivity.this,
											facebook.class);
									// The text is handed over through GlobalVars rather than as an
									// intent extra, so it is set before the activity starts.
									GlobalVars.setVar(Share);
									SunPokerParsingActivity.this.startActivity(i);
								}
								
								 else if (item==2){
									  
							    	   Intent i= new Intent(getApplicationContext(),AndroidTwitterSample.class);
							    	   GlobalVars.setVar(Share1);
							    	   SunPokerParsingActivity.this.startActivity(i);
							       }
								 
								 else if (item==3) {
										 // Sends the Share text plus a store link with ACTION_SEND
										 // through a chooser. Any exception raised here shows a No
										 // handler toast instead.
										 try 
										 {
										 	//Create a new Intent to send messages
										 	Intent shareIntent = new Intent(Intent.ACTION_SEND);
										 
										 	//Set the data type
										 	shareIntent.setType("text/plain");
										 
										 	//Add data to the intent, the receiving app will decide what to do with it.
										 	shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Tournament");
										 	shareIntent.putExtra(Intent.EXTRA_TEXT, (" " + Share +"  https://market.android.com/details?id=poker.freeroll.agenda") );
										 	SunPokerParsingActivity.this.startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
										 }	
										 
										 catch (Exception e){
											 Toast.makeText(SunPokerParsingActivity.this, "No handler", Toast.LENGTH_LONG).show();
										 }
								 }}	else {
						    		   AlertDialog.Builder alertDialog = new AlertDialog.Builder(
											SunPokerParsingActivity.this);

									// Setting Dialog Title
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
				alertDialog.show();
			}
		});	

	}
	
	/**
	 * Returns true only when an active network exists and reports connected. Unlike the check in
	 * the share menu, it does not test isAvailable.
	 */
	private Boolean isOnline() {
	
		ConnectivityManager cm = (ConnectivityManager)    
		getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return (ni != null && ni.isConnected()) ? true : false;
	}
	
	/**
	 * Override the back button.
	 * */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens PokerFreerollActivity and finishes this activity, then still passes the key
		// on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent menu_activity2 = new Intent(this, PokerFreerollActivity.class);
			startActivity(menu_activity2);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.layout.filter, menu);
		return true;
	}
	
	/**
	 * Only the item with id cat is handled here. Every other id goes to the superclass, and its
	 * result is returned.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		 boolean rtnVal = true;
		 
		 switch (item.getItemId()) {

		   case R.id.cat:
			   openSearchDialog();
			   break;
		   default:
		    rtnVal = super.onOptionsItemSelected(item);
		    break;
		 }
		 return rtnVal;
		 }
	
	/**
	 * The choices come from the searchcat array resource, and the tapped index goes straight to
	 * Dialog. The order of that array must therefore match the FILTER constants.
	 */
	private void openSearchDialog() {
	    
		new AlertDialog.Builder(this)
		  .setIcon(R.drawable.searchmenu)
		  .setTitle(R.string.searchcat)
		  .setItems(R.array.searchcat, new DialogInterface.OnClickListener() {
		      
			  public void onClick(DialogInterface dialoginterface, int i) {
			     Dialog(i);
			     
			   }
		  })
		  .show();
		}
	

	
	/**
	 * Maps a search-menu index to buy-in bounds, clears the list and reloads the whole feed; the
	 * range is applied while parsing, not on rows already held. A buy-in is kept when filter < buyIn <
	 * filter1 or buyIn == filter. Choice 1 (0, 0) therefore keeps only buy-ins of exactly 0; choice 0
	 * keeps 0 up to but not including 5000. Neighbouring ranges overlap: 5.00 matches both 2 and
	 * 3, and 20.00 matches both 4 and 5.
	 */
	protected void Dialog(int i) {
		
		// Each case sets the bounds, shows a new progress dialog, detaches the adapter and clears
		// menuItems before starting a new task. Because of this, rows from an earlier range never
		// mix with the new ones.
		switch (i)
		{
		case FILTER_AA:
			filter = Float.valueOf(0);
			filter1 = Float.valueOf(5000);
			progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
			
		case FILTER_GI:
			filter = Float.valueOf(0);
			filter1 = Float.valueOf(0);
			progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		case FILTER_AL:
			filter = Float.valueOf(0.01f);
			filter1 = Float.valueOf(5.01f);
			progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		case FILTER_BU:
			filter = Float.valueOf(4.99f);
			filter1 = Float.valueOf(10.01f);
			progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		// Here a buy-in is kept when 10.01 < buyIn < 20.01 or it equals 10.01. So 10.00 is
		// dropped, 10.01 is kept through the equality test, and 20.01 is dropped.
		case FILTER_ET:
			filter = Float.valueOf(10.01f);
			filter1 = Float.valueOf(20.01f);
			progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		case FILTER_RE:
			filter = Float.valueOf(20.00f);
			filter1 = Float.valueOf(50.01f);
			progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		case FILTER_CU:
			filter = Float.valueOf(50.00f);
			filter1 = Float.valueOf(100.01f);
			progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		case FILTER_SP:
			// The range starts at 100.01, so a buy-in of exactly 100.00 is kept only by FILTER_CU,
			// where 50 < 100 < 100.01.
			filter = Float.valueOf(100.01f);
			filter1 = Float.valueOf(5000.00f);
			progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();

			break;
		
		}

	}
		
/**
 * Loads one snapshot of the feed. Each run has its own rows list, so a task started by Dialog
 * never shares a list with an earlier task. doInBackground returns null after a feed error and 1
 * otherwise, and onPostExecute ignores the value.
 */
private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		
		@Override
		protected Integer doInBackground(Void... params) {
			
			
			try {
				// Waits two seconds before checking the connection and fetching.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Check if online
	        if (isOnline()) {

	      
			// Reached only when isOnline holds. Otherwise the outer else shows a No connection
			// toast on the UI thread and rows stay empty, so the list ends up empty.
			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(URL); // getting XML from URL
			
			Document doc = parser.getDomElement(xml); // getting DOM element
			// A failed download or parse shows a Server Error dialog on the UI thread. Its OK
			// button finishes this activity and opens PokerFreerollActivity. The task returns
			// null, and onPostExecute still runs with empty rows.
			if(xml == null || doc == null){
				runOnUiThread(new Runnable() {
					public void run() {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						SunPokerParsingActivity.this);
				alertDialog.setTitle("Server Error");
				// Setting Icon to Dialog
				alertDialog.setIcon(R.drawable.info32);
				alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
				// Setting OK Button											
				alertDialog.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int which) {
								dialog.cancel();
								finish();
								Intent menu_activity2 = new Intent(SunPokerParsingActivity.this, PokerFreerollActivity.class);
								startActivity(menu_activity2);
							}
						});
				alertDialog.show();
					}
				});
				
				return null;
				
			} else {	
			NodeList nl = doc.getElementsByTagName(KEY_ITEM);
			// looping through all item nodes <tournament>
			
				
				if(nl!=null && nl.getLength()>0){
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
					map.put(KEY_FEE, (parser.getValue(e, KEY_FEE)));
					map.put(KEY_CURRENCY, parser.getValue(e, KEY_CURRENCY));
					map.put(KEY_PRIZE, parser.getValue(e, KEY_PRIZE));
					map.put(KEY_TIMESTART, parser.getValue(e, KEY_TIMESTART));
					String StartTime1 = (parser.getValue(e, KEY_STARTGAME));
					DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
					b.append(ISODateTimeFormat.yearMonthDay());
					b.appendLiteral(" "); b.append(ISODateTimeFormat.hourMinuteSecond());
					// The start date is read in UTC as year-month-day, a space, then
					// hour:minute:second. A value in another layout makes parseDateTime throw.
					DateTime StartTime2 = b.toFormatter().withZoneUTC().parseDateTime(StartTime1);
					DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
					Date today = new Date(); 
					Calendar cal = Calendar.getInstance();
					today = cal.getTime();
					try {formatter.parse(StartTime1);} catch (ParseException e1) {System.out.println("Parser Exception");}
							
					// Computes the days, the hours modulo 24 and the minutes modulo 60 between now
					// and the start. Example: a start 27 hours 5 minutes away is 1625 minutes,
					// which gives days 1, hours 27 % 24 = 3 and minutes 1625 % 60 = 5.
					int days = Days.daysBetween(new DateTime(today), new DateTime(StartTime2)).getDays(); 
					int hours1  = Hours.hoursBetween(new DateTime(today), new DateTime(StartTime2)).getHours() % 24; 
					int minutes1  = Minutes.minutesBetween(new DateTime(today), new DateTime(StartTime2)).getMinutes() % 60; 

					// A count of 0 stays "0", counts 1 to 9 get a leading zero ("01"), and counts
					// of 10 or more stay as they are ("12"). The hours below follow the same rule.
					if (days <10){
							if (days == 0){
								days2 = "" + days;
							} else if (days > 0) {
								days2 = "0" + days;
							}
					} else if (days > 9){
							days2 = "" + days;
							}
					
					if (hours1 <10){
						if (hours1 == 0){
							hours2 = "" + hours1;
						} else if (hours1 > 0) {
							hours2 = "0" + hours1;
						}
				} else if (hours1 > 9) {
						hours2 = "" + hours1;
						}
					
					// keep only tournaments whose buy-in lies in the selected filter range
					if (minutes1 <10){
						// Minutes of 1 to 9 pass, and so does 0 when the start is still ahead. A
						// start already past gives negative or zero minutes, which land in this
						// outer branch but fail here, so that tournament is not added.
						if (minutes1 > 0 || minutes1 == 0 && new DateTime(StartTime2).isAfterNow()){
							String minutes2 = "0" + minutes1;
							// With the numbers traced above, the text is " In 01 Days 03 Hours 05
							// Minutes".
							map.put(KEY_STARTGAME, " In " + days2 + " Days " + hours2 +" Hours " + minutes2 +" Minutes" );
							float maxFilter = Float.valueOf(filter1);
							float minFilter = Float.valueOf(filter);
							float		buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));
							 // A row is kept when minFilter < buyIn < maxFilter, or when buyIn
							 // equals minFilter. With filter 4.99 and filter1 10.01, a buy-in of
							 // 10.00 is kept and 10.01 is not.
							 if (maxFilter > buyIn && minFilter < buyIn){
								   rows.add(map);
								  
								   } else if (buyIn == minFilter){
								   rows.add(map);
								   
								  }
								   } 
						
				} else if (minutes1 > 9) {
						// Applies the same range test as the branch above, for minutes 10 to 59.
						// These are positive, so the start is ahead and no isAfterNow check is
						// needed.
						String minutes2 = "" + minutes1;
						map.put(KEY_STARTGAME, " In " + days2 + " Days " + hours2 +" Hours " + minutes2 +" Minutes" );
						float maxFilter = Float.valueOf(filter1);
						float minFilter = Float.valueOf(filter);  
						float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));
						   if (maxFilter > buyIn && minFilter < buyIn){
						   rows.add(map);
						  
						   } else if (buyIn == minFilter){
						   rows.add(map);
						   
						   
						  }
					
				}  }
				
				}
				
				// sort by start time text
				Collections.sort(rows, new Comparator<Map<String, String>>() {
					// Rows are ordered by comparing the countdown strings as text. The two-digit
					// padding makes "09" sort before "12", and "0" sorts before "01" because a
					// space sorts below a digit.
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
	    Toast.makeText(SunPokerParsingActivity.this, "No connection..", Toast.LENGTH_LONG).show();
			}
		});
	}
	return 1;

			
	        }
		
		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the UI thread, so menuItems is only changed there. The adapter is set again
			// because Dialog detached it, and the progress dialog shown when this load began is
			// dismissed.
			menuItems.addAll(rows);
			setListAdapter(adapter);
			progressDialog.dismiss();
			super.onPostExecute(result);
		}
	  }  
		
		}
