/*
 * Shows upcoming poker tournaments from a remote XML feed as a list, filtered by a buy-in range
 * and sorted by time to start. onCreate binds a SimpleAdapter to menuItems and starts GetDataTask,
 * which waits, checks connectivity, downloads and parses the feed off the UI thread into its own
 * rows; onPostExecute then appends them to menuItems and reattaches the adapter. The options menu
 * opens a category list whose choice, in Dialog, resets the filter and filter1 bounds, clears the
 * list and starts a fresh task. Tapping a row opens a dialog that builds the Share text and offers
 * a calendar entry and several sharing targets, each gated on an active connection.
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

public class RivaPokerParsingActivity extends ListActivity {
	
	/**
	 * Built in onCreate over menuItems; Dialog detaches it from the list and onPostExecute sets it
	 * back once the new rows are in.
	 */
	public ListAdapter adapter;
	public ListAdapter adapter2;
	/**
	 * Shown before each fetch; every filter choice replaces the field with a new dialog, and
	 * onPostExecute dismisses whichever one the field holds at that moment.
	 */
	public ProgressDialog progressDialog;
	/**
	 * Rows the list displays, each a map from the KEY_ names below to text. Changed only on the UI
	 * thread (created in onCreate, cleared in Dialog, filled in onPostExecute), while the
	 * background task builds a separate list.
	 */
	public ArrayList<HashMap<String, String>> menuItems;
	 
	/**
	 * Feed address fetched by GetDataTask whenever the device reports a connection.
	 */
	static final String URL = "http://www.ipoker.com/next-tournaments/pokerriva-next-tournaments.XML"; 
	// XML node keys
	
	static String KEY_ITEM = "tournament"; 
	/**
	 * Element names looked up inside each tournament element (KEY_ITEM is that element's tag); the
	 * same strings key the row maps and, in onCreate, choose which row values reach which views.
	 */
	static String KEY_ID = "id";
	static String KEY_NAME = "Name";
	static String KEY_PLAYERS = "RegistrationCount";
	static String KEY_MAXPLAYERS = "MaxPlayers";
	static String KEY_TID = "ID";
	static String KEY_BUYIN  =  "Buyin";
	static String KEY_FEE  =  "Fee";
	static String KEY_CURRENCY  =  "Currency";
	static String KEY_PRIZE  =  "Description";
	 /**
	  * StartDate is read from the feed, but under this key the row stores the countdown text built
	  * in doInBackground, not the raw date.
	  */
	 static String KEY_STARTGAME  =  "StartDate";
	 static String KEY_TIMESTART  =  "RegistrationStartDate";
	 /**
	  * Positions in the search category list, passed to Dialog; only positions 0 to 7 have a case
	  * there.
	  */
	 public static final int FILTER_AA = 0;
	    public static final int FILTER_GI = 1;
	    public static final int FILTER_AL = 2;
	    public static final int FILTER_BU = 3;
	    public static final int FILTER_ET = 4;
	    public static final int  FILTER_RE = 5;
	    public static final int FILTER_CU = 6;
	    public static final int FILTER_SP = 7;
	    public static final int FILTER_MI = 8;
	    public static final int FILTER_AG = 9;
	    public static final int FILTER_TO = 10;
	    public static final int FILTER_ST = 11;
	    public static final int FILTER_EN = 12;
	    
	 /**
	  * Lower buy-in bound for the next fetch; a row is kept when filter < buy-in < filter1, or
	  * when the buy-in equals filter exactly.
	  */
	 protected float filter;
	 /**
	  * Upper bound, exclusive: with 0 and 5000 from onCreate a buy-in of 5000 fails both tests and
	  * is not kept.
	  */
	 protected float filter1;
	 private EditText filterText = null;
	 private ImageView icon;
	 /**
	  * Summary of the tapped row, rebuilt on each tap and read by the sharing choices in the
	  * Options list.
	  */
	 private String Share;
	 private String Share1;
	 private static final String RES_DIR = "drawable/";
	 /**
	  * Padded day and hour counts for the row being built, reassigned row by row in
	  * doInBackground.
	  */
	 String days2;
	 String hours2;
	
   
	   
 	/**
 	 * requestWindowFeature has to come before setContentView, since Android throws when a feature
 	 * is requested after content is added; setFeatureInt then fills the custom title once the
 	 * content exists.
 	 */
 	@Override
 	public void onCreate(Bundle savedInstanceState) { 

 		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
 		 setContentView(R.layout.bet365poker);
 	     getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
 	
		super.onCreate(savedInstanceState); 

		 icon =(ImageView)findViewById(R.id.searchButton);
	        
	        Drawable d = this.getResources().getDrawable(R.drawable.pokerriva);
	        icon.setImageDrawable(d);
		
	 	if (android.os.Build.VERSION.SDK_INT > 10) {
	         StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	         StrictMode.setThreadPolicy(policy);
	     }
	
	 	menuItems = new ArrayList<HashMap<String, String>>(); 
	 	progressDialog = ProgressDialog.show(this, "Getting data",
				"Loading...");
	 	
	 	// The starting range, 0 to 5000, matches the All choice in Dialog.
	 	filter = (float) 0.00;
		filter1 =  (float) 5000.00;
		// Starting the task before the adapter exists works because onPostExecute runs on the UI
		// thread, which cannot reach it until onCreate has returned and adapter is set.
		new GetDataTask().execute();
		
		// Each key in the from array fills the view id at the same position, so KEY_NAME goes to
		// R.id.Name and KEY_TIMESTART to R.id.Timestart; KEY_ID is stored in the row but not
		// shown.
		adapter = new SimpleAdapter(
				RivaPokerParsingActivity.this, menuItems,
				R.layout.bet365pokerlist, new String[] { KEY_NAME, KEY_PLAYERS,KEY_MAXPLAYERS,KEY_TID,KEY_BUYIN,KEY_FEE, KEY_CURRENCY, KEY_PRIZE,KEY_STARTGAME,KEY_TIMESTART }, new int[] {
								R.id.Name, R.id.Players,R.id.Maxplayers,  R.id.Id,  R.id.Buyin,R.id.Fee, R.id.Currency,  R.id.Prize,R.id.Startgame,R.id.Timestart });
        	setListAdapter(adapter);
        	((SimpleAdapter) adapter).notifyDataSetChanged();
	
        	 // Getting listview
            ListView lv = getListView();

            // on selecting single menu item
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    			// Name, buy-in, prize and start are read from the tapped row's own views rather
    			// than from menuItems, so the start time shown and shared is the countdown text.
    			public void onItemClick(AdapterView<?> parent,
    					View view, int position, long id) {

    				// getting values from selected ListItem
    				String Name     = ((TextView) view.findViewById(R.id.Name)).getText().toString();
    				String Buyin        = ((TextView) view.findViewById(R.id.Buyin)).getText().toString();
    				String Prize     = ((TextView) view.findViewById(R.id.Prize)).getText().toString();
    				String Startgame  = ((TextView) view.findViewById(R.id.Startgame)).getText().toString();
    				
	 	            // Create custom dialog object
	 		        AlertDialog.Builder alertDialog = new AlertDialog.Builder(RivaPokerParsingActivity.this);
	 	 
	 		        // Set Dialog Name
	 		        alertDialog.setTitle(Name);
	 		        
	 		       String questionText = "Share Tournament ?";
 				   String roomText = "Room: Riva Poker";
 				  String startTimeText = "Start Time: " + Startgame;
 				   String prizeText = "Prize Pool: " + Prize;
 				   String gameTypeText = "Game Type: Holdem";
 				   String buyInText = "BuyIn: " + Buyin;
	 		        
 				  alertDialog.setMessage(questionText + "\n"+ roomText +"\n"+ Name +"\n"+ startTimeText+"\n"+ gameTypeText+"\n"+ buyInText);
 					
					// Share and Share1 hold the same summary; the calendar entry, the chooser and
					// the first social target read Share, the second target reads Share1.
					Share = roomText + "\n" + Name + "\n" + startTimeText + "\n" + gameTypeText + "\n" + buyInText; 
					Share1 = roomText + "\n" + Name + "\n" + startTimeText + "\n" + gameTypeText + "\n" + buyInText; 
					
 				// Set Dialog Icon
				
 				alertDialog.setIcon(R.drawable.agenda32);
	 	            
	 		    	
	 		        
	 		        // The dialog's only button is Options; it opens a second list of four targets
	 		        // whose index picks a branch below.
	 		        alertDialog.setNeutralButton("Options", new  DialogInterface.OnClickListener() {  
	       		        public void onClick(DialogInterface dialog, int whichButton) {  
	       		       
	       		        // List of sharing options
	       		        
	       		        final CharSequence[] items = {"Add to Reminder","Facebook","Twitter", "Other"};
	                    AlertDialog.Builder builder = new AlertDialog.Builder(RivaPokerParsingActivity.this);
	                    builder.setTitle("Share on");
	                    builder.setItems(items, new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int item) {
	                          
	                    		// Connectivity is checked when a target is picked, for every
	                    		// target including the calendar entry; with no connected network
	                    		// only a notice dialog appears.
	                    		ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
	                        	
        			  			final android.net.NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        			  			if (netInfo != null &&
        			  				netInfo.isAvailable() &&
        			  	            netInfo.isConnected())
        			  	    	{
	                            
	                            // Index 0 opens the calendar editor with an event from now to
	                            // 60*60*1000 = 3,600,000 ms, one hour, later, titled with the
	                            // share text; this is a separate if, and the else-if chain below
	                            // handles 1 to 3.
	                            if (item == 0) {
                                    Calendar cal = Calendar.getInstance();
                                    Intent intent = new Intent(Intent.ACTION_EDIT);
                                    intent.setType("vnd.android.cursor.item/event");
                                    intent.putExtra("beginTime", cal.getTimeInMillis());
                                    intent.putExtra("allDay", false);
                                    intent.putExtra("description", "Poker Tournament");
                                    intent.putExtra("endTime", cal.getTimeInMillis()+60*60*1000);
                                    intent.putExtra("title", "" + Share);
                                    startActivity(intent);
                            }
	                            
	                            if(item == 1)
	                            {
	                            	Intent intent = new Intent(RivaPokerParsingActivity.this, facebook.class);
	                            	// The text is handed over through GlobalVars.setVar before the
	                            	// target activity starts.
	                            	GlobalVars.setVar(Share);
	                            	 startActivity(intent);
	                            }
	                            else if(item == 2)
	                            {
	                            	Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
	                            	GlobalVars.setVar(Share1);
                                    startActivity(i);
	                            }
	                            else if(item == 3)
	                            {
	                                try 
                            		{                	
                            			// Index 3 sends plain text through the system chooser with
                            			// extra text appended; any exception while starting it
                            			// ends in a "No handler" toast.
                            			Intent shareIntent = new Intent(Intent.ACTION_SEND); 	
                            			shareIntent.setType("text/plain");
                            			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Tournament"); //put subject inside extra
                            			shareIntent.putExtra(Intent.EXTRA_TEXT, " " + Share + "  https://market.android.com/details?id=poker.freeroll.agenda");
                            			startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
                            		} 
                            		catch (Exception e) 
                            		{
                            			Toast.makeText(RivaPokerParsingActivity.this, "No handler", Toast.LENGTH_LONG).show(); 
                            		}
	                            }
	                            
	                        } else {
						    		 // Shown instead of any target when offline; its OK button
						    		 // only closes it.
						    		 AlertDialog.Builder alertDialog = new AlertDialog.Builder(RivaPokerParsingActivity.this);
						 	 
						 		        // Set Dialog Name
						 		        alertDialog.setTitle("No Internet Connection");
						 		        
						 		      
							 				// Set Dialog Icon
							 				alertDialog.setIcon(R.drawable.info32);
												
							 			   
							 		
							 				// On pressing Ok button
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
	       		        
	       		    }});
	 		   
	 		       
	 		        // Showing Alert Message
	 		        alertDialog.show();
 	      
    			}
    		});
    		
 	}
    	 
		/**
		 * True only when there is an active network that reports connected; getActiveNetworkInfo
		 * gives null when there is no default network, which counts as offline. doInBackground
		 * calls this before fetching.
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
    
		/**
		 * Back starts PokerFreerollActivity and finishes this one before the default handling
		 * runs; other keys go straight to the default handling.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	if (keyCode == KeyEvent.KEYCODE_BACK) {
				
	    		Intent intent = new Intent(this, PokerFreerollActivity.class);
    		    startActivity(intent);
    			       
    			finish();
	    	}
	    	return super.onKeyDown(keyCode, event);
		}
	
		/**
		 * The menu comes from R.layout.filter; returning true lets it show.
		 */
		@Override
		 public boolean onCreateOptionsMenu(Menu menu) {
		  MenuInflater inflater = getMenuInflater();
		  inflater.inflate(R.layout.filter, menu);
		  return true;
		 }
		
		/**
		 * Only the R.id.cat item is handled here, by opening the category list; other items go to
		 * the default handling.
		 */
		@Override
		 public boolean onOptionsItemSelected(MenuItem item) {
		  boolean result = true;
		  switch (item.getItemId()) {   
		   
		   case R.id.cat:
		     openSearchDialog();
		     break;
		   
		   default:
		    result = super.onOptionsItemSelected(item);
		    break;
		  }
		  return result;
		 }
		 
		/**
		 * Shows the categories from R.array.searchcat; the chosen position is passed to Dialog.
		 */
		private void openSearchDialog() {
			    new AlertDialog.Builder(RivaPokerParsingActivity.this)
			     .setIcon(R.drawable.searchmenu)
			     .setTitle(R.string.searchcat)
			     .setItems(R.array.searchcat,new DialogInterface.OnClickListener() {


			      public void onClick(DialogInterface dialoginterface, int i) {
			       
			    	 Dialog(i);
			       
			      }


			     })
			     .show();
			 }
			    
		/**
		 * Every handled case keeps the same order: set the range, show the progress dialog, detach
		 * the adapter and clear menuItems so old rows vanish, then start a task whose
		 * onPostExecute fills the list and reattaches the adapter.
		 */
		protected void Dialog(int i) {
			
			switch(i)
	        {
	        // Range 0 to 5000: a buy-in of 0 passes by equality, others must lie strictly between.
	        case FILTER_AA://All
	        	
			filter = (float) 0.00;
			filter1 = (float) 5000.00;
			
			progressDialog = ProgressDialog.show(RivaPokerParsingActivity.this,
			"Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
			
			
			new GetDataTask().execute();
			break;
	        
	        // Both bounds are 0, so no buy-in lies strictly between and only buy-ins of exactly 0
	        // are kept.
	        case FILTER_GI:
				
			filter = (float) 0.00;
			filter1 = (float) 0.00;
			
			progressDialog = ProgressDialog.show(RivaPokerParsingActivity.this,
			"Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
			
			
			new GetDataTask().execute();
			break;
			
	        // 0.01 to 5.01: a buy-in of 5 passes as 0.01 < 5 < 5.01, and 0.01 passes by equality.
	        case FILTER_AL:
				
			filter = (float) 0.01;
			filter1 = (float) 5.01;
			
			progressDialog = ProgressDialog.show(RivaPokerParsingActivity.this,
			"Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
			
			
			new GetDataTask().execute();
			break;
	        
			
	        // 4.99 to 10.01: buy-ins from 4.99 up to 10 are kept, so 4.99 and 5 also appear under
	        // the previous range.
	        case FILTER_BU:
				
			filter = (float) 4.99;
			filter1 = (float) 10.01;
			
			progressDialog = ProgressDialog.show(RivaPokerParsingActivity.this,
			"Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
			
			
			new GetDataTask().execute();
			break;
			
	        // 10.01 to 20.01: a buy-in of exactly 10.01 passes as equal to the lower bound.
	        case FILTER_ET:
	        	
			filter = (float) 10.01;
			filter1 = (float) 20.01;
			
			progressDialog = ProgressDialog.show(RivaPokerParsingActivity.this,
			"Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
			
			
			new GetDataTask().execute();
			break;
			
	        // 20 to 50.01: 20 itself passes by equality.
	        case FILTER_RE:
	        	
			filter = (float) 20.00;
			filter1 = (float) 50.01;
			
			progressDialog = ProgressDialog.show(RivaPokerParsingActivity.this,
			"Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
			
			
			new GetDataTask().execute();
			break;
			
			
	        // 50 to 100.01: 50 passes by equality, 100 strictly inside.
	        case FILTER_CU:
	        	
			filter = (float) 50.00;
			filter1 = (float) 100.01;
			
			progressDialog = ProgressDialog.show(RivaPokerParsingActivity.this,
			"Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
			
			
			new GetDataTask().execute();
			break;
			
	        // 100.01 to 5000: 100.01 passes by equality, 5000 is excluded.
	        case FILTER_SP:
	        	
			filter = (float) 100.01;
			filter1 = (float) 5000.00;
			
			progressDialog = ProgressDialog.show(RivaPokerParsingActivity.this,
			"Getting data", "Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			
			
			
			new GetDataTask().execute();
			break;
	        
	        
			// Positions without a case leave the range and the list unchanged.
			default:
				break;
			
			}
 
 	}
			 
		/**
		 * doInBackground returns null when the feed fails and 1 otherwise, but onPostExecute
		 * ignores the value, so in every case it appends rows (none after a failure or when
		 * offline) and dismisses the progress dialog.
		 */
		private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();


		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// Waits two seconds before checking the connection; an interruption is only logged
				// and the fetch continues.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
				
			if (isOnline()) { 
						    	
		            

		        	// A null text or null document from the parser is treated as a server error.
		        	XMLParser parser = new XMLParser();
					String xml1 = parser.getXmlFromUrl(URL);
					Document doc = parser.getDomElement(xml1);
					// On failure a dialog is posted to the UI thread whose OK finishes this
					// activity and starts PokerFreerollActivity; no rows are gathered, so the list
					// stays empty.
					if (xml1 == null || doc == null)
					{
						// dialogs must be shown on the UI thread
						runOnUiThread(new Runnable() {
							public void run() {
						final AlertDialog.Builder alertDialog = new AlertDialog.Builder(RivaPokerParsingActivity.this);
				 	 
				        // Set Dialog Name
				        alertDialog.setTitle("Server Error");
				        
				    	   
							// Set Dialog Icon
							alertDialog.setIcon(R.drawable.info32);
								
							
							alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");
							// On pressing Ok button
							alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
									RivaPokerParsingActivity.this.finish();
							        
									Intent intent = new Intent(RivaPokerParsingActivity.this, PokerFreerollActivity.class);
					    		    startActivity(intent);
								}
							}); 
							
						
						 
				       
							// Showing Alert Message
							alertDialog.show();
							}
						});
						return null;
						
					}
					else
					{

					// Each element named by KEY_ITEM becomes one candidate row; an empty or
					// missing node list skips straight to the sort.
					NodeList nl = doc.getElementsByTagName(KEY_ITEM);
					
					if (nl != null  && nl.getLength() > 0) 
					{
					// looping through all tournament nodes
					
					for (  int i = 0; i < nl.getLength(); i++) {
					// A fresh map per element, so rows added to the list share no entries.
					HashMap<String, String> map = new HashMap<String, String>();
					
					Element e = (Element) nl.item(i);
					// adding each child node to HashMap key => value
					map.put( KEY_ID, parser.getValue(e, KEY_ID));
					map.put( KEY_NAME, parser.getValue(e, KEY_NAME));
					map.put( KEY_PLAYERS, parser.getValue(e, KEY_PLAYERS));
					map.put( KEY_MAXPLAYERS, parser.getValue(e, KEY_MAXPLAYERS));
					map.put( KEY_TID, parser.getValue(e, KEY_TID));
					map.put( KEY_BUYIN, parser.getValue(e, KEY_BUYIN));
					// a buy-in that is no number can't be filtered: the tournament is left out
					try {
						Float.valueOf(parser.getValue(e, KEY_BUYIN));
					} catch (NumberFormatException notANumber) {
						continue;
					}
					map.put( KEY_FEE, parser.getValue(e, KEY_FEE));
					map.put( KEY_CURRENCY, parser.getValue(e, KEY_CURRENCY));
					map.put(KEY_PRIZE, parser.getValue(e, KEY_PRIZE));
					
					map.put(KEY_TIMESTART, parser.getValue(e, KEY_TIMESTART));
					
					// StartDate is parsed as year-month-day, a space, then hour:minute:second,
					// read as UTC; Joda's parseDateTime throws on text in another form.
					String StartTime1 = parser.getValue(e, KEY_STARTGAME);
					DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
					b.append(ISODateTimeFormat.yearMonthDay());
					b.appendLiteral(" ");
					b.append(ISODateTimeFormat.hourMinuteSecond());
					DateTimeFormatter f = b.toFormatter().withZoneUTC();
					DateTime StartTime2 = f.parseDateTime(StartTime1);
					DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
					Date StartTime=new Date();
					Date today = Calendar.getInstance().getTime();
						
					try 
					{
						StartTime= formatter.parse(StartTime1);
					}
					catch (ParseException pe)
					{
							System.out.println("Parser Exception");
				
					}
					// Days counts whole days, while the hour and minute counts are totals reduced
					// mod 24 and mod 60. A start 1 day 3 h 7 min away is 1627 minutes: days 1,
					// hours 27 % 24 = 3, minutes 1627 % 60 = 7. For a past start the counts are
					// negative, since Java's % keeps the sign.
					Days d = Days.daysBetween(new DateTime(today), new DateTime( StartTime2 ));
					int days = d.getDays();
					Hours h = Hours.hoursBetween(new DateTime(today), new DateTime( StartTime2 ));
					int hours1 = h.getHours() % 24;
					Minutes m = Minutes.minutesBetween(new DateTime(today), new DateTime( StartTime2 ));
					int minutes1 = m.getMinutes() % 60;
				
					
					// Padding: 0 stays "0", 1 to 9 get a leading "0" as in "01", and 10 or more
					// stay as they are; the hours block below works the same way.
					if(days < 10)
		    		{
		    			if ( days == 0  )
		    			{
		    				 days2 = ( "" + days + "" );
		    			}
		    			else if (days > 0  )
		    			{
		    				days2 = ("0" + days + "" );
		    			}
		    		}
		    		else if (days > 9  )
		    		{
		    			days2 = ( "" + days + "" );
		    		}
				
		    		if(hours1 < 10)
		    		{
		    			if ( hours1 == 0  )
		    			{
		    				hours2 = ( "" + hours1 + "" );
		    			}
		    			else if (hours1 > 0  )
		    			{
		    				hours2 = ("0" + hours1 + "" );
		    			}
		    		}
		    		else if (hours1 > 9  )
		    		{
		    			hours2 = ( "" + hours1 + "" );
		    		}
				
				
					// Only rows whose minute remainder is above zero, or zero for a start whole
					// hours ahead, are added. A start already past puts nothing into the list,
					// whatever the buy-in.
					if(minutes1 < 10)
					{
					
						// Minutes below 10 always get a leading zero, so 0 becomes "00" and 7
						// becomes "07"; the example above reads " In 01 Days 03 Hours 07 Minutes".
						if (minutes1 > 0 || minutes1 == 0 && new DateTime( StartTime2 ).isAfterNow())
						{
							String minutes2 = ("0" + minutes1 + "");
    					
							map.put( KEY_STARTGAME, (" In " + days2 + " Days " + hours2 + " Hours " + minutes2 + " Minutes"));
		    			
							// Buy-in test: keep when strictly inside the range or equal to the
							// lower bound.
							float maxFilter = Float.valueOf(filter1);
							float minFilter = Float.valueOf(filter);	    			
							float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));
						
							if (maxFilter > buyIn   && minFilter < buyIn ) 
							{    				
								rows.add(map);	    					
							}
			    		
							else if (buyIn == minFilter ) 
							{	    				 
								rows.add(map);	    					
							}
						
						}
					}    	
					else if (minutes1 > 9)
					{
						// Ten minutes or more need no padding; the same buy-in test as above
						// decides whether the row is kept.
						String minutes2 = ( "" + minutes1 + "");
    					
						map.put( KEY_STARTGAME, (" In " + days2 + " Days " + hours2 + " Hours " + minutes2 + " Minutes"));
						
						float maxFilter = Float.valueOf(filter1);
						float minFilter = Float.valueOf(filter);	    			
						float buyIn = Float.valueOf(parser.getValue(e, KEY_BUYIN));	    			
		    		
						if (maxFilter > buyIn   && minFilter < buyIn ) 
						{    				
							rows.add(map);	    					
						}
		    		
						else if (buyIn == minFilter ) 
						{	    				 
							rows.add(map);	    					
						}
					}   
					
					}
					
					}
					
				    // Rows are ordered by their countdown text as plain strings; with the padding
				    // above " In 0 Days" sorts before " In 01 Days" because a space sorts before
				    // any digit.
				    Collections.sort(rows, new Comparator<Map<String, String>>() 
					    {
					        @Override
					        public int compare(Map<String, String> o1, Map<String, String> o2) 
					        {
					        	
					        String start1 = o1.get( KEY_STARTGAME );
					        String start2 = o2.get( KEY_STARTGAME );
					        
					        if (start1 == null)
					            {
					            return -1;
					            }
					            
					            return start1.compareTo(start2);
					        }
					    });
			 
					
				
					}}
						else
						{
							// toasts must be shown on the UI thread
							runOnUiThread(new Runnable() {
								public void run() {
							Toast.makeText(RivaPokerParsingActivity.this, "No connection..", Toast.LENGTH_LONG).show();
								}
							});
						
						}
			return 1;
		
		}
		/**
		 * Runs on the UI thread, so it may touch menuItems and the list view; reattaching adapter
		 * undoes the detach done in Dialog.
		 */
		@Override
		protected void onPostExecute(Integer result) {
		menuItems.addAll(rows);
		setListAdapter(adapter);
		progressDialog.dismiss();
		super.onPostExecute(result);
		}


		}

}
