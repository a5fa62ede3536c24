/*
 * Shows a button that asks the callback to add a ticket, with an info line under it. Fonts,
 * colours and the info text are fixed in the constructor from the theme active at that moment.
 * bind only sets the button label and whether the info line is visible.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CreateViewHolder extends PlayerTicketViewHolder {
    private final Button addButton;
    private final TextView infoText;

    public CreateViewHolder(View itemView, Context context, PlayerTicketViewHolder.PlayerTicketCallback callback) {
        super(itemView, context, callback);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(callback, "iPlayerTicketViewHolder");
        // These lookups are unchecked: a missing id surfaces as a NullPointerException at the
        // first call on that field.
        this.addButton = itemView.findViewById(R.id.btn_add);
        this.infoText = itemView.findViewById(R.id.tv_info);
        itemView.setBackgroundColor(ThemeManager.instance.getTheme().getPrimaryColor());
        this.infoText.setTypeface(ViewUtils.getRegularFont());
        this.addButton.setTypeface(ViewUtils.getRegularFont());
        this.infoText.setText("• You can also add another tickets here by clicking it's link");
        this.infoText.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
        ViewUtils.setRoundedBackground(this.addButton, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getAccentColor(), ThemeManager.instance.getTheme().getPrimaryColor());
        this.addButton.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
        // Taps call the callback's onAddTicket. The bound item plays no part in the click.
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                callback.onAddTicket();
            }
        });
    }

    /**
     * isEnabled is read only here, so a change on the callback shows after the next bind.
     * INVISIBLE, unlike GONE, keeps the line's space, so the card's height stays the same either
     * way.
     */
    public final void bind(CreateItem createItem) {
        Intrinsics.checkParameterIsNotNull(createItem, "createItem");
        this.addButton.setText(createItem.getButtonName());

        if (getCallback().isEnabled()) {
            this.infoText.setVisibility(View.VISIBLE);
            return;
        }
        this.infoText.setVisibility(View.INVISIBLE);
    }

    /**
     * Holds only the button label, which bind copies to the button on each call.
     */
    public static final class CreateItem extends TicketItem {
        private String buttonText;

        public CreateItem(String buttonName) {
            super(TicketItemType.Create);
            Intrinsics.checkParameterIsNotNull(buttonName, "buttonName");
            this.buttonText = buttonName;
        }

        public final String getButtonName() {
            return this.buttonText;
        }
    }


}
