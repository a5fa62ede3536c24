/*
 * A Game with nothing added; GameParser.parseData creates it.
 */
package com.valneto.sgbingo.game;

public final class GameData extends Game {
}
