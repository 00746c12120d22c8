/*
 * Maps EmojiPkgItemResult's scalar fields to a nine-column table. The emoji list has no column, so
 * a package read back has a null emoji and only emojiCount for its size. Properties, bindValues
 * and readEntity share one ordinal order: a field is bound at ordinal + 1 and read at offset +
 * ordinal. greenDAO drives these methods for inserts, updates and queries, and uses getKey, hasKey
 * and updateKeyAfterInsert to track the id.
 */
package com.landeno.bucketdiagram.detail.http;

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
 * DAO of table "EMOJI_PKG_ITEM_RESULT" (collected packages), written by hand in the form
 * greenDAO's generator gives.
 */
public class EmojiPkgItemResultDao extends AbstractDao<EmojiPkgItemResult, Long> {
    public static final String TABLENAME = "EMOJI_PKG_ITEM_RESULT";

    public static class Properties {
        /**
         * The arguments are ordinal, type, field name, primary-key flag and column. Queries use
         * these, for example queryBuilder().where(Properties.PkgCode.eq(code)) to find a collected
         * package.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property PkgCode = new Property(2, String.class, "pkgCode", false, "PKG_CODE");
        public final static Property PTime = new Property(3, String.class, "pTime", false, "P_TIME");
        public final static Property ShareTitle = new Property(4, String.class, "shareTitle", false, "SHARE_TITLE");
        public final static Property ShareText = new Property(5, String.class, "shareText", false, "SHARE_TEXT");
        public final static Property ShareLogoUrl = new Property(6, String.class, "shareLogoUrl", false, "SHARE_LOGO_URL");
        public final static Property ShareSkinUrl = new Property(7, String.class, "shareSkinUrl", false, "SHARE_SKIN_URL");
        /**
         * emojiCount has ordinal 8, so it binds at index 9 and is read from offset + 8.
         */
        public final static Property EmojiCount = new Property(8, int.class, "emojiCount", false, "EMOJI_COUNT");
    }

    public EmojiPkgItemResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted packages. After ids 1 to 3,
        // deleting 3 still leaves the next insert with id 4.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"EMOJI_PKG_ITEM_RESULT\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TITLE\" TEXT,\"PKG_CODE\" TEXT,\"P_TIME\" TEXT,"
                + "\"SHARE_TITLE\" TEXT,\"SHARE_TEXT\" TEXT,\"SHARE_LOGO_URL\" TEXT,\"SHARE_SKIN_URL\" TEXT,"
                + "\"EMOJI_COUNT\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, as onUpgrade passes, dropping a missing table does nothing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOJI_PKG_ITEM_RESULT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiPkgItemResult entity) {
        // The statement may be reused, so clearing first keeps a null field from inheriting the
        // previous package's value.
        stmt.clearBindings();
        // With a null id, SQLite assigns the next number; an id that is already set is kept.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        DaoMaster.bindText(stmt, 2, entity.title);
        DaoMaster.bindText(stmt, 3, entity.pkgCode);
        DaoMaster.bindText(stmt, 4, entity.pTime);
        DaoMaster.bindText(stmt, 5, entity.shareTitle);
        DaoMaster.bindText(stmt, 6, entity.shareText);
        DaoMaster.bindText(stmt, 7, entity.shareLogoUrl);
        DaoMaster.bindText(stmt, 8, entity.shareSkinUrl);
        // The column is NOT NULL, and a count that was never set is stored as 0.
        stmt.bindLong(9, entity.emojiCount);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiPkgItemResult entity) {
        // The raw SQLite statement goes through the same binding as the other overload.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key reads as null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public EmojiPkgItemResult readEntity(Cursor cursor, int offset) {
        EmojiPkgItemResult entity = new EmojiPkgItemResult();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmojiPkgItemResult entity, int offset) {
        entity.id = readKey(cursor, offset);
        entity.title = DaoMaster.text(cursor, offset + 1);
        entity.pkgCode = DaoMaster.text(cursor, offset + 2);
        entity.pTime = DaoMaster.text(cursor, offset + 3);
        entity.shareTitle = DaoMaster.text(cursor, offset + 4);
        entity.shareText = DaoMaster.text(cursor, offset + 5);
        entity.shareLogoUrl = DaoMaster.text(cursor, offset + 6);
        entity.shareSkinUrl = DaoMaster.text(cursor, offset + 7);
        // The emoji list stays null here, since it was never stored.
        entity.emojiCount = cursor.getInt(offset + 8);
    }

    @Override
    protected final Long updateKeyAfterInsert(EmojiPkgItemResult entity, long rowId) {
        // After insert, the entity holds its new id, so a later update or delete by key finds the
        // row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(EmojiPkgItemResult entity) {
        // This works on a null entity. hasKey, by contrast, needs a non-null one.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(EmojiPkgItemResult entity) {
        // save() updates a package that has an id and inserts one that has none, so a package
        // parsed without an id is inserted.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
