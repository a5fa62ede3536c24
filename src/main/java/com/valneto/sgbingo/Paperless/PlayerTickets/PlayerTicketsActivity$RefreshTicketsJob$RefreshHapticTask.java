package com.valneto.sgbingo.Paperless.PlayerTickets;

import android.view.HapticFeedbackConstants;

import com.arasthel.asyncjob.AsyncJob;

import kotlin.jvm.internal.Ref;

final class PlayerTicketsActivity$RefreshTicketsJob$RefreshHapticTask implements AsyncJob.OnMainThreadJob {
   final PlayerTicketsActivity$RefreshTicketsJob refreshJob;
   final Ref.BooleanRef updatedFlag;
   final Ref.ObjectRef changeRef;
   final Ref.BooleanRef hapticFlag;

   PlayerTicketsActivity$RefreshTicketsJob$RefreshHapticTask(PlayerTicketsActivity$RefreshTicketsJob refreshJob, Ref.BooleanRef updatedFlag, Ref.ObjectRef changeRef, Ref.BooleanRef hapticFlag) {
      this.refreshJob = refreshJob;
      this.updatedFlag = updatedFlag;
      this.changeRef = changeRef;
      this.hapticFlag = hapticFlag;
   }

   @Override
   public final void doInUIThread() {
      // This reduces to neither forced nor updated. Then only the adapter is notified; otherwise
      // the ticket items are rebuilt.
      if (!this.refreshJob.forceRefresh && (this.refreshJob.forceRefresh || !this.updatedFlag.element)) {
         System.out.print("PLT::updateTableView");
         // The header is updated in both branches whenever updateHeader is set.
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

      // No haptics when feedback is muted. A new claim gives three pulses; otherwise there is one
      // pulse only if the haptic flag is set.
      if (this.refreshJob.feedbackSettings.isSpeaking()) {
         if ((PlayerTicketsActivity.ClaimChange) this.changeRef.element == PlayerTicketsActivity.ClaimChange.NewClaimAdded) {
            PlayerTicketsActivity.getRecyclerView(this.refreshJob.activity).performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            PlayerTicketsActivity.getRecyclerView(this.refreshJob.activity).performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            PlayerTicketsActivity.getRecyclerView(this.refreshJob.activity).performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
         } else if (this.hapticFlag.element) {
            PlayerTicketsActivity.getRecyclerView(this.refreshJob.activity).performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
         }
      }
   }
}
