/*
 * List entry that pairs an item type with a PlayerGame, and both are required. Item's constructor
 * runs first and checks the type, so a null type fails there before the player is checked.
 */
package com.valneto.sgbingo.Paperless.CreateTickets.items;

import com.valneto.sgbingo.Paperless.Player.PlayerGame;

import kotlin.jvm.internal.Intrinsics;

public class PlayerItem extends Item {
    private final PlayerGame player;

    public PlayerItem(Item.ItemType itemType, PlayerGame player) {
        super(itemType);
        Intrinsics.checkParameterIsNotNull(itemType, "itemType");
        Intrinsics.checkParameterIsNotNull(player, "player");
        this.player = player;
    }

    public final PlayerGame getPlayer() {
        return this.player;
    }
}
