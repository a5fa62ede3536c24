package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.valneto.sgbingo.Core.AppEvent;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.GameBoardHolder;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.LastPicksHolder;
import com.valneto.sgbingo.game.Game;

import f.g.w;
import f.j.b.h_2;
import f.j.b.j;

import java.util.List;

/**
 * Runs one refresh pass for the ticket screen. The last step passes the three flags to
 * RefreshHapticTask.
 */
final class RefreshTicketsJob implements com.arasthel.asyncjob.a_2.d_2 {
  final PlayerTicketsActivity activity;

  final boolean initialRefresh;

  final boolean cacheOnly;

  final Game game;

  final String gameId;

  @Override
  public final void a() {
    h_2 picksChanged = new h_2();
    picksChanged.b = false;
    h_2 shouldRefresh = new h_2();
    // An initial refresh always asks for a redraw, even when neither picks nor claims changed.
    shouldRefresh.b = this.initialRefresh;
    // Cache-only passes skip the pick broadcast and adding tickets, and only sync local state.
    if (!this.cacheOnly) {
      AppEvent.EventType.ReceivedPickedNumbers.post(w.a(f.d_2.a("picks", this.game.getPicks()), f.d_2.a("gameID", this.game.getGameId())));
      List newPicks = f.g.h_2.c(this.game.getPicks(), this.activity.getClaimIds());
      List takeIds = this.activity.getPlayerIds();
      if (f.g.h_2.b((Iterable)newPicks, (Iterable)takeIds).size() > 0) {
        System.out.print((Object)"batamodified received new numbers");
        picksChanged.b = true;
        shouldRefresh.b = true;
      } 
      if (!newPicks.isEmpty())
        com.arasthel.asyncjob.a_2.a(new AddTicketsTask(this, newPicks)); 
    } 
    if (this.activity.getCardItem() == null) {
      // Cleared before the picks are added, so claim ids end up the same as the game's picks, with
      // nothing left over.
      PlayerTicketsActivity.getSessionData(this.activity).getClaimIds().clear();
      PlayerTicketsActivity.getSessionData(this.activity).getClaimIds().addAll(this.game.getPicks());
    } 
    LastPicksHolder.LastPicksItem lastPicksItem = this.activity.getProgressItem();
    if (lastPicksItem != null)
      lastPicksItem.setPicks(this.game.getPicks()); 
    GameBoardHolder.GameBoardItem detailsItem = this.activity.getDetailsItem();
    if (detailsItem != null)
      detailsItem.setPickedNumbers(this.game.getPicks()); 
    j claimChange = new j();
    claimChange.b = PlayerTicketsActivity.ClaimChange.None;
    // With auto-claim on, claims are not synced here and claimChange stays None.
    if (!this.game.getAutoClaim()) {
      claimChange.b = this.activity.syncClaims(this.gameId, this.cacheOnly);
      if ((PlayerTicketsActivity.ClaimChange)claimChange.b != PlayerTicketsActivity.ClaimChange.None)
        shouldRefresh.b = true; 
    } 
    // Posted last so it sees the final value of every flag set above.
    com.arasthel.asyncjob.a_2.a(new RefreshHapticTask(this, shouldRefresh, claimChange, picksChanged));
  }

  RefreshTicketsJob(PlayerTicketsActivity activity, boolean initialRefresh, boolean cacheOnly, Game game, String gameId) {
    this.activity = activity;
    this.initialRefresh = initialRefresh;
    this.cacheOnly = cacheOnly;
    this.game = game;
    this.gameId = gameId;
  }
}
