package com.valneto.sgbingo.Patterns;

/**
 * Positions of the fields in a winner entry's value list.
 */
public enum ClaimIndex {
    Position,
    DivID,
    Claimed,
    TicketID
}
