/*
 * Lists tournaments from the local schedule table and lets the user add one to the mytournaments
 * table or share it. Each row shows a tournament's name, payout, room icon and a countdown to its
 * start. onCreate opens the database, queries schedule rows ordered by StartTime, and gives that
 * one cursor to MyCountrydapter, which fills each row by hand in getView. The activity's cursor
 * field and the adapter's cur are the same object, so moving one moves the other; the tap handler
 * relies on this when it reads columns after getItem(position). A tap copies the row's values into
 * the activity's fields, and the dialog's button handlers read them later.
 */
package poker.freeroll.agenda;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import db.DatabaseHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import twitter.AndroidTwitterSample;

public class NewsActivity extends ListActivity {

	/**
	 * Info through Payout (and RoomId, TournamentId) hold the values of the most recently tapped
	 * row; the Yes handler inserts whatever they hold when Yes is pressed.
	 */
	protected String Info;
	protected String GameType;
	protected Integer  TournamentId;
	protected String RoomId;
	protected String Tournament;
	protected String RoomName;
	protected String StartTime;
	protected String StartTime2;
	protected String FACE;
	protected String Payout;
	protected String Limite;
	protected String NomeContinente;
	protected int ContinenteID;
	protected SimpleCursorAdapter adapter;
	protected int Count;
	protected ListAdapter adapter1;
	protected EditText searchText;
	protected String NewsCountryImage;
	/**
	 * Shared by the query in onCreate and passed into the adapter; the Yes handler opens its own
	 * separate connection instead.
	 */
	protected SQLiteDatabase db;
	protected Cursor cursor;
	protected TextView employeeNameText;
	protected TextView titleText;

	public NewsActivity() {
	}
	/**
	 * Reads only hour and minute, so the result falls on the epoch day; on a parse failure it
	 * prints the trace and returns null.
	 */
	private Date ConvertToDate(String comingDate)
	{
	    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
	    Date convertedDate = null;
	    try
	    {
	        convertedDate   = dateFormat.parse(comingDate);

	    } 
	    catch (ParseException e) 
	    {
	        e.printStackTrace();
	    }
	    return convertedDate;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.schedule);
		super.onCreate(savedInstanceState);
		 
		 
		// LIKE with "%%" matches any non-null RoomName, so every schedule row with a room name is
		// loaded, sorted by the StartTime text.
		db = new DatabaseHelper(this).getWritableDatabase();
		String searchString = "%%";

		
		
		this.cursor = db
				.rawQuery("SELECT * FROM schedule WHERE schedule.RoomName LIKE ? ORDER BY schedule.StartTime",
						new String[] { searchString });
		// Places the cursor on the first row before any getView call moves it.
		cursor.moveToFirst();
		
