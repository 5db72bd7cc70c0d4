/*
 * Plain data holder for one address row: a nullable id plus province and city strings, set through
 * constructors or setters and read back through getters. copyFrom overwrites only province and
 * city from another address and leaves the id as it was, so a row keeps its key when its location
 * is replaced.
 */
package com.evnera.fitbill.db.entity;

/**
 * Entity mapped to table "ADDRESS".
 */
public class Address {

    /**
     * Boxed Long so an unsaved address can carry null, which AddressDao leaves unbound on insert.
     */
    private Long id;
    private String province;
    private String city;

    public Address() {
    }

    public Address(Long id) {
        this.id = id;
    }

    public Address(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public Address(Long id, String province, String city) {
        this.id = id;
        this.province = province;
        this.city = city;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 复制省市；address为空时保持不变
     */
    public void copyFrom(Address address) {
        if (address != null) {
            this.province = address.getProvince();
            this.city = address.getCity();
        }
    }

}
