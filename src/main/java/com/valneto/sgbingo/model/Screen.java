/*
 * Lists the app's screens. Their ordinals serve as navigation codes, so inserting or reordering
 * constants changes those codes.
 */
package com.valneto.sgbingo.model;

public enum Screen {
    Home,
    Generator,
    DisplayPickedNumber,
    CreatePlayers,
    PreviewTicket,
    PlayerTicket,
    WinningPattern,
    GameResult,
    GameSettings,
    AudioSettings, FinishedGames, BingoConfig, BingoExtraConfig, BingoPlayers, Messages, Login, UserProfile, Store, GetCoins, GameOptions, GameInfo, GameEndWaiting, Help,PatternDetail
}
