/*
 * Fetches the PokerStars tournament XML feed synchronously while the activity is created, turns
 * each tournament element into a map of display strings and shows them as list rows through a
 * SimpleAdapter. Tapping a row rebuilds a summary from that row's text views and stores it in the
 * Share and shareTwitter fields. An options dialog then reads those fields to add a calendar event
 * or share through Facebook, Twitter or the system chooser, but only when a network connection is
 * active. If the feed text or its DOM is null, a Server Error dialog sends the user back to
 * PokerFreerollActivity, and the back key does the same.
 */
package xml;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import poker.freeroll.agenda.GlobalVars;
import poker.freeroll.agenda.PokerFreerollActivity;
import poker.freeroll.agenda.facebook;

import twitter.AndroidTwitterSample;

public class PokerStarsParsingActivity extends ListActivity {
	// All static variables
  	static final String URL = "http://www.pokerstars.com/datafeed/tournaments/all.xml";
    // XML node keys
    static final String KEY_ITEM = "tournament"; // parent node
    /**
     * Each key is used twice: as the tag name that parser.getValue looks up under a tournament
     * element, and as the map key the adapter binds to a row view.
     */
    static final String KEY_ID = "id";
    static final String KEY_NAME = "name";
    static final String KEY_GAME = "game";
    static final String KEY_MAXPLAYERS = "MaximumPlayers";
    static final String KEY_LIMIT = "limit";
    static final String KEY_STATUS = "status";
    static final String KEY_PLAYERS = "players";
    static final String KEY_PRIZE = "prize";
    static final String KEY_TIMESTART = "StartGameRelative";
    static final String KEY_BUYIN = "buy_in_fee";
    /**
     * The value read under this tag is not shown as is; it is replaced in the map by a countdown
     * string computed from the current time.
     */
    static final String KEY_STARTGAME = "start_date";
    static final String KEY_TID = "tournament id";
    