		setListAdapter(new MyCountrydapter(this, this.cursor, db));


	}

	/**
	 * Binds rows manually: the empty from/to arrays give SimpleCursorAdapter nothing to bind, so
	 * getView sets every view itself.
	 */
	public class MyCountrydapter extends SimpleCursorAdapter {

		private Context context;
		private SQLiteDatabase db;
		/**
		 * Field initializers run after the super constructor, so this holds the cursor passed to
		 * the constructor, the activity's cursor.
		 */
		private Cursor cur = super.getCursor();
		private static final String ASSETS_DIR = "images/";
		private String StartsTime;
		private String Share;
		private String imageName;

		private TextView CountryID;

		public MyCountrydapter(Context context, Cursor c, SQLiteDatabase db) {
			super(context, R.layout.schedule_list_item, c, new String[0],
					new int[0]);
			this.context = context;
			this.db = db;
		}

		private RowData getData(int position) {

			return (RowData) ((MyCountrydapter) NewsActivity.this
					.getListAdapter()).getItem(position);

		}

		/**
		 * Written by one of the three countdown branches in getView and read when the row's time
		 * text is set; together the branches cover every pair of times, so each call rewrites
		 * both.
		 */
		private String myminutes;
		private String diff;
		private ImageView RoomIcon;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;

			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();

				row = inflater
						.inflate(R.layout.schedule_list_item, parent, false);

			}

			

			// Positions the shared cursor on this row; the StartTime read further down goes
			// through the activity's cursor and relies on this move.
			cur.moveToPosition(position);

			row.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// moves the shared cursor to the clicked row
					getItem(position);

					
					// the countdown shown in the tapped row
					StartsTime = ((TextView) v.findViewById(R.id.StartTime)).getText().toString();
					

					// These reads use the activity's cursor, valid for the tapped row only because
					// getItem(position) just moved the shared cursor there.
					TournamentId = cursor.getInt(cursor
							.getColumnIndex("TournamentId"));
					RoomId = cursor
							.getString(cursor.getColumnIndex("RoomId"));

					Tournament = cursor.getString(cursor
							.getColumnIndex("Tournament"));

					RoomName = cursor.getString(cursor
							.getColumnIndex("RoomName")).trim();
					imageName = cursor.getString(cursor
							.getColumnIndex("Image")).trim();
					StartTime = cursor.getString(cursor
							.getColumnIndex("StartTime")).trim();

					GameType = cursor
							.getString(cursor.getColumnIndex("GameType"))
							.trim();

					Limite = cursor.getString(cursor
							.getColumnIndex("Limite")).trim();

					Payout = cursor.getString(cursor
							.getColumnIndex("Payout")).trim();

					Info = cursor.getString(cursor
							.getColumnIndex("Info")).trim();

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							NewsActivity.this);
					
					alertDialog.setTitle(""+Tournament); 

					String alert = "Add Tournament to Favorites?"; 
					
					String alert1 = "Room: " + RoomName;

					String alert2 = "Start Time: " +StartTime;
			
					String alert6 = "Starts in: " +StartsTime;

					String alert3 = "Payout: " + Payout;

					String alert4 = "Game Type: " + GameType;

					String alert5 = "Info: " + Info;

					// The dialog text leaves out the countdown line, while Share includes it and
					// drops the question line.
					alertDialog.setMessage(alert + "\n" 
							+ alert1+ "\n"
							+ alert2+ "\n"
							+ alert3+ "\n"
							+ alert4+ "\n"
							+ alert5);
					
					// Kept in an adapter field so the share handlers, which run after this
					// listener returns, can still read it.
					Share = alert1+ "\n"
							+ alert2+ "\n"
							+ alert6+ "\n"
							+ alert3+ "\n"
							+ alert4+ "\n"
							+ alert5;

					alertDialog.setIcon(R.drawable.agenda32);
					alertDialog.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Opens a fresh writable connection and binds the ten field
									// values in column order through placeholders.
									SQLiteDatabase db1 = new DatabaseHelper(NewsActivity.this)
											.getWritableDatabase();
									db1.execSQL("INSERT INTO mytournaments (TournamentId,RoomId,RoomName,Image,Tournament,StartTime,GameType,Limite,Payout,Info)"
											+ "VALUES (?,?,?,?,?,?,?,?,?,?)",
											new Object[] {
											TournamentId,
											RoomId,
											RoomName,
											imageName,
											Tournament,
											StartTime,
											GameType,
											Limite,
											Payout,
											Info });
									Toast.makeText(
											getApplicationContext(),
											"Added to your Agenda", Toast.LENGTH_SHORT)
											.show();
								}
							});

					alertDialog.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
								}
							});
					// Opens a second list dialog whose four entries map to item indexes 0 to 3
					// below.
					alertDialog.setNeutralButton("+ Options",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									final CharSequence[] items = {
											"Add to Reminder", "Facebook", "Twitter",
											"Other" };
									AlertDialog.Builder builder = new AlertDialog.Builder(
											NewsActivity.this);
									builder.setTitle("Share on");
									builder.setItems(items,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int item) {
													// All four options, the reminder and the system
													// share sheet included, require an active, available
													// and connected network; otherwise the No Internet
													// Connection dialog is shown.
													ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
													if (conMgr
															.getActiveNetworkInfo() != null
															&& conMgr
																	.getActiveNetworkInfo()
																	.isAvailable()
															&& conMgr
																	.getActiveNetworkInfo()
																	.isConnected()) {
														// Opens the calendar editor for an event starting
														// now and lasting one hour (60 * 60 * 1000 =
														// 3,600,000 ms), titled with the Share text.
														if (item == 0) {
															Calendar cal = Calendar
																	.getInstance();
															Intent intent = new Intent(
																	Intent.ACTION_EDIT);
															intent.setType("vnd.android.cursor.item/event");
															intent.putExtra(
																	"beginTime",
																	cal.getTimeInMillis());
															intent.putExtra(
																	"allDay",
																	false);
															intent.putExtra(
																	"description",
																	"Poker Tournament");
															intent.putExtra(
																	"endTime",
																	cal.getTimeInMillis()
																			+ 60 * 60 * 1000);
															intent.putExtra(
																	"title",
																	""
																			+ Share);
															startActivity(intent);
														}
														// Item 0 matches none of this chain, so exactly one
														// action runs per choice. Share is handed to
														// GlobalVars before the activity starts.
														if (item == 1) {
															Intent i = new Intent(
																	NewsActivity.this,
																	facebook.class);
															getItem(position);

															GlobalVars
																	.setVar(Share);

															startActivity(i);
														} else if (item == 2) {

															Intent i = new Intent(
																	getApplicationContext(),
																	AndroidTwitterSample.class);

															GlobalVars
																	.setVar(Share);

															startActivity(i);
														} else if (item == 3) {
															// A failure to start the chooser is caught and
															// reported as a "No handler" toast.
															try {
																Intent shareIntent = new Intent(
																		Intent.ACTION_SEND);

																shareIntent.setType("text/plain");
																shareIntent.putExtra(
																		Intent.EXTRA_SUBJECT,
																		"Sharing Tournament");
																shareIntent.putExtra(
																		Intent.EXTRA_TEXT,
																		" "
																				+ Share
																				+ "  https://market.android.com/details?id=poker.freeroll.agenda");
																startActivity(Intent
																		.createChooser(
																				shareIntent,
																				"Share Poker Freeroll Agenda"));
															} catch (Exception e) {
																Toast.makeText(
																		NewsActivity.this,
																		"No handler",
																		Toast.LENGTH_LONG)
																		.show();
															}
														}

													} else {
														AlertDialog.Builder alertDialog = new AlertDialog.Builder(
																NewsActivity.this);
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
					alertDialog.show();

				}

			});

			// StartTime must parse as HH:mm, or date stays null before getHours.
			String StartTime = cursor.getString(cursor
					.getColumnIndex("StartTime")).trim();

			// The current time is formatted as HH:mm and parsed back so that both times share the
			// same epoch day and only hours and minutes are compared.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

			Date date = null;

			try {
				date = sdf.parse(StartTime);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			int hours = date.getHours(); // 24-hour

			int minutes = date.getMinutes();

			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			formatter.setTimeZone(TimeZone.getDefault());
			String newdate = (formatter.format(new Date()));

			sdf = new SimpleDateFormat("HH:mm");

			try {
				date = sdf.parse(newdate);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			int nhours = date.getHours(); // 24-hour Time

			int nminutes = date.getMinutes();

			// The start has already passed today, so the countdown runs to the same time tomorrow.
			// For example, now 22:10 and start 08:30 give 10 and 80; the hour drops to 9, the
			// carry lifts it back to 10, and the minutes fall to 20, giving "10:20".
			if (nhours > hours) {

				int hourtime = ((nhours - (hours + 24)) * -1);
				int minutetime = ((nminutes - (minutes + 60)) * -1);

				// The 60 borrowed minutes come back as one hour less.
				if (minutetime <= (minutes + 60)) {
					hourtime = hourtime - 1;
				}

				// A minute total of 60 or more is carried back into the hour.
				if (minutetime >= 60) {
					hourtime = hourtime + 1;
				}

				if (minutetime >= 60) {
					minutetime = minutetime - 60;
					if (hourtime < 10) {
						diff="0"+ String.valueOf(hourtime);
					} else {
						diff= String.valueOf(hourtime);

					};
					if (minutetime < 10) {
						myminutes  ="0"+ String.valueOf(minutetime);
					} else {
						myminutes = String.valueOf(minutetime);

					};
					;
				} else {
					if (hourtime < 10) {
						diff="0"+ String.valueOf(hourtime);
					} else {
						diff= String.valueOf(hourtime);

					};
					if (minutetime < 10) {
						myminutes  ="0"+ String.valueOf(minutetime);
					} else {
						myminutes = String.valueOf(minutetime);
					};

				}

			}
			// Same hour but the start minute has passed, so the wait is nearly a full day. For
			// example, now 14:50 and start 14:20 give 24 and 30; the hour drops to 23, giving
			// "23:30".
			if (nhours == hours && nminutes > minutes) {

				int hourtime = ((nhours - (hours + 24)) * -1);
				int minutetime = ((nminutes - (minutes + 60)) * -1);

				if (minutetime <= (minutes + 60)) {
					hourtime = hourtime - 1;
				}

				if (minutetime >= 60) {
					hourtime = hourtime + 1;
				}

				if (minutetime >= 60) {
					minutetime = minutetime - 60;
					if (hourtime < 10) {
						diff="0"+ String.valueOf(hourtime);
					} else {
						diff= String.valueOf(hourtime);

					};
					if (minutetime < 10) {
						myminutes  ="0"+ String.valueOf(minutetime);
					} else {
						myminutes = String.valueOf(minutetime);

					};
					;
				} else {
					if (hourtime < 10) {
						diff="0"+ String.valueOf(hourtime);
					} else {
						diff= String.valueOf(hourtime);

					};
					if (minutetime < 10) {
						myminutes  ="0"+ String.valueOf(minutetime);
					} else {
						myminutes = String.valueOf(minutetime);
					};

				}
			}

			// The start is later today, or later in this hour. For example, now 10:40 and start
			// 13:20 give 3 and 40. The hour drops to 2, and the result is "02:40".
			if (nhours < hours || nhours == hours && nminutes <= minutes) {

				int hourtime = ((nhours - (hours)) * -1);
				int minutetime = ((nminutes - (minutes + 60)) * -1);

				if (minutetime <= (minutes + 60)) {
					hourtime = hourtime - 1;
				}

				if (minutetime >= 60) {
					hourtime = hourtime + 1;
				}

				if (minutetime >= 60) {
					minutetime = minutetime - 60;
					if (hourtime < 10) {
						diff="0"+ String.valueOf(hourtime);
					} else {

						diff= String.valueOf(hourtime);

					}
					if (minutetime < 10) {
						myminutes ="0"+ String.valueOf(minutetime);
					} else {

						myminutes = String.valueOf(minutetime);

					}

				} else {
					if (hourtime < 10) {
						diff="0"+ String.valueOf(hourtime);
					} else {

						diff= String.valueOf(hourtime);

					}
					if (minutetime < 10) {
						myminutes ="0"+ String.valueOf(minutetime);
					} else {

						myminutes = String.valueOf(minutetime);

					}

				}
			}

			// These locals shadow the activity fields of the same names, so the fields the dialog
			// uses are not touched here.
			TextView Tournament = (TextView) row.findViewById(R.id.Tournament);

			TextView StartTime2 = (TextView) row.findViewById(R.id.StartTime);

			TextView Payout = (TextView) row.findViewById(R.id.Payout);
			
			RoomIcon = (ImageView) row.findViewById(R.id.country_icon);

			Tournament.setText(cur.getString(cur.getColumnIndex("Tournament"))
					.trim());

			StartTime2.setText(cur.getString(cur.getColumnIndex("StartTime"))
					.trim());
			// Replaces the raw start time with the countdown as two-digit hours and minutes.
			StartTime2.setText(diff+":"+myminutes);
			
		
			Payout.setText(cur.getString(cur.getColumnIndex("Payout")).trim());
			
			

			// The image file is looked up under images/ in the app assets; if it cannot be opened,
			// the trace is printed and the icon view is left as it was.
			imageName = cur.getString(cur.getColumnIndex("Image"));
			imageName = imageName.trim();

			try {
				Bitmap bitmap = null;
				String imgFilePath = ASSETS_DIR + imageName;
	
				bitmap = BitmapFactory.decodeStream(context.getResources().getAssets().open(imgFilePath));

				RoomIcon.setImageBitmap(bitmap);

			} catch (IOException e) {
				e.printStackTrace();
			}

			// Leaves the shared cursor on this row once the row is built.
			getItem(position);

			return row;
		}

}
}
