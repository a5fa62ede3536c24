/*
 * A rounded, themed card that shows one bingo ticket as a nine-column grid above a button.
 * showTicket copies a ticket's numbers and a set of picks into two lists that a new TicketAdapter
 * reads by reference, and addPickedValues and highlightPositions later change that shared state
 * and switch the adapter's display mode. In Play mode, tapping a nonzero cell toggles its number
 * among the picks and asks the TicketActionListener to accept the change, reverting it when
 * refused. In other modes the button forwards ticket clicks to the listener. Button visibility and
 * grid enablement follow viewMode only once setViewMode has run updateControls.
 */
package com.valneto.sgbingo.Paperless.Ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.valneto.sgbingo.Core.SGExpandableGridView;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class TicketView extends RelativeLayout {
    public TicketView(Context context) {
        super(context);
        // The context is stored before initViews, because initViews passes this.context to the
        // TicketAdapter constructor; the field initializers have already run after super.
        this.context = context;
        initViews();
    }

    public final View getView() {
        return this.view;
    }

    public final void setView(View view) {
        this.view = view;
    }

    public final Context getViewContext() {
        return this.context;
    }

    public final void setViewContext(Context context) {
        this.context = context;
    }

    private Context context;
    public View view;
    private SGExpandableGridView ticketGrid;
    public Button ticketButton;
    private BingoTicket ticket;
    private TicketAdapter adapter;
    /**
     * Shared with the adapter and can hold duplicates, since addPickedValues appends without
     * checking.
     */
    private ArrayList<String> pickedValues = new ArrayList<String>();
    /**
     * Final and shared with the adapter, so it is only ever cleared and refilled in place.
     */
    private final ArrayList<String> ticketData = new ArrayList<String>();
    private TicketActionListener listener;
    /**
     * Passed to each TicketAdapter this view builds.
     */
    private TicketAdapter.AdapterListener adapterListener = new NoOpAdapterListener();
    private ViewMode viewMode = ViewMode.View;

    public final Button getBtn_ticket() {
        return ticketButton;
    }

    private void initViews() {
        // Inflating with this as root attaches the layout to this view, and the returned view is
        // this view itself.
        this.view = View.inflate(getContext(), R.layout.ticket_view, this);

        this.ticketGrid = this.findViewById(R.id.gv_ticket);

        this.ticketButton = this.findViewById(R.id.btn_ticket);
        SGExpandableGridView grid = this.ticketGrid;
        if (grid != null) {
            grid.setExpanded(true);
        }

        grid = this.ticketGrid;
        if (grid != null) {
            // Cells fill row by row, so a 27-number ticket gives three rows of nine.
            grid.setNumColumns(9);
        }

        // Built over empty lists, so the grid shows no cells until showTicket fills them.
        this.adapter = new TicketAdapter(this.context, this.ticketData, this.pickedValues, this.adapterListener);

        grid = this.ticketGrid;
        if (grid != null) {
            grid.setAdapter(this.adapter);
        }

        grid = this.ticketGrid;
        if (grid != null) {
            grid.setHapticFeedbackEnabled(true);
        }

        grid = this.ticketGrid;
        if (grid != null) {
            grid.setSoundEffectsEnabled(true);
        }

        grid = this.ticketGrid;
        if (grid != null) {
            grid.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }

        grid = this.ticketGrid;
        if (grid != null) {
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Taps are handled only in Play mode; in other modes updateControls also
                    // disables the grid.
                    if (TicketView.this.getViewMode() == ViewMode.Play) {
                        String number = TicketView.this.ticketData.get(position);
                        // "0" marks a blank cell, which cannot be picked.
                        if (!"0".equals(number)) {
                            boolean selected;
                            // Picks are matched by number, not by position, so equal numbers on a
                            // ticket toggle together. Every copy of the number is unpicked, since
                            // addPickedValues may have added it more than once.
                            if (TicketView.this.pickedValues.contains(number)) {
                                TicketView.this.pickedValues.removeAll(Collections.singleton(number));
                                selected = false;
                            } else {
                                TicketView.this.pickedValues.add(number);
                                selected = true;
                            }

                            TicketAdapter currentAdapter = TicketView.this.adapter;
                            if (currentAdapter != null) {
                                currentAdapter.notifyDataSetChanged();
                            }

                            // Defaults to true, so the toggle stands when no listener is set.
                            boolean consumed = true;
                            GridView gridView = TicketView.this.getGv_ticket();
                            if (gridView != null) {
                                gridView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                            }

                            TicketActionListener actionListener = TicketView.this.listener;
                            if (actionListener != null) {
                                // ticket is set by showTicket, the only method that fills
                                // ticketData, so a tappable cell implies a shown ticket.
                                consumed = actionListener.onNumberToggled(Objects.requireNonNull(TicketView.this.ticket), number, selected);
                            }

                            // The listener rejected the change, so undo the toggle
                            if (!consumed) {
                                if (selected) {
                                    // remove drops a single occurrence, matching the single copy
                                    // just added.
                                    TicketView.this.pickedValues.remove(number);
                                } else {
                                    // Restores one copy of the number, even if the removal above
                                    // dropped several.
                                    TicketView.this.pickedValues.add(number);
                                }

                                currentAdapter = TicketView.this.adapter;
                                if (currentAdapter != null) {
                                    currentAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }
                }
            });
        }

        this.ticketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Clicks before showTicket has run are ignored.
                if (TicketView.this.ticket != null) {
                    TicketActionListener actionListener = TicketView.this.listener;
                    if (actionListener != null) {
                        actionListener.onTicketClick(TicketView.this.ticket);
                    }

                }
            }
        });
        // Paints the card and gives the adapter the current theme colors.
        this.applyTheme();
    }

    public final void showTicket(BingoTicket ticket, List<String> pickedValues) {
        CollectionsKt.joinToString(ticket.getNumbers(), ",", "", "", -1, "...", null);
        this.ticket = ticket;
        // The numbers and picks are copied into this view's own lists, so later changes to the
        // caller's lists do not reach the grid.
        this.ticketData.clear();
        this.ticketData.addAll(ticket.getNumbers());
        this.pickedValues.clear();
        this.pickedValues.addAll(pickedValues);
        // A fresh adapter starts in displayMode 0 with no positions, so any earlier blinking or
        // index highlight is dropped.
        this.adapter = new TicketAdapter(this.context, this.ticketData, this.pickedValues, this.adapterListener);
        SGExpandableGridView grid = this.ticketGrid;
        if (grid != null) {
            grid.setAdapter(this.adapter);
        }

        TicketAdapter currentAdapter;
        currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }

    }

    public final void addPickedValues(List<String> numbers) {
        TicketAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            // Mode 1 makes every picked cell blink on each redraw, not only the numbers added
            // here.
            currentAdapter.displayMode = 1;
        }

        this.pickedValues.addAll(numbers);
        currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }

    }

    public final ViewMode getViewMode() {
        return this.viewMode;
    }

    public final void setViewMode(ViewMode value) {
        // Changing the mode immediately updates the button and grid state.
        this.viewMode = value;
        this.updateControls();
    }

    public final SGExpandableGridView getGv_ticket() {
        return this.ticketGrid;
    }

    public final void setGv_ticket(SGExpandableGridView grid) {
        this.ticketGrid = grid;
    }

    public final void setBtn_ticket(Button button) {
        this.ticketButton = button;
    }

    public final TicketAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Only replaces the field; the grid keeps whatever adapter it was given last.
     */
    public final void setAdapter(TicketAdapter adapter) {
        this.adapter = adapter;
    }

    public final TicketActionListener getListener() {
        return this.listener;
    }

    public final void setListener(TicketActionListener listener) {
        this.listener = listener;
    }

    public final TicketAdapter.AdapterListener getAdapterListener() {
        return this.adapterListener;
    }

    public final void setAdapterListener(TicketAdapter.AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public final void updateControls() {
        // Play hides the button and lets the grid take taps; every other mode shows the button and
        // disables the grid.
        if (this.getViewMode() == ViewMode.Play) {
            this.ticketButton.setVisibility(View.GONE);
            SGExpandableGridView grid = this.ticketGrid;
            if (grid != null) {
                grid.setEnabled(true);
            }
        } else {
            this.ticketButton.setVisibility(View.VISIBLE);
            SGExpandableGridView grid = this.ticketGrid;
            if (grid != null) {
                grid.setEnabled(false);
            }
        }

    }

    public final void applyTheme() {
        ViewUtils.setFilledRoundedBackground(this, ViewUtils.dpToPx(6), ThemeManager.instance.getTheme().getTicketColor());
        TicketAdapter adapter = this.adapter;

        if (adapter != null) {
            // Reloads the theme so cells redrawn after a theme change use the new colors.
            adapter.colors = ThemeManager.instance.getTheme();
            adapter.notifyDataSetChanged();
        }
    }

    public final void highlightPositions(List<Integer> positions) {
        TicketAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            // Mode 2 styles cells by index only, ignoring picks. Indexes are zero-based in row
            // order, so index 10 is row two, column two of the nine-column grid.
            currentAdapter.displayMode = 2;
        }
        currentAdapter = this.adapter;
        if (currentAdapter != null) {
            // The list is kept by reference, so later changes to it show on the next redraw.
            currentAdapter.positions = positions;
        }

        currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }

    }

    public TicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    public TicketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initViews();
    }

    /**
     * onNumberToggled returns whether the toggle is accepted; false makes the view revert it.
     */
    public interface TicketActionListener {
        void onTicketClick(BingoTicket ticket);

        boolean onNumberToggled(BingoTicket ticket, String number, boolean selected);
    }

    /**
     * Only Play is treated differently in this view; the other three modes all show the button and
     * disable the grid.
     */
    public enum ViewMode {
        Create,
        View,
        Play,
        Send;
    }
}
