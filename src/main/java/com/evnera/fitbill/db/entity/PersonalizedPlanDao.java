/*
 * Maps PERSONALIZED_PLAN rows to PersonalizedPlan objects for greenDAO across eight columns.
 * createTable and dropTable manage the table, bindValues turns an entity into statement parameters
 * 1 to 8, the two readEntity methods rebuild or refill an entity from cursor columns offset to
 * offset plus 7, and updateKeyAfterInsert saves the new rowid. Properties holds the column order
 * that every bind position and cursor offset must follow. attachEntity gives loaded entities the
 * DAO session, and the orgPlanId lookup caches one query and runs a per-thread copy with the id
 * filled in.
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
 * DAO for table "PERSONALIZED_PLAN".
*/
public class PersonalizedPlanDao extends AbstractDao<PersonalizedPlan, Long> {

    public static final String TABLENAME = "PERSONALIZED_PLAN";

    /**
     * Properties of entity PersonalizedPlan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal order is the column order; bind positions are ordinal plus one, so TestValue
         * binds at 4 and OrgPlanId at 8, and cursor reads use offset plus the ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Aerobics = new Property(2, Integer.class, "aerobics", false, "AEROBICS");
        public final static Property TestValue = new Property(3, Integer.class, "testValue", false, "TEST_VALUE");
        public final static Property BaseCustomId = new Property(4, Integer.class, "baseCustomId", false, "BASE_CUSTOM_ID");
        /**
         * A Short property kept in an INTEGER column; it is widened on write and read back with
         * getShort.
         */
        public final static Property AllowCustom = new Property(5, Short.class, "allowCustom", false, "ALLOW_CUSTOM");
        public final static Property PlanStateId = new Property(6, Long.class, "planStateId", false, "PLAN_STATE_ID");
        public final static Property OrgPlanId = new Property(7, Long.class, "orgPlanId", false, "ORG_PLAN_ID");
    };

    /**
     * Set only through the two-argument constructor; otherwise it stays null and attachEntity
     * passes null on.
     */
    private DaoSession daoSession;

    /**
     * Built lazily by the orgPlanId lookup under the lock on this DAO, then kept for all later
     * calls.
     */
    private Query<PersonalizedPlan> sportPlan_PersonalizedPlanListQuery;

    public PersonalizedPlanDao(DaoConfig config) {
        super(config);
    }
    
    public PersonalizedPlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the link tables, _id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT: a
        // supplied id is stored as given, and SQLite picks a rowid only when id is null.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSONALIZED_PLAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AEROBICS\" INTEGER," + // 2: aerobics
                "\"TEST_VALUE\" INTEGER," + // 3: testValue
                "\"BASE_CUSTOM_ID\" INTEGER," + // 4: baseCustomId
                "\"ALLOW_CUSTOM\" INTEGER," + // 5: allowCustom
                "\"PLAN_STATE_ID\" INTEGER," + // 6: planStateId
                "\"ORG_PLAN_ID\" INTEGER);"); // 7: orgPlanId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSONALIZED_PLAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PersonalizedPlan entity) {
        // Bindings are cleared because a prepared statement can run again for another entity;
        // without this a null field would keep the previous entity's value instead of going to the
        // database as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        // Strings use bindString; the numeric fields below all go through bindLong, which widens
        // Integer and Short without change.
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer aerobics = entity.getAerobics();
        if (aerobics != null) {
            stmt.bindLong(3, aerobics);
        }
 
        Integer testValue = entity.getTestValue();
        if (testValue != null) {
            stmt.bindLong(4, testValue);
        }
 
        Integer baseCustomId = entity.getBaseCustomId();
        if (baseCustomId != null) {
            stmt.bindLong(5, baseCustomId);
        }
 
        Short allowCustom = entity.getAllowCustom();
        if (allowCustom != null) {
            // allowCustom widens from Short to long here, so a value of 1 is stored as the integer
            // 1.
            stmt.bindLong(6, allowCustom);
        }
 
        Long planStateId = entity.getPlanStateId();
        if (planStateId != null) {
            stmt.bindLong(7, planStateId);
        }
 
        Long orgPlanId = entity.getOrgPlanId();
        if (orgPlanId != null) {
            stmt.bindLong(8, orgPlanId);
        }
    }

    @Override
    protected void attachEntity(PersonalizedPlan entity) {
        super.attachEntity(entity);
        // Runs after the base attach so the entity holds this DAO's session once loaded or
        // inserted.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PersonalizedPlan readEntity(Cursor cursor, int offset) {
        // Constructor argument order must match the column ordinals; with offset 2, name is read
        // from column 3 and orgPlanId from column 9.
        PersonalizedPlan entity = new PersonalizedPlan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // aerobics
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // testValue
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // baseCustomId
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5), // allowCustom
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // planStateId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // orgPlanId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PersonalizedPlan entity, int offset) {
        // Refills an existing instance in place, using the same offsets and null handling as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAerobics(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTestValue(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBaseCustomId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAllowCustom(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5));
        entity.setPlanStateId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setOrgPlanId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PersonalizedPlan entity, long rowId) {
        // SQLite's rowid is written back so the entity carries its key after insert, including
        // when id was null.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PersonalizedPlan entity) {
        // A null entity yields a null key instead of an exception.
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
    
    /** Internal query to resolve the "personalizedPlanList" to-many relationship of SportPlan. */
    public List<PersonalizedPlan> _querySportPlan_PersonalizedPlanList(Long orgPlanId) {
        // The lock lets only one thread build and store the shared query; after that the null
        // check skips the build.
        synchronized (this) {
            if (sportPlan_PersonalizedPlanListQuery == null) {
                QueryBuilder<PersonalizedPlan> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 in the WHERE clause; the orgPlanId passed in is
                // set there on each call.
                queryBuilder.where(Properties.OrgPlanId.eq(null));
                sportPlan_PersonalizedPlanListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance owned by this thread, so setParameter here
        // cannot race with a call on another thread.
        Query<PersonalizedPlan> query = sportPlan_PersonalizedPlanListQuery.forCurrentThread();
        query.setParameter(0, orgPlanId);
        return query.list();
    }

}
