/*
 * Defines the SQLiteOpenHelper for WorkDao. On first open it creates table_work with an
 * autoincrement key _id and a text url column. onUpgrade is empty, so a higher version keeps the
 * old table as it is.
 */
package com.syvodor.chaojibiaoqing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WorkHelper extends SQLiteOpenHelper {
    /**
     * WorkDao also uses this string as the database file name.
     */
    public static String TABLE_NAME="table_work";  //表名
    public static  int VERSION=1;   //版本号

    public WorkHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创表
        db.execSQL("create table table_work(_id integer primary key autoincrement,url text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
