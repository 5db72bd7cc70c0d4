/*
 * Maps PLAN_EQUIPMENT_TYPE rows to PlanEquipmentType objects for greenDAO, with columns _id,
 * PLAN_ID and EQUIPMENT_TYPE_ID in Properties order. bindValues fills statement parameters 1 to 3,
 * readKey and readEntity read columns offset to offset plus 2, and updateKeyAfterInsert records
 * the new rowid. There is no attachEntity override, so the entity is not handed a session here.
 * The planId lookup caches one query and runs a per-thread copy with the id set.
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
 * DAO for table "PLAN_EQUIPMENT_TYPE".
*/
public class PlanEquipmentTypeDao extends AbstractDao<PlanEquipmentType, Long> {

    public static final String TABLENAME = "PLAN_EQUIPMENT_TYPE";

    /**
     * Properties of entity PlanEquipmentType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset in readEntity and one less than its bind position in
         * bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlanId = new Property(1, Long.class, "planId", false, "PLAN_ID");
        public final static Property EquipmentTypeId = new Property(2, Long.class, "equipmentTypeId", false, "EQUIPMENT_TYPE_ID");
    };

    /**
     * Cached planId query, built on the first lookup under the lock on this DAO.
     */
    private Query<PlanEquipmentType> sportPlan_PlanEquipmentTypesQuery;

    public PlanEquipmentTypeDao(DaoConfig config) {
        super(config);
    }
    
    public PlanEquipmentTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_EQUIPMENT_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLAN_ID\" INTEGER," + // 1: planId
                "\"EQUIPMENT_TYPE_ID\" INTEGER);"); // 2: equipmentTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_EQUIPMENT_TYPE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PlanEquipmentType entity) {
        // A prepared statement can be reused, so its earlier values are cleared; then any null
        // field stays unbound and SQLite stores NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null it stays unbound and SQLite assigns the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindLong(2, planId);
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
    public PlanEquipmentType readEntity(Cursor cursor, int offset) {
        // For offset 0, id, planId and equipmentTypeId come from columns 0, 1 and 2; a NULL column
        // becomes null, not 0.
        PlanEquipmentType entity = new PlanEquipmentType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // planId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // equipmentTypeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlanEquipmentType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlanId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEquipmentTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PlanEquipmentType entity, long rowId) {
        // Copies SQLite's rowid into the entity so its key is known after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlanEquipmentType entity) {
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
    
    /** Internal query to resolve the "planEquipmentTypes" to-many relationship of SportPlan. */
    public List<PlanEquipmentType> _querySportPlan_PlanEquipmentTypes(Long planId) {
        // The lock lets only the first caller build and store the query; the rest reuse it.
        synchronized (this) {
            if (sportPlan_PlanEquipmentTypesQuery == null) {
                QueryBuilder<PlanEquipmentType> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0, which receives planId below.
                queryBuilder.where(Properties.PlanId.eq(null));
                sportPlan_PlanEquipmentTypesQuery = queryBuilder.build();
            }
        }
        // Each thread works on its own query instance, so setting planId here does not affect
        // other threads.
        Query<PlanEquipmentType> query = sportPlan_PlanEquipmentTypesQuery.forCurrentThread();
        query.setParameter(0, planId);
        return query.list();
    }

}
