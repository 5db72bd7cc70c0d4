/*
 * Maps PlanItem objects to and from the PLAN_ITEM SQLite table through the greenDAO AbstractDao
 * hooks. Properties, createTable, bindValues and both readEntity methods all rely on one column
 * order, ordinals 0 to 10. Statements are bound at the ordinal plus one, and cursors are read at
 * offset plus the ordinal. After an insert, the generated row id is written back into the entity.
 * Each attached entity is handed this DAO's session.
 */
package com.evnera.fitbill.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PLAN_ITEM".
*/
public class PlanItemDao extends AbstractDao<PlanItem, Long> {

    public static final String TABLENAME = "PLAN_ITEM";

    /**
     * Properties of entity PlanItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It must match the column's position in
         * createTable and the read and bind order below, or values land in the wrong fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemNo = new Property(1, Integer.class, "itemNo", false, "ITEM_NO");
        public final static Property Duration = new Property(2, Long.class, "duration", false, "DURATION");
        public final static Property Count = new Property(3, Integer.class, "count", false, "COUNT");
        public final static Property Interval = new Property(4, Integer.class, "interval", false, "INTERVAL");
        public final static Property Data1 = new Property(5, Long.class, "data1", false, "DATA1");
        public final static Property Data2 = new Property(6, Long.class, "data2", false, "DATA2");
        public final static Property PlanSetId = new Property(7, Long.class, "planSetId", false, "PLAN_SET_ID");
        public final static Property CustomId = new Property(8, Long.class, "customId", false, "CUSTOM_ID");
        public final static Property ExeId = new Property(9, Long.class, "exeId", false, "EXE_ID");
        public final static Property PlanId = new Property(10, Long.class, "planId", false, "PLAN_ID");
    };

    /**
     * Null when built with the config-only constructor, and attachEntity then passes null to every
     * entity.
     */
    private DaoSession daoSession;


    public PlanItemDao(DaoConfig config) {
        super(config);
    }
    
    public PlanItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a second call on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ITEM_NO\" INTEGER," + // 1: itemNo
                "\"DURATION\" INTEGER," + // 2: duration
                "\"COUNT\" INTEGER," + // 3: count
                "\"INTERVAL\" INTEGER," + // 4: interval
                "\"DATA1\" INTEGER," + // 5: data1
                "\"DATA2\" INTEGER," + // 6: data2
                "\"PLAN_SET_ID\" INTEGER," + // 7: planSetId
                "\"CUSTOM_ID\" INTEGER," + // 8: customId
                "\"EXE_ID\" INTEGER," + // 9: exeId
                "\"PLAN_ID\" INTEGER);"); // 10: planId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PlanItem entity) {
        // The statement can be reused across entities. Clearing first makes every null field below
        // go in as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, which lets the database assign one on insert. The index is
        // the ordinal plus one because SQLite bind indexes start at 1.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer itemNo = entity.getItemNo();
        if (itemNo != null) {
            // Integer fields are widened to long for bindLong. They are read back with getInt in
            // readEntity.
            stmt.bindLong(2, itemNo);
        }
 
        Long duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(3, duration);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(4, count);
        }
 
        Integer interval = entity.getInterval();
        if (interval != null) {
            stmt.bindLong(5, interval);
        }
 
        Long data1 = entity.getData1();
        if (data1 != null) {
            stmt.bindLong(6, data1);
        }
 
        Long data2 = entity.getData2();
        if (data2 != null) {
            stmt.bindLong(7, data2);
        }
 
        Long planSetId = entity.getPlanSetId();
        if (planSetId != null) {
            stmt.bindLong(8, planSetId);
        }
 
        Long customId = entity.getCustomId();
        if (customId != null) {
            stmt.bindLong(9, customId);
        }
 
        Long exeId = entity.getExeId();
        if (exeId != null) {
            stmt.bindLong(10, exeId);
        }
 
        Long planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindLong(11, planId);
        }
    }

    @Override
    protected void attachEntity(PlanItem entity) {
        super.attachEntity(entity);
        // Gives the entity the session so its lazy relations and active delete, update and refresh
        // calls can work.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the id column sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlanItem readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so SQL NULL becomes a Java null, not 0.
        // Example: with offset 4, planId is read from column 14.
        PlanItem entity = new PlanItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // itemNo
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // duration
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // count
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // interval
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // data1
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // data2
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // planSetId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // customId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // exeId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // planId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlanItem entity, int offset) {
        // Fills an existing object in place, in the same column order as the constructor call
        // above. Every field is overwritten, including those whose column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemNo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDuration(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setInterval(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setData1(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setData2(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPlanSetId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCustomId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setExeId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setPlanId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PlanItem entity, long rowId) {
        // Copies the database row id into the entity so later update or delete calls can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlanItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao run update on these entities.
        return true;
    }
    
}
