/*
 * Maps EmojiDetailItemResult to a seven-column SQLite table for greenDAO. Properties gives each
 * field an ordinal: the field is bound at ordinal + 1 and read at offset + ordinal, and bindValues
 * and readEntity must keep that order. greenDAO calls bindValues for inserts and updates,
 * readEntity and readKey for queries, and updateKeyAfterInsert, getKey and hasKey to track the id.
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
 * DAO of table "EMOJI_DETAIL_ITEM_RESULT" (stored emojis, keyed by the server's id), written by
 * hand in the form greenDAO's generator gives.
 */
public class EmojiDetailItemResultDao extends AbstractDao<EmojiDetailItemResult, Long> {
    public static final String TABLENAME = "EMOJI_DETAIL_ITEM_RESULT";

    public static class Properties {
        /**
         * The arguments are ordinal, type, field name, primary-key flag and column. Queries use
         * these, for example queryBuilder().where(Properties.PkgCode.eq(code)).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImageUrl = new Property(1, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property PkgCode = new Property(3, String.class, "pkgCode", false, "PKG_CODE");
        public final static Property PackID = new Property(4, String.class, "packID", false, "PACK_ID");
        public final static Property PTime = new Property(5, String.class, "pTime", false, "P_TIME");
        public final static Property IsSingleEmoji = new Property(6, boolean.class, "isSingleEmoji", false, "IS_SINGLE_EMOJI");
    }

    public EmojiDetailItemResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT. A NULL id gets a new rowid, and the id
        // of the largest row may be handed out again once that row is deleted.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"EMOJI_DETAIL_ITEM_RESULT\" ("
                + "\"_id\" INTEGER PRIMARY KEY ,\"IMAGE_URL\" TEXT,\"TITLE\" TEXT,\"PKG_CODE\" TEXT,"
                + "\"PACK_ID\" TEXT,\"P_TIME\" TEXT,\"IS_SINGLE_EMOJI\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOJI_DETAIL_ITEM_RESULT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiDetailItemResult entity) {
        // The statement may be reused, so clearing first keeps a null field from inheriting the
        // previous entity's value.
        stmt.clearBindings();
        // A null id stays NULL, which lets SQLite pick the key. A set id, such as the server's, is
        // stored as it is, so inserting it twice breaks the primary key unless insertOrReplace is
        // used.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        DaoMaster.bindText(stmt, 2, entity.imageUrl);
        DaoMaster.bindText(stmt, 3, entity.title);
        DaoMaster.bindText(stmt, 4, entity.pkgCode);
        // As an example of the order, packID has ordinal 4, so it binds at index 5 and is read
        // back from offset + 4.
        DaoMaster.bindText(stmt, 5, entity.packID);
        DaoMaster.bindText(stmt, 6, entity.pTime);
        // The column is INTEGER NOT NULL, so the flag is stored as 1 or 0.
        stmt.bindLong(7, entity.isSingleEmoji ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiDetailItemResult entity) {
        // The raw SQLite statement goes through the same binding as the other overload.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key reads as null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public EmojiDetailItemResult readEntity(Cursor cursor, int offset) {
        EmojiDetailItemResult entity = new EmojiDetailItemResult();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmojiDetailItemResult entity, int offset) {
        entity.id = readKey(cursor, offset);
        entity.imageUrl = DaoMaster.text(cursor, offset + 1);
        entity.title = DaoMaster.text(cursor, offset + 2);
        entity.pkgCode = DaoMaster.text(cursor, offset + 3);
        entity.packID = DaoMaster.text(cursor, offset + 4);
        entity.pTime = DaoMaster.text(cursor, offset + 5);
        // Any non-zero stored value reads as true.
        entity.isSingleEmoji = cursor.getShort(offset + 6) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(EmojiDetailItemResult entity, long rowId) {
        // Writes the rowid SQLite chose back into the entity, so the entity carries its key after
        // insert.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(EmojiDetailItemResult entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(EmojiDetailItemResult entity) {
        // greenDAO's save updates the row when this is true and inserts otherwise.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
