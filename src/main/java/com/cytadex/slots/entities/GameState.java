package com.cytadex.slots.entities;

/**
 * Names the game's states: intro, line and bet selection, spin, win display and transfer, free
 * games, pay table, cash dialog, double game and name entry.
 */
public enum GameState {
    STATE_FLASH_INTRO,
    STATE_GAME_OVER,
    STATE_SELECT_LINE,
    STATE_SELECT_BET,
    STATE_ROTATE,
    STATE_SHOW_WIN_LINES,
    STATE_CHOOSE_AFTER_ROTATE,
    STATE_TRANSFER_WIN,
    STATE_FREEGAME_INTRO,
    STATE_FREEGAME_SPINS,
    STATE_FREEGAME_END,
    STATE_PAYTABLE,
    STATE_CASH_DIALOG,
    STATE_DOUBLE_GAME,
    STATE_ENTER_NAME
}
