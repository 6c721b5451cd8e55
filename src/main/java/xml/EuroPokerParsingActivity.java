/*
 * Shows a list of upcoming tournaments loaded from an XML feed, lets the user narrow it by buy-in
 * range, and offers to add a chosen tournament to a calendar or share it. onCreate and the Dialog
 * filter handler each set the buy-in bounds, show a progress dialog and start GetDataTask.
 * GetDataTask downloads and parses the feed in the background, keeps only rows whose start lies
 * ahead and whose buy-in passes the bounds, and sorts them by their countdown text. onPostExecute
 * then moves those rows into menuItems, the list the SimpleAdapter shows, and dismisses the
 * progress dialog.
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

public class EuroPokerParsingActivity extends ListActivity {

    // URL to get XML
    static final String URL = "http://www.europoker.com/xml/getTournaments/";

    // XML node keys
    static final String KEY_ITEM = "tournament"; // parent node
    /**
     * Child tags read from each tournament element by XMLParser.getValue; the same strings also
     * serve as keys in the row maps.
     */
    static final String KEY_ID = "id";
    static final String KEY_NAME = "name";
    static final String KEY_GAME = "type";
    static final String KEY_LIMIT = "limit";
    static final String KEY_PLAYERS = "entrants";
    static final String KEY_MAXPLAYERS = "max-players";
    static final String KEY_STARTGAME = "start-time";
    static final String KEY_BUYIN = "buyin";
    /**
     * Keys used only in the row maps, with no matching tag read from the feed: KEY_TID gets the id
     * attribute and the others get fixed text.
     */
    static final String KEY_TIMESTART = "StartGameRelative";
    static final String KEY_TID = "tournament id";
    static final String KEY_STATUS = "Status";
    static final String KEY_PRIZE = "PrizePool";

    /**
     * Zero-padded day and hour counts, written during the row loop of GetDataTask and read into
     * that row's countdown text.
     */
    String days2;
    String hours2;
    
    // declaring filter value
    public static final int FILTER_AA = 0;
    /**
     * Each value equals a position in the R.array.searchcat list. Dialog acts on FILTER_AA through
     * FILTER_SP, and the higher values fall to its default case.
     */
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

    // declaring xml dom document
    Document dom;
    /**
     * Binds menuItems to the europokerlist row layout. The filter handler detaches it and
     * onPostExecute attaches it again.
     */
    public ListAdapter adapter;
    public ListAdapter adapter2;
    public ProgressDialog progressDialog;

    /**
     * Lower and upper buy-in bounds, read by GetDataTask. A buy-in passes when it lies strictly
     * between them or equals the lower bound; onCreate starts them at 0 and 5000.
     */
    protected float filter;
    protected float filter1;

    /**
     * Share text of the last tapped row, built in the item click listener and read later by the
     * option listeners.
     */
    private String Share;
	private	String Share1;

    private String Version;

    private EditText filterText = null;
    /**
     * Backing list of the adapter; it is touched only on the UI thread, in onCreate, the filter
     * handler and onPostExecute.
     */
    public ArrayList<HashMap<String, String>> menuItems;
    
 // method to download the xml feed and parse it into the dom document
    private void parseXmlFile() {
		// a failed read leaves no document, not the one of an earlier load
		dom = null;
		// get the factory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// db.parse fetches and parses the feed in one step. Each failure is only printed, so
		// callers detect it by dom still being null.
		try {
			// using factory get an instance of document builder
			DocumentBuilder db = dbf.newDocumentBuilder();
			// parse doc and get dom object
            dom = db.parse("http://www.europoker.com/xml/getTournaments/");
        } catch (ParserConfigurationException pce) {
            // parser with specified options cant be built
            pce.printStackTrace();
        } catch (SAXException se) {
            // error occurred while parsing document
            se.printStackTrace();
        } catch (IOException ioe) {
        	//io error
            ioe.printStackTrace();
        }

    }

    // setting the listview
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView and setFeatureInt after it, or the
        // custom title bar is not applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.europoker);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);

		super.onCreate(savedInstanceState);
		
        // above SDK 10 allow network access on the main thread
		if(Build.VERSION.SDK_INT>10){
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().
	        permitAll().build();
			StrictMode.setThreadPolicy(policy);}
		menuItems = new ArrayList<HashMap<String, String>>();
		progressDialog = ProgressDialog.show(EuroPokerParsingActivity.this, "Getting data","Loading...");
		filter = (float) 0;
    	filter1 = (float) 5000;
		// The task starts before the adapter exists. This works because doInBackground fills only
		// its own rows list, and onPostExecute, which uses menuItems and adapter, runs on the UI
		// thread after onCreate has returned.
		new GetDataTask().execute();  
		// Each key in the first array fills the view whose id sits at the same position in the
		// second, so both arrays must keep the same order and length.
		adapter = new SimpleAdapter(this, menuItems,R.layout.europokerlist, new String[] { KEY_NAME, KEY_GAME,KEY_LIMIT,KEY_PLAYERS,KEY_MAXPLAYERS,
				KEY_TID,KEY_STATUS,KEY_BUYIN,KEY_PRIZE,KEY_STARTGAME,KEY_TIMESTART }, new int[] {R.id.Name,R.id.Gametype,R.id.Limit,R.id.Players,R.id.Maxplayers,R.id.Id,R.id.Status,R.id.Buyin,R.id.Prize,
		R.id.Startgame,R.id.Timestart});

		setListAdapter(adapter);
		((SimpleAdapter) adapter).notifyDataSetChanged();
		// Item click select listener 
        ListView lv = getListView();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
          
	// getting values from selected ListItem 

				String Name = ((TextView) view.findViewById(R.id.Name)).getText().toString();
				// Values are read back from the tapped row's views rather than from menuItems, so
				// they match what the row displays, including the countdown text in place of the
				// raw start time.
				String GameType = ((TextView) view.findViewById(R.id.Gametype)).getText().toString();
                String Buyin = ((TextView) view.findViewById(R.id.Buyin)).getText().toString();
                String Prize = ((TextView) view.findViewById(R.id.Prize)).getText().toString();
                String Startgame = ((TextView) view.findViewById(R.id.Startgame)).getText().toString();

                
			// Showing Alert Massages
                
				
				
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(EuroPokerParsingActivity.this);
                
                alertDialog.setTitle(""+Name);
                		String alert = "Share Tournament ?";
                		String roomText = "Room: EuroPoker";
                		String nameText = ""+Name;
                		String startText = "Start Time: "+Startgame;
                		String prizeText = "Prize Pool: "+Prize;
                		String gameTypeText ="Game Type: "+GameType;
                		String buyInText ="BuyIn: "+Buyin;
                		
                alertDialog.setMessage(alert +"\n"+roomText +"\n"+nameText +"\n"+startText+"\n"+gameTypeText+"\n"+buyInText);

        		// Kept in fields so the nested option listeners, which run later, can read the
        		// text; Share and Share1 hold the same string.
        		Share = roomText +"\n"+nameText +"\n"+startText+"\n"+gameTypeText+"\n"+buyInText;
        		Share1 = roomText +"\n"+nameText +"\n"+startText+"\n"+gameTypeText+"\n"+buyInText;
                

                    alertDialog.setIcon(R.drawable.agenda32);
                alertDialog.setNeutralButton("Options",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                 
					// The position of each label is the item index tested below: 0 reminder, 1
					// facebook, 2 AndroidTwitterSample, 3 the system share sheet.
					CharSequence[] items = {"Add to Reminder", "Facebook", "Twitter", "Other"};

					AlertDialog.Builder builder = new AlertDialog.Builder(EuroPokerParsingActivity.this);
					builder.setTitle("Share on");
					builder.setItems(items, new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int item) {
					    	
					    	 // get Connectivity Manager object to check connection
					        ConnectivityManager conMgr = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE );
					        // Check for network connections
					        if ( conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected() ) {
					    	
					    	if(item == 0)
					    	{
								// The event starts at the moment of tapping, not at the tournament
								// start, and ends 1*60*60*1000 = 3,600,000 ms, one hour, later;
								// the share text becomes its title.
								Calendar cal = Calendar.getInstance();
								 
								Intent intent = new Intent(Intent.ACTION_EDIT);
								intent.setType("vnd.android.cursor.item/event");
								intent.putExtra("beginTime", cal.getTimeInMillis());
								intent.putExtra("allDay", false);
							
								intent.putExtra("description", "Poker Tournament");
								intent.putExtra("endTime", cal.getTimeInMillis()+1*60*60*1000);
								intent.putExtra("title", ""+Share);
								startActivity(intent);
					    	}
					    	    if (item == 1) {
					    			Intent intent = new Intent(EuroPokerParsingActivity.this, facebook.class);
					    			 // The share text is handed over through GlobalVars.setVar
					    			 // rather than as an intent extra, and it is set before the
					    			 // activity starts.
					    			 GlobalVars.setVar(Share);
								    	startActivity(intent);
								    }
					                else if(item == 2){
								    	Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
								        GlobalVars.setVar(Share1);
								        startActivity(i);
								    }
					                else if (item == 3){
								           try{
							
								               // The chooser lists any app that accepts plain text,
								               // and the share text is followed by the app's store
								               // link. If starting fails, the exception is caught
								               // and a toast is shown instead.
								               Intent shareIntent = new Intent(Intent.ACTION_SEND);
								               shareIntent.setType("text/plain");
								               shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Tournament");
								               shareIntent.putExtra(Intent.EXTRA_TEXT,  " "+Share+"  "+"https://market.android.com/details?id=poker.freeroll.agenda");
								               startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
								           }
								           catch(Exception e)
								           {
								               Toast.makeText(EuroPokerParsingActivity.this, "No handler", Toast.LENGTH_LONG).show();
								           }
								    }	
					        }
					        else
					        {
					            // Built inside the item listener, so it appears over the options
					            // list after a tap made without a connection.
					            AlertDialog.Builder alertDialog = new AlertDialog.Builder(EuroPokerParsingActivity.this);
								alertDialog.setTitle("No Internet Connection");
								alertDialog.setIcon(R.drawable.info32);
								alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					            public void onClick(DialogInterface dialog, int which) {
									    dialog.cancel();
									}
								});	
								 alertDialog.show();
					            
					         }
							    }
					});
					AlertDialog alert = builder.create();
					
					    alert.show();
					}
                });
                // Showing Alert Message
                alertDialog.show(); 
               }
         });
		
	}
	
	// method to check internet connection
    private Boolean isOnline()
    {
    	// Unlike the check in the share dialog, this one needs only an active network that reports
    	// connected; a null active network counts as offline.
    	ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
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
    
 // method to go back previous activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens PokerFreerollActivity and finishes this activity, then still passes the key
        // on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK ) // back button
        {
		Intent intent = new Intent(EuroPokerParsingActivity.this, PokerFreerollActivity.class);
		startActivity(intent);         
        EuroPokerParsingActivity.this.finish();          
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
 // sub menu
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        // Inflates the filter menu resource; returning true lets the menu show.
        inflater.inflate(R.layout.filter, menu);
        return true;
	}
    
 // sub menu item clicked categories
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    boolean returnValue = true;
        switch (item.getItemId()) {
         case R.id.cat:
         // open the search categories dialog to choose one category
		
			 openSearchDialog();
            break;
            default:
            returnValue = super.onOptionsItemSelected(item);
            break;
        }
        return returnValue;
    }
    
    // Alert dialog list 
    private void openSearchDialog()  {
        
		// The tapped position in R.array.searchcat is passed unchanged to Dialog, so the order of
		// that array must match the FILTER_ constants.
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

	protected void Dialog(int i) {
		
		// Every handled case runs the same steps: set the bounds, show a new progress dialog,
		// detach the adapter, clear menuItems and start a fresh GetDataTask. Clearing first
		// matters because onPostExecute appends to menuItems instead of replacing it.
		switch (i) {
        case FILTER_AA:// Filter $ 0 - $5000
        	filter = 0; filter1 = 5000;
            	progressDialog = ProgressDialog.show(EuroPokerParsingActivity.this, "Getting data","Loading...");
            	setListAdapter(null);
			       
			    menuItems.clear();
			    ((SimpleAdapter) adapter).notifyDataSetChanged();
                	new GetDataTask().execute();
                break;
            // With both bounds at 0 the strict range is empty, so only the equality test in
            // GetDataTask lets a row through: a buy-in of 0 passes and 0.5 does not.
            case FILTER_GI:// Filter $ 0 - 0
            	filter = 0; filter1 = 0;
            	progressDialog = ProgressDialog.show(EuroPokerParsingActivity.this, "Getting data","Loading...");
            	setListAdapter(null);
			       
			    menuItems.clear();
			    ((SimpleAdapter) adapter).notifyDataSetChanged();
                	new GetDataTask().execute();
                		break;
                 
                		
            // A buy-in of 5 passes because 0.01 < 5 < 5.01. A buy-in of 0 fails both tests, since
            // it is neither above 0.01 nor equal to it.
            case FILTER_AL:// Filter $ 0.01 - $5
            	filter = (float) 0.01; filter1 = (float) 5.01;
            	progressDialog = ProgressDialog.show(EuroPokerParsingActivity.this, "Getting data","Loading...");
            	setListAdapter(null);
			       
			    menuItems.clear();
			    ((SimpleAdapter) adapter).notifyDataSetChanged();

                	new GetDataTask().execute();
                	break;
                 
            // 4.99 < 5 and 10 < 10.01, so buy-ins of 5 and 10 both pass.
            case FILTER_BU:// Filter $ 5 - $10
            	filter = (float) 4.99; filter1 = (float) 10.01;
            	progressDialog = ProgressDialog.show(EuroPokerParsingActivity.this, "Getting data","Loading...");
            	setListAdapter(null);
			       
			    menuItems.clear();
			    ((SimpleAdapter) adapter).notifyDataSetChanged();

                	new GetDataTask().execute();
                	break;
                
            // A buy-in of 10 fails here because 10.01 is not below 10, so it appears only under
            // FILTER_BU; 20 passes because 20 < 20.01.
            case FILTER_ET:// Filter $ 10 - $20
            	filter = (float) 10.01; filter1 = (float) 20.01;
            	progressDialog = ProgressDialog.show(EuroPokerParsingActivity.this, "Getting data","Loading...");
            	setListAdapter(null);
			       
			    menuItems.clear();
			    ((SimpleAdapter) adapter).notifyDataSetChanged();

                	new GetDataTask().execute();
                	break;
                 
            // A buy-in of 20 passes through the equality test with the lower bound, and 50 passes
            // because 50 < 50.01.
            case FILTER_RE:// Filter 	$20 - $50
            	filter = (float) 20; filter1 = (float) 50.01;
            	progressDialog = ProgressDialog.show(EuroPokerParsingActivity.this, "Getting data","Loading...");
            	setListAdapter(null);
			       
			    menuItems.clear();
			    ((SimpleAdapter) adapter).notifyDataSetChanged();

                	new GetDataTask().execute();
                	break;
                
            // A buy-in of 50 passes by equality and 100 passes because 100 < 100.01.
            case FILTER_CU:// 	$50 - $100
            	filter = (float) 50; filter1 = (float) 100.01;
            	progressDialog = ProgressDialog.show(EuroPokerParsingActivity.this, "Getting data","Loading...");
            	setListAdapter(null);
			       
			    menuItems.clear();
			    ((SimpleAdapter) adapter).notifyDataSetChanged();

                	new GetDataTask().execute();
                	break;
                 
            // A buy-in of 100 fails, since it is neither above 100.01 nor equal to it; 100.5
            // passes, and so does anything below 5000.
            case FILTER_SP:// 	Over $100 
            	filter = (float) 100.01; filter1 = (float) 5000;
            	progressDialog = ProgressDialog.show(EuroPokerParsingActivity.this, "Getting data","Loading...");
            	setListAdapter(null);
			       
			    menuItems.clear();
			    ((SimpleAdapter) adapter).notifyDataSetChanged();

                	new GetDataTask().execute();
                	break;
                
            // Positions 8 to 12 of the search list, and any others, leave the bounds and the list
            // untouched.
            default:
            break;
		}
	}
	

	// Loads the tournament feed and fills the list with the current buy-in filter
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		/**
		 * Waits two seconds, then, if online, fetches the feed text with XMLParser and parses the
		 * document again through parseXmlFile. If either step fails, it shows an error dialog and
		 * returns null with rows empty. Otherwise it returns 1 with rows filled and sorted. When
		 * offline it only shows a toast and returns 1.
		 */
		@Override
        protected Integer doInBackground(Void... params) {
                try {
                        Thread.sleep(2000);
                } catch (InterruptedException e) {
                        e.printStackTrace();
                }

                if ( isOnline() ) {

	            XMLParser parser = new XMLParser();
	            String xml = parser.getXmlFromUrl(URL); // getting XML
	            // the document is parsed from a second read: a failure of either shows the error
	            if (xml != null) {
	            	EuroPokerParsingActivity.this.parseXmlFile();
	            }
	            if (xml == null || dom == null) {

	            		// The builder is created here but shown on the UI thread below. Its Ok
	            		// button finishes this activity and returns to PokerFreerollActivity.
	            		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(EuroPokerParsingActivity.this);

						alertDialog.setTitle("Server Error");
						alertDialog.setIcon(R.drawable.info32);
						alertDialog
						.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");

					 //  OnClick Ok button
					alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            			public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            EuroPokerParsingActivity.this.finish();
                			Intent intent = new Intent(EuroPokerParsingActivity.this, PokerFreerollActivity.class);
		            		startActivity(intent);
						}
					});	
					// dialogs must be shown on the UI thread
					EuroPokerParsingActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							alertDialog.show();
						}
					});
					 // Returning null still lets onPostExecute run, which appends the empty rows
					 // list and dismisses the progress dialog behind the error dialog.
					 return null;
	            }
				Element docEle = dom.getDocumentElement();
				// Every tournament element anywhere below the root becomes one candidate row; a
				// document with none leaves rows empty.
				NodeList nl = docEle.getElementsByTagName(KEY_ITEM);
				if ((nl != null) && (nl.getLength() > 0)) {
					for (int i = 0; i < nl.getLength(); i++) {

						Element element = (Element) nl.item(i);
						HashMap<String, String> map = new HashMap<String, String>();
						Element tournamentEl = (Element) nl.item(i);

						// The id attribute, not a child tag, fills the KEY_TID column.
						String id = tournamentEl.getAttribute("id");
						//getting values
						
                        String tName = parser.getValue(tournamentEl, KEY_NAME);  
						
						
                        // The tags read here give no prize, status or relative start, so those
                        // columns show fixed text.
                        String tPrize = "Not available";
						String tType = parser.getValue(tournamentEl, KEY_GAME);
						String tLimit = parser.getValue(tournamentEl, KEY_LIMIT);
						String tEntrants = parser.getValue(tournamentEl, KEY_PLAYERS);
						String tMaxPlayers = parser.getValue(tournamentEl, KEY_MAXPLAYERS);
						String tStatus = "Not available";
                        String tBuyin = parser.getValue(tournamentEl, KEY_BUYIN);
                        String tTimestart = "Not available";

                        // send values to the listitem
                        map.put(KEY_NAME, tName);
                        map.put(KEY_TID, id);
                        map.put(KEY_PRIZE, tPrize);
                        map.put(KEY_GAME, tType);
                        map.put(KEY_LIMIT, tLimit);
                        map.put(KEY_PLAYERS, tEntrants);
                        map.put(KEY_MAXPLAYERS, tMaxPlayers);
                        map.put(KEY_STATUS, tStatus);
                        map.put(KEY_BUYIN, tBuyin);
                        map.put(KEY_TIMESTART, tTimestart);

                        String tStartgame = parser.getValue(tournamentEl, KEY_STARTGAME);
                       
                        //  getting values from string and covert to date
				        
                        
                        DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
                        b.append(ISODateTimeFormat.yearMonthDay());
                        b.appendLiteral(" ");
                        b.append(ISODateTimeFormat.hourMinuteSecond());
                        // The start text is read as year-month-day, a space, then
                        // hour:minute:second, taken as UTC. Text in any other shape makes
                        // parseDateTime throw IllegalArgumentException.
                        DateTime startTimeUtc = b.toFormatter().withZoneUTC().parseDateTime(tStartgame);
                        
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                        
                        Date newdate = new Date();
                        Calendar gc = Calendar.getInstance();
                        Date curDate = gc.getTime();

                        //  compute date differences
                        DateTime now = new DateTime(curDate);
                        DateTime startTime = new DateTime(startTimeUtc);
                        
                         // Counts whole days, the hours left over after those days, and the
                         // minutes left over after those hours. With now at 10:00 and a start at
                         // 12:30 the next day, this gives 1 day, 26 % 24 = 2 hours and 150 % 60 =
                         // 30 minutes. A start in the past gives zero or negative values.
                         int days = Days.daysBetween(now, startTime).getDays();
                         int hours = Hours.hoursBetween(now, startTime).getHours() % 24;
                         int minutes = Minutes.minutesBetween(now, startTime).getMinutes() % 60;
                        
                       // put format to add '0' if numbers less then 10 Not(01, 02 etc).
				        
				        if(days<10)
                        {
                        	// Counts from 1 to 9 get a leading zero and 0 stays a single digit, so
                        	// 1 becomes 01. Without this, the string sort at the end would put 10
                        	// before 2.
                        	if(days==0)
                        	{

                    	     days2 = "" + days ;
                        	}
                        	else if(days>0)
                        	{
                        		 days2= "0" + days ;
                        	}
                        }
                        else if(days>9)
                        {
                       
                    	   days2 = "" + days ;
                        	
                        }
                        
                        if(hours<10)
                        {
                        	if(hours==0)
                        	{
                        		hours2 = "" + hours ;
                        	}
                        	else if(hours>0)
                        	{
                        		hours2 = "0" + hours ;
                        	}
                        }
                        else if(hours>9)
                        { 
                        	hours2 = "" + hours ;
                        	
                        }
                        
                        // A start in the past yields minutes of zero or below, and zero passes
                        // only while the start still lies ahead, such as exactly two hours away.
                        // So a past start never reaches the buy-in filter.
                        if(minutes<10)
                        {
                        	if(minutes>0 || minutes==0 && startTime.isAfterNow())
                        	{
                        		// Minutes under 10 are always padded, so 0 becomes 00 and 7
                        		// becomes 07, giving for example " In 01 Days 02 Hours 07
                        		// Minutes".
                        		String minutes2 = "0" + minutes ;
                        		
                            	map.put(KEY_STARTGAME, " In "+days2+" Days "+hours2+" Hours "+minutes2+" Minutes");
                     				float maxBuyIn = Float.valueOf(filter1);
                					float minBuyIn = Float.valueOf(filter);
                	                String buyInString = parser.getValue(tournamentEl, KEY_BUYIN);		
                	           	  	// StringTokenizer treats the space, U, S and D each as a
                	           	  	// separate delimiter, so a buy-in text of 2.20 USD yields the
                	           	  	// token 2.20. An empty text makes nextToken throw
                	           	  	// NoSuchElementException, and a non-numeric token makes
                	           	  	// Float.valueOf throw NumberFormatException.
                	           	  	StringTokenizer st = new StringTokenizer(buyInString, " USD");				
                	        		String buyInConvert = st.nextToken();		
                	        		float buyIn = Float.valueOf(buyInConvert);		
                	        		// The strict range test and the equality test with the lower
                	        		// bound cannot both hold, so a row is added at most once.
                	        		if(maxBuyIn>buyIn&&minBuyIn<buyIn)
                	        		{	
                                		
		    				 // set filter values to create ListItem
					        	rows.add(map);
                	        		}
          				    		if(buyIn==minBuyIn)  //set filter  0 GI      
                    				{
	                    				rows.add(map);
                	        		}
                        	}
                        }
                        else if(minutes>9)
                        {
                    		String minutes2 = "" + minutes ;
                            
                        	// Same buy-in filter as above, for minute counts from 10 to 59, which
                        	// need no padding.
                        	map.put(KEY_STARTGAME, " In "+days2+" Days "+hours2+" Hours "+minutes2+" Minutes");
             				float maxBuyIn = Float.valueOf(filter1);
        					float minBuyIn = Float.valueOf(filter);
        	                String buyInString = parser.getValue(tournamentEl, KEY_BUYIN);		
        	           	  	StringTokenizer st = new StringTokenizer(buyInString, " USD");				
        	        		String buyInConvert = st.nextToken();		
        	        		float buyIn = Float.valueOf(buyInConvert);			
  							if(maxBuyIn>buyIn&&minBuyIn<buyIn) //set filter values to create ListItem  
        	        		{
  								rows.add(map);
        	        		}
  							if(buyIn==minBuyIn)  //set filter   0 GI        
              				{
                				rows.add(map);
                	        }
                          
                        
                        }
                        
					}
				}
				// sorting by the start time text
				Collections.sort(rows, new Comparator<Map<String, String>>() {
			        @Override
			        public int compare(Map<String, String> o1, Map<String, String> o2) {
			        	String start1 = o1.get(KEY_STARTGAME);
			            String start2 = o2.get(KEY_STARTGAME);
			            return (start1 == null ? -1 : (start1.compareTo(start2)));		            
			        }
			    });
			
                }else {
        		// toasts must be shown on the UI thread
        		EuroPokerParsingActivity.this.runOnUiThread(new Runnable() {
        			public void run() {
        				Toast.makeText(EuroPokerParsingActivity.this, "No connection..",Toast.LENGTH_LONG).show();
        			}
        		});

               }// check connection
  			// Returns 1 on both the success and the offline paths.
  			return 1;
        }
		

	@Override
        protected void onPostExecute(Integer result) {
			// Runs on the UI thread, so this is the only place rows reach menuItems. It appends,
			// relying on the caller having cleared menuItems, and attaches again the adapter that
			// the filter handler set to null. The dialog dismissed is the one stored by the latest
			// onCreate or filter call.
			menuItems.addAll(rows);
			EuroPokerParsingActivity.this.setListAdapter(adapter);
			 // Close ProgressDialog
			progressDialog.dismiss();
  
            super.onPostExecute(result);
		}

	}
	
	/**
	 * Parses the text of the first matching tag; Integer.parseInt throws NumberFormatException
	 * when that text is null or not a whole number.
	 */
	private int getIntValue(Element ele, String tagName) {
		//in production application you would catch the exception
		return Integer.parseInt(getTextValue(ele,tagName));
	}
	/**
	 * Returns the node value of the first child of the first descendant element with this tag, at
	 * any depth, or null when no such element exists.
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
}
