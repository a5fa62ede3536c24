/*
 * Runs on the main thread after a claim has been saved remotely and recorded locally, and shows
 * the claim's prize as Claimed. It reaches the activity and the claim item through the enclosing
 * persist task and its save callback.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.arasthel.asyncjob.AsyncJob;

final class PlayerTicketsActivity$ClaimListenerImpl$ClaimSaveCallback$PersistTicketsTask$ClaimNotifyTask implements AsyncJob.OnMainThreadJob {
   final PlayerTicketsActivity$ClaimListenerImpl$ClaimSaveCallback$PersistTicketsTask persistTask;

   PlayerTicketsActivity$ClaimListenerImpl$ClaimSaveCallback$PersistTicketsTask$ClaimNotifyTask(PlayerTicketsActivity$ClaimListenerImpl$ClaimSaveCallback$PersistTicketsTask persistTask) {
      this.persistTask = persistTask;
   }

   @Override
   public final void doInUIThread() {
      this.persistTask.claimSaveCallback.listener.activity.updatePrizeStatus(this.persistTask.claimSaveCallback.claim.getPrize(), TicketState.Claimed, this.persistTask.claimSaveCallback.claim);
   }
}
