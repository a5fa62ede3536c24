/*
 * Runs a player with three tickets through the ticket hex form, the encoded key, the app URI and
 * the share URL, and checks that each comes back as the same game. It also checks that keys, hex
 * strings and links that have been tampered with, or that point to another host, decode to null.
 * Both tests build their player with the same fixture helper, and the round trips are compared
 * through one helper that checks name, game id, all numbers and the third ticket's name.
 */
package com.valneto.sgbingo.Paperless.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.model.GameInviteLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Tickets and players survive their encodings; bad keys and links are refused. */
@RunWith(RobolectricTestRunner.class)
public class PlayerGameTest {
    /**
     * Builds a fresh player with game id 4711 and three tickets added one at a time, so each call
     * yields its own tickets.
     */
    private static PlayerGame playerWithThreeTickets() {
        PlayerGame player = new PlayerGame("Ann Lee", new ArrayList<BingoTicket>());
        player.setGameId("4711");
        for (int i = 0; i < 3; i++) {
            player.addTicket();
        }
        return player;
    }

    private static void assertSameGame(PlayerGame expected, PlayerGame actual) {
        assertNotNull(actual);
        assertEquals(expected.getPlayerName(), actual.getPlayerName());
        assertEquals(expected.getGameId(), actual.getGameId());
        assertEquals(expected.getAllNumbers(), actual.getAllNumbers());
        // Ticket naming must survive decoding: the third ticket added comes back named T3.
        assertEquals("T3", actual.getTickets().get(2).getName());
    }

    @Test
    public void ticketsAndPlayersSurviveTheirEncodings() {
        // Twenty fresh players go through the same round trips, so a failure that depends on
        // particular ticket numbers has more chances to show.
        for (int run = 0; run < 20; run++) {
            PlayerGame player = playerWithThreeTickets();
            BingoTicket ticket = player.getTickets().get(0);
            // A ticket's hex form is always 45 characters long, which the truncation check below
            // relies on.
            assertEquals(45, ticket.toHex().length());
            assertEquals(ticket.getNumbers(), BingoTicket.factory.fromHex(ticket.toHex()).getNumbers());

            assertSameGame(player, PlayerGame.Companion.decodeGame(player.buildEncodedKey()));
            assertSameGame(player, PlayerGame.Companion.parseUri(player.buildUri(null)));
            assertSameGame(player, PlayerGame.Companion.parsePath(player.buildShareUrl(null)));
        }
        PlayerGame player = playerWithThreeTickets();
        // Given a game id, the share URL parses as an invite link that carries that id, plus the
        // player id (the 4711 set above) and the player name.
        GameInviteLink link = GameInviteLink.companion.fromString(player.buildShareUrl("game42"));
        assertEquals("game42", link.getGameId());
        assertEquals("4711", link.getPlayerId());
        assertEquals("Ann Lee", link.getPlayerName());
        // The app URI built without a game id is not an invite link.
        assertNull(GameInviteLink.companion.fromUri(player.buildUri(null)));
    }

    @Test
    public void badKeysAndLinksAreRefused() {
        PlayerGame player = playerWithThreeTickets();
        String key = player.buildEncodedKey();
        // Working on the decoded plain key lets each refusal below change a single feature and
        // then re-encode it.
        String plain = PlayerGame.Companion.decodeBase64(key);
        assertNull(PlayerGame.Companion.decodeGame("not a key!"));
        // Replacing the key's first character with 2 must make decoding fail.
        assertNull(PlayerGame.Companion.decodeGame(PlayerGame.Companion.encodeBase64("2" + plain.substring(1))));
        // Dropping the character that follows the first # must make decoding fail.
        assertNull(PlayerGame.Companion.decodeGame(PlayerGame.Companion.encodeBase64(plain.replaceFirst("#.", "#"))));
        // Cutting the first three characters leaves 42 of the 45, and fromHex refuses it.
        assertNull(BingoTicket.factory.fromHex(player.getTickets().get(0).toHex().substring(3)));
        // A share URL moved to a different host is not parsed.
        assertNull(PlayerGame.Companion.parseUri(Uri.parse(player.buildShareUrl(null).replace("bingo.example", "other.test"))));
        // A player with an empty name and no tickets yields no encoded key.
        assertNull(new PlayerGame("", new ArrayList<BingoTicket>()).buildEncodedKey());
    }
}
