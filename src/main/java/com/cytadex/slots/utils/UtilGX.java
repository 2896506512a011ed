/*
 * Turns libGDX atlas lookups into ready scene2d widgets, reads numbers out of string maps and
 * formats a count of seconds as hh:mm:ss. The atlas helpers return null when the named region is
 * missing. The numeric readers return 0 instead of throwing.
 */
package com.cytadex.slots.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

import java.util.HashMap;

public class UtilGX {
  public static Image getImageFromAtlas(TextureAtlas atlas, String name) {
	    Image image = null;
	    TextureAtlas.AtlasRegion region = atlas.findRegion(name);
	    if(region != null) {
	    	Drawable drawable = new TextureRegionDrawable(region);
	    	image = new Image(drawable, Scaling.stretch);
	    }
	    return image;
	}

	/**
	 * This overload does not check for a missing region, so an unknown name throws a
	 * NullPointerException at setPosition.
	 */
	public static Image getImageFromAtlas(TextureAtlas atlas, String name, float x, float y) {
		Image image = getImageFromAtlas(atlas, name);
	    image.setPosition(x, y);
	    return image;
	}
	
	public static Drawable getDrawableFromAtlas(TextureAtlas atlas, String name) {
		Drawable drawable = null;
		TextureAtlas.AtlasRegion region = atlas.findRegion(name);
		if(region != null) {
			drawable = new TextureRegionDrawable(region);
		}
		return drawable;
	}
	
	public static TextureRegion getTextureRegionFromAtlas(TextureAtlas atlas, String name) {
        return atlas.findRegion(name);
	}
	
	public static Label createLabelFromAtlas(TextureAtlas ta, String tName, String fntFile, float x, float y) {
		Label label = null;
		TextureRegion tr = getTextureRegionFromAtlas(ta, tName);
		if(tr != null) {
			// The region is the font's only glyph page, and the true flag flips the glyphs
			// vertically. The label starts empty and white.
			BitmapFont bmf = new BitmapFont(Gdx.files.internal(fntFile), tr, true);
			if(bmf != null) {
				Color col = new Color(1f, 1f, 1f, 1f);
				Label.LabelStyle ls = new Label.LabelStyle(bmf, col);
				label = new Label("", ls);
				label.setPosition(x, y);
			}
		}
		return label;
	}
	
	/**
	 * Returns 0 for a null map, a missing key or text such as "12a" that does not parse.
	 */
	public static int getIntegerValue(HashMap<String, String> map, String key) {
		int result = 0;
		if(map != null) {
			String sVal = map.get(key);
			if(sVal != null) {
				try {
					result = Integer.parseInt(sVal);
				} catch(NumberFormatException e) {}
			}
		}
		return result;
	}
	
	public static double getDoubleValue(HashMap<String, String> map, String key) {
		double result = 0d;
		if(map != null) {
			String sVal = map.get(key);
			if(sVal != null) {
				try {
					result = Double.parseDouble(sVal);
				} catch(NumberFormatException e) {}
			}
		}
		return result;
	}
	
	/**
	 * 3725 seconds gives 1 hour, 2 minutes and 5 seconds, so "01:02:05". Hours are not wrapped, so
	 * 100 hours prints as "100:00:00".
	 */
	public static String getDurationTimeString(int time) {
		int hours  = time / 3600;
		int minutes = (time % 3600) / 60;
		int seconds = time % 60;
		
		return twoDigitString(hours) + ":" + twoDigitString(minutes) + ":" + twoDigitString(seconds);
	}
	
	/**
	 * Pads a single digit with a leading zero, and numbers with two or more digits print
	 * unchanged.
	 */
	private static String twoDigitString(int number) {

		if (number == 0) {
			return "00";
		}
 
		if (number / 10 == 0) {
			return "0" + number;
		}
 
		return String.valueOf(number);
	}
    
}
