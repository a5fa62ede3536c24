package com.valneto.sgbingo.model;

/**
 * The chat's own notices, worded by ChatMessageFormatter.
 */
public enum BotMessageId {
    GuestLogin,
    NotLoggedIn,
    StandardTicket
}
