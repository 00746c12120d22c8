/*
 * Keeps a list of work image urls in table_work, opened through WorkHelper. The helper is created
 * on first use and then shared by all calls. Each method opens the database, does one step, and
 * closes it. Rows are keyed by the autoincrement _id. Allquery hands that key back as each bean's
 * id, and DeleteCollect removes by it, so an id taken from Allquery deletes that exact row.
 * InsertCollect turns any exception into false. Deletes and queries let exceptions propagate.
 */
package com.syvodor.chaojibiaoqing.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syvodor.chaojibiaoqing.bean.collect.CollectBean;

import java.util.ArrayList;
import java.util.List;

public class WorkDao {
    private Context context;
    private WorkHelper myHelper;


    public WorkDao(Context context) {
        this.context = context;

    }


    //创建数据库
    private void creatDB() {
        // The database file is named after WorkHelper.TABLE_NAME, so the file and the table share
        // one name. The version comes from MyHelper.VERSION, not WorkHelper's own.
        myHelper = new WorkHelper(context, WorkHelper.TABLE_NAME, null, MyHelper.VERSION);
    }


    /**
     * 添加一个收藏
     */
    public boolean InsertCollect( String url) {
        if (myHelper == null) {
            creatDB();
        }
        try {
            SQLiteDatabase writableDatabase = myHelper.getWritableDatabase();
            // Only url is stored. Saving the same url twice gives two rows with different _id
            // values.
            writableDatabase.execSQL("insert into " + WorkHelper.TABLE_NAME + "(_id,url)" + " values(null" + ",?)", new Object[]{url});
            Log.d("song--->", "insert success");
            writableDatabase.close();
        } catch (Exception e) {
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
        // The text id is compared with an integer column. SQLite applies the column's numeric
        // affinity, so "3" matches row 3, while non-numeric text matches nothing.
        writableDatabase.execSQL("delete from " + WorkHelper.TABLE_NAME + " where _id" + " = ?", new Object[]{id});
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
        // All rows and all columns, with no order requested.
        Cursor c = readableDatabase.query(WorkHelper.TABLE_NAME, null, null, null, null, null, null);
        while (c.moveToNext()) {
            String path = c.getString(c.getColumnIndex("url"));
            // Each bean carries its row's _id, the id DeleteCollect takes.
            list.add(new CollectBean(c.getString(c.getColumnIndex("_id")), path));
            Log.d("song--->", "query  " + path);
        }
        c.close();
        readableDatabase.close();

        return list;
    }


}
