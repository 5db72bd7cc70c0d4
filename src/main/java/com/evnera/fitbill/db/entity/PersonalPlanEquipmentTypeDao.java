/*
 * Maps PERSONAL_PLAN_EQUIPMENT_TYPE rows to PersonalPlanEquipmentType objects for greenDAO. The
 * static methods create and drop the table, bindValues copies an entity into a statement, the read
 * methods copy a cursor row back, and updateKeyAfterInsert stores the new rowid. The Properties
 * ordinals fix the column order, and every bind position and cursor offset here must follow it.
 * The exeId lookup builds its query once and runs a per-thread copy on each call.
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
 * DAO for table "PERSONAL_PLAN_EQUIPMENT_TYPE".
*/
public class PersonalPlanEquipmentTypeDao extends AbstractDao<PersonalPlanEquipmentType, Long> {

    public static final String TABLENAME = "PERSONAL_PLAN_EQUIPMENT_TYPE";

    /**
     * Properties of entity PersonalPlanEquipmentType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 marks the key column _id; each ordinal is the cursor offset used in readEntity
         * and one less than the bind position, so Id binds at 1, ExeId at 2 and EquipmentTypeId at
         * 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExeId = new Property(1, Long.class, "exeId", false, "EXE_ID");
        public final static Property EquipmentTypeId = new Property(2, Long.class, "equipmentTypeId", false, "EQUIPMENT_TYPE_ID");
    };

    /**
     * Built by the first exeId lookup and then reused by all later ones; created under the lock on
     * this DAO.
     */
    private Query<PersonalPlanEquipmentType> personalizedPlan_PersonalPlanEquipmentTypesQuery;

    public PersonalPlanEquipmentTypeDao(DaoConfig config) {
        super(config);
    }
    
    public PersonalPlanEquipmentTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PERSONAL_PLAN_EQUIPMENT_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EXE_ID\" INTEGER," + // 1: exeId
                "\"EQUIPMENT_TYPE_ID\" INTEGER);"); // 2: equipmentTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSONAL_PLAN_EQUIPMENT_TYPE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PersonalPlanEquipmentType entity) {
        // Old bindings are cleared because a prepared statement can be run again for another
        // entity; a null field then leaves its slot unbound, which SQLite stores as NULL, and a
        // null id lets SQLite pick the rowid.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long exeId = entity.getExeId();
        if (exeId != null) {
            stmt.bindLong(2, exeId);
        }
 
        Long equipmentTypeId = entity.getEquipmentTypeId();
        if (equipmentTypeId != null) {
            stmt.bindLong(3, equipmentTypeId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PersonalPlanEquipmentType readEntity(Cursor cursor, int offset) {
        // offset is the column where this entity starts in the row; with offset 3, id comes from
        // column 3, exeId from 4 and equipmentTypeId from 5, and a NULL column gives a null field.
        PersonalPlanEquipmentType entity = new PersonalPlanEquipmentType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // exeId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // equipmentTypeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PersonalPlanEquipmentType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEquipmentTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PersonalPlanEquipmentType entity, long rowId) {
        // Puts the rowid SQLite assigned into the entity, so later updates and deletes by key find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PersonalPlanEquipmentType entity) {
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
    
    /** Internal query to resolve the "personalPlanEquipmentTypes" to-many relationship of PersonalizedPlan. */
    public List<PersonalPlanEquipmentType> _queryPersonalizedPlan_PersonalPlanEquipmentTypes(Long exeId) {
        // The lock lets only one thread build and store the shared query; later calls see it
        // non-null and skip the build.
        synchronized (this) {
            if (personalizedPlan_PersonalPlanEquipmentTypesQuery == null) {
                QueryBuilder<PersonalPlanEquipmentType> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real exeId is set on each call.
                queryBuilder.where(Properties.ExeId.eq(null));
                personalizedPlan_PersonalPlanEquipmentTypesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so the parameter set next
        // does not touch a run on another thread.
        Query<PersonalPlanEquipmentType> query = personalizedPlan_PersonalPlanEquipmentTypesQuery.forCurrentThread();
        query.setParameter(0, exeId);
        return query.list();
    }

}
