/*
 * Keeps the caller's list itself, not a copy, and casts each element to ItemBean when drawing it,
 * so any other element type fails in getView with a ClassCastException.
 */
package rssreader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.android.R;

import java.util.ArrayList;

/** Lists news items (ItemBean), one row with the title each. */
public class ListViewCustomAdapter extends BaseAdapter {
	private ArrayList<Object> itemList;
	private LayoutInflater inflater;

	public ListViewCustomAdapter(Context context, ArrayList<Object> itemList) {
		this.itemList = itemList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an item's id changes when the list does.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and only its title text is replaced.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rsslist_row, parent, false);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(((ItemBean) itemList.get(position)).getTitle());
		return convertView;
	}
}
