/*
 * Keeps a grid of symbol ids, indexed row then wheel, and animates one vertical strip of symbol
 * images per wheel inside a clipping group. Setup runs setGameAtlas, LoadSlotImages,
 * LoadSlotAnimation and setSlotLength. Each spin calls setCurrentWheels to store the new grid and
 * keep the old one, InitialSlotForRotate to build strips with the new symbols at the bottom and
 * the old at the top, and rotateWheel to slide each strip into place. For wins, cells are marked
 * through clearWinPoints and enableWinPoint or enableWinScatter, InitWinAnimation swaps them for
 * animated sprites, and showAllSymbolsOnReels shows the images again.
 */
package com.cytadex.slots.screens;

import com.cytadex.slots.entities.AnimationSettings;
import com.cytadex.slots.screens.scene2d.AnimatedSprite;
import com.cytadex.slots.utils.ClippingGroup;
import com.cytadex.slots.utils.UtilGX;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Vector;

/**
 * This class implements slots reels Logic
 *
 *
 */

public class Reels {

    /**
     * Vector of slot images.
     */
    private Vector<Image> SpriteImages;
    /**
     * Texture atlas with slot images.
     */
    private TextureAtlas gameAtlas;

    /**
     * Slot images name.
     */
    private String[] symbolNames;

    /**
     * Number of wheels.
     */
    private int numWheels;

    /**
     * Number of visible rows.
     */
    private int numRows;

    /**
     * Reels coordinates
     */
    private int startX;
    private int startY;

    /**
     * Reels geometry
     */
    private int reelWidth;
    private int reelHeiht;
    private int reelOffsetX;
    private int reelOffsetY;
    /**
     * Integer division: a 460-pixel reel with 3 rows gives 153, dropping the remainder.
     */
    private int rowHeight;

    /**
     * Reels groups
     */
    private Vector<Group> SpritesTiles;
    /**
     * Templates indexed by symbol id; InitWinAnimation creates a sprite from one for each marked
     * cell.
     */
    public Vector<AnimatedSprite> AnimatedSprites;
    private Group AnimatedSpritesGroup;

    /**
     * Wheels length and duration
     */
    private int[] slotLength;
    public float[] Durat;

    /**
     * Current and previous wheels state
     */
    private int[][] currWheels;
    /**
     * Grid from before the last setCurrentWheels; all zeros until the first call.
     */
    private int[][] prevWheels;
    private boolean[][] winPoints;

    /**
     * Images hidden for win animation, kept so showAllSymbolsOnReels can make them visible again.
     */
    private Vector<Actor> hidingImages;
  private  ClippingGroup ReelsGroup;

//           ______________________________inits
    public Reels(int wheelCount, int rowCount, int posX, int posY, int reelWidth_, int reelHeiht_, int reelOffsetX_, int reelOffsetY_){
        numWheels = wheelCount;
        numRows = rowCount;

        startX = posX;
        startY = posY;

        reelWidth = reelWidth_;
        reelHeiht = reelHeiht_;

        reelOffsetX = reelOffsetX_;
        reelOffsetY = reelOffsetY_;

        rowHeight =  reelHeiht/rowCount;

        SpritesTiles = new Vector<Group>();
        AnimatedSprites = new Vector<AnimatedSprite>();
        AnimatedSpritesGroup = new Group();

        SpritesTiles.setSize(wheelCount);
        slotLength = new int[wheelCount];
        Durat = new float[wheelCount];

        currWheels = new int[rowCount][wheelCount];
        prevWheels = new int[rowCount][wheelCount];
        winPoints = new boolean[rowCount][wheelCount];

        hidingImages = new Vector<Actor>();

        // One clip covers all wheels: with 5 wheels 140 wide and 10 apart, it is 750 wide.
        ReelsGroup = new ClippingGroup(new Rectangle(startX, startY, (reelWidth + reelOffsetX) * numWheels, reelHeiht));
        // Groups are made in wheel order, so SpritesTiles index i is wheel i.
        for(int i=0;i<wheelCount;i++){
            Group cg = new Group();
            SpritesTiles.set(i, cg);
            ReelsGroup.addActor(cg);
        }
    }

