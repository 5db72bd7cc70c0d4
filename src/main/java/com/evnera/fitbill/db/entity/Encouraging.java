/*
 * Holds one ENCOURAGING row: an id, three name strings and a Short status. Every field is a boxed
 * type, so a NULL column can be kept as null.
 */
package com.evnera.fitbill.db.entity;

/**
 * Entity mapped to table "ENCOURAGING".
 */
public class Encouraging {

    private Long id;
    private String name_en;
    private String name_zh_chs;
    private String name_zh_cht;
    /**
     * Boxed so that a NULL STATUS column can be told apart from a status of 0.
     */
    private Short status;

    public Encouraging() {
    }

    public Encouraging(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column order that EncouragingDao.readEntity reads, so reordering
     * these parameters would silently swap fields when rows are loaded.
     */
    public Encouraging(Long id, String name_en, String name_zh_chs, String name_zh_cht, Short status) {
        this.id = id;
        this.name_en = name_en;
        this.name_zh_chs = name_zh_chs;
        this.name_zh_cht = name_zh_cht;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName_zh_chs() {
        return name_zh_chs;
    }

    public void setName_zh_chs(String name_zh_chs) {
        this.name_zh_chs = name_zh_chs;
    }

    public String getName_zh_cht() {
        return name_zh_cht;
    }

    public void setName_zh_cht(String name_zh_cht) {
        this.name_zh_cht = name_zh_cht;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

}
