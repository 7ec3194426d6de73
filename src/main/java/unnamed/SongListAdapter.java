/*
 * Shows one text row per entry of items and plays the song at the same index in songPaths when a
 * row is tapped, so the two lists must line up by position. Playback goes through one static
 * MediaPlayer shared by every adapter instance and seeded by the constructor's player argument.
 * Rows are recycled through a ViewHolder kept in each view's tag.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.photokala.mysecretdiaryappfree.R;

import java.util.List;

public class SongListAdapter extends BaseAdapter {

    public static MediaPlayer player;
    List<String> songPaths;
    private Context context;
    private LayoutInflater inflter;
    private List<String> items;

    /**
     * Captures the row position at bind time so a tap plays that row's song.
     */
    class SongClickListener implements View.OnClickListener {
        final int position;

        SongClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            try {
                // A playing player is stopped; otherwise any idle one is just released. Either
                // way, a new player is created for the tapped path and started. MediaPlayer.create
                // returns null when it fails, which makes start throw into the catch below.
                if (SongListAdapter.player != null && SongListAdapter.player.isPlaying()) {
                    SongListAdapter.player.stop();
                    SongListAdapter.player.release();
                    SongListAdapter.player = MediaPlayer.create(SongListAdapter.this.context, Uri.parse(SongListAdapter.this.songPaths.get(this.position)));
                    Log.e("Click", SongListAdapter.this.songPaths.get(this.position) + "on position" + this.position);
                    SongListAdapter.player.start();
                } else {
                    if (SongListAdapter.player != null) {
                        SongListAdapter.player.release();
                    }
                    SongListAdapter.player = MediaPlayer.create(SongListAdapter.this.context, Uri.parse(SongListAdapter.this.songPaths.get(this.position)));
                }
                Log.e("Click", SongListAdapter.this.songPaths.get(this.position) + "on position" + this.position);
                SongListAdapter.player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class ViewHolder {
        TextView textView;

        private ViewHolder() {
        }
    }

    private View temView;

    public SongListAdapter(Context context, List<String> items, MediaPlayer player, List<String> songs) {
        this.context = context;
        this.items = items;
        SongListAdapter.player = player;
        songPaths = songs;
        this.inflter = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row is inflated and its holder attached as the tag;
        // otherwise the holder is read back from the recycled view's tag.
        this.temView = view;
        if (view == null) {
            holder = new ViewHolder();
            this.temView = this.inflter.inflate(R.layout.song_list_item, null);
            holder.textView = (TextView) this.temView.findViewById(R.id.songtext);
            this.temView.setTag(holder);
        } else {
            holder = (ViewHolder) this.temView.getTag();
        }
        holder.textView.setText(this.items.get(position));
        // A new listener on each bind keeps a recycled row pointing at the position it now shows.
        holder.textView.setOnClickListener(new SongClickListener(position));
        return this.temView;
    }
}
