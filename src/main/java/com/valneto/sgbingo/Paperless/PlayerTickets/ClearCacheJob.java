/*
 * Runs off the main thread after a claim send succeeds. It reads the map held in the callback's
 * shared sentClaims reference at run time, removes each of its keys from the activity's pending
 * claims, then passes the same map to the activity's addClaims.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class ClearCacheJob implements com.arasthel.asyncjob.AsyncJob.OnBackgroundJob {
  final TicketClaimCallback callback;

  @Override
  public final void doOnBackground() {
    for (Map.Entry entry : (Set<Map.Entry>)((HashMap)this.callback.sentClaims.element).entrySet()) {
      String key = (String)entry.getKey();
      this.callback.activity.getPendingClaims().remove(key);
    } 
    this.callback.activity.addClaims((HashMap)this.callback.sentClaims.element);
  }

  ClearCacheJob(TicketClaimCallback callback) {
    this.callback = callback;
  }
}
