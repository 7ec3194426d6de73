/*
 * Builds a dialog with no window title whose content is a scrolling column: a title view, then one
 * view per item, styled from the builder's fields. The constructor reads the builder once, so
 * changes to the builder after build don't reach that dialog. Each item's click listener holds its
 * index. A tap passes the index, the items array and the chosen string to the listener, if one is
 * set, and then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A dialog with a title and a list of items, styled as its builder says. Tapping an item tells the
 * listener and closes the dialog.
 */
public class ListDialog extends Dialog {

    public interface ListItemSelectListener {
        void onItemSelected(int selectedIndex, String[] items, String selected);
    }

    private final String[] items;
    private ListItemSelectListener listener;

    ListDialog(ListDialogBuilder builder) {
        super(builder.context);
        // requestWindowFeature must run before setContentView, which comes last in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.items = builder.items;
        LinearLayout list = new LinearLayout(builder.context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.DKGRAY);
        list.addView(textView(builder.title, builder.titleBold, builder.titleAlignment, builder.titleColor, builder.titleTextSize));
        for (int i = 0; i < items.length; i++) {
            TextView item = textView(items[i], builder.itemsBold, builder.itemsAlignment, builder.itemsColor, builder.itemsTextSize);
            item.setOnClickListener(new ItemClickListener(i));
            list.addView(item);
        }
        ScrollView scroll = new ScrollView(builder.context);
        scroll.addView(list);
        setContentView(scroll);
    }

    /**
     * Colours go through Color.parseColor, so "#ffffff" works and an unparsable string throws
     * while the dialog is being built.
     */
    private TextView textView(String text, boolean bold, Alignment.AlignmentValue alignment, String color, int size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        view.setGravity(alignment.gravity);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(size);
        view.setPadding(24, 16, 24, 16);
        return view;
    }

    public void setListItemSelectListener(ListItemSelectListener listener) {
        this.listener = listener;
    }

    class ItemClickListener implements View.OnClickListener {
        /**
         * Position of this row in items, fixed when the row is created.
         */
        final int index;

        ItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemSelected(index, items, items[index]);
            }
            // The dialog closes after every tap, even when no listener is set.
            dismiss();
        }
    }

    public static class ListDialogBuilder {
        final Context context;
        final String title;
        final String[] items;
        boolean titleBold;
        boolean itemsBold;
        /**
         * Defaults are centred white text, title size 20 and item size 18, neither bold.
         */
        Alignment.AlignmentValue titleAlignment = Alignment.AlignmentValue.CENTER;
        Alignment.AlignmentValue itemsAlignment = Alignment.AlignmentValue.CENTER;
        String titleColor = "#ffffff";
        String itemsColor = "#ffffff";
        int titleTextSize = 20;
        int itemsTextSize = 18;

        /**
         * The dialog's constructor reads the length of items, so a null array fails at build.
         */
        public ListDialogBuilder(Context context, String title, String[] items) {
            this.context = context;
            this.title = title;
            this.items = items;
        }

        public void setTitleBold(boolean bold) {
            titleBold = bold;
        }

        public void setItemsBold(boolean bold) {
            itemsBold = bold;
        }

        public void setTitleAlignment(Alignment.AlignmentValue alignment) {
            titleAlignment = alignment;
        }

        public void setItemsAlignment(Alignment.AlignmentValue alignment) {
            itemsAlignment = alignment;
        }

        public void setTitleColor(String color) {
            titleColor = color;
        }

        public void setItemsColor(String color) {
            itemsColor = color;
        }

        public void setTitleTextSize(int size) {
            titleTextSize = size;
        }

        public void setItemsTextSize(int size) {
            itemsTextSize = size;
        }

        public ListDialog build() {
            // Each call makes a new dialog from the builder's current values.
            return new ListDialog(this);
        }
    }
}
