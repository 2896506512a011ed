/*
 * Base for the salute animations. It loads one texture atlas, builds the almaz, ruby, coin and
 * star sprite sets from it, and keeps a list of DynamicSprite actors that share one PhysicsRoom.
 * Subclasses decide when sprites reach the stage, through doAnimation and cancelAnimation.
 * addDynamicElements builds the list lazily, and each sprite reads the rotation, radius, angle and
 * start-position fields as they are at that moment. So those setters must run before the first
 * build, or be followed by updatePositions.
 */
package com.cytadex.slots.animations;

import com.cytadex.slots.entities.AnimationElements;
import com.cytadex.slots.physics.PhysicsRoom;
import com.cytadex.slots.physics.ReflectorObject;
import com.cytadex.slots.screens.scene2d.AnimatedSprite;
import com.cytadex.slots.screens.scene2d.DynamicSprite;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public abstract class BaseAnimation implements AnimationSalute {

    /**
     * Every sprite built here receives this room, so reflectors added to it act on all sprites of
     * this animation.
     */
    PhysicsRoom room = new PhysicsRoom();

    /**
     * Bounds used by addRoomReflectors.
     */
    public final int GAME_VIEWPORT_WIDTH = 1024;
    public final int GAME_VIEWPORT_HEIGHT = 680;

    //объект, которому мы передаем анимированные спрайты
    protected Stage stage;

    //количество элементов, из которых состоит фонтан салютов
    protected int amountElements;

    private float speedFrame;
    /**
     * Each constructor loads it before any sprite set, because createAS reads it. The second
     * TextureAtlas argument is the flip flag.
     */
    TextureAtlas textureAtlas;
    AnimatedSprite asAlmaz;
    AnimatedSprite asRuby;
    AnimatedSprite asCoins;
    AnimatedSprite asStar;
    /**
     * Chooses the sprite set in addDynamicElements. ANY and WITHOUTCOINS instead draw a set for
     * each sprite.
     */
    AnimationElements ae;

    //все параметры спрайтов мы храним здесь
    protected ArrayList<DynamicSprite> arrDS;

    private int minRotAgl;
    private int maxRotAgl;

    /**
     * Ranges handed to DynamicSprite.randomPos. The defaults are radius 5 to 25 and angle 5 to
     * 175.
     */
    int radiusFrom;
    int radiusTo;
    int angleFrom;
    int angleTo;




    /**
     * Stays null until setStartPosition runs. The stored vector itself, not a copy, goes to every
     * sprite.
     */
    private Vector2 startPosition;

    /**
     * Builds all four sprite sets and uses ANY, so each sprite picks one of them at random.
     */
    public BaseAnimation(Stage st, int amountElements, float speedFrame, boolean reflectors) {
        //передаем внешний Stage
        this.stage = st;
        this.amountElements = amountElements;
        this.speedFrame = speedFrame;

        if (textureAtlas == null)
            textureAtlas = new TextureAtlas(Gdx.files.internal("images/AnimationPictures/allElements.atlas"), true );

        asAlmaz = createAS("almaz");
        asRuby = createAS("ruby");
        asCoins = createAS("coin");
        asStar = createAS("star");
        ae = AnimationElements.ANY;

        if (reflectors)
            addRoomReflectors();

        arrDS = new ArrayList<DynamicSprite>(amountElements);
        minRotAgl = -5;
        maxRotAgl = 5;
        radiusFrom = 5;
        radiusTo = 25;
        angleFrom = 5;
        angleTo = 175;
    }


    /**
     * Builds, through initAnimatedSprites, only the sprite sets that the given element kind needs.
     */
    public BaseAnimation(Stage st, int amountElements, float speedFrame, boolean reflectors, AnimationElements ae) {
        //передаем внешний Stage
        this.stage = st;
        this.amountElements = amountElements;
        this.speedFrame = speedFrame;


        if (textureAtlas == null)
            textureAtlas = new TextureAtlas(Gdx.files.internal("images/AnimationPictures/allElements.atlas"), true );

        initAnimatedSprites(ae);
        this.ae = ae;

        if (reflectors)
            addRoomReflectors();

        arrDS = new ArrayList<DynamicSprite>(amountElements);
        minRotAgl = -5;
        maxRotAgl = 5;
        radiusFrom = 5;
        radiusTo = 25;
        angleFrom = 5;
        angleTo = 175;
    }

    /**
     * For a single-kind ae, the switch fixes one set. ANY and WITHOUTCOINS match no case and leave
     * it null, and the loop then draws one set per sprite. Sprites are created only when the list
     * is empty, so later calls keep the existing ones.
     */
    protected void addDynamicElements(){
        AnimatedSprite currentAS = null;
        switch (ae){
            case ALMAZ: currentAS = asAlmaz;
                break;
            case COIN: currentAS = asCoins;
                break;
            case STAR: currentAS = asStar;
                break;
            case RUBY: currentAS = asRuby;
        }


        //если не был создан ни один спрайт
        if (arrDS.isEmpty()) {
            for (int i = 0; i < amountElements; i++){
                if (ae == AnimationElements.ANY)
                    currentAS = randomElement(4);
                if (ae == AnimationElements.WITHOUTCOINS)
                    currentAS = randomElement(3);
                DynamicSprite ds = new DynamicSprite(currentAS, room);
                initDynamicElement(ds);
                // Sprite i waits 3 + i * 0.05 seconds, then fades over 3.75 seconds. For i = 20,
                // the fade starts at 4 s and ends at 7.75 s.
                ds.addAction(Actions.sequence(Actions.delay(3 + i * 0.05f), Actions.fadeOut(3.75f)));
                arrDS.add(ds);
            }
        }
    }

    /**
     * Rotation and animation state time are drawn first. The last setup argument spans 6 / 10000 =
     * 0.0006 up to 70 / 10000 = 0.007.
     */
    protected void initDynamicElement(DynamicSprite ds) {
        //здесь мы устанавливаем начальные значения для каждого спрайта при его создании
        ds.setRotation(DynamicSprite.randomInt(0, 360));
        ds.setSpriteAnimationStateTime(DynamicSprite.randomInt(0, 15));
        //задаем параметры спрайта в пределах указанных диапазоны
        ds.setup(startPosition, DynamicSprite.randomPos(radiusFrom, radiusTo, angleFrom, angleTo), DynamicSprite.randomInt(minRotAgl, maxRotAgl), DynamicSprite.randomInt(6, 70) / 10000f);

    }

    /**
     * Formats the template with 1 to 19 under Locale.US so the digits stay ASCII. The template
     * coin%1d gives coin1 up to coin19, with no zero padding.
     */
    Array<String> getList(String templ) {
        Array<String> symAnim = new Array<String>();
        for (int i = 1; i <= 19; i++)
            symAnim.add(String.format(Locale.US, templ, i));
        return symAnim;
    }

    //функция возвращает один из 4 анимированных элементов в зависимости от переданного аргумента count
    //использовал для возврата элемента при создании элементов в случайном цвете
    //т.е., используя ее, можно (например), передавая 3, вернуть 1 из 3 цветов
    public AnimatedSprite randomElement(int count){
        // count must be 1 to 4. nextInt throws for 0 or less, and draws of 4 or more return null.
        Random rnd = new Random();
        // Index 3 is the coin set, so a count of 3 never returns coins. That is how WITHOUTCOINS
        // leaves them out in addDynamicElements.
        int i = rnd.nextInt(count);
        AnimatedSprite currentAS;
        switch (i){
            case 0: currentAS = asStar;
                break;
            case 1: currentAS = asRuby;
                break;
            case 2: currentAS = asAlmaz;
                break;
            case 3: currentAS = asCoins;
                break;
            default:currentAS = null;
        }

        return currentAS;
    }

    private AnimatedSprite createAS(String s){
        return AnimatedSprite.create(textureAtlas, getList(s + "%1d"), speedFrame, Animation.PlayMode.NORMAL);
    }

    //метод, создающий в соответствии с AnimationElements экземпляры AS
    protected void initAnimatedSprites(AnimationElements aE){
        // A single-kind case loads only its own set. ANY has no case, so it reaches default and
        // loads all four.
        switch (aE){
            case ALMAZ: asAlmaz = createAS("almaz");
                break;
            case COIN: asCoins = createAS("coin");
                break;
            case STAR: asStar = createAS("star");
                break;
            case RUBY: asRuby = createAS("ruby");
                break;
            case WITHOUTCOINS: asAlmaz = createAS("almaz");
                asRuby = createAS("ruby");
                asStar = createAS("star");
            default: asAlmaz = createAS("almaz");
                asRuby = createAS("ruby");
                asCoins = createAS("coin");
                asStar = createAS("star");
        }

    }

    /**
     * Adds a floor at y 50 across the full width, a left wall at x 0 from y 100 to the top, and a
     * right wall at x 924 from y 0 to the top. Each call adds another three.
     */
    @Override
    public void addRoomReflectors() {
        //нижнее основание
        room.add(new ReflectorObject(new Vector2(0, 50), new Vector2(GAME_VIEWPORT_WIDTH, 50)));
        //левое
        room.add(new ReflectorObject(new Vector2(0, 100), new Vector2(0, GAME_VIEWPORT_HEIGHT)));
        //правое
        room.add(new ReflectorObject(new Vector2(924, 0), new Vector2(924, GAME_VIEWPORT_HEIGHT)));
    }

    //задает начальную позицию
    public void setStartPosition(Vector2 vector){
        startPosition = vector;
    }

    /**
     * Re-runs setup on the sprites already built, using the current start position and ranges. It
     * does not call setRotation or setSpriteAnimationStateTime again. With an empty list it does
     * nothing.
     */
    public void updatePositions(){
        if (!arrDS.isEmpty()) {
            for (int i = 0; i < amountElements; i++)
                arrDS.get(i).setup(startPosition, DynamicSprite.randomPos(radiusFrom, radiusTo, angleFrom, angleTo), DynamicSprite.randomInt(minRotAgl, maxRotAgl), DynamicSprite.randomInt(6, 70) / 10000f);
        }
    }

    public void setRotAgls(int min, int max){
        minRotAgl = min;
        maxRotAgl = max;
    }

    //параметры для метода randomPos
    public void setPosParam(int radiusFrom, int radiusTo, int angleFrom, int angleTo){
        this.radiusFrom = radiusFrom;
        this.radiusTo = radiusTo;
        this.angleFrom = angleFrom;
        this.angleTo = angleTo;
    }

    /**
     * Read by addDynamicElements when it builds the list, and by the loops that walk arrDS.
     */
    public void setAmountElements(int amount){
        amountElements = amount;
    }

    public Vector2 getStartPosition(){
        return startPosition;
    }

    public int getMinRotAgl(){
        return minRotAgl;
    }

    public int getMaxRotAgl(){
        return maxRotAgl;
    }

    public void setMinRotAgl(int minAgl){
        minRotAgl = minAgl;
    }

    public void setMaxRotAgl(int maxAgl){
        maxRotAgl = maxAgl;
    }

    //запускает анимациию сразу, вне зависимости от того, есть ли уже ранее запущенные анимации, вне зависимости окончены ли они
    //в очередь еще не встает
    public abstract void doAnimation();

    //отстанавливает все запущенные анимации
    public abstract void cancelAnimation();
}
