package unnamed;

import android.support.v4.view.PagerAdapter;

/**
 * Adapter type of the pagers in the app.
 */
public abstract class PageSource extends PagerAdapter {
}
