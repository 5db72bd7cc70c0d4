/*
 * Holds one USER row and converts it to and from the app's EsUser model. Plain fields carry the
 * column values. A session set through __setDaoSession supplies the UserDao for delete, update and
 * refresh, each of which throws DaoException while the entity is detached. The address relation is
 * resolved lazily from addressId through the session's AddressDao and cached until addressId
 * changes. copyFrom and copyTo map fields one to one, storing sex as an enum constant name and the
 * IM user as its username; neither touches the address.
 */
package com.evnera.fitbill.db.entity;

import com.evnera.fitbill.chat.domain.IMUser;
import com.evnera.fitbill.entity.EsSex;
import com.evnera.fitbill.entity.EsUser;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "USER".
 */
public class User {

    private Long userId;
    private String imUserId;
    private String phone;
    private String name;
    private String face;
    /**
     * Holds the EsSex constant name written by copyFrom; copyTo passes it to EsSex.valueOf, so any
     * other text fails there.
     */
    private String sex;
    private Long birthday;
    private Integer height;
    private Float weight;
    private String remark;
    private String code;
    private Boolean canModifyCode;
    private Long operateTime;
    private Long addressId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDao myDao;

    /**
     * Cached Address from the last resolve, valid only while address__resolvedKey equals
     * addressId.
     */
    private Address address;
    /**
     * The addressId value that address was loaded for; a mismatch makes getAddress reload.
     */
    private Long address__resolvedKey;


    public User() {
    }

    public User(Long userId) {
        this.userId = userId;
    }

    public User(Long userId, String imUserId, String phone, String name, String face, String sex, Long birthday, Integer height, Float weight, String remark, String code, Boolean canModifyCode, Long operateTime, Long addressId) {
        this.userId = userId;
        this.imUserId = imUserId;
        this.phone = phone;
        this.name = name;
        this.face = face;
        this.sex = sex;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.remark = remark;
        this.code = code;
        this.canModifyCode = canModifyCode;
        this.operateTime = operateTime;
        this.addressId = addressId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, so the active-entity methods throw from then on.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getCanModifyCode() {
        return canModifyCode;
    }

    public void setCanModifyCode(Boolean canModifyCode) {
        this.canModifyCode = canModifyCode;
    }

    public Long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Long operateTime) {
        this.operateTime = operateTime;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    /** To-one relationship, resolved on first access. */
    public Address getAddress() {
        Long __key = this.addressId;
        // Reloads when nothing has been resolved or addressId has changed since. For example,
        // after setAddress with id 7 and then setAddressId(9), 7 differs from 9 and address 9 is
        // loaded. When addressId is null the resolved key stays null, so each call loads again.
        if (address__resolvedKey == null || !address__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AddressDao targetDao = daoSession.getAddressDao();
            // The load runs outside the lock; only the pair of cached fields is written together
            // under it.
            Address addressNew = targetDao.load(__key);
            synchronized (this) {
                address = addressNew;
            	address__resolvedKey = __key;
            }
        }
        return address;
    }

    public void setAddress(Address address) {
        synchronized (this) {
            this.address = address;
            // Takes the key from the given address and marks it resolved, so the next getAddress
            // returns this object without a load; passing null clears both.
            addressId = address == null ? null : address.getId();
            address__resolvedKey = addressId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

    /**
     * 从EsUser复制资料，userId即服务器的用户id。地址由调用方另存。
     */
    public void copyFrom(EsUser esUser) {
        // Overwrites every column field except addressId and the cached address, which keep their
        // values.
        this.userId = (long) esUser.getUserId();
        // Only the IM username is kept; a missing IM user stores null.
        this.imUserId = esUser.getImUser() == null ? null : esUser.getImUser().getUsername();
        this.phone = esUser.getPhone();
        this.name = esUser.getName();
        this.face = esUser.getFace();
        // Sex is stored as the enum constant's name(), which copyTo turns back into the constant
        // with valueOf.
        this.sex = esUser.getSex() == null ? null : esUser.getSex().name();
        this.birthday = esUser.getBirthday();
        this.height = esUser.getHeight();
        this.weight = esUser.getWeight();
        this.remark = esUser.getRemark();
        this.code = esUser.getCode();
        this.canModifyCode = esUser.canModifyCode();
        this.operateTime = esUser.getOperateTime();
    }

    /**
     * 复制资料到EsUser并返回它，不含地址。
     */
    public EsUser copyTo(EsUser esUser) {
        // Requires userId to be set; the long is narrowed to int, so only ids within int range
        // come back unchanged.
        esUser.setUserId(this.userId.intValue());
        // A null imUserId leaves whatever IM user esUser already had.
        if (this.imUserId != null) {
            esUser.setIMUser(new IMUser(this.imUserId));
        }
        esUser.setPhone(this.phone);
        esUser.setName(this.name);
        esUser.setFace(this.face);
        // EsSex.valueOf throws IllegalArgumentException for a string that names no constant.
        esUser.setSex(this.sex == null ? null : EsSex.valueOf(this.sex));
        esUser.setBirthday(this.birthday);
        esUser.setHeight(this.height);
        esUser.setWeight(this.weight);
        esUser.setRemark(this.remark);
        esUser.setCode(this.code);
        esUser.setCanModifyCode(this.canModifyCode);
        esUser.setOperateTime(this.operateTime);
        // Returns the same instance it was given, now filled in.
        return esUser;
    }

}
