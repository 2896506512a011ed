/*
 * Shows a leaderboard as a scrollable list of rows plus a fixed row for the current player. The
 * constructor fills a sample list and the player's entry and sets up a space-grouped number
 * formatter. It then calls InitScreenEelments to load images, styles and fixed labels onto the
 * stage. After that it wraps rankLinesGroup in a ClippingGroup sized to VISIBLE_LINES rows, with a
 * drag listener that moves rankLinesGroup within limits taken from the list size. updateRankView
 * rebuilds every row and the player's row, and setLeaderLines swaps in new data and calls it
 * again.
 */
package com.cytadex.slots.screens;

import com.cytadex.slots.Slots;
import com.cytadex.slots.entities.LeaderLine;
import com.cytadex.slots.utils.ClippingGroup;
import com.cytadex.slots.utils.UtilGX;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * LeaderBoard Screen.
 * contains UI Actors
 *
 */
public class LeaderBoard extends AbstractScreen {
    /**
     * Leader board current background image.
     */
    private Image backGround;

    /**
     * Current back Arrow.
     */
    private Image backImage;

    /**
     * Header label style.
     */
    private Label.LabelStyle headerLabelStyle;

    /**
     * Header line image
     */
    private Image headerLine;

    /**
     * Experience Label
     */
    private Label headerValueLabel;


    /**
     * Current left arrow image
     */
    private Image leftArrow;

    /**
     * Current player name label
     */
    private Label myNameLabel;

    /**
     * Current player rank image
     */
    private Image myRankImage;

    /**
     * Current player rank label
     */
    private Label myRankLabel;

    /**
     * Current player EXP label
     */
    private Label myValueLabel;

    /**
     * Current rank label style.
     */
    private Label.LabelStyle rankLabelStyle;

    /**
     * Current rankLine.
     */
    private Image rankLine;

    /**
     * Current right arrow.
     */
    private Image rightArrow;

    /**
     * Current text style label.
     */
    private Label.LabelStyle textLabelStyle;

    /**
     * Current title label.
     */
    private Label titleLabel;
    /**
     * Title label style.
     */
    private Label.LabelStyle titleLabelStyle;

    /**
     * Rank group position.
     */

    private final int rankGroupX = 113;

    /**
     * Bottom edge of the scrolling rows; the player's own row is placed VISIBLE_LINES row heights
     * past it.
     */
    private int rankGropuY = 219;

    /**
     * Rows the clipping area shows at once; it sets the clip height, the scroll limit and where
     * the player's row sits.
     */
    private final int VISIBLE_LINES = 8;

