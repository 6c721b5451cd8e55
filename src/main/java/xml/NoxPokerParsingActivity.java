/*
 * Shows upcoming tournaments from a remote XML feed as a filterable Android list. GetDataTask
 * downloads and parses the feed off the UI thread and turns each tournament element into a string
 * map keyed by its child tag names. It replaces the start time with a countdown, keeps rows whose
 * buy-in fits the band in filter and filter1, and sorts them. onPostExecute appends them to
 * menuItems, the list behind the SimpleAdapter. Dialog sets a new band, empties menuItems and
 * starts a fresh task. Tapping a row shows its details and offers a calendar entry or sharing.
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

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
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

/**
 * Fields are shared between the UI thread and GetDataTask: filter and filter1 are written on the
 * UI thread before each task starts, and menuItems is changed only on the UI thread.
 */
public class NoxPokerParsingActivity extends ListActivity {
	
	// All static variables
	static final String URL = "https://www.noxwin.com/xmlFeeds.aspx?type=PokerTournaments";
	// XML node keys
	
	static final String KEY_TID = "Id";
	static final String KEY_STATUS = "Status";
	/**
	 * Only this tag is used to find tournaments; every other key below names a child tag read from
	 * each tournament element and is also the map key the adapter binds by.
	 */
	static final String KEY_ITEM = "tournament"; // parent node
	static final String KEY_ID = "id";
	static final String KEY_NAME = "tournament-name";
	static final String KEY_GAME = "game";
	static final String KEY_LIMIT = "limit";
	static final String KEY_PLAYERS = "Players";
	static final String KEY_MAXPLAYERS = "MaximumPlayers";
	static final String KEY_PRIZE = "prize-pool";
	static final String KEY_BUYIN = "buy-in";
	/**
	 * Holds the raw feed start time only while parsing; for a row that is kept, the countdown text
	 * replaces it, and that text is also what the rows are sorted on.
	 */
	static final String KEY_STARTGAME = "starttime";
	static final String KEY_TIMESTART = "StartGameRelative";
	
	
	/**
	 * Lower buy-in bound; a row is kept when filter < buyIn < filter1 or when buyIn equals filter
	 * exactly.
	 */
	protected float filter; 
	/**
	 * Upper buy-in bound, never reached by a kept row; 5000 is the widest band any menu choice
	 * sets.
	 */
	protected float filter1;
	/**
	 * Shown before each GetDataTask run and dismissed in onPostExecute, which runs after both the
	 * success and the error path of doInBackground.
	 */
	public ProgressDialog progressDialog;
	String days2,hours2;
	/**
	 * Share and Share1 are rebuilt with the same text on every row tap, so the option handlers
	 * always send the details of the most recently tapped row.
	 */
	private String diff, StartTime, Share, Share1;
	private String myminutes;
	private EditText filterText = null;
	
	
	// constants
	public static final int FILTER_AA = 0;
	public static final int FILTER_GI = 1;
	public static final int FILTER_AL = 2;
	public static final int FILTER_BU = 3;
	public static final int FILTER_ET = 4;
	public static final int FILTER_RE = 5;
	public static final int FILTER_CU = 6;
	public static final int FILTER_SP = 7;
	public static final int FILTER_MI = 8;
	
	
	/**
	 * Dialog has cases only for FILTER_AA through FILTER_SP; a menu index equal to one of these
	 * later constants matches no case and changes nothing.
	 */
	public static final int FILTER_AG = 9;
	public static final int FILTER_TO = 10;
	public static final int FILTER_ST = 11;
	public static final int FILTER_EN = 12;
	
	
	// Array list to store menu items
	public ArrayList<HashMap<String, String>> menuItems;
	/**
	 * Created once in onCreate over menuItems; Dialog detaches it and onPostExecute attaches it
	 * again.
	 */
	public ListAdapter adapter;
	public ListAdapter adapter2;
	
