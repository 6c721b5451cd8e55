package poker.freeroll.agenda;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import rssreader.SearchList;

/**
 * The launcher: the main menu, one button for each screen that nothing else starts.
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		open(R.id.btlocal, PokerFreerollActivity.class);

		open(R.id.btperfis, NewsActivity.class);

		open(R.id.btpref, MyTournaments.class);

		open(R.id.btabout, SearchList.class);
	}

	/** A click on the button starts the screen. */
	private void open(int button, final Class<?> screen) {
		findViewById(button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}
}
