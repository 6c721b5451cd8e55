/*
 * Lists every room from the local rooms table, with its name and an icon from the assets, and on a
 * tap opens the parsing activity that matches the row's RoomId. onCreate opens the database
 * through DatabaseHelper, queries the rooms and hands the cursor to the inner adapter, which draws
 * each row by hand in getView. The activity and the adapter share one cursor, and both getView and
 * the click handler move it to their own position before reading columns. Before switching
 * activities the click handler stores the room id in GlobalVars1 and finishes this list, and Back
 * leads to MainActivity.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import db.DatabaseHelper;

import java.io.IOException;
import java.io.InputStream;

import xml.AcedPokerParsingActivity;
import xml.Bet365PokerParsingActivity;
import xml.BetfredPokerParsingActivity;
import xml.BlackBeltPokerParsingActivity;
import xml.BlackChipPokerParsingActivity;
import xml.BuldogPokerParsingActivity;
import xml.BwinPokerParsingActivity;
import xml.CakePokerParsingActivity;
import xml.CarbonPokerParsingActivity;
import xml.CelebPokerParsingActivity;
import xml.EspekPokerParsingActivity;
import xml.EuroPokerParsingActivity;
import xml.EverestParsingActivity;
import xml.Gr88PokerParsingActivity;
import xml.H24PokerParsingActivity;
import xml.NoblePokerParsingActivity;
import xml.NoxPokerParsingActivity;
import xml.PartyPokerParsingActivity;
import xml.PdcPokerParsingActivity;
import xml.PlexPokerParsingActivity;
import xml.Poker770ParsingActivity;
import xml.PokerStarsParsingActivity1;
import xml.RivaPokerParsingActivity;
import xml.SunPokerParsingActivity;
import xml.TitanPokerParsingActivity;
import xml.UnibetParsingActivity;
import xml.WilliamPokerParsingActivity;
import xml.WinnerPokerParsingActivity;
import xml.poker888ParsingActivity;

public class LiveSchedule extends ListActivity {
	/**
	 * Holds the rooms query result; the same object becomes the adapter's cursor, so moving it
	 * inside the adapter moves this field too.
	 */
	protected Cursor			cursor;
	protected SimpleCursorAdapter	adapter;
	protected ListAdapter			adapter1;
	protected EditText			searchText;
	protected SQLiteDatabase	db;
	protected TextView          titleText;
	protected TextView          employeeNameText;
	protected int				ST_ID,ContinenteID,Count;
	/**
	 * Of these, only RoomName is assigned in this class, by the row click handler; that handler
	 * declares its own local RoomId, which shadows the field.
	 */
	protected String			States,Tournament,NomeContinente,NewsCountryImage,NomeState,StartTime,StartTime2,GameType,Payout,Limite,Info,NewsCityImage,RoomName,RoomId;
	protected Integer			TournamentId;
	/**
	 * Analytics tracker whose session is opened in onCreate and stopped when Back is pressed.
	 */
	GoogleAnalyticsTracker		tracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.countriesearch);
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		// Starts an analytics session tied to this activity; the page view below is queued, and
		// dispatch sends whatever is queued.
		tracker.startNewSession("UA-XXXXXXXX-1", this);
		tracker.trackPageView("/LiveSchedule");
		tracker.dispatch();
		 // Opening the database runs DatabaseHelper.onCreate on first use, or onUpgrade after a
		 // version change, so the rooms table is filled from its raw resource before the query
		 // runs.
		 db = (new DatabaseHelper(this)).getWritableDatabase();
	      // The pattern "%" + "%" is "%%", which matches any non-null RoomName, so every named
	      // room is listed, sorted by name; rows whose RoomName is NULL drop out.
	      cursor =db.rawQuery("SELECT * FROM rooms WHERE rooms.RoomName LIKE ? ORDER BY rooms.RoomName", new String[] { "%" + "%" });
	      // On an empty table this returns false and the list simply shows no rows.
	      cursor.moveToFirst();
	      // The adapter is held only in this local variable; the adapter field is left unassigned.
	      MyCountrydapter adapter = new MyCountrydapter(this, cursor, db);
		setListAdapter(adapter);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the analytics session and starts MainActivity in place of this one; the key
		// event is still passed to the superclass afterward.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			tracker.stopSession();
			Intent intent = new Intent(LiveSchedule.this, MainActivity.class);
			startActivity(intent);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}	

	/**
	 * Cursor adapter that binds no columns itself, builds each row in getView and wires each row's
	 * click to the room dispatch.
	 */
	public class MyCountrydapter extends SimpleCursorAdapter {
		/**
		 * Asset subfolder holding the room icons; values in the Image column are file names inside
		 * it.
		 */
		private static final String ASSETS_DIR = "images/";
	      /**
	       * Initialized after the superclass constructor has stored the cursor, so this is the
	       * cursor passed in, the same object as the activity's cursor.
	       */
	      private Cursor cur=super.getCursor();
	      private Context context;
	      private SQLiteDatabase db;
	      private TextView CityID;
	      private ImageView RoomIcon;
	      /**
	       * RoomId of the last tapped row as text; a NULL id becomes the string "null".
	       */
	      private String Room;
	      private String imageName,NomeSala;
		  public MyCountrydapter(Context context, Cursor c, SQLiteDatabase db) {
	         // Empty from and to arrays mean SimpleCursorAdapter maps no columns to views, leaving
	         // getView to fill the row.
	         super(context, R.layout.countries_list_item, c, new String[] { },new int[]{});
	         this.context = context ;
	         this.db = db;
	         
		  }

		  private RowData getData(int position) 
		   {
		       return (RowData) ((MyCountrydapter)getListAdapter()).getItem(position);
		   }
		  
		  @Override
		  public View getView(final int position, View convertView, ViewGroup parent) {

		    View row = convertView;
		    // A recycled convertView is reused, and a new row is inflated only when none is given.
		    if (row == null) 
		    {
		      LayoutInflater inflater = getLayoutInflater();
		      row = inflater.inflate(R.layout.countries_list_item, parent, false);
		    }
		    
	        // Positions the shared cursor on this row before its columns are read below.
	        cur.moveToPosition(position);

	        // A new listener is attached on every bind and captures this call's position, so a
	        // recycled row always acts for the row it now shows.
	        row.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	// moves the shared cursor to the clicked row
	            	getItem(position);
	            	// Reads from the activity's cursor, which getItem has just moved to this
	            	// position, so these values belong to the tapped row rather than the last row
	            	// drawn.
	            	RoomName=cursor.getString(cursor.getColumnIndex("RoomName")).trim();
	            	// Concatenating with "" turns a NULL column into "null", which matches no
	            	// branch below; an integer id such as 7 comes back as the text "7".
	            	String RoomId=""+cursor.getString(cursor.getColumnIndex("RoomId"));
	       	     	Room=""+cursor.getString(cursor.getColumnIndex("RoomId"));

	        	    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        	    // A launch needs an active network that is both available and connected;
	        	    // anything else shows the dialog instead.
	        	    if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
	        	    {

		        	    // Ids are compared as exact strings from "1" to "29", each naming one
		        	    // parsing activity, so "07" or "30" match nothing and the tap does
		        	    // nothing. In every branch Room goes into GlobalVars1 before
		        	    // startActivity, so the value is already set when the new activity starts,
		        	    // and finish removes this list from the back stack.
		        	    if(RoomId.toString().equals("1")){
	   	      			Intent intent =new Intent(LiveSchedule.this, PartyPokerParsingActivity.class);
	   	      			GlobalVars1.setVar(Room);
	   	      			LiveSchedule.this.startActivity(intent);
	   	      			LiveSchedule.this.finish();

		        	    }else if(RoomId.toString().equals("2")){
		        	    	Intent intent =new Intent(LiveSchedule.this, UnibetParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();
		        	    }else if(RoomId.toString().equals("3")){
		        	    	Intent intent =new Intent(LiveSchedule.this, CarbonPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();
		        	    }else if(RoomId.toString().equals("4")){
		        	    	Intent intent =new Intent(LiveSchedule.this, AcedPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();
		        	    }else if(RoomId.toString().equals("5")){
		        	    	Intent intent =new Intent(LiveSchedule.this, PdcPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();
		        	    }else if(RoomId.toString().equals("6")){
		        	    	Intent intent =new Intent(LiveSchedule.this, BlackChipPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();
		        	    }else if(RoomId.toString().equals("7")){
		        	    	Intent intent =new Intent(LiveSchedule.this, PokerStarsParsingActivity1.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();
		        	    }else if(RoomId.toString().equals("8")){
		        	    	Intent intent =new Intent(LiveSchedule.this, EuroPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();
		        	    }else if(RoomId.toString().equals("9")){
		        	    	Intent intent =new Intent(LiveSchedule.this, Gr88PokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();
		        	    }else if(RoomId.toString().equals("10")){
		        	    	Intent intent =new Intent(LiveSchedule.this, BuldogPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();
		        	    }else if(RoomId.toString().equals("11")){
		        	    	Intent intent =new Intent(LiveSchedule.this, BwinPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();
		        	    }else if(RoomId.toString().equals("12")){
		        	    	Intent intent =new Intent(LiveSchedule.this, EverestParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();
		        	    }else if(RoomId.toString().equals("13")){
		        	    	Intent intent =new Intent(LiveSchedule.this, NoxPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();

		        	    }else if(RoomId.toString().equals("14")){
		        	    	Intent intent =new Intent(LiveSchedule.this, H24PokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();

		        	    }else if(RoomId.toString().equals("15")){
		        	    	Intent intent =new Intent(LiveSchedule.this, Bet365PokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();
		        	    }else if(RoomId.toString().equals("16")){
		        	    	Intent intent =new Intent(LiveSchedule.this, BlackBeltPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();

		        	    }else if(RoomId.toString().equals("17")){
		        	    	Intent intent =new Intent(LiveSchedule.this, EspekPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();

		        	    }else if(RoomId.toString().equals("18")){
		        	    	Intent intent =new Intent(LiveSchedule.this, TitanPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();

		        	    }else if(RoomId.toString().equals("19")){
		        	    	Intent intent =new Intent(LiveSchedule.this, Poker770ParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();

		        	    }else if(RoomId.toString().equals("20")){
		        	    	Intent intent =new Intent(LiveSchedule.this, RivaPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();

		        	    }else if(RoomId.toString().equals("21")){
		        	    	Intent intent =new Intent(LiveSchedule.this, SunPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();

		        	    }else if(RoomId.toString().equals("22")){
		        	    	Intent intent =new Intent(LiveSchedule.this, WinnerPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();

		        	    }else if(RoomId.toString().equals("23")){
		        	    	Intent intent =new Intent(LiveSchedule.this, WilliamPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();

		        	    }else if(RoomId.toString().equals("24")){
		        	    	Intent intent =new Intent(LiveSchedule.this, BetfredPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();

		        	    }else if(RoomId.toString().equals("25")){
		        	    	Intent intent =new Intent(LiveSchedule.this, poker888ParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();

		        	    }else if(RoomId.toString().equals("26")){
		        	    	Intent intent =new Intent(LiveSchedule.this, PlexPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();

		        	    }else if(RoomId.toString().equals("27")){
		        	    	Intent intent =new Intent(LiveSchedule.this, NoblePokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();


		        	    }else if(RoomId.toString().equals("28")){
		        	    	Intent intent =new Intent(LiveSchedule.this, CelebPokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();


		        	    }else if(RoomId.toString().equals("29")){
		        	    	// "29" is the highest id with a target, and any higher id falls
		        	    	// through with no launch.
		        	    	Intent intent =new Intent(LiveSchedule.this, CakePokerParsingActivity.class);
		   	      			GlobalVars1.setVar(Room);
		   	      			LiveSchedule.this.startActivity(intent);
		   	      			LiveSchedule.this.finish();

		        	    }
	        	    }else{
	        	    	// Shown when there is no usable connection; no activity is launched and
	        	    	// the list stays open.
	        	    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(LiveSchedule.this);

	        	    	// Setting Dialog Title
	        	    	alertDialog.setTitle("No Internet Connection");
	        	    	// Setting Dialog Icon
	        	    	alertDialog.setIcon(R.drawable.info32);

	        	    	// Setting Positive "Ok" Button
	        	    	alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

	        	    	public void onClick(DialogInterface dialog, int which) {

	        	    		// Ok only closes the dialog, and the user can tap the row again once
	        	    		// connected.
	        	    		dialog.cancel();
	        	    		}
	        	    		});

	        	    	// Showing Alert Message
	        	    	alertDialog.show();
	        	    }
	            }
	        });
	        // Views are looked up on every call because convertView may be a recycled row from
	        // another position. RoomIcon is overwritten for each row drawn.
	        TextView roomNameText = (TextView) row.findViewById(R.id.lastName);
	        RoomIcon = (ImageView) row.findViewById(R.id.country_icon);
			// cur was moved to this position above, so the name and the image come from this row;
			// the name is trimmed before display.
			roomNameText.setText(cur.getString(cur.getColumnIndex("RoomName")).trim());
			imageName=cur.getString(cur.getColumnIndex("Image"));
			// Trimmed so stray spaces in the stored name do not reach the asset path; for example
			// " x.png " becomes images/x.png.
			imageName=imageName.trim();
			try {
		            // get input stream
					String imgFilePath = ASSETS_DIR + imageName;
		            // Asset paths are relative to the assets root, which is why the images/ prefix
		            // is added first.
		            InputStream ims = context.getResources().getAssets().open(imgFilePath);
		            // decode image as Bitmap
		            Bitmap bitmap = BitmapFactory.decodeStream(ims);
		            // decodeStream returns null for data it cannot decode, which leaves the icon
		            // empty.
		            RoomIcon.setImageBitmap(bitmap);
		        }
		        catch(IOException ex) {
		            // A missing icon file is only logged, and on a recycled row the previous row's
		            // bitmap stays in the ImageView.
		            ex.printStackTrace();
		    }
		    // Moves the shared cursor to this position again and discards the result, leaving the
		    // cursor on the row drawn last.
		    getItem(position);


		    return row;
		  }

	}
}
