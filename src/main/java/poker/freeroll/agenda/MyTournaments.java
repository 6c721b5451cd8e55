/*
 * Shows the saved tournaments from the local mytournaments table as a list. Each row shows the
 * name, the payout, a room icon loaded from assets and a countdown to the start time. onCreate
 * opens the database, runs one query and hands the cursor to the inner adapter, whose getView
 * fills each row and attaches a click handler. Tapping a row opens a dialog that can delete the
 * tournament, or open a second menu to add a calendar event or share the text. The activity and
 * the adapter share one cursor, so row data is read only after that cursor is moved to the row's
 * position.
 */
package poker.freeroll.agenda;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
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

import com.appbrain.AppBrain;

import db.DatabaseHelper;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import twitter.AndroidTwitterSample;

public class MyTournaments extends ListActivity {
	
	protected TextView titleText, employeeNameText;
	protected SimpleCursorAdapter adapter;
	protected Cursor cursor;
	protected SQLiteDatabase db;
	protected EditText searchText;
	/**
	 * These fields hold the clicked row's values so the dialog button callbacks, which run later,
	 * can still read them after the cursor has moved on.
	 */
	protected Integer TournamentId;
	
	protected int ContinenteID;
	protected String NewsCountryImage;
	protected int Count;
	protected String Tournament;
	protected String RoomId;
	protected String RoomName;
	protected String StartTime;
	protected String Limite;
	protected String Payout;
	protected String Info;
	protected String NomeContinente;
	protected ListAdapter adapter1;
	protected String GameType;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ListActivity needs the schedule layout to supply the list view that setListAdapter
		// fills.
		setContentView(R.layout.schedule);
		super.onCreate(savedInstanceState);

				AppBrain.init(this);
				
		db = (new DatabaseHelper(this)).getWritableDatabase();

		// The pattern '%%' matches every row with a non-null RoomName. The rows are ordered by the
		// text of StartTime, which is chronological for zero-padded HH:mm values.
		cursor = db.rawQuery(
				"SELECT * FROM mytournaments WHERE mytournaments.RoomName LIKE ? ORDER BY mytournaments.StartTime",
				new String[] { "%%" });
				
		cursor.moveToFirst();
		
