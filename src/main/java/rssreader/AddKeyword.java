/*
 * Lets the user save a new search keyword, then returns to SearchList. The database adapter is
 * opened for writing in onCreate, before either button can be pressed, so the Yes handler can
 * insert at once. Both buttons and the back key finish this activity and start a fresh SearchList,
 * whose onCreate reloads the keyword list and so shows the new entry.
 */
package rssreader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.facebook.android.R;

public class AddKeyword extends Activity {
	
	EditText keywordText; 
	ListView lview;
	SimpleCursorAdapter cursorAdapter;
	private SQLiteAdapter mySQLiteAdapter;
	Cursor cursor;
	Button no;
	Button Yes;
	Bundle bundle ;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.rssaddkeyword);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
       
       
        keywordText=(EditText)findViewById(R.id.editText1);
        Yes=(Button)findViewById(R.id.button1);
        no=(Button)findViewById(R.id.button2);
      
        // Opened once here rather than in the click handler, so every later insert uses this same
        // write connection.
        mySQLiteAdapter = new SQLiteAdapter(this);
        mySQLiteAdapter.openToWrite();
        
        no.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) {
				
				Intent i1=new Intent(AddKeyword.this,SearchList.class);
				finish();
				startActivity(i1);
			}
         });
        
        Yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				String keyword = keywordText.getText().toString();
                // Only the exact empty string is rejected; the text is not trimmed, so a lone
                // space such as " " passes and is stored as a keyword.
                if(keyword.equals(""))
                {   
                 	AlertBlank();
                }
                else
                {
               	    mySQLiteAdapter.insert(keyword);
                	Intent i1=new Intent(AddKeyword.this,SearchList.class);
                	finish();
                	startActivity(i1);
                }
			}
       });
    }
	
	/**
	 * Shows the rss_noinsert message in the rsscustom layout; its ok button only dismisses the
	 * dialog and leaves the user on this screen to type again.
	 */
	protected void AlertBlank() 
	{
		final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.rsscustom);
        String Msg=""+getText(R.string.rss_noinsert);
        dialog.setTitle(""+Msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.ok);
        dialogButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) 
         {
        	dialog.dismiss(); 
        }
        });
       dialog.show();
	}
	
	public void onBackPressed() 
	{
		super.onBackPressed();
	    Intent i = new Intent(this,SearchList.class);
		finish();
		startActivity(i);
	  
	}
}