    // ___________________________RANDOM ALL SLOTS ON REELS
    private void randomWheels() {
        // Needs symbolNames, so it is reached through LoadSlotImages; both bounds of the random
        // range are included.
        for (int i = 0; i < numWheels; i++) {
            for (int j = 0; j < numRows; j++) {
                currWheels[j][i] = MathUtils.random(0, symbolNames.length - 1);
            }
        }
    }
    /**
     * Length is the number of images in the wheel's strip, read by InitialSlotForRotate; with
     * fewer than 6, the bottom three take precedence over the top three.
     */
    public void setSlotLength(int wheelNum, int length, float duration){
        slotLength[wheelNum] = length;
        Durat[wheelNum] = duration;
    }
    public void setGameAtlas(TextureAtlas gameAtlas){
        this.gameAtlas = gameAtlas;
    }

    /**
     * The flat array is row-major: with 5 wheels, row 1 of wheel 2 is element 7. The old value is
     * saved first so the strip can show it above the new one.
     */
    public void setCurrentWheels(int[] wheel){
        for(int i=0;i<numWheels;i++){
            for (int j=0;j<numRows;j++){
                prevWheels[j][i]=currWheels[j][i];
                currWheels[j][i]=wheel[numWheels*j + i];
            }
        }
    }

    /**
     * gameAtlas must be set before this. A name's position is its symbol id, and AnimatedSprites
     * is sized to match so LoadSlotAnimation fills the same ids.
     */
    public void LoadSlotImages(String[] names){
        symbolNames = names;
        int numSymbols = names.length;
        SpriteImages = new Vector<Image>();
        SpriteImages.setSize(numSymbols);
        AnimatedSprites.setSize(numSymbols);
        int i = 0;

        for (String sName : names) {
            SpriteImages.set(i, UtilGX.getImageFromAtlas(gameAtlas, sName));
            i++;
        }
        randomWheels();
    }

    /**
     * Settings are taken in symbol id order; more settings than symbols would make Vector.set
     * throw.
     */
    public void LoadSlotAnimation(Vector<AnimationSettings> animSettings){
        int i = 0;
        for(AnimationSettings aSet: animSettings){
                AnimatedSprite aSprite =
                        AnimatedSprite.create(gameAtlas,aSet.getFileNames(),
                        aSet.getFrameDuration(),
                        aSet.getPlayMode());
                AnimatedSprites.set(i++, aSprite);
        }
    }

    public ClippingGroup getReelsGroup(){
        return ReelsGroup;
    }

    /**
     * Rebuilds each strip from the bottom up: images 0 to 2 show current rows 0 to 2, the last
     * three show previous rows 0 to 2, and those between are random, so at least three rows are
     * needed.
     */
    public void InitialSlotForRotate(){

        for(int i=0;i<numWheels;i++){
            int y=0;
            SpritesTiles.elementAt(i).clear();

            for(int j=0;j< slotLength[i] ;j++)
            {
                 Image symbol;
                 if(j<3)
                 { symbol = new Image(SpriteImages.elementAt(currWheels[j][i]).getDrawable()); }
                 else if(j>= slotLength[i] -3 )
                 {symbol = new Image(SpriteImages.elementAt(prevWheels[3-(slotLength[i]-j)][i]).getDrawable());}
                 else
                 {symbol = new Image(SpriteImages.elementAt(MathUtils.random(0, symbolNames.length - 1)).getDrawable());}
                 symbol.setPosition(0,y);
                 SpritesTiles.elementAt(i).addActor(symbol);
                 y+=symbol.getHeight();
            }

              // Places the strip so its last three images, the previous grid, fill the window:
              // with 20 images 150 high it starts 2550 below startY, and image 17 sits at startY.
              // The height of symbol 0 is used for all.
              SpritesTiles.elementAt(i).setPosition(startX + (reelWidth+reelOffsetX) * i ,
                                                    startY - (slotLength[i]-3)*SpriteImages.elementAt(0).getHeight());
        }
    }

    public int getNumWheels(){return numWheels;}

