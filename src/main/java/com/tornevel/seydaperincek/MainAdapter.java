/*
 * Lists the given titles in the platform's one-line text rows, one row per title, in list order.
 */
package com.tornevel.seydaperincek;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.List;

// a row shows its title
public class MainAdapter extends ArrayAdapter<String> {

	public MainAdapter(Activity activity, List<String> titles) {
		super(activity, android.R.layout.simple_list_item_1, titles);
	}
}
