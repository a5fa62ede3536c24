package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.arasthel.asyncjob.AsyncJob;

import java.util.List;

final class PlayerTicketsActivity$RefreshTicketsJob$AnnouncePicksTask implements AsyncJob.OnBackgroundJob {
   final PlayerTicketsActivity$RefreshTicketsJob refreshJob;
   final List picks;

   PlayerTicketsActivity$RefreshTicketsJob$AnnouncePicksTask(PlayerTicketsActivity$RefreshTicketsJob refreshJob, List picks) {
      this.refreshJob = refreshJob;
      this.picks = picks;
   }

   @Override
   public final void doOnBackground() {
      // Each pick not already in claimIds is added and announced, so a repeated pick in the list
      // is spoken only once.
      for (String pick : (List<String>) this.picks) {
         if (!this.refreshJob.activity.getClaimIds().contains(pick)) {
            this.refreshJob.activity.getClaimIds().add(pick);
            // Speech is posted to the main thread, once per new pick.
            AsyncJob.doOnMainThread(new PlayerTicketsActivity$RefreshTicketsJob$AnnouncePicksTask$SpeakPickTask(this, pick));
         }
      }

   }
}
