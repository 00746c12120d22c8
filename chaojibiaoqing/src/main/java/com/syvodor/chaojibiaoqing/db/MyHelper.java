/*
 * Defines the SQLiteOpenHelper behind CollectDao. On first open it creates table_collect with an
 * autoincrement key _id and text columns id and url. onUpgrade is empty, so raising VERSION leaves
 * an existing table unchanged.
 */
package com.syvodor.chaojibiaoqing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyHelper extends SQLiteOpenHelper {
    /**
     * The create statement spells this name out separately, so the two must be kept equal.
     */
    public static String TABLE_NAME="table_collect";  //表名
    public static  int VERSION=1;   //版本号

    public MyHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创表
        db.execSQL("create table table_collect(_id integer primary key autoincrement,id text,url text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
