/*
 * Binds one game-board row of the player tickets list. The constructor finds the board view and
 * paints the row background from the current theme. bind passes a GameBoardItem straight to that
 * view, which reads the board numbers, the picks so far and the active flag through the item's
 * getters.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.content.Context;
import android.view.View;

import com.valneto.sgbingo.Paperless.GameBoard.GameBoardView;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;

import java.util.List;

public final class GameBoardHolder extends PlayerTicketViewHolder {

    private final GameBoardView boardView;

//lifecycle
    public GameBoardHolder(View itemView, Context context, PlayerTicketViewHolder.PlayerTicketCallback callback) {
        super(itemView, context, callback);
        this.boardView =  itemView.findViewById(R.id.gameBoardView);
        // applyTheme reads the theme when it is called, so a theme change shows only after another
        // applyTheme call.
        this.applyTheme();
    }

//internal
    public final void applyTheme() {
        this.itemView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
    }

//update
    public final void bind(GameBoardItem gameBoardItem) {
        boardView.setDataItem(gameBoardItem);
    }
    public static final class GameBoardItem extends PlayerTicketViewHolder.TicketItem {

        private List<String> tambolaNumbers;

        private List<String> pickedNumbers;
        private boolean active;

        /**
         * A new board item starts active. Both lists are stored by reference, so later changes the
         * caller makes to them are visible through the getters.
         */
        public GameBoardItem(List<String> tambolaNumbers, List<String> picks) {
            super(TicketItemType.Gameboard);

            this.tambolaNumbers = tambolaNumbers;
            this.pickedNumbers = picks;
            this.active = true;
        }

        //setters

        public final void setPickedNumbers(List<String> pickedNumbers) {
            this.pickedNumbers = pickedNumbers;
        }

        public final void setActive(boolean active) {
            this.active = active;
        }

        //getters

        public final boolean getActive() {
            return this.active;
        }
        public final List<String> getPickedNumbers() {
            return this.pickedNumbers;
        }

        public final List<String> getTambolaNumbers() {
            return this.tambolaNumbers;
        }
    }

}
