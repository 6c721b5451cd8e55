package poker.freeroll.agenda;

import android.app.Activity;
import android.os.Bundle;

/**
 * Runs only the base setup and sets no layout.
 */
public class PokerAgenda extends Activity {
    
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
