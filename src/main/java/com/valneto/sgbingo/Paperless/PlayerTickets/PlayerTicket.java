package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.valneto.sgbingo.Patterns.DividendPattern;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable model of one ticket. createdAt stays 0 and claimed stays false until their setters are
 * called.
 */
public final class PlayerTicket {
  private DividendPattern dividend;

  private long createdAt;

  private int ticketIndex;

  private String ticketId;

  public final void setDividend(DividendPattern dividend) {
    Intrinsics.checkParameterIsNotNull(dividend, "<set-?>");
    this.dividend = dividend;
  }

  private boolean enabled;

  private TicketState state;

  /**
   * Kept apart from state. Setting claimed never changes state, and setting state never changes
   * claimed.
   */
  private boolean claimed;

  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public PlayerTicket(DividendPattern dividend, int ticketIndex, String ticketId, boolean enabled) {
    Intrinsics.checkParameterIsNotNull(dividend, "dividend");
    Intrinsics.checkParameterIsNotNull(ticketId, "ticketID");
    this.dividend = dividend;
    this.ticketIndex = ticketIndex;
    this.ticketId = ticketId;
    this.enabled = enabled;
    // Every ticket starts in None, whatever value is passed for enabled.
    this.state = TicketState.None;
  }

  public final DividendPattern getDividend() {
    return this.dividend;
  }

  public final long getCreatedAt() {
    return this.createdAt;
  }

  public final int getTicketIndex() {
    return this.ticketIndex;
  }

  public final String getTicketId() {
    return this.ticketId;
  }

  public final boolean getEnabled() {
    return this.enabled;
  }

  public final void setTicketIndex(int ticketIndex) {
    this.ticketIndex = ticketIndex;
  }

  public final TicketState getState() {
    return this.state;
  }

  public final void setTicketId(String ticketId) {
    Intrinsics.checkParameterIsNotNull(ticketId, "<set-?>");
    this.ticketId = ticketId;
  }

  public final boolean getClaimed() {
    return this.claimed;
  }

  public final void setClaimed(boolean claimed) {
    this.claimed = claimed;
  }

  public final void setState(TicketState state) {
    Intrinsics.checkParameterIsNotNull(state, "<set-?>");
    this.state = state;
  }

  public final void setCreatedAt(long createdAt) {
    this.createdAt = createdAt;
  }
}
