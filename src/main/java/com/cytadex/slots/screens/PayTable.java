package com.cytadex.slots.screens;

import com.cytadex.slots.utils.UtilGX;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Vector;

/**
 * PayTable class.
 * Class for pay table info.
 *
 */
public class PayTable {

    /**
     * Help pages Vector.
     */
    private Vector<Image> helpPages = new Vector<Image>();

    /**
     * Num Pages.
     */
    private int numPages;

    /**
     * Page number.
     */
    private int pageNumber;

    /**
     * Constructor. Constructs paytable.
     * @param atlas Texture atlas for images.
     * @param pages Int value for pages num.
     */
    public PayTable(TextureAtlas atlas, int pages) {
        numPages = pages;
        for (int i = 0; i < numPages; i++) {
            // Pages load as paytable1 to paytableN. For example, pages = 3 loads paytable1,
            // paytable2 and paytable3.
            Image image = UtilGX.getImageFromAtlas(atlas, "paytable/paytable" + (i + 1));
            image.setZIndex(5);
            helpPages.add(image);
        }

        pageNumber = 0;

    }

    public Image getActivePage(){
        return helpPages.elementAt(pageNumber);
    }


    public void shiftRight(){
        // Wraps forward: with 3 pages, page 2 goes to 0. With 0 pages this divides by zero.
        pageNumber = (pageNumber + 1) % numPages;

    }

    public void shiftLeft() {
        --pageNumber;
        // Wraps backward from the first page to the last.
        if(pageNumber < 0 ) {
            pageNumber =  numPages - 1;
        }
    }

    public void restart(){
        pageNumber = 0;

    }

}
