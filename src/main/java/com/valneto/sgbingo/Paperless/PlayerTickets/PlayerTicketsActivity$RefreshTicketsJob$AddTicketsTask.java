package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.arasthel.asyncjob.AsyncJob;

import java.util.List;

final class PlayerTicketsActivity$RefreshTicketsJob$AddTicketsTask implements AsyncJob.OnBackgroundJob {
   final PlayerTicketsActivity$RefreshTicketsJob refreshJob;
   final List tickets;

   PlayerTicketsActivity$RefreshTicketsJob$AddTicketsTask(PlayerTicketsActivity$RefreshTicketsJob refreshJob, List tickets) {
      this.refreshJob = refreshJob;
      this.tickets = tickets;
   }

   @Override
   public final void doOnBackground() {
      // Each id not already in claimIds is added and announced, so a repeated id in the list is
      // spoken only once.
      for (String ticketId : (List<String>) this.tickets) {
         if (!this.refreshJob.activity.getClaimIds().contains(ticketId)) {
            this.refreshJob.activity.getClaimIds().add(ticketId);
            // Speech is posted to the main thread, once per new id.
            AsyncJob.doOnMainThread(new PlayerTicketsActivity$RefreshTicketsJob$AddTicketsTask$SetTicketSelectionTask(this, ticketId));
         }
      }

   }
}
