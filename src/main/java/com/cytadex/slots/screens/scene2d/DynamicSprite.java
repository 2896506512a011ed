/*
 * An animated actor whose position, rotation and scale come from a per-sprite
 * DynamicObjectIterface object, a DynamicWeel by default. Callers configure that object through a
 * setup overload or initRandomly. Then either the plain act(delta) or the sine-path act(delta,
 * isWinAnimation, phase, ampl) is driven. Each of these reads the object's step, rotation and zoom
 * and then calls AnimatedSprite.act for the frame swap. Physics y is flipped against the viewport
 * height before placing the actor, and the static random helpers each use a fresh Random.
 */
package com.cytadex.slots.screens.scene2d;

import com.cytadex.slots.physics.DynamicObjectIterface;
import com.cytadex.slots.physics.DynamicWeel;
import com.cytadex.slots.physics.PhysicsRoom;
import com.cytadex.slots.screens.GameScreen;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.Random;

public class DynamicSprite  extends AnimatedSprite {

    /**
     * Set only by the four-argument act, which getRealY reads back.
     */
    Vector2 curPos;
    DynamicObjectIterface dynObj = new DynamicWeel();
    Random randomMachine = new Random();

    public DynamicSprite(AnimatedSprite as, PhysicsRoom room){
        super(as);
        dynObj.setRoom(room);
    }

    public DynamicSprite(AnimatedSprite as){
        super(as);
    }

    public DynamicSprite(Drawable drw){
        super(drw);
    }

    /**
     * Gravity defaults to (0, -0.981) in this and the next overload.
     */
    public void setup(Vector2 pos, Vector2 direction, int rotAngl, float zoomSpeed ){
        dynObj.setPosition(pos);
        dynObj.setVelocity(direction);
        dynObj.setRotateAngle( rotAngl );
        dynObj.setZorderSpeed(zoomSpeed);
        dynObj.setForceGravity(new Vector2(0, -0.981f));
    }

    /**
     * setVelocity is called twice, first with direction and then with velocity.
     */
    public void setup(Vector2 pos, Vector2 direction, int rotAngl, float zoomSpeed, Vector2 velocity ){
        dynObj.setPosition(pos);
        dynObj.setVelocity(direction);
        dynObj.setRotateAngle( rotAngl );
        dynObj.setZorderSpeed(zoomSpeed);
        dynObj.setVelocity(velocity);
        dynObj.setForceGravity(new Vector2(0, -0.981f));
    }

    /**
     * Passing false gives a zero gravity vector instead of the default.
     */
    public void setup(Vector2 pos, Vector2 direction, int rotAngl, float zoomSpeed, boolean forceGravity){
        dynObj.setPosition(pos);
        dynObj.setVelocity(direction);
        dynObj.setRotateAngle( rotAngl );
        dynObj.setZorderSpeed(zoomSpeed);
        if(forceGravity){
            dynObj.setForceGravity(new Vector2(0, -0.981f));
        }else{
            dynObj.setForceGravity(new Vector2(0, 0));
        }
    }

    public void initRandomly(Rectangle envRect){
        // A null rectangle means the whole game viewport.
        Vector2 pos = randomPos( ( envRect==null ? new Rectangle( 0, 0, GameScreen.GAME_VIEWPORT_WIDTH, GameScreen.GAME_VIEWPORT_HEIGHT ): envRect ) );
        dynObj.setPosition(pos );
        // Each velocity component is an integer from -5 to 4.
        dynObj.setVelocity(randomPos(5));
        // The divisor runs from 90 to 179, so the angle is between π/179 and π/90 (about 0.0349).
        dynObj.setRotateAngle( (float)Math.PI/(randomMachine.nextInt(90)+90) );
        dynObj.setZorderSpeed( randomMachine.nextFloat()*2 );
    }

    static public Vector2 randomPos(Rectangle envRect) {

        Random randomMachine = new Random();
        // Offsets run from 0 to width−1; a width or height below 1 truncates to 0 or less, and
        // nextInt then throws.
        int dx = randomMachine.nextInt( (int)envRect.width );
        int dy = randomMachine.nextInt( (int)envRect.height );

        return new Vector2(envRect.x + dx, envRect.y + dy);
    }

    static public Vector2 randomPos(int radius){
        Random randomMachine = new Random();
        // For radius 5, nextInt(10) gives 0..9, so each component ends up in -5..4.
        int dx = randomMachine.nextInt(radius*2);
        int dy = randomMachine.nextInt(radius*2);
        return new Vector2(dx-radius, dy-radius);
    }

    static public Vector2 randomVel(int xfrom, int xto, int yfrom, int yto){
        Random randomMachine = new Random();
        // The upper bounds are exclusive and must exceed the lower ones, or nextInt throws.
        int vx = randomMachine.nextInt(xto-xfrom)+xfrom;
        int vy = randomMachine.nextInt(yto-yfrom)+yfrom;
        return new Vector2( vx, vy );
    }

    static public int randomInt(int from, int to){
        Random randomMachine = new Random();
        return randomMachine.nextInt(to-from)+from;
    }

    static public Vector2 randomPos(int radiusFrom, int radiusTo ,int angleFrom, int angleTo ){
        Random randomMachine = new Random();
        // Only the difference of the two radii sets the size of the sampling square.
        int radius = radiusTo-radiusFrom;
        Vector2 v;
        float dx, dy;
        // retry until the angle lies strictly between angleFrom and angleTo
        do {
            dx = randomMachine.nextFloat()*radius*2;
            dy = randomMachine.nextFloat()*radius*2;
            v = new Vector2(dx-radius, dy-radius);
        } while (!(v.angle()>angleFrom) || !(v.angle()<angleTo ) );
        // The accepted vector is then multiplied by radiusFrom.
        v.scl(radiusFrom);
        return v;
    }

    public DynamicObjectIterface getDynObj() {
        return dynObj;
    }

    public float getRealY() { return curPos.y; }

    @Override
    public void act(float delta) {

        // The physics step is five times the frame delta.
        Vector2 pos = dynObj.doStep(5*delta);
        // Stage y grows upward, so physics y is converted by subtracting it from the viewport
        // height.
        setPosition( pos.x, GameScreen.GAME_VIEWPORT_HEIGHT - pos.y);

        Vector2 orintation = dynObj.doRotate(1);
        setRotation(orintation.angle());
        // A centred origin makes the rotation and scale pivot about the sprite's middle.
        setOrigin(getWidth()/2, getHeight()/2);

         float scale = dynObj.doZoom(delta);
        setScale(scale);

        // Runs last, so queued actions and the frame animation apply after the physics placement.
        super.act(delta);
    }

    public void act(float delta, boolean isWinAnimation, int phase, float ampl ) {

        // The win path ignores the phase argument and uses 0.
        if(isWinAnimation)
            curPos = dynObj.doSinStep(5*delta, ampl, true, 0 );
        else
            curPos = dynObj.doSinStep(5*delta, ampl, false, phase );

        Vector2 orintation = dynObj.doRotate(1);

        setRotation(orintation.angle());

        setPosition( curPos.x, GameScreen.GAME_VIEWPORT_HEIGHT - curPos.y);
        setOrigin(getWidth()/2, getHeight()/2);

        // Normal sprites fade once physics y exceeds 550, and win sprites fade once x drops below
        // 190.
        if(curPos.y>550 && !isWinAnimation) {
            addAction(Actions.fadeOut(0.25f));
        }
        if(curPos.x <190 && isWinAnimation) {
            addAction(Actions.fadeOut(0.15f));
        }
        float scale = dynObj.doZoom(delta);
        setScale(scale);

        super.act(delta);
    }
}
