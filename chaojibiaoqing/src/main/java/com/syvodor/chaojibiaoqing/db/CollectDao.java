/*
 * Stores favorites as (id, url) rows in table_collect, in a database file named "collect_db" that
 * MyHelper opens. Every public method first creates the helper if it is still null, then reuses it
 * on later calls. Each method opens the database, runs one statement or query, and closes it
 * again. InsertCollect turns any exception into false. DeleteCollect and the queries let
 * exceptions pass to the caller. Onequery checks whether an id exists, using the field id as
 * scratch space.
 */
package com.syvodor.chaojibiaoqing.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.syvodor.chaojibiaoqing.bean.collect.CollectBean;

import java.util.ArrayList;
import java.util.List;

public class CollectDao {
    /**
     * Kept only so the helper can be built on first use.
     */
    private Context context;
    /**
     * Null until the first public call. After that, every method shares this one helper.
     */
    private MyHelper myHelper;

    /**
     * Written only by Onequery. After a call it holds the last id that matched, or null if none
     * did.
     */
    private String id;

    public CollectDao(Context context) {
        this.context = context;

    }


    //创建数据库
    private void creatDB() {
        // The table itself is created by MyHelper.onCreate the first time this file is opened.
        myHelper = new MyHelper(context, "collect_db", null, MyHelper.VERSION);
    }


    /**
     * 添加一个收藏
     */
    public boolean InsertCollect(String id, String url) {
        // Creates the helper lazily. The same check opens every public method.
        if (myHelper == null) {
            creatDB();
        }
        try {
            SQLiteDatabase writableDatabase = myHelper.getWritableDatabase();
            // Passing null for _id lets autoincrement assign the key. id and url are bound as
            // arguments, not pasted into the SQL. Nothing makes id unique, so inserting the same
            // id twice stores two rows.
            writableDatabase.execSQL("insert into " + MyHelper.TABLE_NAME + "(_id,id,url)" + " values(null,?,?)", new Object[]{id, url});
            Log.d("song--->", "insert success");
            writableDatabase.close();
        } catch (Exception e) {
            // Any failure, including failing to open the database, is reported only as false.
            return false;
        }
        return true;
    }


    //删除一个添加
    public void DeleteCollect(String id) {

        if (myHelper == null) {
            creatDB();
        }
        SQLiteDatabase writableDatabase = myHelper.getWritableDatabase();
        // Removes every row with this id, so duplicates all go at once. If no row matches, nothing
        // happens and no error is raised.
        writableDatabase.execSQL("delete from " + MyHelper.TABLE_NAME + " where id" + " = ?", new Object[]{id});
        Log.d("song--->", "delete success");
        writableDatabase.close();
    }

    /**
     * 查询所有收藏
     */
    public List<CollectBean> Allquery() {
        if (myHelper == null) {
            creatDB();
        }
        SQLiteDatabase readableDatabase = myHelper.getReadableDatabase();
        List<CollectBean> list = new ArrayList<>();
        // Reads all columns of all rows. No ordering is requested.
        Cursor c = readableDatabase.query(MyHelper.TABLE_NAME, null, null, null, null, null, null);
        while (c.moveToNext()) {
            String id = c.getString(c.getColumnIndex("id"));
            String path = c.getString(c.getColumnIndex("url"));
            list.add(new CollectBean(id, path));
            Log.d("song--->", "query  " + id);
        }
        c.close();
        readableDatabase.close();

        return list;
    }


    /**
     * 查询一个收藏
     */
    public boolean Onequery(String id) {
        if (myHelper == null) {
            creatDB();
        }
        // An empty id returns false without querying. A null id throws here instead.
        if (id.isEmpty()) {
            return false;
        }
        // Resets the field so a match from an earlier call cannot decide this result.
        this.id = null;
        SQLiteDatabase readableDatabase = myHelper.getReadableDatabase();
        // Filters on id; the url column is fetched but never read.
        Cursor c = readableDatabase.query(MyHelper.TABLE_NAME, new String[]{"url","id"}, "id=?", new String[]{id}, null, null, null);

        // Loops over all matches, leaving the id of the last one.
        while (c.moveToNext()) {
            this.id = c.getString(c.getColumnIndex("id"));
        }
        c.close();
        readableDatabase.close();
        // The query already required id to equal the argument, so this is true exactly when at
        // least one row matched.
        if (TextUtils.isEmpty(this.id))
            return false;
        else
           return this.id.equals(id);

    }

}
