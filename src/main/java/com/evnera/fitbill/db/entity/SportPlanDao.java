/*
 * Maps SportPlan objects to the sixteen-column SPORT_PLAN table through greenDAO's AbstractDao.
 * The Properties ordinals fix one column order, and it must match in every place: the CREATE TABLE
 * column list, the bind indices in bindValues (ordinal plus one), and the cursor offsets in both
 * readEntity methods, which pass values to the SportPlan constructor in that same order. Every
 * non-key column is nullable, and null fields go to the database and come back as SQL NULL. When
 * the DAO is built with a DaoSession, it hands that session to each entity it attaches.
 */
package com.evnera.fitbill.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SPORT_PLAN".
*/
public class SportPlanDao extends AbstractDao<SportPlan, Long> {

    public static final String TABLENAME = "SPORT_PLAN";

    /**
     * Properties of entity SportPlan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 15 are the column positions used for binding and cursor reads. Adding a
         * column means extending this list, the DDL and all three conversion methods together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        public final static Property ImgUrl = new Property(3, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Level = new Property(4, Integer.class, "level", false, "LEVEL");
        /**
         * Float properties are stored as REAL and read back with getFloat, so their values pass
         * through double in the database.
         */
        public final static Property Calorie = new Property(5, Float.class, "calorie", false, "CALORIE");
        public final static Property Period = new Property(6, Integer.class, "period", false, "PERIOD");
        public final static Property Fee = new Property(7, Float.class, "fee", false, "FEE");
        public final static Property NumberUser = new Property(8, Integer.class, "numberUser", false, "NUMBER_USER");
        public final static Property NumberComment = new Property(9, Integer.class, "numberComment", false, "NUMBER_COMMENT");
        /**
         * Selected is a Short kept in an INTEGER column; bindLong widens it on write and getShort
         * narrows it on read.
         */
        public final static Property Selected = new Property(10, Short.class, "selected", false, "SELECTED");
        public final static Property Instruction = new Property(11, String.class, "instruction", false, "INSTRUCTION");
        public final static Property LastModified = new Property(12, Long.class, "lastModified", false, "LAST_MODIFIED");
        public final static Property CoachId = new Property(13, Long.class, "coachId", false, "COACH_ID");
        public final static Property CurPlanId = new Property(14, Long.class, "curPlanId", false, "CUR_PLAN_ID");
        public final static Property TestPlanId = new Property(15, Long.class, "testPlanId", false, "TEST_PLAN_ID");
    };

    /**
     * Session passed to attached entities; it stays null when the DAO is built with the
     * single-argument constructor.
     */
    private DaoSession daoSession;


    public SportPlanDao(DaoConfig config) {
        super(config);
    }
    
    public SportPlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint; as INTEGER PRIMARY KEY it doubles as the SQLite row id,
        // and updateKeyAfterInsert relies on that.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_PLAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESC\" TEXT," + // 2: desc
                "\"IMG_URL\" TEXT," + // 3: imgUrl
                "\"LEVEL\" INTEGER," + // 4: level
                "\"CALORIE\" REAL," + // 5: calorie
                "\"PERIOD\" INTEGER," + // 6: period
                "\"FEE\" REAL," + // 7: fee
                "\"NUMBER_USER\" INTEGER," + // 8: numberUser
                "\"NUMBER_COMMENT\" INTEGER," + // 9: numberComment
                "\"SELECTED\" INTEGER," + // 10: selected
                "\"INSTRUCTION\" TEXT," + // 11: instruction
                "\"LAST_MODIFIED\" INTEGER," + // 12: lastModified
                "\"COACH_ID\" INTEGER," + // 13: coachId
                "\"CUR_PLAN_ID\" INTEGER," + // 14: curPlanId
                "\"TEST_PLAN_ID\" INTEGER);"); // 15: testPlanId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_PLAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SportPlan entity) {
        // Clearing first resets all sixteen parameters to NULL, so each field skipped below for
        // being null is written as NULL rather than as a value left from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving a null id unbound lets SQLite assign the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            // The bind index is the Properties ordinal plus one because statement parameters are
            // 1-based: Name, ordinal 1, binds at 2.
            stmt.bindString(2, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            // Integer fields bind through bindLong, which widens them without loss.
            stmt.bindLong(5, level);
        }
 
        Float calorie = entity.getCalorie();
        if (calorie != null) {
            // The float is widened to double. For example, 12.5f binds as exactly 12.5, while 0.1f
            // binds as the double nearest that float, not as 0.1.
            stmt.bindDouble(6, calorie);
        }
 
        Integer period = entity.getPeriod();
        if (period != null) {
            stmt.bindLong(7, period);
        }
 
        Float fee = entity.getFee();
        if (fee != null) {
            stmt.bindDouble(8, fee);
        }
 
        Integer numberUser = entity.getNumberUser();
        if (numberUser != null) {
            stmt.bindLong(9, numberUser);
        }
 
        Integer numberComment = entity.getNumberComment();
        if (numberComment != null) {
            stmt.bindLong(10, numberComment);
        }
 
        Short selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(11, selected);
        }
 
        String instruction = entity.getInstruction();
        if (instruction != null) {
            stmt.bindString(12, instruction);
        }
 
        Long lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(13, lastModified);
        }
 
        Long coachId = entity.getCoachId();
        if (coachId != null) {
            stmt.bindLong(14, coachId);
        }
 
        Long curPlanId = entity.getCurPlanId();
        if (curPlanId != null) {
            stmt.bindLong(15, curPlanId);
        }
 
        Long testPlanId = entity.getTestPlanId();
        if (testPlanId != null) {
            // Index 16 is the last parameter, so the statement and the table must both have
            // sixteen columns.
            stmt.bindLong(16, testPlanId);
        }
    }

    /**
     * After the base class attaches the entity, the entity also receives this DAO's session, which
     * is null if the one-argument constructor built the DAO.
     */
    @Override
    protected void attachEntity(SportPlan entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Decodes only the key column at offset; a NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SportPlan readEntity(Cursor cursor, int offset) {
        // Columns are read from offset up to offset + 15 in constructor argument order; with
        // offset 3, for instance, id comes from column 3 and testPlanId from column 18. Each NULL
        // column becomes a null argument.
        SportPlan entity = new SportPlan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgUrl
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // level
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // calorie
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // period
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // fee
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // numberUser
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // numberComment
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10), // selected
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // instruction
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // lastModified
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // coachId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // curPlanId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15) // testPlanId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportPlan entity, int offset) {
        // Overwrites every field of an existing entity from the same sixteen columns, setting a
        // field to null where the row has NULL, so no old value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLevel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCalorie(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setPeriod(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFee(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setNumberUser(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setNumberComment(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSelected(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10));
        entity.setInstruction(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLastModified(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCoachId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setCurPlanId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setTestPlanId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SportPlan entity, long rowId) {
        // Stores the new row id on the entity and returns it as the key; since _id aliases the row
        // id, the entity now matches its stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SportPlan entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows from this entity.
        return true;
    }

}
