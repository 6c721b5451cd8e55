/*
 * Downloads a tournament feed as XML, turns each Tournament element into a map of its child values
 * and shows the maps as list rows. Tapping a row opens a details dialog whose Options button lists
 * four ways to pass the tournament on: a calendar reminder, the facebook activity, the Twitter
 * sample activity or the system share chooser. The text to pass on is built on each tap and kept
 * in the fields Share and Share1, which the option handlers read later. If either the download or
 * the parse returns null, a server error dialog is shown instead and its OK button returns to
 * PokerFreerollActivity.
 */
package xml;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import poker.freeroll.agenda.GlobalVars;
import poker.freeroll.agenda.PokerFreerollActivity;
import poker.freeroll.agenda.facebook;

import twitter.AndroidTwitterSample;

@SuppressWarnings("deprecation")
public class PacificParsingActivity extends ListActivity {
	// All static variables
	static final String URL = "http://www.pacificpoker.com/PokerTourInfo";
	// XML node keys
	static final String KEY_ITEM = "Tournament"; // parent node
	static final String KEY_ID = "id";
	static final String KEY_NAME = "Tournament-Name";
	static final String KEY_GAME = "Tournament-Type";
	static final String KEY_LIMIT = "Tour-Limit";
	static final String KEY_PLAYERS = "Players";
	static final String KEY_MAXPLAYERS = "Max-Players";
	static final String KEY_TID = "Tournament-ID";
	static final String KEY_STATUS = "Status";
	static final String KEY_BUYIN = "Fee";
	static final String KEY_PRIZE = "Prize-Pool-Amount";
	static final String KEY_STARTGAME = "Seating-Time";
	static final String KEY_TIMESTART = "Reg-Open";
	/**
	 * Share holds the full text of the last tapped row: room, id, start time, "Starts in", game
	 * type and buy-in. The reminder, facebook and chooser options use it.
	 */
	private String Share;
	/**
	 * Share1 is the same text as Share without the "Starts in" line. Only the Twitter option uses
	 * it.
	 */
	private String Share1;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 // The custom title feature must be requested before setContentView, and its layout can
		 // only be set after the content view exists.
		 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pacificpoker);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		super.onCreate(savedInstanceState);
