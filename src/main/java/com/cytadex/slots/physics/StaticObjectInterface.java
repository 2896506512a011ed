/*
 * An obstacle that reports whether a move from posBefore to posCur hits it.
 */
package com.cytadex.slots.physics;

import com.badlogic.gdx.math.Vector2;

public interface StaticObjectInterface {
	public boolean collision(Vector2 posBefore, Vector2 posCur);
}
