/*
 * Shows upcoming tournaments from a remote XML feed as a list, filtered by a buy-in range and
 * labelled with a countdown to each start. onCreate starts a GetDataTask, which downloads and
 * parses the feed in the background. The task keeps only future tournaments whose buy-in fits the
 * range in filter and filter1, sorts them by countdown text, and in onPostExecute appends them to
 * menuItems, the list the SimpleAdapter shows. The options menu opens a category list, and Dialog
 * turns the chosen index into new bounds, empties the list and runs a fresh task. Tapping a row
 * offers to send its details to a calendar reminder, a Facebook or Twitter screen, or a system
 * share chooser.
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

public class Poker770ParsingActivity extends ListActivity {
	// All static variables
	// XML node keys
	static final String URL = "http://www.ipoker.com/next-tournaments/poker770-next-tournaments.XML"; // XML
																								// url
	static String KEY_ITEM = "tournament"; // parent node
	/**
	 * Each KEY_* text serves twice: as a child tag name read from each tournament element and as
	 * the map key the adapter binds to a row view; KEY_ID and KEY_TID differ only in case, and DOM
	 * tag names are case-sensitive.
	 */
	static String KEY_ID = "id";
	static String KEY_NAME = "Name";
	static String KEY_PLAYERS = "RegistrationCount";
	static String KEY_MAXPLAYERS = "MaxPlayers";
	static String KEY_TID = "ID";
	static String KEY_BUYIN = "Buyin";
	static String KEY_FEE = "Fee";
	static String KEY_CURRENCY = "Currency";
	static String KEY_PRIZE = "Description";
	static String KEY_STARTGAME = "StartDate";
	static String KEY_TIMESTART = "RegistrationStartDate";
	public ListAdapter adapter;
	public ListAdapter adapter2;
	/**
	 * Backing list of the SimpleAdapter; it is changed only on the UI thread, by Dialog (clear)
	 * and onPostExecute (addAll).
	 */
	public ArrayList<HashMap<String, String>> menuItems;
	private ImageView icon;
	private static final String RES_DIR = "drawable/";
	public ProgressDialog progressDialog;
	/**
	 * Share and Share1 are both set on each row tap to the same multi-line text, then read by
	 * whichever share option is picked.
	 */
	private String Share;
	private String Share1;
	/**
	 * Zero-padded day and hour texts for the countdown, rewritten for each tournament inside the
	 * parsing loop.
	 */
	String days2;
	String hours2;
	private EditText filterText = null;
	/**
	 * Indices of the entries in the R.array.searchcat list; Dialog acts only on 0 to 7, so picking
	 * a higher index changes nothing.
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
	// Lower and upper buy-in bounds used to filter the tournament list
	protected float filter;
	/**
	 * A buy-in is kept when filter < buyIn < filter1, or when it equals filter exactly; the upper
	 * bound is never inclusive.
	 */
	protected float filter1;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title layout to be applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bet365poker);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);
		super.onCreate(savedInstanceState);

		icon = (ImageView) findViewById(R.id.searchButton);
		Drawable d = getResources().getDrawable(R.drawable.poker770);
		icon.setImageDrawable(d);

		// On API levels above 10, permitAll stops StrictMode from flagging disk or network access
		// on the main thread.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		menuItems = new ArrayList<HashMap<String, String>>();

		// The dialog stays up until onPostExecute dismisses it, which happens on success, on a
		// server error and when offline.
		progressDialog = ProgressDialog.show(this, "Getting data", "Loading...");

		filter = Float.valueOf(0);
		filter1 = Float.valueOf(5000);
		// The task can start before adapter exists because onPostExecute runs on the UI thread
		// only after onCreate has returned.
		new GetDataTask().execute();

		// Each key in the first array fills the view with the id at the same position in the
		// second; KEY_ID is fetched but not shown.
		adapter = new SimpleAdapter(this, menuItems,
				R.layout.bet365pokerlist, new String[] { KEY_NAME,
						KEY_PLAYERS, KEY_MAXPLAYERS, KEY_TID, KEY_BUYIN,
						KEY_FEE, KEY_CURRENCY, KEY_PRIZE, KEY_STARTGAME,
						KEY_TIMESTART }, new int[] { R.id.Name, R.id.Players,
						R.id.Maxplayers, R.id.Id, R.id.Buyin, R.id.Fee,
						R.id.Currency, R.id.Prize, R.id.Startgame,
						R.id.Timestart });

		// The list is empty at this point; rows appear when onPostExecute appends to menuItems.
		setListAdapter(adapter);
		((SimpleAdapter) adapter).notifyDataSetChanged();

		// selecting single ListView item
		ListView lv = getListView();

		// Showing the share dialog on selecting a single ListItem
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Details are read back from the tapped row's text views, so the shared start time is
			// the countdown text, not a clock time.
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// getting values from selected ListItem
				String Name = ((TextView) view.findViewById(R.id.Name))
						.getText().toString();
				String Buyin = ((TextView) view.findViewById(R.id.Buyin))
						.getText().toString();
				String Prize = ((TextView) view.findViewById(R.id.Prize))
						.getText().toString();
				String Startgame = ((TextView) view
						.findViewById(R.id.Startgame)).getText().toString();
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						Poker770ParsingActivity.this);
				alertDialog.setTitle(Name + "");
				String alert = "Share Tournament ?";
				String alert1 = "Room: Poker770";
				String alert11 = Name + "";
				String alert2 = "Start Time: " + Startgame;
				String alert3 = "Prize Pool: " + Prize;
				String alert4 = "Game Type: Holdem";
				String alert5 = "BuyIn: " + Buyin;
				alertDialog.setMessage(alert + "\n" + alert1 + "\n" + alert11
						+ "\n" + alert2 + "\n" + alert4 + "\n" + alert5);
				// The Options button is the dialog's only button; the shared text is built from
				// the same lines as the message, minus its question.
				Share = alert1 + "\n" + alert11 + "\n" + alert2 + "\n" + alert4
						+ "\n" + alert5;
				Share1 = alert1 + "\n" + alert11 + "\n" + alert2 + "\n"
						+ alert4 + "\n" + alert5;
				alertDialog.setIcon(R.drawable.agenda32);
				alertDialog.setNeutralButton("Options",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								final CharSequence[] items = { "Add to Reminder", "Facebook",
										"Twitter", "Other" };

								AlertDialog.Builder builder = new AlertDialog.Builder(
										Poker770ParsingActivity.this);
								builder.setTitle("Share on");
								builder.setItems(items,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int item) {
												ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
												// Every option, including the calendar reminder,
												// needs an available and connected network;
												// otherwise only a "No Internet Connection" dialog
												// is shown.
												if (conMgr.getActiveNetworkInfo() != null
														&& conMgr.getActiveNetworkInfo()
																.isAvailable()
														&& conMgr
																.getActiveNetworkInfo()
																.isConnected()) {
													if (item == 0) {
														// The reminder opens in the calendar editor as a
														// one-hour event starting now; for example, opened
														// at 18:00 it runs until 19:00, regardless of the
														// tournament's start.
														Calendar cal = Calendar.getInstance();
														Intent intent = new Intent(
																Intent.ACTION_EDIT);
														intent.setType("vnd.android.cursor.item/event");
														intent.putExtra(
																"beginTime",
																cal.getTimeInMillis());
														intent.putExtra(
																"allDay", false);
														intent.putExtra(
														        "description",
																"Poker Tournament");
														intent.putExtra(
																"endTime",
																cal.getTimeInMillis()
																		+ 60 * 60 * 1000);
														intent.putExtra(
																"title",
																Share + "");
														startActivity(intent);
													}

													// This chain is separate from the check above; for
													// item 0 none of its branches match.
													if (item == 1) {
														final Intent intent = new Intent(
																Poker770ParsingActivity.this,
																facebook.class);
														// The Facebook and Twitter screens take the text
														// from GlobalVars, so it must be set before
														// startActivity.
														GlobalVars
																.setVar(Share);
														startActivity(intent);
													} else if (item == 2) {
														Intent i = new Intent(
																getApplicationContext(),
																AndroidTwitterSample.class);
														GlobalVars
																.setVar(Share1);
														startActivity(i);
													} else if (item == 3) {
														// If no app can take the chooser's intent, the
														// exception is turned into a "No handler" toast.
														try {
															final Intent shareIntent = new Intent(
																	android.content.Intent.ACTION_SEND);
															shareIntent.setType("text/plain");
															shareIntent.putExtra(
																	android.content.Intent.EXTRA_SUBJECT,
																	"Sharing Tournament");
															shareIntent.putExtra(
																	android.content.Intent.EXTRA_TEXT,
																	" "
																			+ Share
																			+ "  https://market.android.com/details?id=poker.freeroll.agenda");
															startActivity(Intent
																	.createChooser(
																			shareIntent,
																			"Share Poker Freeroll Agenda"));
														} catch (final Exception e) {
															Toast.makeText(
																	Poker770ParsingActivity.this,
																	"No handler",
																	Toast.LENGTH_LONG)
																	.show();
														}
													}
												} else {
													final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
															Poker770ParsingActivity.this);
													alertDialog
															.setTitle("No Internet Connection");
													alertDialog
															.setIcon(R.drawable.info32);
													alertDialog
															.setPositiveButton(
																	"Ok",
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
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

	/**
	 * True only when there is an active network and it reports being connected; the row tap
	 * handler does its own, stricter check.
	 */
	private Boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Back starts the main screen and finishes this one, then the key is still passed on to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, PokerFreerollActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The menu is inflated from a resource kept under layout; its R.id.cat entry opens the
		// category dialog.
		inflater.inflate(R.layout.filter, menu);
		return true;
	}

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
	 * The index of the tapped entry in R.array.searchcat goes straight to Dialog, so the array's
	 * order must match the FILTER_* values.
	 */
	private void openSearchDialog() {

		new AlertDialog.Builder(Poker770ParsingActivity.this)
				.setIcon(R.drawable.searchmenu)
				.setTitle(R.string.searchcat)
				.setItems(R.array.searchcat, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
								Dialog(i);
							}
						}).show();
	}

	/**
	 * Each handled case sets new bounds, shows the progress dialog, detaches and empties the list,
	 * and starts a new GetDataTask that refills it; without the clear the new rows would be
	 * appended to the old ones.
	 */
	protected void Dialog(int i) {

		switch (i) {
		case FILTER_AA:
			filter = Float.valueOf(0);
			filter1 = Float.valueOf(5000);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;

		// With both bounds at 0 the strict range test can never pass, so only tournaments whose
		// buy-in is exactly 0 are kept.
		case FILTER_GI:
			filter = Float.valueOf(0);
			filter1 = Float.valueOf(0);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		// Example: a buy-in of 5 passes 0.01 < 5 < 5.01, 0.01 passes by equality with the lower
		// bound, and 5.01 fails both tests.
		case FILTER_AL:
			filter = Float.valueOf(0.01F);
			filter1 = Float.valueOf(5.01F);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;

		// Example: a buy-in of 5 passes here too, since 4.99 < 5 < 10.01.
		case FILTER_BU:
			filter = Float.valueOf(4.99F);
			filter1 = Float.valueOf(10.01F);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		case FILTER_ET:
			filter = Float.valueOf(10.01F);
			filter1 = Float.valueOf(20.01F);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		case FILTER_RE:
			filter = Float.valueOf(20);
			filter1 = Float.valueOf(50.01F);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		case FILTER_CU:
			filter = Float.valueOf(50);
			filter1 = Float.valueOf(100.01F);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		// Upper bound 5000 matches FILTER_AA; buy-ins of 5000 or more are dropped by every case.
		case FILTER_SP:
			filter = Float.valueOf(100.01F);
			filter1 = Float.valueOf(5000);
			progressDialog = ProgressDialog.show(this, "Getting data",
					"Loading...");
			setListAdapter(null);
			menuItems.clear();
			((SimpleAdapter) adapter).notifyDataSetChanged();
			new GetDataTask().execute();
			break;
		}
	}

	/**
	 * Runs one fetch: download and parse in doInBackground, then publish to the list on the UI
	 * thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		// Rows are gathered here off the UI thread; onPostExecute hands them to the shown list.
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// Waits two seconds before fetching, while the progress dialog is shown.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (isOnline()) {
				XMLParser parser = new XMLParser();
				String xml = parser.getXmlFromUrl(URL); // getting XML
				Document doc = parser.getDomElement(xml); // getting DOM element
				// On a failed download or parse, a dialog is posted to the UI thread whose Ok
				// button closes this screen and returns to the main one.
				if (xml == null || doc == null) {
					runOnUiThread(new Runnable() {
						public void run() {
							final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									Poker770ParsingActivity.this);
							alertDialog.setTitle("Server Error");
							alertDialog.setIcon(R.drawable.info32);
							alertDialog
									.setMessage("Feed could not be loaded."
											+ "\nPlease try again in a few minutes.\nThank you.");
							alertDialog.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.cancel();
											finish();
											final Intent intent = new Intent(
													Poker770ParsingActivity.this,
													PokerFreerollActivity.class);
											startActivity(intent);

										}
									});
							alertDialog.show();
						}
					});
					// onPostExecute still runs after this return, with rows empty, so the progress
					// dialog is dismissed.
					return null;
				} else {

					// Returns every tournament element in document order, at any depth below the
					// root.
					NodeList nl = doc.getElementsByTagName(KEY_ITEM);
					// looping through all tournament nodes
					if (nl != null && nl.getLength() > 0) {
						for (int i = 0; i < nl.getLength(); i++) {
							// creating new HashMap
							HashMap<String, String> map = new HashMap<String, String>();
							Element e = (Element) nl.item(i);
							// adding each child node to HashMap key => value
							map.put(KEY_ID, parser.getValue(e, KEY_ID));
							map.put(KEY_NAME, parser.getValue(e, KEY_NAME));
							map.put(KEY_PLAYERS,
									parser.getValue(e, KEY_PLAYERS));
							map.put(KEY_MAXPLAYERS,
									parser.getValue(e, KEY_MAXPLAYERS));
							map.put(KEY_TID, parser.getValue(e, KEY_TID));
							map.put(KEY_BUYIN, parser.getValue(e, KEY_BUYIN));
							// a buy-in that is no number can't be filtered: the tournament is left out
							try {
								Float.valueOf(parser.getValue(e, KEY_BUYIN));
							} catch (NumberFormatException notANumber) {
								continue;
							}
							map.put(KEY_FEE, parser.getValue(e, KEY_FEE));
							map.put(KEY_CURRENCY,
									parser.getValue(e, KEY_CURRENCY));
							map.put(KEY_PRIZE, parser.getValue(e, KEY_PRIZE));
							map.put(KEY_TIMESTART,
									parser.getValue(e, KEY_TIMESTART));
							// The start time text is read in the form "yyyy-MM-dd HH:mm:ss" and
							// taken as UTC; it is not stored in the map until the countdown is
							// built.
							String StartTime1 = parser.getValue(e, KEY_STARTGAME);

							DateTimeFormatterBuilder b = new DateTimeFormatterBuilder();
							b.append(ISODateTimeFormat.yearMonthDay());
							b.appendLiteral(" ");
							b.append(ISODateTimeFormat.hourMinuteSecond());
							DateTime StartTime2 = b.toFormatter().withZoneUTC()
									.parseDateTime(StartTime1);

							int days;
							int hours1;
							int minutes1;
							DateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
							Date StartTime = null;
							Date today = new Date();
							today = Calendar.getInstance().getTime();
							try {
								StartTime = formatter.parse(StartTime1);
							} catch (ParseException e1) {
								System.out.println("Parser Exception");
							}

							// Countdown parts: whole days, leftover hours and leftover minutes.
							// Example: a start 1 day, 3 hours and 7 minutes ahead gives 27 hours %
							// 24 = 3 and 1627 minutes % 60 = 7.
							days = Days.daysBetween(
									new DateTime(today),
									new DateTime(StartTime2)).getDays();
							hours1 = Hours
									.hoursBetween(new DateTime(today),
											new DateTime(StartTime2))
									.getHours() % 24;
							minutes1 = Minutes
									.minutesBetween(new DateTime(today),
											new DateTime(StartTime2))
									.getMinutes() % 60;

							// Days from 1 to 9 get a leading zero, 0 stays "0" and 10 or more are
							// left as is; hours follow the same rule below. Example: 1 day 3 hours
							// 7 minutes gives " In 01 Days 03 Hours 07 Minutes", while 5 minutes
							// ahead gives " In 0 Days 0 Hours 05 Minutes".
							if (days < 10) {
								if (days == 0) {
									days2 = days + "";
								} else if (days > 0) {
									days2 = "0" + days;
								}
							} else if (days > 9) {
								days2 = days + "";
							}

							if (hours1 < 10) {
								if (hours1 == 0) {
									hours2 = hours1 + "";
								} else if (hours1 > 0) {
									hours2 = "0" + hours1;
								}
							} else if (hours1 > 9) {
								hours2 = hours1 + "";
							}

							if (minutes1 < 10) {
								// minutes1 is zero or negative when the start is already past, so
								// this test drops past tournaments; a zero is kept only while the
								// start is still ahead, as with a start 30 seconds away.
								if (minutes1 > 0 || minutes1 == 0 && new DateTime(StartTime2).isAfterNow()) {
									String minutes2 = "0" + minutes1;
									map.put(KEY_STARTGAME, " In " + days2
											+ " Days " + hours2 + " Hours "
											+ minutes2 + " Minutes");
									float maxFilter = Float.valueOf(filter1);
									float minFilter = Float.valueOf(filter);
									float buyIn = Float.valueOf(parser.getValue(e,
											KEY_BUYIN));
									// Buy-in range test; see the rule and examples with the filter
									// bounds and the Dialog cases.
									if (maxFilter > buyIn && minFilter < buyIn) {
										rows.add(map);
									} else if (buyIn == minFilter) {
										rows.add(map);
									}
								}
							} else if (minutes1 > 9) {
								// Minutes from 10 to 59 need no padding; the countdown and range
								// test repeat the branch above.
								String minutes2 = "" + minutes1;
								map.put(KEY_STARTGAME, " In " + days2 + " Days "
										+ hours2 + " Hours " + minutes2
										+ " Minutes");
								float maxFilter = Float.valueOf(filter1);
								float minFilter = Float.valueOf(filter);
								float buyIn = Float.valueOf(parser.getValue(e,
										KEY_BUYIN));
								if (maxFilter > buyIn && minFilter < buyIn) {
									rows.add(map);
								} else if (buyIn == minFilter) {
									rows.add(map);
								}
							}
						}
					}

					// sorting the list by start time text
					Collections.sort(rows, new Comparator<Map<String, String>>() {
								// Orders rows by the countdown text itself, character by
								// character. Example: " In 0 Days" sorts before " In 01 Days"
								// because a space comes before "1".
								public int compare(Map<String, String> o1,
										Map<String, String> o2) {
									String start1 = o1.get("StartDate");
									String start2 = o2.get("StartDate");
									return start1 == null ? -1 : start1
											.compareTo(start2);
								}
							});

				}
			} else {
				// Offline, only a toast is shown; the task then returns normally with no rows.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(Poker770ParsingActivity.this, "No connection..",
								Toast.LENGTH_LONG).show();
					}
				});
			}
			return (1);
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Rows are added here on the UI thread, and the adapter is attached again, as Dialog
			// detaches it before each reload.
			menuItems.addAll(rows);
			setListAdapter(adapter);
			progressDialog.dismiss();
			super.onPostExecute(result);
		}
	}
}
