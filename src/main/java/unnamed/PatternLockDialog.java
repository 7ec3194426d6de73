/*
 * Shows a full-screen dialog where a lock pattern is drawn twice: the first drawing is held in
 * pendingPattern and the second must equal it. On a match, the pattern is written to the
 * preference file named by PrefKeys.savedKey, Lock_View may start depending on mode, and the
 * dialog dismisses. On a mismatch, the view clears and waits for another try. A non-null pattern
 * passed to the constructor seeds pendingPattern, so the first drawing is already compared against
 * it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.photokala.mysecretdiaryappfree.R;
import com.galdeVik.MaterialLockView;
import com.zalnerix.Lock_View;

import java.util.List;

public class PatternLockDialog extends Dialog {
    private SharedPreferences prefs;
    private int mode;
    private String pendingPattern = null;
    private TextView txtTitle;
    private TextView textViewForgetPassword;
    private MaterialLockView patternLockView;

    /**
     * Cancels the enclosing dialog when clicked.
     */
    class CancelClickListener implements View.OnClickListener {
        final Context context;

        CancelClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            cancel();
        }
    }

    class PatternListener extends MaterialLockView.OnPatternListener {
        final Context context;

        PatternListener(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(List<MaterialLockView.Cell> pattern, String inputPattern) {
            super.onComplete(pattern, inputPattern);
            if (PatternLockDialog.this.pendingPattern == null) {
                // First entry: remember it and ask for confirmation
                PatternLockDialog.this.pendingPattern = inputPattern;
                PatternLockDialog.this.txtTitle.setText(R.string.conformpatter);
                PatternLockDialog.this.patternLockView.clearPattern();
            } else if (PatternLockDialog.this.pendingPattern.equals(inputPattern)) {
                SharedPreferences.Editor editor = PatternLockDialog.this.prefs.edit();
                // The same pattern string is stored under two keys.
                editor.putString(PrefKeys.prefsFileKey, inputPattern);
                editor.putString(PrefKeys.passwordTextKey, inputPattern);
                // commit writes synchronously, so the pattern is saved before Lock_View starts.
                editor.commit();
                // Modes 0 and 2 both open Lock_View with the same extra, and mode 2 also shows a
                // toast. Any other mode just dismisses.
                if (PatternLockDialog.this.mode == 0) {
                    Intent intent = new Intent(this.context, Lock_View.class);
                    intent.putExtra("DATA", "GOING_THIRD");
                    this.context.startActivity(intent);
                }
                if (PatternLockDialog.this.mode == 2) {
                    Intent intent2 = new Intent(this.context, Lock_View.class);
                    intent2.putExtra("DATA", "GOING_THIRD");
                    this.context.startActivity(intent2);
                    Toast.makeText(this.context, R.string.chnge, Toast.LENGTH_LONG).show();
                }
                PatternLockDialog.this.dismiss();
            } else {
                // pendingPattern is kept, so only the confirming pattern has to be redrawn.
                DiaryUtils.logError("PatternLockDialog_onCreate", "Pattern Note matched,Try again");
                PatternLockDialog.this.patternLockView.clearPattern();
            }
        }
    }

    /**
     * setContentView must come before the findViewById calls, which look the views up in that
     * layout.
     */
    public PatternLockDialog(Context context, String pattern, int mode) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.pendingPattern = pattern;
        this.prefs = context.getSharedPreferences(PrefKeys.savedKey, Context.MODE_PRIVATE);
        setContentView(R.layout.layout_pattern_dialog);
        this.txtTitle = (TextView) findViewById(R.id.text);
        this.textViewForgetPassword = (TextView) findViewById(R.id.forgetpassword);
        setCanceledOnTouchOutside(false);
        // Tapping the forget-password text cancels the dialog.
        this.textViewForgetPassword.setOnClickListener(new CancelClickListener(context));
        this.mode = mode;
        this.patternLockView = (MaterialLockView) findViewById(R.id.pattern1);
        this.patternLockView.setOnPatternListener(new PatternListener(context));
    }
}
