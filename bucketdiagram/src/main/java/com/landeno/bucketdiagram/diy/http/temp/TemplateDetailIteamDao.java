/*
 * Maps TemplateDetailIteam to a four-column SQLite table through greenDAO's AbstractDao, keyed by
 * the entity's id in _id. Properties, createTable, bindValues and readEntity must keep the same
 * column order: id, temp code, GIF URL, pTime. bindValues copies an entity into a statement, and
 * readEntity fills one from a cursor row starting at a column offset.
 */
package com.landeno.bucketdiagram.diy.http.temp;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landeno.bucketdiagram.dao.DaoMaster;
import com.landeno.bucketdiagram.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table "TEMPLATE_DETAIL_ITEAM" (liked DIY templates, keyed by the server's id), written by
 * hand in the form greenDAO's generator gives.
 */
public class TemplateDetailIteamDao extends AbstractDao<TemplateDetailIteam, Long> {
    public static final String TABLENAME = "TEMPLATE_DETAIL_ITEAM";

    /**
     * The first argument is each column's ordinal, which must match its place in bindValues and
     * readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property TempCode = new Property(1, String.class, "tempCode", false, "TEMP_CODE");
        public final static Property GifUrl = new Property(2, String.class, "gifUrl", false, "GIF_URL");
        public final static Property PTime = new Property(3, String.class, "pTime", false, "P_TIME");
    }

    public TemplateDetailIteamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The table name is written out here, so it must stay equal to TABLENAME.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TEMPLATE_DETAIL_ITEAM\" ("
                + "\"_id\" INTEGER PRIMARY KEY NOT NULL ,\"TEMP_CODE\" TEXT,\"GIF_URL\" TEXT,\"P_TIME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_DETAIL_ITEAM\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TemplateDetailIteam entity) {
        stmt.clearBindings();
        // Statement indexes start at 1, so the column with ordinal n binds at n + 1.
        stmt.bindLong(1, entity.id);
        DaoMaster.bindText(stmt, 2, entity.tempCode);
        DaoMaster.bindText(stmt, 3, entity.gifUrl);
        DaoMaster.bindText(stmt, 4, entity.pTime);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TemplateDetailIteam entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset);
    }

    @Override
    public TemplateDetailIteam readEntity(Cursor cursor, int offset) {
        TemplateDetailIteam entity = new TemplateDetailIteam();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TemplateDetailIteam entity, int offset) {
        // Columns are read from offset onward in ordinal order, so offset + 3 is P_TIME.
        entity.id = cursor.getLong(offset);
        entity.tempCode = DaoMaster.text(cursor, offset + 1);
        entity.gifUrl = DaoMaster.text(cursor, offset + 2);
        entity.pTime = DaoMaster.text(cursor, offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(TemplateDetailIteam entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id SQLite returns is that same column, so
        // this keeps the entity's id in step with the stored row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(TemplateDetailIteam entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(TemplateDetailIteam entity) {
        // id is a primitive long, so every entity counts as having a key, including one with id 0.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
