/*
 * Runs a colour or suit guessing round after a win. A face-down card flashes between two images on
 * a timer while SetGameType records the player's choice. ShowWinState or ShowLooseState then draws
 * a card that matches or misses that choice and is not among the four most recent, shows it face
 * up and pushes it onto the history row. Card images are loaded once, and the same Image objects
 * are reused for both the row and the face-up card.
 */
package com.cytadex.slots.screens;

import com.cytadex.slots.Slots;
import com.cytadex.slots.services.SoundManager;
import com.cytadex.slots.utils.UtilGX;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

public class DoubleGame extends Group {
    /**
     * These fields are static, so every instance shares the take-win box and each constructor
     * rewrites it with the same values.
     */
    private static float twX;
    private static float twY;
    private static float twWidth;
    private static float twHeight;

    public class FlashCardAnimationTask extends Timer.Task{
        /**
         * Starts true, so the first run, fired at once, flips it to false and shows the black
         * image first.
         */
        private boolean redOrBlack = true;
        public void run() {
            redOrBlack = !redOrBlack;
            if(redOrBlack){
                redCard.setVisible(true);
                blackCard.setVisible(false);
            }else{
                redCard.setVisible(false);
                blackCard.setVisible(true);
            }
        }
    }
    private Image redCard;
    private Image blackCard;
    private Label winText;
    private Label doubleText;
    private Group visibleCardsGroup;
    private HashMap<Cards, Image> allCards;
    /**
     * Holds the last four shown cards, newest at index 0; each insertion at the front is paired
     * with removing index 4, so the size stays four and the entries stay distinct.
     */
    private Vector<Cards> visibleCards;
    private Timer flashCardTimer;
    private DecimalFormat formatter;
    private SlotMachineBase smb;
    private SoundManager sounds;


    public enum Suit {CLUB, DIAMOND, HEART, SPADE};
    public enum Color{RED,BLACK};
    public enum GameType {DOUBLE, QUADRO};
    private GameType selectedGameType;
    private Color selectedColor;
    private Suit selectedSuit;

    public DoubleGame(TextureAtlas atlas, Label winTxt, Label doubleToTxt, DecimalFormat formatter, SoundManager sm,
                      SlotMachineBase smb){
        twX = 10;
        twY = 100;
        twWidth = 100;
        twHeight = 200;
        winText = winTxt;
        doubleText = doubleToTxt;
        this.formatter = formatter;
        this.smb = smb;

        visibleCardsGroup = new Group();
        visibleCardsGroup.setPosition(658,131);

        allCards = new HashMap<Cards, Image>();
        visibleCards = new Vector<Cards>();
        flashCardTimer = new Timer();

        redCard = UtilGX.getImageFromAtlas(atlas, "double/bluL");
        redCard.setPosition(424,131);
        blackCard = UtilGX.getImageFromAtlas(atlas, "double/bluR");
        blackCard.setPosition(424,131);

        addActor(UtilGX.getImageFromAtlas(atlas, "double/back"));
        addActor(winText);
        addActor(doubleText);
        addActor(visibleCardsGroup);
        addActor(redCard);
        addActor(blackCard);

        sounds = sm;

        winText.setPosition(260, -85);
        doubleText.setPosition(315,415);
        doubleText.setAlignment(Align.center,Align.center);
        winText.setAlignment(Align.center,Align.center);

        Image crdImg;

        //load all card images
        for (Cards card : Cards.values()){
            crdImg = UtilGX.getImageFromAtlas(atlas, card.image);
            if(crdImg == null)
                Gdx.app.log(Slots.LOG, "Card could not load: " + card.toString());
            allCards.put(card,crdImg);
        }

        //pick 4 visible cards
        int cI = 0;
        Cards crd;
        // Draws until four distinct cards are collected, discarding repeats.
        while(cI<4){
            crd = Cards.randomCard();
            if(!visibleCards.contains(crd)) {
                visibleCards.add(crd);
                cI++;
            }
        }

        UpdateVisibleCards();
    }

    public boolean checkForTakeWin(float x, float y){
        // The bounds are strict, so the box is 10 < x < 110 and 100 < y < 300 with its edges
        // excluded.
        return x > DoubleGame.twX && x < DoubleGame.twX + DoubleGame.twWidth &&
                y > DoubleGame.twY && y < DoubleGame.twY + DoubleGame.twHeight;
    }

