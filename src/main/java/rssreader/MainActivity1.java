/*
 * Fetches a Google News RSS feed for one keyword and lists the items' titles; tapping an item
 * opens its description. onCreate reads the "KeyWord" extra and starts EventListTask, whose
 * background step calls Parse to fill the parallel lists titles and desc_list. onPostExecute then
 * turns them into ItemBean objects in itemList and binds them to the list view through
 * ListViewCustomAdapter. When no titles were found, a dialog sends the user back to SearchList.
 */
package rssreader;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.facebook.android.R;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MainActivity1 extends Activity implements OnItemClickListener {

	private ArrayList<Object> itemList;
	private ItemBean bean;
	ListViewCustomAdapter adapter;
	ListView listView;
	ArrayList<String> titles;
	ArrayList<String> desc_list;
	/**
	 * Set from the "KeyWord" extra; Parse reads this field to build the feed query.
	 */
	private String word = "";
	EventListTask eventListTask = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.rssmain);
		titles = new ArrayList<String>();
		desc_list = new ArrayList<String>();
		
		try
		{
		// Without extras b is null, the next line throws, the catch swallows it and the task is
		// never started, so the screen stays empty.
		Bundle b = this.getIntent().getExtras();
		word = b.getString("KeyWord");
		Log.d("value of word---->", word);
	
	
		eventListTask = new EventListTask();
		eventListTask.execute(new Context[0]);
		
		}catch(Exception e){}

	}
	
	public void onBackPressed() 
	{
	  Intent i = new Intent(this,SearchList.class);
	  startActivity(i);
	  finish();
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter holds the ItemBean objects built by prepareArrayLits, so the clicked
		// position maps straight to a bean.
		ItemBean bean1 = (ItemBean) adapter.getItem(position);
		Log.d("<<<<<<<<<<<<<>>>>>>>>>>", "" + bean1.getDescription());
		Intent i = new Intent(this,Descriptiondetail.class);
		// Descriptiondetail reads this same "description" key.
		i.putExtra("description",bean1.getDescription());
		startActivity(i);
	}

	/**
	 * Relies on titles and desc_list having the same length, which Parse keeps by padding
	 * desc_list; index i pairs a title with its description.
	 */
	public void prepareArrayLits() {
		itemList = new ArrayList<Object>();
		for (int i = 0; i < titles.size(); i++) {
			AddObjectToList(titles.get(i), desc_list.get(i));
			Log.d("al-----", titles.get(i));
		}
	}

	public void AddObjectToList(String title, String desc) {

		bean = new ItemBean();
		bean.setTitle(title);
		bean.setDescription(desc);

		itemList.add(bean);
	}

	private class EventListTask extends AsyncTask<Context, Void, Void> {
		/**
		 * Created with the activity as context and dismissed at the end of onPostExecute, outside
		 * its try, so it closes even if building the list throws.
		 */
		ProgressDialog dialog = new ProgressDialog(MainActivity1.this);

		protected void onPreExecute() {
			super.onPreExecute();
			String Msg=""+getText(R.string.rss_data);
			dialog.setMessage(""+Msg);
			// Not cancelable, so the user cannot leave the spinner while the feed loads.
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Context... params) {
			try
			{
			if (word.equals("")) 
			{
				final Dialog dialog = new Dialog(MainActivity1.this);
	            dialog.setContentView(R.layout.rsscustom);
	            String Msg=""+getText(R.string.rss_nodata);
	            dialog.setTitle(""+Msg);
	            Button dialogButton = (Button) dialog.findViewById(R.id.ok);
	            dialogButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	dialog.dismiss();
	            	Intent mainIntent = new Intent(MainActivity1.this, SearchList.class);
	        		finish();
	        		startActivity(mainIntent);
	            }
	            });
	           dialog.show();

			}
			else
			{
				Parse(word);
			}
			}catch(Exception e)
			{
				Log.d("do in background...........", "...****");
			}
			return null;
		}

		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			try
			{
			// Zero titles covers both an empty feed and a failed download, since Parse catches its
			// own errors and adds nothing.
			if (titles.size() > 0) 
			{
				prepareArrayLits();
				listView = (ListView) findViewById(R.id.listView1);
				adapter = new ListViewCustomAdapter(MainActivity1.this,	itemList);
				
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(MainActivity1.this);
				// Emptied once itemList holds the beans; the adapter reads itemList, not titles.
				titles.removeAll(titles);
			}
			else
			{
				final Dialog dialog = new Dialog(MainActivity1.this);
	            dialog.setContentView(R.layout.rsscustom);
	            String Msg=""+getText(R.string.rss_nodata);
	            dialog.setTitle(""+Msg);
	           
	            Button dialogButton = (Button) dialog.findViewById(R.id.ok);
	            dialogButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	dialog.dismiss();
	            	Intent mainIntent = new Intent(MainActivity1.this, SearchList.class);
	        		finish();
	        		startActivity(mainIntent);
	            }
	            });
	           dialog.show();
			}
			}catch(Exception e){}
			this.dialog.dismiss();
		}
	}

	protected void Parse(String keyword) {

		try {
			// Only spaces are encoded, so "red sox" becomes "red%20sox" and any other character
			// goes into the URL as typed.
			String pesquisa = word.replaceAll(" ", "%20");

			String link = "https://news.google.com/news/feeds?q=" + pesquisa
					+ "&output=rss&ned=us";

			URL url = new URL(link);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			// The stream is read and parsed on the background thread; any network or XML error
			// lands in the outer catch and leaves the lists as they were.
			Document doc = db.parse(new InputSource(url.openStream()));
			doc.getDocumentElement().normalize();

			// one entry per <item>: its title and description
			NodeList nodeList_item = doc.getElementsByTagName("item");
			Log.d("documented>>>>>>>>", "" + nodeList_item.getLength());
			for (int i = 0; i < nodeList_item.getLength(); i++) {
				Node node = nodeList_item.item(i);
				Element itemElement = (Element) node;

				try {
					NodeList title_List = itemElement
							.getElementsByTagName("title");
					// item(0) takes the first title element of this item and its first child node
					// holds the text; a missing title throws here before anything is added, so
					// that item is skipped in both lists.
					Element title_Element = (Element) title_List.item(0);
					title_List = title_Element.getChildNodes();
					String title = title_List.item(0).getNodeValue();
					Log.d("title----", title);
					titles.add(title);
					NodeList desc_List = itemElement
							.getElementsByTagName("description");
					Element desc_Element = (Element) desc_List.item(0);
					desc_List = desc_Element.getChildNodes();
					String desc = desc_List.item(0).getNodeValue();

					desc_list.add(desc);

				}
				catch (Exception ex) { }
				// an item with a title but no description keeps its place with an empty one
				if (desc_list.size() < titles.size()) {
					desc_list.add("");
				}

			}
			

			NodeList nodeList_image = doc.getElementsByTagName("image");

		}

		catch (Exception e) {
			System.out.println("XML parsing Exception =" + e);
		}

	}

}
