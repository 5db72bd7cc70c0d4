/*
 * Holds one CONCERNED_PARTNER row for ConcernedPartnerDao. copyFrom and copyTo move only the
 * partner identifier between this row and an EsConcernedPartner. The id and loginUserId stay on
 * the database side and are never copied to or from it.
 */
package com.evnera.fitbill.db.entity;

import com.evnera.fitbill.entity.EsConcernedPartner;

/**
 * Entity mapped to table "CONCERNED_PARTNER".
 */
public class ConcernedPartner {

    private Long id;
    private String partnerId;
    private Long loginUserId;

    public ConcernedPartner() {
    }

    public ConcernedPartner(Long id) {
        this.id = id;
    }

    public ConcernedPartner(Long id, String partnerId, Long loginUserId) {
        this.id = id;
        this.partnerId = partnerId;
        this.loginUserId = loginUserId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public Long getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(Long loginUserId) {
        this.loginUserId = loginUserId;
    }

    /**
     * Only partnerId changes here. An existing id and loginUserId are kept, so a row that was
     * already loaded keeps its key and owner after new partner data is copied in.
     */
    public void copyFrom(EsConcernedPartner esPartner) {
        this.partnerId = esPartner.getId();
    }

    /**
     * Writes partnerId into the given object's id and returns that same object, so callers can
     * chain the call.
     */
    public EsConcernedPartner copyTo(EsConcernedPartner esPartner) {
        esPartner.setId(this.partnerId);
        return esPartner;
    }

}
