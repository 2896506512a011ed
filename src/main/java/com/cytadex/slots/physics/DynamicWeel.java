/*
 * A DynamicElement that also spins. doRotate turns an orientation vector, which starts pointing
 * straight up, by rotateAngle times timeDelta, so rotateAngle acts as a rate rather than a fixed
 * angle.
 */
package com.cytadex.slots.physics;

import com.badlogic.gdx.math.Vector2;

public class DynamicWeel extends DynamicElement {

	private static final long serialVersionUID = 3213967410362628203L;
	Vector2 orientation = new Vector2(0, 1);
	/**
	 * libGDX Vector2.rotate takes degrees, so this value is degrees per unit of timeDelta.
	 */
	float rotateAngle;
	
	public DynamicWeel() {
		rotateAngle = 0;
	}
	
	public DynamicWeel(float rotateVelocity) {
		rotateAngle = rotateVelocity;
	}
	
	/**
	 * Gets elem's velocity and gravity vectors shared, not copied.
	 */
	public DynamicWeel(DynamicElement elem, float rotateVelocity) {
		super(elem);
		rotateAngle = rotateVelocity;
	}
	
	//rotate
	public Vector2 getOrientation() {
		return orientation;
	}

	public void setOrientation(Vector2 orientation) {
		this.orientation = orientation;
	}

	public Vector2 doRotate(float timeDelta){
		orientation.rotate(rotateAngle * timeDelta);
		return orientation;
	}
	
	public float getRotateAngle() {
		return rotateAngle;
	}

	public void setRotateAngle(float rotateAngle) {
		this.rotateAngle = rotateAngle;
	}
}
