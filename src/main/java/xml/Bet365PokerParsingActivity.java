/*
 * Fetches a feed of upcoming poker tournaments as XML, keeps those that start in the future and
 * whose buy-in falls in the chosen band, and shows them as a list sorted by time to start.
 * onCreate and each menu filter choice start a GetDataTask. The task parses the feed off the UI
 * thread into its own rows. In onPostExecute it hands them to menuItems, the list behind the
 * SimpleAdapter. The buy-in band lives in the fields filter and filter1, which are set before each
 * task starts and read by it. Tapping a row builds a share text into Share and Share1 and offers a
 * calendar reminder, social posting or a generic share.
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
 * A ListActivity whose rows are HashMaps keyed by the feed tag names below; the same keys pick the
 * row views in the adapter.
 */
public class Bet365PokerParsingActivity extends ListActivity {
	public ProgressDialog progressDialog;
	/**
	 * Backs adapter. GetDataTask appends to it on the UI thread, and Dialog clears it before a
	 * refetch. It has to stay the same list object the SimpleAdapter was built with.
	 */
	public ArrayList<HashMap<String, String>> menuItems;
	public ListAdapter adapter;
	private EditText filterText = null;
	
	/**
	 * Indices of the filter dialog's list items as passed to Dialog; only 0 to 7 have a case
	 * there, so a choice at 8 or above changes nothing.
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

	public ListAdapter adapter2;
	String days2;
	String hours2;

	/**
	 * Lower and upper buy-in bounds. A row is kept when filter < buy-in < filter1, or when the
	 * buy-in equals filter.
	 */
	protected float filter;
	protected float filter1;
	/**
	 * Share text rebuilt on each row tap and read later by the option handlers; both fields get
	 * the same text.
	 */
	private String Share;
	private String Share1;
	
	// XML node keys
	static final String URL = "http://www.ipoker.com/next-tournaments/bet365poker-next-tournaments.XML";

	/**
	 * Tag of each tournament element; the keys below are child tag names and double as map keys
	 * and SimpleAdapter column keys.
	 */
	static String KEY_ITEM = "tournament"; // parent node

	static String KEY_ID = "id";
	static String KEY_NAME = "Name";
	static String KEY_PLAYERS = "RegistrationCount";
	static String KEY_MAXPLAYERS = "MaxPlayers";
	static String KEY_TID = "ID";
	static String KEY_BUYIN = "Buyin";
	static String KEY_FEE = "Fee";
	static String KEY_CURRENCY = "Currency";
	static String KEY_PRIZE = "Description";
	/**
	 * This key and KEY_TIMESTART name the same tag, so they share one map entry. The countdown
	 * text put under KEY_STARTGAME replaces the raw start value, and both row views show the
	 * countdown.
	 */
	static String KEY_STARTGAME = "StartDate";
	static String KEY_TIMESTART = "StartDate";
	
	Document dom;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A custom title must be requested before setContentView and its layout set after it,
		// which fixes the order of these three calls.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bet365poker);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,	R.layout.custom_title_bar);
		super.onCreate(savedInstanceState);
		// On API levels above 10, lifts every StrictMode thread-policy check for this thread.
		if(Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}
	    menuItems = new ArrayList<HashMap<String,String>>();
		
		// Getting data..
		progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
		
		// Starts with the widest band, 0 to 5000, the same as FILTER_AA.
		filter=Float.valueOf(0);
		filter1=Float.valueOf(5000);
		
		// Starting the task before the adapter exists works: onPostExecute runs on the UI thread,
		// so it can't run until onCreate returns.
		new GetDataTask().execute();

