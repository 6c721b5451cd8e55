/*
 * Downloads an XML feed of upcoming tournaments on a background task, keeps each tournament whose
 * start is still ahead and whose buy-in lies in the range held in filter and filter1, and lists
 * them with a countdown text. onCreate shows a progress dialog, starts GetDataTask and binds a
 * SimpleAdapter over menuItems. The task gathers rows in its own list, and onPostExecute appends
 * them to menuItems, reattaches the adapter and dismisses the dialog. The options menu leads to
 * Dialog, which sets a new buy-in range, empties the list and runs the task again. Tapping a row
 * opens a dialog for adding a calendar event or sharing the row's text.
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
import android.view.MenuInflater;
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

/**
 * Several fields are shared with the inner GetDataTask: it reads filter and filter1 and writes
 * days2 and hours2 while parsing, and its onPostExecute uses menuItems, adapter and
 * progressDialog.
 */
public class WinnerPokerParsingActivity extends ListActivity {
    /**
     * A new dialog is created for each load, and the onPostExecute of that load dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * filter is the lower and filter1 the upper buy-in bound; a row is kept when filter < buy-in <
     * filter1, or when the buy-in equals filter exactly.
     */
    protected float filter, filter1;
    private static final String RES_DIR = "drawable/";
    static final String URL = "http://www.ipoker.com/next-tournaments/winnerpoker-next-tournaments.XML";
    /**
     * These strings are both feed tag names passed to parser.getValue and keys of each row map,
     * and the adapter uses them to bind columns.
     */
    static String KEY_ITEM = "tournament";
    static String KEY_ID = "id";
    static String KEY_NAME = "Name";
    static String KEY_PLAYERS = "RegistrationCount";
    static String KEY_MAXPLAYERS = "MaxPlayers";
    static String KEY_TID = "ID";
    static String KEY_BUYIN = "Buyin";
    static String KEY_FEE= "Fee";
    static String KEY_CURRENCY= "Currency";
    static String KEY_PRIZE = "Description";
    /**
     * KEY_STARTGAME and KEY_TIMESTART hold the same text, so they are one map key: the raw start
     * value put under it is later replaced by the countdown text, and the Startgame and Timestart
     * views show the same string.
     */
    static String KEY_STARTGAME = "StartDate";
    static String KEY_TIMESTART = "StartDate";
    /**
     * Backing list of adapter; it is changed only on the UI thread, cleared in Dialog and filled
     * in onPostExecute.
     */
    public ArrayList<HashMap<String, String>> menuItems;
    public ListAdapter adapter;
    /**
     * Zero-padded day and hour counts of the tournament being parsed, set by GetDataTask just
     * before the countdown text is built.
     */
    String days2;
    String hours2;
    private EditText filterText =null;
    private ImageView icon;
    /**
     * Share and Share1 are set from the tapped row and read later by the share choices.
     */
    private String Share;
    private String Share1;
    public  ListAdapter adapter2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView; the custom title layout
        // can only be set afterwards.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.bet365poker);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
        super.onCreate(savedInstanceState);
        icon = (ImageView) findViewById(R.id.searchButton);
        Drawable image = getResources().getDrawable(R.drawable.winner);
        icon.setImageDrawable(image);
        // Above API 10 this thread policy permits every operation, so StrictMode does not flag
        // work done on the main thread.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);}	
	 
 menuItems = new ArrayList<HashMap<String, String>>();
 progressDialog = ProgressDialog.show(WinnerPokerParsingActivity.this, "Getting data", "Loading...");
 filter =Float.valueOf(0);
 filter1=Float.valueOf(5000);
 // The task starts before adapter exists, but onPostExecute runs on this UI thread only after
 // onCreate has returned, and by then adapter has been created.
 new GetDataTask().execute();

		// Each key in the first array fills the view with the same index in the second; for
		// example KEY_BUYIN fills R.id.Buyin.
		adapter = new SimpleAdapter(this, menuItems, R.layout.bet365pokerlist,
				
				new String[] { KEY_NAME, KEY_PLAYERS,KEY_MAXPLAYERS,KEY_TID,
						KEY_BUYIN,KEY_FEE,KEY_CURRENCY, KEY_PRIZE, KEY_STARTGAME, KEY_TIMESTART }, 
				
				new int[] { R.id.Name, R.id.Players,R.id.Maxplayers,
						R.id.Id, R.id.Buyin,
						R.id.Fee,R.id.Currency,R.id.Prize,R.id.Startgame,R.id.Timestart });