    /**
     * After the delay the strip moves to startY plus 22 over Durat[wNum], runs action2, goes to
     * startY minus 12 in 0.15 s, settles at startY in 0.2 s, then runs action; ending at startY
     * brings images 0 to 2, the current grid, into view.
     */
    public void rotateWheel(int wNum, Action action,Action action2, float delay){
        SpritesTiles.elementAt(wNum).addAction(
                Actions.sequence(
                        Actions.delay(delay),
                        Actions.moveTo(startX + (reelWidth+reelOffsetX) * wNum, startY + 22,Durat[wNum]),action2,
                        Actions.moveTo(startX + (reelWidth+reelOffsetX) * wNum, startY - 12,0.15f),
                        Actions.moveTo(startX + (reelWidth+reelOffsetX) * wNum, startY,0.2f),
                        action));
    }

    /**
     * Returns the internal array, so writes by callers change the grid.
     */
    public int[][] getCurrWheels(){ return currWheels; }

    public void clearWinPoints()
    {
        for(int i=0;i<numRows;i++)
        { for(int j=0;j<numWheels;j++)
            {winPoints[i][j]=false;}}
    }

    public void enableWinPoint(int row, int wheel)
    {
        winPoints[row][wheel]=true;
    }

    /**
     * In line mode it walks wheels left to right, marks every cell holding sc and returns at the
     * first wheel with none, keeping marks already made: sc on wheels 0 and 1 but not 2 marks
     * those two and never checks the rest. Otherwise it marks sc anywhere.
     */
    public void enableWinScatter(int sc, boolean IsScatterLine)
    {
        if(IsScatterLine){
            for(int i=0;i<numWheels;i++){
                int scl =0;
                for(int j=0;j<numRows;j++)
                {
                    if(currWheels[j][i]==sc){scl++;winPoints[j][i]=true;}
                }
                if(scl==0) return;
            }
        }
        else{
            for(int i=0;i<numRows;i++)
            {
                for(int j=0;j<numWheels;j++)
                {
                    if(currWheels[i][j]==sc){winPoints[i][j]=true;}
                }
            }
        }
    }

    /**
     * With startX 100, width 140 and offset 10, wheel 2 starts at x 400.
     */
    public int getXatWheels(int index){
        return startX + (reelWidth+reelOffsetX) * index;
    }

    public int getYatWheels(int index){
        return startY + (rowHeight + reelOffsetY) *index;
    }

    /**
     * For each marked cell, places a copy of that symbol's animated sprite over the cell and hides
     * the static image. Child i of a wheel group is row i because InitialSlotForRotate adds the
     * current rows first. Hidden images collect in hidingImages until showAllSymbolsOnReels
     * empties it.
     */
    public void InitWinAnimation()
    {
        AnimatedSpritesGroup.clear();

        for(int i=0; i<winPoints.length; i++)
        {   for(int j=0;j<winPoints[i].length;j++) {
                if (winPoints[i][j]) {
                    AnimatedSprite winSprite =  AnimatedSprite.create(AnimatedSprites.elementAt(currWheels[i][j]));
                    winSprite.setPosition(startX + (reelWidth+reelOffsetX) * j, startY + (rowHeight)*i);
                    AnimatedSpritesGroup.addActor(winSprite);

                    Actor img = SpritesTiles.elementAt(j).getChildren().get(i);
                    img.setVisible(false);
                    hidingImages.add(img);
                }
            }
        }
    }

    public Group getAnimatedSpritesGroup(){ return AnimatedSpritesGroup; }

    public int CalcScatters(int sc){
        int result = 0;
        for(int i=0;i<numRows;i++){
            for(int j=0;j<numWheels;j++)
                if(currWheels[i][j]==sc) result++;
        }
        return result;
    }

    /**
     * Restores every image hidden by InitWinAnimation and empties the list.
     */
    public void showAllSymbolsOnReels(){
        for(int i = 0; i < hidingImages.size(); i++)
        {  hidingImages.get(i).setVisible(true); }
        hidingImages.clear();
    }

    public int getReelOffsetX(){ return reelOffsetX; }

    public boolean IsWillBeFreeGame(int sc, int minScatters){
        // With minScatters 3, three scatters anywhere on the grid give true.
        return (CalcScatters(sc)>= minScatters);
    }
}
