package unnamed;

/**
 * One emoji; its text is the character shown.
 */
public class Emoji {

    private final String text;

    public Emoji(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
