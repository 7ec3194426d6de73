/*
 * Holds the alignment choices for ListDialog, each carrying the Gravity value passed straight to
 * setGravity.
 */
package unnamed;

import android.view.Gravity;

public class Alignment {

    public enum AlignmentValue {
        CENTER(Gravity.CENTER);

        final int gravity;

        AlignmentValue(int gravity) {
            this.gravity = gravity;
        }
    }
}
