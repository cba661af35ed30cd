/*
 * Keeps the app's works, materials, history records and favourites in four SQLite tables: works
 * and materials as Gson JSON, records and favourites as plain columns. init must run before
 * getInstance returns anything but null. Synchronized write methods call changed(), which reloads
 * every observed Query of the written table. Each Query registers in observed while it has active
 * observers and runs its loader on the single executor thread, posting the result. The same
 * executor runs the future-returning deletes, so loads and those deletes happen one at a time in
 * submission order.
 */
package com.bl.twd.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;

import com.bl.twd.db.entity.HistoryRecord;
import com.bl.twd.network.bean.DBFavoriteRecords;
import com.bl.twd.network.bean.DBMaterialBean;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.settings.DBHelper;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * Works, materials, saved records and favourites in SQLite. Writes run on the caller's thread (a
 * new work gets its id at once); deletes that hand back a future run on the database thread and
 * reload no query, as their callers update their lists when the future is done.
 * Queries are LiveData that load on the database thread and load again after each change of
 * their table while observed.
 */
public class DBManager {
    private static final String WORKS = "work_info";
    private static final String MATERIALS = "material";
    private static final String RECORDS = "history_record";
    private static final String FAVORITES = "favorite_record";
    /**
     * Null until init runs; each call to init replaces it.
     */
    private static DBManager instance;
    private final SQLiteDatabase db;
    private final Gson gson = new Gson();
    /**
     * A single thread, so query loads and deletes never overlap on it; the decorator lets deletes
     * return ListenableFutures.
     */
    private final ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
    /**
     * Holds only queries that have active observers; guarded by its own monitor rather than the
     * manager's.
     */
    private final Set<Query<?>> observed = new HashSet<>();

    private DBManager(Context context) {
        db = DBHelper.getInstance(context).getWritableDatabase();
    }

    public static void init(Context context) {
        instance = new DBManager(context);
    }

    public static DBManager getInstance() {
        return instance;
    }

    // A work without an id (-1) is added and gets the new row's id; one with an id is replaced.
    public synchronized void saveWork(DBWorkInfo info) {
        // Example: a new work with workID -1 is first inserted to get a row id, say 7, but the
        // JSON written then still holds -1, so the replace below rewrites row 7 with JSON whose
        // workID is 7.
        if (info.workID < 0) {
            ContentValues values = new ContentValues();
            values.put("data", gson.toJson(info));
            info.workID = (int) db.insert(WORKS, null, values);
        }
        ContentValues values = new ContentValues();
        values.put("work_id", info.workID);
        values.put("data", gson.toJson(info));
        db.replace(WORKS, null, values);
        changed(WORKS);
    }

    // Only a work that is still stored is changed.
    public synchronized void update(DBWorkInfo info) {
        ContentValues values = new ContentValues();
        values.put("data", gson.toJson(info));
        db.update(WORKS, values, "work_id = ?", new String[]{String.valueOf(info.workID)});
        changed(WORKS);
    }

    public synchronized void delete(int workID) {
        db.delete(WORKS, "work_id = ?", new String[]{String.valueOf(workID)});
        changed(WORKS);
    }

    // Newest first.
    public LiveData<List<DBWorkInfo>> queryLatest(long limit) {
        return queryPage(0, limit);
    }

    /**
     * Example: offset 20 and limit 10 yield the 21st to 30th rows by descending work_id. Each call
     * builds a new Query, so each call returns a separate LiveData.
     */
    public LiveData<List<DBWorkInfo>> queryPage(long offset, long limit) {
        return new Query<>(WORKS, () -> {
            List<DBWorkInfo> works = new ArrayList<>();
            try (Cursor cursor = db.rawQuery("SELECT data FROM work_info ORDER BY work_id DESC LIMIT ? OFFSET ?",
                    new String[]{String.valueOf(limit), String.valueOf(offset)})) {
                while (cursor.moveToNext()) {
                    works.add(gson.fromJson(cursor.getString(0), DBWorkInfo.class));
                }
            }
            return works;
        });
    }

