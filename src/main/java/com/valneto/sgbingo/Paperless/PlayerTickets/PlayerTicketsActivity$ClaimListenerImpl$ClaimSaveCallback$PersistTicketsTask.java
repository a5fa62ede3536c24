/*
 * Runs on a background thread after a claim save succeeds. It moves the saved claim, and every
 * claim sent with it, out of the activity's pending map into its recorded claims, then queues
 * ClaimNotifyTask on the main thread.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.arasthel.asyncjob.AsyncJob;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class PlayerTicketsActivity$ClaimListenerImpl$ClaimSaveCallback$PersistTicketsTask implements AsyncJob.OnBackgroundJob {
   final PlayerTicketsActivity$ClaimListenerImpl$ClaimSaveCallback claimSaveCallback;

   PlayerTicketsActivity$ClaimListenerImpl$ClaimSaveCallback$PersistTicketsTask(PlayerTicketsActivity$ClaimListenerImpl$ClaimSaveCallback claimSaveCallback) {
      this.claimSaveCallback = claimSaveCallback;
   }

   @Override
   public final void doOnBackground() {
      this.claimSaveCallback.listener.activity.getPendingClaims().remove(this.claimSaveCallback.key);
      this.claimSaveCallback.listener.activity.putClaim(this.claimSaveCallback.key, this.claimSaveCallback.value);
      // The sent map is the pending map itself: a copy is iterated and recorded.
      HashMap saved = new HashMap((HashMap) this.claimSaveCallback.sentClaims.element);
      // Each key in the copy is removed from the pending map, so every claim that went out in this
      // save stops being pending.
      for (Map.Entry entry : (Set<Map.Entry>) saved.entrySet()) {
         String key = (String) entry.getKey();
         this.claimSaveCallback.listener.activity.getPendingClaims().remove(key);
      }

      // addClaims receives the copy, which still holds every sent entry even after those keys have
      // left the pending map.
      this.claimSaveCallback.listener.activity.addClaims(saved);
      // The UI update is queued only after both maps have been updated, so the prize shows Claimed
      // once its claim is recorded.
      AsyncJob.doOnMainThread(new PlayerTicketsActivity$ClaimListenerImpl$ClaimSaveCallback$PersistTicketsTask$ClaimNotifyTask(this));
   }
}
