/*
 * Result handler for saving one claim. On success it records the key and value through the
 * activity's putClaim, so the claim is stored locally only after the save succeeds; onError does
 * nothing.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.ResultHandler;

import kotlin.jvm.internal.Ref;

public final class PlayerTicketsActivity$SaveCallback implements ResultHandler<Void> {
   final String key;
   final String value;
   final PlayerTicketsActivity activity;

   PlayerTicketsActivity$SaveCallback(String key, String value, PlayerTicketsActivity activity, String gameId, Ref.ObjectRef claims, String divId, String ticketId, boolean retry, Ref.ObjectRef pending) {
      this.key = key;
      this.value = value;
      this.activity = activity;
   }

   @Override
   public void onSuccess(Void result) {
      this.activity.putClaim(this.key, this.value);
   }

   @Override
   public void onError(AppException e) {
   }
}
