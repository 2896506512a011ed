/*
 * Unit tests of CashDialog's row choice. setItemByPressedKey maps a touch y to one of six SKUs and
 * moves the circle button to that row's y. A list of fewer than six SKUs leaves sku_not_found as
 * the selection.
 */
package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class CashDialogTest {

    private static CashDialog dialog() {
        CashDialog cash = new CashDialog(NamedRegions.atlas("cash/circle", "cash/coins"));
        cash.setSkuList(Arrays.asList("sku0", "sku1", "sku2", "sku3", "sku4", "sku5"));
        return cash;
    }

    private static void touch(CashDialog cash, float y, String sku, float circleY) {
        cash.setItemByPressedKey(y);
        assertEquals("y " + y, sku, cash.getSelectedItem());
        // The circle's y falls by 74 a row, from 535 for row 0 to 535 - 5 x 74 = 165 for row 5.
        assertEquals("y " + y, circleY, cash.getCircleButton().getY(), 0);
    }

    @Test
    public void touchPicksTheRowOfItsBandAndTheCircleMovesThere() {
        CashDialog cash = dialog();
        assertEquals("sku0", cash.getSelectedItem());
        assertEquals(535, cash.getCircleButton().getY(), 0);
        // Rows are 74 high from y 148; row 0 is the highest y.
        touch(cash, 100, "sku5", 165);
        // At the bottom edge, (148 - 148) / 74 = 0 bands up, which is row 5.
        touch(cash, 148, "sku5", 165);
        // (300 - 148) / 74 = 2.05, so the third band from the bottom, which is row 3.
        touch(cash, 300, "sku3", 313);
        touch(cash, 591, "sku0", 535);
        // The lower edge of the bands belongs to row 0, not to a row -1.
        touch(cash, 592, "sku0", 535);
    }

    @Test
    public void fewerThanSixSkusGiveSkuNotFound() {
        CashDialog cash = dialog();
        cash.setSkuList(Arrays.asList("sku0", "sku1", "sku2", "sku3", "sku4"));
        // With five SKUs even the default row answers sku_not_found.
        assertEquals("sku_not_found", cash.getSelectedItem());
    }
}
