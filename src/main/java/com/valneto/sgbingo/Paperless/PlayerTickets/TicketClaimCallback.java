/*
 * Handles the outcome of sending claims for one game. On success it queues a ClearCacheJob in the
 * background to move the sent claims out of pending. On error it shows the cause's message and
 * refetches the game's claims. Firestore permission-denied and not-found errors skip the refetch.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.MessageDisplay;
import com.valneto.sgbingo.model.ResultHandler;
import com.valneto.sgbingo.model.WrappedException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class TicketClaimCallback implements ResultHandler<Void> {
  final PlayerTicketsActivity activity;

  /**
   * Shared holder whose element ClearCacheJob reads only when it runs, so the map it holds at that
   * moment is the one cleared and added.
   */
  final Ref.ObjectRef sentClaims;

  final String gameId;

  @Override
  public void onSuccess(Void result) {
    com.arasthel.asyncjob.AsyncJob.doInBackground(new ClearCacheJob(this));
  }

  @Override
  public void onError(AppException e) {
    Intrinsics.checkParameterIsNotNull(e, "e");
    // Only a WrappedException has a base exception to report; any other AppException skips the
    // message and goes straight to the refetch.
    WrappedException we = e instanceof WrappedException ? (WrappedException)e : null;
    if (we != null) {
      we.getBaseException().printStackTrace();
      MessageDisplay md = new MessageDisplay();
      // Uses the message, then the localized message, then "Error", so the display never gets
      // null.
      md.showMessage((we.getBaseException().getMessage() != null) ? we.getBaseException().getMessage() : ((we.getBaseException().getLocalizedMessage() != null) ? we.getBaseException().getLocalizedMessage() : "Error"));
      FirebaseFirestoreException firestoreException = we.getBaseException() instanceof FirebaseFirestoreException ? (FirebaseFirestoreException)we.getBaseException() : null;
      // No refetch when access is denied or the document does not exist
      if (firestoreException != null && (firestoreException.getCode() == FirebaseFirestoreException.Code.PERMISSION_DENIED || firestoreException.getCode() == FirebaseFirestoreException.Code.NOT_FOUND))
        return;
    } 
    this.activity.fetchClaimsForGame(this.gameId);
  }

  TicketClaimCallback(PlayerTicketsActivity activity, Ref.ObjectRef sentClaims, String gameId) {
    this.activity = activity;
    this.sentClaims = sentClaims;
    this.gameId = gameId;
  }
}
