package com.evnera.fitbill.chat.domain;

/**
 * Where a contact was found: through search or through the address book.
 */
public enum IMOrgin {
    Search, //搜索
    AddressBook, //通讯录
}
