package poker.freeroll.agenda;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TabHost;

public class PokerFreerollActivity extends TabActivity {
	private String flag;
	private String Flagid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, and the custom title is set
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);	
		setContentView(R.layout.menu);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		super.onCreate(savedInstanceState);
		
	Resources res = getResources(); // Resource object to get Drawables
	TabHost tabHost = getTabHost(); // The activity TabHost

	TabHost.TabSpec spec; // Resusable TabSpec for each tab
	
	// Create an Intent to launch an Activity for the tab

	
	Intent intent = new Intent().setClass(this, LiveSchedule.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
	

	// Initialize a TabSpec for each tab and add it to the TabHost
	spec = tabHost.newTabSpec("LiveSchedule").setIndicator("Live Schedule",
			res.getDrawable(R.drawable.liveschedule))
			.setContent(intent);
	tabHost.addTab(spec);

	
	
	tabHost.setCurrentTab(0);

	                  Apprate.app_launched(this);

}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes this screen and opens MainActivity. The key event still goes on to the default
    // handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
    	
    	
        Intent intent = new Intent(this, MainActivity.class);
        
        finish();
        startActivity(intent);
    }
    return super.onKeyDown(keyCode, event);   
}
}
