package com.cytadex.slots.entities;

/**
 * Identifies one of three texture atlases: game, common or win.
 */
public enum AtlasState {
    GAME_ATLAS,
    COMMON_ATLAS,
    WIN_ATLAS
}
