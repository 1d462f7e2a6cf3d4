/*
 * Reads and edits tables in one SQLite file that ships in the app's assets and is copied to
 * Conts.PATH when this object is built. Each public data method opens the file, runs one query,
 * insert or delete, and closes it again, so no connection stays open between calls. Rows come back
 * as Item objects built from the WIDTH and CONTENT columns.
 */
package app.ndt.com.thuocloban.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ndt.com.thuocloban.model.Item;
import app.ndt.com.thuocloban.utils.Conts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class MyDatabase {
    private static final String TAG = "MyDatabase";
    private SQLiteDatabase database;
    /**
     * getData reuses this one list: it clears it at the start of each call and returns it, so a
     * list returned earlier is emptied and refilled by the next call.
     */
    private ArrayList<Item> arritem = new ArrayList<>();
    private Context context;


    public MyDatabase(Context context) {
        copyDatabase(context);
        this.context = context;
    }

    // Copies the bundled database out of the assets on first run
    private void copyDatabase(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("THUOCDO.sqlite");
            File file = new File(Conts.PATH);
            // A file already at the path is kept as is, so the asset is copied only when no file
            // exists there.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file);
                // Copies in 1024-byte chunks until read returns -1. Only the bytes actually read
                // are written, so a short last chunk is not padded.
                byte[] buffer = new byte[1024];
                int read = inputStream.read(buffer);
                while (read != -1) {
                    outputStream.write(buffer, 0, read);
                    read = inputStream.read(buffer);
                }
                outputStream.close();
            }
            inputStream.close();
        } catch (Exception e) {
            // A partial copy is removed so that the next start copies it again.
            new File(Conts.PATH).delete();
        }
    }

    public void openDatabase() {
        database = context.openOrCreateDatabase(Conts.PATH, Context.MODE_APPEND, null);
    }

    public void closeDatabase() {
        database.close();
    }

    /**
     * name is a table name; the query selects all columns and all rows, with no filter or
     * ordering.
     */
    public ArrayList<Item> getData(String name) {
        arritem.clear();
        openDatabase();
        Cursor cursor = database.query(name, null, null, null, null, null, null);
        // On an empty table isAfterLast is already true, so the loop never runs and an empty list
        // is returned.
        cursor.moveToFirst();
        int width = cursor.getColumnIndex("WIDTH");
        int content = cursor.getColumnIndex("CONTENT");
        while (!cursor.isAfterLast()) {
            float widthValue = cursor.getFloat(width);
            String contentValue = cursor.getString(content);
            Item item = new Item(widthValue, contentValue);
            arritem.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return arritem;
    }
    /**
     * Only CONTENT is set, so any other column of the new row gets its default.
     */
    public void insertDatabase (String name,String table_name){
        ContentValues values = new ContentValues();
        values.put("CONTENT", name);
        openDatabase();
        database.insert(table_name, null, values);
        closeDatabase();
    }
    /**
     * Deletes every row whose CONTENT exactly equals name, bound as a query argument. When nothing
     * matches, no row is removed.
     */
    public void deleteDatabase (String name,String table_name){
        openDatabase();
        String[] arg = {name+""};
        database.delete(table_name, "CONTENT=?", arg);
        closeDatabase();
    }

}
