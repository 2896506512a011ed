package com.cytadex.slots.entities;

/**
 * Bonus kinds, each tied to a fixed numeric code from 101 to 103.
 */
public enum BonusType {

    BONUS_BW(101),
    BONUS_RATE(102),
    BONUS_LEVEL_UP(103);

    private int code;

    private BonusType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
