/*
 * Holds a logged-in user's saved credentials, device id and home page, plus foreign keys to a User
 * row and a ConcernedPartner row, as a greenDAO entity. After __setDaoSession attaches a session,
 * getUser and getConcernedPartner load the referenced rows on demand and cache each one against
 * the key it was loaded for. getConcernedPartnerList queries partners by userId once and keeps the
 * result until it is reset. delete, update and refresh forward to this entity's own DAO. copyFrom
 * and copyTo move fields to and from an EsLoginUser, and copyTo also reads both relations, so it
 * too needs an attached session.
 */
package com.evnera.fitbill.db.entity;

import com.evnera.fitbill.chat.model.IMModel;
import com.evnera.fitbill.entity.EsLoginUser;
import com.evnera.fitbill.entity.EsUser;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class LoginUser {
    private String password;

    private String im_password;

    /**
     * Stored as a Long here but exchanged with EsLoginUser as an int in copyFrom and copyTo.
     */
    private Long deviceId;

    private String homePage;

    /**
     * Foreign key for getUser, and also the query key for getConcernedPartnerList.
     */
    private Long userId;

    /**
     * Foreign key for getConcernedPartner; setConcernedPartner fills it from the partner's getId.
     */
    private Long concernedId;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LoginUserDao myDao;

    /**
     * Key that user was last loaded or set for. getUser reloads whenever this is null or differs
     * from userId, so changing userId through setUserId makes the next getUser call fetch again.
     */
    private Long user__resolvedKey;

    private Long concernedPartner__resolvedKey;

    private User user;

    private ConcernedPartner concernedPartner;

    /**
     * Null means not loaded yet; resetConcernedPartnerList sets it back to null to force a fresh
     * query.
     */
    private List<ConcernedPartner> concernedPartnerList;

    public LoginUser() {
    }

    public LoginUser(Long userId) {
        this.userId = userId;
    }

    /**
     * Leaves all relation caches empty, so the first relation getter called after attaching goes
     * to the DAO.
     */
    public LoginUser(String password, String im_password, Long deviceId, String homePage, Long userId, Long concernedId) {
        this.password = password;
        this.im_password = im_password;
        this.deviceId = deviceId;
        this.homePage = homePage;
        this.userId = userId;
        this.concernedId = concernedId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null also clears myDao, so delete, update and refresh then throw DaoException.
        myDao = daoSession != null ? daoSession.getLoginUserDao() : null;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIm_password() {
        return im_password;
    }

    public void setIm_password(String im_password) {
        this.im_password = im_password;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getConcernedId() {
        return concernedId;
    }

    public void setConcernedId(Long concernedId) {
        this.concernedId = concernedId;
    }

    /** To-one relationship, resolved on first access. */
    public User getUser() {
        Long __key = this.userId;
        // A null userId never counts as resolved, so with no user key each call queries again.
        // Example: userId 7 with cached key 7 returns the cached User; after setUserId(8) the keys
        // differ and User 8 is loaded.
        if (user__resolvedKey == null || !user__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User userNew = targetDao.load(__key);
            // The load runs outside the lock; only the User and its key are written together under
            // the object's monitor.
            synchronized (this) {
                user = userNew;
            	user__resolvedKey = __key;
            }
        }
        return user;
    }

    public void setUser(User user) {
        synchronized (this) {
            this.user = user;
            // Keeps the foreign key and the cache key equal to the given User's id, so the next
            // getUser returns this object without a query; null clears both.
            userId = user == null ? null : user.getUserId();
            user__resolvedKey = userId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ConcernedPartner getConcernedPartner() {
        Long __key = this.concernedId;
        if (concernedPartner__resolvedKey == null || !concernedPartner__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ConcernedPartnerDao targetDao = daoSession.getConcernedPartnerDao();
            ConcernedPartner concernedPartnerNew = targetDao.load(__key);
            synchronized (this) {
                concernedPartner = concernedPartnerNew;
            	concernedPartner__resolvedKey = __key;
            }
        }
        return concernedPartner;
    }

    public void setConcernedPartner(ConcernedPartner concernedPartner) {
        synchronized (this) {
            this.concernedPartner = concernedPartner;
            concernedId = concernedPartner == null ? null : concernedPartner.getId();
            concernedPartner__resolvedKey = concernedId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ConcernedPartner> getConcernedPartnerList() {
        if (concernedPartnerList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ConcernedPartnerDao targetDao = daoSession.getConcernedPartnerDao();
            // The partner list is selected by userId, not by concernedId.
            List<ConcernedPartner> concernedPartnerListNew = targetDao._queryLoginUser_ConcernedPartnerList(userId);
            synchronized (this) {
                // Rechecked under the lock: if another thread stored a list first, that list is
                // kept and this query's result is dropped.
                if(concernedPartnerList == null) {
                    concernedPartnerList = concernedPartnerListNew;
                }
            }
        }
        return concernedPartnerList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetConcernedPartnerList() {
        concernedPartnerList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built through a constructor must be
        // attached before delete, update or refresh.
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

    public void copyFrom(EsLoginUser esLoginUser){
       // userId and concernedId are not touched, so the relations keep their current keys after
       // copying.
       this.homePage = esLoginUser.getCurHomePage();
       this.deviceId = (long)esLoginUser.getDeviceId();
       this.im_password = esLoginUser.getImModel().getPassword();
       this.password = esLoginUser.getPassword();
    }

    public EsLoginUser copyTo(EsLoginUser esLoginUser){
        // With a non-null concernedId, the second call reuses the partner cached by the first; a
        // detached entity throws here.
        if(getConcernedPartner()!=null){
            esLoginUser.setCurConcerned(getConcernedPartner().getPartnerId());
        }
        esLoginUser.setPassword(this.password);
        // Converts the resolved User into a fresh EsUser through its own copyTo.
        esLoginUser.setUser(this.getUser().copyTo(new EsUser()));

        // A null deviceId leaves the target's device id as it was; otherwise the value is narrowed
        // to an int, so 42L becomes 42.
        if(this.deviceId!=null) {
            esLoginUser.setDeviceId(this.deviceId.intValue());
        }

        // Builds a new IMModel around the stored IM password rather than updating the target's
        // existing one.
        esLoginUser.setImModel(new IMModel(this.im_password));
        return esLoginUser;
    }

}