		// Maps each row's HashMap values to views by key; KEY_STARTGAME and KEY_TIMESTART are one
		// key, so Startgame and Timestart show the same value.
		adapter = new SimpleAdapter(this, menuItems, R.layout.bet365pokerlist,
				new String[] { KEY_NAME, KEY_PLAYERS, KEY_MAXPLAYERS, KEY_TID, KEY_BUYIN, KEY_FEE, KEY_CURRENCY, KEY_PRIZE, KEY_STARTGAME, KEY_TIMESTART }, new int[] {
						R.id.Name, R.id.Players, R.id.Maxplayers, R.id.Id, R.id.Buyin,R.id.Fee,R.id.Currency,R.id.Prize,R.id.Startgame,R.id.Timestart });
		setListAdapter(adapter);
		((SimpleAdapter) adapter).notifyDataSetChanged();
	
		// selecting single ListView item
		ListView lv = getListView();
		// Launching new screen on Selecting Single ListItem
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Reads the texts back from the tapped row's views rather than from menuItems, so
			// Startgame holds the countdown, not the raw start time.
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// getting values from selected ListItem
				String Name = ((TextView) view.findViewById(R.id.Name)).getText().toString();
				String Buyin = ((TextView) view.findViewById(R.id.Buyin)).getText().toString();
				String Prize = ((TextView) view.findViewById(R.id.Prize)).getText().toString();
				String Startgame = ((TextView) view.findViewById(R.id.Startgame)).getText().toString();
				
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Bet365PokerParsingActivity.this);
	 
				// Setting Dialog Title
				alertDialog.setTitle("" + Name);
	 
				// Setting Dialog Message
				String first="Share Tournament ?";
				String second="Room: Bet365 Poker";
				String third=""+Name;
				String fourth="Start Time: "+Startgame;
				String fifth="Prize Pool: "+Prize;
				String sixth="Game Type: Holdem";
				String seventh="BuyIn: "+Buyin;
				
				alertDialog.setMessage(first+"\n"+second+"\n"+third+"\n"+fourth+"\n"+sixth+"\n"+seventh); 
				// Kept in fields because the option handlers below run later, after this listener
				// has returned.
				Share=""+second+"\n"+third+"\n"+fourth+"\n"+sixth+"\n"+seventh;
				Share1=""+second+"\n"+third+"\n"+fourth+"\n"+sixth+"\n"+seventh;
				
				// Setting Icon to Dialog
				alertDialog.setIcon(R.drawable.agenda32);
	 
				// Setting Neutral/Informative Button
				alertDialog.setNeutralButton("Options",new DialogInterface.OnClickListener() {
					// Opens a second dialog with four targets; the chosen index, 0 to 3, picks the
					// branch below.
					public void onClick(DialogInterface dialog, int whichButton) {
						CharSequence[] items = {"Add to Reminder","Facebook","Twitter","Other"};
						AlertDialog.Builder builder = new AlertDialog.Builder(Bet365PokerParsingActivity.this);
						builder.setTitle("Share on");
						builder.setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								
								ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
								// Every option, the calendar reminder included, needs an active,
								// available and connected network; otherwise a No Internet
								// Connection dialog shows instead.
								if ( conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) 
								{
								if (item == 0) {
									// The reminder event starts at the moment of the tap, not at
									// the tournament start, and ends one hour later: 60*60*1000 =
									// 3,600,000 ms.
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
									Intent intent = new Intent(Bet365PokerParsingActivity.this, facebook.class);
									  // The share text is passed through GlobalVars.setVar rather
									  // than as an Intent extra, and it is set before the screen
									  // starts.
									  GlobalVars.setVar(Share);
									  startActivity(intent);
								}
								else if (item == 2) {
									Intent intent = new Intent(getApplicationContext(), AndroidTwitterSample.class);
									GlobalVars.setVar(Share1);
									startActivity(intent);
								}
								else if (item == 3) {
									// If starting the chooser throws, a No handler toast shows
									// instead.
									try {
											Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
											shareIntent.setType("text/plain");
											shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Sharing Tournament");
											shareIntent.putExtra(android.content.Intent.EXTRA_TEXT," "+ Share + "  https://market.android.com/details?id=poker.freeroll.agenda");
											startActivity(Intent.createChooser(shareIntent,"Share Poker Freeroll Agenda"));
										} 
									catch (Exception e) {
											Toast.makeText(Bet365PokerParsingActivity.this, "No handler", Toast.LENGTH_LONG).show();
										}
									}
								}
								else{
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(Bet365PokerParsingActivity.this);
									alertDialog.setTitle("No Internet Connection");
									alertDialog.setIcon(R.drawable.info32);
									alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}
									});
									alertDialog.show();
								}	
							}});
						AlertDialog alert = builder.create();					
						alert.show();
					}});
	 
				// Showing Alert Message
				alertDialog.show();
    		}
    	});    	
	}


	/**
	 * With no active network, getActiveNetworkInfo gives null, which counts as offline.
	 */
	private Boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) 	getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {
			return true;
		} else
			return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes explicitly to PokerFreerollActivity and finishes this screen; the key event is
		// still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this,PokerFreerollActivity.class);
			startActivity(intent);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
	 
	/**
	 * The result is null when the feed can't be fetched or parsed, and 1 otherwise. onPostExecute
	 * ignores it and adds rows either way, which stay empty in the failure and offline cases.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer>{
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		@Override
		protected Integer doInBackground(Void... params) {
			//Simulates a background job.
			try {
			  // An interrupt only prints its trace; the fetch still goes ahead.
			  Thread.sleep(2000);
			} catch (InterruptedException e) {
			  e.printStackTrace();
			}
			
			// When offline, the task skips the fetch, only posts a toast and still returns 1.
			if (isOnline()) 
			{
				XMLParser parser = new XMLParser();	
				
				String xml1 = parser.getXmlFromUrl(URL); // getting XML from URL
				Document doc = parser.getDomElement(xml1); // getting DOM element
				// A failed download or text that doesn't parse ends up here. The dialog's Ok
				// finishes this screen and opens PokerFreerollActivity.
				if (xml1==null||doc==null) {
					// dialogs can only be shown from the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Bet365PokerParsingActivity.this);
					  alertDialog.setTitle("Server Error");
					  alertDialog.setIcon(R.drawable.info32);
					  alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
					    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					      dialog.cancel();
					      finish();
					      Intent intent = new Intent(Bet365PokerParsingActivity.this,PokerFreerollActivity.class);
					      startActivity(intent);
					    }
					});
					alertDialog.show();
						}
					});
					return null;
				}
				else {	

				NodeList nl = doc.getElementsByTagName(KEY_ITEM);

				// An empty or missing tournament list leaves no rows, and the sort below
				// still runs.
				if (null != nl && nl.getLength() > 0) {
					for (int i = 0; i < nl.getLength(); i++) {
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();
						Element e = (Element) nl.item(i);
						// adding each child node to HashMap key => value
						map.put(KEY_ID, parser.getValue(e, KEY_ID));
						map.put(KEY_NAME, parser.getValue(e, KEY_NAME));
						map.put(KEY_PLAYERS, parser.getValue(e, KEY_PLAYERS));
						map.put(KEY_MAXPLAYERS,parser.getValue(e, KEY_MAXPLAYERS));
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
						// The raw start text is read as year-month-day, a space, then
						// hour:minute:second, in UTC.
						String StartTime1=parser.getValue(e, KEY_STARTGAME);
														    
					    DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
					    b.append(ISODateTimeFormat.yearMonthDay());
					    b.appendLiteral(" ");
					    b.append(ISODateTimeFormat.hourMinuteSecond());
					    DateTime StartTime2=b.toFormatter().withZoneUTC().parseDateTime(StartTime1);												    	        			
						DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
						Date date = new Date();
						Date today = Calendar.getInstance().getTime();
						try {
							date = formatter.parse(StartTime1);
						} catch (ParseException e1) {
							System.out.println("Parser Exception");
						}
						// The countdown takes whole days, then hours and minutes as remainders.
						// Example: a start 1 day 3 hours 25 minutes ahead gives 1, 27 % 24 = 3 and
						// 1525 % 60 = 25, shown as In 01 Days 03 Hours 25 Minutes.
						int days=Days.daysBetween(new DateTime(today), new DateTime(StartTime2)).getDays();
						int hours = Hours.hoursBetween(new DateTime(today), new DateTime(StartTime2)).getHours() % 24;
						int minutes = Minutes.minutesBetween(new DateTime(today), new DateTime(StartTime2)).getMinutes() % 60;
												
						// Zero-pads one-digit counts so the countdown sorts as text: 01 to 09,
						// then 10 and up; zero stays a single 0.
						if ( days < 10 ) {
							if ( days ==0) {
								days2= new StringBuilder().append(days).toString();
							}
							else if (days>0) 
								days2= new StringBuilder("0").append(days).toString();
						}
						else if (days>9) {
								days2= new StringBuilder().append(days).toString();
						}
						
						if (hours < 10) {							
							if (hours ==0) {
								hours2= new StringBuilder().append(hours).toString();
							}
							else if (hours>0) 
								hours2= new StringBuilder("0").append(hours).toString();
						}
						else if (hours>9) {
							hours2= new StringBuilder().append(hours).toString();
						}
												
						String minutes2;						
						// A row is listed only when its start is ahead: a minute remainder between
						// 1 and 59, or 0 for a start whole hours away. A past start never reaches
						// the list.
						if (minutes < 10) {
							if (minutes>0 || minutes==0 && new DateTime(StartTime2).isAfterNow()) {
								minutes2= new StringBuilder("0").append(minutes).toString();
								map.put(KEY_STARTGAME," In "+days2+" Days "+ hours2+" Hours "+minutes2+" Minutes");
							
								float maxFilter=Float.valueOf(filter1);
								float minFilter=Float.valueOf(filter);
								// The buy-in text parses as a float: other tournaments were left
								// out above.
								float buyIn=Float.valueOf(parser.getValue(e, KEY_BUYIN));
							
								// Passes on the strict range or on exact equality with the lower
								// bound. With FILTER_AL (0.01 to 5.01), a buy-in of 5 passes
								// because 5 < 5.01, and 0.01 passes by equality. With FILTER_GI (0
								// and 0), only a buy-in of exactly 0 passes.
								if (maxFilter > buyIn && minFilter<buyIn) {
									rows.add(map);
								}
								else if(buyIn==minFilter) {
									rows.add(map);
								}
							}
						}
						else if (minutes>9) {
							minutes2= new StringBuilder().append(minutes).toString();
							map.put(KEY_STARTGAME," In "+days2+" Days "+ hours2+" Hours "+minutes2+" Minutes");
						
							float maxFilter=Float.valueOf(filter1);
							float minFilter=Float.valueOf(filter);
							float buyIn=Float.valueOf(parser.getValue(e, KEY_BUYIN));
						
							// Same test as the one-digit-minute branch. A buy-in of 5 also passes
							// FILTER_BU (4.99 to 10.01), so it shows under both bands.
							if (maxFilter > buyIn && minFilter<buyIn) {
								rows.add(map);
							}
							else if(buyIn==minFilter) {
								rows.add(map);
							}
						}
					}
				}											
				// Sorts by the StartDate entry, which by now holds the countdown text, so order is
				// by characters. 0 Days comes before 01 Days because a space is lower than a
				// digit, and the padding puts 05 Days before 12 Days.
				Collections.sort(rows, new Comparator<Map<String, String>>() {
					public int compare(Map<String, String> o1,Map<String, String> o2) {
						String start1 = o1.get("StartDate");
						String start2 = o2.get("StartDate");
						// handle null values
						if (start1 == null) {
							// A row without a StartDate entry goes first.
							return -1;
						}

						return start1.compareTo(start2);
					}
				});		
				
			}
			}
			else  
			{
				// toasts can only be shown from the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(Bet365PokerParsingActivity.this, "No connection..", Toast.LENGTH_LONG).show();
					}
				});
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Re-attaches the adapter, since Dialog detaches it before a refetch. The adapter
			// wraps menuItems, which takes the rows doInBackground has just gathered.
			menuItems.addAll(rows);
			setListAdapter(adapter);
			// Dismisses the dialog shown by whichever of onCreate or Dialog started this task.
			progressDialog.dismiss();
			super.onPostExecute(result);
		}
	}
	
	@Override   
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu items come from R.layout.filter; choosing R.id.cat opens the filter dialog.
		getMenuInflater().inflate(R.layout.filter, menu);
        return true;  
	}
		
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
	 * Offers the R.array.searchcat choices and passes the tapped index to Dialog, so the array's
	 * order has to match the FILTER_ constants.
	 */
	private void openSearchDialog() {	
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.searchmenu)
		.setTitle(R.string.searchcat)
		.setItems(R.array.searchcat,
		 	new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialoginterface, int i) {
		  	Dialog(i);
				}
			})
			.show();
	  }	
	
	/**
	 * Each case sets the band, then refetches: it shows progress, detaches the adapter, empties
	 * menuItems and notifies, then starts a new GetDataTask. That task's onPostExecute appends to
	 * the now empty list and re-attaches the adapter. Clearing first keeps the old rows from
	 * staying above the new ones.
	 */
	protected void Dialog( int i )
	  {
	    switch( i )
	      {	      
	      case FILTER_AA:
	    	
	    	filter=Float.valueOf(0);
	    	filter1=Float.valueOf(5000);
	    	   
	        // Getting data..
			progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
		new GetDataTask().execute();				
	    	
	    break;
	    
		  case FILTER_GI:
		    	
		    	filter=Float.valueOf(0);
		    	filter1=Float.valueOf(0);
		    	   
		        // Getting data..
				progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
				setListAdapter(null);
				menuItems.clear();
				((SimpleAdapter) adapter).notifyDataSetChanged();
				
			new GetDataTask().execute();				
		    	
		    break;
		case FILTER_AL:
	    	filter=Float.valueOf(0.01f);
	    	filter1=Float.valueOf(5.01f);
	    	   
	        // Getting data..
			progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
		new GetDataTask().execute();				
	    	
	    break;
	    case FILTER_BU:
	    	filter=Float.valueOf(4.99f);
	    	filter1=Float.valueOf(10.01f);
	    	   
	        // Getting data..
			progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
		new GetDataTask().execute();				
	    	
	    break;
	    case FILTER_ET:
	    	filter=Float.valueOf(10.01f);
	    	filter1=Float.valueOf(20.01f);
	    	   
	        // Getting data..
			progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
		new GetDataTask().execute();				
	    	
	    break;
	    // A buy-in of 20 passes here by equality with the lower bound and FILTER_ET by 20 < 20.01,
	    // so it shows under both.
	    case FILTER_RE:
	    	filter=Float.valueOf(20f);
	    	filter1=Float.valueOf(50.01f);
	    	   
	        // Getting data..
			progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
		new GetDataTask().execute();				
	    	
	    break;	  
	    case FILTER_CU:
	    	filter=Float.valueOf(50f);
	    	filter1=Float.valueOf(100.01f);
	    	   
	        // Getting data..
			progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
		new GetDataTask().execute();				
	    	
	    break;
	    // A buy-in of exactly 100 fails here, since 100 is below 100.01, but passes FILTER_CU.
	    case FILTER_SP:
	    	filter=Float.valueOf(100.01f);
	    	filter1=Float.valueOf(5000f);
	    	   
	        // Getting data..
			progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
		new GetDataTask().execute();				
	    	
	    break;
	    
		}
	}
}
