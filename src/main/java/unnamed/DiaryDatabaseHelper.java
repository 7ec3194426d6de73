/*
 * Creates and versions the SQLite database for diary entries: a single table with an autoincrement
 * id plus title, description, date and image path text columns. The framework runs onCreate on
 * first open and onUpgrade when the version rises.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DiaryDatabaseHelper extends SQLiteOpenHelper {

    private static String databaseName = "diary.db";
    private static int databaseVersion = 1;

    public DiaryDatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
       String createTableQuery = "create table Persion_diary ( id integer primary key autoincrement, " +
                "title text, description text, date text, image_path text );";
               sqLiteDatabase.execSQL(createTableQuery);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Upgrading drops every stored entry and rebuilds an empty table.
        sqLiteDatabase.execSQL("Drop table IF EXISTS  Persion_diary");
        onCreate(sqLiteDatabase);
    }

}