    /**
     * Share and shareTwitter are written on every row click and read later by the options dialog,
     * so they always hold the text of the most recently tapped row.
     */
    private String Share,shareTwitter,Version;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Window features must be requested before setContentView, so this call has to stay first;
    	// the custom title layout is applied once the content is set.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.pokerstars);
     	  // Set title bar
        getWindow().setFeatureInt (Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
        super.onCreate(savedInstanceState);
        // Allow network access on the main thread
        if (android.os.Build.VERSION.SDK_INT > 10) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy); 
             }
        // One map per displayed row; the adapter reads values by key from these maps.
        ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
       
        XMLParser parser = new XMLParser();
        String xml = parser.getXmlFromUrl(URL); // getting XML from URL
        Document doc = parser.getDomElement(xml); // getting DOM element
        // Both the raw text and the parsed document must exist; otherwise the else branch shows
        // the Server Error dialog instead of a list.
        if(xml != null && doc != null){
        NodeList nl = doc.getElementsByTagName(KEY_ITEM);
        // Iterates every element named tournament anywhere in the document, in document order,
        // which is also the row order.
        for (int i = 0; i < nl.getLength(); i++) {
            Node item = nl.item(i);
            NodeList properties = item.getChildNodes();
            // The loop body runs at most once because of the break below, and a tournament element
            // with no child nodes adds no row at all.
            for (int j = 0; j < properties.getLength(); j++) {
                HashMap<String, String> map = new HashMap<String, String>();
                // The cast uses the tournament node itself, so each getValue call searches beneath
                // that tournament element.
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
                // Kept as raw text because the countdown below is computed from it rather than
                // stored directly.
                String dateStart = parser.getValue(e, KEY_STARTGAME); 
                
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                Date startDate = new Date();
                
                // The countdown is measured from this moment, so it is fixed when the list is
                // built and does not update while the activity stays open.
                Date currentDate = Calendar.getInstance().getTime();
               
                        try {
                            startDate = formatter.parse(KEY_STARTGAME);
                        } catch (ParseException e1) {
                            System.out.println("Parser Exception");
                        }
                        DateTime currentDateTime = new DateTime(currentDate);
                        // Joda parses the feed's date text into the end point of the countdown.
                        DateTime endDate = new DateTime(dateStart);
                       // Days are whole days, truncated. For a start 1 day 3 hours 25 minutes
                       // away, days is 1, the hour difference is 27 and the minute difference is
                       // 1645.
                       int days = Days.daysBetween(currentDateTime, endDate).getDays();
                       int hours = Hours.hoursBetween(currentDateTime, endDate).getHours();
                       // Keeps only the hours left after whole days. With 27 total hours, 27 % 24
                       // gives 3.
                       hours = hours % 24;
                       int Mins = Minutes.minutesBetween(currentDateTime, endDate).getMinutes();
                       // Keeps only the minutes left after whole hours. With 1645 total minutes,
                       // 1645 % 60 gives 25. For a start already past, Java's remainder keeps the
                       // negative sign, so 30 minutes ago gives -30.
                       Mins = Mins % 60;
                       // Gives " In 1 Days 3 Hours 25 Minutes" for the example above.
                       String countdown = " In "+ days +" Days " + hours +" Hours "+ Mins + " Minutes";
                        map.put(KEY_STARTGAME, countdown);
                            
                
                           // adding HashList to ArrayList
                menuItems.add(map);   
                // one row a tournament: its values come from the tournament element, not from
                // each of its child nodes
                break;
            }
        }
        // Adding menuItems to ListView 
        ListAdapter adapter = new SimpleAdapter(this, menuItems, R.layout.pokerstarslist,
                new String[] { KEY_NAME, KEY_GAME, KEY_LIMIT, KEY_PLAYERS, KEY_MAXPLAYERS, KEY_TID, KEY_STATUS, KEY_BUYIN, KEY_PRIZE, KEY_STARTGAME, KEY_TIMESTART }, new int[] {
                        R.id.Name, R.id.Gametype, R.id.Limit, R.id.Players, R.id.Maxplayers, R.id.Id, R.id.Status,
                        R.id.Buyin, R.id.Prize, R.id.Startgame, R.id.Timestart});
     
        // Keys and view ids pair up by position: both arrays hold 11 entries, KEY_TID fills
        // R.id.Id, and KEY_ID is stored in each map but never shown.
        setListAdapter(adapter);
        
     // show tournament details when an item is clicked
 		ListView lv = getListView();
         	// The handler reads the tapped row's text views rather than menuItems, so it sees
         	// exactly what the adapter displayed, including the countdown.
         	lv.setOnItemClickListener(new OnItemClickListener() { 
        	public void onItemClick(AdapterView<?> parent, View view,
                    final int position, long id) {
                // getting values from selected ListItem
                String Name = ((TextView) view.findViewById(R.id.Name)).getText().toString();
                String GameType = ((TextView) view.findViewById(R.id.Gametype)).getText().toString();
                String Limit = ((TextView) view.findViewById(R.id.Limit)).getText().toString();
                String Players = ((TextView) view.findViewById(R.id.Players)).getText().toString();
                String Maxplayers = ((TextView) view.findViewById(R.id.Maxplayers)).getText().toString();
                String Id = ((TextView) view.findViewById(R.id.Id)).getText().toString();
                String Status = ((TextView) view.findViewById(R.id.Status)).getText().toString();
                String Buyin = ((TextView) view.findViewById(R.id.Buyin)).getText().toString();
                String Prize = ((TextView) view.findViewById(R.id.Prize)).getText().toString();
                String Startgame = ((TextView) view.findViewById(R.id.Startgame)).getText().toString();
                String Timestart = ((TextView) view.findViewById(R.id.Timestart)).getText().toString();
                
               // "Start Time" shows the countdown from the start_date column, and "Starts in"
               // shows the StartGameRelative value.
               AlertDialog.Builder alertDialog = new AlertDialog.Builder(PokerStarsParsingActivity.this);
               alertDialog.setTitle(Name + "");
               String Question = "Share Tournament ?";
               String Room = "Room: PokerStars";
               String Starttime = "Start Time: " +Startgame;
               String Timestarts = "Starts in: "+ Timestart;
               String Prizes = "Prize Pool: " + Prize;
               String Gametype = "Game Type: " + GameType;
               String Buyins = "BuyIn: " + Buyin;
                  // Showing Alert Message
               alertDialog.setMessage(Question + "\n" + Room + "\n" + Name + "\n"+ Starttime + "\n" +Timestarts + "\n" + Gametype + "\n"+ Buyins);
               // Shared text for reminders, Facebook and the chooser. It omits the question line
               // that only the dialog shows.
               Share = Room + "\n" + Name + "\n"+ Starttime + "\n" +Timestarts + "\n" + Gametype + "\n"+ Buyins;
               // The Twitter text also leaves out the "Starts in" line.
               shareTwitter = Room + "\n" + Name + "\n"+ Starttime + "\n" + Gametype + "\n"+ Buyins;;
               alertDialog.setIcon(R.drawable.agenda32);
               alertDialog.setNeutralButton("Options",
                     new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int whichButton) {
                           // The positions in this array are the item indices tested below: 0
                           // reminder, 1 Facebook, 2 Twitter, 3 Other.
                           final CharSequence[] items = {"Add to Reminder", "Facebook", "Twitter", "Other"};
                 		    // Creating and Building the Dialog 
                 		    AlertDialog.Builder builder = new AlertDialog.Builder(PokerStarsParsingActivity.this);
                 		    builder.setTitle("Share on");
                 		    builder.setItems(items, new DialogInterface.OnClickListener() {
                 		        public void onClick(DialogInterface dialog, int item) {
                 		        	// Every option, including the calendar reminder, is blocked
                 		        	// without an active, available and connected network; in that
                 		        	// case only the No Internet Connection dialog appears.
                 		        	ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    				if(conMgr.getActiveNetworkInfo() != null
                    				        && conMgr.getActiveNetworkInfo().isAvailable()
                    				        && conMgr.getActiveNetworkInfo().isConnected()){
                                        // This is a separate if rather than part of the else-if
                                        // chain, but item holds a single value, so exactly one
                                        // branch runs.
                                        if(item == 0){
                                         // Setting new calendar event
                                        	Calendar cal = Calendar.getInstance();
                                        	Intent intent = new Intent(Intent.ACTION_EDIT);
                                        	intent.setType("vnd.android.cursor.item/event");
                                        	// The event begins at the moment of the tap, not at
                                        	// the tournament start.
                                        	intent.putExtra("beginTime", cal.getTimeInMillis());
                                        	intent.putExtra("allDay", false);
                                        	intent.putExtra("description", "Poker Tournament");
                                        	// The end time is one hour later: 60*60*1000 is
                                        	// 3,600,000 milliseconds.
                                        	intent.putExtra("endTime", cal.getTimeInMillis()+60*60*1000);
                                        	intent.putExtra("title",Share + "");
                                        	startActivity(intent);
                                   }

                 		            if (item == 1) {
                 		            	Intent intent = new Intent(PokerStarsParsingActivity.this, facebook.class);
                 		            	// The text is placed in GlobalVars before the Facebook
                 		            	// activity starts, since the intent itself carries no
                 		            	// extras.
                 		            	GlobalVars.setVar(Share); 
                 		                startActivity(intent);
                 		            } else if (item == 2) {
                 		            	   // Twitter gets the shorter shareTwitter text through
                 		            	   // the same GlobalVars hand-off.
                 		            	   final Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
                                           GlobalVars.setVar(shareTwitter);
                                           startActivity(i);
                                           
                 		            }
                 		            else if (item == 3) {
                 		            	 // startActivity throws if no app can handle the intent;
                 		            	 // the catch turns that into a "No handler" toast instead
                 		            	 // of a crash.
                 		            	 try {
                                             final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

                                             shareIntent.setType("text/plain");
                                             shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                                                             "Sharing Tournament");
                                             // The body is the Share text followed by the store
                                             // link for this app.
                                             shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, " " + Share + "  " + "https://market.android.com/details?id=poker.freeroll.agenda");
                                             startActivity(Intent.createChooser(shareIntent,
                                                             "Share Poker Freeroll Agenda"));
                                     } catch (final Exception e) {
                                             Toast.makeText(
                                                             PokerStarsParsingActivity.this,
                                                             "No handler",
                                                             Toast.LENGTH_LONG).show();
                                     }
                 		            }
                 		    }	else {
           						  
           					        // Shown when the connectivity check fails; Ok only closes it
           					        // and leaves the list in place.
           					        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
           					        		PokerStarsParsingActivity.this);
              					 
              				        // Setting Dialog Title
              				        alertDialog.setTitle("No Internet Connection");
              				 
              				 
              				        // Setting Icon to Dialog
              				        alertDialog.setIcon(R.drawable.info32);
              				        // On pressing Ok button
              				        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
              				            public void onClick(DialogInterface dialog,int which) {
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
        } else {
        	// Reached when the feed text or its DOM is null; no adapter or click listener is
        	// installed on this path.
        	AlertDialog.Builder alertDialog = new AlertDialog.Builder(
        			PokerStarsParsingActivity.this);
	 
	        // Setting Dialog Title
	        alertDialog.setTitle("Server Error");
	 
	 
	        // Setting Icon to Dialog
	        alertDialog.setIcon(R.drawable.info32);
	        // On pressing Ok button
	        alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
	        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog,int which) {
	               dialog.cancel();
	               // The activity finishes and the main activity is started, so the user cannot
	               // return to an empty feed screen.
	               finish();
	               Intent intent = new Intent(PokerStarsParsingActivity.this, PokerFreerollActivity.class);
	                startActivity(intent);
		            }
	        });
	        // Showing Alert Message
	        alertDialog.show();
        }
    }
    
//back button
 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
     // Back goes explicitly to PokerFreerollActivity and finishes this one, rather than relying
     // only on the back stack.
     if (keyCode == KeyEvent.KEYCODE_BACK) {
         Intent intent = new Intent(this, PokerFreerollActivity.class);
        startActivity(intent);
        finish();
     } 
     // The event is still passed to the superclass afterwards, so the default back handling also
     // runs.
     return super.onKeyDown(keyCode, event);
 }

}
