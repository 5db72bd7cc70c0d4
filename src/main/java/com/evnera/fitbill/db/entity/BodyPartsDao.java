/*
 * Maps BodyParts objects to the BODY_PARTS table with greenDAO's AbstractDao. The five columns
 * keep one order everywhere: _id, NAME_EN, NAME_ZH_CHS, NAME_ZH_CHT, STATUS. They sit at property
 * positions 0 to 4, statement slots 1 to 5 in bindValues and cursor positions offset to offset
 * plus 4 in readEntity. createTable and dropTable build and remove the table, and
 * updateKeyAfterInsert writes the inserted row id back to the entity, so getKey and later updates
 * use it.
 */
package com.evnera.fitbill.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "BODY_PARTS".
*/
public class BodyPartsDao extends AbstractDao<BodyParts, Long> {

    public static final String TABLENAME = "BODY_PARTS";

    /**
     * Properties of entity BodyParts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column position; adding a column means keeping
         * this index, the CREATE TABLE order, the bind slot and the cursor offset in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name_en = new Property(1, String.class, "name_en", false, "NAME_EN");
        public final static Property Name_zh_chs = new Property(2, String.class, "name_zh_chs", false, "NAME_ZH_CHS");
        public final static Property Name_zh_cht = new Property(3, String.class, "name_zh_cht", false, "NAME_ZH_CHT");
        public final static Property Status = new Property(4, Short.class, "status", false, "STATUS");
    };


    public BodyPartsDao(DaoConfig config) {
        super(config);
    }
    
    public BodyPartsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no AUTOINCREMENT, so it is SQLite's rowid alias, and an insert with a null id
        // gets a rowid chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"BODY_PARTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME_EN\" TEXT," + // 1: name_en
                "\"NAME_ZH_CHS\" TEXT," + // 2: name_zh_chs
                "\"NAME_ZH_CHT\" TEXT," + // 3: name_zh_cht
                "\"STATUS\" INTEGER);"); // 4: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BODY_PARTS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BodyParts entity) {
        // Cleared first because the statement is reused between rows; a null field is skipped and
        // so goes in as NULL rather than keeping the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name_en = entity.getName_en();
        if (name_en != null) {
            stmt.bindString(2, name_en);
        }
 
        String name_zh_chs = entity.getName_zh_chs();
        if (name_zh_chs != null) {
            stmt.bindString(3, name_zh_chs);
        }
 
        String name_zh_cht = entity.getName_zh_cht();
        if (name_zh_cht != null) {
            stmt.bindString(4, name_zh_cht);
        }
 
        // status is a Short but is written with bindLong, widening it; STATUS is INTEGER, so a
        // value such as 3 is stored as the integer 3.
        Short status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BodyParts readEntity(Cursor cursor, int offset) {
        // Builds a new entity from five columns starting at offset; with offset 0 the id is column
        // 0 and status is column 4, and each NULL column gives a null field.
        BodyParts entity = new BodyParts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name_en
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name_zh_chs
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name_zh_cht
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BodyParts entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName_en(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName_zh_chs(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName_zh_cht(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BodyParts entity, long rowId) {
        // Stores SQLite's row id on the entity and returns it as the key; an entity inserted with
        // a null id that gets row 5 ends with getId() equal to 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BodyParts entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
