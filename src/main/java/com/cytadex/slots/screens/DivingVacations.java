/*
 * Runs a diving-themed slot game screen on top of a shared slot base. The constructor and
 * InitGameContent set the reels, pay table, UI and symbol animations, and play then moves through
 * a state machine. SwitchGameState runs the Leave handler of the old state and then the Enter
 * handler of the new one, and each Enter handler sets CurrGameState itself. A spin goes from
 * rotate to showing win lines or to game over once the last reel stops, then to transfer of the
 * win, with a free-game intro, spins and end when three or more scatters land. At game over, the
 * big-win, rating and level-up popups are chained through one-shot stage touch listeners.
 * Inherited fields such as Balance, LastWin, NumLines, CurrBet and mainViewGroup are read and
 * changed by many handlers.
 */
package com.cytadex.slots.screens;

import com.cytadex.slots.Slots;
import com.cytadex.slots.controls.AssessmentGroup;
import com.cytadex.slots.controls.BigWinGroup;
import com.cytadex.slots.controls.ConnectionFailedGroup;
import com.cytadex.slots.controls.NewLevelGroup;
import com.cytadex.slots.controls.SettingsGroup;
import com.cytadex.slots.entities.AnimationSettings;
import com.cytadex.slots.entities.AtlasState;
import com.cytadex.slots.entities.BonusType;
import com.cytadex.slots.entities.ButtonType;
import com.cytadex.slots.entities.GameID;
import com.cytadex.slots.entities.GameState;
import com.cytadex.slots.entities.Settings;
import com.cytadex.slots.entities.Spin;
import com.cytadex.slots.protocol.SlotSocketClient;
import com.cytadex.slots.screens.scene2d.DynamicSprite;
import com.cytadex.slots.services.SoundManager.DivingVacationSound;
import com.cytadex.slots.utils.ClippingGroup;
import com.cytadex.slots.utils.SlotUtil;
import com.cytadex.slots.utils.UtilGX;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import java.util.Locale;
import java.util.Vector;

public class DivingVacations extends SlotMachineBase {

	/**
	 * Stays true until the first game-over entry, which uses it to choose between opening name
	 * entry and adding the close button to settings.
	 */
	private boolean firstOpenScreen = true;
	/**
	 * progressLine sits inside progressGroup, whose clip area setProgressBar resizes so only a
	 * fraction of the line's width shows.
	 */
	private Image progressBar, progressLine;
	private ClippingGroup progressGroup;
	/**
	 * Reused on every pay-table visit. It is named "Help" there so LeaveStatePayTable can find it,
	 * and it is taken off the stage at the next game over.
	 */
	Group helpView = new Group();
	/**
	 * Player level before and after a spin. showNewLvlAnimation compares them to decide whether
	 * the level-up popup shows.
	 */
	private int prevlvl,nextlvl;
	/**
	 * Starts at -1 and EnterStateRotate lowers it on every spin, so it only reaches 0 after
	 * onBigWin has set it to a small positive count. EnterStateGameOver offers the rating prompt
	 * when it is exactly 0.
	 */
	protected int spinsBeforeRate = -1;
	
	/**
	 * Symbols are numbered 0 to 10, and scatterSym marks symbol 10 as the scatter, which is
	 * "chest" in InitGameContent's symNames.
	 */
	public DivingVacations(Slots gs) {
		super(gs);
		numSymbols = 11; 
		numScatters = 1;
		m_nIsWild = true;
		scatterSym = 10;
		GAME_RESOURCES = "DivingVacations/DivingVacations.pack";
		WIN_IMAGES_RESOURCES = "WinImages/win_texture.pack";
		reels = new Reels(5, 3, 85, 95, 164, 492, 10, 0);

		gameID = GameID.DIVING_VACATION;

	}
    @Override
    protected void InitPayTable(){
	// One row for each of the 11 symbols, in the same order as symNames in InitGameContent, with
	// five columns matching the five reels.
	payTable = new int[][] {
				{ 0, 10, 100, 500, 1000},
				{ 0, 5, 50, 200, 750},
				{ 0, 5, 40, 150, 500},
				{ 0, 0, 30, 100, 300},
				{ 0, 0, 20, 75, 200},
				{ 0, 0, 20, 75, 200},
				{ 0, 0, 15, 50, 100},
				{ 0, 0, 10, 50, 100},
				{ 0, 0, 5, 25, 50},
				{ 0, 0, 5, 25, 50},
				{ 0, 0, 5, 25, 100}
				};
    }
    
    
    /**
     * The cash-buy button is removed from the button bar in InitGameContent and is placed straight
     * on the stage by EnterStateCashDialog. These two methods only toggle whether it responds.
     */
    public void setDisableCashBuy()
    {
    	allButtons.get(ButtonType.GB_CASH_BUY).setDisabled(true);
    }
    
    public void setEnableCashBuy()
    {
    	allButtons.get(ButtonType.GB_CASH_BUY).setDisabled(false);
    }
    
	@Override
    protected void SwitchGameState(GameState from_state, GameState to_state)
    {
        Gdx.app.log(Slots.LOG, "Trying to switch from state:" + from_state + " to state:" + to_state);

        if (CurrGameState != to_state)
        {
            switch(from_state)
            {
                
                case STATE_ROTATE:
                    LeaveStateRotate();
                    break;
                    
                case STATE_FLASH_INTRO:
                    LeaveStateFlashIntro();
                    break;

                case STATE_SELECT_LINE:
				// Going from line selection to bet selection keeps the selected lines highlighted,
				// because LeaveStateSelectLine is skipped.
				if(to_state != GameState.STATE_SELECT_BET)
					LeaveStateSelectLine();
                    break;

				case STATE_SELECT_BET:
					LeaveStateSelectLine();
					break;
                case STATE_SHOW_WIN_LINES:
                	// Going into the free-game intro keeps the win-line visuals.
                	// LeaveStateFreeGameIntro later calls LeaveStateShowWinLines to clear them.
                	if(to_state != GameState.STATE_FREEGAME_INTRO)
                		LeaveStateShowWinLines();
                    break;
                    
                case STATE_TRANSFER_WIN:
                    LeaveStateTransferWin();
                    break;

                case STATE_FREEGAME_INTRO:
                    LeaveStateFreeGameIntro();
                    break;

                case STATE_FREEGAME_END:
                    LeaveStateFreeGameEnd();
                    break;

                case STATE_PAYTABLE:
                    LeaveStatePayTable();
                    break;        
                    
                case STATE_CASH_DIALOG:
                    LeaveStateCashDialog();
                    break;

                case STATE_DOUBLE_GAME:
                    LeaveStateDoubleGame();
                    break;
                    
                case STATE_ENTER_NAME:
                    LeaveStateEnterName();
                    break;
            }
        }
        
        // Recorded before the Enter handler changes CurrGameState. EnterStateRotate uses it to go
        // back when a spin request cannot be sent.
        PrevGameState = CurrGameState;

        switch(to_state)
        {
            
            case STATE_ROTATE:
                EnterStateRotate();
                break;
                        
            case STATE_FLASH_INTRO:
                EnterStateFlashIntro();
                break;
                
            case STATE_GAME_OVER:
                EnterStateGameOver();
                break;

            case STATE_SELECT_LINE:
                EnterStateSelectLine();
                break;

			case STATE_SELECT_BET:
				EnterStateSelectBet();
				break;

            case STATE_SHOW_WIN_LINES:
                EnterStateShowWinLines();
                break;

            case STATE_TRANSFER_WIN:
                EnterStateTransferWin();
                break;

            case STATE_FREEGAME_INTRO:
                EnterStateFreeGameIntro();
                break;

            case STATE_FREEGAME_SPINS:
                EnterStateFreeGameSpins();
                break;

            case STATE_FREEGAME_END:
                EnterStateFreeGameEnd();
                break;

            case STATE_PAYTABLE:
                EnterStatePayTable();
                break;
                
            case STATE_CASH_DIALOG:
                EnterStateCashDialog();
                break;

            case STATE_DOUBLE_GAME:
                EnterStateDoubleGame();
                break;
                
            case STATE_ENTER_NAME:
                EnterStateEnterName();
                break;
        }
    }
	
