/*
 * libgdx game root that owns the purchase setup and the screens. The constructor registers six
 * consumable coin offers in purchaseManagerConfig, which AndroidResolver later reads; create
 * builds the leaderboard and the diving screen and starts the latter. The purchase observer
 * forwards each completed purchase, with its formatted time and signature, to the current screen's
 * slot client, and rethrows install, restore and purchase errors. setGame switches screens by a
 * short code.
 */
package com.cytadex.slots;

import com.cytadex.slots.screens.DivingVacations;
import com.cytadex.slots.screens.GameScreen;
import com.cytadex.slots.screens.LeaderBoard;
import com.cytadex.slots.services.PaymentSeviceInterface;
import com.cytadex.slots.services.PlatformResolver;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Slots extends Game {
    public static final String LOG = Slots.class.getSimpleName();

    public PurchaseManagerConfig purchaseManagerConfig;
    public DivingVacations dv;
    public LeaderBoard lb;
    /**
     * Set to the diving screen in create; null before that, which the catch in checkTransaction
     * absorbs.
     */
    private GameScreen currentGame;
    private PlatformResolver platformResolver;


    public PaymentSeviceInterface paymentService;
    private FPSLogger fpsLogger;
    private String serialID;


    public GameScreen getCurrentGame()
    {
        return currentGame;
    }

    private PurchaseObserver purchaseObserver = new PurchaseObserver() {

        @Override
        public void handleRestore(Transaction[] transactions) {
        }

        @Override
        public void handleRestoreError(Throwable e) {
            Gdx.app.log("ERROR", "PurchaseObserver: handleRestoreError!: " + e.getMessage());
            // Wraps and rethrows, so a restore failure surfaces as an unchecked exception on the
            // thread that reported it.
            throw new GdxRuntimeException(e);
        }

        @Override
        public void handleInstall() {
            Gdx.app.log("handleInstall: ", "successfully..");
        }

        @Override
        public void handleInstallError(Throwable e) {
            Gdx.app.log("ERROR", "PurchaseObserver: handleInstallError!: " + e.getMessage());
            throw new GdxRuntimeException(e);
        }

        // Forwards a completed purchase to the server for acknowledgement
        @Override
        public void handlePurchase(Transaction transaction) {
            Date pTime = transaction.getPurchaseTime();
            // The time format is year-month-day_hour:minute:second in the device's default time
            // zone.
            SimpleDateFormat spf= new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");

            // The transaction data and its signature are passed through unchanged.
            checkTransaction(transaction.getTransactionData(), spf.format(pTime).toString(), transaction.getTransactionDataSignature());
            
        }

        @Override
        public void handlePurchaseError(Throwable e) {
            if("There has been a Problem with your Internet connection. Please try again later".equals(e.getMessage())) {
            }
            // Every purchase error, the connection message included, ends in a rethrown
            // GdxRuntimeException.
            throw new GdxRuntimeException(e);
        }

        @Override
        public void handlePurchaseCanceled() {
            // Delegates to the resolver, which must have been set by then.
            getPlatformResolver().cancelPurchaseRequest();
        }

    };

    public Slots(PaymentSeviceInterface pif)
    {
        paymentService = pif;

        purchaseManagerConfig = new PurchaseManagerConfig();
        // Each offer is consumable, so it can be bought again; the identifiers must match the
        // products set up in the store.
        purchaseManagerConfig.addOffer(new Offer()
                .setType(OfferType.CONSUMABLE)
                .setIdentifier("slot_coins_c1k"));

        purchaseManagerConfig.addOffer(new Offer()
                .setType(OfferType.CONSUMABLE)
                .setIdentifier("slot_coins_c10k"));

        purchaseManagerConfig.addOffer(new Offer()
                .setType(OfferType.CONSUMABLE)
                .setIdentifier("slot_coins_c200k"));


        purchaseManagerConfig.addOffer(new Offer()
                .setType(OfferType.CONSUMABLE)
                .setIdentifier("slot_coins_c25k"));


        purchaseManagerConfig.addOffer(new Offer()
                .setType(OfferType.CONSUMABLE)
                .setIdentifier("slot_coins_c3k"));


        purchaseManagerConfig.addOffer(new Offer()
                .setType(OfferType.CONSUMABLE)
                .setIdentifier("slot_coins_c75k"));
    }

    public void setSerialID(String serialID)
    {
        this.serialID = serialID;
    }

    public String getSerialID()
    {
        return serialID;
    }

    @Override
    public void create () {
        Gdx.app.log(LOG, "Creating game on " + Gdx.app.getType());

        fpsLogger = new FPSLogger();
        lb = new LeaderBoard(this,"images/DV_Leaderboard/dv_leaderboard.pack","images/DV_Leaderboard/dv_leader.json");
        dv = new DivingVacations(this);

        // currentGame must be set before a purchase arrives, since checkTransaction reaches the
        // slot client through it.
        currentGame = dv;
        setScreen(dv);
        dv.StartGame();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        Gdx.app.log(LOG, "Resizing game to: " + width + " x " + height + " ar: " + (double)width/height);
    }

    @Override
    public void render () {
        super.render();
    }

    public PaymentSeviceInterface getPaymentService() {
        return paymentService;
    }

    public void setGame(String game)
    {
        // Codes are compared ignoring case: "dv" shows the diving screen, "as" shows the
        // leaderboard, and anything else leaves the screen unchanged; a null code throws.
        if (game.compareToIgnoreCase("DV") == 0)
            setScreen(dv);
        if (game.compareToIgnoreCase("AS") == 0)
            setScreen(lb);
    }

    @Override
    public void dispose() {
        // Game.dispose only hides the current screen, so both screens are disposed explicitly.
        super.dispose();
        dv.dispose();
        lb.dispose();
    }

    protected boolean checkTransaction(String ID)
    {
        boolean returnbool = false;
        try
        {
        }
        catch (Exception e)
        {
        }

        return returnbool;
    }

    /**
     * Returns true only when sendPurchaseAcknowledge returns normally; any exception, including
     * one from a null current screen or client, is swallowed and gives false.
     */
    protected boolean checkTransaction(String purchaseJson, String purchaseTime, String sign)
    {
        boolean returnbool = false;
        try
        {
            getCurrentGame().getSlotClient().sendPurchaseAcknowledge(purchaseJson, purchaseTime,sign );
            returnbool = true;
        }
        catch (Exception e)
        {
        }

        return returnbool;
    }

    public PurchaseObserver getPurchaseObserver() {
        return purchaseObserver;
    }



    public void setPlatformResolver(PlatformResolver platformResolver) {
        this.platformResolver = platformResolver;
    }

    public PlatformResolver getPlatformResolver() {
        return platformResolver;
    }



}
