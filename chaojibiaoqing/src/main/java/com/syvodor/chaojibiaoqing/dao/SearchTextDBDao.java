/*
 * Keeps SearchTextDB rows through an ORMLite Dao from DBHelper.getDBHelper, offering insert,
 * read-all, exact lookup by searchtext, and single or batch delete. Each operation prints its
 * SQLException and answers with false or null instead of throwing.
 */
package com.syvodor.chaojibiaoqing.dao;

import android.content.Context;
import android.util.Log;

import com.syvodor.chaojibiaoqing.db.DBHelper;
import com.syvodor.chaojibiaoqing.model.SearchTextDB;
import com.syvodor.chaojibiaoqing.util.MiscUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class SearchTextDBDao {
    private DBHelper dbHelper;
    private Context context;
    private Dao<SearchTextDB, Integer> transDao;


    public SearchTextDBDao(Context context) {
        this.context = context;
        dbHelper = DBHelper.getDBHelper(context);
        try {
            // Left null if getDao throws; the constructor itself does not fail on SQLException.
            transDao = dbHelper.getDao(SearchTextDB.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据插入
     */
    public boolean addEmojiInfoDB(SearchTextDB data) {
        Log.d("TAG", "开始插入数据");
        boolean result = true;
        try {
            transDao.create(data);
            Log.d("TAG", "成功插入数据");
        } catch (SQLException e) {
            e.printStackTrace();
            Log.d("TAG", "插入数据失败" + e);
            result = false;
        }
        return result;
    }

    /**
     * 数据查找
     */
    public List<SearchTextDB> query() {
        List<SearchTextDB> requestData = null;
        try {
            // requestData keeps its null start value when queryForAll throws.
            requestData = transDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return requestData;
    }

    /**
     * 数据查找
     */
    public SearchTextDB getEmojiInfomojiId(String searchtext) {
        try {
            // Matches the searchtext column exactly; with duplicates the last row in query order
            // is chosen, e.g. the third of three. Null covers no match and errors alike.
            List<SearchTextDB> emojiInfoDBList = transDao.queryBuilder().where().eq("searchtext", searchtext).query();
            if (MiscUtils.isNotEmpty(emojiInfoDBList)) {
                return emojiInfoDBList.get(emojiInfoDBList.size() - 1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除数据
     */
    public boolean delete(SearchTextDB requestData) {
        boolean result = true;
        try {
            // The deleted-row count is ignored, so true only means no exception was thrown.
            transDao.delete(requestData);
            Log.d("TAG", "成功删除数据");
        } catch (SQLException e) {
            e.printStackTrace();
            Log.d("TAG", "删除数据失败" + e);
            result = false;
        }
        return result;
    }

    /**
     * 删除多个
     */
    public boolean deleteAll(List<SearchTextDB> list) {
        boolean result = true;
        try {
            // One Dao call deletes the whole list by ids; any SQLException gives false for the
            // batch, and the result does not say which rows, if any, were removed.
            transDao.delete(list);
            Log.d("TAG", "成功删除数据");
        } catch (SQLException e) {
            e.printStackTrace();
            Log.d("TAG", "删除数据失败" + e);
            result = false;
        }
        return result;
    }
}
