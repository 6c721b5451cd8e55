/*
 * Downloads a tournament XML feed on a background task, turns each tournament element into a map
 * of display strings and shows the maps in a list, with the start time rewritten as a countdown.
 * onCreate creates the empty row list and its adapter, shows a progress dialog and starts the
 * task; the task fills the list and onPostExecute attaches the adapter and dismisses the dialog.
 * Rows whose start cannot be parsed or is already past are left out. Tapping a row builds a share
 * text from the row's visible fields and offers a calendar entry, Facebook, Twitter or a generic
 * share.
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
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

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
public class H24PokerParsingActivity extends ListActivity {	
	// All static variables
    static final String URL = "https://www.24hpoker.com/xmlFeeds.aspx?type=PokerTournaments";
    // XML node keys
    static final String KEY_ITEM = "tournament"; // parent node
    /**
     * Each key is used both as the XML tag read from a tournament element and as the map key the
     * adapter binds to a row view.
     */
    static final String KEY_NAME = "tournament-name";
    static final String KEY_ID = "id";
    
    static final String KEY_MAXPLAYERS = "MaximumPlayers";
    static final String KEY_LIMIT = "limit";
    static final String KEY_GAME = "game";
    /**
     * Stored as read from the feed; the countdown shown to the user is derived from KEY_STARTGAME
     * instead.
     */
    static final String KEY_TIMESTART = "StartGameRelative";
    static final String KEY_STARTGAME = "starttime";
    static final String KEY_PLAYERS = "Players";
    static final String KEY_BUYIN = "buy-in";
    static final String KEY_PRIZE = "prize-pool";
    static final String KEY_STATUS = "Status";
    /**
     * Differs from KEY_ID only in case, so each row map holds both values under separate keys; the
     * adapter binds only KEY_ID.
     */
    static final String KEY_TID = "Id";    
    
    /**
     * Set on every row tap and read later by the share choices; Share feeds the calendar title,
     * Facebook and the generic share, and Share1 (the same text) feeds Twitter.
     */
    private String Share;
    private String Share1;
    public ListAdapter adapter;
    /**
     * Filled by the background task and bound to the list only when the task finishes.
     */
    public  ArrayList<HashMap<String, String>> menuItems;
	public ProgressDialog progressDialog;
	
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	// Must come before setContentView, while setFeatureInt below must come after it, or the
    	// custom title bar is not applied.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

    	setContentView(R.layout.h24poker);
    	
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
    	
        super.onCreate(savedInstanceState);
        
        // From API 11 onward this thread policy permits every operation, network access included,
        // on the main thread.
        if (Build.VERSION.SDK_INT > 10) {
  	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
  	        StrictMode.setThreadPolicy(policy);
  	      }
         
        // Hashmap for ListView
        menuItems = new ArrayList<HashMap<String, String>>();
        
 	   	// Dismissed in onPostExecute, which runs whether the task returns 1 or null.
 	   	progressDialog = ProgressDialog.show(this,   "Getting data", "Loading...");
 	   
 	   	// The adapter built next wraps the same, still empty, menuItems list, so rows added by the
 	   	// task show once the adapter is attached.
 	   	new GetDataTask().execute();
  
     //Keys used in Hashmap
        
         adapter = new SimpleAdapter(H24PokerParsingActivity.this, menuItems,R.layout.h24pokerlist,
               new String[] { KEY_NAME, KEY_GAME,KEY_LIMIT,
                 KEY_PLAYERS,KEY_MAXPLAYERS,KEY_ID,KEY_STATUS,KEY_BUYIN,KEY_PRIZE,KEY_STARTGAME,KEY_TIMESTART }, 
               new int[] {R.id.Name,R.id.Gametype,
        		 R.id.Limit,R.id.Players,R.id.Maxplayers,R.id.Id,R.id.Status,R.id.Buyin,R.id.Prize,R.id.Startgame,R.id.Timestart });
        

		 ListView lv = getListView();
       
        
       //OnItemClick dialog box
       
       lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				// Values come from the tapped row's TextViews, not from menuItems, so Startgame
				// holds the countdown label written by the task.
				String Name = ((TextView)view.findViewById(R.id.Name)).getText().toString();
				String GameType = ((TextView)view.findViewById(R.id.Gametype)).getText().toString();
				String Buyin = ((TextView)view.findViewById(R.id.Buyin)).getText().toString();
				String Prize = ((TextView)view.findViewById(R.id.Prize)).getText().toString();
				String Startgame = ((TextView)view.findViewById(R.id.Startgame)).getText().toString();
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(H24PokerParsingActivity.this);
	            	alertDialog.setTitle(""+ Name);
	            String Ask = "Share Tournament ?";
	            String Room = "Room: H24 Poker";
	            String Name1 = ""+ Name;
	            String StartTime = "Start Time: " + Startgame; 
	    		String GameType1 = "Game Type: " + GameType;
	    		String BuyIn="BuyIn: "+ Buyin;
	            alertDialog.setMessage(Ask+"\n"+ Room +"\n"+ Name1+"\n"+ StartTime +"\n"+ GameType1+"\n"+ BuyIn);  
	            // Share text repeats the dialog message without the question line.
	            Share = Room +"\n"+ Name1+"\n"+ StartTime +"\n"+ GameType1+"\n"+ BuyIn;
	            Share1 = Room +"\n"+ Name1+"\n"+ StartTime +"\n"+ GameType1+"\n"+ BuyIn;
          	    alertDialog.setIcon(R.drawable.agenda32);
          		alertDialog.setNeutralButton("Options",
				 new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						    
						// The index of each entry decides the branch taken below: 0 calendar, 1
						// Facebook, 2 Twitter, 3 generic share.
						CharSequence[] items = {"Add to Reminder","Facebook", "Twitter","Other"};
					       
						    AlertDialog.Builder builder = new AlertDialog.Builder(H24PokerParsingActivity.this);
						    builder.setTitle("Share on");
						    builder.setItems(items, new DialogInterface.OnClickListener() {
						         public void onClick(DialogInterface dialog, int item) {
						        	 
						        	 
									    // Check for internet connection
									    ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
									    // Checked at tap time, so every choice, including the
									    // calendar entry, needs an active connected network;
									    // otherwise the No Internet Connection dialog is shown.
									    if ((conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()))
									    {
						        	 if (item==0){
						        		 
						        		 Calendar cal = Calendar.getInstance();
						        		 Intent intent = new Intent(Intent.ACTION_EDIT);
						        		 intent.setType("vnd.android.cursor.item/event");
						        		 intent.putExtra("beginTime", cal.getTimeInMillis());
						        		 intent.putExtra("allDay", false);
						        		 intent.putExtra("description", "Poker Tournament");
						        		 // The event begins at the current time, not at the
						        		 // tournament start, and lasts one hour: 1000*60*60 =
						        		 // 3,600,000 ms.
						        		 intent.putExtra("endTime", cal.getTimeInMillis()+1000*60*60);
						        		 intent.putExtra("title", Share+"");
						        		 startActivity(intent);

						        		 }
											
											if (item==1){
												
												Intent i = new Intent(H24PokerParsingActivity.this,facebook.class);
												// Share is handed to the Facebook screen through
												// GlobalVars, not as an intent extra.
												GlobalVars.setVar(Share);
												 startActivity(i);
												
											}
											else if (item==2){
												
												Intent i1 = new Intent(getApplicationContext(), AndroidTwitterSample.class);
												 GlobalVars.setVar(Share1);
												 startActivity(i1);
											} 
											
											else if (item==3){
												try {
													Intent shareIntent = new Intent(Intent.ACTION_SEND);
													shareIntent.setType("text/plain");
													shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing Tournament");
													// The store link is appended after the tournament
													// text.
													shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, " "+Share+"  "+"https://market.android.com/details?id=poker.freeroll.agenda");
													startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
										    	    } catch(Exception e) {
											    	  	// Any exception thrown while starting the chooser
											    	  	// ends here and is reported as a toast.
											    	  	Toast.makeText(H24PokerParsingActivity.this, "No handler",Toast.LENGTH_LONG).show();
											    	    }
												
											}
											
										  
									}else{
										
										 AlertDialog.Builder alertDialog = new AlertDialog.Builder(H24PokerParsingActivity.this);
										 
										 alertDialog.setTitle("No Internet Connection");
										 
										 alertDialog.setIcon(R.drawable.info32);
										
										 // setting OK Button
										 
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
    
    // Check for internet connection
    private Boolean isOnline() {
  	    // Returns true only when an active network exists and reports itself connected.
  	    ConnectivityManager cm =
  	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
  	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
  	    if (netInfo != null && netInfo.isConnected()) {
  	        return true;
  	        } else {
  	        return false;
  	        }
  		}
    
    /**
     * Runs the download and parsing off the main thread and hands the filled list to the UI in
     * onPostExecute; the Integer result is not read.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Integer> {

    	
    	  protected Integer doInBackground(Void... params) 
    	  {
    		  try 
    		  {
    	        // Fixed two-second pause before any network work, so the progress dialog stays up
    	        // at least that long.
    	        Thread.sleep(2000);
    	      } catch (InterruptedException e) 
    	      {
    	        e.printStackTrace();
    	      }
    		// Check for internet connection
 		    if (isOnline()){
        // XMLParser class object
        XMLParser parser = new XMLParser();
 
        // getting XML from URL
        String xml = parser.getXmlFromUrl(URL);
 
        // A null xml or DOM leads to the Server Error dialog and no rows.
        Document doc = parser.getDomElement(xml); // Getting DOM element
        if(xml==null||doc==null){
        	// dialogs must be shown on the UI thread
        	runOnUiThread(new Runnable() {
        		public void run() {
        			AlertDialog.Builder alertDialog = new AlertDialog.Builder(H24PokerParsingActivity.this);
        			alertDialog.setTitle("Server Error");
        			alertDialog.setIcon(R.drawable.info32);
        			alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
        			alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog, int which) {
        					dialog.cancel();
        					// Ok closes this screen and opens the main activity.
        					finish();
        					Intent intent = new Intent(H24PokerParsingActivity.this, PokerFreerollActivity.class);
        					startActivity(intent);
        				}
        			});
        			alertDialog.show();
        		}
        	});
        	// onPostExecute still runs after a null result, attaching the empty adapter and
        	// dismissing the progress dialog.
        	return null;
        }
 
        NodeList nl = doc.getElementsByTagName(KEY_ITEM);
        
     // looping through all tournament nodes
        
        for (int i = 0; i < nl.getLength(); i++) {
            // One new map per tournament element; it is added to menuItems only if its start
            // passes the checks below.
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
            map.put(KEY_STARTGAME, parser.getValue(e, KEY_STARTGAME));          
            map.put(KEY_TIMESTART, parser.getValue(e, KEY_TIMESTART));
            
            // Read again because the map's KEY_STARTGAME value is replaced by the countdown label
            // further down.
            String StartTime1 = parser.getValue(e, KEY_STARTGAME);
            

    	    // Expects a month without padding, a two-digit day, a four-digit year and 24-hour
    	    // time; parsing uses the default time zone.
    	    SimpleDateFormat sdf = new SimpleDateFormat("M-dd-yyyy HH:mm");

    	    Date StartTime2 = null;
            	try {
        			StartTime2 = sdf.parse(StartTime1);
        		} catch (Exception e1) {
        			e1.printStackTrace();
        			// a start that can't be read leaves the tournament out
        			continue;
        		}

    	    // Formats in the same default zone, so the wall-clock time is unchanged and only field
    	    // order and the added ":00" seconds differ.
    	    SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    	    String finalString = newFormat.format(StartTime2); 
    	    
    	    
         	   // Builds a Joda formatter matching that "yyyy-MM-dd HH:mm:ss" layout.
         	   DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
         	      b.append(ISODateTimeFormat.yearMonthDay());
         	      b.appendLiteral(" ");
         	      b.append(ISODateTimeFormat.hourMinuteSecond());
         	      DateTimeFormatter fmt = b.toFormatter().withZoneUTC();
         	      
         	      // feed time read as UTC, shifted back two hours
         	      DateTime StartTime3 = fmt.parseDateTime(finalString).minusHours(2);

                 	   Date today = Calendar.getInstance().getTime();

                 	   // Whole days come from daysBetween, while hours and minutes are remainders
                 	   // (% 24, % 60) of the total span. For a start 2 days 3 hours 5 minutes
                 	   // ahead, minutesBetween is 3065, giving days 2, hours 51 % 24 = 3 and
                 	   // minutes 3065 % 60 = 5.
                 	   int days = Days.daysBetween(new DateTime(today), new DateTime( StartTime3)).getDays();
            		   // For a start in the past these remainders are zero or negative, which the
            		   // checks below use to drop the row.
            		   int hours = Hours.hoursBetween(new DateTime(today), new DateTime( StartTime3)).getHours() % 24;
            		   int minutes = Minutes.minutesBetween(new DateTime(today), new DateTime( StartTime3)).getMinutes() % 60;
                      // only tournaments still ahead are listed
                      if(minutes < 10){
                          // A negative remainder, for a start already past, drops the row; 0 is
                          // kept for a start whole hours ahead. Single digits are zero-padded, 5
                          // becoming "05".
                          if(minutes > 0 || minutes == 0 && new DateTime( StartTime3).isAfterNow()){
                        		String minutes1 = "0" + minutes;
                                
                            	map.put(KEY_STARTGAME, " In " + days + " Days " + hours + " Hours "+ minutes1 +" Minutes");
                            	 // adding HashList to ArrayList
                               menuItems.add(map);
                          }
                      } else if(minutes > 9){
                            // Two-digit minutes need no padding; the example above would instead
                            // give " In 2 Days 3 Hours 05 Minutes" through the padded branch.
                            String minutes1 = "" + minutes;
                        	map.put(KEY_STARTGAME, " In " + days + " Days " + hours + " Hours "+ minutes1 +" Minutes");
                         // adding HashList to ArrayList
                            menuItems.add(map);
                      }
            }
            
        } else {
        	// Shown on the UI thread when isOnline fails; the task then returns 1 with no rows
        	// added.
        	runOnUiThread(new Runnable() {
        		public void run() {
        			Toast.makeText(H24PokerParsingActivity.this, "No connection..",Toast.LENGTH_LONG).show();
        		}
        	});
   	}
    		
    	// The same value is returned when rows were parsed and when there was no connection.
    	return 1;
    }
    	
    @Override
    
    protected void onPostExecute(Integer result) {
    		
    		// Attaching the adapter here, after doInBackground has finished adding to menuItems,
    		// shows all rows at once.
    		setListAdapter(adapter);
			progressDialog.dismiss();
    	   super.onPostExecute(result);

    	  }
   
    }
    
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
      // Back opens the main activity and finishes this one; super.onKeyDown is still called
      // afterwards.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        Intent intent = new Intent(this, PokerFreerollActivity.class);
        startActivity(intent);
        finish();
      }
      return super.onKeyDown(keyCode, event);
    }
	}
