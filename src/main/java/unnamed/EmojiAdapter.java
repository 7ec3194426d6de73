/*
 * Shows an array of Emoji as one-TextView cells and reports taps to a single EmojiListener.
 * getView stores an EmojiHolder in each inflated view's tag, and each bind puts the current Emoji
 * into that holder, so the click listener, which reads the clicked view's tag, reports the emoji
 * that view currently shows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.photokala.mysecretdiaryappfree.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class EmojiAdapter extends ArrayAdapter<Emoji> {
  /**
   * Copies into an ArrayList because ArrayAdapter's clear and addAll, used by setItems, need a
   * modifiable list.
   */
  private static List<Emoji> toList(Emoji[] emojis) {
    List<Emoji> emojiList = new ArrayList<Emoji>(emojis.length);
    Collections.addAll(emojiList, emojis);
    return emojiList;
  }

  private EmojiListener listener;

  EmojiAdapter(Context context, Emoji[] emojis) {
    super(context, R.layout.emoji_text_view, toList(emojis));
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView =
          LayoutInflater.from(getContext()).inflate(R.layout.emoji_text_view, parent, false);
      EmojiHolder holder = new EmojiHolder();
      holder.iconView = (TextView) convertView.findViewById(R.id.emoji_icon);
      convertView.setTag(holder);
    }
    
    Emoji emoji = getItem(position);
    EmojiHolder holder = (EmojiHolder) convertView.getTag();
    holder.emoji = emoji;
    holder.iconView.setText(emoji.getText());
    convertView.setOnClickListener(new EmojiClickListener());
    return convertView;
  }

  /**
   * Replaces every item, then asks the view to redraw.
   */
  public void setItems(Collection<Emoji> emojis) {
    clear();
    addAll(emojis);
    notifyDataSetChanged();
  }

  public void setListener(EmojiListener listener) {
    this.listener = listener;
  }

  static class EmojiHolder {
    Emoji emoji;
    TextView iconView;
  }

  class EmojiClickListener implements View.OnClickListener {
    @Override public void onClick(View host) {
      // Taps are ignored until setListener has given a listener.
      if (listener != null) {
        listener.onEmojiClicked(((EmojiHolder) host.getTag()).emoji);
      }
    }
  }
}
