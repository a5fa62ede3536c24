/*
 * Handles the result of the Firestore claim save started in ClaimListenerImpl.onClaim. On success,
 * PersistTicketsTask records the claims on a background thread. On failure, the claim and every
 * other sent entry go back into the pending map and the error message is shown. Unless Firestore
 * reported permission denied or not found, onClaim is then scheduled again for the same claim
 * item.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import android.os.Handler;
import android.os.Looper;

import com.arasthel.asyncjob.AsyncJob;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.ClaimViewHolder;
import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.MessageDisplay;
import com.valneto.sgbingo.model.ResultHandler;
import com.valneto.sgbingo.model.WrappedException;

import kotlin.jvm.internal.Ref;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PlayerTicketsActivity$ClaimListenerImpl$ClaimSaveCallback implements ResultHandler<Void> {
   /**
    * How long a failed save waits before the claim is sent again.
    */
   private static final long RETRY_DELAY = 5000L;
   final PlayerTicketsActivity$ClaimListenerImpl listener;
   /**
    * Claim key built in onClaim: the dividend id, the claim separator, then the session id.
    */
   final String key;
   /**
    * Ticket id of the prize being claimed.
    */
   final String value;
   /**
    * Wraps the activity's own pending-claims map that was passed to saveClaims; it is the same map
    * object, not a snapshot.
    */
   final Ref.ObjectRef sentClaims;
   final ClaimViewHolder.ClaimItem claim;

   PlayerTicketsActivity$ClaimListenerImpl$ClaimSaveCallback(PlayerTicketsActivity$ClaimListenerImpl listener, String key, String value, Ref.ObjectRef sentClaims, ClaimViewHolder.ClaimItem claim) {
      this.listener = listener;
      this.key = key;
      this.value = value;
      this.sentClaims = sentClaims;
      this.claim = claim;
   }

   @Override
   public void onSuccess(Void result) {
      AsyncJob.doInBackground(new PlayerTicketsActivity$ClaimListenerImpl$ClaimSaveCallback$PersistTicketsTask(this));
   }

   @Override
   public void onError(AppException e) {
      // Putting the entries back keeps them in the pending map, so the next save, including the
      // retry below, sends them again.
      this.listener.activity.getPendingClaims().put(this.key, this.value);
      for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.sentClaims.element).entrySet()) {
         String entryKey = (String) entry.getKey();
         String entryValue = (String) entry.getValue();
         this.listener.activity.getPendingClaims().put(entryKey, entryValue);
      }

      // Only a WrappedException carries a base exception. Any other AppException shows no message
      // and goes straight to the retry.
      WrappedException wrapped = (WrappedException) (e instanceof WrappedException ? e : null);
      if (wrapped != null) {
         wrapped.getBaseException().printStackTrace();
         MessageDisplay display = new MessageDisplay();
         String message = wrapped.getBaseException().getMessage();
         if (message == null) {
            message = wrapped.getBaseException().getLocalizedMessage();
         }

         // The text falls back from the message to the localized message, and then to the literal
         // "Error" when both are null.
         display.showMessage(message == null ? "Error" : message);
         Exception baseException = wrapped.getBaseException();
         FirebaseFirestoreException firestoreException = (FirebaseFirestoreException) (baseException instanceof FirebaseFirestoreException ? baseException : null);
         // Permission denied and not found end the attempt. Every other error calls onClaim again
         // after RETRY_DELAY, while the screen is still open.
         if (firestoreException != null && (firestoreException.getCode() == FirebaseFirestoreException.Code.PERMISSION_DENIED || firestoreException.getCode() == FirebaseFirestoreException.Code.NOT_FOUND)) {
            return;
         }
      }

      // Example: a network failure posts a retry 5000 ms later on the main looper. If the activity
      // has been destroyed by then, nothing is sent and the claim stays in the pending map.
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
         @Override
         public void run() {
            if (!PlayerTicketsActivity$ClaimListenerImpl$ClaimSaveCallback.this.listener.activity.isDestroyed()) {
               PlayerTicketsActivity$ClaimListenerImpl$ClaimSaveCallback.this.listener.onClaim(PlayerTicketsActivity$ClaimListenerImpl$ClaimSaveCallback.this.claim);
            }
         }
      }, RETRY_DELAY);
   }
}
