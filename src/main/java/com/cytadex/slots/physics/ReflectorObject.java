package com.cytadex.slots.physics;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;

public class ReflectorObject implements StaticObjectInterface {

	//two points for a simplified linear interpolation AB
	Vector2 pointA, pointB;
	float angleAB;
	Vector2 rflected;
	Vector2 intersection = new Vector2();
	Vector2 nearest = new Vector2();
	
	public ReflectorObject(Vector2 a,  Vector2 b) {
		pointA = a;
		pointB = b;
		angleAB = b.cpy().sub(a).angle();
	}
	
	public float getAngleAB() {
		return angleAB;
	}

	public Vector2 getReflected() {
		return rflected;
	}

	public Vector2 getIntersection() {
		return intersection;
	}
	
	//collision of the movement point of the trajectory to the line with the key point pointA and pointB, if true that reflected
	public boolean collision(Vector2 posBefore, Vector2 posCur) {
		// The side test uses the infinite line through A and B, so crossing its extension past
		// either end also counts. A point exactly on the line counts as a side change.
		int sideBefore = Intersector.pointLineSide(pointA, pointB, posBefore);
		int sideCur = Intersector.pointLineSide(pointA, pointB, posCur);
		
		// if the point trajectory and line hit, then posC point occurs in the different sides of the line.
		if(sideBefore != sideCur) {// impact
			// posCur point, not a hit into the object, and from it reflected
			Intersector.intersectLines(posCur, posBefore, pointA, pointB, intersection);
			Intersector.nearestSegmentPoint(pointA, pointB, posCur, nearest);
			// Mirror of posCur across the nearest segment point, nearest + (nearest - posCur).
			// E.g. nearest (0,0) and posCur (1,-1) give (-1,1).
			rflected = nearest.cpy().sub(posCur);
			rflected.add(nearest);
			return true;
		}//else no collision, free trajectory
		
		return false;
	}
}
