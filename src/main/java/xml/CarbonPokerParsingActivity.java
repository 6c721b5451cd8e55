/*
 * Shows upcoming poker tournaments read from an XML feed, keeps those whose buy-in falls in a
 * chosen range, sorts them by time until start, and lets the user share a tapped tournament.
 * onCreate sets the buy-in bounds filter and filter1, shows a progress dialog and starts a
 * GetDataTask. The task fetches and parses the feed on a worker thread and builds one map per
 * tournament in its own list. Its onPostExecute then appends that list to menuItems on the UI
 * thread and closes the dialog. Picking a category from the options menu goes through Dialog,
 * which sets new bounds, empties the list and starts a fresh task. Tapping a row opens a dialog
 * whose options add a calendar event or pass the text to sharing activities, each only while a
 * network connection is active.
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

/**
 * ListActivity whose list is backed by menuItems. State shared between the UI thread and
 * GetDataTask is the buy-in bounds, the parsed dom, and the days2 and hours2 texts.
 */
public class CarbonPokerParsingActivity extends ListActivity {

	 /**
	  * Tag of each tournament element in the feed; every match anywhere under the root becomes one
	  * candidate row.
	  */
	 static final String KEY_ITEM ="tournament"; // parent node
	 /**
	  * Serves both as the attribute name read from each tournament element and as the map key
	  * bound to the R.id.Id view.
	  */
	 static final String KEY_TID ="game_id";
	 static final String KEY_ID = "id";
	 /**
	  * Each child tag name doubles as the map key, so values read by parser.getValue are stored
	  * under the same keys the SimpleAdapter binds by.
	  */
	 static final String KEY_NAME = "name";
	 static final String KEY_PRIZE ="total_prizepool";
	 static final String KEY_GAME = "game_type";
	 static final String KEY_FEE = "entry_fee";
	 static final String KEY_LIMIT ="LimitType";
	 static final String KEY_STATUS ="Status";
	 static final String KEY_BUYIN ="buy_in";
	 /**
	  * KEY_MAXPLAYERS, KEY_STATUS and KEY_TIMESTART are filled with the fixed text "Not available"
	  * rather than read from the feed.
	  */
	 static final String KEY_MAXPLAYERS ="max-players";
	 static final String KEY_PLAYERS ="entrants";
	 /**
	  * The start time read from this tag is replaced in each row by countdown text such as " In 02
	  * Days 05 Hours 07 Minutes". Rows are sorted by that text.
	  */
	 static final String KEY_STARTGAME = "start_time";
	 static final String KEY_TIMESTART = "registration";
	 
	 /**
	  * Set by parseXmlFile and null whenever the last parse failed; doInBackground treats null as
	  * a load error.
	  */
	 Document dom;
	 /**
	  * days2 and hours2 are fields, not locals. When a tournament's count fails every padding
	  * branch, the text set for an earlier tournament in the same or a previous load is kept.
	  */
	 String days2;
	 String hours2;
	 private ImageView icon;
     private EditText filterText = null;
     
     /**
      * Backing list of the SimpleAdapter, changed only on the UI thread: cleared in Dialog and
      * filled in onPostExecute.
      */
     public ArrayList<HashMap<String, String>> menuItems;
     /**
      * A new dialog is assigned on each load and dismissed in onPostExecute.
      */
     public ProgressDialog progressDialog;
     /**
      * The one SimpleAdapter over menuItems; Dialog detaches it from the list and onPostExecute
      * attaches it again.
      */
     public ListAdapter adapter;
     public ListAdapter adapter2;
     private String myminutes;
     private String diff;
     
     /**
      * Hold the details text of the last tapped tournament. They are written when the row dialog
      * opens and read by the share options.
      */
     private String Share;
     private String Share1;
     private String buyin;
     /**
      * Lower and upper buy-in bounds read by GetDataTask. A row is kept when filter < buy-in <
      * filter1 or when the buy-in equals filter.
      */
     protected float filter;
     protected float filter1;
     private String StartTime;
	 
