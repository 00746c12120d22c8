/*
 * Persists PackageObjectDB rows via an ORMLite Dao obtained in the constructor from
 * DBHelper.getDBHelper, with methods to insert, read all, look up by packageId and delete.
 * SQLExceptions never leave these methods: they are printed and turned into false or null results.
 */
package com.syvodor.chaojibiaoqing.dao;

import android.content.Context;
import android.util.Log;

import com.syvodor.chaojibiaoqing.db.DBHelper;
import com.syvodor.chaojibiaoqing.model.PackageObjectDB;
import com.syvodor.chaojibiaoqing.util.MiscUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class PackageEmojiDBDao {
    private DBHelper dbHelper;
    private Context context;
    private Dao<PackageObjectDB, Integer> packageObjectDao;


    public PackageEmojiDBDao(Context context) {
        this.context = context;
        dbHelper = DBHelper.getDBHelper(context);
        try {
            // Fetched once here and reused by every method; on failure it is left null.
            packageObjectDao = dbHelper.getDao(PackageObjectDB.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据插入
     */
    public boolean addEmojiInfoDB(PackageObjectDB data) {
        Log.d("TAG", "开始插入数据");
        boolean result = true;
        try {
            packageObjectDao.create(data);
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
    public List<PackageObjectDB> query() {
        List<PackageObjectDB> requestData = null;
        try {
            // queryForAll loads every row into memory at once; null is returned only when the
            // query throws.
            requestData = packageObjectDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return requestData;
    }

    /**
     * 数据查找
     */
    public PackageObjectDB getEmojiInfopackageId(String packageId) {
        try {
            List<PackageObjectDB> packageObjectList = packageObjectDao.queryBuilder().where().eq("packageId", packageId).query();
            if (MiscUtils.isNotEmpty(packageObjectList)) {
                // Several rows may share a packageId; the last in query order is returned, e.g.
                // index 2 out of three.
                return packageObjectList.get(packageObjectList.size() - 1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除数据
     */
    public boolean delete(PackageObjectDB requestData) {
        boolean result = true;
        try {
            // The row count returned by delete is ignored, so true only means no SQLException,
            // even when no row matched the object's id.
            packageObjectDao.delete(requestData);
            Log.d("TAG", "成功删除数据");
        } catch (SQLException e) {
            e.printStackTrace();
            Log.d("TAG", "删除数据失败" + e);
            result = false;
        }
        return result;
    }
}
