/*
 * Wraps an ORMLite Dao for EmojiInfoDB, obtained from DBHelper.getDBHelper, to insert, list, find
 * by emojiId and delete rows. Every method catches SQLException itself, prints it and signals
 * failure through its return value, false or null, so callers must check results instead of
 * catching.
 */
package com.syvodor.chaojibiaoqing.dao;

import android.content.Context;
import android.util.Log;

import com.syvodor.chaojibiaoqing.db.DBHelper;
import com.syvodor.chaojibiaoqing.model.EmojiInfoDB;
import com.syvodor.chaojibiaoqing.util.MiscUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class EmojiInfoDBDao {
    private DBHelper dbHelper;
    private Context context;
    private Dao<EmojiInfoDB, Integer> transDao;


    public EmojiInfoDBDao(Context context) {
        this.context = context;
        dbHelper = DBHelper.getDBHelper(context);
        try {
            // If getDao throws, transDao stays null and the error is only printed.
            transDao = dbHelper.getDao(EmojiInfoDB.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据插入
     */
    public boolean addEmojiInfoDB(EmojiInfoDB data) {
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
        return result ;
    }

    /**
     * 数据查找
     */
    public List<EmojiInfoDB> query() {
        List<EmojiInfoDB> requestData = null;
        try {
            // Null comes back after a failure, while a table with no rows gives an empty list, so
            // callers can tell the two apart.
            requestData = transDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return requestData;
    }

    /**
     * 数据查找
     */
    public EmojiInfoDB getEmojiInfomojiId(String emojiId) {
        try {
            // Exact match on the emojiId column; when several rows match, the last in the returned
            // order wins, e.g. three matches return index 2.
            List<EmojiInfoDB> emojiInfoDBList = transDao.queryBuilder().where().eq("emojiId", emojiId).query();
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
    public boolean delete(EmojiInfoDB requestData) {
        boolean result = true;
        try {
            transDao.delete(requestData);
            Log.d("TAG", "成功删除数据");
        } catch (SQLException e) {
            e.printStackTrace();
            Log.d("TAG", "删除数据失败" + e);
            result = false;
        }
        return result;
    }
}
