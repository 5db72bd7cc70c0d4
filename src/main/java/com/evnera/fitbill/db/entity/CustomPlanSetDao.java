/*
 * Stores CustomPlanSet entities in the CUSTOM_PLAN_SET table through greenDAO. bindValues writes
 * ten fields to statement positions 1 to 10, and readEntity reads them back from cursor offsets 0
 * to 9 in the same order as Properties. Unlike simpler DAOs here, it keeps the DaoSession and
 * hands it to each entity it attaches. _queryPersonalizedPlan_CustomPlanSets lists the rows with a
 * given EXE_ID through a query that is built once and then reused for every call.
 */
package com.evnera.fitbill.db.entity;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/** 
 * DAO for table "CUSTOM_PLAN_SET".
*/
public class CustomPlanSetDao extends AbstractDao<CustomPlanSet, Long> {

    public static final String TABLENAME = "CUSTOM_PLAN_SET";

    /**
     * Properties of entity CustomPlanSet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 9 match the column order in createTable, the bind positions 1 to 10
         * (ordinal plus one) and the readEntity offsets. Adding a column means updating all of
         * them together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomId = new Property(1, Integer.class, "customId", false, "CUSTOM_ID");
        public final static Property Interval = new Property(2, Integer.class, "interval", false, "INTERVAL");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Create = new Property(4, Long.class, "create", false, "CREATE");
        public final static Property Modify = new Property(5, Long.class, "modify", false, "MODIFY");
        public final static Property Calorie = new Property(6, Float.class, "calorie", false, "CALORIE");
        public final static Property CurItemNo = new Property(7, Integer.class, "curItemNo", false, "CUR_ITEM_NO");
        /**
         * Declared as a Short, but stored in an INTEGER column. It is bound with bindLong and read
         * back with getShort.
         */
        public final static Property Sync = new Property(8, Short.class, "sync", false, "SYNC");
        public final static Property ExeId = new Property(9, Long.class, "exeId", false, "EXE_ID");
    };

    /**
     * Only set by the two-argument constructor. If the one-argument constructor is used,
     * attachEntity passes null to each entity.
     */
    private DaoSession daoSession;

    /**
     * Cached relation query, created lazily under synchronized(this) and then reused for every
     * EXE_ID lookup.
     */
    private Query<CustomPlanSet> personalizedPlan_CustomPlanSetsQuery;

    public CustomPlanSetDao(DaoConfig config) {
        super(config);
    }
    
    public CustomPlanSetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column uses AUTOINCREMENT, so an entity inserted with a null id gets a fresh id
        // that SQLite never reuses, even after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_PLAN_SET\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOM_ID\" INTEGER," + // 1: customId
                "\"INTERVAL\" INTEGER," + // 2: interval
                "\"NAME\" TEXT," + // 3: name
                "\"CREATE\" INTEGER," + // 4: create
                "\"MODIFY\" INTEGER," + // 5: modify
                "\"CALORIE\" REAL," + // 6: calorie
                "\"CUR_ITEM_NO\" INTEGER," + // 7: curItemNo
                "\"SYNC\" INTEGER," + // 8: sync
                "\"EXE_ID\" INTEGER);"); // 9: exeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_PLAN_SET\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CustomPlanSet entity) {
        // The statement object is reused, and null fields below are simply not bound. Clearing
        // first makes those parameters NULL instead of a value left over from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer customId = entity.getCustomId();
        if (customId != null) {
            // bindLong widens the Integer to a long. An INTEGER column holds any int value
            // exactly, so nothing is lost.
            stmt.bindLong(2, customId);
        }
 
        Integer interval = entity.getInterval();
        if (interval != null) {
            stmt.bindLong(3, interval);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        Long create = entity.getCreate();
        if (create != null) {
            stmt.bindLong(5, create);
        }
 
        Long modify = entity.getModify();
        if (modify != null) {
            stmt.bindLong(6, modify);
        }
 
        Float calorie = entity.getCalorie();
        if (calorie != null) {
            // The Float is widened to double for the REAL column. readEntity narrows it back with
            // getFloat, so a value such as 120.5f comes back unchanged.
            stmt.bindDouble(7, calorie);
        }
 
        Integer curItemNo = entity.getCurItemNo();
        if (curItemNo != null) {
            stmt.bindLong(8, curItemNo);
        }
 
        Short sync = entity.getSync();
        if (sync != null) {
            // The Short is widened for the INTEGER column. When it is read back with getShort, a
            // value outside the short range written by another path would not survive the round
            // trip.
            stmt.bindLong(9, sync);
        }
 
        Long exeId = entity.getExeId();
        if (exeId != null) {
            stmt.bindLong(10, exeId);
        }
    }

    @Override
    protected void attachEntity(CustomPlanSet entity) {
        // The superclass registers the entity first, and then the entity receives the session it
        // needs to look up related objects. Skipping the second call would leave the entity
        // without a session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, so the key can be taken from a joined row
        // whose first columns belong to another table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CustomPlanSet readEntity(Cursor cursor, int offset) {
        // Arguments are passed in constructor order, and each is null when its column is NULL.
        // This matters because getInt, getLong and getFloat return 0 for NULL, which would make an
        // unset calorie look like 0.0.
        CustomPlanSet entity = new CustomPlanSet( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // customId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // interval
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // create
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // modify
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // calorie
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // curItemNo
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8), // sync
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // exeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CustomPlanSet entity, int offset) {
        // Refills an existing instance in place, using the same offsets and NULL handling as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInterval(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setModify(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCalorie(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setCurItemNo(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSync(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8));
        entity.setExeId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CustomPlanSet entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity. If an insert with a null id
        // lands at row 5, the entity's id becomes 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CustomPlanSet entity) {
        // Returns null both for a null entity and for one whose id has not been set yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells greenDAO that the entity has setters, so the in-place readEntity
        // can refresh an object that is already loaded.
        return true;
    }
    
    /** Internal query to resolve the "customPlanSets" to-many relationship of PersonalizedPlan. */
    public List<CustomPlanSet> _queryPersonalizedPlan_CustomPlanSets(Long exeId) {
        synchronized (this) {
            if (personalizedPlan_CustomPlanSetsQuery == null) {
                QueryBuilder<CustomPlanSet> queryBuilder = queryBuilder();
                // eq(null) creates the placeholder for parameter 0. Each call then binds its exeId
                // there instead of rebuilding the query.
                queryBuilder.where(Properties.ExeId.eq(null));
                personalizedPlan_CustomPlanSetsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the cached query, so setParameter
        // here cannot interfere with another thread's lookup.
        Query<CustomPlanSet> query = personalizedPlan_CustomPlanSetsQuery.forCurrentThread();
        query.setParameter(0, exeId);
        return query.list();
    }

}
