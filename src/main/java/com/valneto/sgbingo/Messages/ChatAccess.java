package com.valneto.sgbingo.Messages;

import com.valneto.sgbingo.model.BotMessageId;

/**
 * Who may send in a chat. Every value but Allow shows the access panel, with the bot message of
 * the value (None has none).
 */
public enum ChatAccess {
    Allow(null),
    GuestLogin(BotMessageId.GuestLogin),
    NotLoggedIn(BotMessageId.NotLoggedIn),
    StandardTicket(BotMessageId.StandardTicket),
    None(null);

    private final BotMessageId botMessageID;

    ChatAccess(BotMessageId botMessageID) {
        this.botMessageID = botMessageID;
    }

    public final BotMessageId getBotMessageID() {
        return botMessageID;
    }
}
