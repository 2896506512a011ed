/*
 * Abstract base screen for a slot machine: it keeps the round's shared state (game state, balance,
 * bet, lines, level, computed win lines, deposit countdown), builds the info labels and buttons,
 * and turns touches into game actions. One listener on the stage sends each touch either to
 * handleGameButton, for a pressed button, or to handleCustomInput, which acts by state. Requests
 * go out through slotClient, and onMessage sends each parsed server reply to a handler that
 * updates the fields and starts libGDX Timer tasks for balance and countdown animations.
 * Subclasses provide the pay table, state switching, reel rotation, transfer animations and the
 * progress bar. InitGameContent and initGameButtons must run before any handler, since handlers
 * use the labels and the allButtons map.
 */
package com.cytadex.slots.screens;

import com.cytadex.slots.Slots;
import com.cytadex.slots.animations.AddExperience;
import com.cytadex.slots.animations.AnimationTransferWin;
import com.cytadex.slots.animations.FountainSalute;
import com.cytadex.slots.animations.ManySalutes;
import com.cytadex.slots.animations.RainAnimation;
import com.cytadex.slots.animations.StarSalute;
import com.cytadex.slots.controls.AssessmentGroup;
import com.cytadex.slots.controls.BigWinGroup;
import com.cytadex.slots.controls.ConnectionFailedGroup;
import com.cytadex.slots.controls.GameButton;
import com.cytadex.slots.controls.NewLevelGroup;
import com.cytadex.slots.controls.SettingsGroup;
import com.cytadex.slots.entities.AnimationElements;
import com.cytadex.slots.entities.AtlasState;
import com.cytadex.slots.entities.BonusType;
import com.cytadex.slots.entities.ButtonType;
import com.cytadex.slots.entities.GameID;
import com.cytadex.slots.entities.GameLines;
import com.cytadex.slots.entities.GameState;
import com.cytadex.slots.entities.LeaderLine;
import com.cytadex.slots.entities.ProtocolMessage;
import com.cytadex.slots.entities.ServerResponse;
import com.cytadex.slots.entities.Settings;
import com.cytadex.slots.entities.Spin;
import com.cytadex.slots.protocol.SlotProtocol;
import com.cytadex.slots.protocol.SocketClient;
import com.cytadex.slots.screens.scene2d.AnimatedSprite;
import com.cytadex.slots.services.PaymentSeviceInterface;
import com.cytadex.slots.services.SoundManager;
import com.cytadex.slots.utils.SlotUtil;
import com.cytadex.slots.utils.UtilGX;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Every handler changes state by calling the subclass's SwitchGameState with CurrGameState as the
 * previous state, so transition side effects belong in that method.
 */
public abstract class SlotMachineBase extends GameScreen {
    /**
     * This class only reads this field, when the cash-dialog cancel button and the help return
     * button go back to the earlier state. SwitchGameState has to keep it current.
     */
    protected GameState PrevGameState;
    protected GameID gameID = null;
    /**
     * While in this state, a touch that hits no button skips to STATE_GAME_OVER (see
     * handleCustomInput).
     */
    protected GameState CurrGameState = GameState.STATE_FLASH_INTRO;
    protected int NumLines = 1;
    protected float CurrBet = 0;
    protected double LastWin;
    protected double Balance;
    protected double previousWin;
    /**
     * Seconds left before the bonus gem can be used. It is set to the server's WAIT_TIME plus one,
     * and each DepositRollBackTask run lowers it by one.
     */
    private int TimeToWait = 0;
    protected int CurrWinLine = 0;
    protected boolean ShownAllWinLines = false;
    protected int WinByLines = 0;
    protected SoundManager sounds = new SoundManager();
    protected boolean inTheWork = false;

    protected String GAME_RESOURCES;
    protected String COMMON_RESOURCES;
    protected String WIN_IMAGES_RESOURCES;

    protected Reels reels;

    /* ANIMATIONS */
    protected StarSalute starSalute = new StarSalute(stage, 150, 0.05f, false, AnimationElements.STAR);
    protected FountainSalute fountainSalute = new FountainSalute(stage, 150, 0.02f, false, 25, AnimationElements.COIN);
    protected ManySalutes manySalutes = new ManySalutes(stage, 5, 150, 1000, false);
    protected RainAnimation rainAnimation = new RainAnimation(stage, 450, 0.05f, false, 12, AnimationElements.ANY);
    protected AnimationTransferWin animationTransferWin = new AnimationTransferWin(stage, 30, 0.05f, false, 25, AnimationElements.COIN);
    protected AddExperience animationAddExp = new AddExperience(stage, 5, 10, false, 90, AnimationElements.STAR);
    protected FountainSalute miniSaluteBalance = new FountainSalute(stage, 20, 0.05f, false, 1, AnimationElements.COIN);
    /* ANIMATIONS */

    protected double CurrLevel;

    /* GAME CONTROLS */
    protected HashMap<ButtonType, GameButton> allButtons;
    protected BigWinGroup bigWinDialog;
    protected SettingsGroup settingsDlg;
    protected CashDialog cashDialog;
    protected Group buttonsGroup;
    protected DoubleGame doubleGame;
    protected ConnectionFailedGroup connErrDlg;
    protected EnterNameDialog enterNameDialog;
    protected AnimatedSprite bonusPerl;
    protected AnimatedSprite gambleButton;
    protected PayTable payTableControl;
    protected AssessmentGroup assessmentGroup;
    protected String playerName;

    /* INFO WINDOWS */
    protected DecimalFormat formatter;
    protected Label PayOutTxt;
    protected Label BalanceTxt;
    protected Label BetTxt;
    protected Label LinesTxt;
    protected Label TotalBetTxt;
    protected Label LineWinTxt;
    protected Label LevelTxt;
    protected Label TimeTxt;
    protected Label SerialIdTxt;
    protected Label FreeGameTxt;
    protected Label FreeGameWinTxt;
    protected Label DoubleWinTxt;
    protected Label DoubleToTxt;
    protected Label TipOfTheDayTxt;
    protected Label cashLabel;
    protected Label newLevelTxt;
    protected Label NewLevelCoinsTxt;
    protected NewLevelGroup newLevelGroup;

    /* FREE SPINS */
    protected Group splashGroup;
    protected boolean m_nIsWild;
    protected int[][] payTable;
    protected int scatterSym;
    protected int numSymbols;
    protected int numScatters;


    /* ALL LINES IMAGES */
    protected Array<Image> allLines;
    private Image activPagePT;
    protected Array<Image> lineBoxes;
    private Array<Image> leftLineShels;
    private Array<Image> rightLineShels;
    private Group LinesGroup = new Group();

    /* FREE SPINS */
    protected Group freeGameGroup = new Group();
    protected boolean isInFreeGame;
    protected Image spinsFreeGame;
    protected Image endFreeGame;
    protected Image balanceImage;
    protected Image beforeFreeGame;
    protected Image backImage;
    protected Image totalBetWindowImage;
    protected Image tipOfTheDayImage;


    /* COMMON GRAPHIC */
    protected Group mainViewGroup;

    /**
     * Kept in ascending order: OnMaxBet stops at the first bet it cannot afford, and OnBet wraps
     * around at either end.
     */
    protected float[] AvailableBets = {0.05f, 0.10f, 0.25f, 0.50f, 1.00f,
            2.00f, 3.00f, 4.00f, 5.00f, 10.00f, 15.00f, 20.00f, 50.00f, 100.00f};
    /**
     * Index 4 selects 1.00 as the starting bet.
     */
    protected int CurrBetIndex = 4;
    private SlotProtocol protocol;
    /* INFORMATION FROM SERVER */
    protected int[][] WinLines;
    protected int wildMultiply;
    protected boolean IsScatterLine;
    /**
     * Indices of the lines that paid in the last ParseWinLines call, with the scatter index added
     * last when scatters paid.
     */
    protected Vector<Integer> winningLines;
    protected Timer SwitchLineAnimation;
    protected Timer TransferWinAnimation;
    protected Timer transferExpAnimation;
    protected Timer DepositTimerAnimation;
    protected SwitchingLineAnimationTask switchingLineAnimationTask;
    protected Group WinLineGroup;
    protected int currSpin;
    protected int totalSpins;
    protected int freeSpins;
    protected int totalFreeSpins;
    protected int winLinesRound;
    protected int fgMultiplier;
    protected double spinWin;
    protected HashMap<String, String> spinMessage;
    protected double addedBonus;

