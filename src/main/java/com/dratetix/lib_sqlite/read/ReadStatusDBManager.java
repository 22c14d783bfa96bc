/*
 * Records which ids the logged-in account has read, with one table per account in read_status.db.
 * A double-checked singleton built from the application Context provides access. Each query or
 * insert resolves the table name from ReadStatusDao when it runs, so switching accounts switches
 * tables without a new instance, and a missing table is created on demand. All work is wrapped in
 * Observable.fromCallable and happens only on subscription.
 */
package com.dratetix.lib_sqlite.read;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dratetix.lib_sqlite.DBIm;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * desc   : 已读状态 DBManager，每个账号一张表（表名 ReadStatusDao.readStatusKey），存已读的id
 */
public final class ReadStatusDBManager extends SQLiteOpenHelper implements DBIm {
    private static volatile ReadStatusDBManager instance;
    /**
     * Captured once at construction and used by onOpen; queries and inserts use currentTable
     * instead, so they follow the account that is current at call time.
     */
    private final String table = '"' + ReadStatusDao.INSTANCE.getReadStatusKey() + '"';

    private ReadStatusDBManager(Context context) {
        super(context.getApplicationContext(), "read_status.db", null, 1);
    }

    public static ReadStatusDBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ReadStatusDBManager.class) {
                if (instance == null) instance = new ReadStatusDBManager(context);
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /** 当前账号的表在打开数据库时建立 */
    @Override
    public void onOpen(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (read_id TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 当前登录账号的表名，表不存在时建立 */
    private String currentTable(SQLiteDatabase db) {
        // Wrapping the key in double quotes makes it a quoted SQL identifier, so keys that are not
        // valid bare table names can still be used.
        String name = '"' + ReadStatusDao.INSTANCE.getReadStatusKey() + '"';
        db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (read_id TEXT PRIMARY KEY)");
        return name;
    }

    /** 当前账号已读的id */
    public Observable<List<String>> queryReadIds() {
        return Observable.fromCallable(() -> {
            List<String> ids = new ArrayList<>();
            SQLiteDatabase db = getReadableDatabase();
            try (Cursor cursor = db.query(currentTable(db), new String[]{"read_id"}, null, null, null, null, null)) {
                while (cursor.moveToNext()) ids.add(cursor.getString(0));
            }
            return ids;
        });
    }

    /** 记下当前账号已读的id */
    public Observable<String> insertReadId(String id) {
        return Observable.fromCallable(() -> {
            ContentValues values = new ContentValues();
            values.put("read_id", id);
            SQLiteDatabase db = getWritableDatabase();
            // With read_id as the primary key, CONFLICT_IGNORE turns marking the same id twice
            // into a no-op; the id is emitted either way.
            db.insertWithOnConflict(currentTable(db), null, values, SQLiteDatabase.CONFLICT_IGNORE);
            return id;
        });
    }
}
