/*
 * Lists the six kinds of base data: sport types, body parts, equipment types, SNS types,
 * encouraging and tipoff entries.
 */
package com.evnera.fitbill.entity.base;

public enum BaseDataType {
    SportType,
    BodyParts,
    EquipmentType,
    SNSType,
    Encouraging,
    Tipoff
}
