package unnamed;

import android.app.Activity;

/**
 * Base of the screens that show an action bar.
 */
public class BaseCompatActivity extends Activity {

    public ToolbarHelper getToolbarHelper() {
        return new ToolbarHelper(getActionBar());
    }
}
