/*
 * Defines database schema version 1 over three tables and turns an open Database into DaoSessions.
 * createAllTables and dropAllTables drive each DAO's static table methods. The constructor
 * registers every DAO class so its DaoConfig lands in daoConfigMap, which each new session clones.
 * DevOpenHelper opens the file and builds or rebuilds the tables, and bindText and text are the
 * null-aware column helpers the DAOs share.
 */
package com.landeno.bucketdiagram.dao;

import android.content.Context;
import android.database.Cursor;

import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResultDao;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResultDao;
import com.landeno.bucketdiagram.diy.http.temp.TemplateDetailIteamDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the schema (version 1), written by hand in the form greenDAO's generator gives: creates
 * the three tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes DevOpenHelper.onUpgrade drop every table, which loses all collected
     * packages, emojis and templates.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        EmojiPkgItemResultDao.createTable(db, ifNotExists);
        EmojiDetailItemResultDao.createTable(db, ifNotExists);
        TemplateDetailIteamDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        EmojiPkgItemResultDao.dropTable(db, ifExists);
        EmojiDetailItemResultDao.dropTable(db, ifExists);
        TemplateDetailIteamDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO that DaoSession builds must be registered here, or the session finds no config
        // for it.
        registerDaoClass(EmojiPkgItemResultDao.class);
        registerDaoClass(EmojiDetailItemResultDao.class);
        registerDaoClass(TemplateDetailIteamDao.class);
    }

    @Override
    public DaoSession newSession() {
        // In Session scope, loading the same row twice within one session gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Binds a text column, leaving it NULL for a null value.
     */
    public static void bindText(DatabaseStatement stmt, int index, String value) {
        // After clearBindings, an unbound index binds as NULL, so a null string leaves the column
        // NULL.
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    public static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * Opens the database; an older schema is dropped and made anew.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // This runs only for a new database file, so a plain CREATE TABLE is enough.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
