/*
 * Buys coins from the cash dialog twice. With the store installed at start, Buy on the third row
 * sends no PURCHASE_ACK and leaves the server balance at 10000. PaidPurchaseManager is then
 * installed through the platform resolver. The same Buy now delivers a purchase to the game's
 * observer, and the balance label ends at 35000.
 */
package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.cytadex.slots.entities.ButtonType;
import com.cytadex.slots.entities.GameState;

import org.junit.Test;

import java.util.Date;

public class BuyCoinsJobTest extends GameOnPhone {

    @Test
    public void buyAsksForTheTouchedRowAndOnlyAPaidPurchaseIsCredited() throws Exception {
        startPlaying();
        tap(ButtonType.GB_CASH);
        waitFor(GameState.STATE_CASH_DIALOG, 1);
        // The rows are 74 high from y 148 down the screen: y 300 is row 3.
        phone.tap(300, 300);
        tap(ButtonType.GB_CASH_BUY);
        phone.waitSeconds(0.5);
        // Half a second gives a stray ack time to reach the server before the check.
        assertFalse(sent("PURCHASE_ACK"));
        assertEquals(10000, server.player().balance, 0);

        // initializeIAP calls install, which stores the observer here before the next Buy needs
        // it.
        phone.game().getPlatformResolver().initializeIAP(new PaidPurchaseManager(),
                phone.game().getPurchaseObserver(), phone.game().purchaseManagerConfig);
        tap(ButtonType.GB_CASH_BUY);
        waitFor(GameState.STATE_GAME_OVER, 2);
        assertEquals("35000", dv.BalanceTxt.getText().toString());
    }

    /** Google Play as it answers a paid purchase; only these tests pay. */
    static class PaidPurchaseManager implements PurchaseManager {
        /**
         * Set by install, and purchase dereferences it, so install must come first.
         */
        private PurchaseObserver observer;

        @Override
        public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetch) {
            this.observer = observer;
        }

        @Override
        public void purchase(String identifier) {
            // Builds a finished transaction for the requested SKU and passes it to the observer at
            // once, on the calling thread.
            Transaction transaction = new Transaction();
            transaction.setIdentifier(identifier);
            transaction.setPurchaseTime(new Date());
            // The data names the SKU in a JSON productId field, and the signature is a fixed
            // string.
            transaction.setTransactionData("{\"productId\":\"" + identifier + "\"}");
            transaction.setTransactionDataSignature("signed");
            observer.handlePurchase(transaction);
        }

        @Override public String storeName() { return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE; }
        /**
         * Reports installed only once install has stored an observer.
         */
        @Override public boolean installed() { return observer != null; }
        @Override public void dispose() { }
        @Override public void purchaseRestore() { }
        @Override public Information getInformation(String identifier) { return Information.UNAVAILABLE; }
    }
}
