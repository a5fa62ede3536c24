/*
 * Base list entry that carries only an ItemType, fixed at construction. Subclasses pass their own
 * type up, and a null type fails at once here.
 */
package com.valneto.sgbingo.Paperless.CreateTickets.items;

import kotlin.jvm.internal.Intrinsics;

public class Item {
    private final ItemType itemType;

    public enum ItemType {
        ADD(0),
        TICKETV1(1),
        AD(2);

        ItemType(int value) {}
    }

    public Item(ItemType itemType) {
        Intrinsics.checkParameterIsNotNull(itemType, "cellLayoutType");
        this.itemType = itemType;
    }

    public final ItemType getItemType() {
        return this.itemType;
    }
}