    /**
     * Header left arrow listener
     */
    private InputListener leftAarrowInputListener = new InputListener() {
        // Opens the platform text input dialog with a title, default text and hint; the entered
        // name is only logged, and cancelling does nothing.
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Gdx.app.log(Slots.LOG, "Left Arrow clicked");
            Input.TextInputListener listener = new Input.TextInputListener() {

                @Override
                public void input(String s) {
                    Gdx.app.log(Slots.LOG, "Input name " + s);
                }

                @Override
                public void canceled() {

                }
            };
            Gdx.input.getTextInput(listener, "Enter your name please", "Your name", "Your name");

            return true;
        }
    };

    private InputListener rightAarrowInputListener = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Gdx.app.log(Slots.LOG, "Right Arrow clicked");
            return true;
        }
    };

    private InputListener backActionListener = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Leaves this screen by asking the game to switch to the entry named "DV".
            game.setGame("DV");
            return true;
        }
    };

    /**
     * Entries in display order: the list index, not the rank field, decides a row's vertical slot.
     */
    private List<LeaderLine> leaderLines = new ArrayList<>();

    private LeaderLine yourRank;

    private DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
    private DecimalFormat formatter;

    /**
     * rankGroup stays in place and clips, while rankLinesGroup inside it holds all rows and is
     * what the drag moves.
     */
    private ClippingGroup rankGroup;

    private Group rankLinesGroup;

    /**
     * Constructor. Constructs the leader board screen.
     *
     * @param game      the game.
     * @param atlasName the atlas name.
     * @param themeName the theme name.
     */
    public LeaderBoard(Slots game, String atlasName, String themeName) {
        super(game, atlasName, themeName);

        leaderLines.add(new LeaderLine(1, "Boris", 3232230));
        leaderLines.add(new LeaderLine(2, "Ivan", 2002230));
        leaderLines.add(new LeaderLine(3, "Mikola", 12230));
        leaderLines.add(new LeaderLine(4, "Peter", 2230));
        leaderLines.add(new LeaderLine(5, "Maxim", 230));
        leaderLines.add(new LeaderLine(6, "Vasiliy", 30));

        leaderLines.add(new LeaderLine(7, "Quentin Tarantino", 12230));
        leaderLines.add(new LeaderLine(8, "Peter", 2230));
        leaderLines.add(new LeaderLine(9, "Maxim", 230));
        leaderLines.add(new LeaderLine(10, "Vasiliy", 30));
        leaderLines.add(new LeaderLine(11, "Vasiliy", 30));


        leaderLines.add(new LeaderLine(12, "Master Boy", 12230));
        leaderLines.add(new LeaderLine(13, "Peter", 2230));
        leaderLines.add(new LeaderLine(14, "Maxim", 230));
        leaderLines.add(new LeaderLine(15, "Vasiliy", 30));

        yourRank = new LeaderLine(4567, "Alex Sample", 333);


        // With a space separator and the grouping pattern, 3232230 is written as "3 232 230" and
        // 30 as "30".
        symbols.setGroupingSeparator(' ');
        // DecimalFormat copies the symbols, so it is created after the separator is set
        formatter = new DecimalFormat("###,###,###", symbols);

        // Must run before the clipping group is made, since that reads rankLine's size.
        InitScreenEelments();

        // The clip rectangle starts at the group's origin, is one row image wide and VISIBLE_LINES
        // rows tall.
        rankGroup = new ClippingGroup(new Rectangle(0, 0, rankLine.getWidth(), rankLine.getHeight() * VISIBLE_LINES));
        rankGroup.setPosition(rankGroupX, rankGropuY);
        rankLinesGroup = new Group();
        rankGroup.addActor(rankLinesGroup);
        rankGroup.addListener(new InputListener() {
            private float startY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Remembers the touch y so that each drag event moves by the change since the last
                // one.
                startY = y;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // From y 100 to 112 the rows move by +12, and 112 becomes the new base for the
                // next event.
                float yDiff = y - startY;
                rankLinesGroup.setY(rankLinesGroup.getY() + yDiff);
                startY = y;

                float currentY = rankLinesGroup.getY();
                // The limit is read from the current list on each drag, so it follows a list
                // replaced through setLeaderLines. With 15 entries and a line height h, the
                // content may move from -7h up to 0. With fewer than 8 entries it stays at 0.
                float topLimit = -(leaderLines.size() - VISIBLE_LINES) * rankLine.getHeight();
                // The lower limit is checked first and the zero cap last, so when there are fewer
                // entries than VISIBLE_LINES and topLimit is positive, the zero cap wins.
                if(currentY < topLimit) {
                    rankLinesGroup.setY(topLimit);
                }
                if(rankLinesGroup.getY() > 0) {
                    rankLinesGroup.setY(0);
                }
            }

        });
        stage.addActor(rankGroup);

        // Fills the rows and the player's row now that rankLinesGroup and the labels exist.
        updateRankView();
    }

    /**
     * Loads images from the screen atlas and label styles from the theme, positions them and adds
     * them to the stage; the order of addActor calls sets drawing order, with the background
     * first.
     */
    private void InitScreenEelments() {
        backGround = UtilGX.getImageFromAtlas(screenAtlas, "back");

        headerLine = UtilGX.getImageFromAtlas(screenAtlas, "line_up");
        headerLine.setPosition(rankGroupX, 192);

        // Template only: it is never added to the stage, but its drawable is reused for every row
        // and its height is the row pitch for layout and scrolling.
        rankLine = UtilGX.getImageFromAtlas(screenAtlas, "line");
        myRankImage = UtilGX.getImageFromAtlas(screenAtlas, "line_past");
        // Sits directly past the last visible row, at rankGropuY plus VISIBLE_LINES row heights.
        myRankImage.setPosition(rankGroupX, rankGropuY + VISIBLE_LINES * rankLine.getHeight());

        backImage = UtilGX.getImageFromAtlas(screenAtlas, "arow");
        backImage.setPosition(7, 8);
        backImage.addListener(backActionListener);

        rankLabelStyle = theme.get("rank", Label.LabelStyle.class);
        textLabelStyle = theme.get("text", Label.LabelStyle.class);
        titleLabelStyle = theme.get("title-label", Label.LabelStyle.class);
        headerLabelStyle = theme.get("header-label", Label.LabelStyle.class);

        stage.addActor(backGround);
        stage.addActor(headerLine);
        stage.addActor(myRankImage);
        stage.addActor(backImage);

        // The fixed row reuses the list row offsets so its columns line up: list labels sit at x
        // 0, 167 and 545 inside the group, and adding 113 gives 113, 280 and 658; the y offsets 7,
        // 5 and 3 match addPlayerLineInfo.
        myRankLabel = createLabel(" ", rankLabelStyle, 150, rankGroupX, 7 + (rankGropuY + VISIBLE_LINES * rankLine.getHeight()), Align.center);
        myNameLabel = createLabel(" ", textLabelStyle, 340, 280, 5 + (rankGropuY + VISIBLE_LINES * rankLine.getHeight()), Align.left);
        myValueLabel = createLabel(" ", textLabelStyle, 250, 658, 3 + (rankGropuY + VISIBLE_LINES * rankLine.getHeight()), Align.center);

        stage.addActor(createLabel("Rank", headerLabelStyle, 75, 150, 193, Align.center));
        stage.addActor(createLabel("Player", headerLabelStyle, 200, 350, 193, Align.center));
        headerValueLabel = createLabel("Experience", headerLabelStyle, 100, 725, 193, Align.center);
        stage.addActor(headerValueLabel);

        leftArrow = UtilGX.getImageFromAtlas(screenAtlas, "ar_left");
        leftArrow.setPosition(13, 376);

        rightArrow = UtilGX.getImageFromAtlas(screenAtlas, "ar_right");
        rightArrow.setPosition(936, 376);
        leftArrow.addListener(leftAarrowInputListener);
        rightArrow.addListener(rightAarrowInputListener);

        stage.addActor(myRankLabel);
        stage.addActor(myNameLabel);
        stage.addActor(myValueLabel);
    }


    /**
     * Rebuilds all content from leaderLines and yourRank, so it is called again whenever either
     * changes.
     */
    private void updateRankView() {
        // Removes the previous rows so repeated calls do not stack duplicates.
        rankLinesGroup.clear();

        for (int i = 0; i < leaderLines.size(); i++) {
            addPlayerLineInfo(leaderLines.get(i), i);
        }

        myRankLabel.setText(yourRank.getRank() + "");
        myNameLabel.setText(yourRank.getName());
        myValueLabel.setText(formatter.format((long) yourRank.getValue()));
    }

    private void addPlayerLineInfo(LeaderLine leaderLine, int line) {
        Image newRankLine = new Image(rankLine.getDrawable());
        newRankLine.setPosition(0, line * newRankLine.getHeight());
        rankLinesGroup.addActor(newRankLine);

        rankLinesGroup.addActor(createLabel("" + leaderLine.getRank(), rankLabelStyle, 150, 0, 7 + line * newRankLine.getHeight(), Align.center));
        rankLinesGroup.addActor(createLabel(leaderLine.getName(), textLabelStyle, 340, 167, 5 + line * newRankLine.getHeight(), Align.left));
        rankLinesGroup.addActor(createLabel(formatter.format((int) leaderLine.getValue()), textLabelStyle, 250, 545, 3 + line * newRankLine.getHeight(), Align.center));
    }

    /**
     * Gives the label a fixed width so the alignment applies across that width; the font scale of
     * -1 in y flips the glyphs vertically.
     */
    private Label createLabel(String text, Label.LabelStyle style, int width, float x, float y, int align) {
        Label newLabel = new Label(text, style);
        newLabel.setPosition(x, y);
        newLabel.setWidth(width);
        newLabel.setFontScaleY(-1);
        newLabel.setAlignment(align);

        return newLabel;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it show in the drag limit and
     * in the next rebuild.
     */
    public void setLeaderLines(ArrayList<LeaderLine> lines, LeaderLine myRank) {
        this.leaderLines = lines;
        this.yourRank = myRank;

        updateRankView();
    }
}
