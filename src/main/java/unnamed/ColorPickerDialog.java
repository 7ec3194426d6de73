/*
 * Builds the picker in code: a preview strip above three SeekBars for red, green and blue. The
 * bars are the only colour state. getColor reads them on every change to repaint the preview, and
 * again when OK is pressed, so the reported colour is what the bars show then. Cancel reports with
 * no colour. Nothing appears until show is called.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A dialog that starts at a colour, lets the user set its red, green and blue with three bars
 * over a preview, and reports the colour confirmed or the cancel.
 */
public class ColorPickerDialog {

    public interface ColorPickerListener {
        void onColorSelected(ColorPickerDialog colorPickerDialog, int colorCode);

        void onCancel(ColorPickerDialog colorPickerDialog);
    }

    private final AlertDialog dialog;
    private final SeekBar[] bars = new SeekBar[3];
    private final View preview;

    public ColorPickerDialog(Context context, int color, final ColorPickerListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        // Each channel is 0 to 255, the bars' range. The given colour's alpha is dropped, because
        // getColor always builds an opaque colour.
        int[] start = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setProgress(start[i]);
            bars[i].setOnSeekBarChangeListener(new BarListener());
            layout.addView(bars[i]);
        }
        // Painted here because each listener is attached after its setProgress, and getColor needs
        // all three bars to exist.
        preview.setBackgroundColor(getColor());
        dialog = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onColorSelected(ColorPickerDialog.this, getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(ColorPickerDialog.this);
                    }
                }).create();
    }

    private int getColor() {
        // Bars at 255, 128 and 0 give opaque orange.
        return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }

    public void show() {
        dialog.show();
    }

    class BarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            preview.setBackgroundColor(getColor());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
