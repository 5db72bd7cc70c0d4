/*
 * The two sex values a user profile can take.
 */
package com.evnera.fitbill.entity;

public enum EsSex
{
    Male, Female
}
