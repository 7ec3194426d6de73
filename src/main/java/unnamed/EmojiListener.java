/*
 * Callback for a tapped emoji; it receives the Emoji that was chosen.
 */
package unnamed;

public interface EmojiListener {

    void onEmojiClicked(Emoji emoji);
}
