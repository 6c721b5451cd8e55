/*
 * Shows a list of tournaments read from a remote XML feed, keeping only those whose buy-in falls
 * in a chosen range, and lets the user share a tapped row. onCreate sets the default 0 to 5000
 * range, shows a progress dialog and starts GetDataTask, which downloads and parses the feed off
 * the UI thread into its own row list. onPostExecute appends those rows to menuItems, the list
 * behind the SimpleAdapter, reattaches the adapter and dismisses the dialog. The options menu
 * opens a range picker whose choice, handled by Dialog, rewrites the filter and filter1 bounds,
 * empties the list and starts a new task. Tapping a row copies its shown text into Share and
 * Share1, which the share options pass to a calendar editor, to other activities through
 * GlobalVars, or to a system chooser.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import poker.freeroll.agenda.GlobalVars;
import poker.freeroll.agenda.PokerFreerollActivity;
import poker.freeroll.agenda.facebook;

import twitter.AndroidTwitterSample;

public class PartyPokerParsingActivity extends ListActivity {
	static final String URL = "http://rss.partypoker.com/rss-feed/rss?TYPE=EXTND&wm=YOUR_AFFILIATE_ID";
	// XML node keys
	static final String KEY_ITEM = "Tournament"; // parent node
	/**
	 * Each KEY_ constant is both a child tag name read from a Tournament element and the map key
	 * the adapter binds to a view; KEY_ID ("id") and KEY_TID ("Id") differ only in case and are
	 * separate keys.
	 */
	static final String KEY_TID = "Id";
	static final String KEY_NAME = "Name";
	static final String KEY_GAME = "GameType";
	static final String KEY_LIMIT = "LimitType";
	static final String KEY_PLAYERS = "Players";
	static final String KEY_MAXPLAYERS = "MaximumPlayers";
	static final String KEY_ID = "id";
	static final String KEY_STATUS = "Status";
	static final String KEY_BUYIN = "BuyIn";
	static final String KEY_PRIZE = "PrizePool";
	/**
	 * KEY_STARTGAME and KEY_TIMESTART hold the same tag name, so the two puts made with them in
	 * GetDataTask write one map entry.
	 */
	static final String KEY_STARTGAME = "StartGameRelative";
	static final String KEY_TIMESTART = "StartGameRelative";
	

	/**
	 * Backing list of the SimpleAdapter; after onCreate it is changed only on the UI thread, by
	 * addAll in onPostExecute and clear in Dialog.
	 */
	public ArrayList<HashMap<String, String>> menuItems;
	public ListAdapter adapter;
	public ListAdapter adapter2;	
	/**
	 * Refers to the most recently shown loading dialog; onPostExecute dismisses whichever one this
	 * field holds when the task finishes.
	 */
	public ProgressDialog progressDialog;
	
	private static final String  RES_DIR = "drawable/";    
     
    /**
     * Text of the last tapped row, set in the row click handler and read later by the share
     * options; Share1 holds the same text and is the copy handed to the Twitter screen.
     */
    private String Share;
    private String Share1;
    private String Version;
    /**
     * Lower and upper buy-in bounds read by GetDataTask while filtering, so they must be set
     * before execute is called.
     */
    protected float filter;
    protected float filter1;
    
    private EditText filterText = null;
	String days2;
	String hours2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or the platform throws; the custom
		// title layout can only be set on the window after both.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.partypoker);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		super.onCreate(savedInstanceState);
		
		// On API levels above 10 the thread policy is replaced by one that permits every
		// operation, including network access on the main thread.
		if (android.os.Build.VERSION.SDK_INT > 10) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		    }
		
		menuItems = new ArrayList<HashMap<String, String>>();
		
		// The loading dialog is shown before the task starts and stays up until onPostExecute
		// dismisses it.
		progressDialog = ProgressDialog.show(PartyPokerParsingActivity.this, "Getting data", "Loading...");
		// Starts with the 0-5000 range, the same as menu case 0, so freerolls (buyIn == 0 == filter)
		// are included.
		filter = Float.valueOf("0");
		filter1 = Float.valueOf("5000");
		new GetDataTask().execute();
		
		// Keys and view ids are paired by position: the ten keys fill the ten row views in the
		// same order, so adding a column means adding to both arrays at the same index.
		adapter = new SimpleAdapter(this, menuItems,
                R.layout.partypokerlist,
                new String[] { KEY_NAME, KEY_GAME, KEY_LIMIT, KEY_PLAYERS,
                        KEY_MAXPLAYERS, KEY_TID, KEY_STATUS, KEY_BUYIN, KEY_PRIZE, KEY_STARTGAME },
                new int[] { R.id.Name, R.id.Gametype, R.id.Limit, R.id.Players,
            			 R.id.Maxplayers, R.id.Id, R.id.Status, R.id.Buyin, R.id.Prize, R.id.Startgame });

		
		// The adapter is attached while menuItems is still empty; rows appear only after
		// onPostExecute adds them.
		setListAdapter(adapter); 
		((SimpleAdapter)adapter).notifyDataSetChanged();

        ListView lv = getListView();
		 lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // The values come from the tapped row's views rather than the backing map, so the
				 // shared text is exactly what the row displays.
				 TextView  Name = (TextView)view.findViewById(R.id.Name);
				 String Name1 = Name.getText().toString();
				 TextView  GameType = (TextView)view.findViewById(R.id.Gametype);
				 String GameType1 = GameType.getText().toString();
                 TextView  Buyin = (TextView)view.findViewById(R.id.Buyin);
                 String Buyin1 = Buyin.getText().toString();
                 TextView  Prize = (TextView)view.findViewById(R.id.Prize);
                 String Prize1 = Prize.getText().toString();
                 TextView starttime = (TextView)view.findViewById(R.id.Startgame);
        		 String starttime1 = starttime.getText().toString();
				 
		    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(PartyPokerParsingActivity.this);
		 		alertDialog.setTitle(""+Name1);
		 		
		 		String text ="Share Tournament ?";
		 		String text1 ="Room: Party Poker";
		 		String text11 =""+Name1;
		 		String text2 ="Start Time: "+starttime1;
				String text4 ="Game Type: "+GameType1;
		 		String text5 ="BuyIn: "+Buyin1;
		 		
		 	    alertDialog.setMessage(text+"\n"+text1+"\n"+text11+"\n"+text2+"\n"+text4+"\n"+text5);
		 	   
		 	   // Share is the dialog message without its first question line; it is kept in a
		 	   // field because the share handlers run later, from other dialogs.
		 	   Share  = text1+"\n"+text11+"\n"+text2+"\n"+text4+"\n"+text5;
		 	   Share1  = text1+"\n"+text11+"\n"+text2+"\n"+text4+"\n"+text5;
		 		
				
				alertDialog.setIcon(R.drawable.agenda32);

				alertDialog.setNeutralButton("Options",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					
					 final CharSequence[] items = {"Add to Reminder", "Facebook", "Twitter", "Other"};

					    AlertDialog.Builder builder = new AlertDialog.Builder(PartyPokerParsingActivity.this);
					    builder.setTitle("Share on");
					    builder.setItems(items, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int item) {
					        	
					        	  // Every option, including the local calendar reminder, runs only
					        	  // when an active network is available and connected; otherwise a
					        	  // "No Internet Connection" dialog is shown instead.
					        	  ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
								       
								        if (conMgr.getActiveNetworkInfo() != null
								                && conMgr.getActiveNetworkInfo().isAvailable()
								                && conMgr.getActiveNetworkInfo().isConnected()) {
					        	
					        
					        	if ( item == 0 ){
					        		
					        		 // The reminder starts at the current time, not the tournament
					        		 // start, and lasts one hour: 60*60*1000 = 3,600,000 ms is
					        		 // added to beginTime.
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
					        	
					        	  if (item==1){
					        		  Intent intent = new Intent(PartyPokerParsingActivity.this, facebook.class);
					        		  // The text goes through the GlobalVars holder rather than an
					        		  // intent extra, so it is set before startActivity.
					        		  GlobalVars.setVar(Share);
					        		  startActivity(intent);

					     		 }else if(item==2){
					     			 Intent i = new Intent(getApplicationContext(), AndroidTwitterSample.class);
					     			 GlobalVars.setVar(Share1);
					     			 startActivity(i);

					     		 }else if (item==3){
					     			        
										 // If building or starting the chooser throws, a "No
										 // handler" toast is shown instead of letting the
										 // exception escape.
										 try
										 {

											 Intent shareIntent = new Intent(Intent.ACTION_SEND);
							                 shareIntent.setType("text/plain");
							                    
							                 shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing Tournament");
							                 shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, ""+" "+Share+"  "+"https://market.android.com/details?id=poker.freeroll.agenda");
							                    
							
							                 startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
							                                
							                }
							                catch(Exception e)
							                {
							                 Toast.makeText(PartyPokerParsingActivity.this, "No handler", Toast.LENGTH_LONG).show();
							                }
							                   	 
					     		 }
					        	  
					        	} else {
									 

									 AlertDialog.Builder alertDialog = new AlertDialog.Builder(PartyPokerParsingActivity.this);
								 		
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
				              
				
		 	      alertDialog.show();
			 		
				
			} 
		     
             	
			});
		
		
		
	
	}
	
	/**
	 * Runs one fetch-and-filter pass; each instance collects into its own rows list, so a task
	 * started from Dialog never shares rows with an earlier one.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		@Override
		protected Integer doInBackground(Void... params) {
			
			try {
		        // Waits two seconds before checking connectivity; an interrupt only prints the
		        // stack trace and the fetch goes on.
		        Thread.sleep(2000);
		    } catch (InterruptedException e) {
		        e.printStackTrace();
		    }
			if (isOnline()) {
			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(URL); // getting XML from URL
			
			Document doc = parser.getDomElement(xml); // getting DOM element
			// On a null body or a failed parse no rows are added; the alert is built here but
			// shown through runOnUiThread, and its Ok button closes this screen and opens
			// PokerFreerollActivity. Returning null still lets onPostExecute run, which dismisses
			// the progress dialog and reattaches an empty list.
			if(xml == null || doc == null){
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(PartyPokerParsingActivity.this);
		 		
		 		alertDialog.setTitle("Server Error");
		      
				
						alertDialog.setIcon(R.drawable.info32);
          alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\n" +
              "Thank you.");

	          alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	          public void onClick(DialogInterface dialog, int which) {
              
	        	dialog.cancel();
	        	finish();
			Intent intent = new Intent(PartyPokerParsingActivity.this, PokerFreerollActivity.class);
			startActivity(intent);
	          }

	         });

	          // dialogs must be shown on the UI thread
	          runOnUiThread(new Runnable() {
	              public void run() {
	                  alertDialog.show();
	              }
	          });
				return null;
			}
		

			// Each Tournament element becomes one map holding its child values under the KEY_
			// constants, and is kept only if its buy-in passes the range test below.
			NodeList nl = doc.getElementsByTagName(KEY_ITEM);
			// looping through all item nodes <Tournament>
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
				 
				String timestart = parser.getValue(e, KEY_TIMESTART);
				Date date = new Date();
				Date moddate = Calendar.getInstance().getTime();	
				
			
				// Buy-in filter: the value before the first "+" has its "$" stripped and is
				// parsed. Example: "$5+$0.50" gives buyInPart "$5", amountText "5", buyIn = 5.0. A row is kept when
				// filter < buyIn < filter1, or when buyIn equals filter exactly.
				float maxFilter = Float.valueOf(filter1);
				float minFilter = Float.valueOf(filter);
				String buyInText = parser.getValue(e, KEY_BUYIN);
				StringTokenizer st = new StringTokenizer(buyInText, "+");
				// A tournament with no buy-in is left out. One with no "+" part, such as "$0",
				// has no fee; amountText must parse as a float, or Float.valueOf throws
				// NumberFormatException.
				if (!st.hasMoreTokens()) {
					continue;
				}
				String buyInPart = st.nextToken();
				String feePart = st.hasMoreTokens() ? st.nextToken() : "";
				// Splitting on "$" takes the first run of characters that are not "$": "$5" and
				// "5" both give "5". A buyInPart made only of "$" yields no token, and nextToken
				// then throws NoSuchElementException.
				StringTokenizer st2 = new StringTokenizer(buyInPart, "$");
				String amountText = st2.nextToken();
				float buyIn = Float.valueOf(amountText);
				// With both bounds at 0 (menu case 1), the range test never passes, so only rows
				// with buyIn == 0 are kept.
				if(maxFilter > buyIn && minFilter < buyIn){
				
				// adding HashList to ArrayList
				rows.add(map);
			} else if ( buyIn == minFilter) {
				
				// The equality branch makes the lower bound inclusive on an exact match: with case
				// 5 (20 to 50.01) a buy-in of 20 is kept here, while case 4 (10.01 to 20.01) keeps
				// it through the range test, so such rows appear under both ranges.
				rows.add(map);
			}
				
			}
		} else {
			// toasts must be shown on the UI thread
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(PartyPokerParsingActivity.this, "No connection..", Toast.LENGTH_LONG).show();
				}
			});
		}
		
			// onPostExecute does not read this value, so null and 1 lead to the same handling.
			return 1;
		}
		
		
		
		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the UI thread, so the background rows are added to the adapter's list here;
			// setListAdapter restores the adapter that Dialog detached.
			menuItems.addAll(rows);
			setListAdapter(adapter); 
			progressDialog.dismiss();
			super.onPostExecute(result);
		}
		

	}
	
	 /**
	  * True only when an active network exists and reports itself connected; a null active network
	  * counts as offline.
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
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
		  {
		    // Back opens PokerFreerollActivity and finishes this screen, then still passes the
		    // event to the superclass and returns its result.
		    if (keyCode == KeyEvent.KEYCODE_BACK)
		    {
                
				Intent intent = new Intent(this, PokerFreerollActivity.class);
				startActivity(intent);
		      finish();
		    }
		    
		    return super.onKeyDown(keyCode, event);
		  }
	
	
	  public boolean onCreateOptionsMenu(Menu menu) {
		      MenuInflater menuInflater = getMenuInflater();
		      // The menu is inflated from a resource addressed as R.layout.filter.
		      menuInflater.inflate(R.layout.filter, menu);
		      return true;
		  }
	  
	  
	  @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	      
	      boolean result = true;
	      
	      switch (item.getItemId()) {
	        // Only R.id.cat is handled here and reports true; any other item goes to the
	        // superclass, whose return value is passed back.
	        case R.id.cat:      
	          openSearchDialog();
	          break;
	        
	        default: 
	          result = super.onOptionsItemSelected(item);
	      }
	 
	      return result;
	  }  
	  
		private void openSearchDialog() {
		    
	    new AlertDialog.Builder(PartyPokerParsingActivity.this)
	    .setIcon(R.drawable.searchmenu)
	    .setTitle(R.string.searchcat)
	    .setItems(R.array.searchcat, new DialogInterface.OnClickListener() { 
	        public void onClick(DialogInterface dialoginterface, int i) {
	        	// The tapped position in R.array.searchcat becomes the index, so that array's
	        	// order must match the FILTER_ constants used as cases in Dialog.
	        	PartyPokerParsingActivity.this.Dialog(i);
	        }
	    })
	    .show(); 
	  }
	  
		/**
		 * Each handled index sets a new bound pair, shows a loading dialog, detaches and empties
		 * the list, then starts a fresh task; indexes without a case, such as FILTER_MI to
		 * FILTER_EN (8 to 12), change nothing.
		 */
		protected void Dialog(int i) {
	    	switch (i) {
			case FILTER_AA : {
				
				filter = Float.valueOf("0");
				filter1 = Float.valueOf("5000");	
				progressDialog = ProgressDialog.show(PartyPokerParsingActivity.this, "Getting data", "Loading...");
				// The list is detached and emptied before a new task starts, because the task
				// adds to menuItems when it is done. onPostExecute attaches the adapter again once
				// filling is done.
				setListAdapter(null);
				menuItems.clear();
				((SimpleAdapter)adapter).notifyDataSetChanged();

				new GetDataTask().execute();
				
				break; }
			case FILTER_GI: { 
				
				filter = Float.valueOf("0");
				// With both bounds at 0 the range test can never pass, so only buy-ins equal to 0
				// are kept.
				filter1 = Float.valueOf("0");
				progressDialog = ProgressDialog.show(PartyPokerParsingActivity.this, "Getting data", "Loading...");
				setListAdapter(null);
				menuItems.clear();
				((SimpleAdapter)adapter).notifyDataSetChanged();

				new GetDataTask().execute();
				break; }
			case FILTER_AL: { 
				// Range 0.01 to 5.01 leaves out a 0 buy-in, since 0 is neither above 0.01 nor
				// equal to it, and keeps 5 because 5 < 5.01.
				filter = Float.valueOf("0.01");
				filter1 = Float.valueOf("5.01");
				progressDialog = ProgressDialog.show(PartyPokerParsingActivity.this, "Getting data", "Loading...");
				setListAdapter(null);
				menuItems.clear();
				((SimpleAdapter)adapter).notifyDataSetChanged();

				new GetDataTask().execute();
				break; }
			case FILTER_BU: { 
				
				// Starting at 4.99 means a buy-in of 5 is listed under this range as well as the
				// previous one.
				filter = Float.valueOf("4.99");
				filter1 = Float.valueOf("10.01");
				progressDialog = ProgressDialog.show(PartyPokerParsingActivity.this, "Getting data", "Loading...");
				setListAdapter(null);
				menuItems.clear();
				((SimpleAdapter)adapter).notifyDataSetChanged();

				new GetDataTask().execute();
				break; }
			case FILTER_ET: { 
				
				// A buy-in of exactly 10.01 passes through the equality branch; a buy-in of 10
				// falls only under the previous range.
				filter = Float.valueOf("10.01");
				filter1 = Float.valueOf("20.01");
				progressDialog = ProgressDialog.show(PartyPokerParsingActivity.this, "Getting data", "Loading...");
				setListAdapter(null);
				menuItems.clear();
				((SimpleAdapter)adapter).notifyDataSetChanged();

				new GetDataTask().execute();
				break; }
			case FILTER_RE: { 
				
				filter = Float.valueOf("20");
				filter1 = Float.valueOf("50.01");
				progressDialog = ProgressDialog.show(PartyPokerParsingActivity.this, "Getting data", "Loading...");
				setListAdapter(null);
				menuItems.clear();
				((SimpleAdapter)adapter).notifyDataSetChanged();

				new GetDataTask().execute();
				break; }
			case FILTER_CU: { 
				
				filter = Float.valueOf("50");
				filter1 = Float.valueOf("100.01");
				progressDialog = ProgressDialog.show(PartyPokerParsingActivity.this, "Getting data", "Loading...");
				setListAdapter(null);
				menuItems.clear();
				((SimpleAdapter)adapter).notifyDataSetChanged();

				new GetDataTask().execute();
				break; }
			case FILTER_SP: { 
				
				// Buy-ins from 100.01 up to just below 5000 are kept; a buy-in of 5000 or more is
				// kept by no case, since every upper bound is at most 5000.
				filter = Float.valueOf("100.01");
				filter1 = Float.valueOf("5000");
				progressDialog = ProgressDialog.show(PartyPokerParsingActivity.this, "Getting data", "Loading...");
				setListAdapter(null);
				menuItems.clear();
				((SimpleAdapter)adapter).notifyDataSetChanged();

				new GetDataTask().execute();
				break; }
			
		}}
	  
		/**
		 * Positions in the search category list; only 0 to 7 have a case in Dialog.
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
	
	
	
}
