/*
 * Refreshes the player's ticket screen off the main thread once game data is in. Unless cacheOnly,
 * it posts the picks, finds the picks not yet in claimIds, flags a change when any of them is on
 * the player's numbers, and hands the new picks to AnnouncePicksTask. It then gives the picks to
 * the last-picks and board items and syncs claims when auto-claim is off. It ends by posting
 * RefreshHapticTask to the main thread with the three flags.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.valneto.sgbingo.Core.AppEvent;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.GameBoardHolder;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.LastPicksHolder;
import com.valneto.sgbingo.game.Game;
import com.valneto.sgbingo.model.TtsManager;

import com.arasthel.asyncjob.AsyncJob;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref;

import java.util.List;

final class PlayerTicketsActivity$RefreshTicketsJob implements AsyncJob.OnBackgroundJob {
  final PlayerTicketsActivity activity;

  final boolean forceRefresh;

  final boolean updateHeader;

  // haptics follow the screen's audio switch
  final TtsManager ttsManager;

  final boolean cacheOnly;

  final Game game;

  final String gameId;

  @Override
  public final void doOnBackground() {
    // The flags are kept in Ref boxes and passed to RefreshHapticTask at the end.
    Ref.BooleanRef picksChanged = new Ref.BooleanRef();
    picksChanged.element = false;
    Ref.BooleanRef shouldRefresh = new Ref.BooleanRef();
    // forceRefresh seeds shouldRefresh, so the screen refreshes even when nothing below changes.
    shouldRefresh.element = this.forceRefresh;
    if (!this.cacheOnly) {
      AppEvent.EventType.ReceivedPickedNumbers.post(MapsKt.hashMapOf(TuplesKt.to("picks", this.game.getPicks()), TuplesKt.to("gameID", this.game.getGameId())));
      // Only picks not yet announced count as new: picks [3, 7, 9] with claimIds [3] give [7, 9].
      List newPicks = CollectionsKt.minus(this.game.getPicks(), this.activity.getClaimIds());
      List playerNumbers = this.activity.getPlayerNumbers();
      // A change needs a new pick on the player's own numbers: [7, 9] against [9, 12] intersect in
      // [9].
      if (CollectionsKt.intersect((Iterable)newPicks, (Iterable)playerNumbers).size() > 0) {
        System.out.print("batamodified received new numbers");
        picksChanged.element = true;
        shouldRefresh.element = true;
      } 
      if (!newPicks.isEmpty())
        AsyncJob.doInBackground(new PlayerTicketsActivity$RefreshTicketsJob$AnnouncePicksTask(this, newPicks)); 
    } 
    // With no card item, the session's claim ids become every current pick.
    if (this.activity.getCardItem() == null) {
      PlayerTicketsActivity.getSessionData(this.activity).getClaimIds().clear();
      PlayerTicketsActivity.getSessionData(this.activity).getClaimIds().addAll(this.game.getPicks());
    } 
    LastPicksHolder.LastPicksItem lastPicksItem = this.activity.getLastPicksItem();
    if (lastPicksItem != null)
      lastPicksItem.setPicks(this.game.getPicks()); 
    GameBoardHolder.GameBoardItem boardItem = this.activity.getBoardItem();
    if (boardItem != null)
      boardItem.setPickedNumbers(this.game.getPicks()); 
    Ref.ObjectRef claimChange = new Ref.ObjectRef();
    claimChange.element = PlayerTicketsActivity.ClaimChange.None;
    // With auto-claim on, claims are not synced here and claimChange stays None.
    if (!this.game.getAutoClaim()) {
      claimChange.element = this.activity.syncClaims(this.gameId, this.cacheOnly);
      if ((PlayerTicketsActivity.ClaimChange)claimChange.element != PlayerTicketsActivity.ClaimChange.None)
        shouldRefresh.element = true; 
    } 
    AsyncJob.doOnMainThread(new PlayerTicketsActivity$RefreshTicketsJob$RefreshHapticTask(this, shouldRefresh, claimChange, picksChanged));
  }

  PlayerTicketsActivity$RefreshTicketsJob(PlayerTicketsActivity activity, boolean forceRefresh, boolean cacheOnly, Game game, String gameId, boolean updateHeader, TtsManager ttsManager) {
    this.activity = activity;
    this.forceRefresh = forceRefresh;
    this.updateHeader = updateHeader;
    this.ttsManager = ttsManager;
    this.cacheOnly = cacheOnly;
    this.game = game;
    this.gameId = gameId;
  }
}
