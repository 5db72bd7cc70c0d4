/*
 * Kinds of exercise equipment, stored as ints in plan equipment lists.
 */
package com.evnera.fitbill.entity;

public enum EsEquipmentType {
	Other, SitupBoard, Treadmill, ExerciseBike, WallPulley, PinchMeter, Dumbbell, FitnessBall, JumpRopes, Battledore, Racket, Basketball;
}