    /* SHOW PLAYER INFO */
    protected double PayIn = 0;
    /**
     * Besides bounding the level progress bar, this is the balance ceiling for the bonus gem:
     * SetBonusPerlState offers it only while Balance < NextLevel.
     */
    protected double NextLevel = 20000;

    public SlotMachineBase(Slots game) {
        super(game);

        // Starts at AvailableBets[4] = 1.00 with every line active, so the first total bet is 1.00
        // × MAX_LINES.
        CurrBet = AvailableBets[CurrBetIndex];
        NumLines = Settings.MAX_LINES;
        protocol = new SlotProtocol();

        // Holds a row for each possible line, plus the scatter row that SetupWinLines writes at
        // Settings._scatter_index.
        WinLines = new int[Settings.MAX_AVAILABLE_WIN_LINES][4];
        wildMultiply = 1;
        IsScatterLine = false;
        winningLines = new Vector<Integer>();
        SwitchLineAnimation = new Timer();
        TransferWinAnimation = new Timer();
        transferExpAnimation = new Timer();
        DepositTimerAnimation = new Timer();
        switchingLineAnimationTask = new SwitchingLineAnimationTask();
        WinLineGroup = new Group();
        fgMultiplier = 1;

        PayIn = 0;
        NextLevel = 20000;
        // Only the common atlas path is set here; InitGameContent loads the tip-of-the-day image
        // from it.
        COMMON_RESOURCES = "Common/CommonResources.pack";
    }

    /**
     * Server level from the last UpdateBalance. It is 0 until a reply arrives, which is the value
     * newLevelTxt receives when InitGameContent runs before identification.
     */
    public int getLevel() {
        return Level;
    }

    private int Level;


    @Override
    public void dispose() {
        // Socket reading is stopped before the base screen releases its resources, so no reply is
        // handled against a disposed screen.
        Gdx.app.log(Slots.LOG, "Hiding app");
        if (slotClient != null)
            slotClient.stopReadingAndExit();

        super.dispose();
    }

    @Override
    public void show() {
        super.show();
    }


    protected void InitGameContent(String folder) {
        // Each label here uses a negative Y font scale. Keep that sign on any new label so its
        // text lines up with the others.
        BalanceTxt = new Label("", skin.get("balance", Label.LabelStyle.class));
        BalanceTxt.setPosition(107, 652);
        BalanceTxt.setAlignment(Align.center);
        BalanceTxt.setFontScaleY(-1);

        LinesTxt = new Label("", skin.get("balance", Label.LabelStyle.class));
        LinesTxt.setPosition(384, 652);
        LinesTxt.setAlignment(Align.center);
        LinesTxt.setFontScaleY(-1);

        BetTxt = new Label("", skin.get("balance", Label.LabelStyle.class));
        BetTxt.setPosition(591, 652);
        BetTxt.setAlignment(Align.center);
        BetTxt.setFontScaleY(-1);

        TotalBetTxt = new Label("", skin.get("totalbet", Label.LabelStyle.class));
        TotalBetTxt.setPosition(835, 600);
        TotalBetTxt.setAlignment(Align.center);
        TotalBetTxt.setFontScaleY(-1);

        LineWinTxt = new Label("", skin.get("lwin", Label.LabelStyle.class));
        LineWinTxt.setPosition(718, 600);
        LineWinTxt.setAlignment(Align.left);
        LineWinTxt.setFontScale(0.5f, -0.5f);

        SerialIdTxt = new Label(game.getSerialID(), skin.get("serial", Label.LabelStyle.class));
        SerialIdTxt.setFontScale(.6f, -.6f);
        SerialIdTxt.setPosition(356, 117);

        LevelTxt = new Label("", skin.get("level", Label.LabelStyle.class));
        LevelTxt.setAlignment(Align.center);
        LevelTxt.setPosition(190, 44);
        LevelTxt.setFontScaleY(-1);

        newLevelTxt = new Label(Integer.toString(this.getLevel()), skin.get("whitefreegame", Label.LabelStyle.class));
        newLevelTxt.setAlignment(Align.center);
        newLevelTxt.setPosition(249, 328);
        newLevelTxt.setFontScaleY(-1.f);

        cashLabel = new Label("500", skin.get("double", Label.LabelStyle.class));
        cashLabel.setAlignment(Align.center);
        cashLabel.setPosition(165, 115);
        cashLabel.setFontScaleY(-1);

        NewLevelCoinsTxt = new Label("500", skin.get("freegame", Label.LabelStyle.class));
        NewLevelCoinsTxt.setAlignment(Align.center);
        NewLevelCoinsTxt.setPosition(202, 42);
        NewLevelCoinsTxt.setFontScaleY(-1.f);

        PayOutTxt = new Label("0", skin.get("payout", Label.LabelStyle.class));
        PayOutTxt.setAlignment(Align.center);
        PayOutTxt.setPosition(290, 15);
        PayOutTxt.setFontScaleY(-1);

        FreeGameTxt = new Label("0", skin.get("freegame", Label.LabelStyle.class));
        FreeGameTxt.setAlignment(Align.center);
        FreeGameTxt.setFontScaleY(-1);
        FreeGameTxt.setZIndex(1);

        FreeGameWinTxt = new Label("", FreeGameTxt.getStyle());
        FreeGameWinTxt.setFontScaleY(-1);
        FreeGameWinTxt.setAlignment(Align.center);
        FreeGameWinTxt.setPosition(640, 285);

        DoubleWinTxt = new Label("WIN 23345.6789", skin.get("double", Label.LabelStyle.class));
        DoubleWinTxt.setAlignment(Align.center);
        DoubleWinTxt.setFontScaleY(-1);

        DoubleToTxt = new Label("Double to 65609.35\nQuadripl to 123456.88", skin.get("doubleTo", Label.LabelStyle.class));
        DoubleToTxt.setFontScaleY(-1);

        TimeTxt = new Label("00:00", skin.get("time", Label.LabelStyle.class));
        TimeTxt.setFontScale(.95f, -.95f);
        TimeTxt.setAlignment(Align.center);
        TimeTxt.setPosition(689, 35);

        TipOfTheDayTxt = new Label("", skin.get("tipOfDay", Label.LabelStyle.class));
        TipOfTheDayTxt.setPosition(240, 611);
        TipOfTheDayTxt.setWrap(true);
        TipOfTheDayTxt.setWidth(545);
        TipOfTheDayTxt.setAlignment(Align.center | Align.top);
        TipOfTheDayTxt.setFontScaleY(-1.f);

        // Prints up to two decimals with no trailing zeros. For example, 1234.567 becomes
        // "1234.57", 12.5 stays "12.5" and 3.0 becomes "3".
        formatter = new DecimalFormat("######.##");
        DecimalFormatSymbols decimalSymbol = new DecimalFormatSymbols(Locale.getDefault());
        // The separator is forced to '.', so amounts read the same under every default locale.
        decimalSymbol.setDecimalSeparator('.');
        formatter.setDecimalFormatSymbols(decimalSymbol);

        int i;
        Array<String> imageNames = new Array<>(7);
        for (i = 1; i <= 7; i++)
            imageNames.add("cash/gem" + i);
        // Seven gem frames at 0.2 s each, played once (NORMAL). SetBonusPerlState attaches this
        // sprite inside the bonus button when the gem is available.
        bonusPerl = AnimatedSprite.create(
                getAtlas(AtlasState.GAME_ATLAS, folder),
                imageNames,
                .20f,
                Animation.PlayMode.NORMAL);

        imageNames = new Array<>(4);
        for (i = 1; i <= 4; i++)
            imageNames.add("double/gamble-0" + i);
        // Four gamble frames played back and forth in a loop.
        gambleButton = AnimatedSprite.create(
                getAtlas(AtlasState.GAME_ATLAS, folder),
                imageNames,
                .20f,
                Animation.PlayMode.LOOP_PINGPONG);

        // InitLines fills the static SlotUtil.LineToPointsLine map, which ParseWinLines reads to
        // find the reel positions of a winning line.
        InitPayTable();
        InitLines();

        tipOfTheDayImage = UtilGX.getImageFromAtlas(
                getAtlas(AtlasState.COMMON_ATLAS, COMMON_RESOURCES),
                "tip_of");
        tipOfTheDayImage.setPosition(236, 576);

        miniSaluteBalance.setStartPosition(new Vector2(77, 88));
        miniSaluteBalance.setVel(-30, 30, -10, 70);

        // No bonus is pending at start, so the share buttons credit nothing until a BONUS reply
        // sets a value.
        addedBonus = 0;
    }