// Above API level 10 the thread policy permits everything, because the feed is fetched
// synchronously on the main thread in onCreate just below.
if (Build.VERSION.SDK_INT > 10) { 
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 
        StrictMode.setThreadPolicy(policy); 
      }
		ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();

		XMLParser parser = new XMLParser();
		// The download finishes before the list is built, so onCreate blocks until it returns.
		String xml = parser.getXmlFromUrl(URL); // getting XML
		Document doc = parser.getDomElement(xml); // getting DOM element
		// Both the raw string and the parsed document must be non-null; otherwise the else branch
		// shows the server error dialog.
		if (xml != null && doc != null) {

			// Each Tournament element becomes one map, and so one list row, in document order.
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
				// adding HashMap to ArrayList
				menuItems.add(map);
			}

			// Adding menuItems to ListView
			ListAdapter adapter = new SimpleAdapter(this, menuItems,
					R.layout.pacificpokerlist,
					new String[] { KEY_NAME, KEY_GAME,KEY_LIMIT,KEY_PLAYERS, KEY_MAXPLAYERS,KEY_TID,KEY_STATUS,KEY_BUYIN, KEY_PRIZE, KEY_STARTGAME, KEY_TIMESTART}, new int[] {
							R.id.Name, R.id.Gametype, R.id.Limit,R.id.Players,R.id.Maxplayers,R.id.Id, R.id.Status,R.id.Buyin,R.id.Prize,R.id.Startgame, R.id.Timestart});

			// The SimpleAdapter pairs keys and view ids by position, so KEY_NAME fills R.id.Name,
			// KEY_GAME fills R.id.Gametype, and so on through KEY_TIMESTART to R.id.Timestart;
			// both arrays must keep the same order and length. KEY_ID is stored in each map but is
			// in neither array.
			setListAdapter(adapter);
			// selecting single ListView item
			ListView lv = getListView();
			lv.setOnItemClickListener(new OnItemClickListener() {

				// Values are read back from the tapped row's TextViews rather than from menuItems,
				// so they are exactly the text the row shows.
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// getting values from selected ListItem
					String GameType = ((TextView) view
							.findViewById(R.id.Gametype)).getText().toString();
					String Id = ((TextView) view.findViewById(R.id.Id))
							.getText().toString();
					String Buyin = ((TextView) view.findViewById(R.id.Buyin))
							.getText().toString();
					String Prize = ((TextView) view
							.findViewById(R.id.Prize))
							.getText().toString();
					String Startgame = ((TextView) view
							.findViewById(R.id.Startgame))
							.getText().toString();
		
					String Timestart = ((TextView) view
					.findViewById(R.id.Timestart))
					.getText().toString();
					// Building tournament details dialog
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							PacificParsingActivity.this);
					// Setting Dialog Title
					alertDialog.setTitle(new StringBuilder().append(Id).toString());
					// alert0 appears only in the dialog message; neither share string includes it.
					String alert0 = "Share Tournament ?";
					String alert = "Room: Pacific Poker";
					String alert1 = new StringBuilder().append(Id)
						 .toString();
				    String alert2 = new StringBuilder().append("Start Time: ")
				 	.append(Startgame).toString();
				    String alert6 = new StringBuilder().append("Starts in: ")
					 	.append(Timestart).toString();
					String alert3 = new StringBuilder().append("Prize Pool: ")
					.append(Prize).toString();
					String alert4 = new StringBuilder().append("Game Type: ")
							.append(GameType).toString();
					String alert5 = new StringBuilder().append("BuyIn: ")
							.append(Buyin).toString();
					alertDialog.setMessage(new StringBuilder().append(alert0)
							.append("\n").append(alert)
							.append("\n").append(alert1)
							.append("\n").append(alert2)
							.append("\n").append(alert6)
							.append("\n").append(alert4)
							.append("\n").append(alert5)
							.toString());
					// For Id "123", Startgame "20:00", Timestart "5m", GameType "NL" and Buyin
					// "0", Share becomes "Room: Pacific Poker\n123\nStart Time: 20:00\nStarts in:
					// 5m\nGame Type: NL\nBuyIn: 0". Both fields are overwritten on every row tap.
					Share=(alert + "\n" + alert1 + "\n" + alert2 + "\n" + alert6 + "\n" + alert4 + "\n" + alert5);
					Share1=(alert + "\n" + alert1 + "\n" + alert2 + "\n" + alert4 + "\n" + alert5);
					// Setting Icon to Dialog
					alertDialog.setIcon(R.drawable.agenda32);
					// On pressing Options button show the share choices

					alertDialog.setNeutralButton("Options",
							new DialogInterface.OnClickListener() {
								// The Options button opens a second list dialog. Its item index
								// selects the action below: 0 reminder, 1 facebook, 2 Twitter, 3
								// other.
								public void onClick(DialogInterface dialog,
										int whichButton) {
									CharSequence[] items = {
											"Add to Reminder",
											"Facebook",
											"Twitter",
											"Other" };
									AlertDialog.Builder builder = new AlertDialog.Builder(
											PacificParsingActivity.this);
									builder.setTitle("Share on");
									builder.setItems(items,
											new DialogInterface.OnClickListener() {
												@SuppressWarnings("deprecation")
												public void onClick(
														DialogInterface dialog,
														int item) {
													// Connectivity is checked before every choice,
													// including the calendar reminder; with no active,
													// available and connected network, none of the
													// actions run.
													ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
 
											        if ( conMgr.getActiveNetworkInfo() != null
											                && conMgr.getActiveNetworkInfo().isAvailable()
											                && conMgr.getActiveNetworkInfo().isConnected() ) {
											        	// This test stands apart from the else-if chain
											        	// below, but the indexes never overlap, so only one
											        	// action runs per choice.
											        	if (item ==0) {
										        			// Add a one-hour calendar event
										        			Calendar cal = Calendar.getInstance();  
															Intent intent = new Intent(Intent.ACTION_EDIT);  
															intent.setType("vnd.android.cursor.item/event");  
															intent.putExtra("beginTime", cal.getTimeInMillis());  
															intent.putExtra("allDay", false);  
															intent.putExtra("description", "Poker Tournament");  
															// The event starts at the current time, not the
															// tournament's start time, and ends 60*60*1000 =
															// 3,600,000 ms, one hour, later.
															intent.putExtra("endTime", cal.getTimeInMillis()+60*60*1000);  
															// Prefixing "" turns Share into a string; if Share
															// were still null it would become the text "null".
															intent.putExtra("title", ""+Share);  
															startActivity(intent);  
											        			}
														if (item ==1) {
															Intent intent = new Intent(PacificParsingActivity.this,facebook.class);
															// The share text is handed over through
															// GlobalVars.setVar before the facebook activity
															// starts, rather than as an intent extra.
															GlobalVars.setVar(Share);
															startActivity(intent);
														} else if (item ==2) {

												Intent i = new Intent(getApplicationContext(),twitter.AndroidTwitterSample.class);
												// Twitter gets the shorter Share1 text.
												GlobalVars.setVar(Share1);
												startActivity(i);
														} else if (item ==3) {

															// If starting the chooser throws, the catch block
															// shows a "No handler" toast instead of ending the
															// activity.
															try {
																Intent shareIntent = new Intent(Intent.ACTION_SEND);
																	shareIntent.setType("text/plain"); //use "text/plain" for .txt files
																	shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Tournament");		
																	
																	// The text sent is a leading space, then Share, then
																	// the store link.
																	shareIntent.putExtra(Intent.EXTRA_TEXT, " " + Share + "  https://market.android.com/details?id=poker.freeroll.agenda");
																	startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
															} catch (Exception e) { 
																Toast.makeText(PacificParsingActivity.this, "No handler", Toast.LENGTH_LONG).show(); 
															} 	
					}
				}else {
					// This dialog appears only when the network check fails, whichever option was
					// chosen.
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							PacificParsingActivity.this);
					// Setting Dialog Title
					alertDialog.setTitle("No Internet Connection");

					// Setting Icon to Dialog
					alertDialog.setIcon(R.drawable.info32);

					// Setting OK Button
					alertDialog.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});

					// Showing Alert Message
					alertDialog.show();
				}
			}
								
										});
									// The choices dialog is built and shown from inside the
									// Options click, on top of the details dialog.
									AlertDialog alert = builder.create();
									alert.show();
								}
							});
					// The details dialog is built on each tap, so it always reflects the row just
					// tapped.
					alertDialog.show();

				}

			});

		} else {

			// The server error dialog is the only content shown when loading fails; the list stays
			// empty.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					PacificParsingActivity.this);
			// Setting Dialog Title
			alertDialog.setTitle("Server Error");

			// Setting Icon to Dialog
			alertDialog.setIcon(R.drawable.info32);

			// Setting Dialog Message
			alertDialog.setMessage("Feed could not be loaded.\nPlease try again in a few minutes.\nThank you.");

			// Setting OK Button
			alertDialog.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							// The activity is finished first, and PokerFreerollActivity is then
							// started so that the user lands there.
							finish();
							Intent intent = new Intent(
									PacificParsingActivity.this,
									PokerFreerollActivity.class);
							startActivity(intent);
						}
					});

			// Showing Alert Message
			alertDialog.show();
		}
	}
	
			/**
			 * Back starts PokerFreerollActivity and finishes this activity. The key event is still
			 * passed on to super afterwards.
			 */
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				
				if (keyCode == KeyEvent.KEYCODE_BACK) { 
					Intent intent = new Intent(this,PokerFreerollActivity.class);
					startActivity(intent);
	                finish();
				}
	            
	            return super.onKeyDown(keyCode, event);
	        }
}