    public void UpdateVisibleCards(){
        // Clearing drops the previous images; adding an Image here also detaches it from any other
        // parent, such as this group when it was the face-up card.
        visibleCardsGroup.clear();
        Image card;
        for(int i = 0; i < visibleCards.size(); ++i){
            card = allCards.get(visibleCards.elementAt(i));
            // Cards step 60 units apart, so the fourth (i = 3) sits at x = 180 inside a group
            // placed at (658, 131).
            card.setPosition(i * 60, 0);
            visibleCardsGroup.addActor(card);
        }
    }

    public void startFlashingCard(){
        // Toggles immediately and then every 0.15 s until the timer is cleared, with the card
        // sound looping for as long.
        flashCardTimer.scheduleTask(new FlashCardAnimationTask(), 0, 0.15f);
        sounds.loop(SoundManager.DivingVacationSound.SoundDoubleCard);
    }

    public void stopFlashingCard(){
        flashCardTimer.clear();
        sounds.stop(SoundManager.DivingVacationSound.SoundDoubleCard);
    }

    public void UpdateWinText(double win){
        winText.setText("WIN " + formatter.format(win));
        // For a win of 5 this gives targets of 10 and 20, each shown through the shared formatter.
        doubleText.setText("Double to " + formatter.format(win * 2) + "\n" + "Quadriple to " + formatter.format(win * 4) );
    }

    //triggers when win is shown
    public void ShowWinState(double win){

        // Clearing freezes whichever face-down image was showing; the drawn card is added later,
        // so it draws on top at the same spot.
        flashCardTimer.clear();
        sounds.stop(SoundManager.DivingVacationSound.SoundDoubleCard);
        sounds.play(SoundManager.DivingVacationSound.SoundDoubleWin);
        Cards card = getWinCard();

        visibleCards.add(0,card);
        visibleCards.remove(4);

        final Image winCard = allCards.get(card);
        winCard.setPosition(424,131);
        winCard.setName("ViewCard");
        addActor(winCard);

        // After 3 s the first action runs once, since returning true ends it, and then the second
        // re-enables input on the slot machine base.
        addAction(Actions.sequence(Actions.delay(3), new Action() {
            @Override
            public boolean act(float delta) {
                UpdateWinText(win);
                // Removal has to come before UpdateVisibleCards: winCard is also the newest row
                // entry, so removing it afterwards would pull it back out of the row.
                winCard.remove();
                startFlashingCard();
                UpdateVisibleCards();
                return true;
            }
        },new Action() {
            @Override
            public boolean act(float delta) {
                smb.touchAbleAll();
                return true;
            }
        }));

    }

    //triggers when loose is shown
    public void ShowLooseState(){
        // Unlike ShowWinState, nothing is scheduled: the face-up card stays in this group until a
        // later UpdateVisibleCards moves its Image into the row, and smb input is not restored
        // here.
        flashCardTimer.clear();
        sounds.stop(SoundManager.DivingVacationSound.SoundDoubleCard);
        sounds.play(SoundManager.DivingVacationSound.SoundDoubleLose);

        Cards card = getLooseCard();
        Image looseCard = allCards.get(card);
        looseCard.setPosition(424,131);
        looseCard.setName("ViewCard");
        addActor(looseCard);

        //put the shown card first and drop the oldest one
        visibleCards.add(0,card);
        visibleCards.remove(4);

        UpdateWinText(0);
    }

    /**
     * Must be called before ShowWinState or ShowLooseState; with no game type set both card
     * pickers return null, and in DOUBLE mode a null colour would throw inside compareTo.
     */
    public void SetGameType(GameType gameType, Suit suit, Color color){
        selectedGameType = gameType;
        selectedSuit = suit;
        selectedColor = color;
    }

    Cards getWinCard(){
        Cards card = null;
        // Draws until the card has the chosen colour (DOUBLE) or suit (QUADRO) and is not in the
        // row; with at most four row cards excluded, at least 14 of 18 colour matches or 5 of 9
        // suit matches remain, so the loop ends.
        if(selectedGameType == GameType.DOUBLE) {
            do {
                card = Cards.randomCard();
            } while (selectedColor.compareTo(card.color) != 0 || visibleCards.contains(card));
        }else if(selectedGameType == GameType.QUADRO) {
            do {
                card = Cards.randomCard();
            } while (selectedSuit.compareTo(card.suit) != 0 || visibleCards.contains(card));
        }
        return card;
    }

