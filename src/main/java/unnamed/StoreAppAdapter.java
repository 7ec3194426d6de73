/*
 * Fills a grid with one cell per title, pairing titles[i] with images[i] and, on a tap, opening
 * the store page at storeUrls[i] through an ACTION_VIEW intent. The three arrays are matched by
 * index, so images must be at least as long as titles, and storeUrls must cover every position
 * that can be tapped. If no activity handles the web link, the tap retries with a market URI built
 * from the link's id query parameter. The inflater is static and is replaced by each constructor.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.photokala.mysecretdiaryappfree.R;

public class StoreAppAdapter extends BaseAdapter {
	/**
	 * getCount returns its length, so it sets how many cells exist.
	 */
	String[] titles;
	Context context;
	int[] images;
	/**
	 * Static, so every instance uses the inflater from the context of the most recently
	 * constructed adapter.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Indexed by grid position in the click handler; the fallback reads the id query parameter of
	 * each entry.
	 */
	public   static  String[] storeUrls= {
		"https://play.google.com/store/apps/details?id=com.sampleapps.sampleappspiccollageandeditor",
		"https://play.google.com/store/apps/details?id=com.sampleapps.nameonanniversarypics",
		"https://play.google.com/store/apps/details?id=com.sampleapps.nameonbirthdaycard",
		"https://play.google.com/store/apps/details?id=com.sampleapps.nameonbeachpics",
		"https://play.google.com/store/apps/details?id=com.sampleapps.nameongoodmorningpics",
		"https://play.google.com/store/apps/details?id=com.sampleapps.nameongetwellsoonpics",
		"https://play.google.com/store/apps/details?id=com.sampleapps.nameonfriendshippics",
		"https://play.google.com/store/apps/details?id=com.sampleapps.nameondollpics",
		"https://play.google.com/store/apps/details?id=com.sampleapps.nameon3danniversarycake",
		"https://play.google.com/store/apps/details?id=com.sampleapps.nameon3dbirthdaycake",
		"https://play.google.com/store/apps/details?id=com.sampleapps.threednameonanniversarycake",
		"https://play.google.com/store/apps/details?id=com.sampleapps.nameonattiudepics",
		"https://play.google.com/store/apps/details?id=com.sampleapps.nameonimissyoupics",
		"https://play.google.com/store/apps/details?id=com.sampleapps.nameonalphabetpics",
		"https://play.google.com/store/apps/details?id=com.sampleapps.nameoncouplepics",
		"https://play.google.com/store/apps/details?id=com.sampleapps.nameondaywishespics",
		"https://play.google.com/store/apps/details?id=com.sampleapps.pipmagphotoeditor",
		"https://play.google.com/store/apps/details?id=com.sampleapps.threednameonbirthdaycake",
		"https://play.google.com/store/apps/details?id=com.samplecards.photoonbirthdaycake",
		"https://play.google.com/store/apps/details?id=com.samplecards.photoonbirthdaycakeframe",
		"https://play.google.com/store/apps/details?id=com.samplecards.birthdayphotooncake",
		"https://play.google.com/store/apps/details?id=com.samplecards.happybirthdaypipcamera",
		"https://play.google.com/store/apps/details?id=com.samplecards.birthdaypipframes",
		"https://play.google.com/store/apps/details?id=com.samplecards.birthdayphotoeditor" ,
		"https://play.google.com/store/apps/details?id=sample.cards.threedbirthdayphotoframe",
		"https://play.google.com/store/apps/details?id=com.samplecards.happybirthdayphotoframe",
		"https://play.google.com/store/apps/details?id=sample.cards.birthdayframes",
		"https://play.google.com/store/apps/details?id=sample.cards.birthdayphotoframewishes",
		"https://play.google.com/store/apps/details?id=sample.cards.happybirthdayframes",
		"https://play.google.com/store/apps/details?id=sample.cards.birthdaygreetingcard",
		"https://play.google.com/store/apps/details?id=sample.cards.birthdaycakephotoframes",
		"https://play.google.com/store/apps/details?id=com.sampleapps.cutegirlsphotocollage",
		"https://play.google.com/store/apps/details?id=com.sampleapps.lovephotocollage",
		"https://play.google.com/store/apps/details?id=com.sampleapps.photocollageframes",
		"https://play.google.com/store/apps/details?id=com.sampleapps.creativephotocollage",
		"https://play.google.com/store/apps/details?id=com.sampleapps.photoartframe" ,
		"https://play.google.com/store/apps/details?id=com.sampleapps.birthdaycollage",
		"https://play.google.com/store/apps/details?id=com.sampleapps.happybirthdayphotocollage",
		"https://play.google.com/store/apps/details?id=com.sampleapps.birthdayphotopostercollage",
		"https://play.google.com/store/apps/details?id=com.sampleapps.secretdiaryappfree",
		"https://play.google.com/store/apps/details?id=com.sampleapps.mysecretdiaryappfree"
        
	};
	
	public StoreAppAdapter(Context context, String[] titles, int[] images){
		this.titles = titles;
		this.context= context;
		this.images = images;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	/**
	 * Only groups the two views during one bind; getView makes a new holder each time and never
	 * stores it as a tag.
	 */
	public class ViewHolder {
		TextView label;
		ImageView icon;
		
	}
	

	

	@Override
	public int getCount() {
		return titles.length;
		
	}

	/**
	 * Returns the position itself, not a title or an image.
	 */
	@Override
	public Object getItem(int position) {
		
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used, so rows are never
		// recycled.
		ViewHolder holder = new ViewHolder();
		View rowView;
		
			rowView = inflater.inflate(R.layout.grid_item1, null);
		
			holder.label = (TextView) rowView.findViewById(R.id.textView1);
			holder.icon = (ImageView) rowView.findViewById(R.id.imageView1);
			holder.label.setText(titles[position]);
		
			holder.icon.setImageResource(images[position]);
		
		// The listener captures position, which is final, so each row opens the link at its own
		// index.
		rowView.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				try {
					// Tries the https link first; ActivityNotFoundException means no installed app
					// handles it.
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrls[position])));
				}  catch (ActivityNotFoundException anfe) {
					// Fallback that keeps only the id query parameter of the same link and opens
					// it as a market details URI, for apps that handle that scheme.
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Uri.parse(storeUrls[position]).getQueryParameter("id"))));
				}
			}
		});
		
		
		return  rowView;
	}

}
