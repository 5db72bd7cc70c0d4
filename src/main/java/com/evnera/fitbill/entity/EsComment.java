package com.evnera.fitbill.entity;

/**
 * 计划评论
 */
public class EsComment {
}