	/**
	 * Nothing to undo here. Controls come back in AfterSlotsRotate once the last reel stops.
	 */
	private void LeaveStateRotate()
	{
	}
	
	/**
	 * The splash fades in over 0.75 s. Next, a one-shot action (it returns true, so it runs once)
	 * loads all game content and opens the socket connection. After 14.5 s more and a 0.75 s
	 * fade-out, the screen switches to game over. Sounds are loaded first so the intro sound can
	 * play, and slotClient is created here for every later request.
	 */
	private void EnterStateFlashIntro()
	{
	    CurrGameState = GameState.STATE_FLASH_INTRO;
		Image splashImage = UtilGX.getImageFromAtlas(getAtlas(AtlasState.GAME_ATLAS, GAME_RESOURCES), "splesh");
		sounds.LoadSounds();
		slotClient = new SlotSocketClient(this);
		splashGroup = new Group();
		splashGroup.addActor(splashImage);
		splashGroup.getColor().a = 0;

		splashGroup.addAction(Actions.sequence(Actions.fadeIn(0.75f),new Action(){

			@Override
			public boolean act(float delta) {
				Gdx.app.log(Slots.LOG, "Loading game resources...");
				InitGameContent(GAME_RESOURCES, WIN_IMAGES_RESOURCES);
				slotClient.serviceConnect("game-server.example", Settings.SERVER_PORT);
				Gdx.app.log(Slots.LOG, "Resources loaded");
				return true;
			}
			
		},Actions.delay(14.5f),Actions.fadeOut(0.75f), new Action(){

			@Override
			public boolean act(float delta) {
				SwitchGameState(CurrGameState, GameState.STATE_GAME_OVER);
				return true;
			}
			
		}));


		stage.addActor(splashGroup);

		sounds.play(DivingVacationSound.SoundIntro);
	}
	
	/**
	 * Setting inTheWork lets level-up popups show from now on. prevlvl takes the starting level as
	 * its baseline, so the first game over does not treat the existing level as a level-up.
	 */
	private void LeaveStateFlashIntro()
	{
		tipOfTheDayImage.remove();
			
		splashGroup.remove();

		sounds.stop(DivingVacationSound.SoundIntro);
		inTheWork = true;
		prevlvl = getLevel();
		slotClient.sendBillingInfoRequest();
	}

	/**
	 * Adds any pending win to Balance, redraws the main view and chooses at most one popup to
	 * start with: big win first, then the rating prompt, then a level-up. The first two call
	 * showNewLvlAnimation when dismissed, so a level-up can still follow them.
	 */
	private void EnterStateGameOver()
	{
		CurrGameState = GameState.STATE_GAME_OVER;
		
		SelectLines(NumLines, false);

		CommitTempWin();
		
		enableGameContols();

		SetBonusPerlState();
		
		IsEnoughMoney();

		stage.addActor(mainViewGroup);

		DrawBalance();
		DrawLines();
		DrawBet();

		// On the first game over only: with no player name the game switches to name entry.
		// Because CurrGameState is GAME_OVER, that switch runs no Leave handler.
		if(firstOpenScreen){
			firstOpenScreen = false;
			if(playerName == null){
				SwitchGameState(CurrGameState, GameState.STATE_ENTER_NAME);
			}
			else
				AddCloseButton2Settings();
		}

		// Force to remove
		helpView.remove();

		// For example, 20 lines at a bet of 2 give a limit of 15 × 20 × 2 = 600, so a previousWin
		// of 600 or more opens the big-win dialog.
		float limitBigWin = 15 * NumLines * CurrBet;
		if(previousWin >= limitBigWin){
			onBigWin();
			closeBigWin();
		}
		else{
			if(spinsBeforeRate == 0 && game.getPaymentService().isFirstRate()){
				onAssessment();
				closeAssessment();
			}
			else
				showNewLvlAnimation();
		}

	}
	
	/**
	 * Shows the popup only when the level went up and inTheWork is set. prevlvl is updated at once
	 * so the same level cannot trigger it twice.
	 */
	private void showNewLvlAnimation(){
		nextlvl = getLevel();
		if((nextlvl > prevlvl) && inTheWork){
			mainViewGroup.getColor().a = 0.3f;
			prevlvl = nextlvl;
			onNewLevel();
			closeNewLevel();
		}
	}

	/**
	 * The group's position is set to (252, 550) after the move action is added. The action runs on
	 * later stage updates, so the panel slides down to (252, 43) over 0.3 s and then starts the
	 * star salute. The level-up bonus is requested from the server as the popup opens.
	 */
	protected void onNewLevel(){
		newLevelGroup.setLvlUpTo(Integer.toString(getLevel()));
		mainViewGroup.getColor().a = 0.3f;
		sounds.play(DivingVacationSound.SoundBigWinNewLevel);
		newLevelGroup.addAction(Actions.sequence(Actions.moveTo(252, 43, 0.3f),new Action(){

			@Override
			public boolean act(float delta) {
				starSalute.doAnimation();
				return true;
			}

		}));
		newLevelGroup.setPosition(252,550);
		stage.addActor(newLevelGroup);
		slotClient.sendBonusRequest(BonusType.BONUS_LEVEL_UP);
	}

