/*
 * Keeps the selected index among six purchase items and moves a circle marker image beside it.
 * setItemByPressedKey turns a touch y value into an index, circleSetPosition places the marker,
 * and getSelectedItem reads that index from the SKU list given to setSkuList, which must be set
 * before reading.
 */
package com.cytadex.slots.screens;

import com.cytadex.slots.utils.UtilGX;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.List;

public class CashDialog {
    private Image circleButton;
    private Image back;
    List<String> skuList;
    private int selectedItem;
    int baseX;
    int baseY;
    int baseYh;
    int totalItems;
    double yOffset;

    public CashDialog(TextureAtlas atlas) {
        selectedItem = 0;
        baseX = 110;
        baseY = 165;
        baseYh = 148;
        totalItems = 6;
        yOffset = 74.;

        circleButton = UtilGX.getImageFromAtlas(atlas, "cash/circle");
        back = UtilGX.getImageFromAtlas(atlas, "cash/coins");
        circleSetPosition();
    }

    public Image getBack() {
        return back;
    }

    public Image getCircleButton() {
        return circleButton;
    }

    private void circleSetPosition() {
        // Index 0 is placed highest: y = 165 + 74 * 5 = 535, while index 5 sits at baseY, 165; the
        // cast drops any fraction.
        circleButton.setPosition(baseX,
                (int) (baseY + yOffset * ((totalItems - 1) - selectedItem)));
    }

    /**
     * Touches below 148 pick item 5 and touches from 592 (148 + 74 * 6) on pick item 0. Between
     * those, each 74-unit band counts down from the bottom, e.g. y = 300 gives 5 - 2 = item 3.
     */
    public void setItemByPressedKey(float y) {
        if (y < baseYh) {
            selectedItem = 5;
        } else if (y >= baseYh + (yOffset * totalItems)) {
            selectedItem = 0;
        } else {
            selectedItem = (totalItems - 1) -
                    ((int) ((y - baseYh) / yOffset));
        }
        circleSetPosition();
    }

    public void setSkuList(List<String> skuList) {
        this.skuList = skuList;
    }

    public String getSelectedItem() {
        // With fewer than six SKUs a placeholder string comes back instead of an index error;
        // entries past the sixth are never reached.
        if (skuList.size() < totalItems)
            return "sku_not_found";
        else
            return skuList.get(selectedItem);
    }

}
