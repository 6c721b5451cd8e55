/*
 * Home screen of the reader: lists saved keywords from the database, searches a typed word or a
 * tapped keyword, and deletes a keyword on long press. Both search paths finish this activity and
 * start MainActivity1 with the word in the "KeyWord" extra, while the options menu leads to
 * AddKeyword. The in-memory list and the ArrayAdapter ad are filled once by showdata in onCreate
 * and kept in step with the database by hand when a keyword is deleted.
 */
package rssreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.facebook.android.R;

import java.util.ArrayList;

public class SearchList extends Activity {
	EditText searchedtext;
	Button search;

	ArrayAdapter<String> ad;
	ListView listView;

	private SQLiteAdapter mySQLiteAdapter;
	Cursor cursor;
	SimpleCursorAdapter cursorAdapter;

	/**
	 * Backing list of ad; the delete handler edits it directly, so it must stay the same object
	 * the adapter was built with.
	 */
	ArrayList<String> list = new ArrayList<String>();
	String listsearch;

	private ProgressDialog progressDialog;
	String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.rsssearchlist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);
		getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		searchedtext = (EditText) findViewById(R.id.editsearch);
		search = (Button) findViewById(R.id.button1);
		listView = (ListView) findViewById(R.id.listView1);

		// Must run before the listeners below use ad and mySQLiteAdapter; ad stays null if
		// showdata fails before creating it.
		showdata();
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String word = searchedtext.getText().toString();
				// Untrimmed check, so only a completely empty field shows the rss_insert dialog.
				if (!word.equals("")) {
					Intent i1 = new Intent(SearchList.this, MainActivity1.class);
					// MainActivity1 reads this key with getString("KeyWord").
					i1.putExtra("KeyWord", word);
					finish();
					startActivity(i1);
				} else {
					final Dialog dialog = new Dialog(SearchList.this);
					dialog.setContentView(R.layout.rsscustom);
					String Msg = "" + getText(R.string.rss_insert);
					dialog.setTitle("" + Msg);

					Button dialogButton = (Button) dialog
							.findViewById(R.id.ok);
					dialogButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}

			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				listsearch = parent.getItemAtPosition(position).toString();
				Log.d("listview click------", listsearch);
				Intent i1 = new Intent(SearchList.this, MainActivity1.class);
				i1.putExtra("KeyWord", listsearch);
				finish();
				startActivity(i1);
			}

		});
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			private String selectedKeyword;
			int selectedId;

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long rowid) {

				selectedKeyword = listView.getItemAtPosition(position).toString();
				selectedId = (int) listView.getItemIdAtPosition(position);
				String Msg = "" + getText(R.string.rss_deletekey);
				String Msg1 = "" + getText(R.string.rss_cancelkey);

				// Index 0 is the delete label and index 1 the cancel label; onClick below tests
				// item against these positions.
				CharSequence[] items = new CharSequence[] { "" + Msg, "" + Msg1 };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						SearchList.this);
				builder.setTitle(selectedKeyword);
				builder.setItems(items, new DialogInterface.OnClickListener() {
					String quotedWord;

					public void onClick(DialogInterface dialog, int item) {

						if (item == 0) {
							// The keyword is wrapped in single quotes before reaching the adapter,
							// so news is passed as 'news'.
							quotedWord = "'" + selectedKeyword + "'";
							mySQLiteAdapter.delete_byID(quotedWord);
							ad.notifyDataSetChanged();
							// Removes the first entry equal to the keyword; resetting the adapter
							// on the next line redraws the list without it.
							list.remove(selectedKeyword);

							listView.setAdapter(ad);
						} else {
							dialog.cancel();
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				return true;
			}
		});
	}

	/**
	 * Reads every row from queueAll and takes column 1 of each as the keyword text, in the
	 * cursor's order; any exception is swallowed and leaves the list as far as it got.
	 */
	private void showdata() {
		try {
			mySQLiteAdapter = new SQLiteAdapter(this);
			mySQLiteAdapter.openToRead();

			cursor = mySQLiteAdapter.queueAll();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				keyword = cursor.getString(1);
				list.add(keyword);
				cursor.moveToNext();
			}
			ad = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, list);
			listView.setAdapter(ad);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.rssmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only the keyword menu item is handled here; every other item goes to the framework.
		switch (item.getItemId()) {
		case R.id.keyword:
			Intent i = new Intent(this, AddKeyword.class);
			finish();
			startActivity(i);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The activity is finished first and the key still passes to super, so back leaves this
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}

}
