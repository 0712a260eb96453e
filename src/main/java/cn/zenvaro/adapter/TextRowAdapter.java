/*
 * Binds a list of items to rows of one layout. Subclasses give the layout, the TextView ids and
 * texts(item), and getView writes text i into the view with ids[i]. With copy set, setmes stores a
 * snapshot of the list.
 */
package cn.zenvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one layout whose TextViews (ids, in order) show texts(item). With copy it keeps its own
 * copy of the rows: the screens that refill their lists on worker threads then show a change only
 * when setmes hands it over.
 */
abstract class TextRowAdapter<T> extends BaseAdapter {

	private final LayoutInflater listContainer;
	private final int layout;
	private final boolean copy;
	/**
	 * Ids in display order; texts(item) must return at least this many strings, or getView throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final int[] ids;
	private List<T> listItems;

	TextRowAdapter(Context context, List<T> listItems, int layout, boolean copy, int... ids) {
		this.listContainer = LayoutInflater.from(context);
		this.layout = layout;
		this.copy = copy;
		this.ids = ids;
		setmes(listItems);
	}

	public void setmes(List<T> listItems) {
		// A null list stays null and counts as empty. setmes does not call notifyDataSetChanged,
		// so callers do that after it.
		this.listItems = copy && listItems != null ? new ArrayList<T>(listItems) : listItems;
	}

	abstract String[] texts(T item);

	public int getCount() {
		return listItems == null ? 0 : listItems.size();
	}

	public Object getItem(int position) {
		return listItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated without a parent; a recycled convertView keeps its views and only
			// gets new texts.
			convertView = listContainer.inflate(layout, null);
		}
		String[] texts = texts(listItems.get(position));
		for (int i = 0; i < ids.length; i++) {
			((TextView) convertView.findViewById(ids[i])).setText(texts[i]);
		}
		return convertView;
	}
}
