package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.arasthel.asyncjob.AsyncJob;

/**
 * Speaks one newly added ticket id through the activity's text-to-speech manager, on the main
 * thread.
 */
final class PlayerTicketsActivity$RefreshTicketsJob$AddTicketsTask$SetTicketSelectionTask implements AsyncJob.OnMainThreadJob {
   final PlayerTicketsActivity$RefreshTicketsJob$AddTicketsTask addTask;
   final String ticketId;

   PlayerTicketsActivity$RefreshTicketsJob$AddTicketsTask$SetTicketSelectionTask(PlayerTicketsActivity$RefreshTicketsJob$AddTicketsTask addTask, String ticketId) {
      this.addTask = addTask;
      this.ticketId = ticketId;
   }

   @Override
   public final void doInUIThread() {
      PlayerTicketsActivity.getTtsManager(this.addTask.refreshJob.activity).speak(this.ticketId);
   }
}
