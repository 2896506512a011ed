package com.cytadex.slots.entities;

/*
All dynamic elements for creating a new animation - specify here a name for this element
 */
public enum AnimationElements {
    RUBY,
    STAR,
    COIN,
    ALMAZ,
    ANY,
    WITHOUTCOINS
}