		setListAdapter(adapter);
		((SimpleAdapter) adapter).notifyDataSetChanged();
		ListView lv = getListView();
		
		// The row's fields are read back from its views rather than from menuItems, so the dialog
		// shows the countdown text as displayed.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			String	Name = ((TextView) view.findViewById(R.id.Name))
						.getText().toString();
			String	Buyin = ((TextView) view.findViewById(R.id.Buyin))
						.getText().toString();
			String Prize = ((TextView) view.findViewById(R.id.Prize))
						.getText().toString();
			String	Startgame = ((TextView) view.findViewById(R.id.Startgame))
						.getText().toString();
			
			 AlertDialog.Builder alertDialog = new AlertDialog.Builder(WinnerPokerParsingActivity.this);
		            alertDialog.setTitle("" + Name);
		            String alert = "Share Tournament ?";
		            String room = "Room: Winner Poker";
		            String title ="" + Name;
		            String startTime = "Start Time" + ": " + Startgame;
		            String prizeText = "Prize Pool: " + Prize;
		            String gameType = "Game Type: Holdem" ;
		            String buyIn =  "BuyIn" + ": " + Buyin;
		            alertDialog.setMessage(alert + "\n" + room + "\n" + title + "\n" + startTime + "\n" + gameType + "\n"+ buyIn);
		            // Share is the dialog message without its prompt line; Share1 is built the
		            // same way and holds equal text.
		            Share = room + "\n" + title + "\n" + startTime + "\n" + gameType + "\n"+ buyIn;
		            Share1 = room + "\n" + title + "\n" + startTime + "\n" + gameType + "\n"+buyIn;
		            alertDialog.setIcon(R.drawable.agenda32);
		            // The Options button opens a second list whose positions 0 to 3 follow the
		            // items array.
		            alertDialog.setNeutralButton("Options", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int whichButton) {

		                	final CharSequence[] items = {"Add to Reminder","Facebook", "Twitter", "Other"};

		                	AlertDialog.Builder builder = new AlertDialog.Builder(WinnerPokerParsingActivity.this);
		                	builder.setTitle("Share on");
		                	builder.setItems(items, new DialogInterface.OnClickListener() {
		                		public void onClick(DialogInterface dialog, int item) {
		                			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		        					// Every choice, the calendar one included, needs an active
		        					// network that is both available and connected; otherwise the
		        					// no-connection alert is shown.
		        					if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected() ) {	
		                				if (item == 0 ) {
		                					// The event starts now and ends one hour later: 60 *
		                					// 60 * 1000 = 3,600,000 ms, with Share as its title.
		                					Calendar cal = Calendar.getInstance();                     
		    								Intent intent = new Intent(Intent.ACTION_EDIT);
		    								intent.setType("vnd.android.cursor.item/event");
		    								intent.putExtra("beginTime", cal.getTimeInMillis());
		    								intent.putExtra("allDay", false);
		    								intent.putExtra("description", "Poker Tournament");
		    								intent.putExtra("endTime", cal.getTimeInMillis() + 60 * 60 * 1000 );
		    								intent.putExtra("title", Share + "");
		    								startActivity(intent);
		                				}
		            					// This chain stands apart from the item 0 test, but for
		            					// item 0 none of its conditions holds, so only the
		            					// calendar intent is started.
		            					if (item == 1) {
		            						Intent intent;
		            						intent = new Intent(WinnerPokerParsingActivity.this, facebook.class);
		            						// The share text is passed on through
		            						// GlobalVars.setVar before the next activity is
		            						// started.
		            						GlobalVars.setVar(Share); 
		            						startActivity(intent);
		            					} else
		            						if (item == 2) {
		            							Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
		            							GlobalVars.setVar(Share1); 
		            							startActivity(i);
		            						} else
		            							if (item == 3) {
		            								try {
		            									final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		            									shareIntent.setType("text/plain");
		            									shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Tournament");
		            									// The sent text is Share followed by the app's store
		            									// page address.
		            									shareIntent.putExtra(Intent.EXTRA_TEXT,  " " + Share + "  " + "https://market.android.com/details?id=poker.freeroll.agenda");
		            									startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
		            								} catch (Exception e) {
		            									Toast.makeText(WinnerPokerParsingActivity.this, "No handler", Toast.LENGTH_LONG).show();	
		            								}
		            							}
		                			 } else {
		            					AlertDialog.Builder alertDialog = new AlertDialog.Builder(WinnerPokerParsingActivity.this);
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
		                		}
		                	});                            
		                    alertDialog.show();
        }
	});
}

    /**
     * Unlike the check in the share dialog, this one only needs an active network that reports
     * connected, not isAvailable.
     */
    private Boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

	/**
	 * Back starts PokerFreerollActivity and finishes this activity, then the event is still passed
	 * to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent ;
			intent = new Intent(this,
					PokerFreerollActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The menu resource R.layout.filter supplies the item R.id.cat handled below.
		inflater.inflate(R.layout.filter, menu);
		return true;

	}
	/**
	 * These values match item positions of R.array.searchcat as passed to Dialog; Dialog has cases
	 * only for 0 to 7, so a position from 8 to 12 changes nothing.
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
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.cat :
			openSearchDialog();
			break;
		default :
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * The tapped position i goes straight to Dialog, which picks the buy-in range.
	 */
	private void openSearchDialog() {
		new AlertDialog.Builder(WinnerPokerParsingActivity.this)
		.setIcon(R.drawable.searchmenu)
		.setTitle(R.string.searchcat)
		.setItems(R.array.searchcat,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialoginterface, int i) {
				Dialog(i);
			}
		}
		).show();
	}

	@SuppressWarnings("static-access")
    protected void Dialog(int i) {
		switch(i) {
		// Bounds 0 and 5000: a buy-in of 0 passes through the equality test, and anything above 0
		// and below 5000 through the range test.
		case FILTER_AA:
        filter =Float.valueOf(0);
        filter1=Float.valueOf(5000);
        progressDialog =    ProgressDialog.show(WinnerPokerParsingActivity.this, "Getting data", "Loading...");
        // The list is detached while menuItems is cleared and the task reloads it.
        // onPostExecute reattaches it.
        setListAdapter(null);
		menuItems.clear();       
		((SimpleAdapter) adapter).notifyDataSetChanged();
	    new GetDataTask().execute();
		break;
		// With both bounds 0, no buy-in is strictly between them, so only buy-ins equal to 0 are
		// kept.
		case FILTER_GI:
			filter =Float.valueOf(0);
	        filter1=Float.valueOf(0);
	        progressDialog =    ProgressDialog.show(WinnerPokerParsingActivity.this, "Getting data", "Loading...");
	        setListAdapter(null);
			menuItems.clear();       
			((SimpleAdapter) adapter).notifyDataSetChanged();
		    new GetDataTask().execute();
		break;
		// From 0.01 to 5.01: 0.01 is kept through the equality test and 5 through the range test,
		// so 5 is also in the FILTER_BU range.
		case FILTER_AL:	
			filter =Float.valueOf(0.01f);
	        filter1=Float.valueOf(5.01f);
	        progressDialog =    ProgressDialog.show(WinnerPokerParsingActivity.this, "Getting data", "Loading...");
	        setListAdapter(null);
			menuItems.clear();       
			((SimpleAdapter) adapter).notifyDataSetChanged();
		    new GetDataTask().execute();
		break;
		case FILTER_BU:
			filter =Float.valueOf(4.99f);
	        filter1=Float.valueOf(10.01f);
	        progressDialog =    ProgressDialog.show(WinnerPokerParsingActivity.this, "Getting data", "Loading...");
	        setListAdapter(null);
			menuItems.clear();       
			((SimpleAdapter) adapter).notifyDataSetChanged();
		    new GetDataTask().execute();
		break;
		case FILTER_ET:	
			filter =Float.valueOf(10.01f);
	        filter1=Float.valueOf(20.01f);
	        progressDialog =    ProgressDialog.show(WinnerPokerParsingActivity.this, "Getting data", "Loading...");
	        setListAdapter(null);
			menuItems.clear();       
			((SimpleAdapter) adapter).notifyDataSetChanged();
		    new GetDataTask().execute();
		break;
		case FILTER_RE:	
			filter =Float.valueOf(20f);
			filter1=Float.valueOf(50.01f);
			progressDialog =    ProgressDialog.show(WinnerPokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();       
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
		break;
		case FILTER_CU:	
			filter =Float.valueOf(50f);
			filter1=Float.valueOf(100.01f);
			progressDialog =    ProgressDialog.show(WinnerPokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();       
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
		break;
		case FILTER_SP:
			filter =Float.valueOf(100.01f);
			filter1=Float.valueOf(5000f);
			progressDialog =    ProgressDialog.show(WinnerPokerParsingActivity.this, "Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();       
			((SimpleAdapter) adapter).notifyDataSetChanged();
		new GetDataTask().execute();
		break;
		}
	}

	/**
	 * The result value is not read by onPostExecute; rows stays empty when the feed or the network
	 * is missing.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();


		protected Integer doInBackground(Void... params) {
			try {
				// Every load waits two seconds before checking the network.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	        if (isOnline()) {
	            XMLParser parser = new XMLParser();
	            String xml = parser.getXmlFromUrl(URL);
	            Document doc = parser.getDomElement(xml);
	            // On a failed fetch or parse, the alert is shown on the UI thread and the task
	            // returns early, and onPostExecute still runs and dismisses the progress dialog
	            // with no rows added.
	            if (xml==null||doc==null) {
	                // Dialogs can only be shown from the UI thread
	                runOnUiThread(new Runnable() {
	                    public void run() {
	                AlertDialog.Builder alertDialog = new AlertDialog.Builder(WinnerPokerParsingActivity.this);
	                alertDialog.setTitle("Server Error");
	                alertDialog.setIcon(R.drawable.info32);
	                alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
	                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.cancel();
	                        
	                        // Confirming the alert closes this list and returns to
	                        // PokerFreerollActivity.
	                        finish();
	                        Intent intent;
	                		intent = new Intent(WinnerPokerParsingActivity.this,
	                				PokerFreerollActivity.class);
	                		startActivity(intent);                       }
	                });
	                alertDialog.show();
	                    }
	                });
	                return null;
	            }
	            // Each tournament element becomes one row map, filled from its child values
	            // through parser.getValue.
	            NodeList nl = doc.getElementsByTagName(KEY_ITEM);
	            if (nl != null && nl.getLength() > 0) {
	                for (int i = 0; i < nl.getLength(); i++) {
	                    HashMap<String, String> map = new HashMap<String, String>();
	                    Element e = (Element) nl.item(i);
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
	                    map.put(KEY_FEE, parser.getValue(e, KEY_FEE));
	                    map.put(KEY_CURRENCY, parser.getValue(e, KEY_CURRENCY));
	                    map.put(KEY_PRIZE, parser.getValue(e, KEY_PRIZE));
	                    map.put(KEY_TIMESTART, parser.getValue(e, KEY_TIMESTART));
	                    String startText = parser.getValue(e, KEY_STARTGAME);

	                    // Start values are parsed as year-month-day, a space, then
	                    // hour:minute:second, read as UTC.
	                    DateTimeFormatterBuilder dtfb = new DateTimeFormatterBuilder();
	                    dtfb.append(ISODateTimeFormat.yearMonthDay());
	                    dtfb.appendLiteral(" ");
	                    dtfb.append(ISODateTimeFormat.hourMinuteSecond());

	                    org.joda.time.DateTime dt = dtfb.toFormatter().withZoneUTC().parseDateTime(startText);

	                    DateFormat formatter; 
	                    formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
	                    Date d = new Date();
	                    // today, the current instant, is the start point for every countdown
	                    // below.
	                    Date today = Calendar.getInstance().getTime();
	                    try {
	                        d = formatter.parse(startText);
	                    } catch (java.text.ParseException er) {
	                        System.out.println("Parser Exception");
	                    } 
	                    // Time left until the start, split into days, hours and minutes
	                    int days1 = Days.daysBetween(new DateTime(today), new DateTime(dt)).getDays();
	                    // The hour and minute counts are reduced to what is left after whole days
	                    // and hours. A start 50 hours 5 minutes ahead gives days1 2, hours1 50 %
	                    // 24 = 2 and minutes1 3005 % 60 = 5.
	                    int hours1 = Hours.hoursBetween(new DateTime(today), new DateTime(dt)).getHours() % 24;
	                    int minutes1 = Minutes.minutesBetween(new DateTime(today), new DateTime(dt)).getMinutes() % 60;

	                    // Counts 1 to 9 get a leading zero, 0 stays "0" and 10 and above stay as
	                    // they are; 3 days gives "03".
	                    if (days1 < 10) { if (days1 == 0) {days2 = days1 + ""; } else if (days1 > 0) {days2 = "0"+ days1 + ""; }
	                    } else if (days1 > 9) {days2 = days1 + ""; }
	                    if (hours1 < 10) {
	                        if (hours1 == 0) {hours2 = hours1 + ""; } else if (hours1 > 0) {hours2 = "0"+ hours1 + "";}
	                    } else if (hours1 > 9) {hours2 = hours1 + "";}
	                    // Rows whose start has passed are never added; minutes1 is 0 for a start
	                    // whole hours ahead.
	                    if (minutes1 < 10) {
	                        // Minutes 1 to 9 are padded, and 0 counts only if the start is still
	                        // ahead. The 50 hour 5 minute example yields " In 02 Days 02 Hours 05
	                        // Minutes".
	                        if (minutes1 > 0 || minutes1 == 0 && new DateTime(dt).isAfterNow()) {
	                            String minutes2 = "0" +minutes1 + "";map.put(KEY_STARTGAME, " In " + days2+ " Days " + hours2 + " Hours " + minutes2 + " Minutes");
	                            float maxFilter = Float.valueOf(filter1);
	                            float minFilter = Float.valueOf(filter);
	                            float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));
	                            // Kept if the buy-in is strictly inside the bounds or equals the
	                            // lower bound; otherwise the map is dropped.
	                            if (maxFilter > buyIn && minFilter < buyIn) {rows.add(map);} else if(buyIn == minFilter) {rows.add(map);}
	                        }
	                    } else {
	                        // Minute counts of 10 to 59 need no padding; negative counts, for
	                        // starts already past, reach neither branch.
	                        if (minutes1 > 9) {
	                            String minutes2 = minutes1 + "";
	                            map.put(KEY_STARTGAME, " In " + days2 + " Days " + hours2 + " Hours " + minutes2 + " Minutes");
	                            float maxFilter = Float.valueOf(filter1);
	                            float minFilter = Float.valueOf(filter);
	                            float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));
	                            if (maxFilter > buyIn && minFilter < buyIn) {rows.add(map);} else if(buyIn == minFilter) {rows.add(map);}
	                        }
	                    }
	                }
	            }
	            // Rows are ordered by comparing their countdown strings. Small counts are
	            // zero-padded, and a lone "0" is followed by a space, which sorts before any
	            // digit, so "0 Days" comes before "01 Days".
	            Collections.sort(rows, new Comparator<Map<String, String>>(){
	                @Override
	                public int compare( Map<String, String> mapping1, Map<String, String> mapping2 ) {
	                  return  (mapping1.get(KEY_STARTGAME) == null) ? -1 :mapping1.get(KEY_STARTGAME).compareTo( mapping2.get(KEY_STARTGAME) );
	                 }});

	        }else {
	            // With no network only a toast is shown; the task returns 1 with no rows, and
	            // onPostExecute still dismisses the progress dialog.
	            runOnUiThread(new Runnable() {
	                public void run() {
	                    Toast.makeText(WinnerPokerParsingActivity.this, "No connection..", Toast.LENGTH_LONG).show();
	                }
	            });
	        }
			return 1;
		}

		/**
		 * Runs on the UI thread, so menuItems is changed only there; reattaching adapter makes the
		 * list show the new rows.
		 */
		protected void onPostExecute(Integer result) {

			menuItems.addAll(rows);
			setListAdapter(adapter);
			progressDialog.dismiss();
			super.onPostExecute(result);
		}
	}
}
