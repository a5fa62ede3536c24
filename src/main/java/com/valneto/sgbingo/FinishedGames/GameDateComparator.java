/*
 * Orders GameConfig values by created time, newest first; DATE_DESC is the shared instance used
 * for sorting.
 */
package com.valneto.sgbingo.FinishedGames;

import com.valneto.sgbingo.model.GameConfig;

import java.util.Comparator;

final class GameDateComparator implements Comparator<GameConfig> {

   @Override
   public final int compare(GameConfig lhs, GameConfig rhs) {
      // lhs at 200 and rhs at 100 gives -1, putting 200 first.
      return rhs.getCreatedTime() < lhs.getCreatedTime() ? -1 : (rhs.getCreatedTime() == lhs.getCreatedTime() ? 0 : 1);
   }

   GameDateComparator() {

   }

   public static final GameDateComparator DATE_DESC = new GameDateComparator();
}