		// The adapter gets the activity's own cursor, so the requery after a delete refreshes this
		// list.
		setListAdapter(new MyCountrydapter1(this, cursor, db ));
	}
	
	public class MyCountrydapter1 extends SimpleCursorAdapter {
		/**
		 * Field initialisers run after the super constructor, so this is the cursor passed in, the
		 * same object as the activity's cursor field.
		 */
		private Cursor cur = super.getCursor();
		private Context context;
		private ImageView RoomIcon;
		private static final String ASSETS_DIR = "images/";
		private String imageName;
		private SQLiteDatabase db;
		private String diff;
		private String myminutes;      
		private TextView CountryID; 
		private String Share;

		public MyCountrydapter1(Context context, Cursor c, SQLiteDatabase db) {
			// The from and to arrays are empty, so SimpleCursorAdapter binds nothing itself;
			// getView fills every view by hand.
			super(context, R.layout.schedule_list_item, c, new String[]{}, new int[]{});
			this.context = context;
			this.db = db;
			
		}
		
		private RowData getData(int position){
			MyCountrydapter1 listAdapter = (MyCountrydapter1)MyTournaments.this.getListAdapter();         
			RowData item = (RowData)listAdapter.getItem(position);    
			return item;
		}
		
		@Override
	   	public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			
			if (row == null) {
			LayoutInflater inflater = getLayoutInflater();
			row = inflater.inflate(R.layout.schedule_list_item, parent, false);
			}
			// Moving to the row's position makes the later reads from both cur and cursor return
			// this row.
			cur.moveToPosition(position);
			
			row.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				//Posiciona o cursor na posição passada como parâmetro
					getItem(position);
				
				//Recupera os dados do torneio no cursor
					 TournamentId = cursor.getInt(cursor.getColumnIndex("TournamentId"));
					 RoomId = cursor.getString(cursor.getColumnIndex("RoomId"));
					 Tournament = cursor.getString(cursor.getColumnIndex("Tournament"));
					 RoomName = cursor.getString(cursor.getColumnIndex("RoomName")).trim();
					 StartTime = cursor.getString(cursor.getColumnIndex("StartTime")).trim();
					 GameType = cursor.getString(cursor.getColumnIndex("GameType")).trim();
					 Limite = cursor.getString(cursor.getColumnIndex("Limite")).trim();
					 Payout = cursor.getString(cursor.getColumnIndex("Payout")).trim();
					 Info = cursor.getString(cursor.getColumnIndex("Info")).trim();
				
				//Cria um alert e exibe para o usuário
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(MyTournaments.this);
					

					alertDialog.setTitle(""+Tournament); 
					
					String dialog="Remove from Favorites?";
					
					String dialog1="Room: "+RoomName;
					String dialog2="Start Time: "+StartTime;
					
					String dialog3="Payout: "+Payout;
					String dialog4="Game Type: "+GameType;
					String dialog5="Info: "+Info;
					
					alertDialog.setMessage(dialog+"\n"+dialog1 + "\n" +dialog2+ "\n"+dialog3+ "\n"+dialog4+ "\n"+dialog5);
					
					// Share is the same text without the question line. The option handlers below
					// reuse it as the event title and the shared message.
					Share=dialog1 + "\n" +dialog2+ "\n"+dialog3+ "\n"+dialog4+ "\n"+dialog5;
					
					alertDialog.setIcon(R.drawable.agenda32);
					alertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							// A second database handle is opened here. The DELETE removes every
							// row with the clicked TournamentId, and requery reloads the list's
							// cursor so the row disappears.
							SQLiteDatabase db = (new DatabaseHelper(MyTournaments.this)).getWritableDatabase();
						
							db.execSQL("DELETE FROM mytournaments WHERE mytournaments.TournamentId='"+ TournamentId +"'");
						
							cursor.requery();
						
							Toast.makeText(getApplicationContext(), "Removed from your Agenda",  Toast.LENGTH_SHORT).show();
						
							}
					});
					
					alertDialog.setNegativeButton("No",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
						}
					});
					
					//+ shares button
					alertDialog.setNeutralButton("+ Options",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							  final CharSequence[] items = {"Add to Reminder", "Facebook", "Twitter", "Other"};

							  AlertDialog.Builder builder = new AlertDialog.Builder(MyTournaments.this);
							  builder.setTitle("Share on");
							  builder.setItems(items, new DialogInterface.OnClickListener() {
							      public void onClick(DialogInterface dialog, int item) {
							      
							   
									ConnectivityManager conMgr = (ConnectivityManager) getSystemService (Context.CONNECTIVITY_SERVICE);

									// The network check runs before every option, including the
									// calendar entry, which itself needs no connection.
									if (conMgr.getActiveNetworkInfo() != null
									&& conMgr.getActiveNetworkInfo().isAvailable()
									&& conMgr.getActiveNetworkInfo().isConnected()) {
									
									
										if(item==0) {
											/***** Create new Event *******/
											Calendar cal = Calendar.getInstance();                                
											// The event starts at the moment of the tap, not at
											// the tournament's start. It lasts one hour (60 * 60 *
											// 1000 ms).
											Intent intent = new Intent(Intent.ACTION_EDIT);
											intent.setType("vnd.android.cursor.item/event");
											intent.putExtra("beginTime", cal.getTimeInMillis());
											intent.putExtra("allDay", false);
											intent.putExtra("description", "Poker Tournament");
											intent.putExtra("endTime", cal.getTimeInMillis() + 60 * 60 * 1000);
											intent.putExtra("title", ""+Share);
											startActivity(intent);
										}
									
									
									if(item==1) {
							      
							      	// Share Facebook
										Intent intent = new Intent(MyTournaments.this, facebook.class);
										getItem(position);
									
										// The Facebook and Twitter screens get the text through
										// GlobalVars rather than through intent extras.
										GlobalVars.setVar(Share);
										startActivity(intent);   
									}
							    	 	else if (item==2) {
							    		 		Intent i1 = new Intent(getApplicationContext(), AndroidTwitterSample.class);
							    			
							    				GlobalVars.setVar(Share);
							    			
							    		 		startActivity(i1);
							    	 			}
									else if (item==3) {
								   		// Share other type
								   		try { 
								   		
								   			Intent shareIntent = new Intent(Intent.ACTION_SEND);
								   		
							    	
								   			shareIntent.setType("text/plain");
								   			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Tournament");
								   			shareIntent.putExtra(Intent.EXTRA_TEXT, " "+Share+"  https://market.android.com/details?id=poker.freeroll.agenda"); 
								   			// Wrapping the intent in a chooser lets the user pick
								   			// any app that accepts plain text. If starting it
								   			// throws, the catch shows a toast.
								   			startActivity(Intent.createChooser(shareIntent, "Share Poker Freeroll Agenda"));
								   		} 
								   		catch(Exception e) {
								   			Toast.makeText(MyTournaments.this, "No handler", Toast.LENGTH_LONG).show();
								   		}
							    	 }	
							    	 }
								 else
								 {
									 AlertDialog.Builder alertDialog = new AlertDialog.Builder(MyTournaments.this);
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
		
		
			
			/***** start time *********/
			
			String StartTime1 = cursor.getString(cursor.getColumnIndex("StartTime")).trim();
			 
			// The stored start time is parsed as HH:mm, so only its hour and minute matter.
			SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm");
			Date date = null;
			
			
	   		try {
	   			date = simpleDateFormat1.parse(StartTime1);
	   		} catch (ParseException e) {
	   
	   			e.printStackTrace();
	   		}

			int hours = date.getHours(); // gets the hour
			int minutes = date.getMinutes(); // gets the minute
			
			/******** diference time **********/
			
			SimpleDateFormat dateFormatGmt1 = new SimpleDateFormat("HH:mm");
			dateFormatGmt1.setTimeZone(TimeZone.getDefault());

			// Formatting the current time as HH:mm and parsing it back gives the current hour and
			// minute on the same footing as the start time.
			String newdate = dateFormatGmt1.format(new java.util.Date());
			simpleDateFormat1 = new SimpleDateFormat("HH:mm");
		
			try {
				date = simpleDateFormat1.parse(newdate);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			int nhours = date.getHours(); // gets the hour
			int nminutes = date.getMinutes(); // gets the minute
			
			
		// The three branches cover every case exactly once and each sets diff and myminutes. This
		// branch is for a start hour already passed today, so the countdown runs to the same time
		// tomorrow.
		if(nhours>hours) {
		int hourtime=(nhours-((hours+24)))*-1;
		int minutetime=(nminutes-((minutes+60)))*-1;
		
		// Adding 60 to minutes borrows an hour up front; it is given back below when minutetime
		// reaches 60. For a 20:40 start at 18:15, minutetime = 85, hourtime goes 2, 1, 2, and
		// minutetime becomes 25, giving "02:25".
		if(minutetime<=((minutes)+60)) {
			hourtime--;	
			}
		if(minutetime>=60) {
			hourtime++;	
			}
		if(minutetime>=60) {
			minutetime=(minutetime)-60;	
			}
		if(hourtime<10) {
			diff="0"+hourtime;
			}
		else {
			diff = ""+hourtime;
			}
		if(minutetime<10) {
			myminutes="0"+minutetime;
			}
		else {
			myminutes = ""+minutetime;
			}
		}

		
		// Same hour but the start minute has passed, so the countdown wraps to the next day. For a
		// 20:10 start at 20:30, hourtime = 24 and minutetime = 40; the borrow makes 23, giving
		// "23:40".
		if((nhours==hours && nminutes>minutes)) {
				int hourtime=(nhours-((hours+24)))*-1;
				int minutetime=(nminutes-((minutes+60)))*-1;
				
				if(minutetime<=((minutes)+60)) {
					hourtime--;	
					}
				if(minutetime>=60) {
					hourtime++;	
					}
				if(minutetime>=60) {
					minutetime=(minutetime)-60;	
					}
				if(hourtime<10) {
					diff="0"+hourtime;
					}
				else {
					diff = ""+hourtime;
					}
				if(minutetime<10) {
					myminutes="0"+minutetime;
					}
				else {
					myminutes = ""+minutetime;
					}
				}

	// When the current time equals the start time, hourtime = 0 and minutetime = 60. The borrow
	// and the return give "00:00".
	if(nhours<hours || nhours==hours && nminutes<=minutes) {
		// Start is later today, or later in this hour. For a 20:15 start at 18:40, hourtime = 2
		// and minutetime = 35; since 35 < 75 one hour is borrowed, giving "01:35".
		int hourtime=(nhours-hours)*-1;
		int minutetime=(nminutes-((minutes+60)))*-1;
		
		if(minutetime<=(minutes+60)) {
			hourtime--;	
			}
		if(minutetime>=60) {
			hourtime++;	
			}
		if(minutetime>=60) {
			minutetime=(minutetime)-60;	
			}
		if(hourtime<10) {
			diff="0"+hourtime;
			}
		else {
			diff = ""+hourtime;
			}
		if(minutetime<10) {
			myminutes="0"+minutetime;
			}
		else {
			myminutes = ""+minutetime;
			}
		}
		
		
		TextView Tournament = (TextView) row.findViewById(R.id.Tournament);
		TextView StartTime = (TextView) row.findViewById(R.id.StartTime);
		TextView Payout = (TextView) row.findViewById(R.id.Payout);
		
		RoomIcon = (ImageView) row.findViewById(R.id.country_icon);
		
		Tournament.setText(cur.getString(cur.getColumnIndex("Tournament")).trim());
		
		StartTime.setText(cur.getString(cur.getColumnIndex("StartTime")).trim());
		
		// The countdown replaces the raw start time set on the line before, so the row shows the
		// time remaining, not the clock time.
		StartTime.setText(""+diff+":"+myminutes);
		Payout.setText(cur.getString(cur.getColumnIndex("Payout")).trim());
		
		
		// The Image column names a file under the assets images folder. If opening it fails, the
		// stack trace is printed, and a recycled row keeps the icon it showed before.
		imageName = cur.getString(cur.getColumnIndex("Image"));
		imageName = imageName.trim();
		   
		try {
			String imgFilePath = ASSETS_DIR + imageName;
			Resources resources = context.getResources();
			AssetManager assetManager = resources.getAssets();
			InputStream inputStream = assetManager.open(imgFilePath);
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		   
			RoomIcon.setImageBitmap(bitmap);
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
	
			
		// getItem moves the shared cursor to this position again before the row is returned.
		getItem(position); 
		return row;
		}

	}
	
	
}
