package com.valneto.sgbingo.Paperless.PlayerTickets;

/**
 * Four named ticket options; the enum carries no data or behavior.
 */
public enum TicketOption {
  PremiumTicket, AutoClaim, OpenChat, OpenBingoTicket;
}