    public synchronized void save(DBMaterialBean bean) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("data", gson.toJson(bean));
        db.replace(MATERIALS, null, values);
        changed(MATERIALS);
    }

    // Null while the material is not stored.
    public LiveData<DBMaterialBean> getById(int id) {
        return new Query<>(MATERIALS, () -> {
            try (Cursor cursor = db.rawQuery("SELECT data FROM material WHERE id = ?", new String[]{String.valueOf(id)})) {
                return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), DBMaterialBean.class) : null;
            }
        });
    }

    public synchronized void insertHistoryRecord(HistoryRecord record) {
        ContentValues values = new ContentValues();
        values.put("content", record.content);
        values.put("config_map", record.configMap);
        values.put("time", record.time);
        // The record object gets the new row id, so a caller can later pass it to
        // deleteHistoryRecord or getRecordById.
        record.id = (int) db.insert(RECORDS, null, values);
        changed(RECORDS);
    }

    public LiveData<List<HistoryRecord>> queryHistoryRecords(long limit) {
        return queryHistoryRecordsFrom(0, limit);
    }

    public LiveData<List<HistoryRecord>> queryHistoryRecordsFrom(long offset, long limit) {
        // Ties in time are broken by id, so records saved in the same millisecond keep a fixed
        // order across pages.
        return new Query<>(RECORDS, () -> records(
                "SELECT id, content, config_map, time FROM history_record ORDER BY time DESC, id DESC LIMIT ? OFFSET ?",
                String.valueOf(limit), String.valueOf(offset)));
    }

    // Null while no record has this id.
    public LiveData<HistoryRecord> getRecordById(long id) {
        return new Query<>(RECORDS, () -> {
            List<HistoryRecord> list = records("SELECT id, content, config_map, time FROM history_record WHERE id = ?", String.valueOf(id));
            return list.isEmpty() ? null : list.get(0);
        });
    }

    public ListenableFuture<?> deleteHistoryRecord(int id) {
        return executor.submit(() -> deleteRow(RECORDS, id));
    }

    public synchronized void insert(DBFavoriteRecords records) {
        ContentValues values = new ContentValues();
        values.put("record", records.record);
        // The insert time, not a time from the caller, is what orders favourites newest first in
        // the queries.
        values.put("time", System.currentTimeMillis());
        db.insert(FAVORITES, null, values);
        changed(FAVORITES);
    }

    // Favourites are listed as records whose content and text are the saved answer.
    public LiveData<List<HistoryRecord>> queryFavoriteRecords(long limit) {
        return queryFavoriteRecordsFrom(0, limit);
    }

    public LiveData<List<HistoryRecord>> queryFavoriteRecordsFrom(long offset, long limit) {
        // records() reads columns by position, so selecting record twice fills both content and
        // configMap with the saved text.
        return new Query<>(FAVORITES, () -> records(
                "SELECT id, record, record, time FROM favorite_record ORDER BY time DESC, id DESC LIMIT ? OFFSET ?",
                String.valueOf(limit), String.valueOf(offset)));
    }

    public ListenableFuture<?> deleteById(int id) {
        return executor.submit(() -> deleteRow(FAVORITES, id));
    }

    public ListenableFuture<?> clearAll() {
        // The lock is taken on the database thread, so clearing waits for any running write
        // without blocking the caller.
        return executor.submit(() -> {
            synchronized (this) {
                db.delete(FAVORITES, null, null);
            }
        });
    }

    /**
     * Used by the future-returning deletes on the executor thread; records and favourites both key
     * their rows by a column named id.
     */
    private synchronized void deleteRow(String table, int id) {
        db.delete(table, "id = ?", new String[]{String.valueOf(id)});
    }

    private List<HistoryRecord> records(String sql, String... args) {
        List<HistoryRecord> list = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                HistoryRecord record = new HistoryRecord();
                record.id = cursor.getInt(0);
                record.content = cursor.getString(1);
                record.configMap = cursor.getString(2);
                record.time = cursor.getLong(3);
                list.add(record);
            }
        }
        return list;
    }

    /**
     * The set is copied under its lock and loads start outside it, so a query that goes inactive
     * meanwhile cannot disturb the loop; unobserved queries are skipped and load again when next
     * activated.
     */
    private void changed(String table) {
        List<Query<?>> queries;
        synchronized (observed) {
            queries = new ArrayList<>(observed);
        }
        for (Query<?> query : queries) {
            if (query.table.equals(table)) {
                query.load();
            }
        }
    }

    /**
     * Inner rather than static, so it shares the manager's executor and observed set; equality is
     * identity, so each instance is tracked on its own.
     */
    private class Query<T> extends LiveData<T> {
        final String table;
        private final Callable<T> loader;

        Query(String table, Callable<T> loader) {
            this.table = table;
            this.loader = loader;
        }

        @Override
        protected void onActive() {
            synchronized (observed) {
                observed.add(this);
            }
            // Loading on every activation brings up to date a query that missed changes while it
            // had no observers.
            load();
        }

        @Override
        protected void onInactive() {
            synchronized (observed) {
                observed.remove(this);
            }
        }

        void load() {
            executor.execute(() -> {
                try {
                    // postValue hands the result to the main thread; if several loads finish
                    // before it runs, only the last value is delivered.
                    postValue(loader.call());
                } catch (Exception e) {
                    // A failing loader is rethrown unchecked on the database thread and no value
                    // is posted.
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
