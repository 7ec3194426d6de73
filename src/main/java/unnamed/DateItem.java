/*
 * Holds one diary date string, which stays null until setDate runs.
 */
package unnamed;

public class DateItem {

    private String date = null;

    public String getDate() {
        return this.date;
    }
    public void setDate(String date) {
        this.date = date;
    }
}
