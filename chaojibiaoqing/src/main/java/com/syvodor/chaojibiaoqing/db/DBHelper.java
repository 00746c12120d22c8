/*
 * Opens the app's SQLite database through ORMLite and, on first creation, builds one table per
 * class listed in TABLES. getDBHelper hands out one shared static helper tied to the application
 * context and makes a new one only when a different application context is passed. onUpgrade is
 * empty, so a higher DB_VERSION leaves existing tables untouched.
 */
package com.syvodor.chaojibiaoqing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.syvodor.chaojibiaoqing.model.EmojiInfoDB;
import com.syvodor.chaojibiaoqing.model.MakeEmojiDB;
import com.syvodor.chaojibiaoqing.model.PackageObjectDB;
import com.syvodor.chaojibiaoqing.model.SearchTextDB;

import java.sql.SQLException;

/**
 * ORMLite 数据库：收藏的表情、收藏的表情包、制作的表情和搜索记录四张表
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "emoji.db";
    private static final int DB_VERSION = 1;
    private static final Class<?>[] TABLES = {EmojiInfoDB.class, PackageObjectDB.class, MakeEmojiDB.class, SearchTextDB.class};
    private static DBHelper dbHelper;
    private final Context context;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /** 每个 Application 一个实例 */
    public static synchronized DBHelper getDBHelper(Context context) {
        // The application context keeps the static helper from holding an Activity.
        Context app = context.getApplicationContext();
        if (dbHelper == null || dbHelper.context != app) {
            dbHelper = new DBHelper(app);
        }
        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // onCreate cannot throw SQLException, so the error is wrapped unchecked and reaches
            // whoever opened the database.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
