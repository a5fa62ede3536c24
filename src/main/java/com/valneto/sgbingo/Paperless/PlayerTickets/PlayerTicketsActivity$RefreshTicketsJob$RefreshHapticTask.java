/*
 * Finishes a ticket refresh on the main thread, using flags computed by RefreshTicketsJob. It
 * either rebuilds all ticket items or only notifies the adapter, in both cases updating the game
 * header first when asked. While text-to-speech is speaking, it then gives haptic feedback for a
 * new claim or changed picks.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import android.view.HapticFeedbackConstants;

import com.arasthel.asyncjob.AsyncJob;

import kotlin.jvm.internal.Ref;

final class PlayerTicketsActivity$RefreshTicketsJob$RefreshHapticTask implements AsyncJob.OnMainThreadJob {
   final PlayerTicketsActivity$RefreshTicketsJob refreshJob;
   final Ref.BooleanRef shouldRefresh;
   final Ref.ObjectRef claimChange;
   final Ref.BooleanRef picksChanged;

   PlayerTicketsActivity$RefreshTicketsJob$RefreshHapticTask(PlayerTicketsActivity$RefreshTicketsJob refreshJob, Ref.BooleanRef shouldRefresh, Ref.ObjectRef claimChange, Ref.BooleanRef picksChanged) {
      this.refreshJob = refreshJob;
      this.shouldRefresh = shouldRefresh;
      this.claimChange = claimChange;
      this.picksChanged = picksChanged;
   }

   @Override
   public final void doInUIThread() {
      // The condition reduces to neither forceRefresh nor shouldRefresh. With both false, only the
      // adapter is notified; if either is true, every item is rebuilt.
      if (!this.refreshJob.forceRefresh && (this.refreshJob.forceRefresh || !this.shouldRefresh.element)) {
         System.out.print("PLT::updateTableView");
         if (this.refreshJob.updateHeader) {
            this.refreshJob.activity.updateGameHeader();
         }

         this.refreshJob.activity.notifyAdapterAsync();
      } else {
         System.out.print("PLT::refreshTableView");
         if (this.refreshJob.updateHeader) {
            this.refreshJob.activity.updateGameHeader();
         }

         PlayerTicketsActivity.buildTicketItems(this.refreshJob.activity);
      }

      // Feedback needs text-to-speech to be speaking. A newly added claim gives three VIRTUAL_KEY
      // pulses; otherwise a pick change gives one, and anything else gives none.
      if (this.refreshJob.ttsManager.isSpeaking()) {
         if ((PlayerTicketsActivity.ClaimChange) this.claimChange.element == PlayerTicketsActivity.ClaimChange.NewClaimAdded) {
            PlayerTicketsActivity.getRecyclerView(this.refreshJob.activity).performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            PlayerTicketsActivity.getRecyclerView(this.refreshJob.activity).performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            PlayerTicketsActivity.getRecyclerView(this.refreshJob.activity).performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
         } else if (this.picksChanged.element) {
            PlayerTicketsActivity.getRecyclerView(this.refreshJob.activity).performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
         }
      }
   }
}
