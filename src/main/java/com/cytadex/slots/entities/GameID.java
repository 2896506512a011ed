package com.cytadex.slots.entities;

/**
 * The ids run 1..3 while the ordinals run 0..2, so use getId for the numeric value.
 */
public enum GameID {
    DOUBLE_GAME(1), DIVING_VACATION(2), KING_ARTHUR(3);

    private int id;

    private GameID(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
