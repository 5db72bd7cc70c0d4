/*
 * Maps LoginUser objects to the LOGIN_USER SQLite table for greenDAO's AbstractDao. The key is
 * USER_ID, the fifth column (ordinal 4) rather than the first, so readKey, updateKeyAfterInsert
 * and getKey all work on that column. Each Properties ordinal is also the column's cursor position
 * and its bind index minus one. Entities are given the session through attachEntity so they can
 * act on their own rows.
 */
package com.evnera.fitbill.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LOGIN_USER".
*/
public class LoginUserDao extends AbstractDao<LoginUser, Long> {

    public static final String TABLENAME = "LOGIN_USER";

    /**
     * Properties of entity LoginUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Password = new Property(0, String.class, "password", false, "PASSWORD");
        public final static Property Im_password = new Property(1, String.class, "im_password", false, "IM_PASSWORD");
        public final static Property DeviceId = new Property(2, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property HomePage = new Property(3, String.class, "homePage", false, "HOME_PAGE");
        /**
         * The only property flagged as the primary key. It sits at ordinal 4, not 0.
         */
        public final static Property UserId = new Property(4, Long.class, "userId", true, "USER_ID");
        public final static Property ConcernedId = new Property(5, Long.class, "concernedId", false, "CONCERNED_ID");
    };

    /**
     * Passed to each entity in attachEntity. It stays null with the one-argument constructor.
     */
    private DaoSession daoSession;


    public LoginUserDao(DaoConfig config) {
        super(config);
    }
    
    public LoginUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is INTEGER PRIMARY KEY without AUTOINCREMENT, which makes it SQLite's row id. A
        // row inserted with a null userId gets a new id; a row with a value keeps that value.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_USER\" (" + //
                "\"PASSWORD\" TEXT," + // 0: password
                "\"IM_PASSWORD\" TEXT," + // 1: im_password
                "\"DEVICE_ID\" INTEGER," + // 2: deviceId
                "\"HOME_PAGE\" TEXT," + // 3: homePage
                "\"USER_ID\" INTEGER PRIMARY KEY ," + // 4: userId
                "\"CONCERNED_ID\" INTEGER);"); // 5: concernedId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LoginUser entity) {
        // Clears the reused statement so that every null field here is stored as NULL.
        stmt.clearBindings();
 
        String password = entity.getPassword();
        if (password != null) {
            // String fields bind as TEXT; indexes run from 1 to 6 in column order.
            stmt.bindString(1, password);
        }
 
        String im_password = entity.getIm_password();
        if (im_password != null) {
            stmt.bindString(2, im_password);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(3, deviceId);
        }
 
        String homePage = entity.getHomePage();
        if (homePage != null) {
            stmt.bindString(4, homePage);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            // Left unbound when null, so SQLite chooses the row id on insert.
            stmt.bindLong(5, userId);
        }
 
        Long concernedId = entity.getConcernedId();
        if (concernedId != null) {
            stmt.bindLong(6, concernedId);
        }
    }

    @Override
    protected void attachEntity(LoginUser entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session after the base hook has run.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 4, not offset + 0, matching USER_ID's position in the table.
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }    

    /** @inheritdoc */
    @Override
    public LoginUser readEntity(Cursor cursor, int offset) {
        // Each column is null-checked before it is read, so missing values stay null. With offset
        // 2, userId is read from column 6.
        LoginUser entity = new LoginUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // password
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // im_password
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // homePage
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // concernedId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoginUser entity, int offset) {
        entity.setPassword(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIm_password(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setHomePage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setConcernedId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LoginUser entity, long rowId) {
        // Because USER_ID is the row id, the id SQLite returns is the user id, and it is written
        // back to the entity.
        entity.setUserId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LoginUser entity) {
        if(entity != null) {
            // The key is userId; a null entity gives null.
            return entity.getUserId();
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
