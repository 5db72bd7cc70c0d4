/*
 * Maps ConcernedPartner objects to the CONCERNED_PARTNER table through greenDAO. createTable and
 * dropTable manage the schema. bindValues flattens an entity into a prepared statement, and
 * readKey and both readEntity methods rebuild it from cursor columns in the same order as
 * Properties. After an insert, the SQLite row id becomes the entity's key.
 * _queryLoginUser_ConcernedPartnerList returns the rows whose LOGIN_USER_ID equals a given value,
 * building that query once and reusing it.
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
 * DAO for table "CONCERNED_PARTNER".
*/
public class ConcernedPartnerDao extends AbstractDao<ConcernedPartner, Long> {

    public static final String TABLENAME = "CONCERNED_PARTNER";

    /**
     * Properties of entity ConcernedPartner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match four other places: the column order in createTable, the bind
         * positions 1 to 3 in bindValues, and the cursor offsets in both readEntity methods.
         * Changing one means changing all of them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PartnerId = new Property(1, String.class, "partnerId", false, "PARTNER_ID");
        public final static Property LoginUserId = new Property(2, Long.class, "loginUserId", false, "LOGIN_USER_ID");
    };

    /**
     * Built on the first relation lookup and then shared by every later call. It is only created
     * inside the synchronized block, so two threads cannot both build it.
     */
    private Query<ConcernedPartner> loginUser_ConcernedPartnerListQuery;

    public ConcernedPartnerDao(DaoConfig config) {
        super(config);
    }
    
    public ConcernedPartnerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, SQLite silently skips creation when the table already exists.
        // With false, a second call raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means that when _id is bound as null, SQLite assigns an id larger than any
        // it has used before, so ids of deleted rows are never handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"CONCERNED_PARTNER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARTNER_ID\" TEXT," + // 1: partnerId
                "\"LOGIN_USER_ID\" INTEGER);"); // 2: loginUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONCERNED_PARTNER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ConcernedPartner entity) {
        // The statement is reused for each entity and null fields are skipped below. Clearing
        // first leaves every skipped parameter NULL instead of holding a value from the previous
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String partnerId = entity.getPartnerId();
        if (partnerId != null) {
            stmt.bindString(2, partnerId);
        }
 
        Long loginUserId = entity.getLoginUserId();
        if (loginUserId != null) {
            stmt.bindLong(3, loginUserId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this entity's columns start partway into a joined
        // row. For example, with offset 4 the id comes from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ConcernedPartner readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong on a NULL column returns 0.
        // Without the check, a missing loginUserId would become 0 instead of null.
        ConcernedPartner entity = new ConcernedPartner( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // partnerId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // loginUserId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConcernedPartner entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPartnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoginUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ConcernedPartner entity, long rowId) {
        // Copies the new row id into the entity. An entity inserted with a null id that SQLite
        // stores as row 12 leaves here with id 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ConcernedPartner entity) {
        // A null entity gives a null key instead of an exception. An entity that was never
        // inserted also gives null, because its id is unset.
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
    
    /** Internal query to resolve the "concernedPartnerList" to-many relationship of LoginUser. */
    public List<ConcernedPartner> _queryLoginUser_ConcernedPartnerList(Long loginUserId) {
        synchronized (this) {
            if (loginUser_ConcernedPartnerListQuery == null) {
                QueryBuilder<ConcernedPartner> queryBuilder = queryBuilder();
                // eq(null) only reserves a bind slot at parameter 0. The real login user id is set
                // on each call below.
                queryBuilder.where(Properties.LoginUserId.eq(null));
                loginUser_ConcernedPartnerListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy of the shared query for this thread, so setting the
        // parameter does not clash with other threads using the same cached query.
        Query<ConcernedPartner> query = loginUser_ConcernedPartnerListQuery.forCurrentThread();
        query.setParameter(0, loginUserId);
        return query.list();
    }

}
