/*
 * Social network choices, with Other for any network not listed.
 */
package com.evnera.fitbill.entity;

public enum EsSNS
{
    Other, WeChat, QQ, Weibo, DingDing, Skype, Hangouts, Whatsapp, Line
}
