/*
 * Maps ExercizeDay objects to rows of the EXERCIZE_DAY table, keyed by DATE and holding nullable
 * TOTAL_TIME and CALORIE. greenDAO's AbstractDao drives the methods: bindValues fills insert and
 * update statements, readKey and readEntity rebuild keys and objects from cursor columns that
 * start at an offset, and attachEntity gives loaded entities the owning session.
 */
package com.evnera.fitbill.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EXERCIZE_DAY".
*/
public class ExercizeDayDao extends AbstractDao<ExercizeDay, Long> {

    public static final String TABLENAME = "EXERCIZE_DAY";

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * entities.
     */
    private DaoSession daoSession;


    /**
     * Properties of entity ExercizeDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the cursor positions offset+0 to offset+2 read below and bind
         * indexes 1 to 3.
         */
        public final static Property Date = new Property(0, Long.class, "date", true, "DATE");
        public final static Property TotalTime = new Property(1, Integer.class, "totalTime", false, "TOTAL_TIME");
        public final static Property Calorie = new Property(2, Float.class, "calorie", false, "CALORIE");
    };


    public ExercizeDayDao(DaoConfig config) {
        super(config);
    }
    
    public ExercizeDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY is SQLite's rowid alias, so a row inserted with a null DATE gets
        // a generated value.
        db.execSQL("CREATE TABLE " + constraint + "\"EXERCIZE_DAY\" (" + //
                "\"DATE\" INTEGER PRIMARY KEY ," + // 0: date
                "\"TOTAL_TIME\" INTEGER," + // 1: totalTime
                "\"CALORIE\" REAL);"); // 2: calorie
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXERCIZE_DAY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ExercizeDay entity) {
        // Statements are reused, so old bindings are cleared first; a null field is then bound as
        // SQL NULL.
        stmt.clearBindings();
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(1, date);
        }
 
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(2, totalTime);
        }
 
        Float calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindDouble(3, calorie);
        }
    }

    @Override
    protected void attachEntity(ExercizeDay entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor; with offset 3 the key comes
        // from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ExercizeDay readEntity(Cursor cursor, int offset) {
        // isNull is checked first so NULL stays null rather than 0; with offset 3, totalTime comes
        // from column 4 and calorie from column 5.
        ExercizeDay entity = new ExercizeDay( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // date
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // totalTime
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2) // calorie
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExercizeDay entity, int offset) {
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTotalTime(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCalorie(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ExercizeDay entity, long rowId) {
        // Because DATE aliases the rowid, inserting date 20 returns rowId 20, and a null date
        // receives the value SQLite chose.
        entity.setDate(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ExercizeDay entity) {
        if(entity != null) {
            return entity.getDate();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