    protected void DrawBalance() {
        BalanceTxt.setText(formatter.format(Balance));
    }

    /**
     * Also resets the caption to "Total Bet" and shows lines × bet; for example, 10 lines at 0.25
     * show "2.5".
     */
    protected void DrawLines() {
        LinesTxt.setText(formatter.format(NumLines));
        LineWinTxt.setText("Total Bet");
        TotalBetTxt.setText(formatter.format(NumLines * CurrBet));
    }

    /**
     * Called every second by DepositRollBackTask with the remaining seconds.
     */
    private void DrawDepositTimer(int secs) {
        TimeTxt.setText(UtilGX.getDurationTimeString(secs));
    }

    /**
     * Builds one button the same way initGameButtons builds each type. It requires allButtons and
     * buttonsGroup to exist already, and it replaces any map entry for the same type.
     */
    public void addGameButton(TextureAtlas atlas, ButtonType gb) {
        GameButton btn;
        Button.ButtonStyle style = new Button.ButtonStyle();
        style.up = UtilGX.getDrawableFromAtlas(atlas, gb.getUpPictureFile());
        style.down = UtilGX.getDrawableFromAtlas(atlas, gb.getDownPictureFile());
        style.disabled = UtilGX.getDrawableFromAtlas(atlas, gb.getDisabledPictureFile());

        btn = new GameButton(style, gb);
        btn.setPosition(gb.getxOffset(), gb.getyOffset());
        btn.setName(gb.name());

        allButtons.put(gb, btn);
        buttonsGroup.addActor(btn);
    }


