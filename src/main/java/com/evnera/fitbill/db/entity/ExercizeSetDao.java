/*
 * Maps ExercizeSet objects to the EXERCIZE_SET SQLite table for greenDAO's AbstractDao, keyed by
 * the autoincrement _id. Each Properties ordinal is the column's position in createTable and in
 * the cursor, and its bind index minus one, so those places must stay in step. Unlike the other
 * DAOs shown, it passes no session into its entities. It also lists all sets that share one exeId,
 * using a query built once and reused.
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
 * DAO for table "EXERCIZE_SET".
*/
public class ExercizeSetDao extends AbstractDao<ExercizeSet, Long> {

    public static final String TABLENAME = "EXERCIZE_SET";

    /**
     * Properties of entity ExercizeSet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, Long.class, "date", false, "DATE");
        public final static Property TotalTime = new Property(2, Integer.class, "totalTime", false, "TOTAL_TIME");
        public final static Property Calorie = new Property(3, Float.class, "calorie", false, "CALORIE");
        public final static Property Count = new Property(4, Integer.class, "count", false, "COUNT");
        public final static Property AvgCount = new Property(5, Float.class, "avgCount", false, "AVG_COUNT");
        public final static Property ExeId = new Property(6, Long.class, "exeId", false, "EXE_ID");
    };

    /**
     * Built on the first lookup and reused for every exeId after that.
     */
    private Query<ExercizeSet> personalizedPlan_ExercizesQuery;

    public ExercizeSetDao(DaoConfig config) {
        super(config);
    }
    
    public ExercizeSetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CALORIE and AVG_COUNT are REAL; the other columns are INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"EXERCIZE_SET\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER," + // 1: date
                "\"TOTAL_TIME\" INTEGER," + // 2: totalTime
                "\"CALORIE\" REAL," + // 3: calorie
                "\"COUNT\" INTEGER," + // 4: count
                "\"AVG_COUNT\" REAL," + // 5: avgCount
                "\"EXE_ID\" INTEGER);"); // 6: exeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXERCIZE_SET\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ExercizeSet entity) {
        // Removes the previous entity's values from the reused statement, so null fields on this
        // entity are stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date);
        }
 
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(3, totalTime);
        }
 
        Float calorie = entity.getCalorie();
        if (calorie != null) {
            // Calorie at ordinal 3 binds at index 4. The Float is widened to double.
            stmt.bindDouble(4, calorie);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(5, count);
        }
 
        Float avgCount = entity.getAvgCount();
        if (avgCount != null) {
            stmt.bindDouble(6, avgCount);
        }
 
        Long exeId = entity.getExeId();
        if (exeId != null) {
            stmt.bindLong(7, exeId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExercizeSet readEntity(Cursor cursor, int offset) {
        // isNull is tested first because the getters return 0 for a NULL column. With offset 0,
        // avgCount is read from column 5.
        ExercizeSet entity = new ExercizeSet( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // totalTime
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // calorie
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // count
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // avgCount
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // exeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExercizeSet entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTotalTime(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCalorie(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAvgCount(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setExeId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ExercizeSet entity, long rowId) {
        // Writes SQLite's new row id into the entity so later updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ExercizeSet entity) {
        // A null entity gives a null key.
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
    
    /** Internal query to resolve the "exercizes" to-many relationship of PersonalizedPlan. */
    public List<ExercizeSet> _queryPersonalizedPlan_Exercizes(Long exeId) {
        // Locks this DAO so that two threads arriving first at the same time build the query only
        // once.
        synchronized (this) {
            if (personalizedPlan_ExercizesQuery == null) {
                QueryBuilder<ExercizeSet> queryBuilder = queryBuilder();
                // The null is a placeholder; parameter 0 is replaced with the real exeId on each
                // call.
                queryBuilder.where(Properties.ExeId.eq(null));
                personalizedPlan_ExercizesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for this thread, so setting the parameter does
        // not disturb another thread running the same query.
        Query<ExercizeSet> query = personalizedPlan_ExercizesQuery.forCurrentThread();
        query.setParameter(0, exeId);
        // Returns every row whose EXE_ID equals exeId, or an empty list when none match.
        return query.list();
    }

}
