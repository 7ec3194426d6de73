/*
 * Pages through seven theme images and saves the tapped one as the colour setting. instantiateItem
 * inflates pager_item, shows themeImages[position] and attaches a ThemeClickListener for that
 * position. A tap vibrates briefly, writes a one-letter code for that position under
 * PrefKeys.colorKey in a private preferences file, commits it and shows a toast.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.photokala.mysecretdiaryappfree.R;

public class ThemePagerAdapter extends PagerAdapter {

	Context context;
	LayoutInflater inflater;
	SharedPreferences  prefs; 
	/**
	 * Shared by every listener and replaced by a fresh editor at the start of each tap.
	 */
	SharedPreferences.Editor editor;


	// Keep all Images in array
	int[] themeImages=new int[]{

			R.drawable.theme3,
			R.drawable.theme5,
			R.drawable.theme7,
			R.drawable.theme9,
			R.drawable.theme11,
			R.drawable.theme14,
			R.drawable.theme16

	};

	// Constructor
	public ThemePagerAdapter(Context context){
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		prefs=this.context.getSharedPreferences(PrefKeys.prefsFileKey, Context.MODE_PRIVATE);
	
	}

	@Override
	public int getCount() {
		return themeImages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Casts to LinearLayout, so pager_item's root must be a LinearLayout, as destroyItem also
		// assumes.
		return view == ((LinearLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated with attachToRoot false and then added by hand, so it is attached once and the
		// same view is returned as the page key.
		View itemView = inflater.inflate(R.layout.pager_item, container, false);
		@SuppressWarnings("deprecation")
		ImageView imgView = (ImageView) itemView.findViewById(R.id.imageView);
		imgView.setImageResource(themeImages[position]);
		container.addView(itemView);
		// The position is fixed in the listener, so the code written depends on the tapped page,
		// not on which page is current.
		imgView.setOnClickListener(new ThemeClickListener(position));
		return itemView;
	}

	class ThemeClickListener implements View.OnClickListener {

		final int position;  

		ThemeClickListener(int position) 
		{
			this.position=position;
		}

		@Override
		public void onClick(View arg0) {

			
			editor = prefs.edit();
			

			Log.e("TAG", "This page was clicked: " + position);
			Vibrator vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrating needs the VIBRATE permission, otherwise this call throws.
			vibrator.vibrate(100);

			// Positions 0 to 6 map to codes a, b, c, d, g, e, f; position 4 stores g and position
			// 5 stores e, so the codes do not follow page order. commit writes synchronously
			// before the toast appears.
			if (position == 0) {
				editor.putString(PrefKeys.colorKey, "a");
				editor.commit();
				Toast.makeText(context, R.string.pgchng, Toast.LENGTH_LONG)
						.show();
			}


			if (position == 1) {

				editor.putString(PrefKeys.colorKey, "b");
				editor.commit();
				Toast.makeText(context, R.string.pgchng, Toast.LENGTH_LONG)
						.show();
			}


			if (position == 2) {

				editor.putString(PrefKeys.colorKey, "c");
				editor.commit();
				Toast.makeText(context, R.string.pgchng, Toast.LENGTH_LONG)
						.show();
			}


			if (position == 3) {

				editor.putString(PrefKeys.colorKey, "d");
				editor.commit();
				Toast.makeText(context, R.string.pgchng, Toast.LENGTH_LONG)
						.show();
			}


			if (position == 4) {

				editor.putString(PrefKeys.colorKey, "g");
				editor.commit();
				Toast.makeText(context, R.string.pgchng, Toast.LENGTH_LONG)
						.show();
			}



			if (position == 5) {

				editor.putString(PrefKeys.colorKey, "e");
				editor.commit();
				Toast.makeText(context, R.string.pgchng, Toast.LENGTH_LONG)
						.show();
			}

			if (position == 6) {

				editor.putString(PrefKeys.colorKey, "f");
				editor.commit();
				Toast.makeText(context, R.string.pgchng, Toast.LENGTH_LONG)
						.show();
			}



		}


	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((LinearLayout) object);

	}

}
