/*
 * Per-prize state that callers read and change through plain getters and setters. The constructor
 * and the dividend, ticketId and state setters reject null, so those three fields are never null.
 * The other setters store their value unchecked.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.valneto.sgbingo.Patterns.DividendPattern;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable model of one prize a ticket has cleared: its dividend, its position among the dividend's
 * winners and the seconds left to claim it. secondsLeft stays 0 and claimed stays false until their
 * setters are called.
 */
public final class PlayerTicket {
  private DividendPattern dividend;

  private long secondsLeft;

  /**
   * No range check; the constructor and setPosition store whatever they are given.
   */
  private int position;

  private String ticketId;

  public final void setDividend(DividendPattern dividend) {
    // Throws on null instead of storing it, keeping dividend non-null after construction.
    Intrinsics.checkParameterIsNotNull(dividend, "<set-?>");
    this.dividend = dividend;
  }

  /**
   * Only the constructor and setEnabled change it.
   */
  private boolean enabled;

  /**
   * Set to TicketState.None by the constructor; after that, only setState changes it.
   */
  private TicketState state;

  private boolean claimed;

  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public PlayerTicket(DividendPattern dividend, int position, String ticketId, boolean enabled) {
    Intrinsics.checkParameterIsNotNull(dividend, "dividend");
    Intrinsics.checkParameterIsNotNull(ticketId, "ticketID");
    this.dividend = dividend;
    this.position = position;
    this.ticketId = ticketId;
    this.enabled = enabled;
    // State is not a constructor parameter, so every new ticket starts at None.
    this.state = TicketState.None;
  }

  public final DividendPattern getDividend() {
    return this.dividend;
  }

  public final long getSecondsLeft() {
    return this.secondsLeft;
  }

  public final int getPosition() {
    return this.position;
  }

  public final String getTicketId() {
    return this.ticketId;
  }

  public final boolean getEnabled() {
    return this.enabled;
  }

  public final void setPosition(int position) {
    this.position = position;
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

  public final void setSecondsLeft(long secondsLeft) {
    this.secondsLeft = secondsLeft;
  }
}
