/*
 * Checks MyDatabase against the file at Conts.PATH. After that file is deleted, opening the
 * database must give the bundled rows of the 38.8 ruler. Two inserts of the same text must both
 * survive reopening, and a single delete by that text must remove them together.
 */
package app.ndt.com.thuocloban;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import app.ndt.com.thuocloban.database.MyDatabase;
import app.ndt.com.thuocloban.model.Item;
import app.ndt.com.thuocloban.utils.Conts;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseTest {
    private static int count(ArrayList<Item> items, String content) {
        int n = 0;
        for (Item item : items) {
            if (content.equals(item.getContent())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void copiesTheBundledDataOnceAndInsertsAndDeletesRows() {
        // Deleting first keeps a file from an earlier run out of the check; the false result for a
        // missing file is ignored.
        new File(Conts.PATH).delete();
        MyDatabase database = new MyDatabase(RuntimeEnvironment.getApplication());
        ArrayList<Item> rows = database.getData(Conts.RULAR38_8);
        // The bundled 38.8 table has ten rows, and row 1 starts at 3.88 cm.
        assertEquals(10, rows.size());
        assertEquals(3.88f, rows.get(1).getWidth(), 0.0001f);
        assertEquals("Kích thước thuộc cung HẠI - XẤU (tai họa, hao tổn)", rows.get(1).getContent());

        database.insertDatabase("đo thử", Conts.RULAR38_8);
        database.insertDatabase("đo thử", Conts.RULAR38_8);
        // A second instance rereads the file, so the count shows both inserts were written and
        // that duplicates stay separate rows.
        database = new MyDatabase(RuntimeEnvironment.getApplication());
        assertEquals(2, count(database.getData(Conts.RULAR38_8), "đo thử"));

        // One call removes every row with this text, leaving exactly the ten bundled rows.
        database.deleteDatabase("đo thử", Conts.RULAR38_8);
        rows = database.getData(Conts.RULAR38_8);
        assertEquals(0, count(rows, "đo thử"));
        assertEquals(10, rows.size());
    }
}
