/*
 * Shows a list of upcoming poker tournaments read from an XML feed, lets the user share a tapped
 * tournament, and re-filters the list by buy-in range. onCreate binds an empty shared list to a
 * SimpleAdapter and starts GetDataTask. The task downloads and parses the feed in the background
 * and turns each tournament element into a map of display strings with a countdown to its start.
 * It keeps the rows whose buy-in fits the bounds in filter and filter1, sorts them, and hands them
 * to menuItems on the UI thread. Picking a range from the options menu resets both bounds, clears
 * the list and runs a fresh task.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.R;

import java.io.IOException;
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

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import poker.freeroll.agenda.GlobalVars;
import poker.freeroll.agenda.PokerFreerollActivity;
import poker.freeroll.agenda.facebook;

import twitter.AndroidTwitterSample;

public class PokerStarsParsingActivity1 extends ListActivity {
	/**
	 * Lower buy-in bound: a row is kept when its buy-in is strictly between filter and filter1, or
	 * exactly equal to filter.
	 */
	protected float filter;
	/**
	 * Upper buy-in bound, exclusive; the default of 5000 with a lower bound of 0 keeps free
	 * entries through the equality test and paid ones below 5000.
	 */
	protected float filter1;
	/**
	 * Dialog switches on FILTER_AA through FILTER_SP (0 to 7) as positions in the search list,
	 * each setting a buy-in range.
	 */
	public static final int FILTER_GI = 1;
	public static final int FILTER_AL = 2;
	public static final int FILTER_BU = 3;
	public static final int FILTER_ET = 4;
	public static final int FILTER_RE = 5;
	public static final int FILTER_CU = 6;
	public static final int FILTER_SP = 7;
	public static final int FILTER_MI = 8;
	public static final int FILTER_AA = 0;
	public static final int FILTER_AG = 9;
	/**
	 * Share text of the last tapped row, set by the click listener and read later by the sharing
	 * options; Share1 is given the same text.
	 */
	private String Share;
	private String Share1;
	public static final int FILTER_TO = 10;
	public static final int FILTER_ST = 11;
	private EditText filterText = null;
	public static final int FILTER_EN = 12;
	private String Version;
	// XML node keys
	static final String KEY_ITEM = "tournament"; // parent node
	/**
	 * These names serve both as keys in each row map and, for game, limit, buy-in and start date,
	 * as child tag names looked up in each tournament element.
	 */
	static final String KEY_ID = "id";
	static final String KEY_NAME = "name";
	static final String KEY_GAME = "game";
	static final String KEY_LIMIT = "limit";
	static final String KEY_BUY = "buy_in_amount";
	static final String KEY_BUYIN = "buy_in_fee";
	static final String KEY_PLAYERS = "players";
	static final String KEY_MAXPLAYERS = "MaximumPlayers";
	static final String KEY_STATUS = "status";
	/**
	 * Used only as a map key: the tournament's id attribute is stored under it, and the adapter
	 * shows it in the Id view.
	 */
	static final String KEY_TID = "tournament id";
	static final String KEY_STARTGAME = "start_date";
	static final String KEY_PRIZE = "prize";
	static final String KEY_TIMESTART = "StartGameRelative";
		
	/**
	 * The feed is fetched twice per load: once as text through XMLParser, and again by
	 * parseXmlFile into dom.
	 */
	static final String URL = "http://www.pokerstars.com/datafeed/tournaments/all.xml";
       
    /**
     * Set only by parseXmlFile; GetDataTask reads it right after that call, on the same background
     * thread.
     */
    Document dom;
    /**
     * Backing list of the adapter; rows reach the screen only when onPostExecute appends to it,
     * and each filter change clears it first.
     */
    public ArrayList<HashMap<String, String>> menuItems;
    public ListAdapter adapter;
    public ListAdapter adapter2;
    /**
     * Holds the latest loading dialog; each new load replaces it, and onPostExecute dismisses
     * whichever one it holds at that moment.
     */
    public ProgressDialog progressDialog;
    /**
     * Padded day and hour parts of the countdown; they are fields rather than locals, so their
     * text carries over between rows and loads, and they are assigned only for zero or positive
     * parts.
     */
    String days2;
    String hours2;
    
    /**
     * Parses the feed into dom with the DOM parser; configuration, parse and I/O failures are
     * printed and leave dom null, which GetDataTask treats as a load failure.
     */
    private void parseXmlFile() {
		// a failed read leaves no document, not the one of an earlier load
		dom = null;
		// get a factory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {

			// get a new instance of parser
			DocumentBuilder db = dbf.newDocumentBuilder();

			// parse the XML file and get DOM object
			dom = db.parse(URL);

		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (SAXException se) {
			se.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		

	}
    /**
     * Returns the value of the first child node of the first descendant element named tagName, or
     * null when no such element exists; that element must have a child node, since its first child
     * is read directly.
     */
    private String getTextValue(Element ele, String tagName) {
		String textVal = null;
		NodeList nl = ele.getElementsByTagName(tagName);
		
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			textVal = el.getFirstChild().getNodeValue();
		}

		
		
		return textVal;
	}
    /**
     * Integer.parseInt throws NumberFormatException when the text is null or not a whole number.
     */
    private int getIntValue(Element ele, String tagName) {
    	return Integer.parseInt(getTextValue(ele, tagName));
    	
	}
	
	
    public void onCreate(Bundle savedInstanceState) {
		
    	// The custom title must be requested before setContentView, and its layout set with
    	// setFeatureInt only after the content view exists.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.pokerstars);
    	
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		
		
        super.onCreate(savedInstanceState);       
        // On API levels above 10 the thread policy is replaced by one that permits everything, so
        // disk and network calls on the main thread are not flagged.
        if (Build.VERSION.SDK_INT > 10) {
    	      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    	        StrictMode.setThreadPolicy(policy);
    	      }

		
        menuItems = new ArrayList<HashMap<String, String>>();
        // The loading dialog opens before the task starts and stays up until onPostExecute
        // dismisses it.
        progressDialog = ProgressDialog.show( PokerStarsParsingActivity1.this, "Getting data", "Loading...");
        // Default range: buy-ins of exactly 0, or above 0 and below 5000.
        filter = Float.valueOf("0");
		filter1 = Float.valueOf("5000");
        
        // The task runs on its own; the adapter below is bound while it works, still over an empty
        // list.
        new GetDataTask().execute();
        
        // The from and to arrays pair by position: the value under KEY_NAME fills R.id.Name,
        // KEY_GAME fills R.id.Gametype, and so on; the Buyin view shows the KEY_BUYIN value, the
        // fee.
        adapter = new SimpleAdapter(this,menuItems,
                                 R.layout.pokerstarslist,
    			new String[] {KEY_NAME,KEY_GAME,KEY_LIMIT,KEY_PLAYERS,KEY_MAXPLAYERS,KEY_TID,KEY_STATUS,KEY_BUYIN,KEY_PRIZE,KEY_STARTGAME,KEY_TIMESTART},
    				new int[] { R.id.Name,R.id.Gametype,R.id.Limit, R.id.Players, R.id.Maxplayers, R.id.Id,R.id.Status, R.id.Buyin, R.id.Prize, R.id.Startgame, R.id.Timestart} );
      
        
        setListAdapter(adapter);
        
        ((SimpleAdapter) this.adapter).notifyDataSetChanged();
        
        
                
        
        ListView lv = getListView();

		/**
		 * Listening to single list item on click
		 * */
		lv.setOnItemClickListener(new OnItemClickListener() {

			// Reads the tapped row's shown texts rather than its map, so the dialog and share text
			// carry what is on screen, including the countdown in the Startgame view.
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				
				String Name = ((TextView) view.findViewById(R.id.Name))
				.getText().toString();
				String GameType = ((TextView) view.findViewById(R.id.Gametype))
				.getText().toString();
				String Buyin = ((TextView) view.findViewById(R.id.Buyin))
				.getText().toString();
				String Prize= ((TextView) view.findViewById(R.id.Prize))
				.getText().toString();
				String Startgame = ((TextView) view.findViewById(R.id.Startgame))
				.getText().toString();
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(PokerStarsParsingActivity1.this);
				alertDialog.setTitle(""+Name);
				String alert = "Share Tournament ?";
				String roomText = "Room: PokerStars";
				String nameText =""+Name;
				String StartTime = "Start Time: "+Startgame;
				String GameTypeText = "Game Type: "+GameType ;
				String buyInText = "BuyIn: "+Buyin ;
			
				alertDialog.setMessage(alert+"\n" + roomText+"\n" + nameText+"\n" + StartTime+"\n"  + GameTypeText+"\n" + buyInText);
				// Stored in fields so the nested option listeners, which run after this method
				// returns, can read the text.
				Share = roomText+"\n" + nameText+"\n" + StartTime+"\n" + GameTypeText+"\n" + buyInText;
				Share1 = roomText+"\n" + nameText+"\n" + StartTime+"\n" + GameTypeText+"\n" + buyInText;
				
			
				alertDialog.setIcon(R.drawable.agenda32);
				
				alertDialog.setNeutralButton("Options" ,new DialogInterface.OnClickListener()
          		{
            public void onClick(DialogInterface dialog, int whichButton)
            {
            	
            	// Positions 0 to 3 of this array are the item values tested in the listener below.
            	final CharSequence[] items = {"Add to Reminder", "Facebook", "Twitter", "Other"};
            		AlertDialog.Builder builder = new AlertDialog.Builder(PokerStarsParsingActivity1.this);
            		builder.setTitle("Share on");
            		builder.setItems(items, new DialogInterface.OnClickListener() {
            		    public void onClick(DialogInterface dialog, int item) {
            			
            				
            				ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            				 // Every option needs an active network that is both available and
            				 // connected; otherwise only a notice dialog appears.
            				 if ( conMgr.getActiveNetworkInfo() != null 
            				 && conMgr.getActiveNetworkInfo().isAvailable() 
            				 && conMgr.getActiveNetworkInfo().isConnected() ) {
            				
            				// Opens the calendar event editor with a one-hour event beginning now,
            				// since 3600000 ms is 60 × 60 × 1000. This is its own if, so item 0
            				// then passes through the chain below without a match.
            				if( item ==0 ){
            					Calendar cal = Calendar.getInstance();
            				    
            					Intent intent = new Intent(Intent.ACTION_EDIT);
            					intent.setType("vnd.android.cursor.item/event");
            					intent.putExtra("beginTime", cal.getTimeInMillis());
            					intent.putExtra("allDay", false);
            					
            					
            					intent.putExtra("description","Poker Tournament");
            					intent.putExtra("endTime", cal.getTimeInMillis()+3600000L);
            					
            					intent.putExtra("title", ""+Share);

            					startActivity(intent);
            					
            					
            				
            				}
            				if (item == 1) {
            					Intent intent = new Intent(PokerStarsParsingActivity1.this, facebook.class);
            					// The share text reaches the next screen through GlobalVars before
            					// the activity starts; the intent carries no extra.
            					GlobalVars.setVar(Share);
            					startActivity(intent);
            				}

            				else if (item == 2) {
            					Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
            				     // Same hand-off through GlobalVars, using Share1, which holds the
            				     // same text as Share.
            				     GlobalVars.setVar(Share1);
            				     
            				     startActivity(i);
            				}
            				else if (item == 3) {
                              	   // The chooser lists apps that accept plain text, with a subject
                              	   // and a store link appended; any exception from starting it
                              	   // shows a toast instead.
                              	   try {
                        	           Intent shareIntent=new Intent(android.content.Intent.ACTION_SEND);
                        	           shareIntent.setType("text/plain");
                        	           shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Tournament");
                        	           shareIntent.putExtra(Intent.EXTRA_TEXT, " "+Share+
                        	                                "  https://market.android.com/details?id=poker.freeroll.agenda");
                        	           
                        	           startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
                        	          }
                        	          catch(Exception e)
                        	          {
                        	           Toast.makeText(PokerStarsParsingActivity1.this, "No handler", Toast.LENGTH_LONG).show();
                        	          }
                              	      }
            				
            			
            				} else {
            					AlertDialog.Builder alertDialog = new AlertDialog.Builder(PokerStarsParsingActivity1.this);
            				    alertDialog.setTitle("No Internet Connection"); 
            				    alertDialog.setIcon(R.drawable.info32);
            				    alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener()
            					{
            					public void onClick(DialogInterface dialog, int which) 
            					{dialog.cancel();}      
            				    }); 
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
     * Loads, filters and sorts tournaments off the UI thread; it returns 1 normally and null after
     * a load failure, and onPostExecute runs in both cases.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();


		
		
		protected Integer doInBackground(Void... param) {
			try
			{
			 // Sleeps 2000 ms before any work; an interrupt only prints the trace and the work
			 // goes on.
			 Thread.sleep(2000);
			}
			catch (InterruptedException e)
			{
			 e.printStackTrace();
			}
			 
			// With no connection nothing is fetched, rows stay empty and only a toast is shown.
			if (isOnline()) {
				XMLParser parser = new XMLParser();
				
				
				
		    	
				String xml1 = parser.getXmlFromUrl(URL); // getting XML from URL
				// the document is parsed from a second read: a failure of either shows the error
				if (xml1 != null) {
					parseXmlFile();
				}
				// On failure the OK button closes this screen and opens the main one; returning
				// here leaves rows empty, so onPostExecute only dismisses the progress dialog.
				if (xml1 == null || dom == null) {
					
					final AlertDialog.Builder alertDialog = new AlertDialog.Builder(PokerStarsParsingActivity1.this);
				    alertDialog.setTitle("Server Error"); 
				    alertDialog.setIcon(R.drawable.info32);
				    alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
				    
				    alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener()
					{
					public void onClick(DialogInterface dialog, int which) 
					{dialog.cancel();PokerStarsParsingActivity1.this.finish();Intent intent = new Intent(PokerStarsParsingActivity1.this, PokerFreerollActivity.class);
					startActivity(intent);
				   }      
				    }); 
				    // Dialogs need the UI thread
				    runOnUiThread(new Runnable() {
				    	public void run() {
				    		alertDialog.show();
				    	}
				    });
					return null;
				}

				
				Element docEle = dom.getDocumentElement();
				// Every tournament element in the document, at any depth, is one candidate row.
				NodeList nl = docEle.getElementsByTagName(KEY_ITEM);
				if (nl != null && nl.getLength() > 0) {
					for (int i = 0; i < nl.getLength(); i++) {

						Element element = (Element) nl.item(i);
						HashMap<String, String> map = new HashMap<String, String>();
						Element tournamentEl = (Element) nl.item(i);
						// The name comes from a child element's text; id, prize, players and
						// status come from attributes of the tournament element, which DOM returns
						// as empty strings when absent.
						String name = getTextValue(tournamentEl, "name");
						String id = tournamentEl.getAttribute("id");
						String prize = tournamentEl.getAttribute("prize");
						String players = tournamentEl.getAttribute("players");
						String status = tournamentEl.getAttribute("status");
												
						
						
						
						map.put(KEY_NAME, name);
						map.put(KEY_TID, id);
						map.put(KEY_PRIZE, prize);
						map.put(KEY_GAME, parser.getValue(tournamentEl, KEY_GAME));
				        map.put(KEY_LIMIT, parser.getValue(tournamentEl, KEY_LIMIT));
					    map.put(KEY_PLAYERS, players );
					    // Fixed placeholders: max players and relative start are not read from the
					    // feed.
					    map.put(KEY_MAXPLAYERS, "Not available");
					    
						map.put(KEY_STATUS, status);
					    map.put(KEY_BUY, parser.getValue(tournamentEl, KEY_BUY));
					    map.put(KEY_BUYIN, parser.getValue(tournamentEl, KEY_BUYIN));
					    map.put(KEY_TIMESTART, "Not available");

						
						// Start date text as given in the feed; Joda's DateTime parses it as an
						// ISO-8601 string below.
						String StartTime1 = parser.getValue(tournamentEl, KEY_STARTGAME);
						
						DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"); 
						Date date2 = new Date();
						 Calendar c = Calendar.getInstance();
						 Date today = c.getTime();
						 try {
						       formatter.parse(KEY_STARTGAME);
						       
						       
						} catch (ParseException e) {
						    System.out.println("Parser Exception");
						}
						DateTime today2 = new DateTime(today);
						 DateTime starting = new DateTime(StartTime1);

						 // Each call counts whole units between now and the start; % 24 and % 60
						 // turn the totals into remainders. Example: a start 1 day 3 hours 5
						 // minutes away gives 1 day, 27 % 24 = 3 hours and 1625 % 60 = 5 minutes,
						 // shown as In 01 Days 03 Hours 05 Minutes.
						 int days = Days.daysBetween(today2, starting).getDays();
						 int hours1 = Hours.hoursBetween(today2, starting).getHours() % 24; 
						 int minutes1 = Minutes.minutesBetween(today2, starting).getMinutes() % 60;
						
						 // Pads 1 to 9 with a leading zero and writes 0 and values of 10 or more
						 // as they are, so zero days reads 0, not 00.
						 if (days < 10) {
								if (days == 0) {
									days2 = "" + days;
										} else
									if (days > 0){
										days2 = "0" + days;
										}
								
							} else if (days > 9)
								days2 = "" + days;
						 if (hours1 < 10) {
								if (hours1 == 0) {
									hours2 ="" + hours1;
								} else
									if (hours1 > 0){
										hours2 ="0" +hours1;
										
									}
							} else if (hours1 > 9)
								hours2 =""+hours1;
						 // Minutes also decide whether the row is kept. A start already past gives
						 // a negative or zero remainder, and zero passes only with isAfterNow, so
						 // only starts still ahead get added.
						 if (minutes1 < 10) {
								if (minutes1 > 0 || minutes1 == 0 && starting.isAfterNow()) {
									String minutes2 = "0" + minutes1;
									
									map.put(KEY_STARTGAME, " In "+days2
													+ " Days " +hours2
													+ " Hours " +minutes2
													+ " Minutes");
									// Keeps the row when the buy-in is strictly between the bounds
									// or exactly the lower bound. Example: with 0.01 and 5.01, a
									// buy-in of 5 is kept and 0 is not. The buy-in text must parse
									// as a float, or Float.valueOf throws.
									float maxFilter = Float.valueOf(filter1);
									float minFilter = Float.valueOf(filter);
									float buyIn = Float.valueOf(parser.getValue(tournamentEl, KEY_BUY));
									
									if ((maxFilter > buyIn) && (minFilter < buyIn)){
										rows.add(map);
									}
								else
									if (buyIn == minFilter){
										rows.add(map);
									}
								}
							} else if (minutes1 > 9) {
								String minutes2 = "" + minutes1;
								
								// Same countdown text and buy-in test as the branch above, for
								// remainders of 10 minutes or more, which need no padding.
								map.put(KEY_STARTGAME, " In "+ days2
										+ " Days " +hours2
										+ " Hours " + minutes2
										+ " Minutes");	
								float maxFilter = Float.valueOf(filter1);
								float minFilter = Float.valueOf(filter);
								float buyIn = Float.valueOf(parser.getValue(tournamentEl, KEY_BUY));
								
								
								
								if ((maxFilter > buyIn) && (minFilter < buyIn)){
									rows.add(map);
								}
								else if (buyIn == minFilter){
									rows.add(map);
								}
							}
						 
					}
					
					
				}
				// Sorts rows by their countdown text as plain strings, with a missing value
				// sorting first. The padding makes this string order follow time for counts under
				// 100: In 0 Days sorts before In 01 Days because a space comes before a digit.
				Comparator<Map<String, String>> mapComparator = new Comparator<Map<String, String>>()
						
				{
				   @Override
				   public int compare(Map<String, String> m1, Map<String, String> m2) {
				       
				       
					   String start1 = m1.get("start_date");
				       String start2 = m2.get("start_date");
				       if (start1 == null)
				       {return -1;}
				       else
				       {return start1.compareTo(start2);}
				       
				   }
				};
				Collections.sort(rows, mapComparator);
			}
			else 
			{
				// Toasts need the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(PokerStarsParsingActivity1.this,"No connection..", Toast.LENGTH_LONG).show();
					}
				});
			} 
		return 1;
		}    

		/**
		 * Runs on the UI thread: appending to the adapter's list and setting the adapter again
		 * shows the new rows, then the loading dialog is dismissed.
		 */
		protected void onPostExecute(Integer result) {
			
			menuItems.addAll(rows);
			setListAdapter(adapter);
			progressDialog.dismiss();

			
			super.onPostExecute(result);
		}

	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens the main screen and finishes this one; the event still goes on to the default
		// handler afterwards.
		switch (keyCode) {

		case android.view.KeyEvent.KEYCODE_BACK:

			// Go back to the main screen
			Intent intent = new Intent(this, PokerFreerollActivity.class);
			startActivity(intent);
			finish();
			break;

		}

		return super.onKeyDown(keyCode, event);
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
	 public boolean onCreateOptionsMenu(Menu menu) {
     MenuInflater inflater = getMenuInflater();
     // The menu resource lives in the layout folder; its R.id.cat entry opens the buy-in search
     // list.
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
	/**
	 * The tapped position in the searchcat array is passed to Dialog as the filter choice.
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
	 * Every handled case sets both bounds, opens a new loading dialog, detaches the adapter,
	 * empties the list and starts a new task; other positions do nothing. Neighbouring ranges
	 * share edges: a buy-in of 5 passes both 0.01–5.01 and 4.99–10.01.
	 */
	protected void Dialog(int i) {

        
		switch(i)
                {
                
				case FILTER_AA:
				
	            filter = Float.valueOf("0");
	    		filter1 = Float.valueOf("5000");
	               
	                progressDialog = ProgressDialog.show(PokerStarsParsingActivity1.this,    
	                        "Getting data", "Loading...");
	                // Clearing while no adapter is attached, then notifying, empties the view
	                // before the task refills menuItems.
	                setListAdapter(null);
	                menuItems.clear();
	                ((SimpleAdapter) this.adapter).notifyDataSetChanged();
	               
	                new GetDataTask().execute();
	                break;
				
				case FILTER_GI:
				
				// Both bounds 0: no value is strictly between them, so only buy-ins of exactly 0
				// pass, through the equality test.
				filter = Float.valueOf("0");
			    filter1 = Float.valueOf("0");
			    progressDialog = ProgressDialog.show(PokerStarsParsingActivity1.this,"Getting data", "Loading...");	
	            setListAdapter(null);
	            menuItems.clear();
	            ((SimpleAdapter) this.adapter).notifyDataSetChanged();
	            
	            new GetDataTask().execute();
			      
				break;
				
				case FILTER_AL:
					 
				filter = Float.valueOf("0.01");
			    filter1 = Float.valueOf("5.01");
			    progressDialog = ProgressDialog.show(PokerStarsParsingActivity1.this,
			 "Getting data", "Loading...");	
	            setListAdapter(null);
	            menuItems.clear();
	            ((SimpleAdapter) this.adapter).notifyDataSetChanged();
	            
	            new GetDataTask().execute();
	            break;
				
				case FILTER_BU:
					 
				filter = Float.valueOf("4.99");
		        filter1 = Float.valueOf("10.01");
		        progressDialog = ProgressDialog.show(PokerStarsParsingActivity1.this,
		    "Getting data", "Loading...");	
	            setListAdapter(null);
	            menuItems.clear();
	            ((SimpleAdapter) this.adapter).notifyDataSetChanged();
	            
	            new GetDataTask().execute();
	            break;
				
				case FILTER_ET:
				filter = Float.valueOf("10.01");
		        filter1 = Float.valueOf("20.01");
		        progressDialog = ProgressDialog.show(PokerStarsParsingActivity1.this,
		      "Getting data", "Loading...");	
	            setListAdapter(null);
	            menuItems.clear();
	            ((SimpleAdapter) this.adapter).notifyDataSetChanged();
	            
	            new GetDataTask().execute();
				break;
				
				case FILTER_RE:
					
				// A buy-in of exactly 20 passes here through the equality test and also passes the
				// 10.01–20.01 range.
				filter = Float.valueOf("20");
		        filter1 = Float.valueOf("50.01");
		        progressDialog = ProgressDialog.show(PokerStarsParsingActivity1.this,
			   "Getting data", "Loading...");	
	            setListAdapter(null);
	            menuItems.clear();
	            ((SimpleAdapter) this.adapter).notifyDataSetChanged();
	          
	            new GetDataTask().execute();
				break;
				
				case FILTER_CU:
				
				
					filter = Float.valueOf("50");
			        filter1 = Float.valueOf("100.01");
			        progressDialog = ProgressDialog.show(PokerStarsParsingActivity1.this,
				 "Getting data", "Loading...");	
		            setListAdapter(null);
		            menuItems.clear();
		            ((SimpleAdapter) this.adapter).notifyDataSetChanged();
		            
		            new GetDataTask().execute();
				break;
				
				case FILTER_SP:
		        // Keeps buy-ins above 100.01 and below 5000, plus exactly 100.01.
		        filter = Float.valueOf("100.01");
			    filter1 = Float.valueOf("5000");
			    progressDialog = ProgressDialog.show(PokerStarsParsingActivity1.this,
	   "Getting data", "Loading...");
	            setListAdapter(null);
	            menuItems.clear();
	            ((SimpleAdapter) this.adapter).notifyDataSetChanged();
	            
	            new GetDataTask().execute();
				break;
				
				
                }
        }
    
}
