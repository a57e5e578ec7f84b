/*
 * Feeds a string array to a list-style view, one row per name, each row a newly inflated layout
 * whose text view shows that name.
 */
package com.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmeza.booster.master.R;

public class DropDownMenuAdapter extends BaseAdapter {

	private Context context;
	String[] names;

	public DropDownMenuAdapter(Context c, String[] names) {
		context = c;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the label; callers read names[position] for the
		// text.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// inflate a new item view for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout v;
		// With a null parent, the layout_ params on the row's root in the XML are not applied
		// against the list.
		v = (RelativeLayout) inflater.inflate(R.layout.drop_down_menu_item, null);
		TextView textView = (TextView) v.findViewById(R.id.text_view);
		textView.setText(names[position]);
		return v;
	}
}
