/*
 * Shows upcoming tournaments from an XML feed, each with a countdown to its start, narrowed to a
 * buy-in range the user picks from the options menu. onCreate and each filter choice in Dialog set
 * the range in filter and filter1 and start a GetDataTask. The task fetches and parses the feed
 * off the UI thread, keeps the rows that pass, sorts them by countdown text and hands them to
 * menuItems in onPostExecute, where the SimpleAdapter shows them. Tapping a row opens a summary
 * dialog whose Options button offers a calendar entry or sharing, with the text kept in Share and
 * Share1 between the tap and the choice. Each reload clears menuItems first because onPostExecute
 * only appends.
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
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.R;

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

import poker.freeroll.agenda.PokerFreerollActivity;

import twitter.AndroidTwitterSample;

public class TitanPokerParsingActivity extends ListActivity {
	// All static variables
		
	static final String URL = "http://www.ipoker.com/next-tournaments/titanpoker-next-tournaments.XML";
	// XML node keys
	static final String KEY_ITEM = "tournament"; // parent node
	/**
	 * Child element names read from each tournament element, also used as HashMap keys; the
	 * adapter in onCreate binds rows by the same literal names, so a rename here must be matched
	 * there.
	 */
	static final String KEY_ID = "id"; 
	static final String KEY_NAME = "Name";
	static final String KEY_GAME = "GameType";
	static final String KEY_LIMIT = "LimitType";
	static final String KEY_PLAYERS = "RegistrationCount";
	static final String KEY_MAXPLAYERS = "MaxPlayers";  
	/**
	 * Map keys are case-sensitive, so "id" and "Id" are two separate entries, and only "Id" is
	 * bound to a view by the adapter.
	 */
	static final String KEY_TID = "Id";
	static final String KEY_BUYIN = "Buyin";
	static final String KEY_FEE = "Fee";
	static final String KEY_STATUS = "Status";
	static final String KEY_CURRENCY = "Currency";
	static final String KEY_DESC = "Description";
	static final String KEY_TIMESTART = "RegistrationStartDate";
	/**
	 * The feed's raw start date is never stored in a row: only the countdown text built from it
	 * goes under this key, and only for rows that pass the filter.
	 */
	static final String KEY_STARTGAME = "StartDate";
	/**
	 * Backing list of the adapter; filled only on the UI thread in onPostExecute and emptied in
	 * Dialog before each reload.
	 */
	public ArrayList<HashMap<String, String>> menuItems;
	/**
	 * Shown before each task starts and dismissed in onPostExecute; each reload replaces the
	 * reference with a new dialog.
	 */
	public ProgressDialog progressDialog;
	private EditText filterText = null;
	public ListAdapter adapter; 
	public ListAdapter adapter2;
	/**
	 * Summary text of the last tapped row, built in onItemClick and read later when an Options
	 * choice is made; Share1 holds the same text for the Twitter path.
	 */
	private String Share;
	private String Share1;
	/**
	 * Lower bound of the buy-in range, with filter1 as the upper one; the background task reads
	 * both, so they are set before each execute.
	 */
	protected float filter;
	protected float filter1;
	
	/**
	 * Padded day and hour parts of the countdown, kept as fields; for every row that reaches the
	 * list both are set for that tournament before they are used.
	 */
	String days2;
	String hours2;
	/**
	 * Positions in the searchcat item list passed to Dialog; only positions 0 to 7 have a case
	 * there.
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
			
	@Override
	public void onCreate(Bundle savedInstanceState){
	    // Android requires the custom title to be requested before setContentView adds content;
	    // the title layout is then set on the window.
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    
	    setContentView(R.layout.titanpoker);
	    // Set custom title
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		    super.onCreate(savedInstanceState);
			// allow network access on the main thread on newer Android versions
			if (Build.VERSION.SDK_INT > 10) {
	     		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	     		StrictMode.setThreadPolicy(policy);
						}		
			
				// Created once for the activity's life; the adapter holds this same list, so the
				// later addAll and clear show through it.
				menuItems = new ArrayList<HashMap<String, String>>();
				
				// dialog when fetching data from xml
								progressDialog = ProgressDialog.show(TitanPokerParsingActivity.this,"Getting data", "Loading...");	
								// Initial range 0 to 5000, the same as the first search choice.
								filter = Float.valueOf("0");
								filter1 = Float.valueOf("5000");
								 // Safe to start before the adapter exists: onPostExecute runs on
								 // the UI thread, so it cannot run before onCreate returns.
								 new GetDataTask().execute();
							
							
            // Adding menuItems to ListView	
            	adapter = new SimpleAdapter(this, menuItems,R.layout.titanpokerlist, new String[] {  "Name", "GameType",
            	"LimitType", "RegistrationCount","MaxPlayers","Id","Status","Buyin","Fee","Currency","Description","StartDate","RegistrationStartDate" }, new int[] { R.id.Name,R.id.Gametype, R.id.Limit,
            					R.id.Players,R.id.Maxplayers,R.id.Id,R.id.Status,R.id.Buyin,R.id.Fee,R.id.Currency,R.id.Desc,R.id.Startgame,R.id.Timestart });
            	// updating listview
            	setListAdapter(adapter);
            	((SimpleAdapter)adapter).notifyDataSetChanged();
        	 
	      		
		    // Listview on item click listener
	        ListView lv = getListView();
	        
	             
	        // on selecting single menu item
	        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        	// Values are read from the tapped row's views rather than from menuItems, so the
	        	// start field gives the countdown text, not the feed's date.
	        	@Override
				public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
					// getting values from selected ListItem
					 String Name = ((TextView) view.findViewById(R.id.Name)).getText().toString();
					 String GameType = ((TextView) view.findViewById(R.id.Gametype)).getText().toString();
					 String Buyin = ((TextView) view.findViewById(R.id.Buyin)).getText().toString();
					 String Prize = ((TextView) view.findViewById(R.id.Desc)).getText().toString();
					 String Startgame = ((TextView) view.findViewById(R.id.Startgame)).getText().toString();
					 AlertDialog.Builder alertDialog = new AlertDialog.Builder(TitanPokerParsingActivity.this);
					 					 
					// Setting Dialog Title
					alertDialog.setTitle(""+Name);
			 
					// Setting Dialog Message
					String Title = "Share Tournament ?";
					String Room = "Room: Titan Poker";
					String name = ""+Name;
					
					String SUMM1= "Start Time: "+Startgame;
					String SUMM2="Description: "+ Prize;
					String SUMM3= "Game Type: "+ GameType;
					String SUMM4= "BuyIn: "+ Buyin;
						
					// Setting Dialog Message
				     	alertDialog.setMessage(Title+"\n"+ Room+"\n"+name+"\n"+SUMM1+"\n"+SUMM3+"\n"+SUMM4);
				     	// Set on every tap and read only later by the Options choices; a newer tap
				     	// replaces the text.
				     	Share = Room+"\n"+name+"\n"+SUMM1+"\n"+SUMM3+"\n"+SUMM4;
				     	Share1 = Room+"\n"+name+"\n"+SUMM1+"\n"+SUMM3+"\n"+SUMM4;
						// Setting Icon to Dialog
					alertDialog.setIcon(R.drawable.agenda32);
					 
					// Setting Neutral "Options" Button which offers reminder and sharing choices
					
					alertDialog.setNeutralButton("Options", new DialogInterface.OnClickListener() {
					// Opens a second list dialog whose item index picks the action: 0 calendar, 1
					// Facebook, 2 Twitter, 3 the system share sheet.
					public void onClick(DialogInterface dialog,int which) {
					final CharSequence[] items = {"Add to Reminder", "Facebook", "Twitter", "Other"};
					AlertDialog.Builder builder = new AlertDialog.Builder(TitanPokerParsingActivity.this);
					builder.setTitle("Share on");
					builder.setItems(items,new DialogInterface.OnClickListener() {
	
					public void onClick(DialogInterface dialog, int item) {

						ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					     // Every action, the calendar one included, runs only when an active
					     // network exists, is available and is connected; the null check comes
					     // first so the later calls cannot throw.
					     if (conMgr.getActiveNetworkInfo() != null
					     && conMgr.getActiveNetworkInfo().isAvailable()
					     && conMgr.getActiveNetworkInfo().isConnected()) 
					     		{
						// Add events go to Calendar app
						if(item==0)
						{
							 // The event begins at the moment of the tap and ends 60*60*1000 =
							 // 3,600,000 ms, one hour, later; the tournament summary becomes its
							 // title.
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
			        	// share with facebook		
						if (item == 1) {
							
							// The share text is handed to GlobalVars.setVar just before the screen
							// starts, rather than sent as an intent extra.
							Intent intent = new Intent(TitanPokerParsingActivity.this,poker.freeroll.agenda.facebook.class);
							
							 poker.freeroll.agenda.GlobalVars.setVar(Share);
							 startActivity(intent); 	
							 }
						// share with twitter
					
						else if (item == 2) 
						
						{				 				 				 
						 // Same hand-off as the Facebook path, using Share1.
						 Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
						 poker.freeroll.agenda.GlobalVars.setVar(Share1);
						 startActivity(i);
						}
						//share with other e.g with email,sms etc
						else if (item == 3)
							{
								// createChooser lets the user pick any app that accepts plain
								// text; any exception from starting it ends in a toast instead of
								// a crash.
								try {	 
									 Intent shareIntent = new Intent(Intent.ACTION_SEND);		 
									 shareIntent.setType("text/plain");
									 shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Tournament");
									 shareIntent.putExtra(Intent.EXTRA_TEXT, " " +Share +"  https://market.android.com/details?id=poker.freeroll.agenda");
									 startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));		
									 } catch(Exception e){
									 Toast.makeText(TitanPokerParsingActivity.this, "No handler",Toast.LENGTH_LONG).show();	
									 }
							}
							  					 
						 }
					 // internet check
					 else {
             
               // Shown instead of any action when the network check fails; Ok only closes it.
               AlertDialog.Builder alertDialog = new AlertDialog.Builder(TitanPokerParsingActivity.this);
					 					 
							// Setting Dialog Title
							alertDialog.setTitle("No Internet Connection");
					 
							// Setting Dialog Icon
							alertDialog.setIcon(R.drawable.info32);
					 
							// Setting Positive "Ok" Button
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


			// create alert dialog with my list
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
	  * One load: doInBackground fetches, filters and sorts into rows, then onPostExecute copies
	  * them into menuItems. An AsyncTask runs only once, so each load creates a new instance with
	  * an empty rows list.
	  */
	 private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		       // Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		       private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		   
		       @Override
		   protected Integer doInBackground(Void... params) {
			  
				 try 
					    {
					 	   // Waits two seconds before fetching; an interrupt only prints the trace
					 	   // and the load goes on.
					 	   Thread.sleep(2000);
					 	  
						} 
					    catch (InterruptedException e) 
						{
					    e.printStackTrace();
					    }
				 // When offline nothing is fetched and rows stay empty, so onPostExecute only
				 // dismisses the progress dialog after the toast below.
				 if (isOnline()) {
			     XMLParser parser = new XMLParser();
			 		String xml = parser.getXmlFromUrl(URL); // getting XML
			 		
			Document doc = parser.getDomElement(xml); // getting DOM element
			// When fetching or parsing gives null, the dialog is posted to the UI thread; pressing
			// Ok closes this screen and opens PokerFreerollActivity.
			if(xml==null||doc==null){
				       // Handle here: the error dialog must be shown on the UI thread
						runOnUiThread(new Runnable() {
							public void run() {
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(TitanPokerParsingActivity.this);
					 					 
								// Setting Dialog Title
								alertDialog.setTitle("Server Error");
						 
								// Setting Dialog Icon
								alertDialog.setIcon(R.drawable.info32);
								
								alertDialog.setMessage("Feed could not be loaded.\n"+"Please try again in a few minutes.\n" +
								"Thank you.");
								
								// Setting Positive "Ok" Button
								alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						 		public void onClick(DialogInterface dialog, int which) {
						 		dialog.cancel();
						 		finish();
						 			
								Intent intent = new Intent(TitanPokerParsingActivity.this, PokerFreerollActivity.class);
								startActivity(intent);
								
								}
								});
								
									
								alertDialog.show();	
							}
						});
								
								// onPostExecute still runs, with a null result and an empty rows
								// list.
								return null;
						}
			 		NodeList nl = doc.getElementsByTagName(KEY_ITEM); 				
			 		// looping through all tournament nodes <tournament>
			 		for (int i = 0; i < nl.getLength(); i++)
			 		{
			 			
		            // creating new HashMap
		            HashMap<String, String> map = new HashMap<String, String>();
		            Element e = (Element) nl.item(i);
		            // adding each child node to HashMap key => value
		            map.put(KEY_ID, parser.getValue(e, KEY_ID));
		            map.put(KEY_NAME, parser.getValue(e, KEY_NAME));
		            map.put(KEY_GAME, parser.getValue(e, KEY_GAME));
		            map.put(KEY_LIMIT, parser.getValue(e,KEY_LIMIT));
		            map.put(KEY_PLAYERS, parser.getValue(e, KEY_PLAYERS));
		            map.put(KEY_MAXPLAYERS, parser.getValue(e, KEY_MAXPLAYERS));
		            map.put(KEY_TID, parser.getValue(e, KEY_TID));
		            map.put(KEY_STATUS, parser.getValue(e, KEY_STATUS));
		            map.put(KEY_BUYIN, parser.getValue(e, KEY_BUYIN));
		            // a buy-in that is no number can't be filtered: the tournament is left out
		            try {
		            	// The check comes after some fields were already put, but a skipped map is
		            	// simply dropped, since nothing reaches rows before the filter below.
		            	Float.valueOf(parser.getValue(e, KEY_BUYIN));
		            } catch (NumberFormatException notANumber) {
		            	continue;
		            }
		            map.put(KEY_FEE, parser.getValue(e, KEY_FEE));
		            map.put(KEY_CURRENCY, parser.getValue(e, KEY_CURRENCY));
		            map.put(KEY_DESC, parser.getValue(e, KEY_DESC));
		            map.put(KEY_TIMESTART, parser.getValue(e, KEY_TIMESTART));  
		            
		            
		            //  convert to a string to manipulate it TOURNAMENT START DATE
		            
					String StartTime1=parser.getValue(e, KEY_STARTGAME);
					
					// parse "yyyy-MM-dd HH:mm:ss" with joda time
		               DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
		              // Pattern is year-month-day, one space, then hour:minute:second, read as
		              // UTC; one hour is then taken off, so 20:00:00 in the feed counts as 19:00
		              // UTC.
		              b.append(ISODateTimeFormat.yearMonthDay());
		              b.appendLiteral(" ");
		              b.append(ISODateTimeFormat.hourMinuteSecond());
		              DateTime StartTime2 = b.toFormatter().withZoneUTC().parseDateTime(StartTime1).minusHours(1);
		               	
					// get current date
					
					new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
					// today ends up as the current time either way: the Date from
					// Calendar.getInstance replaces the one made just before.
					Date today = new Date();
					
				 	Calendar calendar = Calendar.getInstance();
					Date todayDate = calendar.getTime();
					today=todayDate;
					
					DateTime aDate = new DateTime(today);
				    DateTime anotherDate = new DateTime(StartTime2);
				    // Days are whole days toward zero; hours and minutes keep only the remainder
				    // after %. Example: a start 2 days 5 h 7 min ahead gives 53 h and 3187 min in
				    // total, so 2, 53 % 24 = 5 and 3187 % 60 = 7. For a past start all three are
				    // zero or negative, since Java's % keeps the sign.
				    int duration = Days.daysBetween(aDate, anotherDate).getDays();
					int duration2 = Hours.hoursBetween(aDate, anotherDate).getHours()%24;
					int duration3 = Minutes.minutesBetween(aDate, anotherDate).getMinutes()%60;
					String days;
					String hours;
					String minutes;
			    	// Pads days to two digits: 2 gives "02" and 12 stays "12", but 0 stays "0". A
			    	// negative count leaves days2 unchanged, which never shows, as a past start
			    	// adds no row.
			    	if(duration < 10){
					    if(duration == 0) 
					{
					
						days2 = Integer.toString(duration);
					}
					else if(duration > 0)
					{
					days = Integer.toString(duration);
					days2="0"+days;
					}

					}

					else if(duration > 9)
							{
					days2 = Integer.toString(duration);
					}
					
					// For any row that is kept this is 0 to 23; 5 gives "05" and 0 gives "0".
					if(duration2 < 10){
					    if(duration2 == 0) 
					{
					
						hours2= Integer.toString(duration2);
					}
					else if(duration2 > 0)
					{
							hours = Integer.toString(duration2);
							hours2="0"+hours;
					}

					}

					else if(duration2 > 9)
							{
							hours2= Integer.toString(duration2);
					}
					// Only a minute remainder of 1 to 59, or 0 for a start whole hours ahead,
					// reaches the list. A start already past (which gives a negative remainder)
					// adds nothing for this tournament.
					if(duration3 < 10){
					// A zero remainder alone could mean a start exactly whole hours ahead or
					// behind, so isAfterNow decides; values 1 to 9 become "01" to "09" and 0
					// becomes "00".
					if(duration3 > 0 || duration3 == 0 && anotherDate.isAfterNow()) 
					{
					String minutes2 = Integer.toString(duration3);
					minutes="0"+minutes2;

					// Example text: " In 02 Days 05 Hours 07 Minutes". The sort below orders rows
					// by this string.
					map.put(KEY_STARTGAME,
							" In"+" " +days2 +" "+ "Days" +" "+hours2 +" "+"Hours"+" " +minutes+ " " + "Minutes");
				
					// Float.valueOf only boxes the float fields here; the numbers are unchanged.
					float maxFilter = Float.valueOf(filter1);						
					float minFilter = Float.valueOf(filter);
					// A Buyin text that is not a number left the tournament out above.
					float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));						
			
					// Kept when filter < buyIn < filter1, or when buyIn equals filter exactly, so
					// the range runs from filter up to but not including filter1. With 0.01 to
					// 5.01, 5.00 passes and 5.01 does not; with 0 to 0 only a buy-in of exactly 0
					// passes.
					if(maxFilter > buyIn && minFilter < buyIn){
						
					    rows.add(map); 
					        
					        
						}	
							else if (buyIn == minFilter)
							{
								rows.add(map); 
							}
							
					}
					}

					else if(duration3 > 9)
							{
					// Minutes 10 to 59 need no padding; the range test below is the same as in the
					// branch above.
					String minutes2 = Integer.toString(duration3);

					map.put(KEY_STARTGAME,
							" In"+" " +days2 +" "+ "Days" +" "+hours2 +" "+"Hours"+" " +minutes2+ " " + "Minutes");

					float maxFilter = Float.valueOf(filter1);						
					float minFilter = Float.valueOf(filter);
								float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));						
						
								if(maxFilter > buyIn && minFilter < buyIn){
									
								    rows.add(map); 
								        
								        
									}	
										else if (buyIn == minFilter)
										{
											rows.add(map); 
										}
										
										
									
        }
			 		}
		          			          
        // Orders by countdown text, not by time. This matches time order while days stay under
        // 100: "0 " sorts before "01" because a space comes before any digit, hours behave the
        // same way, and minutes always have two digits.
        Collections.sort(rows, new Comparator<Map<String, String>>() {
    	@Override
        public int compare(Map<String, String> o1, Map<String, String> o2) {
            String start1 = o1.get(KEY_STARTGAME);
            String start2 = o2.get(KEY_STARTGAME);

            // Every kept row got a countdown before it was added, so start1 is not null for rows
            // built above.
            if (start1 == null)
                return -1;
            	else
            		return start1.compareTo(start2);
      }
    });
            			
            
        }
	         else {
	             // A Toast must be shown from the UI thread, hence the post.
	             runOnUiThread(new Runnable() {
	                 public void run() {
	                     Toast.makeText(TitanPokerParsingActivity.this, "No connection..",Toast.LENGTH_LONG).show();	
	                 }
	             });
			   
			  }
			// onPostExecute does not use the result beyond passing it to super.
			return 1;
		   }
	   		/**
	   		 * Runs on the UI thread, so this is the only place rows reach menuItems. The adapter
	   		 * is set again because Dialog detached it before the load, and appending relies on
	   		 * Dialog having emptied the list.
	   		 */
	   		@Override
	  		protected void onPostExecute(Integer result) {
			
	    		menuItems.addAll(rows);
	    		setListAdapter(adapter);
	    		progressDialog.dismiss();
			 	
			 	super.onPostExecute(result);
	    
		   }
	}
	
	// check for connection 
	private Boolean isOnline() {
        // True only when an active network exists and reports connected; whether the feed host
        // answers is not checked here.
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
	// go back to main menu with back button
			public boolean onKeyDown(int keyCode, KeyEvent event) {
	             // Back opens PokerFreerollActivity and finishes this screen; the key is then
	             // still passed on to the default handling.
	             if (keyCode == KeyEvent.KEYCODE_BACK) {
	                
				 Intent intent = new Intent(TitanPokerParsingActivity.this, PokerFreerollActivity.class);
					    startActivity(intent);
					    finish();
				
	             }
	             return super.onKeyDown(keyCode, event);
	           }
		
		
			/**
			 * The menu is inflated from the resource named filter in the layout folder; returning
			 * true lets it be shown.
			 */
			public boolean onCreateOptionsMenu(Menu menu) {
				MenuInflater inflater = getMenuInflater();
			    inflater.inflate(R.layout.filter, menu);
			   
			    return true;
			}
			
			public boolean onOptionsItemSelected(MenuItem item)
			{
			    // Only the cat item is handled here; any other item goes to the default handling.
			    switch (item.getItemId()) {
			    
				case R.id.cat:
				openSearchDialog();
					    return true;
			    default:
			    return super.onOptionsItemSelected(item);
			}
			}
			
			private void openSearchDialog()
			{
				
			// Each list position is passed unchanged to Dialog, so the order of the searchcat
			// entries must match the FILTER_ values.
			new AlertDialog.Builder(TitanPokerParsingActivity.this)
			.setIcon(R.drawable.searchmenu)
			.setTitle(R.string.searchcat)
			.setItems(R.array.searchcat, new DialogInterface.OnClickListener()
			{
			public void onClick(DialogInterface dialoginterface, int i) {
						Dialog(i);
						}
				}).show();
			
			}
			
			 /**
			  * Every handled case follows the same order: set the range, show a new progress
			  * dialog, detach the adapter and empty menuItems, then start a fresh task. The clear
			  * is needed because onPostExecute appends, so old rows would otherwise stay.
			  */
			 protected void Dialog(int i)
		            {
		           
		               switch (i){
		               

			    				
		               case FILTER_AA:
		          		    // 0 up to 5000, the same range as the first load.
		          		    filter = Float.valueOf("0");
		          		    filter1 = Float.valueOf("5000");
		          		    progressDialog = ProgressDialog.show(TitanPokerParsingActivity.this,"Getting data", "Loading...");	
		          		    setListAdapter(null);
			          		menuItems.clear();	
			          		((SimpleAdapter)adapter).notifyDataSetChanged();
		               		new GetDataTask().execute();
		          		    break;		               
		                    
		    
		               case FILTER_GI:
		          		    // With both bounds 0 only the equality test can pass, so only buy-ins
		          		    // of exactly 0 are kept.
		          		    filter = Float.valueOf("0");
		          		    filter1 = Float.valueOf("0");
		          		    progressDialog = ProgressDialog.show(TitanPokerParsingActivity.this,"Getting data", "Loading...");	
		          		    setListAdapter(null);
			          		menuItems.clear();	
			          		((SimpleAdapter)adapter).notifyDataSetChanged();
		               		new GetDataTask().execute();
		          		    break;		               
		                    
			     		               case FILTER_AL:
		          		    // 0.01 up to, not including, 5.01.
		          		    filter = Float.valueOf("0.01");
		          		    filter1 = Float.valueOf("5.01");
		          		    progressDialog = ProgressDialog.show(TitanPokerParsingActivity.this,"Getting data", "Loading...");	
		          		    setListAdapter(null);
			          		menuItems.clear();	
			          		((SimpleAdapter)adapter).notifyDataSetChanged();
		               		new GetDataTask().execute();
		          		    break;		               
		                    
			               case FILTER_BU:
		          		    // 4.99, passing by equality, up to but not including 10.01.
		          		    filter = Float.valueOf("4.99");
		          		    filter1 = Float.valueOf("10.01");
		          		    progressDialog = ProgressDialog.show(TitanPokerParsingActivity.this,"Getting data", "Loading...");	
		          		    setListAdapter(null);
			          		menuItems.clear();	
			          		((SimpleAdapter)adapter).notifyDataSetChanged();
		               		new GetDataTask().execute();
		          		    break;		               
		                    
			               case FILTER_ET:
		          		    // 10.01, passing by equality, up to but not including 20.01.
		          		    filter = Float.valueOf("10.01");
		          		    filter1 = Float.valueOf("20.01");
		          		    progressDialog = ProgressDialog.show(TitanPokerParsingActivity.this,"Getting data", "Loading...");	
		          		    setListAdapter(null);
			          		menuItems.clear();	
			          		((SimpleAdapter)adapter).notifyDataSetChanged();
		               		new GetDataTask().execute();
		          		    break;		               
		                    
			               case FILTER_RE:
		          		    // 20 up to, not including, 50.01.
		          		    filter = Float.valueOf("20");
		          		    filter1 = Float.valueOf("50.01");
		          		    progressDialog = ProgressDialog.show(TitanPokerParsingActivity.this,"Getting data", "Loading...");	
		          		    setListAdapter(null);
			          		menuItems.clear();	
			          		((SimpleAdapter)adapter).notifyDataSetChanged();
		               		new GetDataTask().execute();
		          		    break;		               
		                    
			               case FILTER_CU:
		          		    // 50 up to, not including, 100.01.
		          		    filter = Float.valueOf("50");
		          		    filter1 = Float.valueOf("100.01");
		          		    progressDialog = ProgressDialog.show(TitanPokerParsingActivity.this,"Getting data", "Loading...");	
		          		    setListAdapter(null);
			          		menuItems.clear();	
			          		((SimpleAdapter)adapter).notifyDataSetChanged();
		               		new GetDataTask().execute();
		          		    break;		               
		                    
			               case FILTER_SP:
		          		    // 100.01 up to, not including, 5000.
		          		    filter = Float.valueOf("100.01");
		          		    filter1 = Float.valueOf("5000");
		          		    progressDialog = ProgressDialog.show(TitanPokerParsingActivity.this,"Getting data", "Loading...");	
		          		    setListAdapter(null);
			          		menuItems.clear();	
			          		((SimpleAdapter)adapter).notifyDataSetChanged();
		               		new GetDataTask().execute();
		          		    break;		               
		                    
			  
		              // Positions 8 and above, FILTER_MI onward, start no load and leave the list
		              // as it is.
		              default:
		                   break;
		                    
		               }
		               
		                

		            }

	}
