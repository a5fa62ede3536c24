package com.valneto.sgbingo.model;

/** What a game is kept for: the number caller, or a hosted game with players' tickets. */
public enum StoreType {
    Caller,
    PlayBoard
}
