package app.ndt.com.thuocloban.model;

/**
 * One row of a ruler table: where a segment starts (WIDTH, in cm) and its text (CONTENT).
 */
public class Item {
    private float width;
    private String content;

    /**
     * No checks: null content and any float, negative included, are stored as given.
     */
    public Item(float width, String content) {
        this.width = width;
        this.content = content;
    }

    public float getWidth() {
        return width;
    }

    public String getContent() {
        return content;
    }
}