	/**
	 * Written only by parseXmlFile; GetDataTask builds its own Document from a separate parser.
	 */
	Document dom;
	
	/**
	 * On any parser, SAX or I/O error the trace is printed and dom keeps its previous value, which
	 * is null if no parse has succeeded.
	 */
	private void parseXmlFile(){
		//get the factory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			//Using factory get an instance of document builder
			DocumentBuilder db = dbf.newDocumentBuilder();
			//parse using builder to get DOM representation of the XML file
			dom = db.parse("http://feeds.aced.com/upcoming_tournaments.xml");
			
		}catch(ParserConfigurationException pce) {
			pce.printStackTrace();
		}catch(SAXException se) {
			se.printStackTrace();
		}catch(IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	/**
	 * Takes the first descendant with the tag and returns its first child's node value; returns
	 * null when no such descendant exists.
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
	 * Calls getTextValue and returns a int value
	 * */
	private int getIntValue(Element ele, String tagName) {
		//in production application you should catch the exception
		return Integer.parseInt(getTextValue(ele,tagName));
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
  	    // A window feature has to be requested before setContentView, and setFeatureInt can only
  	    // be applied after the content view exists, which is why these three calls come in this
  	    // order.
  	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
  	    
    	setContentView(R.layout.noxpoker);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
    	
    	super.onCreate(savedInstanceState);
		
		// On API levels above 10 the thread policy is replaced by one that permits everything, so
		// network or disk work on the main thread raises no policy violation.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
        
		// Hashmap for ListView
		menuItems = new ArrayList<HashMap<String, String>>();
		
		// The first load runs with the same band as the "All" choice in Dialog: 0 up to 5000.
		progressDialog = ProgressDialog.show(NoxPokerParsingActivity.this, "Getting data", "Loading...");
		filter=Float.valueOf(0.00f);
		filter1=Float.valueOf(5000.00f);
		
		// The task is started before the adapter exists, but onPostExecute runs on the main thread
		// only after onCreate returns, so adapter is set by the time rows arrive.
		new GetDataTask().execute();
		
        // Each key in the first array fills the view id at the same position in the second, so
        // both arrays must stay the same length and in the same order; a key missing from a row's
        // map shows as empty text.
        adapter = new SimpleAdapter(this, menuItems,
                R.layout.noxpokerlist, 
                new String[] {
        		KEY_NAME, 
        		KEY_GAME, 
        		KEY_LIMIT, 
        		KEY_PLAYERS,
        		KEY_MAXPLAYERS,
        		KEY_TID,
        		KEY_STATUS,
        		KEY_BUYIN,
        		KEY_PRIZE,
        		KEY_STARTGAME,
        		KEY_TIMESTART}, 
        		
                new int[] { 
                		R.id.Name, 
                		R.id.Gametype, 
                		R.id.Limit, 
                		R.id.Players,
                		R.id.Maxplayers,
                		R.id.Id,
                		R.id.Status,
                		R.id.Buyin,
                		R.id.Prize,
                		R.id.Startgame,
                		R.id.Timestart, });
           
        setListAdapter(adapter);
        ((SimpleAdapter)adapter).notifyDataSetChanged();
        
        // Getting listview       
        ListView lv = getListView();
        // The handler reads the row's values back from its visible TextViews, so the start time it
        // shares is the countdown text, not the feed's timestamp.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	
            	// On selecting single ListItem
                TextView Name = (TextView) view.findViewById(R.id.Name);
                TextView GameType = (TextView) view.findViewById(R.id.Gametype);
                TextView Buyin = (TextView) view.findViewById(R.id.Buyin);
                TextView Startgame = (TextView) view.findViewById(R.id.Startgame);
                
                // get name, game type, buy-in, start time
                String Name_ = Name.getText().toString();
                String Game_ = GameType.getText().toString();
                String Buyin_ = Buyin.getText().toString();
                String Startgame_ = Startgame.getText().toString();
                
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(NoxPokerParsingActivity.this);
                alertDialog.setTitle("" + Name_);
               
	        // Setting Dialog Message
	        String alert = "Share Tournament ?";
	        String alert1 = "Room: NoxWin Poker";
	        String alert11 = "" + Name_;
	        String alert2 = "Start Time: " + Startgame_;
	        String alert4 = "Game Type: " + Game_;
	        String alert5 = "BuyIn: " + Buyin_;
	        alertDialog.setMessage("" + alert + "\n" + alert1 + "\n" + alert11 + "\n" + alert2 + "\n" + alert4 + "\n" + alert5);
	        
	        // Same lines as the dialog message minus the opening question; Share1 is identical and
	        // is the text handed to the second sharing target.
	        Share = "" + alert1 + "\n" + alert11 + "\n" + alert2 + "\n" + alert4 + "\n" + alert5;
	        Share1 = "" + alert1 + "\n" + alert11 + "\n" + alert2 + "\n" + alert4 + "\n" + alert5;
	        alertDialog.setIcon(R.drawable.agenda32);
	 
	        // On pressing Options button
			alertDialog.setNeutralButton("Options",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					
					// The position of each label is the item index tested below: 0 reminder, 1
					// facebook, 2 AndroidTwitterSample, 3 system share sheet.
					final CharSequence[] items = { "Add to Reminder" ,"Facebook" ,"Twitter" ,"Other" };
					AlertDialog.Builder builder = new AlertDialog.Builder(NoxPokerParsingActivity.this);
					builder.setTitle("Share on");
					builder.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// Every choice, including the calendar reminder, is refused while no
							// connected network is active; the else branch then shows the
							// no-connection dialog instead.
							ConnectivityManager conMgr = (ConnectivityManager) getSystemService
							(Context.CONNECTIVITY_SERVICE);
					        // Check Internet Connection
					        if ( conMgr.getActiveNetworkInfo() != null
					        	&& conMgr.getActiveNetworkInfo().isAvailable()
					        	&& conMgr.getActiveNetworkInfo().isConnected() ) {
					        	if (item == 0) {
					        		//reminder
					        		Calendar cal = Calendar.getInstance();
							    		 
							    	// Opens the calendar editor with a one-hour event starting
							    	// now, not at the tournament start: 60*60*1000 ms is 3,600,000
							    	// ms, one hour after beginTime.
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
					        		//facebook
					        		Intent intent = new Intent(NoxPokerParsingActivity.this, facebook.class);
					        		// The text goes through GlobalVars.setVar rather than an
					        		// intent extra, so it must be set before the target activity
					        		// starts and reads it.
					        		GlobalVars.setVar(Share);
									startActivity(intent);
					        	}
					        	else if (item == 2) {
					        		//twitter
					        		Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
									 GlobalVars.setVar(Share1);
									 startActivity(i);
					        	} 
					        	else if (item == 3) {
					        	  	// A failure to start the chooser is caught and reported with a
					        	  	// "No handler" toast.
					        	  	try {
					        	  		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
										shareIntent.setType("text/plain");
										shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing Tournament");
										// The shared text is the row summary followed by the app's
										// store page address.
										shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, " " + Share + "  " + "https://market.android.com/details?id=poker.freeroll.agenda");
										startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
					        	  	} catch(Exception e) {
					        	  		Toast.makeText(NoxPokerParsingActivity.this,
					        	  			"No handler", Toast.LENGTH_LONG).show();
					        	  	}
					        	}
					        } else {
					        	// Internet Connection is not present
					        	AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					        	NoxPokerParsingActivity.this);
					        	// Setting Dialog Title
					        	alertDialog.setTitle("No Internet Connection");
					        	// Setting Icon to Dialog
					        	alertDialog.setIcon(R.drawable.info32);
					        	// Setting Positive "Ok" Button
					        	alertDialog.setPositiveButton("Ok",
					        		new DialogInterface.OnClickListener() {
											// The Ok button only closes the dialog; the user can
											// pick an option again once connected.
											public void onClick(
												DialogInterface dialog, int which) {
												dialog.cancel();
											}
										});
			
								// Showing Alert Dialog
								alertDialog.show();
				
							}
						}
					});
					// The chooser dialog opens on top of the row dialog, which stays open behind
					// it.
					AlertDialog alert = builder.create();
					alert.show();
				}	
			});
	 
	        alertDialog.show();
            	
            }
        });
	}
	
	 /**
     * background task to get XML
     * */
    private class GetDataTask extends AsyncTask<Void, Void, Integer> {
        // Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
        private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

 
        /**
         * Runs on a worker thread; anything touching views is posted with runOnUiThread, and rows
         * is only handed to menuItems later in onPostExecute.
         */
        @Override
        protected Integer doInBackground(Void... params) {
 
            try {
                // Simulates a background job.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // An interrupted sleep is logged and the load continues.
                e.printStackTrace();
            }
            // When offline, no download is tried, rows stays empty and the list shows nothing
            // after onPostExecute.
            if (isOnline()) 
            {
            XMLParser parser = new XMLParser();
            String xml = parser.getXmlFromUrl(URL); // getting XML
            
            Document doc = parser.getDomElement(xml); // getting DOM element
            // On a failed download or parse, the error dialog is posted to the UI thread and null
            // is returned; onPostExecute still runs, adding no rows and dismissing the progress
            // dialog.
            if (xml == null || doc == null) {
            	// dialogs must be built and shown on the UI thread
            	runOnUiThread(new Runnable() {
            	public void run() {
            	AlertDialog.Builder alertDialog = new AlertDialog.Builder(
            	        			NoxPokerParsingActivity.this);
        			 			 
				     //Setting Dialog Title
		        	 alertDialog.setTitle("Server Error");

        			 //Setting Dialog Message
        			 alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");

			         //Setting Icon to Dialog
        			 alertDialog.setIcon(R.drawable.info32);

        			 //Setting Positive OK Button
		        	 alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		        	 @Override
        			 public void onClick(DialogInterface dialog,int which) {
				
                     dialog.cancel();
                     
                     // Confirming the error leaves this screen and opens PokerFreerollActivity in
                     // its place.
                     finish();
 
		             Intent intent = new Intent(NoxPokerParsingActivity.this, PokerFreerollActivity.class);
			         startActivity(intent);
                     }
                     });

                  	//Showing Alert Message
			         alertDialog.show();	
            	}
            	});
        			return null;
        			}
            
            
            // Tournament elements are visited in document order; the sort after the loop sets the
            // final order.
            NodeList nl = doc.getElementsByTagName(KEY_ITEM);
            // looping through all tournament nodes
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
                 map.put(KEY_STARTGAME, parser.getValue(e, KEY_STARTGAME));
                 map.put(KEY_TIMESTART, parser.getValue(e, KEY_TIMESTART));
                 
                 String StartTime_ = parser.getValue(e, KEY_STARTGAME);
                // Start date
                 SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm");
                 Date StartTime1 = null;
				try {
					// Reads the feed's "MM-dd-yyyy HH:mm" text in the device's default time zone.
					StartTime1 = sdf.parse(StartTime_);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
                // end start date
                 
                 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                 // Writes the same wall-clock time back in "yyyy-MM-dd HH:mm:ss" form, the layout
                 // the Joda formatter below expects; 20:30 becomes 20:30:00.
                 String newFormat = formatter.format(StartTime1);
                 
                 DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
                 b.append(ISODateTimeFormat.yearMonthDay());
                 b.appendLiteral(" ");
                 b.append(ISODateTimeFormat.hourMinuteSecond());
                 DateTimeFormatter fmt = b.toFormatter().withZoneUTC();
                 // The wall-clock text is read as UTC and then moved back two hours, so a feed
                 // time of 20:30 becomes the instant 18:30 UTC.
                 DateTime StartTime = fmt.parseDateTime(newFormat).minusHours(2);
                 
                 //Current date
                 Calendar c = Calendar.getInstance();
                 Date today = c.getTime(); 
                 
                 // two-digit labels for days and hours
                 Days days = Days.daysBetween(new DateTime(today), new DateTime(StartTime));
                 // Each count is truncated toward zero, so the three values together give days,
                 // leftover hours and leftover minutes of one interval.
                 Hours hours = Hours.hoursBetween(new DateTime(today), new DateTime(StartTime));
                 Minutes minutes = Minutes.minutesBetween(new DateTime(today), new DateTime(StartTime));
                 int day = days.getDays();
                 // Example: 1 day 3 h 25 min ahead is 1645 minutes, 27 hours, 1 day; 27 % 24 gives
                 // 3 and 1645 % 60 gives 25.
                 int hour = hours.getHours() % 24 ;
                 int min = minutes.getMinutes() % 60;
                 
                 // Zero is written as "0", 1 to 9 get a leading zero ("3" becomes "03"), 10 and
                 // above are written as they are.
                 if (day < 10) {
                	 if (day == 0) { 
                		 days2 = "" + day;
                	 }

                	 else if (day > 0) {
                		 days2 = "0" + day;
                	 }
                 }
                 else if (day > 9)
                	 days2 = "" + day;
                 
                 // Same labelling as days: 0 as "0", 7 as "07", 15 as "15".
                 if (hour < 10) {
                	 if (hour == 0) {
                		 hours2 = "" + hour;
        			}
                	 else if (hour > 0) {
                		 hours2 = "0" + hour;
                	 }
                 }
                 else if (hour > 9)
                	 hours2 = "" + hour;
         		 
                 // Only entries whose minute remainder is 1 to 59, or 0 for a start whole hours
                 // ahead, are added to the list; a negative one once the start has passed leaves
                 // the entry out.
                 if (min < 10) {
                	 if (min > 0 || min == 0 && new DateTime(StartTime).isAfterNow()) {
                		 // One-digit minutes get a leading zero: 5 becomes "05", and 0 becomes
                		 // "00".
                		 String minutes2 = "0" + min;
                		 // Example result: " In 01 Days 03 Hours 05 Minutes", with a leading
                		 // space; this string is the sort key used after the loop.
                		 map.put(KEY_STARTGAME, " " + "In " + days2 + " Days " + hours2 + " Hours " + minutes2 + " Minutes");
        		 // Buy in Type
                 float maxFilter = Float.valueOf(filter1);
		         float minFilter = Float.valueOf(filter);
		         
		         String buyInText = parser.getValue(e, KEY_BUYIN);
		         // The first token is the text before the euro sign (or after it if the sign
		         // leads), so "1,50€" gives "1,50", which the comma swap turns into 1.5.
		         StringTokenizer st = new StringTokenizer(buyInText, "\u20ac"); // euro symbol
		         String amountText = st.nextToken();
		  		 float buyIn = Float.valueOf(amountText.replace(",", "."));
		          		
		           // The buy-in is kept when filter < buyIn < filter1, or when it equals filter
		           // exactly. With the "All" bounds 0 and 5000, a 0€ buy-in passes through the
		           // equality branch. With the "Free" bounds 0 and 0, equality is the only way in.
		           if (maxFilter > buyIn && minFilter < buyIn) {
		 		  		rows.add(map);
                    }
                    else if (buyIn == minFilter)
                    	rows.add(map);
                 }
                 }
                 else if (min > 9) { 
                	 // Minutes of 10 or more need no padding; a positive remainder also means the
                	 // start is still ahead, so no isAfterNow check is needed here.
                	 String minutes2 = "" + min;
                	 map.put(KEY_STARTGAME, " " + "In " + days2 + " Days " + hours2 + " Hours " + minutes2 + " Minutes");
                 float maxFilter = Float.valueOf(filter1);
		         float minFilter = Float.valueOf(filter);
		         
		         String buyInText = parser.getValue(e, KEY_BUYIN);
		         StringTokenizer st = new StringTokenizer(buyInText, "\u20ac"); // euro symbol
		         String amountText = st.nextToken();
		  	     float buyIn = Float.valueOf(amountText.replace(",", "."));
		  		 // Same band test as the one-digit branch: strictly inside the bounds, or exactly
		  		 // on the lower bound.
		  		 if (maxFilter > buyIn && minFilter < buyIn) {
		 		  		rows.add(map);
                    }
                    else if (buyIn == minFilter)
                    	rows.add(map);
                 
                 }
            }
 
            // Sorting compares the countdown strings character by character; " In 0 Days" comes
            // before " In 01 Days" because a space sorts before '1', so the padded labels order as
            // their numbers do.
            Collections.sort(rows, new Comparator<Map<String, String>>(){
                public int compare(Map<String, String> o1, Map<String, String> o2) {
                    String start1 = o1.get(KEY_STARTGAME);
                    String start2 = o2.get(KEY_STARTGAME);
                    // Each kept row got its countdown put before it was added, so start1 is never
                    // null for rows collected by the loop above.
                    return start1 == null ? -1 : start1.compareTo(start2);
                }
            });
            }else{
            	// toasts must be shown on the UI thread
            	runOnUiThread(new Runnable() {
            		public void run() {
            	Toast.makeText(NoxPokerParsingActivity.this,"No connection..",Toast.LENGTH_LONG).show();
            		}
            	});
            }
            // Returns 1 both on success and when offline; onPostExecute does not look at the
            // result.
            return 1;
        }
 
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Appends to menuItems, which Dialog empties before starting a new task, so the list
            // shows only this run's rows; attaching the adapter again refreshes the list after
            // Dialog detached it.
            menuItems.addAll(rows);
            setListAdapter(adapter);
            progressDialog.dismiss();
        }
 
    }

	
	/**
	 * True only when an active network exists and reports itself connected.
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
	  // Back opens the main PokerFreerollActivity screen and finishes this one, and the key event
	  // is still passed on to the superclass.
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
	       Intent intent = new Intent(NoxPokerParsingActivity.this, PokerFreerollActivity.class);
	       startActivity(intent);
	       finish();
	  	}
	 return super.onKeyDown(keyCode, event);
	}
	
		// implemented menu
		@Override
	    public boolean onCreateOptionsMenu(Menu menu) {
		 	
		 	MenuInflater inflater = getMenuInflater();
	        // The menu is inflated from R.layout.filter; its R.id.cat item opens the buy-in band
	        // picker.
	        inflater.inflate(R.layout.filter, menu);
		 	return true;
		}
	    
		// respond to chosen menu item
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		   
			boolean result = true;		
			switch (item.getItemId())
			{
		 		case R.id.cat:
		 			openSearchDialog();
		 			break;
		 		
		 		default:
					// Any item other than R.id.cat gets the default handling, and its result is
					// returned.
					result = super.onOptionsItemSelected(item);
					
			}
				return result;
	    }
		
		private void openSearchDialog() {
				
				// The picker lists R.array.searchcat; the chosen position is passed to Dialog and
				// compared with the FILTER_ constants.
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
		 * Each case sets the band before starting the task, since doInBackground reads filter and
		 * filter1, and empties menuItems first so onPostExecute's addAll does not append to the
		 * previous results.
		 */
		protected void Dialog(int i) {
			switch(i) {
			
		    	case FILTER_AA: //All
		    		progressDialog = ProgressDialog.show(NoxPokerParsingActivity.this, "Getting data", "Loading...");
		    		filter=Float.valueOf(0.00f);
		    		filter1=Float.valueOf(5000.00f);
					// The adapter is detached while its backing list is emptied; onPostExecute
					// attaches it again once new rows are in.
					setListAdapter(null);
					menuItems.clear();
					((SimpleAdapter)adapter).notifyDataSetChanged();
					new GetDataTask().execute();
		    	break;
		    	case FILTER_GI: // Free
		    		progressDialog = ProgressDialog.show(NoxPokerParsingActivity.this, "Getting data", "Loading...");
		    		filter=Float.valueOf(0.00f);
		    		filter1=Float.valueOf(0.00f);
					setListAdapter(null);
					menuItems.clear();
					((SimpleAdapter)adapter).notifyDataSetChanged();
					new GetDataTask().execute();
		    	break;
		    	case FILTER_AL: // 0.00€-5.00€
		    		progressDialog = ProgressDialog.show(NoxPokerParsingActivity.this, "Getting data", "Loading...");
		    		// Keeps 0.01 < buyIn < 5.01, so 5.00 is included.
		    		filter=Float.valueOf(0.01f);
		    		// filter1 of 5.01 lets exactly 5.00 pass, since 5.00 < 5.01.
		    		filter1=Float.valueOf(5.01f);
					setListAdapter(null);
					menuItems.clear();
					((SimpleAdapter)adapter).notifyDataSetChanged();
					new GetDataTask().execute();
		    	break;
		    	case FILTER_BU: // 5.00€-10.00€
		    		progressDialog = ProgressDialog.show(NoxPokerParsingActivity.this, "Getting data", "Loading...");
		    		// Keeps 4.99 < buyIn < 10.01, so both 5.00 and 10.00 are included.
		    		filter=Float.valueOf(4.99f);
		    		filter1=Float.valueOf(10.01f);
					setListAdapter(null);
					menuItems.clear();
					((SimpleAdapter)adapter).notifyDataSetChanged();
					new GetDataTask().execute();
		    	break;
		    	case FILTER_ET: // 10.00€-20.00€
		    		progressDialog = ProgressDialog.show(NoxPokerParsingActivity.this, "Getting data", "Loading...");
		    		// Keeps 10.01 < buyIn < 20.01, or buyIn equal to 10.01.
		    		filter=Float.valueOf(10.01f);
		    		filter1=Float.valueOf(20.01f);	
					setListAdapter(null);
					menuItems.clear();
					((SimpleAdapter)adapter).notifyDataSetChanged();
					new GetDataTask().execute();
		    	break;
		    	case FILTER_RE: // 20.00€-50.00€
		    		progressDialog = ProgressDialog.show(NoxPokerParsingActivity.this, "Getting data", "Loading...");
		    		// Keeps 20.00 < buyIn < 50.01, or exactly 20.00.
		    		filter=Float.valueOf(20.00f);
		    		filter1=Float.valueOf(50.01f);
					setListAdapter(null);
					menuItems.clear();
					((SimpleAdapter)adapter).notifyDataSetChanged();
					new GetDataTask().execute();
		    	break;
		    	case FILTER_CU: // 50.00€-100.00€
		    		progressDialog = ProgressDialog.show(NoxPokerParsingActivity.this, "Getting data", "Loading...");
		    		// Keeps 50.00 < buyIn < 100.01 or exactly 50.00, so both 50.00 and 100.00
		    		// pass.
		    		filter=Float.valueOf(50.00f);
		    		filter1=Float.valueOf(100.01f);
					setListAdapter(null);
					menuItems.clear();
					((SimpleAdapter)adapter).notifyDataSetChanged();
					new GetDataTask().execute();
		    	break;
		    	case FILTER_SP: // 100.00€-
		    		progressDialog = ProgressDialog.show(NoxPokerParsingActivity.this, "Getting data", "Loading...");
		    		// Keeps 100.01 < buyIn < 5000 or exactly 100.01; 100.00 does not pass, and
		    		// neither does anything at 5000 or above.
		    		filter=Float.valueOf(100.01f);
		    		filter1=Float.valueOf(5000.00f);
					setListAdapter(null);
					menuItems.clear();
					((SimpleAdapter)adapter).notifyDataSetChanged();
					new GetDataTask().execute();
		    	break;
			}	
	       
	    }		
			
}
