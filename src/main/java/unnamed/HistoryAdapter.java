/*
 * Lists DiaryEntry items as rows that show each entry's date and description, in the order of the
 * given list. getView inflates show_list_item only when no recycled view is passed, and caches its
 * two TextViews in a ViewHolder stored as the view's tag, so a recycled row is rebound without new
 * lookups.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.photokala.mysecretdiaryappfree.R;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference, so changes to the caller's list appear once the list view redraws.
	 */
	private List<DiaryEntry> entries;
	private LayoutInflater inflater;
	private View currentView;

	public HistoryAdapter(Context context, List<DiaryEntry> entries) {
		this.context = context;
		this.entries = entries;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DiaryEntry entry = entries.get(position);
		ViewHolder holder = null;
		// Holds only the row being bound and is replaced on every call.
		currentView = convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			currentView = inflater.inflate(R.layout.show_list_item, null);
			holder.dateText = (TextView) currentView
					.findViewById(R.id.date_edited);
			holder.descriptionText = (TextView) currentView
					.findViewById(R.id.description_edited);
			currentView.setTag(holder);
		} else {
			holder = (ViewHolder) currentView.getTag();

		}
		holder.dateText.setText(entry.getDate());
		holder.descriptionText.setText(entry.getDescription());
		return currentView;
	}

	class ViewHolder {
		TextView dateText;
		TextView descriptionText;
	}

}
