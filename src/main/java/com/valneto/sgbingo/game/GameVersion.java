/*
 * Maps the numeric "v" code stored on a game document to a version. The lookup scans the constants
 * and returns null for a null or unmatched code, which parseSnapshot treats as an outdated
 * version; getLatest names V1. Fail (0) is a matching code, but parseSnapshot builds no game for
 * it.
 */
package com.valneto.sgbingo.game;

public enum GameVersion {
    Fail(0L),
    V1(1L);

    public static final GameVersion.GameVersionLookup Companion = new GameVersion.GameVersionLookup();
    private final long value;

    public final long getValue() {
        return this.value;
    }

    private GameVersion(long value) {
        this.value = value;
    }

    public static final class GameVersionLookup {
        public final GameVersion fromValue(Long value) {
            return value != null ? this.fromValue(value.longValue()): null;
        }

        public final GameVersion fromValue(long value) {
            GameVersion[] versions = GameVersion.values();
            int count = versions.length;
            for(int index = 0; index < count; ++index) {
                GameVersion version = versions[index];
                if (version.getValue() == value) {
                    return version;
                }
            }
            return null;
        }

        public final GameVersion getLatest() {
            return GameVersion.V1;
        }

        private GameVersionLookup() {
        }
    }
}
