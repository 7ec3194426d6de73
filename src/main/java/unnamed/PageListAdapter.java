/*
 * Supplies a fixed list of pre-built FrameLayout pages to a pager. instantiateItem adds the page
 * at that position to the container and returns the page itself as its key, which isViewFromObject
 * compares by equality, and destroyItem removes it again.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

final class PageListAdapter extends PagerAdapter {
  private final List<FrameLayout> pages;

  PageListAdapter(List<FrameLayout> pages) {
    this.pages = pages;
  }

  @Override public int getCount() {
    return pages.size();
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    View v = pages.get(position);
    container.addView(v);
    return v;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object item) {
    container.removeView((View) item);
  }

  @Override public boolean isViewFromObject(View view, Object o) {
    return view.equals(o);
  }
}
