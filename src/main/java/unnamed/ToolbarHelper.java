package unnamed;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

/**
 * The calls the screens make on their action bar.
 */
public class ToolbarHelper {

    private final ActionBar actionBar;

    public ToolbarHelper(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        actionBar.setBackgroundDrawable(drawable);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setTitle(int resId) {
        actionBar.setTitle(resId);
    }

    public void setElevation(float elevation) {
        actionBar.setElevation(elevation);
    }
}
