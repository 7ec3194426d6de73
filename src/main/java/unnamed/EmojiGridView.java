/*
 * Wraps an inflated emoji grid layout; bindEmojis attaches a new EmojiAdapter with the given
 * emojis and listener to the grid and returns this view, so it can be built and bound in one
 * expression.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.photokala.mysecretdiaryappfree.R;

final class EmojiGridView extends FrameLayout {
  EmojiGridView(Context context) {
    super(context);
    View.inflate(context, R.layout.emoji_grid, this);
  }

  public EmojiGridView bindEmojis(Emoji[] emojis, EmojiListener listener) {
    GridView gridView = (GridView) findViewById(R.id.emoji_grid_view);
    EmojiAdapter adapter = new EmojiAdapter(getContext(), emojis);
    adapter.setListener(listener);
    gridView.setAdapter(adapter);
    return this;
  }
}
