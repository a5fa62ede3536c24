/*
 * Callback a GameWinnerViewHolder uses when its details area is tapped.
 */
package com.valneto.sgbingo.Patterns.gameresult.viewholder;

public interface GameWinnerListener {
    void onViewClick(GameWinnerViewHolder.GameWinnerItem gameWinnerItem);
}
