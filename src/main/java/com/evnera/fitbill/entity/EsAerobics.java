/*
 * Kinds of training a plan can be: aerobic, anaerobic or mixed.
 */
package com.evnera.fitbill.entity;

//有氧、无氧、复合
public enum EsAerobics {
	Aerobics, Anaerobic, Mix;
}
