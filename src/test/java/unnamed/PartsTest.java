/*
 * Robolectric tests of single views and adapters, each built on a SplashActivity that only
 * supplies a Context. They check that DrawingView renders strokes and undo correctly, that the
 * emoji grid reports taps, that the pager adapter attaches and detaches pages, that the song list
 * adapter drives and releases its MediaPlayer, and that the store adapter's rows open a link.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.photokala.mysecretdiaryappfree.R;
import com.zalnerix.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    private final Activity host = Robolectric.setupActivity(SplashActivity.class);

    /**
     * Reads points as (x, y) pairs: the first pair is ACTION_DOWN, the last ACTION_UP and the rest
     * ACTION_MOVE. With six floats, i = 0 is down, 2 is move and 4 is up. The view is drawn after
     * every event. A single pair only sends DOWN, and an odd count reads past the end of the
     * array.
     */
    private static void stroke(DrawingView view, Bitmap frame, float... points) {
        for (int i = 0; i < points.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(0, 0, action, points[i], points[i + 1], 0));
            view.draw(new Canvas(frame));
        }
    }

    /**
     * NATIVE graphics mode makes the canvas really rasterise, so getPixel returns drawn colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawingViewDrawsStrokesInTheirColourAndSizeUndoesAndKeepsThemOverANewBackground() {
        DrawingView view = new DrawingView(host, 100, 100);
        Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.setPaintBackgrond(Color.WHITE);
        view.setBrushColor(Color.RED);
        view.setStrokeSize(4);
        stroke(view, frame, 10, 20, 50, 20, 90, 20);
        // A short red stroke from x 10 to 17 on row 50.
        stroke(view, frame, 10, 50, 17, 50, 17, 50);
        view.setBrushColor(Color.BLUE);
        view.setStrokeSize(12);
        stroke(view, frame, 10, 80, 90, 80, 90, 80);
        // Undo must remove only the last, blue stroke.
        view.undo();
        view.setPaintBackgrond(Color.YELLOW);
        // Filling the frame with black first means every checked pixel comes from the next draw
        // alone.
        frame.eraseColor(Color.BLACK);
        view.draw(new Canvas(frame));
        // The stroke on row 20 is 4 wide, so (30, 20) is red while (30, 23), three pixels off its
        // centre, shows the new yellow background.
        assertEquals(Color.RED, frame.getPixel(30, 20));
        assertEquals(Color.YELLOW, frame.getPixel(30, 23));
        // For the short stroke the test expects (10, 50) red but (15, 50) yellow.
        assertEquals(Color.RED, frame.getPixel(10, 50));
        assertEquals(Color.YELLOW, frame.getPixel(15, 50));
        assertEquals(Color.YELLOW, frame.getPixel(50, 80));
    }

    @Test
    public void emojiGridShowsAndReportsTappedEmojisAndPagesComeAndGo() {
        // A one-element array lets the anonymous listener store a result, since it may only
        // capture effectively final locals.
        final Emoji[] tapped = new Emoji[1];
        Emoji rain = new Emoji("\uD83C\uDF27");
        EmojiGridView grid = new EmojiGridView(host).bindEmojis(new Emoji[]{new Emoji("\u263A"), rain}, new EmojiListener() {
            @Override
            public void onEmojiClicked(Emoji emoji) {
                tapped[0] = emoji;
            }
        });
        EmojiAdapter adapter = (EmojiAdapter) ((GridView) grid.findViewById(R.id.emoji_grid_view)).getAdapter();
        // A null convertView makes the adapter inflate a new cell; position 1 holds rain.
        View cell = adapter.getView(1, null, grid);
        assertEquals(rain.getText(), ((TextView) cell.findViewById(R.id.emoji_icon)).getText().toString());
        cell.performClick();
        assertSame(rain, tapped[0]);
        // setItems replaces the whole list, leaving one item.
        adapter.setItems(Arrays.asList(rain));
        assertEquals(1, adapter.getCount());

        ViewPager pager = new ViewPager(host);
        FrameLayout page = new FrameLayout(host);
        PageListAdapter pages = new PageListAdapter(Arrays.asList(new FrameLayout(host), page));
        // instantiateItem must add the page at position 1 to the pager and return an object that
        // isViewFromObject pairs with it; destroyItem must detach it again.
        Object item = pages.instantiateItem(pager, 1);
        assertTrue(pages.isViewFromObject(page, item) && page.getParent() == pager);
        pages.destroyItem(pager, 1, item);
        assertEquals(null, page.getParent());
    }

    @Test
    public void aTappedSongRowPlaysTheSongAtItsIndexEvenAfterABrokenOneAndReleasesTheLastPlayer() {
        String[] songs = {"file:///music/rain.mp3", "file:///music/sun.mp3", "file:///music/broken.mp3"};
        // Only the first two songs get media info, a duration of 1000 with no preparation delay.
        // The broken song has none, so loading it fails under ShadowMediaPlayer.
        for (String song : Arrays.asList(songs).subList(0, 2)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host, Uri.parse(song)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        MediaPlayer given = new MediaPlayer();
        SongListAdapter adapter = new SongListAdapter(host, Arrays.asList("Rain", "Sun", "Broken"), given, Arrays.asList(songs));
        // Tapping the broken row first checks that later taps still play.
        adapter.getView(2, null, new FrameLayout(host)).findViewById(R.id.songtext).performClick();
        TextView row = adapter.getView(1, null, new FrameLayout(host)).findViewById(R.id.songtext);
        assertEquals("Sun", row.getText().toString());
        row.performClick();
        // SongListAdapter.player is static and holds the player for the most recent tap.
        MediaPlayer sun = SongListAdapter.player;
        assertEquals(DataSource.toDataSource(host, Uri.parse(songs[1])), shadowOf(sun).getDataSource());
        assertTrue(sun.isPlaying());
        adapter.getView(0, null, new FrameLayout(host)).findViewById(R.id.songtext).performClick();
        assertTrue(SongListAdapter.player.isPlaying());
        // END is the state a MediaPlayer reaches after release(), so both the player passed in and
        // the player for "Sun" must have been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(given).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sun).getState());
    }

    @Test
    public void aTappedAppOpensItsStorePage() {
        // Names and drawables are paired by row index.
        StoreAppAdapter adapter = new StoreAppAdapter(host, new String[]{"Cards", "Cakes"}, new int[]{R.drawable.theme3, R.drawable.theme5});
        View row = adapter.getView(1, null, new FrameLayout(host));
        assertEquals("Cakes", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        assertEquals(R.drawable.theme5, shadowOf(((ImageView) row.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
        row.performClick();
        // storeUrls is indexed by row position, and the started intent must carry that URL as its
        // data.
        assertEquals(Uri.parse(StoreAppAdapter.storeUrls[1]), shadowOf(host).getNextStartedActivity().getData());
    }
}
