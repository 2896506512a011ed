/*
 * Table of every game button. Each constant holds a simple flag, a numeric code, the atlas names
 * of its up, down and disabled pictures, an x and a y offset, and a toggle flag. Constants built
 * with the seven-argument constructor keep toggleType false. Codes run from 0 to 30 in declaration
 * order, so each code equals the constant's ordinal; keep them in step when inserting a constant.
 */
package com.cytadex.slots.entities;

public enum ButtonType {
    GB_LINE_DOWN                (true, 0, "linesl.1", "linesl_clik","linesl_black.1", 290,590),
    GB_LINE_UP                  (true,  1, "linesw.1", "linesw_clik","linesw_black", 382, 590),
    GB_BET_DOWN                 (true, 2, "betl", "betl_clik","betl_black",500,590),
    GB_BET_UP                   (true, 3,"betw", "betw_clik", "betw_black",592,590),
    /**
     * GB_MAX_BET and GB_GAMBLE share the offsets 693, 624, so the two buttons occupy the same
     * spot.
     */
    GB_MAX_BET                  (true, 4, "maxbet","maxbet_clik", "maxbet_black",693,624),
    GB_SPIN                     (false, 5, "spin", "spin_clik","spin_black",895,585),
    GB_PAY_TABLE                (false, 6, "paytable", "paytable_clik","paytable_black", 766, 8),
    GB_SETTINGS                 (true, 7, "set", "set_clik","set_black",940,8),
    /**
     * GB_CASH names "coin" as both its up and its disabled picture.
     */
    GB_CASH                     (true, 8, "coin","coin_clik","coin",10,7),
    GB_GAMBLE                   (false, 9, "gamble", "gamble3","gamble2",693,624),
    GB_HELP_RETURN              (true, 10, "paytable/backtogame", "paytable/backtogame_click","",  316, 586),
    GB_HELP_RIGHT               (true, 11, "paytable/arow", "paytable/arow_click","",  744,590),
    GB_HELP_LEFT                (true, 12, "paytable/arow_left", "paytable/arow_clickleft","", 209, 590),
    /**
     * This is the only constant built with the eight-argument constructor, so it is the only one
     * whose isToggleType returns true. Its down and disabled pictures are both
     * "settings/soundoff". Its offsets match the values SettingsGroup hardcodes for the sound
     * button, and GB_SETTINGS_CLOSE's offsets match the close button, so moving either button
     * means changing both places.
     */
    GB_SETTINGS_SOUND           (true, 13, "settings/soundon", "settings/soundoff","settings/soundoff", 333, 46, true),
    GB_SETTINGS_CLOSE           (true, 14, "settings/close", "settings/close_click","",526,-23),
    GB_CASH_BUY                 (true, 15, "cash/buy coins", "cash/buy coins_cl","",  223, 604),
    GB_CASH_BUY_CANCEL          (true, 16, "cash/cancel", "cash/cancel_cl",  "",  535, 604),
    GB_DOUBLE_BLACK             (false, 17, "double/black", "double/black-cl",  "",  738, 393),
    GB_DOUBLE_RED               (false, 18, "double/red", "double/red-cl",  "",  75, 393),
    GB_DOUBLE_HEART             (false, 19, "double/heart", "double/heart-cl",  "",  88, 559),
    GB_DOUBLE_SPADE             (false, 20, "double/spades", "double/spades-cl",  "",  340, 559),
    GB_DOUBLE_DIAMOND           (false, 21, "double/diamonds", "double/diamonds-cl",  "",  592, 559),
    GB_DOUBLE_CLUB              (false, 22, "double/clubs", "double/clubs-cl","",  842, 559),
    /**
     * The retry and cancel dialog buttons give empty names for both their down and disabled
     * pictures.
     */
    GB_ERR_CON_RETRY            (true, 23, "dialog/try_again_again", "","",  75, 154),
    GB_ERR_CON_CANCEL           (true, 24, "dialog/try_again_cancel", "","",  75, 227),
    GB_BONUS_PERL               (true, 25, "cash/gem", "cash/gem-cl","cash/gem-no",  676, 16),
    GB_RATING                   (true, 26, "rating", "rating_cl", "rating", 80, 7),
    /**
     * AssessmentGroup and BigWinGroup place the rate, later, mail and facebook buttons with their
     * own numbers. Changing these offsets alone does not move those buttons.
     */
    GB_SEND_MAIL                (true, 27, "mail", "mail", "", 434, 507),
    GB_FACEBOOK                 (true, 28, "facebook", "facebook", "", 409, 507),
    GB_RATE_NOW                 (true, 29, "ratenow", "ratenow", "", 707, 444),
    GB_LATER                    (true, 30, "later", "later", "", 333, 444);

    /**
     * Unlike the other fields, simple is package-private, so code in this package can change it.
     * The change applies to the single shared constant.
     */
    boolean simple = true;
    private int code;
    private String upPictureFile;
    private String downPictureFile;
    private String disabledPictureFile;
    private int xOffset;
    private int yOffset;
    private boolean toggleType = false;

    /**
     * The assignment order has no effect, since each field is set independently.
     */
    private ButtonType(boolean simple, int code, String upPic, String dwnPic, String disPic, int xO, int yO) {
        this.simple = simple;
        this.code = code;
        this.downPictureFile = dwnPic;
        this.upPictureFile = upPic;
        this.disabledPictureFile = disPic;
        this.xOffset = xO;
        this.yOffset = yO;
    }

    private ButtonType(boolean simple, int code, String upPic, String dwnPic, String disPic, int xO, int yO, boolean isToggleType) {
        this.simple = simple;
        this.code = code;
        this.downPictureFile = dwnPic;
        this.upPictureFile = upPic;
        this.disabledPictureFile = disPic;
        this.xOffset = xO;
        this.yOffset = yO;
        this.toggleType = isToggleType;
    }

    public String getDownPictureFile() {
        return downPictureFile;
    }

    public String getUpPictureFile() {
        return upPictureFile;
    }

    public String getDisabledPictureFile() {
        return disabledPictureFile;
    }

    /**
     * The offsets hold positions, for example 940, 8 for GB_SETTINGS.
     */
    public int getxOffset() {
        return xOffset;
    }

    public int getyOffset() {
        return yOffset;
    }

    public boolean isToggleType() {
        return toggleType;
    }

    public boolean isSimple() {
        return simple;
    }
}
