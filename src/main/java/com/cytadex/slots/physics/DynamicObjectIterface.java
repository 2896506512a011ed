/*
 * Contract for a moving object: setters for position, velocity, gravity, depth speed, rotation and
 * its PhysicsRoom, plus step methods that advance it by a time delta and return its new position,
 * orientation or depth.
 */
package com.cytadex.slots.physics;

import com.badlogic.gdx.math.Vector2;

public interface DynamicObjectIterface {
	public Vector2 doStep(float timeDelta);
	public Vector2 doSinStep(float timeDelta, float A, boolean onLeft, int phase);//sinusoida
	public Vector2 doRotate(float timeDelta);
	public float doZoom(float timeDelta);
	public void setVelocity(Vector2 velocity);
	public void setZorderSpeed(float zoomSpeed);
	public void setRotateAngle(float rotateAngleRad);
	public void setPosition(Vector2 pos);
	public void setForceGravity(Vector2 forceGravity);
	public Vector2 getPosition();
	public void setRoom(PhysicsRoom room);
}
