/*
 * Exercises DBManager's work, favourite and history storage through the LiveData its queries
 * return. Each read attaches an observer and waits for a value. Works get rising ids on their
 * first save, are replaced by id, and page newest first through a limit or an offset and limit.
 * Favourites and history both come back as HistoryRecord lists, newest first. The last test checks
 * that an observed history query re-delivers after an insert but not after a delete.
 */
package com.bl.twd.db;

import androidx.lifecycle.LiveData;

import com.bl.twd.AppTestBase;
import com.bl.twd.db.entity.HistoryRecord;
import com.bl.twd.network.bean.DBFavoriteRecords;
import com.bl.twd.network.bean.DBWorkInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

public class DBManagerTest extends AppTestBase {

    private static <T> T value(LiveData<T> data) {
        // The empty observer makes the LiveData active so that it loads; it is never removed, so
        // the query stays observed for the rest of the process.
        data.observeForever(v -> { });
        waitFor(() -> data.getValue() != null);
        return data.getValue();
    }

    private static List<String> titles(LiveData<List<DBWorkInfo>> data) {
        List<String> titles = new ArrayList<>();
        for (DBWorkInfo w : value(data)) titles.add(w.title);
        return titles;
    }

    /**
     * Relies on saveWork writing the new workID back into the object it is given, which the test
     * checks next.
     */
    private static DBWorkInfo save(String title) {
        DBWorkInfo w = new DBWorkInfo();
        w.title = title;
        w.status = "1";
        DBManager.getInstance().saveWork(w);
        return w;
    }

    @Test
    public void worksGetIdsPageNewestFirstAndStayDeleted() {
        DBManager db = DBManager.getInstance();
        // the database outlives a test (its helper is a process-wide singleton)
        for (DBWorkInfo w : value(db.queryLatest(1000))) db.delete(w.workID);
        DBWorkInfo a = save("a"), b = save("b"), c = save("c");
        assertTrue(a.workID > 0 && b.workID > a.workID && c.workID > b.workID);
        // a work with an id is replaced in place
        int id = b.workID;
        // b already has an id, so this save must overwrite its row rather than add a fourth.
        b.status = "9";
        db.saveWork(b);
        assertEquals(id, b.workID);
        assertEquals(3, value(db.queryLatest(10)).size());
        // queryLatest(2) lists c then b, so index 1 is the re-saved b with its new status.
        assertEquals("9", value(db.queryLatest(2)).get(1).status);

        assertEquals(Arrays.asList("c", "b"), titles(db.queryLatest(2)));
        // The first argument acts as an offset into the newest-first list: skipping 2 of c, b, a
        // leaves a, and skipping 3 leaves an empty list.
        assertEquals(Arrays.asList("a"), titles(db.queryPage(2, 4)));
        assertEquals(Collections.emptyList(), titles(db.queryPage(3, 4)));

        db.delete(b.workID);
        b.title = "b2";
        db.update(b);
        // update on a deleted id does not bring the row back: only c and a remain.
        assertEquals(Arrays.asList("c", "a"), titles(db.queryLatest(10)));
        a.status = "8";
        db.update(a);
        // With b gone the order is c, a; offset 1 with limit 1 picks a, which shows the updated
        // status.
        assertEquals("8", value(db.queryPage(1, 1)).get(0).status);
    }

    @Test
    public void favouritesListNewestFirstAndDelete() throws Exception {
        DBManager db = DBManager.getInstance();
        // clearAll returns a future; get blocks until the clearing has finished, so the inserts
        // below cannot race it.
        db.clearAll().get();
        for (String text : new String[]{"一", "二", "三"}) {
            DBFavoriteRecords r = new DBFavoriteRecords();
            r.record = text;
            db.insert(r);
        }
        // Each favourite's record text comes back in both content and configMap, newest first: 三,
        // 二, 一.
        List<HistoryRecord> all = value(db.queryFavoriteRecords(10));
        assertEquals(3, all.size());
        assertEquals("三", all.get(0).content);
        assertEquals("三", all.get(0).configMap);
        // Offset 2 skips 三 and 二, leaving 一 first.
        assertEquals("一", value(db.queryFavoriteRecordsFrom(2, 10)).get(0).content);
        // all.get(1) is 二, the middle entry; 三 and 一 remain after it is deleted.
        db.deleteById(all.get(1).id).get();
        List<HistoryRecord> left = value(db.queryFavoriteRecords(10));
        assertEquals(2, left.size());
        assertEquals("一", left.get(1).content);
        db.clearAll().get();
        assertTrue(value(db.queryFavoriteRecords(10)).isEmpty());
    }

    /**
     * content and configMap hold the same text; time is the key that the history queries sort on.
     */
    private static HistoryRecord saveText(String text, long time) {
        HistoryRecord r = new HistoryRecord();
        r.content = r.configMap = text;
        r.time = time;
        DBManager.getInstance().insertHistoryRecord(r);
        return r;
    }

    /** Every value the query delivers while observed (null included). */
    private static <T> List<T> observe(LiveData<T> data) {
        // Unlike value, this keeps every delivery, nulls included, so a test can count
        // re-deliveries and see a missing record as null.
        List<T> values = new ArrayList<>();
        data.observeForever(values::add);
        waitFor(() -> !values.isEmpty());
        return values;
    }

    private static String contents(List<HistoryRecord> page) {
        StringBuilder sb = new StringBuilder();
        for (HistoryRecord r : page) {
            sb.append(r.content).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void historyPagesNewestFirstAndRecordsById() {
        DBManager db = DBManager.getInstance();
        HistoryRecord first = saveText("a", 1000);
        saveText("b", 3000);
        saveText("c", 2000);
        saveText("d", 3000);  // same time as b: the later saved comes first
        saveText("e", 500);
        // Sorted by time descending: d and b at 3000, then c at 2000 and a at 1000; e at 500 falls
        // outside the first four.
        assertEquals("d b c a", contents(observe(db.queryHistoryRecords(4)).get(0)));
        // An offset of 4 skips d, b, c and a and leaves only e.
        assertEquals("e", contents(observe(db.queryHistoryRecordsFrom(4, 4)).get(0)));
        // An offset past the end delivers an empty list rather than null, so contents returns "".
        assertEquals("", contents(observe(db.queryHistoryRecordsFrom(5, 4)).get(0)));
        assertEquals("a", observe(db.getRecordById(first.id)).get(0).configMap);
        // An id with no row delivers null, which observe keeps as the first value.
        assertNull(observe(db.getRecordById(first.id + 100)).get(0));
    }

    @Test
    public void savingReloadsTheShownHistoryPageDeletingLeavesItToTheScreen() throws Exception {
        DBManager db = DBManager.getInstance();
        HistoryRecord old = saveText("old", 1000);
        List<List<HistoryRecord>> page = observe(db.queryHistoryRecords(4));
        saveText("new", 2000);
        // The observed query delivers again once the new record is stored, giving a second page
        // value.
        waitFor(() -> page.size() == 2);
        assertEquals("new old", contents(page.get(1)));
        // deleteHistoryRecord returns a future; get waits for the row to be removed before the
        // lookups.
        db.deleteHistoryRecord(old.id).get();
        assertNull(observe(db.getRecordById(old.id)).get(0));
        assertEquals("new", contents(observe(db.queryHistoryRecords(4)).get(0)));
        // Still two deliveries: the delete did not re-deliver to the observed query, so a screen
        // showing the page must drop the row itself.
        assertEquals(2, page.size());
    }
}
