/*
 * Holds one bingo game as read from a Firestore game document, and turns raw snapshots into game
 * objects. GameParser.parseSnapshot checks the stored "v" code, builds a GameData and fills it
 * through loadFromData, then stamps the document id, since loadFromData reads no id. loadFromData
 * reads each field by key and type, and falls back to the constructor's defaults when a value is
 * missing or has another type; malformed dividends make it throw. The players list is not read
 * from the document; GameRepository sets it later.
 */
package com.valneto.sgbingo.game;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.model.GameSettings;
import com.valneto.sgbingo.model.OutdatedVersionError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Game {
    public static final Game.GameParser parser = new Game.GameParser();
    /**
     * Starts empty; parseSnapshot sets it to the document id after loading.
     */
    private String gameId = "";
    private String name;
    private String owner;
    private boolean verified;
    private boolean allowChat;
    private String hostPid;
    /**
     * Fail both as the default and when the stored "v" code is missing or unknown.
     */
    private GameVersion version;
    private GameSettings.GameStatus status;
    private GameSettings.GameType type;
    private GameSettings.ClaimWaitOption claimWindow;
    private ArrayList<WinningPattern> dividends;
    private boolean autoClaim;
    private ArrayList<String> picks;
    /**
     * Holds the document's own map once loaded, not a copy, so changes made through getWinners
     * reach that map; entries are not checked against the declared types.
     */
    private HashMap<String, ArrayList<String>> winners;
    /**
     * Null until setPlayers is called; neither the constructor nor loadFromData fills it.
     */
    private List<PlayerGame> players;

    public final String getGameId() {
        return this.gameId;
    }

    public final void setGameId(String object) {
        this.gameId = object;
    }

    public final String getName() {
        return this.name;
    }

    public final String getOwner() {
        return this.owner;
    }

    public final boolean getVerified() {
        return this.verified;
    }

    public final boolean getAllowChat() {
        return this.allowChat;
    }

    public final String getHostPid() {
        return this.hostPid;
    }

    public final GameVersion getVersion() {
        return this.version;
    }

    public final GameSettings.GameStatus getStatus() {
        return this.status;
    }

    public final GameSettings.GameType getType() {
        return this.type;
    }

    public final GameSettings.ClaimWaitOption getClaimWindow() {
        return this.claimWindow;
    }

    public final ArrayList<WinningPattern> getDividends() {
        return this.dividends;
    }

    public final boolean getAutoClaim() {
        return this.autoClaim;
    }

    public final ArrayList<String> getPicks() {
        return this.picks;
    }

    public final HashMap<String, ArrayList<String>> getWinners() {
        return this.winners;
    }

    public final List<PlayerGame> getPlayers() {
        return this.players;
    }

    public final void setPlayers(List<PlayerGame> players) {
        this.players = players;
    }

    /**
     * True only for Finished or Aborted; every other status, including the default Create, counts
     * as not ended.
     */
    public final boolean isEnded() {
        GameSettings.GameStatus currentStatus = this.status;
        return currentStatus != GameSettings.GameStatus.Finished && currentStatus != GameSettings.GameStatus.Aborted ? false : true;
    }

    /**
     * hostPid starts as the system host, as loadFromData does when the document has no hostPID.
     */
    public Game() {
        GameSettings.EndWhen endWhen = GameSettings.EndWhen.AllNumbers;
        // These defaults match the fallbacks in loadFromData, so a field missing from the document
        // leaves the same value an unloaded game has.
        this.version = GameVersion.Fail;
        this.status = GameSettings.GameStatus.Create;
        this.type = GameSettings.GameType.Basic;
        this.dividends = new ArrayList<>();
        this.picks = new ArrayList<>();
        this.winners = new HashMap<>();
        this.claimWindow = GameSettings.ClaimWaitOption.Sec60;
        this.hostPid = PlayerGame.Companion.getSystemHostPID();
    }

    /**
     * Each known key is read with an instanceof check, so a missing key and a value of the wrong
     * type both become null and take the default. Number codes are accepted only as Long, the type
     * Firestore returns for whole numbers; an Integer or Double here counts as missing. Lists are
     * appended to the ones the constructor created, and parseData always calls this on a fresh
     * object.
     */
    public void loadFromData(Map<String, ? extends Object> data) {
        Object value = data.get("name");
        String nameValue;
        if (value instanceof String) {
            nameValue = (String)value;
        } else {
            nameValue = null;
        }

        // name and owner have no default: an absent or non-string value leaves null.
        this.name = nameValue;
        value = data.get("uid");
        String uid;
        if (value instanceof String) {
            uid = (String)value;
        } else {
            uid = null;
        }

        value = data.get("owner");
        String ownerValue;
        if (value instanceof String) {
            ownerValue = (String)value;
        } else {
            ownerValue = null;
        }

        this.owner = ownerValue;
        value = data.get("verified");
        Boolean flag;
        if (value instanceof Boolean) {
            flag = (Boolean)value;
        } else {
            flag = null;
        }

        // A missing or non-Boolean flag reads as false; allowChat and autoClaim follow the same
        // rule.
        this.verified = flag != null ? flag : false;
        value = data.get("allowChat");
        if (value instanceof Boolean) {
            flag = (Boolean)value;
        } else {
            flag = null;
        }

        this.allowChat = flag != null ? flag : false;
        value = data.get("hostPID");
        String hostValue;
        if (value instanceof String) {
            hostValue = (String)value;
        } else {
            hostValue = null;
        }

        // Without hostPID the game's host is the system host.
        if (hostValue != null) {
            this.hostPid = hostValue;
        } else {
            this.hostPid = PlayerGame.Companion.getSystemHostPID();
        }

        value = data.get("v");
        Long number;
        if (value instanceof Long) {
            number = (Long)value;
        } else {
            number = null;
        }

        // fromValue(null) returns null, so an absent "v" also ends up as Fail; for example v = 1
        // gives V1, and v = 7 gives Fail.
        GameVersion parsedVersion = GameVersion.Companion.fromValue(number);
        GameVersion versionValue;
        if (parsedVersion != null) {
            versionValue = parsedVersion;
        } else {
            versionValue = GameVersion.Fail;
        }

        this.version = versionValue;
        value = data.get("type");
        if (value instanceof Long) {
            number = (Long)value;
        } else {
            number = null;
        }

        // Each enum code goes through its own fromValue; when that gives null, this picks Basic,
        // status picks Create and the claim window picks Sec60.
        Object parsed = GameSettings.GameType.Companion.fromValue(number);
        GameSettings.GameType typeValue;
        if (parsed != null) {
            typeValue = (GameSettings.GameType) parsed;
        } else {
            typeValue = GameSettings.GameType.Basic;
        }

        this.type = typeValue;
        value = data.get("status");
        if (value instanceof Long) {
            number = (Long)value;
        } else {
            number = null;
        }

        parsed = GameSettings.GameStatus.Companion.fromValue(number);
        GameSettings.GameStatus statusValue;
        if (parsed != null) {
            statusValue = (GameSettings.GameStatus) parsed;
        } else {
            statusValue = GameSettings.GameStatus.Create;
        }

        this.status = statusValue;
        value = data.get("cwt");
        if (value instanceof Long) {
            number = (Long)value;
        } else {
            number = null;
        }

        parsed = GameSettings.ClaimWaitOption.Companion.fromValue(number);
        GameSettings.ClaimWaitOption claimWindowValue;
        if (parsed != null) {
            claimWindowValue = (GameSettings.ClaimWaitOption) parsed;
        } else {
            claimWindowValue = GameSettings.ClaimWaitOption.Sec60;
        }

        this.claimWindow = claimWindowValue;
        value = data.get("dividends");
        List list;
        if (value instanceof List) {
            list = (List)value;
        } else {
            list = null;
        }

        if (list != null) {
            // Each entry must be a Number holding a pattern code. A non-number throws
            // ClassCastException, and a code with no WinningPattern throws NullPointerException
            // from requireNonNull, which stops the whole load. Patterns are gathered here and
            // appended only after every entry converts, so a failing entry leaves dividends
            // unchanged; two known codes add two patterns in stored order.
            Collection<WinningPattern> patterns = new ArrayList<>(list.size());
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                Number entry = (Number)iterator.next();
                int patternValue = entry.intValue();
                WinningPattern pattern = WinningPattern.Companion.fromValue(patternValue);
                Objects.requireNonNull(pattern);
                patterns.add(pattern);
            }

            this.dividends.addAll(patterns);
        }

        value = data.get("endWhen");
        if (value instanceof Long) {
            number = (Long)value;
        } else {
            number = null;
        }

        Object endWhenValue = GameSettings.EndWhen.Companion.fromValue(number);
        if (endWhenValue == null) {
            GameSettings.EndWhen endWhen = GameSettings.EndWhen.AllNumbers;
        }

        value = data.get("autoClaim");
        if (value instanceof Boolean) {
            flag = (Boolean)value;
        } else {
            flag = null;
        }

        boolean autoClaimValue;
        if (flag != null) {
            autoClaimValue = flag.booleanValue();
        } else {
            autoClaimValue = false;
        }

        this.autoClaim = autoClaimValue;
        value = data.get("1p1p");
        if (value instanceof Boolean) {
            flag = (Boolean)value;
        } else {
            flag = null;
        }

        if (flag != null) {
            flag.booleanValue();
        }

        value = data.get("picks");
        if (value instanceof List) {
            list = (List)value;
        } else {
            list = null;
        }

        if (list != null) {
            // Picks are appended as stored and in order; the elements are not checked to be
            // strings.
            this.picks.addAll(list);
        }

        value = data.get("cdt");
        Timestamp timestamp;
        if (value instanceof Timestamp) {
            timestamp = (Timestamp)value;
        } else {
            timestamp = null;
        }

        value = data.get("mdt");
        if (value instanceof Timestamp) {
            timestamp = (Timestamp)value;
        } else {
            timestamp = null;
        }

        value = data.get("winners");
        HashMap winnersValue;
        // Any value that is not a HashMap, including other Map types, keeps the empty map from the
        // constructor.
        if (value instanceof HashMap) {
            winnersValue = (HashMap)value;
        } else {
            winnersValue = null;
        }

        if (winnersValue != null) {
            this.winners = winnersValue;
        }

    }

    /**
     * Holds no state; its constructor is private, so the shared Game.parser is the only instance.
     */
    public static final class GameParser {
        /**
         * Returns null for a null snapshot, for a snapshot with no data (Firestore gives none for
         * a missing document) or for version Fail. It throws OutdatedVersionError when "v" is
         * absent or matches no GameVersion. Traced: v = 1 builds a GameData and sets its id to
         * gameID; v = 0 gives null; v = 2 throws. GameRepository reports null as
         * GenericErrorException and passes the version error on.
         */
        public final Game parseSnapshot(DocumentSnapshot snapshot, String gameID) throws OutdatedVersionError {
            if (snapshot == null) {
                return null;
            } else {
                Map<String, Object> data = snapshot.getData();
                if (data == null)  {
                    return null;
                }
                else {
                    Game game = null;
                    Object value = data.get("v");
                    Long number;
                    if (value instanceof Long) {
                        number = (Long)value;
                    } else {
                        number = null;
                    }

                    GameVersion version = GameVersion.Companion.fromValue(number);
                    if (version == null) {
                        throw new OutdatedVersionError();
                    }

                    switch (version) {
                        case Fail:
                            break;
                        case V1:
                            game = this.parseData(data);
                            // falls through to assign the id
                        default:
                            // Reached from V1 by fall-through; the null check keeps setGameId off
                            // any path where no game was built.
                            if (game != null) {
                                game.setGameId(gameID);
                            }
                            break;
                    }

                    return game;
                }
            }
        }

        /**
         * Always builds a new GameData, so each parse starts from constructor defaults; gameId
         * stays empty for parseSnapshot to fill.
         */
        public final GameData parseData(Map<String, ? extends Object> data) {
            GameData gameData = new GameData();
            gameData.loadFromData(data);
            return gameData;
        }

        private GameParser() {
        }
    }
}
