// Stand-in for the HListView library's horizontal list: a scrolling row that shows every view of
// its ListAdapter, rebuilds on the adapter's change notices and reports taps on an item.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HListView extends AdapterView<ListAdapter> {

	private final LinearLayout row;
	private ListAdapter adapter;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillRow();
		}

		@Override
		public void onInvalidated() {
			fillRow();
		}
	};

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		fillRow();
	}

	/** Rebuilds the row from the adapter, handing the old item views back for reuse. */
	private void fillRow() {
		List<View> old = new ArrayList<View>();
		for (int i = 0; i < row.getChildCount(); i++)
			old.add(row.getChildAt(i));
		row.removeAllViews();
		if (adapter == null)
			return;
		// Builds every item up front, where the library's HListView builds only the visible ones.
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View item = adapter.getView(i, i < old.size() ? old.get(i) : null, row);
			// Overwrites any click listener the adapter set on the item; the library detects taps
			// itself.
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(v, position, adapter.getItemId(position));
				}
			});
			row.addView(item);
		}
	}
}