    Cards getLooseCard(){
        Cards card = null;

        // The test is reversed here, so the card must miss the chosen colour or suit, which leaves
        // at least 14 of 18 or 23 of 27 candidates outside the row.
        if(selectedGameType == GameType.DOUBLE) {
            do {
                card = Cards.randomCard();
                Gdx.app.log(Slots.LOG, "Card: " + card.toString());
            } while (selectedColor.compareTo(card.color) == 0 || visibleCards.contains(card));
        }else if(selectedGameType == GameType.QUADRO) {
            do {
                card = Cards.randomCard();
                Gdx.app.log(Slots.LOG, "Card: " + card.toString());
            } while (selectedSuit.compareTo(card.suit) == 0 || visibleCards.contains(card));
        }
        return card;
    }

    //36-card deck
    private enum Cards{
        /**
         * Each card carries its suit, a value from 4 for a six up to 12 for an ace, the atlas
         * region name loaded in the constructor, and its colour, red for diamonds and hearts.
         */
        C6(Suit.CLUB,4,"double/cards/clubs-02", Color.BLACK),
        C7(Suit.CLUB,5,"double/cards/clubs-03",Color.BLACK),
        C8(Suit.CLUB,6,"double/cards/clubs-04",Color.BLACK),
        C9(Suit.CLUB,7,"double/cards/clubs-05",Color.BLACK),
        C10(Suit.CLUB,8,"double/cards/clubs-06",Color.BLACK),
        CJ(Suit.CLUB,9,"double/cards/clubs-07",Color.BLACK),
        CQ(Suit.CLUB,10,"double/cards/clubs-08",Color.BLACK),
        CK(Suit.CLUB,11,"double/cards/clubs-09",Color.BLACK),
        CA(Suit.CLUB,12,"double/cards/clubs-01",Color.BLACK),

        D6(Suit.DIAMOND,4,"double/cards/diamonds-02",Color.RED),
        D7(Suit.DIAMOND,5,"double/cards/diamonds-03",Color.RED),
        D8(Suit.DIAMOND,6,"double/cards/diamonds-04",Color.RED),
        D9(Suit.DIAMOND,7,"double/cards/diamonds-05",Color.RED),
        D10(Suit.DIAMOND,8,"double/cards/diamonds-06",Color.RED),
        DJ(Suit.DIAMOND,9,"double/cards/diamonds-07",Color.RED),
        DQ(Suit.DIAMOND,10,"double/cards/diamonds-08",Color.RED),
        DK(Suit.DIAMOND,11,"double/cards/diamonds-09",Color.RED),
        DA(Suit.DIAMOND,12,"double/cards/diamonds-01",Color.RED),

        H6(Suit.HEART,4,"double/cards/heart-02",Color.RED),
        H7(Suit.HEART,5,"double/cards/heart-03",Color.RED),
        H8(Suit.HEART,6,"double/cards/heart-04",Color.RED),
        H9(Suit.HEART,7,"double/cards/heart-05",Color.RED),
        H10(Suit.HEART,8,"double/cards/heart-06",Color.RED),
        HJ(Suit.HEART,9,"double/cards/heart-07",Color.RED),
        HQ(Suit.HEART,10,"double/cards/heart-08",Color.RED),
        HK(Suit.HEART,11,"double/cards/heart-09",Color.RED),
        HA(Suit.HEART,12,"double/cards/heart-01",Color.RED),

        S6(Suit.SPADE,4,"double/cards/spades-02",Color.BLACK),
        S7(Suit.SPADE,5,"double/cards/spades-03",Color.BLACK),
        S8(Suit.SPADE,6,"double/cards/spades-04",Color.BLACK),
        S9(Suit.SPADE,7,"double/cards/spades-05",Color.BLACK),
        S10(Suit.SPADE,8,"double/cards/spades-06",Color.BLACK),
        SJ(Suit.SPADE,9,"double/cards/spades-07",Color.BLACK),
        SQ(Suit.SPADE,10,"double/cards/spades-08",Color.BLACK),
        SK(Suit.SPADE,11,"double/cards/spades-09",Color.BLACK),
        SA(Suit.SPADE,12,"double/cards/spades-01",Color.BLACK);


        private Suit suit;
        private String image;
        private int value;
        private Color color;
        Cards(Suit suit,int value, String image, Color color){
            this.suit = suit;
            this.image = image;
            this.value = value;
            this.color = color;
        }


        /**
         * values() returns a fresh array on every call, so it is cached once; the single Random is
         * shared by all draws.
         */
        private static final Cards[] cardValues = values();
        private static final int cardSize = cardValues.length;
        private static final Random RANDOM = new Random();

        //get random card
        public static Cards randomCard() {
            return cardValues[RANDOM.nextInt(cardSize)];
        }
    }
}