	protected void closeNewLevel(){
		// The listener sits on the whole stage, so a touch anywhere closes the popup. It removes
		// itself, so it handles one touch only. addedBonus is passed to anyTransferWinAnimation
		// after the popup closes.
		stage.addListener(new InputListener(){
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button_key) {
				mainViewGroup.getColor().a = 1f;
				newLevelGroup.remove();
				starSalute.cancelAnimation();
				anyTransferWinAnimation(addedBonus);
				sounds.stop(DivingVacationSound.SoundBigWinNewLevel);
				stage.removeListener(this);
				return true;
			}
		});
	}

	/**
	 * Dims the main view to 0.3 alpha and shows the rating prompt. closeAssessment installs the
	 * touch that dismisses it.
	 */
	protected void onAssessment(){
		mainViewGroup.getColor().a = 0.3f;
		sounds.play(DivingVacationSound.SoundBigWinNewLevel);
		stage.addActor(assessmentGroup);

	}

	protected void closeAssessment(){
		// A one-shot touch anywhere restores the main view and then checks for a level-up, so the
		// rating prompt and a level-up popup can appear one after the other.
		stage.addListener(new InputListener(){
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button_key) {
				mainViewGroup.getColor().a = 1f;
				assessmentGroup.remove();
				showNewLvlAnimation();
				sounds.stop(DivingVacationSound.SoundBigWinNewLevel);
				stage.removeListener(this);
				return true;
			}
		});
	}
	
	/**
	 * The dialog shows previousWin truncated to an int. spinsBeforeRate is set here from
	 * DynamicSprite.randomInt(2, 5), which schedules the rating prompt a few spins after a big
	 * win.
	 */
	protected void onBigWin(){
		sounds.play(DivingVacationSound.SoundBigWinNewLevel);
		mainViewGroup.getColor().a = 0.3f;
		bigWinDialog.setPosition(240.0f,40.0f);
		bigWinDialog.setCoinsTxt(Integer.toString((int) previousWin));
		fountainSalute.doAnimation();
		spinsBeforeRate =  DynamicSprite.randomInt(2, 5);
		stage.addActor(bigWinDialog);
	}

	/**
	 * Undoes what onBigWin set up: full alpha, dialog removed and the fountain animation
	 * cancelled.
	 */
	protected void delBigWin(){
		mainViewGroup.getColor().a = 1f;
		bigWinDialog.remove();
		fountainSalute.cancelAnimation();

	}
	protected void closeBigWin(){
		// Clears previousWin on dismissal so the next game over does not show the same big win
		// again. After that it checks for a level-up.
		stage.addListener(new InputListener(){
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button_key) {
				delBigWin();
				showNewLvlAnimation();
				stage.removeListener(this);
				previousWin = 0;
				sounds.stop(DivingVacationSound.SoundBigWinNewLevel);
				return true;
			}
		});
	}
    
	
    
    //Init UI
    protected void  InitGameContent(String folder, String winimages) {
        // Builds every piece of the game's UI from the game and win atlases. initGameButtons must
        // run before any allButtons lookup below. The order of mainViewGroup's children sets the
        // draw order, from the background image first to the progress group last.
        super.InitGameContent(folder);
		TextureAtlas gameAtlas = getAtlas(AtlasState.GAME_ATLAS, folder);
		TextureAtlas winAtlas = getAtlas(AtlasState.WIN_ATLAS, winimages);
		backImage = UtilGX.getImageFromAtlas(gameAtlas, "scene");

		balanceImage = UtilGX.getImageFromAtlas(gameAtlas, "balance");
		balanceImage.setPosition(17.0f, 590.0f);
		
		beforeFreeGame = UtilGX.getImageFromAtlas(gameAtlas, "beforefg");
		spinsFreeGame = UtilGX.getImageFromAtlas(gameAtlas, "freespin");
		endFreeGame = UtilGX.getImageFromAtlas(gameAtlas, "afterfg");
		endFreeGame.setPosition(210.0f, 190.0f);
		
		totalBetWindowImage = UtilGX.getImageFromAtlas(gameAtlas, "total");
		totalBetWindowImage.setPosition(707.0f, 580.0f);

		progressBar = UtilGX.getImageFromAtlas(gameAtlas, "star_zero-01");
		progressBar.setPosition(154.0f,7.0f);

		progressLine = UtilGX.getImageFromAtlas(gameAtlas, "starline");
		
		// The starting 50×20 clip rectangle is replaced each time setProgressBar runs.
		progressGroup = new ClippingGroup(new Rectangle(progressLine.getX(),progressLine.getY(),50.0f,20.0f));
		progressGroup.addActor(progressLine);	
		progressGroup.setPosition(218.0f, 52.0f);

		mainViewGroup = new Group();
		
		initGameButtons(gameAtlas);
		game.dv.addGameButton(game.lb.getScreenAtlas("images/DV_Leaderboard/dv_leaderboard.pack"), ButtonType.GB_RATING);
		addGameButton(winAtlas, ButtonType.GB_SEND_MAIL);
		addGameButton(winAtlas, ButtonType.GB_FACEBOOK);
		addGameButton(winAtlas, ButtonType.GB_RATE_NOW);
		addGameButton(winAtlas, ButtonType.GB_LATER);
		
		// These controls leave the main button bar. Gamble is added back by AddCtrl while wins are
		// shown or at free-game end, the help buttons go into helpView, and the cash-buy buttons
		// go onto the stage in the cash dialog.
		RemoveCtrl(ButtonType.GB_GAMBLE);
		RemoveCtrl(ButtonType.GB_HELP_RIGHT);
		RemoveCtrl(ButtonType.GB_HELP_LEFT);
		RemoveCtrl(ButtonType.GB_HELP_RETURN);
		RemoveCtrl(ButtonType.GB_CASH_BUY);
		RemoveCtrl(ButtonType.GB_CASH_BUY_CANCEL);
		

		
		// Several dialogs receive button instances from allButtons. For example, GB_SETTINGS_CLOSE
		// is passed to both the settings dialog and the name dialog.
		payTableControl = new PayTable(gameAtlas, 2);
		newLevelGroup = new NewLevelGroup(winAtlas,NewLevelCoinsTxt,newLevelTxt);
		settingsDlg = new SettingsGroup(gameAtlas, allButtons.get(ButtonType.GB_SETTINGS_SOUND),allButtons.get(ButtonType.GB_SETTINGS_CLOSE),SerialIdTxt,this);
		connErrDlg = new ConnectionFailedGroup(UtilGX.getImageFromAtlas(gameAtlas, "dialog/try_again_back"),allButtons.get(ButtonType.GB_ERR_CON_RETRY),allButtons.get(ButtonType.GB_ERR_CON_CANCEL));
		enterNameDialog = new EnterNameDialog(getAtlas(AtlasState.COMMON_ATLAS,folder),allButtons.get(ButtonType.GB_SETTINGS_CLOSE),skin);
		bigWinDialog = new BigWinGroup(winAtlas,allButtons.get(ButtonType.GB_FACEBOOK),allButtons.get(ButtonType.GB_SEND_MAIL),cashLabel);
		assessmentGroup = new AssessmentGroup(winAtlas,allButtons.get(ButtonType.GB_RATE_NOW),allButtons.get(ButtonType.GB_LATER));
		
		InitCashDialog(gameAtlas);

		// The double game gets six choice buttons as children, so they show and hide with it.
		doubleGame = new DoubleGame(gameAtlas, DoubleWinTxt, DoubleToTxt, formatter, sounds, this);
		doubleGame.addActor(allButtons.get(ButtonType.GB_DOUBLE_BLACK));
		doubleGame.addActor(allButtons.get(ButtonType.GB_DOUBLE_RED));
		doubleGame.addActor(allButtons.get(ButtonType.GB_DOUBLE_DIAMOND));
		doubleGame.addActor(allButtons.get(ButtonType.GB_DOUBLE_SPADE));
		doubleGame.addActor(allButtons.get(ButtonType.GB_DOUBLE_CLUB));
		doubleGame.addActor(allButtons.get(ButtonType.GB_DOUBLE_HEART));
		
		mainViewGroup.addActor(backImage);
		mainViewGroup.addActor(reels.getReelsGroup()); 
		mainViewGroup.addActor(balanceImage);
		mainViewGroup.addActor(buttonsGroup);

		mainViewGroup.addActor(BalanceTxt);
		mainViewGroup.addActor(LinesTxt);
		mainViewGroup.addActor(BetTxt);
		mainViewGroup.addActor(WinLineGroup);
		mainViewGroup.addActor(totalBetWindowImage);
		mainViewGroup.addActor(TotalBetTxt);
		mainViewGroup.addActor(LineWinTxt);
		mainViewGroup.addActor(progressBar);
		mainViewGroup.addActor(LevelTxt);	
		mainViewGroup.addActor(PayOutTxt);
		mainViewGroup.addActor(TimeTxt);
		mainViewGroup.addActor(progressGroup);
		
		allButtons.get(ButtonType.GB_GAMBLE).addActor(gambleButton);
		
		initLines(folder);

		reels.setGameAtlas(gameAtlas);

		// Each symbol's index here is its symbol number, so index 10 ("chest") is scatterSym. The
		// animationSettings below must be added in this same order.
		String symNames[] = {"master", "yacht", "divecenter", "octopus", "manta", "turtle", "varan", "crab", "seahorse", "corals", "chest"};

		// Fifteen entries, equal to 5 reels × 3 rows, for the reels' first face before any spin.
		int startSymbols[] = new int[] { 0,1,2,3,4,5,6,7,8,9,10,9,8,7,6 };

		Vector<AnimationSettings> animationSettings = new Vector<AnimationSettings> (symNames.length);

		Array<String> symAnim = new Array<String> ();
		
		// Frame names get a two-digit suffix, so i = 3 gives "anim/master-03". Locale.US keeps the
		// digits ASCII. Each AnimationSettings takes the frame names, a per-frame time and a
		// libGDX play mode, where LOOP_PINGPONG runs forward and then back.
		for (int i=1;i<=19;i++)
		symAnim.add(String.format(Locale.US, "anim/master-%02d", i));
		animationSettings.add(new AnimationSettings (symAnim, 0.15f, PlayMode.NORMAL));

		symAnim = new Array<String> ();
		
		for (int i=1;i<=9;i++)
		symAnim.add(String.format(Locale.US, "anim/yacht-%02d", i));
		animationSettings.add(new AnimationSettings (symAnim, 0.2f, PlayMode.NORMAL));

		symAnim = new Array<String> ();
		
		for (int i=1;i<=7;i++)
		symAnim.add(String.format(Locale.US, "anim/diveC-%02d", i));
		animationSettings.add(new AnimationSettings (symAnim, 0.2f, PlayMode.LOOP_PINGPONG));

		symAnim = new Array<String> ();
		
		for (int i=1;i<=5;i++)
		symAnim.add(String.format(Locale.US, "anim/octopus-%02d", i));
		animationSettings.add(new AnimationSettings (symAnim, 0.2f, PlayMode.LOOP_PINGPONG));

		symAnim = new Array<String> ();
		
		for (int i=1;i<=7;i++)
		symAnim.add(String.format(Locale.US, "anim/manta-%02d", i));
		animationSettings.add(new AnimationSettings (symAnim, 0.2f, PlayMode.NORMAL));

		symAnim = new Array<String> ();
		
		for (int i=1;i<=9;i++)
		symAnim.add(String.format(Locale.US, "anim/turtle-%02d", i));
		animationSettings.add(new AnimationSettings (symAnim, 0.2f, PlayMode.LOOP_PINGPONG));

		symAnim = new Array<String> ();
		
		// This loop starts at 0, so it adds 17 frames numbered 00 to 16.
		for (int i=0;i<=16;i++)
		symAnim.add(String.format(Locale.US, "anim/varan-%02d", i));
		animationSettings.add(new AnimationSettings (symAnim, 0.2f, PlayMode.NORMAL));

		symAnim = new Array<String> ();
		
		for (int i=1;i<=11;i++)
		symAnim.add(String.format(Locale.US, "anim/krab-%02d", i));
		animationSettings.add(new AnimationSettings (symAnim, 0.15f, PlayMode.LOOP_PINGPONG));

		symAnim = new Array<String> ();
		
		for (int i=1;i<=12;i++)
		symAnim.add(String.format(Locale.US, "anim/sea-%02d", i));
		animationSettings.add(new AnimationSettings (symAnim, 0.17f, PlayMode.NORMAL));

		symAnim = new Array<String> ();
		
		for (int i=1;i<=19;i++)
		symAnim.add(String.format(Locale.US, "anim/cad-%02d", i));
		animationSettings.add(new AnimationSettings (symAnim, 0.15f, PlayMode.NORMAL));

		symAnim = new Array<String> ();
		
		for (int i=1;i<=9;i++)
		symAnim.add(String.format(Locale.US, "anim/sunduk-%02d", i));
		animationSettings.add(new AnimationSettings (symAnim, 0.2f, PlayMode.NORMAL));
		
		reels.LoadSlotImages(symNames);
		reels.LoadSlotAnimation(animationSettings);
		reels.setCurrentWheels(startSymbols);

		// Reel i gets 15 + 4i symbols and a time of 1.5 + 0.5i. Reel 0 gets 15 and 1.5, reel 4
		// gets 31 and 3.5. Reels therefore stop from left to right, and AfterSlotsRotate relies on
		// this by treating wheel 4 as the end of the spin.
		for(int i=0;i<5;i++)
			reels.setSlotLength(i, 15 + 4 * i, 1.5f + i*4*0.125f);
		// Initialize slots
		reels.InitialSlotForRotate();
        
     }
    
	@Override
	protected void setProgressBar(float procent){

		if(procent < 0.01){
			procent = 0.01f;
		}

		Rectangle rect = new Rectangle(0.0f,0.0f,(int)progressLine.getWidth() * procent,progressLine.getHeight());
		progressGroup.setClipArea(rect);

	}


	@Override
	protected void OnLine(int lines) {
		
		NumLines = lines;
		
		if (NumLines < Settings.MIN_LINES) {
		    NumLines = Settings.MIN_LINES;
		} else if (NumLines > Settings.MAX_LINES) {
		    NumLines = Settings.MAX_LINES;
		}

	    SwitchGameState(CurrGameState, GameState.STATE_SELECT_LINE);
	}	

	private void EnterStateSelectLine() {
		CurrGameState = GameState.STATE_SELECT_LINE;
		// Highlights the chosen lines (true). LeaveStateSelectLine clears the highlight with
		// false, and EnterStateGameOver also clears it.
		SelectLines(NumLines, true);
		IsEnoughMoney();
		DrawLines();
	}

	private void LeaveStateSelectLine() {
		SelectLines(NumLines, false);
	}


	/**
	 * spinsBeforeRate goes down even when the request fails. The experience animation is scheduled
	 * every 1/30 s with 60 repeats, each of NumLines × CurrBet / 60. For example, 20 lines at bet
	 * 3 move 1 per tick.
	 */
	private void EnterStateRotate() {
		spinsBeforeRate--;
		CurrGameState = GameState.STATE_ROTATE;
		disableGameControls();
		// If the request cannot be sent, the game returns to the state the spin came from, and
		// nothing is charged.
		if (!slotClient.sendSpinRequest(NumLines, gameID.getId(), CurrBet)) {
			SwitchGameState(CurrGameState, PrevGameState);
			return;
		}
		
		animationAddExp.doAnimation();
		transferExpAnimation.scheduleTask(new TransferExpAnimationTask(PayIn, NumLines * CurrBet / 60.0f, 60,Balance, true),0.0f, 1 / 30.0f, 60);
	}
	@Override
	public void StartRotate(float beforeDelay) {
		mainViewGroup.addAction(Actions.sequence(Actions.delay(beforeDelay),Actions.run(new Runnable() {

			@Override
			public void run() {
				sounds.play(DivingVacationSound.SoundSpin);
			}
		})));

		DisableCtrl(ButtonType.GB_PAY_TABLE);
		DisableCtrl(ButtonType.GB_CASH);
		
		int numWheels = reels.getNumWheels();
		
		for(int i = 0; i < numWheels; i++)
		{
			// A final copy, so each anonymous Runnable keeps its own wheel index.
			final int wheel = i;
			Action afterRotate = Actions.run(new Runnable() {

				@Override
				public void run() {
					AfterSlotsRotate(wheel);
				}
			});
			Action soundAction = Actions.run(new Runnable() {
				
				@Override
				public void run() {
					switch (wheel) {
					case 0:	
						sounds.play(DivingVacationSound.SoundStop1);
						break;
					case 1:
						sounds.play(DivingVacationSound.SoundStop2);
						break;
					case 2:
						sounds.play(DivingVacationSound.SoundStop3);	
						break;
					case 3:
						sounds.play(DivingVacationSound.SoundStop4);	
						break;
					case 4:
						sounds.play(DivingVacationSound.SoundStop5);
						break;						
					default:
						break;
					}					
				}
			});

			reels.rotateWheel(i, afterRotate, soundAction, beforeDelay);				
		}
	}
	/**
	 * Only redraws the bet and rechecks funds. Lines stay highlighted because SwitchGameState
	 * skips LeaveStateSelectLine on this path.
	 */
	private void EnterStateSelectBet() {
		CurrGameState = GameState.STATE_SELECT_BET;
		IsEnoughMoney();
		DrawBet();
	}

	/**
	 * Called when each reel stops, but only wheel index 4 or higher does anything, which is the
	 * last reel given the stop times set in InitGameContent. During free games the remaining
	 * counter drops after every landed spin. A spin with no winning line goes straight back to the
	 * next free spin or to game over.
	 */
	private void AfterSlotsRotate(int wheel) {
		if(wheel >= 4){
			animationAddExp.cancelAnimation();
			EnableCtrl(ButtonType.GB_PAY_TABLE);
			EnableCtrl(ButtonType.GB_CASH);
			
			ParseWinLines();
			
			if(isInFreeGame){
				totalFreeSpins--;
				FreeGameTxt.setText(""+totalFreeSpins);
			}
			
			if(winningLines.isEmpty()) //if there is no any win lines
			{
				ShownAllWinLines = false;
				if(isInFreeGame) SwitchGameState(CurrGameState, GameState.STATE_FREEGAME_SPINS);
				else SwitchGameState(CurrGameState, GameState.STATE_GAME_OVER);
			}
			else
			{				
				SwitchGameState(CurrGameState, GameState.STATE_SHOW_WIN_LINES);
			}
		}
	}

	/**
	 * Resets the line-cycling counters and adds the animated symbols above the reels at z-index 5.
	 * Lines switch every 1.25 s, or every 0.7 s in free games. With totalSpins above 1, spin and
	 * gamble are disabled. Otherwise spin is enabled and gamble replaces max-bet.
	 */
	public void EnterStateShowWinLines()
	{
		CurrGameState = GameState.STATE_SHOW_WIN_LINES;
		CurrWinLine = 0;
		ShownAllWinLines = false;
		WinByLines = 0;
		winLinesRound = 0;
		reels.InitWinAnimation();
		Group anim = reels.getAnimatedSpritesGroup();	
		mainViewGroup.addActor(anim);
		anim.setZIndex(5);
		
		float switchLineDeleay = 1.25f;

		if(isInFreeGame) switchLineDeleay = 0.7f;

		SwitchLineAnimation.clear();
		SwitchLineAnimation.scheduleTask(switchingLineAnimationTask, 0.0f, switchLineDeleay);

		if(totalSpins > 1){
			DisableCtrl(ButtonType.GB_SPIN);
			DisableCtrl(ButtonType.GB_GAMBLE);
		} 
		else { 
			EnableCtrl(ButtonType.GB_SPIN);
			RemoveCtrl(ButtonType.GB_MAX_BET);
			AddCtrl(ButtonType.GB_GAMBLE);
		}
	}

	/**
	 * Returns true only when it has switched state. Three or more scatters outside the intro add
	 * free spins and open the intro. For example, 4 scatters add 15. Inside free games with no new
	 * trigger, it moves to the next free spin. Otherwise it returns false, and the caller keeps
	 * the current flow.
	 */
	protected boolean HandleEndShownWinLines()
	{
		boolean handled = true;
		int scatterCount = reels.CalcScatters(scatterSym);
	
		if(scatterCount >= 3 && CurrGameState != GameState.STATE_FREEGAME_INTRO)
		{
			freeSpins = getNumFreeSpins(scatterCount);

			totalFreeSpins += freeSpins;
			SwitchGameState(CurrGameState, GameState.STATE_FREEGAME_INTRO);
		}
		else if(isInFreeGame)
		{
			SwitchGameState(CurrGameState, GameState.STATE_FREEGAME_SPINS);	
		}
		else
		{
			handled = false;
		}
		
		return handled;
	}

	/**
	 * 3 scatters give 10 spins, 4 give 15, 5 give 20, and any other count gives 0.
	 */
	private int getNumFreeSpins(int scatterCount)
	{
		int spins = 0;

		switch (scatterCount) {
		case 3: spins = 10; break;
		case 4: spins = 15; break;
		case 5: spins = 20; break;
		default:
			break;
		}

		return spins;
	}

	@Override  
	protected void SwitchingWinLines()
	{

	    WinLineGroup.clear();

		// The win-line sound plays only during the first pass through the list.
		if(winLinesRound == 0 && CurrWinLine < winningLines.size()) sounds.PlayWinLineSound(winningLines.get(CurrWinLine));
		
		// On the first line of the second pass, a loop starts: the free-game start sound if 3 or
		// more scatters are showing, otherwise the gamble sound, but not during free games.
		if(winLinesRound == 1 && CurrWinLine == 0) 
		{ 
			if(reels.IsWillBeFreeGame(scatterSym, 3))  sounds.loop(DivingVacationSound.SoundFreeGameStart);
			else if(!isInFreeGame) sounds.loop(DivingVacationSound.SoundGamble);
		}
		
		if(CurrWinLine >= winningLines.size())
		{
			CurrWinLine = -1;
		    winLinesRound++;
		    ShownAllWinLines = true;
		    if(winLinesRound > 2)
		    {
		    	if(HandleEndShownWinLines()) return;
		    }
		}
		
		if(CurrWinLine == -1)
		{
		    LineWinTxt.setText("WIN");
		    
		    TotalBetTxt.setText(formatter.format(spinWin));
		    
		}
		else
		{
			 int lnum = winningLines.get(CurrWinLine);
			 // Indexes below Settings._scatter_index are paylines, and the rest are scatter wins.
			 // The stored length is one less than the symbol count. For example, offset 0 and
			 // _linelen 2 give lscount 3, which boxes wheels 0, 1 and 2 on the rows from
			 // line_points. The clip rectangle starts at the x of the wheel just past the run.
			 if(lnum < Settings._scatter_index){	       
			    int offset = WinLines[lnum][Settings._lineoffset];
			    int lscount = WinLines[lnum][Settings._linelen] + 1;
				Integer[] line_points = (Integer[]) SlotUtil.LineToPointsLine.get(lnum);
			    Image lineImg = allLines.get(lnum);
			    Rectangle rect = new Rectangle(reels.getXatWheels(lscount + offset) - reels.getReelOffsetX(), 0,GAME_VIEWPORT_WIDTH,GAME_VIEWPORT_HEIGHT);
	        	ClippingGroup lineClip = new ClippingGroup(rect); 			
			    lineClip.addActor(lineImg);

			    WinLineGroup.addActor(lineClip);

			    for(int i = offset; i < lscount+offset;i++){
			    	Image box = new Image(lineBoxes.get(lnum).getDrawable());
			    	box.setX(reels.getXatWheels(i) - 3);
			    	box.setY(reels.getYatWheels(line_points[i]) - 3);
			    	box.toFront();
			    	WinLineGroup.addActor(box);			    	
			    }

			    LineWinTxt.setText("Line "+(lnum+1));
			    
			    // A payline shows its pay × bet × free-game multiplier, so 5 × 2 × 3 = 30. The
			    // scatter line below also multiplies by NumLines.
			    TotalBetTxt.setText(formatter.format(WinLines[lnum][Settings._linewin] * CurrBet * fgMultiplier));
			 }
			 else{
				 LineWinTxt.setText("Scatters");
				 
				 TotalBetTxt.setText(formatter.format(WinLines[lnum][Settings._linewin] * CurrBet * NumLines * fgMultiplier));				 
			 }
		}
		
		CurrWinLine++;
	}
	
	/**
	 * Stops the cycling timer and looped sounds, clears the line visuals, restores the plain reel
	 * symbols and swaps gamble back for max-bet.
	 */
	private void LeaveStateShowWinLines(){	

		WinLineGroup.clear();

		ShownAllWinLines = false;

		SwitchLineAnimation.clear();

		sounds.stop(DivingVacationSound.SoundGamble);
		sounds.stop(DivingVacationSound.SoundFreeGameStart);

		reels.getAnimatedSpritesGroup().clear();

		reels.showAllSymbolsOnReels();

		RemoveCtrl(ButtonType.GB_GAMBLE);
		AddCtrl(ButtonType.GB_MAX_BET);
	}
	private void EnterStateTransferWin(){

		// If scatters or an active free game take over, this state is not entered and no transfer
		// starts.
		if(!HandleEndShownWinLines()){

			CurrGameState = GameState.STATE_TRANSFER_WIN;

			// Casting transferSeconds to int happens before the multiply, so 3.5 s gives 90 coins and 2.9 s
			// gives 60. Wins of 500 or more keep 3.5 s.
			float transferSeconds = 3.5f;

			animationTransferWin.setAmountElements((int)transferSeconds * 30);
			animationTransferWin.setTimeBetweenCoins(25);

			if(LastWin <= 10){
				transferSeconds = 1.8f;
				animationTransferWin.setAmountElements(7);
				animationTransferWin.setTimeBetweenCoins(110);
			}else if(LastWin > 10 && LastWin <= 50){
				transferSeconds = 1.9f;
				animationTransferWin.setAmountElements(13);
				animationTransferWin.setTimeBetweenCoins(55);
			}else if(LastWin > 50 && LastWin <= 150){
				transferSeconds = 2.2f;
				animationTransferWin.setAmountElements(36);
				animationTransferWin.setTimeBetweenCoins(30);
			}else if(LastWin > 150 && LastWin < 500){
				transferSeconds = 2.9f;
				animationTransferWin.setAmountElements((int)transferSeconds * 30);
			}

			// The win moves in 30 ticks spread over transferSeconds; for example a LastWin of 100
			// uses 2.2 s, so a tick every 0.073 s of about 3.33 coins.
			int rCount = 30;
			float interval = transferSeconds / rCount;
			float amount = (float)LastWin / rCount;

			// With LastWin of 0 or less, no ticks are scheduled. Balance itself changes only in
			// CommitTempWin, which runs when leaving this state or entering game over.
			if(LastWin > 0){
				TransferWinAnimation.scheduleTask(new TransferWinAnimationTask(Balance, amount, rCount, true), 0.0f, interval, rCount);
				animationTransferWin.doAnimation();
			}
		}

	}
    
	/**
	 * The timer is cleared first, and then CommitTempWin adds the whole LastWin. A transfer that
	 * is cut short still credits the full win.
	 */
	private void LeaveStateTransferWin(){
		TransferWinAnimation.clear();
		CommitTempWin();
		WinLineGroup.clear();
		reels.getAnimatedSpritesGroup().clear();
		EnableCtrl(ButtonType.GB_GAMBLE);
		RemoveCtrl(ButtonType.GB_GAMBLE);
		AddCtrl(ButtonType.GB_MAX_BET);
		sounds.stop(DivingVacationSound.SoundWinCoins);
		animationTransferWin.cancelAnimation();
	}

	/**
	 * Zeroing LastWin makes a second call add nothing, so calling it both on leaving the transfer
	 * and on entering game over does not double the credit.
	 */
	private void CommitTempWin(){
		Balance += LastWin;
		LastWin = 0;
	}
	
	/**
	 * Shows start + Transfered as the balance and LastWin − Transfered as the amount left. For
	 * example, start 1000, LastWin 90 and 30 already moved show 1030 and 60.
	 */
	@Override  
	protected void TransferWinAnimation(double start, float step, float Transfered, boolean withWin)
	{
	    BalanceTxt.setText(formatter.format((int)(Transfered+start)));
	    
	    if (withWin)
	    {
		LineWinTxt.setText("WIN");
		
		TotalBetTxt.setText(formatter.format((int)(LastWin - Transfered)));
	    }
	}

	/**
	 * The balance label shows the bet leaving startBalance, while the payout label grows. The bar
	 * fraction is (payout − CurrLevel) / (NextLevel − CurrLevel). For example, CurrLevel 1000,
	 * NextLevel 2000 and a payout of 1250 give 0.25.
	 */
	@Override  
	protected void TransferExpAnimation(double start, float amount, double transfered, double startBalance)
	{
	    BalanceTxt.setText(formatter.format((int)(startBalance-transfered)));
	    PayOutTxt.setText(formatter.format((int)(start + transfered)));
	    float prcnt = (float)((start + transfered -  CurrLevel)/(NextLevel - CurrLevel));
	    setProgressBar(prcnt);
	}

    /**
     * Shows the intro image and the number of spins awarded, and enables spin so the player can
     * start. The salute starts through a stage action that returns true, so it runs once.
     */
    private void EnterStateFreeGameIntro() {
    	CurrGameState = GameState.STATE_FREEGAME_INTRO;
        EnableCtrl(ButtonType.GB_SPIN);
        DisableCtrl(ButtonType.GB_CASH);
        DisableCtrl(ButtonType.GB_PAY_TABLE);

		beforeFreeGame.setPosition(270.0f, 170.0f);
		FreeGameTxt.setPosition(490.0f, 252.0f);
        FreeGameTxt.setText("" + freeSpins);

		stage.addAction(new Action(){

			@Override
			public boolean act(float delta) {
				manySalutes.doAnimation();
				return true;
			}
			
		});

		stage.addActor(beforeFreeGame);
		stage.addActor(FreeGameTxt);

    }
	/**
	 * Does the win-line cleanup that SwitchGameState skipped on the way in, replaces the intro
	 * with the free-spins banner showing the total, and hides the top controls during free games.
	 */
	private void LeaveStateFreeGameIntro() {
    	LeaveStateShowWinLines();
		beforeFreeGame.remove();

		manySalutes.cancelAnimation();

		stage.addActor(spinsFreeGame);
		spinsFreeGame.setPosition(320.0f, 0.f);

		FreeGameTxt.setText("" + totalFreeSpins);
		FreeGameTxt.remove();
		TopInfoSetVisible(false);
		sounds.stop(DivingVacationSound.SoundFreeGameStart);
    }

    /**
     * Each entry plays the next free spin. The spin's symbols come from spinMessage under
     * "FREESPIN" + currSpin, so currSpin 2 reads "FREESPIN2". Its win is added to spinWin, and the
     * reels are set before rotating. Line wins shown while in free games use a multiplier of 3.
     */
    private void EnterStateFreeGameSpins() {
	CurrGameState = GameState.STATE_FREEGAME_SPINS;
	isInFreeGame = true;
	
	InfoWindow("WIN", spinWin);
	
	DisableCtrl(ButtonType.GB_SPIN);
	currSpin++;
	fgMultiplier = 3;

	FreeGameTxt.setPosition(610.0f, -40.0f);
	stage.addActor(FreeGameTxt);

	float beforeDelay = 1.15f;

	// currSpin is raised before this check, so the free game ends on the first entry where it
	// exceeds totalSpins.
	if(currSpin > (totalSpins)) SwitchGameState(CurrGameState, GameState.STATE_FREEGAME_END);
	else
	{
		Spin spin = SlotUtil.GetWheels(spinMessage.get("FREESPIN"+currSpin));

		spinWin += spin.getWin();
		                    
		// установка символов на барабанах	                    
		reels.setCurrentWheels(spin.getSymbols());
		SetupWinLines(reels.getCurrWheels());

		reels.InitialSlotForRotate();
		
		StartRotate(beforeDelay);
    	}
    }

    /**
     * Resets the multiplier and free-game flag, offers gamble in place of max-bet, and shows a
     * summary. The summary gives totalSpins − 1 as the spin count and LastWin as the amount.
     */
    private void EnterStateFreeGameEnd() {
		CurrGameState = GameState.STATE_FREEGAME_END;
		sounds.loop(DivingVacationSound.SoundFreeGameEnd);
		
		RemoveCtrl(ButtonType.GB_MAX_BET);
		AddCtrl(ButtonType.GB_GAMBLE);
		
		EnableCtrl(ButtonType.GB_SPIN);
		EnableCtrl(ButtonType.GB_GAMBLE);

		fgMultiplier = 1;
		isInFreeGame = false;
			
		spinsFreeGame.remove();
		FreeGameTxt.remove();
		FreeGameTxt.setPosition(610.0f, 272.0f);
		FreeGameTxt.setText(formatter.format(totalSpins - 1));

		FreeGameWinTxt.setText(formatter.format(LastWin));

		stage.addActor(endFreeGame);
		stage.addActor(FreeGameWinTxt);	
		stage.addActor(FreeGameTxt);	
		
		rainAnimation.doAnimation();
    }
    
	/**
	 * Restores the controls hidden or disabled during free games and removes the summary items.
	 */
	private void LeaveStateFreeGameEnd() {
    	sounds.stop(DivingVacationSound.SoundFreeGameEnd);

		RemoveCtrl(ButtonType.GB_GAMBLE);
		EnableCtrl(ButtonType.GB_CASH);
		EnableCtrl(ButtonType.GB_PAY_TABLE);
		AddCtrl(ButtonType.GB_MAX_BET);
		
		endFreeGame.remove();
		FreeGameWinTxt.remove();
		FreeGameTxt.remove();
		
		TopInfoSetVisible(true);	

		rainAnimation.cancelAnimation();
    }
	
	/**
	 * The main view fades out over 1 s while helpView fades in from alpha 0. Each visit adds the
	 * pay table's active page and the three navigation buttons to helpView again.
	 */
	private void EnterStatePayTable(){
		CurrGameState = GameState.STATE_PAYTABLE;
		mainViewGroup.addAction(Actions.fadeOut(1));

		payTableControl.restart();

		helpView.setName("Help");
		helpView.addActor(payTableControl.getActivePage());
		helpView.addActor(allButtons.get(ButtonType.GB_HELP_RETURN));
		helpView.addActor(allButtons.get(ButtonType.GB_HELP_RIGHT));
		helpView.addActor(allButtons.get(ButtonType.GB_HELP_LEFT));
		helpView.getColor().a = 0f;
		helpView.addAction(Actions.fadeIn(1));

		stage.addActor(helpView);
		sounds.play(DivingVacationSound.SoundPayTable);
	}

	/**
	 * helpView is found by its "Help" name and only faded here. The main view is set to alpha 0
	 * before fading in, so it does not flash at full opacity.
	 */
	private void LeaveStatePayTable(){
		Actor help = stage.getRoot().findActor("Help");

		if(help != null){
			help.addAction(Actions.fadeOut(0.5f));
			removeActivPage();
		}

		mainViewGroup.getColor().a = 0f;
		mainViewGroup.addAction(Actions.fadeIn(0.5f));
		stage.addActor(mainViewGroup);
	}
    
    private void InitCashDialog(TextureAtlas gameAtlas) {
    	cashDialog = new CashDialog(gameAtlas);
    }

    /**
     * Takes the main view off the stage and puts the dialog parts and the two cash-buy buttons
     * there directly.
     */
    private void EnterStateCashDialog() {
	CurrGameState = GameState.STATE_CASH_DIALOG;

	mainViewGroup.remove();

	stage.addActor(cashDialog.getBack());
	stage.addActor(cashDialog.getCircleButton());
	stage.addActor(allButtons.get(ButtonType.GB_CASH_BUY));
	stage.addActor(allButtons.get(ButtonType.GB_CASH_BUY_CANCEL));
    }
    
    /**
     * Clears every actor on the stage, including any open popups, before putting the main view
     * back.
     */
    private void LeaveStateCashDialog() {

		stage.getActors().clear();
		stage.addActor(mainViewGroup);

    }
    
    /**
     * Starts the panel one viewport width to the right and slides it in over 0.8 s. Card flashing
     * begins only after it arrives.
     */
    private void EnterStateDoubleGame() {
		CurrGameState = GameState.STATE_DOUBLE_GAME;
		mainViewGroup.addActor(doubleGame);
		doubleGame.setPosition(GAME_VIEWPORT_WIDTH, 0.0f);
		doubleGame.UpdateWinText(LastWin);
		doubleGame.addAction(Actions.sequence(Actions.moveTo(0.0f, .0f, 0.8f), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				doubleGame.startFlashingCard();					
			}
		})));
		sounds.play(DivingVacationSound.SoundDoubleStart);
    }
    
    /**
     * Stops flashing and removes a shown "ViewCard" if there is one. Clearing actions keeps a
     * pending slide-in Runnable from starting the flashing after the panel is gone.
     */
    private void LeaveStateDoubleGame() {
		doubleGame.stopFlashingCard();
		Actor viewCard = doubleGame.findActor("ViewCard"); 
		if(viewCard != null) viewCard.remove();


		doubleGame.UpdateVisibleCards();
		doubleGame.clearActions();
		doubleGame.remove();

		touchAbleAll();
    }
    
    /**
     * Shows or hides the top buttons, progress bar, level, payout and time together. It is hidden
     * while leaving the free-game intro and shown again after the free game ends.
     */
    private void TopInfoSetVisible(boolean visible)
    {
		allButtons.get(ButtonType.GB_CASH).setVisible(visible);
		allButtons.get(ButtonType.GB_BONUS_PERL).setVisible(visible);
		allButtons.get(ButtonType.GB_PAY_TABLE).setVisible(visible);
		allButtons.get(ButtonType.GB_SETTINGS).setVisible(visible);
		allButtons.get(ButtonType.GB_RATING).setVisible(visible);
		
		progressBar.setVisible(visible);
		progressGroup.setVisible(visible);
		LevelTxt.setVisible(visible);
		PayOutTxt.setVisible(visible);

		progressLine.setVisible(visible);
		TimeTxt.setVisible(visible);
    }
    
    /**
     * Opens the name dialog. Leaving this state removes it and adds the close button to settings,
     * as happens on the first game over when a name already exists.
     */
    private void EnterStateEnterName() {
	CurrGameState = GameState.STATE_ENTER_NAME;
	ShowEnterNameDialog();
    }
    
    private void LeaveStateEnterName() {
	enterNameDialog.remove();	
	AddCloseButton2Settings();
    }

	public Stage getStage() {
		return stage;
	}

}
