/*
 * Stores diary pages in the SQLite table Persion_diary through DiaryDatabaseHelper, using the date
 * column as each page's key. Every public method opens a writable handle, runs its queries and
 * closes the handle in a finally block, so the database field is only usable during one call.
 * Failures are logged or swallowed and give empty or partial results instead of exceptions.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.photokala.mysecretdiaryappfree.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiaryDatabase {

    private SQLiteDatabase database;
    private DiaryDatabaseHelper dbHelper;
    private Context context;

    public DiaryDatabase(Context context) {
        this.context = context;
        this.dbHelper = new DiaryDatabaseHelper(context);
    }

    /**
     * Any exception from getWritableDatabase is dropped and the field keeps its previous value, so
     * a failed open shows up later as an error inside the calling method's own catch block.
     */
    private void openDatabase() {
        try {
            this.database = dbHelper.getWritableDatabase();
        } catch (Exception e) {
        }
    }

    private void closeDatabase() {
        try {
            database.close();
        } catch (Exception e) {
        }
    }

    /**
     * Saves one page keyed by date, updating an existing row or inserting a new one. hasEntry must
     * run after openDatabase because it uses the open handle. The toast uses the context argument,
     * not the stored field, and appears only when the write raised no exception.
     */
    public void saveEntry(Context context, String title, String message, String date, String imagePath) {
        Log.e("isnide", "dabaese query");
        openDatabase();
        try {
            if (hasEntry(date)) {
                ContentValues cvUpdate = new ContentValues();
                cvUpdate.put("title", title);
                cvUpdate.put("description", message);
                cvUpdate.put("image_path", imagePath);
                // The update leaves the date column alone, so the row keeps its key, and every row
                // sharing that date gets the new values.
                database.update("Persion_diary", cvUpdate, "date=?", new String[]{date});
            } else {
                ContentValues cvInsert = new ContentValues();
                cvInsert.put("title", title);
                cvInsert.put("description", message);
                cvInsert.put("date", date);
                cvInsert.put("image_path", imagePath);
                database.insert("Persion_diary", null, cvInsert);
            }
            Toast.makeText(context, R.string.pagesaved, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("this is error in saving", e.getMessage() + "");
        } finally {
            closeDatabase();
        }
    }

    /**
     * Reads the page's image_path first so the image file can go before the row does. Only the
     * first matching row's path is read, while the delete removes every row with that date. File
     * errors are caught on their own, so a failed image removal still lets the row be deleted.
     */
    public void deleteEntry(String date) {
        openDatabase();
        try {
            String imagePath = "";
            Cursor cursorTemp = database.rawQuery("select image_path from Persion_diary where date =?", new String[]{date});
            cursorTemp.moveToFirst();

            try {
                if (cursorTemp.getCount() != 0) {
                    imagePath = cursorTemp.getString(0);
                    if (imagePath != null) {
                        if (imagePath.length() != 0) {
                            File file = new File(imagePath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("andle error for image", e.getMessage());
            }
            cursorTemp.close();
            database.delete("Persion_diary", "date=?", new String[]{date});
            Toast.makeText(context, R.string.deleted, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("error in deleting", e.getMessage() + "");
        } finally {
            closeDatabase();
        }
    }

    /**
     * Opens and closes nothing itself, so it only works while a caller holds the handle open. A
     * failed query counts as no entry, which sends saveEntry down the insert branch.
     */
    private Boolean hasEntry(String date) {
        try {
            Cursor cursorTemp = this.database.rawQuery("select * from Persion_diary where date=?", new String[]{date});
            cursorTemp.moveToFirst();
            Boolean value = cursorTemp.getCount() > 0;
            cursorTemp.close();
            return value;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the date of every row in the order SQLite yields them, since the query has no ORDER
     * BY. An exception returns whatever was collected so far.
     */
    public List<String> getAllDates() {
        openDatabase();
        List<String> list = new ArrayList<>();
        int i = 0;
        try {
            Cursor cursor = database.rawQuery("select date from Persion_diary", null);
            cursor.moveToFirst();
            while (true) {
                if (i < cursor.getCount()) {
                    list.add(cursor.getString(0));
                    cursor.moveToNext();
                    i++;
                } else {
                    cursor.close();
                    return list;
                }
            }
        } catch (Exception e) {
            return list;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns the first matching row's first five columns by position as strings. With no match,
     * getInt on the empty cursor throws, and the caught exception leaves the list empty.
     */
    public List<String> getEntryFields(String date) {
        Log.e("date pass", date + "");
        openDatabase();
        List list = new ArrayList();
        try {
            Cursor cursor = this.database.rawQuery("select * from Persion_diary where date=?", new String[]{date});
            cursor.moveToFirst();
            list.add(cursor.getInt(0) + "");
            list.add(cursor.getString(1));
            list.add(cursor.getString(2));
            list.add(cursor.getString(3));
            // Concatenating with an empty string turns a null column into the four-character text
            // null rather than a null element.
            list.add(cursor.getString(4) + "");
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        } finally {
            closeDatabase();
        }
        return list;
    }

    /**
     * Maps the column names title, description, date and image_path to the first matching row's
     * values. The map stays empty when no row matches or the query fails.
     */
    public HashMap<String, String> getDataByDate(String date) {
        openDatabase();
        HashMap<String, String> row = new HashMap<>();
        try {
            Cursor cursor = database.rawQuery("select title, description, date, image_path from Persion_diary where date=?", new String[]{date});
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("error getting row", e.getMessage() + "");
        } finally {
            closeDatabase();
        }
        return row;
    }

    /**
     * Builds one DiaryEntry per row from column positions 1, 2 and 3, without copying the image
     * path. The object created before the bound check on the last pass is discarded.
     */
    public List<DiaryEntry> getAllEntries() {
        openDatabase();
        List<DiaryEntry> listData = new ArrayList();
        int i = 0;
        DiaryEntry data;
        try {
            Cursor cursor = database.rawQuery("select * from Persion_diary", null);
            cursor.moveToFirst();
            while (true) {
                data = new DiaryEntry();
                if (i >= cursor.getCount()) {
                    break;
                }
                data.setTitle(cursor.getString(1));
                data.setDescription(cursor.getString(2));
                data.setDate(cursor.getString(3));
                cursor.moveToNext();
                listData.add(data);
                i++;
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("exception getting data", e.getMessage());
            return listData;
        } finally {
            closeDatabase();
        }
        return listData;
    }

    /**
     * Same row walk as getAllDates, but each date is wrapped in a DateItem.
     */
    public List<DateItem> getDateItems() {
        openDatabase();
        List<DateItem> listdata = new ArrayList();
        int i = 0;
        DateItem data;
        try {
            Cursor cursor = database.rawQuery("select date from Persion_diary", null);
            cursor.moveToFirst();
            while (true) {
                data = new DateItem();
                if (i >= cursor.getCount()) {
                    break;
                }
                data.setDate(cursor.getString(0));
                cursor.moveToNext();
                listdata.add(data);
                i++;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return listdata;
        } finally {
            closeDatabase();
        }
        return listdata;
    }
}
