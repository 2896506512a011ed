/*
 * A 2D point that is its own position, since it extends Vector2. It moves by velocity under
 * gravity and bounces off the obstacles of a PhysicsRoom, or follows a sine path. It also carries
 * a depth value, zorder, which doStep folds into gravity and doZoom raises. setRoom must be called
 * before doStep, and any object the room reports as hit must be a ReflectorObject, because doStep
 * casts it to that type.
 */
package com.cytadex.slots.physics;

import com.badlogic.gdx.math.Vector2;

public class DynamicElement extends Vector2 implements DynamicObjectIterface {

	private static final long serialVersionUID = 1685314354959701496L;
	/**
	 * Stays null until setRoom is called, and doStep dereferences it on every call.
	 */
	protected PhysicsRoom room = null;
	protected float amountTime = 0;
	protected Vector2 velocity;
	protected Vector2 forceGravity;
	protected float zorder;
	protected float zorderSpeed;
	
	public DynamicElement() {
		defInit();
		velocity = new Vector2();
		forceGravity = new Vector2(0, -1.5f);
	}
	
	/**
	 * Shares elem's velocity and gravity vectors rather than copying them, so in-place changes to
	 * one affect both; the position starts at (0,0), not at elem's position.
	 */
	public DynamicElement(DynamicElement elem) {
		defInit();
		this.velocity = elem.velocity;
		this.forceGravity = elem.forceGravity;
	}
	
	public DynamicElement(Vector2 startPos, Vector2 velocity, float gravity) {
		defInit();
		set(startPos);
		this.velocity = velocity;
		this.forceGravity = new Vector2(0, -gravity);
	}
	
	void defInit() {
		zorder = 0.5f;//from 0 to 1.5  where 1.5 is the nearest(big image) and 0 is the farthest object (small)
		zorderSpeed = 0;
	}
	
	@Override
	public Vector2 doStep(float timeDelta) {
		// Gravity is applied twice, once plain and once scaled by zorder, and per call rather than
		// per unit of time: with zorder 0.5 and gravity (0,-1.5), velocity.y drops by 2.25 on each
		// step whatever timeDelta is.
		velocity.add(forceGravity);
		velocity.add(zorder*forceGravity.x, zorder*forceGravity.y);
		Vector2 v = velocity.cpy();
		v.scl(timeDelta);
		Vector2 before = this.cpy();
		Vector2 after = before.cpy();
		after.add(v);
		// The move is tested as a segment from the current position to the proposed one; on a hit
		// the element stays put for this step and only its velocity changes.
		if (room.collision(before, after)) {
			Vector2 reflected = ((ReflectorObject)room.getLastCollisionObj()).getReflected();
			Vector2 intersec = ((ReflectorObject)room.getLastCollisionObj()).getIntersection();
			// Vector2.sub works in place, so this also changes the vector the reflector holds.
			Vector2 rv2 = reflected.sub(intersec);
			float len = velocity.len();
			// The bounce direction is forced to the old speed and then cut by 10 percent, so each
			// bounce loses a tenth of the speed.
			velocity.set(rv2.clamp(len, len));
			velocity.scl(0.9f);
		} else {
			add(v);
		}
		return this;
	}

	@Override
	public Vector2 doSinStep(float timeDelta, float A, boolean onLeft, int phase) {
		amountTime += timeDelta;
		// Here velocity is added whole rather than scaled by timeDelta, and the sine offset uses
		// the total time since the first call.
		add(velocity);
		// With onLeft the offset is vertical: a sine of amplitude A drifting down by 0.25 per unit
		// of elapsed time. Otherwise it is horizontal: |sin(phase + t)| times A, shifted by (1 +
		// A) / 2 and drifting right by 0.48 per unit.
		if(onLeft)
			add(0, (float)Math.sin(amountTime)* A - 0.25f * amountTime);
		else
			add(Math.abs((float)Math.sin(phase + amountTime))* A - ( 1 +  A) / 2f + 0.48f * amountTime, 0);
		return this;
	}

	@Override
	public Vector2 doRotate(float timeDelta) {
		return null;
	}

	@Override
	public float doZoom(float timeDelta) {
		// zorder grows by zorderSpeed on each call, ignoring timeDelta, and only the upper end is
		// clamped, at 1.5.
		zorder += zorderSpeed;
		if(zorder > 1.5f) zorder = 1.5f;
		return zorder;
	}

	public Vector2 getVelocity() {
		return velocity;
	}

	@Override
	public void setVelocity(Vector2 velocity) {
		this.velocity = velocity;
	}

	@Override
	public void setZorderSpeed(float zoomSpeed) {
		this.zorderSpeed = zoomSpeed;
	}

	@Override
	public void setRotateAngle(float rotateAngleRad) {
	}

	@Override
	public void setPosition(Vector2 Pos) {
		set(Pos);
	}

	public Vector2 getForceGravity() {
		return forceGravity;
	}

	@Override
	public void setForceGravity(Vector2 forceGravity) {
		this.forceGravity = forceGravity;
	}

	@Override
	public Vector2 getPosition() {
		return this;
	}

	@Override
	public void setRoom(PhysicsRoom room) {
		this.room = room;
	}
}
