/*
 * A LoadStateCallback that ignores every state change it receives.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.valneto.sgbingo.model.LoadStateCallback;

public final class NoOpBooleanListener implements LoadStateCallback {
  NoOpBooleanListener() {}

  @Override
  public void onStateChanged(boolean state) {}
}
