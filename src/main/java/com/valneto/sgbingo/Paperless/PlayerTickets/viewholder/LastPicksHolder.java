/*
 * Shows the most recent pick in bold above a vertical list of earlier picks, plus audio and
 * settings buttons whose clicks go to the shared callback. The holder owns one list, lastPicks,
 * that is also handed to LastPicksAdapter. bind refills that list in place from a LastPicksItem
 * and then notifies the adapter, so the adapter keeps the same list object. The item also decides
 * the audio icon and whether the history list is shown at all.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.Core.SpacingDecoration;
import com.valneto.sgbingo.Generator.LastPicksAdapter;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class LastPicksHolder extends PlayerTicketViewHolder {

    private final TextView lastPickView;
    private final RecyclerView lastPicksView;

    private final ImageView audioButton;
    private final ImageView settingsButton;

    /**
     * This is the same list instance the adapter reads, so it has to be changed in place rather
     * than reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<String> lastPicks;
    private LastPicksAdapter lastPicksAdapter;

    //lifecycle
    public LastPicksHolder(View itemView, Context context, PlayerTicketViewHolder.PlayerTicketCallback callback) {
        super(itemView, context, callback);

        this.audioButton = itemView.findViewById(R.id.btn_audio);
        this.settingsButton = itemView.findViewById(R.id.btn_settings);

        this.lastPicksView =  itemView.findViewById(R.id.rv_last_picks);

        this.lastPicks = new ArrayList();
        this.lastPickView = itemView.findViewById(R.id.tv_last_pick);

        //setup ui
        this.lastPickView.setTypeface(ViewUtils.getBoldFont());

        //recyclerView
        this.lastPicksAdapter = new LastPicksAdapter(context, this.lastPicks);
        this.lastPicksView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        this.lastPicksView.setItemAnimator(new DefaultItemAnimator());
        this.lastPicksView.setAdapter(this.lastPicksAdapter);

        //styling
        this.lastPicksView.addItemDecoration(new SpacingDecoration(ViewUtils.dpToPx(12)));
        this.lastPicksView.setEnabled(false);

        //clicks
        this.audioButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View clickedView) {
                onAudioClick();
            }
        });
        this.settingsButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View clickedView) {
                onSettingsClick();
            }
        });

        this.applyTheme();
    }

//events
    public final void onAudioClick() {
        this.getCallback().onAudioToggle();
    }
    public final void onSettingsClick() {
        this.getCallback().onSettings();
    }

//internal
    public final void applyTheme() {
        this.itemView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        this.lastPickView.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        this.lastPicksView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());

        this.audioButton.setColorFilter(ThemeManager.instance.getTheme().getIconColor());
        this.settingsButton.setColorFilter(ThemeManager.instance.getTheme().getIconColor());
    }

//update
    public final void bind(LastPicksItem lastPicksItem) {
        // The most recent pick is the last entry of the list. With no picks, lastOrNull gives null
        // and the header shows empty text.
        String lastPick = kotlin.collections.CollectionsKt.lastOrNull(lastPicksItem.getPicks());
        String str = lastPick != null ? lastPick : "";

        this.lastPickView.setText(str);

        List<String> picks = lastPicksItem.getPicks();
        // The history runs newest first, without the pick already shown in the header. For picks
        // [5, 12, 40] the header shows 40, reversing gives [40, 12, 5], and removing the first
        // element equal to 40 leaves [12, 5].
        ArrayList temp = new ArrayList(kotlin.collections.CollectionsKt.reversed(picks));
        temp.remove(str);


        // The list is refilled even when it is hidden, so it is current if visibility returns. The
        // adapter is notified only in the visible branch.
        this.lastPicks.clear();
        this.lastPicks.addAll(temp);

        //if audio on then set on else off
        if (lastPicksItem.getAudioOn()) {
            this.audioButton.setImageResource(R.drawable.ic_audio);
        } else {
            this.audioButton.setImageResource(R.drawable.ic_audio_off);
        }

        if (lastPicksItem.getLastPicksVisible()) {
            this.lastPicksView.setVisibility(View.VISIBLE);

            this.lastPicksAdapter.notifyDataSetChanged();
        } else {
            this.lastPicksView.setVisibility(View.GONE);
        }
    }
    public static final class LastPicksItem extends PlayerTicketViewHolder.TicketItem {
        private List<String> picks;
        private boolean lastPicksVisible;
        private boolean audioOn;

        /**
         * audioOn is not a constructor argument and starts false, so the audio-off icon shows
         * until setAudioOn(true) is called.
         */
        public LastPicksItem( List<String> picks, boolean lastPicksVisible) {
            super(TicketItemType.LastPick);

            this.picks = picks;
            this.lastPicksVisible = lastPicksVisible;
        }

//setters
        public final void setPicks( List<String> picks) {
        this.picks = picks;
    }
        public final void setLastPicksVisible(boolean lastPicksVisible) {
        this.lastPicksVisible = lastPicksVisible;
    }

//getters
        public final  List<String> getPicks() {
        return this.picks;
    }
        public final boolean getLastPicksVisible() {
        return this.lastPicksVisible;
    }
        public final void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

        public final boolean getAudioOn() {
        return this.audioOn;
    }
    }

}
