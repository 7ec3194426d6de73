/*
 * Carries the title, description and date that DiaryDatabase.getAllEntries copies out of each row.
 * Each field stays null until its setter runs.
 */
package unnamed;

public class DiaryEntry {
    private String title = null;
    private String description = null;
    private String date = null;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return this.description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
}
