/*
 * Maps the User entity to the USER table of an SQLite database through greenDAO's AbstractDao,
 * keyed by the Long userId. Properties gives each field its ordinal and column name, createTable
 * and dropTable manage the schema, bindValues writes an entity into an insert or update statement,
 * and the two readEntity methods build or refill an entity from a cursor row. For every field,
 * four numbers must agree: the Property ordinal, the column's position in createTable, the bind
 * index minus one, and the cursor column minus offset. A new column therefore has to be added in
 * the same slot in all four places.
 */
package com.evnera.fitbill.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Table name for callers; createTable and dropTable spell out "USER" themselves, so changing
     * this constant alone does not change the table they use.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's index within the entity's columns, and true marks
         * USER_ID as the primary key; the last argument is the column name used by queries built
         * from these properties.
         */
        public final static Property UserId = new Property(0, Long.class, "userId", true, "USER_ID");
        public final static Property ImUserId = new Property(1, String.class, "imUserId", false, "IM_USER_ID");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Face = new Property(4, String.class, "face", false, "FACE");
        public final static Property Sex = new Property(5, String.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(6, Long.class, "birthday", false, "BIRTHDAY");
        public final static Property Height = new Property(7, Integer.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(8, Float.class, "weight", false, "WEIGHT");
        public final static Property Remark = new Property(9, String.class, "remark", false, "REMARK");
        public final static Property Code = new Property(10, String.class, "code", false, "CODE");
        /**
         * Declared Boolean but kept in an INTEGER column as 1 or 0; see bindValues and readEntity.
         */
        public final static Property CanModifyCode = new Property(11, Boolean.class, "canModifyCode", false, "CAN_MODIFY_CODE");
        public final static Property OperateTime = new Property(12, Long.class, "operateTime", false, "OPERATE_TIME");
        public final static Property AddressId = new Property(13, Long.class, "addressId", false, "ADDRESS_ID");
    };

    /**
     * Handed to each entity in attachEntity; it stays null when the one-argument constructor is
     * used.
     */
    private DaoSession daoSession;


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when USER already exists, instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"USER_ID\" INTEGER PRIMARY KEY ," + // 0: userId
                "\"IM_USER_ID\" TEXT," + // 1: imUserId
                "\"PHONE\" TEXT," + // 2: phone
                "\"NAME\" TEXT," + // 3: name
                "\"FACE\" TEXT," + // 4: face
                "\"SEX\" TEXT," + // 5: sex
                "\"BIRTHDAY\" INTEGER," + // 6: birthday
                "\"HEIGHT\" INTEGER," + // 7: height
                "\"WEIGHT\" REAL," + // 8: weight
                "\"REMARK\" TEXT," + // 9: remark
                "\"CODE\" TEXT," + // 10: code
                "\"CAN_MODIFY_CODE\" INTEGER," + // 11: canModifyCode
                "\"OPERATE_TIME\" INTEGER," + // 12: operateTime
                "\"ADDRESS_ID\" INTEGER);"); // 13: addressId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // The statement may be reused for several entities, so old values are cleared first; a
        // field skipped below because it is null then goes in as SQL NULL rather than as the
        // previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one more than the Property ordinal: userId, ordinal 0, binds
        // at 1, and addressId, ordinal 13, binds at 14.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(2, imUserId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String face = entity.getFace();
        if (face != null) {
            stmt.bindString(5, face);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
 
        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(7, birthday);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(8, height);
        }
 
        Float weight = entity.getWeight();
        if (weight != null) {
            // SQLiteStatement binds real numbers only as double, so the float is widened for the
            // REAL column.
            stmt.bindDouble(9, weight);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(11, code);
        }
 
        Boolean canModifyCode = entity.getCanModifyCode();
        if (canModifyCode != null) {
            // true is stored as 1 and false as 0; readEntity maps any non-zero value back to true.
            stmt.bindLong(12, canModifyCode ? 1L: 0L);
        }
 
        Long operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindLong(13, operateTime);
        }
 
        Long addressId = entity.getAddressId();
        if (addressId != null) {
            stmt.bindLong(14, addressId);
        }
    }

    @Override
    protected void attachEntity(User entity) {
        super.attachEntity(entity);
        // Passes this DAO's session to the entity; with the one-argument constructor that session
        // is null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, counted from offset; a NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // offset is the column where this entity's columns begin in the row, and each field is
        // read at offset plus its Property ordinal; every NULL column becomes a null field, not 0
        // or false.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // face
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sex
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // birthday
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // height
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // weight
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remark
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // code
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // canModifyCode
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // operateTime
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // addressId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing entity in place with the same column order and null handling as the
        // constructor form above; every field is overwritten, userId included.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFace(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBirthday(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setHeight(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setWeight(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Any non-zero value reads as true, so the 1 written by bindValues round-trips; NULL stays
        // null.
        entity.setCanModifyCode(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setOperateTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setAddressId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // USER_ID is declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid; the row id of
        // the insert is therefore the key, and writing it back gives an entity inserted with a
        // null userId its generated id.
        entity.setUserId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports that User entities can be updated through this DAO.
        return true;
    }

}
