package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogCompat {

    /**
     * The framework's AlertDialog.Builder, with a title set from a string id that keeps the chain
     * on this type.
     */
    public static class AlertDialogCompatBuilder extends AlertDialog.Builder {

        public AlertDialogCompatBuilder(Context context) {
            super(context);
        }

        public AlertDialogCompatBuilder(Context context, int theme) {
            super(context, theme);
        }

        public AlertDialogCompatBuilder setTitleResource(int titleId) {
            setTitle(titleId);
            return this;
        }
    }
}