    /**
     * Runs only while allButtons is null, so repeat calls add neither new buttons nor a second
     * stage listener. Each ButtonType supplies its own up, down and disabled images and its
     * position.
     */
    protected void initGameButtons(TextureAtlas atlas) {
        GameButton btn;
        if (allButtons == null) {
            allButtons = new HashMap<>();
            buttonsGroup = new Group();
            for (ButtonType gb : ButtonType.values()) {
                Button.ButtonStyle style = new Button.ButtonStyle();
                style.up = UtilGX.getDrawableFromAtlas(atlas, gb.getUpPictureFile());
                style.down = UtilGX.getDrawableFromAtlas(atlas, gb.getDownPictureFile());
                style.disabled = UtilGX.getDrawableFromAtlas(atlas, gb.getDisabledPictureFile());

                btn = new GameButton(style, gb);
                btn.setPosition(gb.getxOffset(), gb.getyOffset());
                btn.setName(gb.name());

                allButtons.put(gb, btn);
                buttonsGroup.addActor(btn);
            }
            // This listener sits on the stage root. Under scene2d's capture-then-bubble delivery,
            // the touched button's own listener has already marked it pressed by the time this
            // runs.
            stage.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, final float x, final float y, int pointer, int button_key) {
                    boolean buttonFound = false;
                    Gdx.app.log(Slots.LOG, "Button is down");
                    // The gem sprite sits inside the bonus button but is its own touch target, so
                    // a touch on it marks the bonus button pressed by hand.
                    if (event.getTarget() == bonusPerl)
                        allButtons.get(ButtonType.GB_BONUS_PERL).setPress(true);

                    // Only the first pressed button is handled. A disabled button counts only when
                    // its type is a toggle, which lets the sound button, whose disabled flag means
                    // muted, still be switched.
                    for (GameButton button : allButtons.values()) {
                        if (button.isPressed()) {
                            if (!button.isDisabled() || button.getButtonType().isToggleType()) {
                                Gdx.app.log(Slots.LOG, "Button found: " + button.getButtonType().toString());
                                handleGameButton(button.getButtonType());
                                buttonFound = true;
                                break;
                            }
                        }
                    }
                    // Touches that reach no enabled button, including touches on buttons made
                    // untouchable by touchDisabledAll, go to the state-specific handling with
                    // stage coordinates.
                    if (!buttonFound)
                        handleCustomInput(x, y);
                    // Returning true claims every touch-down, so this listener keeps receiving the
                    // rest of that touch.
                    return true;
                }
            });
        }
    }

    /**
     * Touches outside buttons only matter in four states: the cash dialog picks an item by
     * vertical position, the double game checks its take-win area, the intro skips to game over,
     * and the name dialog checks its save area.
     */
    private void handleCustomInput(float x, float y) {
        switch (CurrGameState) {
            case STATE_CASH_DIALOG:
                cashDialog.setItemByPressedKey(y);
                break;
            case STATE_DOUBLE_GAME:
                if (doubleGame.checkForTakeWin(x, y)) {
                    SwitchGameState(CurrGameState, GameState.STATE_TRANSFER_WIN);
                }
                break;
            case STATE_FLASH_INTRO:
                SwitchGameState(CurrGameState, GameState.STATE_GAME_OVER);
                break;
            case STATE_ENTER_NAME:
                if (enterNameDialog.checkForSave(x, y)) {
                    OnSavePlayerName(enterNameDialog.getPlayerName());
                }
                break;
        }
    }

    /**
     * Expects a button for every ButtonType, as initGameButtons creates them. A missing entry
     * would throw here.
     */
    public void EnableAllCtrl() {
        for (ButtonType gb : ButtonType.values()) {
            allButtons.get(gb).setDisabled(false);
        }
    }

    public void DisableAllCtrl() {
        for (ButtonType gb : ButtonType.values()) {
            allButtons.get(gb).setDisabled(true);
        }
    }


    /**
     * Unlike EnableAllCtrl, this ignores a type with no button.
     */
    protected void DisableCtrl(ButtonType gb) {
        GameButton btn = allButtons.get(gb);

        if (btn != null) {
            btn.setDisabled(true);
        }
    }

    protected void EnableCtrl(ButtonType gb) {
        GameButton btn = allButtons.get(gb);

        if (btn != null) {
            btn.setDisabled(false);
        }
    }

    /**
     * Only detaches the button from buttonsGroup. It stays in allButtons, so AddCtrl can put it
     * back.
     */
    protected void RemoveCtrl(ButtonType gb) {
        GameButton btn = allButtons.get(gb);

        if (btn != null) {
            buttonsGroup.removeActor(btn);
        }
    }

    protected void AddCtrl(ButtonType gb) {
        GameButton btn = allButtons.get(gb);

        if (btn != null) {
            buttonsGroup.addActor(btn);
        }
    }

    /**
     * Spin is a single button whose effect depends on state. From idle or selection states it
     * starts a rotation. With a win on show, it moves to collecting the win. During collection it
     * ends the round at once and starts the next spin.
     */
    protected void OnSpin() {
        // The three share buttons are enabled again on every spin, so each can give one bonus
        // request per round.
        allButtons.get(ButtonType.GB_SEND_MAIL).setDisabled(false);
        allButtons.get(ButtonType.GB_FACEBOOK).setDisabled(false);
        allButtons.get(ButtonType.GB_RATE_NOW).setDisabled(false);
        switch (CurrGameState) {
            case STATE_GAME_OVER:
            case STATE_SELECT_BET:
            case STATE_SELECT_LINE:
                SwitchGameState(this.CurrGameState, GameState.STATE_ROTATE);
                break;

            case STATE_FREEGAME_END:
            case STATE_SHOW_WIN_LINES:
                SwitchGameState(this.CurrGameState, GameState.STATE_TRANSFER_WIN);
                break;

            // Two switches in a row: first end the transfer, then rotate from STATE_GAME_OVER, so
            // the subclass sees both transitions.
            case STATE_TRANSFER_WIN:
                SwitchGameState(this.CurrGameState, GameState.STATE_GAME_OVER);
                SwitchGameState(GameState.STATE_GAME_OVER, GameState.STATE_ROTATE);
                break;

            case STATE_FREEGAME_INTRO:
                SwitchGameState(this.CurrGameState, GameState.STATE_FREEGAME_SPINS);
                break;
        }
    }

    /**
     * Gamble is only possible while a win is on show. In any other state the button just returns
     * to game over.
     */
    private void OnGamble() {
        switch (CurrGameState) {
            case STATE_FREEGAME_END:
            case STATE_SHOW_WIN_LINES:
                SwitchGameState(this.CurrGameState, GameState.STATE_DOUBLE_GAME);
                break;

            default:
                SwitchGameState(this.CurrGameState, GameState.STATE_GAME_OVER);
                break;
        }
    }


    /**
     * Maps each button to its action. Most call a handler or SwitchGameState; some act on dialogs
     * or the client here.
     */
    private void handleGameButton(ButtonType buttonType) {
        switch (buttonType) {
            case GB_BET_UP:
                OnBet(1);
                break;
            case GB_BET_DOWN:
                OnBet(-1);
                break;
            case GB_LINE_DOWN:
                OnLine(NumLines - 1);
                break;
            case GB_LINE_UP:
                OnLine(NumLines + 1);
                break;
            // The spin only starts when sendConnRequest returns true.
            case GB_SPIN:
                if (slotClient.sendConnRequest())
                    OnSpin();
                break;
            case GB_MAX_BET:
                OnMaxBet();
                break;
            case GB_GAMBLE:
                OnGamble();
                break;
            case GB_CASH:
                OnCash();
                break;
            case GB_PAY_TABLE:
                OnPayTable();
                break;
            case GB_HELP_RETURN:
                OnHelpReturn();
                break;
            case GB_HELP_RIGHT:
                OnHelpArrow(1);
                break;
            case GB_HELP_LEFT:
                OnHelpArrow(-1);
                break;
            case GB_SETTINGS:
                // Opening settings just adds the dialog to the view; the close and cash handlers
                // remove it.
                mainViewGroup.addActor(settingsDlg);
                break;
            case GB_SETTINGS_CLOSE:
                OnSettingsClose();
                break;
            case GB_SETTINGS_SOUND:
                OnSound();
                break;
            case GB_CASH_BUY:
                OnCashBuy();
                break;
            case GB_CASH_BUY_CANCEL:
                // Cancelling a purchase returns to whatever state was active before the cash
                // dialog.
                SwitchGameState(CurrGameState, PrevGameState);
                break;
            case GB_DOUBLE_BLACK:
                // Red and black set a colour and send 2; the four suit buttons set a suit and send
                // 4.
                doubleGame.SetGameType(DoubleGame.GameType.DOUBLE, null, DoubleGame.Color.BLACK);
                OnDoubleGame(2);
                break;
            case GB_DOUBLE_RED:
                doubleGame.SetGameType(DoubleGame.GameType.DOUBLE, null, DoubleGame.Color.RED);
                OnDoubleGame(2);
                break;
            case GB_DOUBLE_HEART:
                doubleGame.SetGameType(DoubleGame.GameType.QUADRO, DoubleGame.Suit.HEART, null);
                OnDoubleGame(4);
                break;
            case GB_DOUBLE_DIAMOND:
                doubleGame.SetGameType(DoubleGame.GameType.QUADRO, DoubleGame.Suit.DIAMOND, null);
                OnDoubleGame(4);
                break;
            case GB_DOUBLE_CLUB:
                doubleGame.SetGameType(DoubleGame.GameType.QUADRO, DoubleGame.Suit.CLUB, null);
                OnDoubleGame(4);
                break;
            case GB_DOUBLE_SPADE:
                doubleGame.SetGameType(DoubleGame.GameType.QUADRO, DoubleGame.Suit.SPADE, null);
                OnDoubleGame(4);
                break;
            // The error dialog is removed before reconnecting. If the connection fails again,
            // ConnectionErrorShow can add it back.
            case GB_ERR_CON_RETRY:
                connErrDlg.remove();
                slotClient.serviceConnect();
                break;
            case GB_ERR_CON_CANCEL:
                connErrDlg.remove();
                break;
            // The button is disabled and its children, including the gem sprite, are cleared
            // before the deposit request, so it cannot be used twice. DepositResponse or
            // SetBonusPerlState later decide whether it comes back.
            case GB_BONUS_PERL:
                DisableCtrl(ButtonType.GB_BONUS_PERL);
                (allButtons.get(ButtonType.GB_BONUS_PERL)).clear();
                slotClient.sendDepositRequest();
                game.getPaymentService().ShowAdvertisement();
                break;
            case GB_RATING:
                game.setGame("AS");
                slotClient.sendRatingRequest();
                break;
            case GB_SEND_MAIL:
                onSendMail();
                break;
            case GB_FACEBOOK:
                onFacebook();
                break;
            case GB_RATE_NOW:
                onRateNow();
                break;
        }

        // The click sound plays after the action, and only for button types marked simple.
        if (buttonType.isSimple())
            sounds.play(SoundManager.DivingVacationSound.SoundButton);
    }

    /**
     * Credits whatever the last BONUS reply stored in addedBonus, then asks for a new bonus. That
     * reply only updates addedBonus when onMessage handles it.
     */
    private void onSendMail() {
        anyTransferWinAnimation(addedBonus);
        game.getPaymentService().SendingEmail(previousWin);
        // Stays disabled until OnSpin enables it again.
        allButtons.get(ButtonType.GB_SEND_MAIL).setDisabled(true);
        slotClient.sendBonusRequest(BonusType.BONUS_BW);
    }

    /**
     * Same steps as onSendMail, except the pending bonus is credited after the request is sent.
     */
    private void onFacebook() {
        game.getPaymentService().PostInFacebook(previousWin);
        allButtons.get(ButtonType.GB_FACEBOOK).setDisabled(true);
        slotClient.sendBonusRequest(BonusType.BONUS_BW);
        anyTransferWinAnimation(addedBonus);
    }

    /**
     * Records the rating prompt through the payment service, then asks for a rating bonus and
     * credits the one already pending.
     */
    private void onRateNow() {
        game.getPaymentService().AssessmentApplication();
        game.getPaymentService().saveFirstaRate();
        allButtons.get(ButtonType.GB_RATE_NOW).setDisabled(true);
        slotClient.sendBonusRequest(BonusType.BONUS_RATE);
        anyTransferWinAnimation(addedBonus);
    }

    protected abstract void InitPayTable();

    /**
     * The protocol parses the raw message into a ServerResponse whose success flag and key/value
     * map choose the handler. The map's keys depend on the reply type.
     */
    public void onMessage(ProtocolMessage protocolMessage) {
        Gdx.app.log(Slots.LOG, "Message:" + protocolMessage.getMessage());
        ServerResponse response = protocol.ProcessIncomingMessage(protocolMessage);
        HashMap<String, String> message;
        if (response.isSuccess()) {
            message = response.getMessage();
            switch (response) {
                case IDENTIFICATION:
                    IdentificationResponse(message);
                    break;
                case SPIN:
                    SpinResponse(message);
                    break;
                case DOUBLE:
                    DoubleGameResponse(message);
                    break;
                case DEPOSIT:
                    DepositResponse(message);
                    break;
                case BILLING_INFO:
                    BillingInfoResponse(message);
                    break;
                case PURCHASE_ACK:
                    PurchaseAcknowledgeResponse(message);
                    break;
                case RATING:
                    RankingInfo(message);
                    break;
                case BONUS:
                    updateAfterBonus(message);
                    break;
            }
            Gdx.app.log(Slots.LOG, response.toString());
        } else {
            // A failed DEPOSIT reply only returns to game over. Other failures are logged and
            // ignored.
            switch (response) {
                case DEPOSIT:
                    SwitchGameState(CurrGameState, GameState.STATE_GAME_OVER);
                    break;

            }
            Gdx.app.log(Slots.LOG, response.toString());
        }
    }

    protected abstract void OnLine(int line);

    private void OnCash() {
        SwitchGameState(CurrGameState, GameState.STATE_CASH_DIALOG);
        settingsDlg.remove();

    }

    private void OnSettingsClose() {
        if (CurrGameState == GameState.STATE_ENTER_NAME) {
            SwitchGameState(CurrGameState, GameState.STATE_GAME_OVER);
            settingsDlg.remove();
        } else
            settingsDlg.remove();
    }

    /**
     * Handles the reply to the bonus gem request, which carries a credited AMOUNT and a WAIT_TIME
     * before the next gem.
     */
    private void DepositResponse(HashMap<String, String> message) {
        double Amount = UtilGX.getDoubleValue(message, "AMOUNT");
        // The added second is used up by the first DepositRollBackTask run, which fires at once
        // and shows WAIT_TIME itself.
        TimeToWait = UtilGX.getIntegerValue(message, "WAIT_TIME") + 1;
        UpdateBalance(message);

        if (Amount != 0) {
            // Balance is already the new total, so subtracting the deposit and the last win gives
            // the shown start. For example, with Balance 1300, AMOUNT 300 and LastWin 0, counting
            // starts at 1000 and adds 10 per step.
            double startBalance = (Balance - Amount) - LastWin;
            int rCount = 30;
            float interval = 2.5f / rCount;
            Amount /= rCount;
            // Thirty steps at 2.5/30 ≈ 0.083 s each. The libGDX Timer runs the task once and then
            // repeats it rCount times, so the last run reports the full amount and ends the
            // transfer.
            TransferWinAnimation.scheduleTask(new TransferWinAnimationTask(startBalance, (float) Amount, rCount, false), 0, interval, rCount);
        } else if (TimeToWait > 0) {
            StartDepositTimeAnimation(TimeToWait);
            SetBonusPerlState();
        }
        IsEnoughMoney();
    }


    /**
     * Adds the amount to Balance straight away and animates the display from the old balance, in
     * the same 30 steps as a deposit. Resetting addedBonus stops the same bonus from being
     * credited twice; a zero amount does nothing.
     */
    protected void anyTransferWinAnimation(double amount) {
        if (amount != 0) {
            Balance += amount;
            double startBalance = (Balance - amount);
            int rCount = 30;
            float interval = 2.5f / rCount;
            amount /= rCount;
            TransferWinAnimation.scheduleTask(new TransferWinAnimationTask(startBalance, (float) amount, rCount, false), 0, interval, rCount);
            addedBonus = 0;
        }
    }

    /**
     * LAST_WIN from the double game is the new win on show; previousWin keeps it for the share
     * buttons.
     */
    private void DoubleGameResponse(HashMap<String, String> message) {
        LastWin = UtilGX.getDoubleValue(message, "LAST_WIN");
        previousWin = LastWin;
        if (LastWin != 0) {
            doubleGame.ShowWinState(LastWin);
        } else {
            doubleGame.ShowLooseState();
            // After a loss, the dealt result stays visible for 3 seconds. Then touch is restored
            // on the buttons OnDoubleGame made untouchable, and the state returns to game over, in
            // that order.
            mainViewGroup.addAction(Actions.sequence(
                    Actions.delay(3.0f),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            touchAbleAll();
                            return true;
                        }
                    },
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            SwitchGameState(CurrGameState, GameState.STATE_GAME_OVER);
                            return true;
                        }
                    }
            ));
        }
    }

    /**
     * Stores the session and user ids on the client and shows the nickname, or "Player_" plus the
     * user id when the nickname is empty.
     */
    private void IdentificationResponse(HashMap<String, String> message) {
        String sid;
        int UID;

        sid = message.get("SID");
        if (sid != null)
            slotClient.setSID(sid);

        UID = UtilGX.getIntegerValue(message, "UID");
        playerName = message.get("NICKNAME");
        if (playerName != null && !playerName.isEmpty())
            settingsDlg.SetPlayerNameText(playerName);
        else
            settingsDlg.SetPlayerNameText("Player_" + UID);

        slotClient.setUID(UID);
        // Money and countdown data are applied only from idle or intro, so an identification reply
        // during a round leaves the round's balance alone.
        if (CurrGameState == GameState.STATE_GAME_OVER || CurrGameState == GameState.STATE_FLASH_INTRO) {
            UpdateBalance(message);
            // Any win still open is folded into the balance, so a fresh session starts with
            // nothing left to collect.
            if (LastWin != 0) {
                Balance += LastWin;
                LastWin = 0;
            }

            UpdateMoneyCounters(message);
            UpdateAllInfoWindows();

            TimeToWait = UtilGX.getIntegerValue(message, "WAIT_TIME") + 1;
            if (TimeToWait > 0)
                StartDepositTimeAnimation(TimeToWait);
            SetBonusPerlState();

            IsEnoughMoney();
            // During the intro, the tip shows only when the server sent non-empty text. Outside
            // the intro, a missing nickname opens the name dialog.
            if (CurrGameState == GameState.STATE_FLASH_INTRO) {
                TipOfTheDayTxt.setText(message.get("TIP_MESSAGE"));
                if (TipOfTheDayTxt.getText().length() > 0) {
                    splashGroup.addActor(tipOfTheDayImage);
                    splashGroup.addActor(TipOfTheDayTxt);
                }
            } else {
                if (playerName == null)
                    SwitchGameState(CurrGameState, GameState.STATE_ENTER_NAME);
                else
                    AddCloseButton2Settings();
            }
        }
    }

    /**
     * Adding the shared close button to the dialog moves it out of buttonsGroup, since scene2d
     * actors have one parent.
     */
    protected void AddCloseButton2Settings() {
        GameButton gb = allButtons.get(ButtonType.GB_SETTINGS_CLOSE);
        gb.setPosition(526, -23);
        settingsDlg.addActor(gb);
    }

    /**
     * Drops the dialog from above (y −500) to 103, overshoots to 85, then settles at 93.
     */
    protected void ShowEnterNameDialog() {
        enterNameDialog.setPosition(211, -500);
        enterNameDialog.addAction(Actions.sequence(
                Actions.moveTo(211, 103, 0.3f),
                Actions.moveTo(211, 85, 0.05f),
                Actions.moveTo(211, 93, 0.01f)));
        mainViewGroup.addActor(enterNameDialog);
    }

    /**
     * The reply carries the final reel symbols. Win lines are worked out locally from them before
     * the reels start turning.
     */
    private void SpinResponse(HashMap<String, String> Message) {
        spinMessage = Message;

        UpdateBalance(spinMessage);
        UpdateMoneyCounters(spinMessage);
        LastWin = UtilGX.getDoubleValue(spinMessage, "LAST_WIN");
        previousWin = LastWin;
        // Free-spin counters are reset for every paid spin, so free-game state starts from zero
        // each time.
        totalSpins = UtilGX.getIntegerValue(spinMessage, "NUM_SPINS");
        currSpin = 1;
        Spin spin = SlotUtil.GetWheels(spinMessage.get("SPIN"));
        spinWin = spin.getWin();
        freeSpins = 0;
        totalFreeSpins = 0;

        reels.setCurrentWheels(spin.getSymbols());
        // setCurrentWheels must come first, because SetupWinLines reads the symbols back through
        // getCurrWheels.
        SetupWinLines(reels.getCurrWheels());
        reels.InitialSlotForRotate();
        StartRotate(0);
    }

    private void BillingInfoResponse(HashMap<String, String> bi) {
        PaymentSeviceInterface ps = game.getPaymentService();
        ps.setPublicKey(bi.get("PUB_KEY"));
        List<String> skuList = new ArrayList<>();
        // The bound is inclusive: keys SKU0 to SKU<TOTAL_SKU> are read, so TOTAL_SKU = 3 gives
        // four entries. A missing key adds null.
        for (int i = 0; i <= UtilGX.getIntegerValue(bi, "TOTAL_SKU"); i++)
            skuList.add(bi.get("SKU" + i));
        cashDialog.setSkuList(skuList);
    }

    /**
     * Every money reply goes through here, so Balance, LastWin and Level always come from the
     * latest server message.
     */
    private void UpdateBalance(HashMap<String, String> message) {
        Balance = UtilGX.getDoubleValue(message, "BALANCE");
        LastWin = UtilGX.getDoubleValue(message, "LAST_WIN");
        Level = UtilGX.getIntegerValue(message, "LEVEL");
    }

    private void UpdateMoneyCounters(HashMap<String, String> message) {
        PayIn = UtilGX.getDoubleValue(message, "PAY_IN");
        CurrLevel = UtilGX.getDoubleValue(message, "CURR_LEVEL");
        NextLevel = UtilGX.getDoubleValue(message, "NEXT_LEVEL");
    }

    private void UpdateAllInfoWindows() {
        DrawBalance();
        LevelTxt.setText("" + Level);
        PayOutTxt.setText(formatter.format(PayIn));
        // Fraction of the way from the current level's start to the next level. For example, PayIn
        // 15000 between 10000 and 20000 gives 0.5. Equal bounds give NaN or infinity, since double
        // division does not throw.
        float prcnt = (float) ((PayIn - CurrLevel) / (NextLevel - CurrLevel));
        setProgressBar(prcnt);
    }

    protected abstract void setProgressBar(float prcnt);

    /**
     * The four arrays share one index, the GameLines order, which is also the line index used by
     * SelectLines. They are filled only when the atlas loads, but the lines group is added either
     * way.
     */
    protected void initLines(String atlasName) {
        TextureAtlas gameAtlas = getAtlas(AtlasState.GAME_ATLAS, atlasName);
        Image img;
        if (gameAtlas != null) {
            allLines = new Array<>();
            lineBoxes = new Array<>();
            leftLineShels = new Array<>();
            rightLineShels = new Array<>();
            for (GameLines gl : GameLines.values()) {

                img = UtilGX.getImageFromAtlas(gameAtlas, gl.getLineName());
                img.setPosition(gl.getLineX(), gl.getLineY());
                allLines.add(img);
                img = UtilGX.getImageFromAtlas(gameAtlas, gl.getBoxFileName());
                lineBoxes.add(img);

                img = UtilGX.getImageFromAtlas(gameAtlas, gl.getShelName());
                img.setPosition(gl.getLeftShellX(), gl.getLeftShellY());
                leftLineShels.add(img);

                img = UtilGX.getImageFromAtlas(gameAtlas, gl.getShelName());
                img.setPosition(gl.getRightShellX(), gl.getRightShellY());
                rightLineShels.add(img);
            }
        }
        mainViewGroup.addActor(LinesGroup);
    }

    /**
     * Shows the side markers for the first count lines, and the line drawings too when withLines
     * is set. count must not exceed the number of GameLines entries.
     */
    protected void SelectLines(int count, boolean withLines) {
        Image lineShell, leftShell, rightShell;
        LinesGroup.clear();

        for (int i = 0; i < count; i++) {
            if (withLines) {
                lineShell = allLines.get(i);
                LinesGroup.addActor(lineShell);
            }

            leftShell = leftLineShels.get(i);
            LinesGroup.addActor(leftShell);
            rightShell = rightLineShels.get(i);
            LinesGroup.addActor(rightShell);
        }
    }

    /**
     * Wraps around: from index 13 (100.00), +1 goes to 0.05, and from index 0, −1 goes to 100.00.
     */
    protected void OnBet(int step) {
        CurrBetIndex += step;
        if (CurrBetIndex >= AvailableBets.length) CurrBetIndex = 0;
        if (CurrBetIndex < 0) CurrBetIndex = AvailableBets.length - 1;
        CurrBet = AvailableBets[CurrBetIndex];
        SwitchGameState(CurrGameState, GameState.STATE_SELECT_BET);
    }

    protected void OnPayTable() {
        if (slotClient.sendConnRequest())
            SwitchGameState(CurrGameState, GameState.STATE_PAYTABLE);
    }

    /**
     * Reads the bet back from the index and rescales the experience animation for the new total
     * bet before redrawing.
     */
    protected void DrawBet() {
        CurrBet = AvailableBets[CurrBetIndex];
        updateAnimationAddExp(animationAddExp);
        BetTxt.setText(formatter.format(CurrBet));
        LineWinTxt.setText("Total Bet");
        TotalBetTxt.setText(formatter.format(NumLines * CurrBet));
    }

    /**
     * The 0.0001 margin absorbs float rounding. With a balance of 5.0, 10 lines at 0.50 leave a
     * difference of 0 and keep spin enabled; with a balance of 4.99 the difference is 0.01, so
     * spin is disabled.
     */
    protected boolean IsEnoughMoney() {
        boolean enough = true;
        if ((CurrBet * NumLines - Balance) > 0.0001) {
            DisableCtrl(ButtonType.GB_SPIN);
            enough = false;
        } else
            EnableCtrl(ButtonType.GB_SPIN);

        return enough;
    }

    protected void disableGameControls() {
        DisableCtrl(ButtonType.GB_BET_DOWN);
        DisableCtrl(ButtonType.GB_BET_UP);
        DisableCtrl(ButtonType.GB_LINE_DOWN);
        DisableCtrl(ButtonType.GB_LINE_UP);
        DisableCtrl(ButtonType.GB_MAX_BET);
        DisableCtrl(ButtonType.GB_SPIN);
        DisableCtrl(ButtonType.GB_BONUS_PERL);
    }

    /**
     * Leaves the bonus button alone. SetBonusPerlState decides it from the countdown, state and
     * balance.
     */
    protected void enableGameContols() {
        EnableCtrl(ButtonType.GB_BET_DOWN);
        EnableCtrl(ButtonType.GB_BET_UP);
        EnableCtrl(ButtonType.GB_LINE_DOWN);
        EnableCtrl(ButtonType.GB_LINE_UP);
        EnableCtrl(ButtonType.GB_MAX_BET);
        EnableCtrl(ButtonType.GB_SPIN);
    }

    /**
     * Picks the largest affordable bet for the current lines. With 10 lines and a balance of 30,
     * 3.00 × 10 = 30 passes and 4.00 × 10 = 40 stops the scan, so index 6 is chosen. If even 0.05
     * is too much, the index stays 0.
     */
    private void OnMaxBet() {
        CurrBetIndex = 0;
        for (int i = 0; i < AvailableBets.length; i++)
            if (AvailableBets[i] * NumLines > Balance) {
                break;
            } else
                CurrBetIndex = i;

        DrawBet();
        IsEnoughMoney();
    }

    /**
     * For each payline, the row-per-reel symbols are taken from the wheels and scored with either
     * the wild-aware check or the plain check. The result array gives the symbol at [0], the
     * length at [1] and the win at [2].
     */
    public void SetupWinLines(int[][] wheels) {
        int[] l_nRes;
        int[] line = new int[reels.getNumWheels()];

        for (int i = 0; i < Settings.MAX_LINES; i++) {
            SlotUtil.GetLine(i, wheels, line);
            if (m_nIsWild)
                l_nRes = SlotUtil.CheckLineWild5(line, numSymbols, numScatters, scatterSym, payTable, wildMultiply);
            else
                l_nRes = SlotUtil.CheckLine5(line, scatterSym, numScatters, payTable);
            WinLines[i][Settings._linelen] = l_nRes[1];
            WinLines[i][Settings._linewin] = l_nRes[2];
            // Offsets are always stored as 0 here, so ParseWinLines highlights from the first
            // reel.
            WinLines[i][Settings._lineoffset] = 0;
            WinLines[i][Settings._linesym] = l_nRes[0];
        }

        // Scatters pay anywhere on the wheels unless IsScatterLine picks the line-based scatter
        // check. The result fills the scatter row with length 1 and the scatter symbol.
        int ScatterPay;
        if (IsScatterLine)
            ScatterPay = SlotUtil.CheckScattersLine(wheels, scatterSym, payTable);
        else
            ScatterPay = SlotUtil.CheckScatters(wheels, scatterSym, payTable);
        WinLines[Settings._scatter_index][Settings._linelen] = 1;
        WinLines[Settings._scatter_index][Settings._linewin] = ScatterPay;
        WinLines[Settings._scatter_index][Settings._lineoffset] = 0;
        WinLines[Settings._scatter_index][Settings._linesym] = scatterSym;
    }

    /**
     * Turns WinLines into highlights. Only the first NumLines lines are checked, so inactive lines
     * never show, even if SetupWinLines scored them.
     */
    public void ParseWinLines() {
        int sym_count;
        int offset = 0;
        Integer[] line_points;

        winningLines.clear();
        reels.clearWinPoints();

        for (int l_i = 0; l_i < NumLines; l_i++) {
            sym_count = WinLines[l_i][Settings._linelen];
            // A paying line highlights one more reel than its stored length. For example, length 2
            // lights reels 0 to 2, at the rows listed for that line in LineToPointsLine.
            if (WinLines[l_i][Settings._linewin] != 0) {
                sym_count++;
                offset = WinLines[l_i][Settings._lineoffset];
                winningLines.add(l_i);
            } else if (sym_count != 0 && WinLines[l_i][Settings._linewin] == 0)
                continue;

            // line_points[i] is the row on reel i, passed to enableWinPoint together with the reel
            // index.
            line_points = (Integer[]) SlotUtil.LineToPointsLine.get(l_i);

            for (int i = offset; i < sym_count + offset; i++)
                reels.enableWinPoint(line_points[i], i);
        }
        // The scatter index goes last in winningLines, so the win display cycles through it after
        // the paylines.
        if (WinLines[Settings._scatter_index][Settings._linewin] != 0) {
            winningLines.add(Settings._scatter_index);
            reels.enableWinScatter(scatterSym, IsScatterLine);
        }

    }

    private void InitLines() {
        SlotUtil.LineToPointsLine.put(0, new Integer[]{1, 1, 1, 1, 1});
        SlotUtil.LineToPointsLine.put(1, new Integer[]{0, 0, 0, 0, 0});
        SlotUtil.LineToPointsLine.put(2, new Integer[]{2, 2, 2, 2, 2});
        SlotUtil.LineToPointsLine.put(3, new Integer[]{0, 1, 2, 1, 0});
        SlotUtil.LineToPointsLine.put(4, new Integer[]{2, 1, 0, 1, 2});
        SlotUtil.LineToPointsLine.put(5, new Integer[]{1, 2, 2, 2, 1});
        SlotUtil.LineToPointsLine.put(6, new Integer[]{1, 0, 0, 0, 1});
        SlotUtil.LineToPointsLine.put(7, new Integer[]{2, 2, 1, 0, 0});
        SlotUtil.LineToPointsLine.put(8, new Integer[]{0, 0, 1, 2, 2});
        SlotUtil.LineToPointsLine.put(9, new Integer[]{2, 1, 1, 1, 0});
        SlotUtil.LineToPointsLine.put(10, new Integer[]{0, 1, 1, 1, 2});
    }

    /**
     * One animation step per Timer run. Each run passes the amount counted so far to the subclass,
     * so runs 1 to 31 report 0 up to 30 × Amount, the whole transfer.
     */
    public class TransferWinAnimationTask extends Timer.Task {
        private int rCount = 0;
        private int count = 0;
        private double Start = 0;
        private float Amount;
        private float Transfered;
        private boolean withWin;


        public TransferWinAnimationTask(double Start, float Amount, int rCount, boolean withWin) {
            this.Amount = Amount;
            this.Transfered = 0;

            this.rCount = rCount;
            this.withWin = withWin;

            this.Start = Start;

            // The coin sound starts when the task is built and stops on its final run.
            sounds.play(SoundManager.DivingVacationSound.SoundWinCoins);
        }

        @Override
        public void run() {
            TransferWinAnimation(Start, Amount, Transfered, withWin);

            // On the first run of a non-win transfer (deposit or bonus), the small coin fountain
            // restarts near the balance.
            if (count == 0) {
                if (!withWin) {
                    miniSaluteBalance.cancelAnimation();
                    miniSaluteBalance.doAnimation();
                }
            }

            Transfered += Amount;

            count++;
            // count goes past rCount only on the run after rCount repeats, which is the Timer's
            // last. That run ends the round and restarts any pending deposit countdown.
            if (count > rCount) {
                SwitchGameState(CurrGameState, GameState.STATE_GAME_OVER);
                if (!withWin && TimeToWait != 0) {
                    StartDepositTimeAnimation(TimeToWait);
                    SetBonusPerlState();
                }
                sounds.stop(SoundManager.DivingVacationSound.SoundWinCoins);
            }
        }
    }

    /**
     * Same stepping pattern as the win transfer, but for experience: once rCount runs have passed,
     * every info window is redrawn from the server values.
     */
    public class TransferExpAnimationTask extends Timer.Task {
        private double start = 0;
        private float amount = 0;
        private double transfered = 0;
        private double startBalance = 0;
        private int rCount = 0;
        private int count = 0;
        private boolean decBalanse;

        public TransferExpAnimationTask(double start, float amount, int rCount, double startBalance, boolean decBalance) {
            this.start = start;
            this.amount = amount;

            this.rCount = rCount;
            this.startBalance = startBalance;

            this.decBalanse = decBalance;
        }

        @Override
        public void run() {
            TransferExpAnimation(start, amount, transfered, startBalance);

            transfered += amount;

            count++;

            if (count >= rCount) {
                UpdateAllInfoWindows();

            }
        }
    }

    protected abstract void TransferWinAnimation(double start, float amount, float transfered, boolean withWin);

    protected abstract void TransferExpAnimation(double start, float amount, double transfered, double startBalance);

    /**
     * Each timer tick asks the subclass to show the next winning line.
     */
    class SwitchingLineAnimationTask extends Timer.Task {

        @Override
        public void run() {
            SwitchingWinLines();
            Gdx.app.log(Slots.LOG, "Timer");
        }
    }

    protected abstract void SwitchingWinLines();

    /**
     * Reuses the total-bet caption and value labels to show any caption and amount.
     */
    protected void InfoWindow(String text, double number) {
        LineWinTxt.setText(text);
        TotalBetTxt.setText(formatter.format(number));
    }


    /**
     * Removes the current pay-table page, shifts one page either way, and adds the new page to the
     * stage. toBack keeps it behind the other stage actors, including the help buttons.
     */
    private void OnHelpArrow(int direction) {
        payTableControl.getActivePage().remove();
        if (direction > 0)
            payTableControl.shiftRight();
        else
            payTableControl.shiftLeft();
        activPagePT = payTableControl.getActivePage();
        stage.addActor(activPagePT);
        activPagePT.toBack();
    }

    private void OnHelpReturn() {
        SwitchGameState(CurrGameState, PrevGameState);
    }

    /**
     * The sound button's disabled flag is the mute state; the stage listener lets toggle buttons
     * through even while disabled. Muting also stops the sounds that may still be playing.
     */
    private void OnSound() {
        GameButton soundButton = allButtons.get(ButtonType.GB_SETTINGS_SOUND);
        soundButton.setDisabled(!soundButton.isDisabled());
        sounds.setEnabled(!(soundButton.isDisabled()));

        if (soundButton.isDisabled()) {
            sounds.stop(SoundManager.DivingVacationSound.SoundGamble);
            sounds.stop(SoundManager.DivingVacationSound.SoundSpin);
            sounds.stop(SoundManager.DivingVacationSound.SoundWinCoins);
        }
    }

    protected abstract void SwitchGameState(GameState PrevState, GameState NewState);

    /**
     * The SKU chosen in the cash dialog goes to the payment service. The server's PURCHASE_ACK
     * reply then updates the balance and leaves the dialog.
     */
    private void OnCashBuy() {
        String selectedSku = cashDialog.getSelectedItem();
        game.getPaymentService().purchaseRequest(selectedSku);
    }

    private void PurchaseAcknowledgeResponse(HashMap<String, String> message) {
        UpdateBalance(message);
        UpdateAllInfoWindows();
        SwitchGameState(CurrGameState, GameState.STATE_GAME_OVER);
    }

    /**
     * All buttons stop taking touches until the double-game reply arrives. After a loss,
     * DoubleGameResponse enables them again after its delay.
     */
    private void OnDoubleGame(int type) {
        touchDisabledAll();
        slotClient.sendDoubleGameRequest(type);
    }

    /**
     * Touchable.disabled stops the buttons from being pressed at all. Touches then reach
     * handleCustomInput instead, unlike setDisabled.
     */
    public void touchDisabledAll() {
        for (ButtonType bt : ButtonType.values()) {
            allButtons.get(bt).setTouchable(Touchable.disabled);
        }
    }

    public void touchAbleAll() {
        for (ButtonType bt : ButtonType.values()) {
            allButtons.get(bt).setTouchable(Touchable.enabled);
        }
    }

    public void OnInditification() {
        slotClient.sendIdentificationRequest(game.getSerialID());
    }

    public void ConnectionErrorShow() {
        mainViewGroup.addActor(connErrDlg);
    }

    /**
     * Always clears the bonus button first. It then enables the button and attaches the gem only
     * when the countdown is over, the state is game over and Balance < NextLevel. While a
     * countdown runs, the timer label is shown instead.
     */
    protected void SetBonusPerlState() {
        DisableCtrl(ButtonType.GB_BONUS_PERL);
        Button bonus = allButtons.get(ButtonType.GB_BONUS_PERL);
        bonus.clear();
        if (TimeToWait <= 0) {
            TimeTxt.setVisible(false);
            if (CurrGameState == GameState.STATE_GAME_OVER && Balance < NextLevel) {
                EnableCtrl(ButtonType.GB_BONUS_PERL);
                bonus.addActor(bonusPerl);
            }
        } else {
            TimeTxt.setVisible(true);
        }
    }

    /**
     * Any earlier countdown is cleared first, so only one task lowers TimeToWait. The first run
     * fires at once and then once per second.
     */
    private void StartDepositTimeAnimation(int time) {
        DepositTimerAnimation.clear();
        DepositTimerAnimation.scheduleTask(new DepositRollBackTask(), 0, 1.0f, time);
    }

    public class DepositRollBackTask extends Timer.Task {
        @Override
        public void run() {
            // The shared TimeToWait is lowered in place; the gem state is checked again once it
            // reaches zero.
            TimeToWait--;
            DrawDepositTimer(TimeToWait);
            if (TimeToWait <= 0)
                SetBonusPerlState();
        }
    }

    public void StartGame() {
        SwitchGameState(CurrGameState, GameState.STATE_FLASH_INTRO);
    }

    /**
     * Only stores the bonus. The share-button handlers credit it with anyTransferWinAnimation on
     * their next use.
     */
    private void updateAfterBonus(HashMap<String, String> message) {
        addedBonus = UtilGX.getDoubleValue(message, "BONUS");
    }

    /**
     * Reads keys RANK1 to RANK<NUMLINES>, skipping any that are missing. Each is split on ';' into
     * rank, a second field, name and score; when the name is empty, "Player " plus the second
     * field is shown.
     */
    private void RankingInfo(HashMap<String, String> message) {

        ArrayList<LeaderLine> leaderLines = new ArrayList<>();
        int numLines = UtilGX.getIntegerValue(message, "NUMLINES");
        for (int i = 0; i < numLines; i++) {
            String rankLine = message.get("RANK" + (i + 1));
            String rankName;
            if (rankLine != null) {
                String[] values = rankLine.split(";");
                if (values[2].isEmpty())
                    rankName = "Player " + values[1];
                else
                    rankName = values[2];
                leaderLines.add(
                        new LeaderLine(
                                Integer.parseInt(values[0]),
                                rankName,
                                Double.parseDouble(values[3])));
            }
        }
        String rankName;
        // MYRANK uses the same four-field layout and is read without a null check. An empty name
        // shows as "You".
        String[] values = message.get("MYRANK").split(";");
        if (values[2].isEmpty())
            rankName = "You";
        else
            rankName = values[2];
        LeaderLine myRank = new LeaderLine(
                Integer.parseInt(values[0]),
                rankName,
                Double.parseDouble(values[3]));
        game.lb.setLeaderLines(leaderLines, myRank);
    }

    public void OnSavePlayerName(String playerName) {
        String name = playerName;
        if (name != null) {
            settingsDlg.SetPlayerNameText(name);
            // Spaces are sent as '&', while the dialog keeps showing the name with spaces. The
            // state returns to game over even when the name is null.
            name = name.replace(' ', '&');
            slotClient.sendRenameRequest(name);
        }
        SwitchGameState(CurrGameState, GameState.STATE_GAME_OVER);
    }

    public void removeActivPage() {
        if (activPagePT != null) {
            activPagePT.remove();
        }
    }

    public void removePages() {
        if (activPagePT != null) {
            activPagePT.remove();
        }
    }

    /**
     * The number of stars grows with the total bet. Totals up to 11 give 5, 30 gives 30/10 + 5 =
     * 8, 200 gives 200/50 + 10 = 14, and anything above 550 gives 20.
     */
    private void updateAnimationAddExp(AddExperience animationAddExp) {
        float totalBet = NumLines * CurrBet;
        if (totalBet <= 11) {
            animationAddExp.setAmountElements(5);
        } else if (totalBet <= 55) {

            animationAddExp.setAmountElements(((int) (totalBet) / 10) + 5);
        } else if (totalBet <= 550) {
            animationAddExp.setAmountElements(((int) (totalBet) / 50) + 10);
        } else {
            animationAddExp.setAmountElements(20);
        }
    }

    protected abstract void StartRotate(float delay);
}
