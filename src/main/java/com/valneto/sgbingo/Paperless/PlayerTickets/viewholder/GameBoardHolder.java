package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.content.Context;
import android.view.View;

import com.valneto.sgbingo.Paperless.GameBoard.GameBoardView;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;

import java.util.List;

/**
 * Row that shows the game board; the board view draws everything from the bound item.
 */
public final class GameBoardHolder extends PlayerTicketViewHolder {

    private final GameBoardView boardView;

//lifecycle
    public GameBoardHolder(View itemView, Context context, PlayerTicketViewHolder.PlayerTicketCallback iPlayerTicketViewHolder) {
        super(itemView, context, iPlayerTicketViewHolder);
        this.boardView =  itemView.findViewById(R.id.gameBoardView);
        this.applyTheme();
    }

//internal
    public final void applyTheme() {
        this.itemView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
    }

//update
    public final void bind(GameBoardItem gameboardItem1) {
        boardView.setDataItem(gameboardItem1);
    }
    public static final class GameBoardItem extends PlayerTicketViewHolder.TicketItem {

        private List<String> tambolaNumbers;

        private List<String> pickedNumbers;
        private boolean active;

        /**
         * Keeps the caller's lists, not copies, so later changes to them show on the next bind. A
         * new item starts active.
         */
        public GameBoardItem(List<String> tambolaNumbers1, List<String> picks1) {
            super(TicketItemType.Gameboard);

            this.tambolaNumbers = tambolaNumbers1;
            this.pickedNumbers = picks1;
            this.active = true;
        }

        //setters

        public final void setPickedNumbers(List<String> list) {
            this.pickedNumbers = list;
        }

        public final void setActive(boolean z) {
            this.active = z;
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
