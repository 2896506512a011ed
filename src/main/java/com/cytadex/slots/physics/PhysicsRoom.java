/*
 * Holds static obstacles and tests a moving point's step segment against them in insertion order.
 * It remembers the first one hit, so the caller can then ask that object for the bounce.
 */
package com.cytadex.slots.physics;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class PhysicsRoom {

	protected List<StaticObjectInterface> staticsObjs = new ArrayList<StaticObjectInterface>();
	/**
	 * Null until the first hit and left unchanged on a miss, so it is only meaningful right after
	 * collision returns true.
	 */
	protected StaticObjectInterface lastCollisionObj;

	//Collision of the trajectory with staticsObjs
	public boolean collision(Vector2 posBefore, Vector2 posCur) {
		for (StaticObjectInterface obj : staticsObjs) {
			if (obj.collision(posBefore, posCur)) {
				lastCollisionObj = obj;
				return true;
			}
		}
		return false;
	}

	public StaticObjectInterface getLastCollisionObj() {
		return lastCollisionObj;
	}
	
	public void add(StaticObjectInterface obj) {
		staticsObjs.add(obj);
	}
}
