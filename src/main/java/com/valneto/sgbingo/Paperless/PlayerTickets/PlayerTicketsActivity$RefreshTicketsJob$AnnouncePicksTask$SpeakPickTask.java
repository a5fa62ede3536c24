/*
 * Holds the announcing task and one pick. doInUIThread reaches the activity through the task's
 * refresh job and passes the pick text to its text-to-speech manager.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.arasthel.asyncjob.AsyncJob;

/**
 * Speaks one newly called pick through the activity's text-to-speech manager, on the main
 * thread.
 */
final class PlayerTicketsActivity$RefreshTicketsJob$AnnouncePicksTask$SpeakPickTask implements AsyncJob.OnMainThreadJob {
   final PlayerTicketsActivity$RefreshTicketsJob$AnnouncePicksTask announceTask;
   final String pick;

   PlayerTicketsActivity$RefreshTicketsJob$AnnouncePicksTask$SpeakPickTask(PlayerTicketsActivity$RefreshTicketsJob$AnnouncePicksTask announceTask, String pick) {
      this.announceTask = announceTask;
      this.pick = pick;
   }

   @Override
   public final void doInUIThread() {
      // The announcing task posts one instance per new pick, so each call speaks a single pick.
      PlayerTicketsActivity.getTtsManager(this.announceTask.refreshJob.activity).speak(this.pick);
   }
}
