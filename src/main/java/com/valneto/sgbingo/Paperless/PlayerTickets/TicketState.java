package com.valneto.sgbingo.Paperless.PlayerTickets;

/**
 * Ticket states, starting at None, which PlayerTicket sets by default.
 */
public enum TicketState {
  None,
  Created,
  Claiming,
  NotClaimed,
  Claimed;
}