     /**
      * Read twice per load: once through XMLParser.getXmlFromUrl and once in parseXmlFile.
      */
     static final String URL = "http://feeds.aced.com/upcoming_tournaments.xml";
     /**
      * Positions of entries in R.array.searchcat as handed to Dialog. Only 0 to 7 (FILTER_AA to
      * FILTER_SP) have a case there; higher positions fall to default and change nothing.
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
      * Builds the window, starts the first load with the widest bounds, binds the list and
      * installs the row tap handler.
      */
     @Override
     public void onCreate(Bundle savedInstanceState) {
             
    	 // requestWindowFeature has to run before setContentView or Android throws. The custom
    	 // title layout can only be applied once the content view is set.
    	 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);     	
    	 setContentView(R.layout.acedpoker);
     getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
     		R.layout.custom_title_bar);
 	
     		super.onCreate(savedInstanceState);
         
 			icon = (ImageView) findViewById(R.id.searchButton);
 			Drawable d = getResources().getDrawable(R.drawable.carbonpoker);
            icon.setImageDrawable(d);  
            // Above API level 10 this thread policy permits every operation, so StrictMode does
            // not flag network or disk access on the calling thread.
            if (Build.VERSION.SDK_INT > 10) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy); 
                  }
            
             
                menuItems = new ArrayList<HashMap<String, String>>();
                // The dialog is shown before the task starts, so onPostExecute always finds one to
                // dismiss.
                progressDialog = ProgressDialog.show(CarbonPokerParsingActivity.this, "Getting data", "Loading...");
                // Bounds 0 to 5000 plus the equality test keep free tournaments (buy-in 0) and
                // every buy-in below 5000.
                filter = Float.valueOf(0.00f);
        		filter1 = Float.valueOf(5000.00f);
        		// The task starts before the adapter exists. This works because rows only reach
        		// menuItems in onPostExecute, which is posted to the UI thread and runs after
        		// onCreate returns.
        		new GetDataTask().execute();
            // Each key in the first array binds, by position, to the view id at the same index in
            // the second. KEY_STATUS and KEY_TIMESTART are stored in rows but never shown.
            adapter = new SimpleAdapter (this, menuItems, R.layout.acedpokerlist,
                            new String[] {
                     				KEY_NAME,
                     				KEY_GAME, 
                     				KEY_LIMIT,
                     				KEY_PLAYERS,
                     				KEY_MAXPLAYERS,
                     				KEY_TID,                   				
                     				KEY_BUYIN,
                                    KEY_PRIZE,
                                    KEY_STARTGAME
                                    }, new int[] { R.id.Name, R.id.Gametype, R.id.Limit,
                            		 R.id.Players, R.id.Maxplayers,  R.id.Id, 
                            		 R.id.Buyin, R.id.Prize, R.id.Startgame });
		        
                setListAdapter(adapter);
                ((SimpleAdapter) adapter).notifyDataSetChanged();
                final ListView lv = getListView();
               
           	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                    // Details are read back from the tapped row's TextViews, so the dialog shows
                    // the formatted countdown rather than the feed's raw start time.
                    String Name = ((TextView) view.findViewById(R.id.Name)).getText().toString();
                    String GameType = ((TextView) view.findViewById(R.id.Gametype)).getText().toString();
             	    String Buyin = ((TextView) view.findViewById(R.id.Buyin)).getText().toString();
             	    String Prize = ((TextView) view.findViewById(R.id.Prize)).getText().toString();
             	    String Startgame = ((TextView) view.findViewById(R.id.Startgame)).getText().toString();
  				    AlertDialog.Builder alertDialog = new AlertDialog.Builder(CarbonPokerParsingActivity.this);
  				          alertDialog.setTitle("" + Name);
  				          String alert = "Share Tournament ?";
  				          // Fixed room line placed at the head of both the dialog message and the
  				          // shared text.
  				          String alert1 = "Room: " + "Carbon Poker";
  				          String alert11 = "" + Name;
  				          String alert2 = "Start Time: " + Startgame;
  				          String alert3 = "Prize Pool: " + Prize;
  				          String alert4 = "Game Type: " + GameType;
  				          String alert5 = "BuyIn: " + Buyin;
  				          
  				          alertDialog.setMessage(alert + "\n" + alert1 + "\n" + alert11 + "\n" + alert2 + "\n" + alert4 + "\n" + alert5);
  				          
  				          // Share and Share1 get identical text. Share goes to the calendar title,
  				          // the facebook activity and the plain-text share; Share1 goes to
  				          // AndroidTwitterSample.
  				          Share = alert1 + "\n" + alert11 + "\n" + alert2 + "\n" + alert4 + "\n" + alert5;
  				          Share1 = alert1 + "\n" +alert11 + "\n" + alert2 + "\n" + alert4 + "\n" + alert5;
  				          alertDialog.setIcon(R.drawable.agenda32);
  				          // The neutral button opens a second list dialog, and the chosen index is
  				          // matched against the positions in items.
  				          alertDialog.setNeutralButton("Options", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								 // Index 0 adds a reminder, 1 opens the facebook activity, 2
								 // AndroidTwitterSample, and 3 a system share chooser.
								 final CharSequence[] items = {"Add to Reminder", "Facebook", "Twitter", "Other"};
                                 
                                 AlertDialog.Builder builder = new AlertDialog.Builder(CarbonPokerParsingActivity.this);
                                 builder.setTitle("Share on");
                                 builder.setItems(items, new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int item) {
                             
                                    	 ConnectivityManager conMgr = (ConnectivityManager) CarbonPokerParsingActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                                 	    
                                         // The connection check comes before every option, so even
                                         // the calendar reminder needs an active network. Without
                                         // one, a "No Internet Connection" dialog appears instead.
                                         if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {	 
                                         if (item == 0) {
                                        	 // The event starts now and ends one hour later:
                                        	 // 60*60*1000 = 3,600,000 ms added to the same
                                        	 // Calendar time.
                                        	 Calendar cal = Calendar.getInstance();
                                     		Intent intent = new Intent(Intent.ACTION_EDIT);
                                     		// ACTION_EDIT with this item type asks a calendar app
                                     		// to open an event editor prefilled with these extras.
                                     		intent.setType("vnd.android.cursor.item/event");
                                     		intent.putExtra("beginTime", cal.getTimeInMillis());
                                     		intent.putExtra("allDay", false);
                                     		intent.putExtra("description","Poker Tournament");
                                     		intent.putExtra("endTime", cal.getTimeInMillis()+60*60*1000);
                                     		intent.putExtra("title", "" + Share);
                                     		startActivity(intent);
                                     		}
                               
                                      if (item == 1) {
                                    	  Intent intent = new Intent(CarbonPokerParsingActivity.this, facebook.class);
                                    	  // The text is handed over through GlobalVars.setVar
                                    	  // before the activity starts, not as an intent extra.
                                    	  GlobalVars.setVar(Share);
                                    	  startActivity(intent);
                                    	  }
                                         else if (item == 2) {
                                        	 final Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
                                        	 GlobalVars.setVar(Share1);
                                         	 startActivity(i);
                                              }  
                                         else if (item == 3) {
                                        	 try {
                                        			// The chooser offers any app that accepts
                                        			// text/plain. If starting it throws, a "No handler"
                                        			// toast is shown instead.
                                        			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND); 
                                        			    shareIntent.setType("text/plain");
                                        			    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing Tournament");
                                        			    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, " " + Share + "  https://market.android.com/details?id=poker.freeroll.agenda");
                                        			 startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
                                        			 } catch(Exception e) { 
                                        				 Toast.makeText(CarbonPokerParsingActivity.this, "No handler", Toast.LENGTH_LONG).show();
                                        				 }
                                        	 
                                        	 }
                                        }
                                         
                                           else {
                                        	   AlertDialog.Builder alertDialog = new AlertDialog.Builder(CarbonPokerParsingActivity.this);
                            				          alertDialog.setTitle("No Internet Connection");
                            				          alertDialog.setIcon(R.drawable.info32);
                            				          alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            				        	  public void onClick(DialogInterface dialog, int which) {
                            				        		  // Only closes this notice; the options dialog choice
                            				        		  // is dropped.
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
  				     	alertDialog.show();
  				     	
  				     	
    				}
    				}); 
             }
           

           
           /**
            * True only when an active network exists and reports connected; a missing NetworkInfo
            * counts as offline.
            */
           private Boolean isOnline() {
      		    ConnectivityManager cm =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      		    NetworkInfo ni = cm.getActiveNetworkInfo();
      		    if (ni != null && ni.isConnected()) {
      		        return true;
      		    }
      		    else
      		        return false;
      		}

			/**
			 * Back starts PokerFreerollActivity and finishes this activity, then still passes the
			 * key to the default handling.
			 */
			public boolean onKeyDown(int keyCode, KeyEvent event) {
			    if (keyCode == KeyEvent.KEYCODE_BACK) {
			    	Intent intent = new Intent(this, PokerFreerollActivity.class );
				    startActivity(intent);
				    finish();
			    }
			    return super.onKeyDown(keyCode, event);
			}   
      
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
        // The menu comes from R.layout.filter; returning true lets it be shown.
        inflater.inflate(R.layout.filter, menu);
    	
    	return true;
    }
        
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result = true;

		// Only R.id.cat is handled here; any other item goes to the default handling and that
		// result is returned.
		switch (item.getItemId()) {
		
		     case R.id.cat:
		     openSearchDialog();
		     break;
		     
		     default:
		     result = super.onOptionsItemSelected(item);
    }

		return result;
    	
   }


    
    
        
        private void openSearchDialog() {
            // Lists R.array.searchcat and passes the tapped position unchanged to Dialog.
            new AlertDialog.Builder(this).setIcon(R.drawable.searchmenu).setTitle(R.string.searchcat).setItems(R.array.searchcat, new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialoginterface, int i) {
                    Dialog(i);
                }
            }).show();
        }
        
        
        /**
         * Each handled case sets new bounds, shows a progress dialog, detaches the adapter,
         * empties menuItems and starts a new GetDataTask. The adapter is attached again in
         * onPostExecute.
         */
        protected void Dialog(final int i) {
        	

			switch (i) {
			
			
		     case FILTER_AA:
		    	 
				filter = Float.valueOf(0.00f);
		 		filter1 = Float.valueOf(5000.00f);
    	        progressDialog = ProgressDialog.show(CarbonPokerParsingActivity.this, "Getting data", "Loading...");
    	        this.setListAdapter(null);
    	        // Clearing before the task starts matters because onPostExecute appends rather
    	        // than replaces; notifyDataSetChanged keeps the adapter in step with the now empty
    	        // list.
    	        menuItems.clear();
    	        ((SimpleAdapter) adapter).notifyDataSetChanged();
    	        new GetDataTask().execute();
    	        break;
    	        
			 case FILTER_GI:
				 
				// With both bounds at 0 the strict range test can never pass. Only rows whose
				// buy-in equals 0 survive, through the equality test.
				filter = Float.valueOf(0.00f);
		 		filter1 = Float.valueOf(0.00f);
 	            progressDialog = ProgressDialog.show(CarbonPokerParsingActivity.this, "Getting data", "Loading...");
 	            this.setListAdapter(null);
 	            menuItems.clear();
 	            ((SimpleAdapter) adapter).notifyDataSetChanged();
 	            new GetDataTask().execute();
				break;
			
			case FILTER_AL:
				
				// Example: a buy-in of 5.00 passes 0.01 < 5.00 < 5.01, while a buy-in of 0 fails
				// both tests.
				filter = Float.valueOf(0.01f);
		 		filter1 = Float.valueOf(5.01f);
                progressDialog = ProgressDialog.show(CarbonPokerParsingActivity.this, "Getting data", "Loading...");
                this.setListAdapter(null);
                menuItems.clear();
                ((SimpleAdapter) adapter).notifyDataSetChanged();
                new GetDataTask().execute();
				break;
				
			case FILTER_BU:
				
				// A buy-in of 5.00 passes 4.99 < 5.00 < 10.01, so it appears in this range as well
				// as the one before.
				filter = Float.valueOf(4.99f);
		 		filter1 = Float.valueOf(10.01f);
                progressDialog = ProgressDialog.show(CarbonPokerParsingActivity.this, "Getting data", "Loading...");
                this.setListAdapter(null);
                menuItems.clear();
                ((SimpleAdapter) adapter).notifyDataSetChanged();
 				new GetDataTask().execute();
				break;
			case FILTER_ET:
				
				// 10.01 itself is kept here through equality with the lower bound, while 10.00
				// belongs only to the previous range.
				filter = Float.valueOf(10.01f);
		 		filter1 = Float.valueOf(20.01f);
	            progressDialog = ProgressDialog.show(CarbonPokerParsingActivity.this, "Getting data", "Loading...");
	            this.setListAdapter(null);
	            menuItems.clear();
	            ((SimpleAdapter) adapter).notifyDataSetChanged();
				new GetDataTask().execute();
				break;
		    
			case FILTER_RE:
				
				// A buy-in of 20.00 is kept here by equality and also by the previous range, since
				// 20.00 < 20.01.
				filter = Float.valueOf(20.00f);
		 		filter1 = Float.valueOf(50.01f);
                progressDialog = ProgressDialog.show(CarbonPokerParsingActivity.this, "Getting data", "Loading...");
                this.setListAdapter(null);
                menuItems.clear();
                ((SimpleAdapter) adapter).notifyDataSetChanged();
 				new GetDataTask().execute();
				break;
		    
			case FILTER_CU:
				
				// 50.00 is kept here by equality and also in the previous range, since 50.00 <
				// 50.01.
				filter = Float.valueOf(50.00f);
		 		filter1 = Float.valueOf(100.01f);
                progressDialog = ProgressDialog.show(CarbonPokerParsingActivity.this, "Getting data", "Loading...");
                this.setListAdapter(null);
                menuItems.clear();
                ((SimpleAdapter) adapter).notifyDataSetChanged();
				new GetDataTask().execute();
				break;
				
			case FILTER_SP:
				// Keeps 100.01 by equality and anything above it up to, but not including, 5000.
				filter = Float.valueOf(100.01f);
		 		filter1 = Float.valueOf(5000.00f);
                progressDialog = ProgressDialog.show(CarbonPokerParsingActivity.this, "Getting data", "Loading...");
                this.setListAdapter(null);
                menuItems.clear();
                ((SimpleAdapter) adapter).notifyDataSetChanged();
 				new GetDataTask().execute();
				break;
				
			// Positions from FILTER_MI upward land here and leave both the list and the bounds as
			// they were.
			default:
				break;
			}
			
		}

        
        /**
         * Loads and filters the feed off the UI thread. The Integer result is passed only to the
         * super call in onPostExecute.
         */
        private class GetDataTask extends AsyncTask<Void, Void, Integer> {
                // Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
                private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

                protected Integer doInBackground(Void... params) {
                	
                	try {
						// Waits two seconds before any network work. An interrupt only prints the
						// trace, and the load goes on.
						Thread.sleep(2000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
                	// When offline, only a toast appears. onPostExecute still runs with no rows,
                	// so the list stays empty and the progress dialog closes.
                	if (isOnline()) {
                // XMLParser supplies the availability check (non-null text) and reads child
                // values; the DOM walked below comes from parseXmlFile.
                XMLParser parser = new XMLParser();
                String xml = parser.getXmlFromUrl(URL); // getting XML from URL
                // the document is parsed from a second read: a failure of either shows the error
               if (xml != null) {
                 parseXmlFile();
               }
               // Either failure shows a dialog whose Ok finishes this activity and opens
               // PokerFreerollActivity. Returning null still runs onPostExecute, which adds
               // nothing and dismisses the progress dialog.
               if (xml == null || dom == null) {
            	final AlertDialog.Builder alertDialog = new AlertDialog.Builder(CarbonPokerParsingActivity.this);
		          alertDialog.setTitle("Server Error");
		          alertDialog.setIcon(R.drawable.info32);
		          alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
		          alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		        	  public void onClick(DialogInterface dialog, int which) {
		        		  dialog.cancel();
		        		  finish();
		        		  Intent intent = new Intent(CarbonPokerParsingActivity.this, PokerFreerollActivity.class );
		        		  startActivity(intent);
		        		    }
	        	  });
	     		  // dialogs can only be shown from the UI thread
	     		  runOnUiThread(new Runnable() {
	     			  public void run() {
	     				  alertDialog.show();
	     			  }
	     		  });
                       return null;
                 }
	                 
              Element docEle = dom.getDocumentElement();
               
                // getElementsByTagName searches all descendants of the root, not only its direct
                // children.
                NodeList nl = docEle.getElementsByTagName(KEY_ITEM);
                if(nl != null && nl.getLength() > 0) {
                        for (int i = 0 ; i < nl.getLength(); i++) {
                                Element element = (Element)nl.item(i);
                                
                                HashMap<String, String> map = new HashMap<String, String>();
                                Element tournamentEl = (Element)nl.item(i);
                                // game_id is read as an attribute of the element, whereas the
                                // other values come from child elements through parser.getValue.
                                String id = tournamentEl.getAttribute("game_id");
                                map.put(KEY_NAME, parser.getValue(tournamentEl, KEY_NAME));
                                map.put(KEY_TID, id);
                                map.put(KEY_PRIZE, parser.getValue(tournamentEl, KEY_PRIZE));
                                map.put(KEY_GAME, parser.getValue(tournamentEl, KEY_GAME));
                                map.put(KEY_LIMIT, parser.getValue(tournamentEl, KEY_LIMIT));
                                map.put(KEY_PLAYERS, parser.getValue(tournamentEl, KEY_PLAYERS));
                                map.put(KEY_MAXPLAYERS,"Not available");
                                map.put(KEY_STATUS,"Not available");
                                map.put(KEY_BUYIN, parser.getValue(tournamentEl, KEY_BUYIN));
                                map.put(KEY_TIMESTART,"Not available");
                                // Joda's DateTime parses this text as ISO 8601 in the constructor
                                // calls below, so the feed value has to be in that form.
                                String StartTime1 = parser.getValue(tournamentEl, KEY_STARTGAME);
                                DateFormat formatter ;
                                Date date ; 
                                formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                                date = new Date();
                                Date today = Calendar.getInstance().getTime();
                             
                                try {
                                    date = formatter.parse(KEY_STARTGAME);
                                   } 
    					      catch (ParseException e) {
    						       System.out.println("Parser Exception");
    					           }
                 
                                onResume();
                   
                    		    DateTime nowForDays = new DateTime(today);
                    		    DateTime startForDays = new DateTime(StartTime1);
                    		    // Days, hours and minutes are each whole units counted separately
                    		    // between now and the start. Hours and minutes are then reduced
                    		    // with % 24 and % 60 to get the remainder shown beside the day
                    		    // count.
                    		    Days daysBetween = Days.daysBetween(nowForDays, startForDays);
                    		    int daysBetweenNumber = daysBetween.getDays();
                    		   
                    		    DateTime nowForHours = new DateTime(today);
                    		    DateTime startForHours = new DateTime(StartTime1);
                    		    Hours hoursBetween = Hours.hoursBetween( nowForHours, startForHours );
                    		    int hoursBetweenNumber = hoursBetween.getHours();
          						// Example: a start 2 days 5 hours 7 minutes away gives 53 hours,
          						// and 53 % 24 = 5; it gives 3187 minutes, and 3187 % 60 = 7.
          						int hours1 = hoursBetweenNumber % 24;
                    		 
                    		    DateTime nowForMinutes = new DateTime(today);
                    		    DateTime startForMinutes = new DateTime(StartTime1);
                    		    Minutes minutesBetween = Minutes.minutesBetween( nowForMinutes, startForMinutes );
                    		    int minutesBetweenNumber = minutesBetween.getMinutes();
                    		    int minutes1 = minutesBetweenNumber  % 60;
                    		    
           
                    		    // Day text: 0 gives "0", 1 to 9 get a leading zero (3 becomes
                    		    // "03"), and 10 or more are used as is. A negative count sets
                    		    // nothing.
                    		    if (daysBetweenNumber <10){
          	                     if (daysBetweenNumber == 0){
          	                     days2 =  daysBetweenNumber  + "";
          	                         }
          		                else { 
          			                 if (daysBetweenNumber >0) {
          		        	         days2 = "0"+ daysBetweenNumber ;
          		                         }    
  	                        }
  	              }
          	           else { 
                   	           if (daysBetweenNumber >9) {
                   		       days2 = daysBetweenNumber + "";
        	                      }
           	              }
           	           
                	       // Hours follow the same padding: 5 becomes "05", 0 stays "0", and a
                	       // negative remainder sets nothing.
                	       if (hours1 <10){
                            if (hours1 == 0){
         	                     hours2 =  hours1  + "";
         	                         }
         		                else { 
         			                 if (hours1 >0) {
         		        	         hours2 = "0"+ hours1 ;
         		                         }    
         	                        }
         	              }
                	              else { 
                        	           if (hours1 >9) {
                        		       hours2 = hours1 + "";
                        		   
             	                      }
              	              }
                            
                            
                	       // Only starts still ahead are kept. A negative minute remainder fails
                	       // both branches, and a zero remainder counts only when the start is
                	       // after now. The example above yields " In 02 Days 05 Hours 07
                	       // Minutes".
                	       if (minutes1 <10){
                	    	   
                	    	   // && binds tighter than ||, so this reads minutes1 > 0 || (minutes1
                	    	   // == 0 && the start is after now).
                	    	   if (minutes1 > 0 || minutes1 == 0 && startForMinutes.isAfterNow()) {
                           	     String minutes2 = "0" + minutes1;
                                map.put(KEY_STARTGAME, " In " + days2 + " Days " +  hours2 + " Hours " + minutes2 + " Minutes");
                                
                               	float maxFilter=Float.valueOf(filter1);
         						float minFilter=Float.valueOf(filter);
         						// The buy-in text has to parse as a float for the range test to
         						// run.
         						float buyIn=Float.valueOf(parser.getValue(tournamentEl, KEY_BUYIN));
         						// The range test is strict at both ends, and the equality test
         						// adds the lower bound itself. For example, a free tournament is
         						// kept under bounds 0 to 0 and 0 to 5000.
         						if (maxFilter > buyIn && minFilter < buyIn)
         						{ rows.add(map);
         						
         						}
         						else if ( buyIn == minFilter )
         						{   
         							rows.add(map);
         							}
                               	 
              	                      }
  	                        }
         		                else { 
         			                 // Any remainder of 10 or more is at least two digits, so no
         			                 // padding is added.
         			                 if (minutes1 >9) {
         			                 String minutes2 = minutes1  + "";
         			                 map.put(KEY_STARTGAME, " In " + days2 + " Days " +  hours2 + " Hours " + minutes2 + " Minutes");
                             	   
                                     float maxFilter=Float.valueOf(filter1);
             						float minFilter=Float.valueOf(filter);
             						float buyIn=Float.valueOf(parser.getValue(tournamentEl, KEY_BUYIN));
             						if (maxFilter > buyIn && minFilter < buyIn)
             						{ rows.add(map);
             						
             						}
             						else if ( buyIn == minFilter )
             						{   
             							rows.add(map);
             							}
                               	 
              	                      }    
           	              }
                              
                                	
                               } 
           
                	         }
                	   		    
                			   // Rows are ordered by their countdown text as plain strings. Zero
                			   // padding makes "02" sort before "10", and a count of "0" followed
                			   // by a space sorts before "01".
                			   Collections.sort(rows, new Comparator<Map<String, String>>() {
  					           
                				   public int compare(Map<String, String> lhs,
                						Map<String, String> rhs) {
        						   String start1 = lhs.get(KEY_STARTGAME);
        						   String start2 = rhs.get(KEY_STARTGAME);
        						   if (start1 == null) return -1;					
        						   return start1.compareTo(start2);
        						   }
        						   
        					        });
          		      
     			     }
                			
                	 else {
                		 // toasts can only be shown from the UI thread
                		 runOnUiThread(new Runnable() {
                			 public void run() {
                				 Toast.makeText(CarbonPokerParsingActivity.this, "No connection..", Toast.LENGTH_LONG).show();
                			 }
                		 });
                	 }
                
                	// Returned on the success and offline paths alike; only the feed-error path
                	// returns null.
                	return 1;
                }
                       
              /**
               * Fetches and parses the feed a second time into dom. A configuration, SAX or I/O
               * failure is only printed and leaves dom null.
               */
              private void parseXmlFile(){
  		        // a failed read leaves no document, not the one of an earlier load
  		        dom = null;
  		        //get a factory
  		        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
  		        // do not expand entities declared by the remote feed
  		        dbf.setExpandEntityReferences(false);
  		        try {
  		              //get a new instance of parser
  		            DocumentBuilder db = dbf.newDocumentBuilder();
  		              //parse the XML file and get
  		              //a Document object for it!
  		        dom = db.parse(URL);
  		        }catch(ParserConfigurationException pce) {
  		           pce.printStackTrace();
  		          }catch(SAXException se) {
  		              se.printStackTrace();
  		          }catch(IOException ioe) {
  		           
  		             ioe.printStackTrace();
  		          }
  		        }
              
              /**
               * Returns the node value of the first child of the first descendant named tagName,
               * or null when no such descendant exists.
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
              private int getIntValue(Element ele, String tagName) {
                  // Integer.parseInt throws NumberFormatException when that text is null or not a
                  // whole number.
                  return Integer.parseInt(getTextValue(ele,tagName));
              }

                
                /**
                 * Runs on the UI thread after doInBackground, including when it returned null. It
                 * appends the gathered rows, attaches the adapter again and closes the progress
                 * dialog.
                 */
                @Override
                protected void onPostExecute(Integer result) {
                	
                	// Appending relies on menuItems being empty at this point: Dialog clears it
                	// before each new task, and the first load starts from the empty list made in
                	// onCreate.
                	menuItems.addAll(rows);
                	setListAdapter(adapter);
					
					progressDialog.dismiss();
                        
                        super.onPostExecute(result);
                }
        }
}
