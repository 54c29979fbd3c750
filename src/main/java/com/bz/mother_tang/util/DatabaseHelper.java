/*
 * Opens the local SQLite file mother_tang.db at schema version 1 and offers whole-table read and
 * delete helpers. onCreate runs only when the file is first created, and onUpgrade is empty, so
 * raising the version changes no table.
 */
package com.bz.mother_tang.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one local database: tb_user holds the saved login (at most one row), tb_alarm the
 * alarms.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, "mother_tang.db", factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tb_user(_id INTEGER PRIMARY KEY AUTOINCREMENT, userName TEXT, userPwd TEXT)");
        db.execSQL("CREATE TABLE tb_alarm(_id INTEGER PRIMARY KEY AUTOINCREMENT, alarmTime TEXT, alarmCycle TEXT,"
                + " alarmIsOpen TEXT, alarmVibrate TEXT, alarmRemark TEXT, alarmType TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(SQLiteDatabase db, String table) {
        // Returns every column and row in no set order. The caller owns the cursor and must close
        // it.
        return db.query(table, null, null, null, null, null, null);
    }

    public static void clearTable(SQLiteDatabase db, String table) {
        // A null where clause removes every row but keeps the table.
        db.delete(table, null, null);
    }
}
