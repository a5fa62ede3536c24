/*
 * A list entry whose only data is its type, ADD.
 */
package com.valneto.sgbingo.Paperless.CreateTickets.items;

public final class AddItem extends Item {
    public AddItem() {
        super(ItemType.ADD);
    }
}
