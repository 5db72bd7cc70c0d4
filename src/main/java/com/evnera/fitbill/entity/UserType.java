package com.evnera.fitbill.entity;

/**
 * Declaration order fixes the ordinals: Fitnesser is 0, Coach is 1.
 */
public enum UserType
{
	Fitnesser,			//健身者
	Coach,				//教练
}
