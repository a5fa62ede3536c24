/*
 * A RelativeLayout card for one player, holding a name field, a RecyclerView of tickets, a
 * ticket-count stepper, an option icon and an inline notification panel. Each constructor stores
 * the context and calls initViews, which inflates the layout, binds the children, wires click,
 * text and keyboard handlers to a PlayerTicketListener and applies the theme. bindPlayer then
 * attaches a PlayerGame and a pick list. It lays tickets out either horizontally with paging and
 * dots or vertically with spacing, and builds a TicketAdapter whose ticket events reach the same
 * listener through GridTicketListener. setOptionAndMode switches the name field and stepper
 * between Create and other modes. Methods that read the player throw
 * UninitializedPropertyAccessException until bindPlayer or setPlayer has run.
 */
package com.valneto.sgbingo.Paperless.Player;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.valneto.sgbingo.Core.Logger;
import com.valneto.sgbingo.Core.SGEditText;
import com.valneto.sgbingo.Core.SpacingDecoration;
import com.valneto.sgbingo.Paperless.DotsDecoration;
import com.valneto.sgbingo.Paperless.TicketAdapter;
import com.valneto.sgbingo.Paperless.Ticket.TicketView;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PlayerTicketView extends RelativeLayout {
    /**
     * Created lazily by findViewCached; maps a view id to whatever findViewById returned, which
     * may be null.
     */
    private HashMap viewCache;
    /**
     * Every read goes through a null check that throws UninitializedPropertyAccessException naming
     * et_name, since setEt_name can replace it.
     */
    public SGEditText etName;
    private ImageView ticketsIcon;
    private RelativeLayout notifLayout;
    private TextView notifTitle;
    private TextView notifMessage;
    private ImageView notifClose;
    private Button notifOption;
    public RecyclerView ticketRecycler;
    /**
     * Set by bindPlayer or setPlayer; until then getPlayer, updatePlayerName and addDividers throw
     * UninitializedPropertyAccessException, and scrollToTicket catches it.
     */
    public PlayerGame player;
    private LinearLayout stepper;
    private ImageView minusIcon;
    private ImageView plusIcon;
    private TextView ticketsCount;
    /**
     * Replaced on each bindPlayer call and null before the first, so every notify call guarded by
     * a null check is skipped until then.
     */
    private TicketAdapter adapter;
    private Context context;
    private boolean editMode;
    /**
     * While true, afterTextChanged does not call updatePlayerName; setNameText raises it around
     * its own setText and always resets it to false.
     */
    private boolean skipTextChangeUpdate;
    /**
     * The name field's own key listener, which disableEditing removes and enableEditing restores.
     */
    private KeyListener nameKeyListener;
    /**
     * Field initializers run after the RelativeLayout constructor and before the rest of each
     * constructor body, so this exists when initViews runs; bindPlayer passes it to every new
     * TicketAdapter.
     */
    private TicketAdapter.TicketListener gridListener = new PlayerTicketView$GridTicketListener(this);
    private TicketView.ViewMode viewMode;
    /**
     * The constructors set None, but initViews ends by setting Tickets; the value is sent with
     * every onTicketsIconClicked call.
     */
    private PlayerTicketView.OptionType optionType;
    private PlayerTicketView.PlayerTicketListener listener;
    /**
     * The same list object is kept for the view's whole life: bindPlayer, replacePicks and addPick
     * change its contents, and bindPlayer hands this object to the adapter.
     */
    private ArrayList<String> pickedValues;
    private boolean canPlay;
    /**
     * Created and attached on the first horizontal bindPlayer and reused by later ones.
     */
    private PagerSnapHelper snapHelper;
    /**
     * Null until bindPlayer or setHorizonatalView sets it; applyTheme rebuilds decorations only
     * when it is non-null, with true choosing dots and false choosing spacing.
     */
    private Boolean horizontal;

    /**
     * Static accessor that lets GridTicketListener read the private listener field; it returns the
     * current value on each call, possibly null.
     */
    public static final PlayerTicketView.PlayerTicketListener listenerOf(PlayerTicketView view) {
        return view.listener;
    }

    /**
     * The order matters: inflate first, then find each child by id, then attach handlers, then set
     * the starting text, fonts, mode, option and theme. Each cast assumes the view type that the
     * layout uses at that id, and a different type throws ClassCastException.
     */
    private final void initViews() {
        View.inflate(this.getContext(), R.layout.layout_player_ticket_view, this);
        View found = this.findViewById(R.id.et_name);
        Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(R.id.et_name)");
        this.etName = (SGEditText)found;
        // Saved before any disableEditing call so that enableEditing can restore the field's own
        // key listener after it has been set to null.
        this.nameKeyListener = this.etName.getKeyListener();
        found = this.findViewById(R.id.gv_ticket_views);
        Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(R.id.gv_ticket_views)");
        this.ticketRecycler = (RecyclerView)found;
        found = this.findViewById(R.id.iv_tickets);
        Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(R.id.iv_tickets)");
        this.ticketsIcon = (ImageView)found;
        found = this.findViewById(R.id.ll_stepper);
        Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(R.id.ll_stepper)");
        this.stepper = (LinearLayout)found;
        found = this.findViewById(R.id.iv_minus);
        Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(R.id.iv_minus)");
        this.minusIcon = (ImageView)found;
        found = this.findViewById(R.id.tv_tickets_count);
        Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(R.id.tv_tickets_count)");
        this.ticketsCount = (TextView)found;
        found = this.findViewById(R.id.iv_plus);
        Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(R.id.iv_plus)");
        this.plusIcon = (ImageView)found;
        found = this.findViewById(R.id.rl_notif);
        Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(R.id.rl_notif)");
        this.notifLayout = (RelativeLayout)found;
        found = this.findViewById(R.id.tv_notif_title);
        Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(R.id.tv_notif_title)");
        this.notifTitle = (TextView)found;
        found = this.findViewById(R.id.tv_notif_message);
        Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(R.id.tv_notif_message)");
        this.notifMessage = (TextView)found;
        found = this.findViewById(R.id.iv_notif_close);
        Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(R.id.iv_notif_close)");
        this.notifClose = (ImageView)found;
        found = this.findViewById(R.id.btn_notif_option);
        Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(R.id.btn_notif_option)");
        this.notifOption = (Button)found;
        TextView textView = this.notifMessage;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_notif_message");
        }

        // Lets a long notification message scroll inside its TextView instead of being cut off.
        textView.setMovementMethod(new ScrollingMovementMethod());
        found = this.ticketsIcon;
        if (found == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_tickets");
        }

        // Sends the current option type with the click along with the view itself.
        found.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PlayerTicketListener ticketListener = PlayerTicketView.this.listener;
                if (ticketListener != null) {
                    PlayerTicketView view = PlayerTicketView.this;
                    ticketListener.onTicketsIconClicked(view, view.getOptionType());
                }

            }
        });
        found = this.notifClose;
        if (found == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_notif_close");
        }

        found.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PlayerTicketView.this.hideNotification();
            }
        });
        found = this.notifOption;
        if (found == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_notif_option");
        }

        // The listener runs before the panel is hidden, so its handler still finds the message and
        // option text in place.
        found.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PlayerTicketListener ticketListener = PlayerTicketView.this.listener;
                if (ticketListener != null) {
                    ticketListener.onNotifOptionClicked(PlayerTicketView.this);
                }

                PlayerTicketView.this.hideNotification();
            }
        });
        found = this.minusIcon;
        if (found == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_minus");
        }

        // The stepper buttons only notify the listener; neither this handler nor the plus handler
        // changes the count label.
        found.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PlayerTicketListener ticketListener = PlayerTicketView.this.listener;
                if (ticketListener != null) {
                    ticketListener.onMinusClicked(PlayerTicketView.this);
                }

            }
        });
        found = this.plusIcon;
        if (found == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_plus");
        }

        found.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PlayerTicketListener ticketListener = PlayerTicketView.this.listener;
                if (ticketListener != null) {
                    ticketListener.onPlusClicked(PlayerTicketView.this);
                }

            }
        });
        textView = this.etName;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        // Tapping the name starts editing: the listener hears edit mode true, then the field is
        // made focusable, focused, and the keyboard is shown using the view's stored context.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Logger.log("editTextEvent: ", "setOnClickListener");
                PlayerTicketListener ticketListener = PlayerTicketView.this.listener;
                if (ticketListener != null) {
                    ticketListener.onEditModeChanged(true);
                }

                PlayerTicketView.this.getEt_name().setFocusableInTouchMode(true);
                PlayerTicketView.this.getEt_name().setFocusable(true);
                PlayerTicketView.this.getEt_name().requestFocus();
                ViewUtils.showKeyboard(PlayerTicketView.this.getEt_name(), PlayerTicketView.this.getViewContext());
            }
        });
        textView = this.etName;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        // Each text change, whether typed or made by bindPlayer's setText, reaches
        // updatePlayerName through afterTextChanged unless skipTextChangeUpdate is set.
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                if (!PlayerTicketView.this.getSkipTextChangeUpdate()) {
                    PlayerTicketView.this.updatePlayerName(s.toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }
        });
        textView = this.etName;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        // The editor action listener below compares actionId against the same value.
        textView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        textView = this.etName;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        // Only IME_ACTION_DONE ends edit mode; returning false leaves the action unconsumed, so
        // the field's default handling still runs.
        textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                Logger.log("editTextEvent: ", "ActionListener : " + actionId);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    PlayerTicketListener ticketListener = PlayerTicketView.this.listener;
                    if (ticketListener != null) {
                        ticketListener.onEditModeChanged(false);
                    }
                }

                return false;
            }
        });
        SGEditText nameField = this.etName;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        nameField.setKeyImeChangeListener(new SGEditText.KeyImeChangeListener() {
            @Override
            public void onKeyImeChange(int keyCode, KeyEvent event) {
                Intrinsics.checkParameterIsNotNull(event, "event");
                Logger.log("editTextEvent: ", "Values : " + keyCode + ", event.action: " + event.getAction());
                // One back press reports the end of editing once, on release.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    PlayerTicketListener ticketListener = PlayerTicketView.this.listener;
                    if (ticketListener != null) {
                        ticketListener.onEditModeChanged(false);
                    }
                }

            }
        });
        // Clears the name with the skip flag set, so the watcher does not reach updatePlayerName
        // before any player exists, which would throw for player.
        this.setNameText("", true);
        TextView label = this.ticketsCount;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_tickets_count");
        }

        label.setText("");
        nameField = this.etName;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        nameField.setTextSize(ViewUtils.dpToPx(8));
        Typeface regularFont = ViewUtils.getRegularFont();
        nameField = this.etName;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        nameField.setTypeface(regularFont);
        label = this.notifTitle;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_notif_title");
        }

        label.setTypeface(ViewUtils.getBoldFont());
        label = this.notifMessage;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_notif_message");
        }

        label.setTypeface(regularFont);
        Button optionButton = this.notifOption;
        if (optionButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_notif_option");
        }

        optionButton.setTypeface(regularFont);
        label = this.ticketsCount;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_tickets_count");
        }

        label.setTypeface(regularFont);
        RecyclerView recycler = this.ticketRecycler;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gv_ticket_views");
        }

        recycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // View mode and the Tickets option are the starting state until setOptionAndMode changes
        // them; setOptionType also sets the icon image here.
        this.viewMode = TicketView.ViewMode.View;
        this.setOptionType(PlayerTicketView.OptionType.Tickets);
        // horizontal is still null at this point, so applyTheme only colours the views and never
        // reaches addDividers, which would read the unset player.
        this.applyTheme();
        // The panel starts hidden but, being INVISIBLE, still takes its space.
        this.hideNotification();
    }

    /**
     * Stores the typed name on the bound player and tells the listener. Does nothing while
     * skipTextChangeUpdate is set or when the name is null. The stored value is the trimmed result
     * rather than the raw field text, and the field itself is not rewritten here.
     */
    public final void updatePlayerName(String newName) {
        if (!this.skipTextChangeUpdate) {
            if (newName != null) {
                // Removes every comma and hash sign before trimming, so " Ann#1, " becomes " Ann1
                // " and is stored as "Ann1".
                newName = StringsKt.replace(StringsKt.replace(newName, ",", "", false), "#", "", false);
                PlayerGame currentPlayer = this.player;
                if (currentPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                }

                if (currentPlayer != null) {
                    currentPlayer = this.player;
                    if (currentPlayer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("player");
                    }

                    currentPlayer.setPlayerName(StringsKt.trim((CharSequence) newName).toString());
                    PlayerTicketListener ticketListener = this.listener;
                    if (ticketListener != null) {
                        // Fires after the player already holds the cleaned name, including when
                        // that name is empty.
                        ticketListener.onNameUpdated(this);
                    }
                }
            }

        }
    }

    /**
     * INVISIBLE keeps the panel's space in the layout. Only the message is cleared and the
     * option button hidden; the title text is left as it was.
     */
    public final void hideNotification() {
        RelativeLayout notif = this.notifLayout;
        if (notif == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rl_notif");
        }

        notif.setVisibility(View.INVISIBLE);
        TextView message = this.notifMessage;
        if (message == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_notif_message");
        }

        message.setText("");
        Button optionButton = this.notifOption;
        if (optionButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_notif_option");
        }

        optionButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Each colour is read from ThemeManager when this runs, and views keep those colours until the
     * next call.
     */
    public final void applyTheme() {
        SGEditText nameField = this.etName;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        nameField.setTextColor(ThemeManager.instance.getTheme().getForegroundColor());
        nameField = this.etName;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        nameField.setHintTextColor(ThemeManager.instance.getTheme().getSecondaryColor());
        // One 12dp radius is shared by the card's own background and the notification panel.
        float radius = ViewUtils.dpToPx(12);
        ViewUtils.setFilledRoundedBackground(this, radius, ThemeManager.instance.getTheme().getBackgroundColor());
        RelativeLayout notif = this.notifLayout;
        if (notif == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rl_notif");
        }

        ViewUtils.setRoundedBackground(notif, radius, ThemeManager.instance.getTheme().getForegroundColor(), ThemeManager.instance.getTheme().getBackgroundColor());
        ImageView icon = this.ticketsIcon;
        if (icon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_tickets");
        }

        icon.setColorFilter(ThemeManager.instance.getTheme().getIconColor());
        TextView label = this.notifTitle;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_notif_title");
        }

        label.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
        label = this.notifMessage;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_notif_message");
        }

        label.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
        Button optionButton = this.notifOption;
        if (optionButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_notif_option");
        }

        optionButton.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
        icon = this.notifClose;
        if (icon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_notif_close");
        }

        icon.setColorFilter(ThemeManager.instance.getTheme().getBackgroundColor());
        LinearLayout stepperLayout = this.stepper;
        if (stepperLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_stepper");
        }

        ViewUtils.setRoundedBackground(stepperLayout, ViewUtils.dpToPx(4), ThemeManager.instance.getTheme().getSecondaryColor(), ThemeManager.instance.getTheme().getPrimaryColor());
        icon = this.minusIcon;
        if (icon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_minus");
        }

        icon.setColorFilter(ThemeManager.instance.getTheme().getBackgroundColor());
        icon = this.plusIcon;
        if (icon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_plus");
        }

        icon.setColorFilter(ThemeManager.instance.getTheme().getBackgroundColor());
        TextView countLabel = this.ticketsCount;
        if (countLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_tickets_count");
        }

        countLabel.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
        // Decorations are rebuilt with force set, removing the old ones first, because addDividers
        // reads the dot colours from the theme only when it creates a DotsDecoration.
        Boolean isHorizontal = this.horizontal;
        if (isHorizontal != null) {
            if (isHorizontal) {
                this.addDividers(true);
            } else {
                this.addSpacing(true);
            }

            // Redraws every bound ticket item; before bindPlayer the adapter is null and this is
            // skipped.
            RecyclerView.Adapter recyclerAdapter = this.adapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
        }

    }

    public final boolean getCanPlay() {
        return this.canPlay;
    }

    public final Context getViewContext() {
        return this.context;
    }

    public final boolean getEditMode() {
        return this.editMode;
    }

    public final SGEditText getEt_name() {
        SGEditText nameField = this.etName;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        return nameField;
    }

    public final RecyclerView getGv_ticket_views() {
        RecyclerView recycler = this.ticketRecycler;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gv_ticket_views");
        }

        return recycler;
    }

    public final TicketAdapter.TicketListener getGridListener() {
        return this.gridListener;
    }

    public final PlayerTicketView.OptionType getOptionType() {
        return this.optionType;
    }

    /**
     * Returns the live list, so a caller's changes alter it without any adapter redraw.
     */
    public final ArrayList<String> getPickedValues() {
        return this.pickedValues;
    }

    public final PlayerGame getPlayer() {
        PlayerGame currentPlayer = this.player;
        if (currentPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
        }

        return currentPlayer;
    }

    public final boolean getSkipTextChangeUpdate() {
        return this.skipTextChangeUpdate;
    }

    public final PagerSnapHelper getSnapHelper() {
        return this.snapHelper;
    }

    public final TicketView.ViewMode getViewMode() {
        return this.viewMode;
    }

    public final void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    /**
     * Replaces the context used to show the keyboard and by the layout managers and adapter of
     * later bindPlayer calls; ones already built keep the context they were given.
     */
    public final void setViewContext(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "<set-?>");
        this.context = context;
    }

    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public final void setEt_name(SGEditText nameField) {
        Intrinsics.checkParameterIsNotNull(nameField, "<set-?>");
        this.etName = nameField;
    }

    public final void setGv_ticket_views(RecyclerView recycler) {
        Intrinsics.checkParameterIsNotNull(recycler, "<set-?>");
        this.ticketRecycler = recycler;
    }

    /**
     * Only records the orientation; the layout manager changes on the next bindPlayer, and
     * applyTheme uses the value to choose the decoration kind.
     */
    public final void setHorizonatalView(Boolean horizontal) {
        this.horizontal = horizontal;
    }

    /**
     * bindPlayer hands the current value to each TicketAdapter it creates.
     */
    public final void setGridListener(TicketAdapter.TicketListener gridListener) {
        Intrinsics.checkParameterIsNotNull(gridListener, "<set-?>");
        this.gridListener = gridListener;
    }

    /**
     * Null is rejected, so this method can replace a listener but cannot clear it.
     */
    public final void setListener(PlayerTicketView.PlayerTicketListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "iPlayerTicketView");
        this.listener = listener;
    }

    /**
     * Stores the value and chooses the icon image. Only the default branch hides the icon and
     * makes it unclickable, and it is reached only by None because every other constant has its
     * own case. The other branches do not change visibility, so an icon hidden by None or by
     * Create mode stays hidden after a switch to Ticket.
     */
    public final void setOptionType(PlayerTicketView.OptionType newValue) {
        Intrinsics.checkParameterIsNotNull(newValue, "newValue");
        this.optionType = newValue;
        ImageView icon;
        switch(newValue) {
            case Ticket:
                icon = this.ticketsIcon;
                if (icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_tickets");
                }

                icon.setImageResource(R.drawable.ic_ticket);
                icon = this.ticketsIcon;
                if (icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_tickets");
                }

                icon.setClickable(true);
                break;
            case Tickets:
                icon = this.ticketsIcon;
                if (icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_tickets");
                }

                icon.setImageResource(R.drawable.ic_tickets);
                icon = this.ticketsIcon;
                if (icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_tickets");
                }

                icon.setClickable(true);
                break;
            case Dividend:
                icon = this.ticketsIcon;
                if (icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_tickets");
                }

                icon.setImageResource(R.drawable.ic_dividend);
                icon = this.ticketsIcon;
                if (icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_tickets");
                }

                icon.setClickable(true);
                break;
            case QRCode:
                icon = this.ticketsIcon;
                if (icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_tickets");
                }

                icon.setImageResource(R.drawable.ic_qrcode);
                icon = this.ticketsIcon;
                if (icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_tickets");
                }

                icon.setClickable(true);
                break;
            default:
                icon = this.ticketsIcon;
                if (icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_tickets");
                }

                icon.setImageResource(R.drawable.ic_tickets);
                icon = this.ticketsIcon;
                if (icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_tickets");
                }

                icon.setVisibility(View.INVISIBLE);
                icon = this.ticketsIcon;
                if (icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_tickets");
                }

                icon.setClickable(false);
        }

    }

    public final void setPickedValues(ArrayList<String> pickedValues) {
        Intrinsics.checkParameterIsNotNull(pickedValues, "<set-?>");
        this.pickedValues = pickedValues;
    }

    public final void setPlayer(PlayerGame player) {
        Intrinsics.checkParameterIsNotNull(player, "<set-?>");
        this.player = player;
    }

    public final void setSkipTextChangeUpdate(boolean skipTextChangeUpdate) {
        this.skipTextChangeUpdate = skipTextChangeUpdate;
    }

    public final void setSnapHelper(PagerSnapHelper snapHelper) {
        this.snapHelper = snapHelper;
    }

    public final void setViewMode(TicketView.ViewMode viewMode) {
        Intrinsics.checkParameterIsNotNull(viewMode, "<set-?>");
        this.viewMode = viewMode;
    }

    /**
     * With skipUpdate true, the text is written without touching the player or notifying the
     * listener; with false, the watcher runs updatePlayerName as it does for typed text.
     * Afterwards the flag is false whatever it was before.
     */
    public final void setNameText(String text, boolean skipUpdate) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.skipTextChangeUpdate = skipUpdate;
        SGEditText nameField = this.etName;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        nameField.setText(text);
        this.skipTextChangeUpdate = false;
    }

    /**
     * Runs in this order: the view mode and field state first, then setOptionType, which may hide
     * the icon again for None, then the adapter's mode and a full redraw.
     */
    public final void setOptionAndMode(PlayerTicketView.OptionType optionType, TicketView.ViewMode viewMode) {
        Intrinsics.checkParameterIsNotNull(optionType, "optionType");
        Intrinsics.checkParameterIsNotNull(viewMode, "viewMode");
        this.viewMode = viewMode;
        SGEditText nameField;
        ImageView icon;
        if (viewMode == TicketView.ViewMode.Create) {
            nameField = this.etName;
            if (nameField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et_name");
            }

            // Create mode limits the name to 15 characters, and the filter also cuts longer text
            // passed to setText.
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(15)};
            nameField.setFilters(filters);
            LinearLayout stepperLayout = this.stepper;
            if (stepperLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_stepper");
            }

            stepperLayout.setVisibility(View.VISIBLE);
            icon = this.ticketsIcon;
            if (icon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("iv_tickets");
            }

            icon.setVisibility(View.INVISIBLE);
            nameField = this.etName;
            if (nameField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et_name");
            }

            nameField.setClickable(true);
            nameField = this.etName;
            if (nameField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et_name");
            }

            nameField.setFocusable(true);
            // enableEditing repeats the clickable and focusable calls above and also re-enables
            // the field, its cursor and its saved key listener.
            this.enableEditing();
        } else {
            LinearLayout stepperLayout = this.stepper;
            if (stepperLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_stepper");
            }

            stepperLayout.setVisibility(View.INVISIBLE);
            icon = this.ticketsIcon;
            if (icon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("iv_tickets");
            }

            icon.setVisibility(View.VISIBLE);
            nameField = this.etName;
            if (nameField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et_name");
            }

            nameField.setClickable(false);
            nameField = this.etName;
            if (nameField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et_name");
            }

            nameField.setFocusable(false);
            // disableEditing also disables the field and removes its key listener, so no key input
            // reaches it.
            this.disableEditing();
        }

        this.setOptionType(optionType);
        // Skipped until bindPlayer has created an adapter.
        TicketAdapter ticketAdapter = this.adapter;
        if (ticketAdapter != null) {
            ticketAdapter.setViewMode(viewMode);
        }

        RecyclerView.Adapter recyclerAdapter = this.adapter;
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Undone by enableEditing, which relies on the nameKeyListener captured in initViews.
     */
    private final void disableEditing() {
        SGEditText nameField = this.etName;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        nameField.setClickable(false);
        nameField = this.etName;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        nameField.setFocusable(false);
        nameField = this.etName;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        nameField.setEnabled(false);
        nameField = this.etName;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        nameField.setCursorVisible(false);
        nameField = this.etName;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        nameField.setKeyListener(null);
    }

    private final void enableEditing() {
        SGEditText nameField = this.etName;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        nameField.setClickable(true);
        nameField = this.etName;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        nameField.setFocusable(true);
        nameField = this.etName;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        nameField.setEnabled(true);
        nameField.setCursorVisible(true);
        nameField.setKeyListener(this.nameKeyListener);
    }

    public final void clearDecorations() {
        RecyclerView recycler;
        // Calls removeItemDecorationAt(0) repeatedly and returns only once getItemDecorationCount() reports zero. The
        // recycler set up in initViews must be present.
        do {
            recycler = this.ticketRecycler;
            if (recycler == null) {
                break;
            }

            if (recycler.getItemDecorationCount() <= 0) {
                return;
            }

            recycler = this.ticketRecycler;
            if (recycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("gv_ticket_views");
            }

            // Removing index 0 on each pass clears every decoration, since the later ones shift
            // down.
            recycler.removeItemDecorationAt(0);
        } while(recycler != null);

        Intrinsics.throwUninitializedPropertyAccessException("gv_ticket_views");
    }

    /**
     * With force, or with exactly one ticket, all decorations are removed first. Dots are added
     * only for more than one ticket and only when no decoration is present, so repeated calls do
     * not stack them. Example: one ticket ends with no decorations; three tickets with force false
     * and a spacing decoration already present get no dots.
     */
    public final void addDividers(boolean force) {
        PlayerGame currentPlayer = this.player;
        if (currentPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
        }

        // Reading player here means this throws UninitializedPropertyAccessException before
        // bindPlayer or setPlayer.
        int ticketCount = currentPlayer.getTickets().size();
        if (force || ticketCount == 1) {
            this.clearDecorations();
        }

        if (ticketCount > 1) {
            RecyclerView recycler = this.ticketRecycler;
            if (recycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("gv_ticket_views");
            }

            if (recycler.getItemDecorationCount() == 0) {
                DotsDecoration dotsDecorator = new DotsDecoration();
                // The selected and unselected colours are fixed when the decoration is created;
                // applyTheme forces a rebuild to refresh them.
                dotsDecorator.setSelected(ThemeManager.instance.getTheme().getPrimaryColor(), ThemeManager.instance.getTheme().getSecondaryColor());
                recycler = this.ticketRecycler;
                if (recycler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gv_ticket_views");
                }

                recycler.addItemDecoration(dotsDecorator);
            }
        }

    }

    /**
     * Ignores the ticket count, unlike addDividers. One 6dp SpacingDecoration is added only when
     * the recycler has no decoration, so without force any existing decoration prevents it.
     */
    public final void addSpacing(boolean force) {
        if (force) {
            this.clearDecorations();
        }

        RecyclerView recycler = this.ticketRecycler;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gv_ticket_views");
        }

        if (recycler.getItemDecorationCount() == 0) {
            recycler = this.ticketRecycler;
            if (recycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("gv_ticket_views");
            }

            recycler.addItemDecoration(new SpacingDecoration(ViewUtils.dpToPx(6)));
        }

    }

    /**
     * Player and orientation are stored before the name is set, because the setText below fires
     * the watcher and updatePlayerName, which needs the player. As a result the name is written
     * back stripped and trimmed, and onNameUpdated fires during binding.
     */
    public final void bindPlayer(PlayerGame player, List<String> picks, boolean horizontal) {
        Intrinsics.checkParameterIsNotNull(player, "player");
        Intrinsics.checkParameterIsNotNull(picks, "picks");
        this.player = player;
        this.horizontal = horizontal;
        // Copies the picks into the existing list instead of keeping the caller's list, so later
        // changes to the caller's list do not reach this view.
        this.pickedValues.clear();
        this.pickedValues.addAll(picks);
        SGEditText nameField = this.etName;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_name");
        }

        nameField.setText(player.getPlayerName());
        TextView countLabel = this.ticketsCount;
        if (countLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_tickets_count");
        }

        // Shows the ticket total at binding time; after initViews this is the only place that sets
        // the label.
        countLabel.setText(String.valueOf(player.getTickets().size()));
        TicketAdapter ticketAdapter;
        RecyclerView recycler;
        if (horizontal) {
            // The helper is made once and is never detached, so it stays attached even if a later
            // binding is vertical.
            if (this.snapHelper == null) {
                this.snapHelper = new PagerSnapHelper();
                PagerSnapHelper helper = this.snapHelper;
                if (helper != null) {
                    recycler = this.ticketRecycler;
                    if (recycler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("gv_ticket_views");
                    }

                    helper.attachToRecyclerView(recycler);
                }
            }

            // A new layout manager is installed on every binding.
            LinearLayoutManager horizontalManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
            recycler = this.ticketRecycler;
            if (recycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("gv_ticket_views");
            }

            recycler.setLayoutManager(horizontalManager);
            // Not forced: with one ticket all decorations are cleared, and otherwise dots are
            // added only if there are none.
            this.addDividers(false);
        } else {
            LinearLayoutManager verticalManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
            recycler = this.ticketRecycler;
            if (recycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("gv_ticket_views");
            }

            recycler.setLayoutManager(verticalManager);
            // Not forced, so a decoration left from an earlier horizontal binding stays and no
            // spacing is added.
            this.addSpacing(false);
        }

        // Each binding gets a fresh adapter that receives the view's own picks list object and
        // grid listener; replacePicks and addPick later change that same object.
        ticketAdapter = new TicketAdapter(this.context, player, this.pickedValues, this.gridListener);
        this.adapter = ticketAdapter;
        recycler = this.ticketRecycler;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gv_ticket_views");
        }

        recycler.setAdapter(ticketAdapter);
        RecyclerView.Adapter recyclerAdapter = this.adapter;
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns early when no adapter has been bound or the player has no tickets. Only the holder
     * at adapter position 0 is updated, and only if it is a PlayerTicketViewHolder. Any exception is
     * dropped.
     */
    public final void highlightPositions(List<Integer> positions) {
        Intrinsics.checkParameterIsNotNull(positions, "positions");

        try {
            if (this.adapter == null) {
                return;
            }

            PlayerGame currentPlayer = this.player;
            if (currentPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
            }

            if (currentPlayer.getTickets().size() <= 0) {
                return;
            }

            RecyclerView recycler = this.ticketRecycler;
            if (recycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("gv_ticket_views");
            }

            // findViewHolderForAdapterPosition returns null when no view is laid out for the first
            // item, for example when it is scrolled off screen, and then nothing is marked.
            RecyclerView.ViewHolder viewHolder = recycler.findViewHolderForAdapterPosition(0);
            if (!(viewHolder instanceof PlayerTicketViewHolder)) {
                viewHolder = null;
            }

            PlayerTicketViewHolder holder = (PlayerTicketViewHolder)viewHolder;
            if (holder != null) {
                holder.markPositions(positions);
            }
        } catch (Exception exception) {
            // Failures while updating the first ticket view are ignored.
        }
    }

    /**
     * Uses the same guards and the same first-holder rule as highlightPositions but passes the
     * numbers to setNumbers; any exception, including an unset player, is dropped.
     */
    public final void highlightNumbers(List<String> numbers) {
        Intrinsics.checkParameterIsNotNull(numbers, "numbers");

        try {
            if (this.adapter == null) {
                return;
            }

            PlayerGame currentPlayer = this.player;
            if (currentPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
            }

            if (currentPlayer.getTickets().size() <= 0) {
                return;
            }

            RecyclerView recycler = this.ticketRecycler;
            if (recycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("gv_ticket_views");
            }

            RecyclerView.ViewHolder viewHolder = recycler.findViewHolderForAdapterPosition(0);
            if (!(viewHolder instanceof PlayerTicketViewHolder)) {
                viewHolder = null;
            }

            PlayerTicketViewHolder holder = (PlayerTicketViewHolder)viewHolder;
            if (holder != null) {
                holder.setNumbers(numbers);
            }
        } catch (Exception exception) {
            // Failures while updating the first ticket view are ignored.
        }
    }

    /**
     * Indexes at or past the ticket count are ignored, so with three tickets 0 to 2 scroll and 3
     * does nothing. The unset-player exception is caught as well, so the call does nothing before
     * binding.
     */
    public final void scrollToTicket(int ticketIndex) {
        try {
            PlayerGame currentPlayer = this.player;
            if (currentPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
            }

            if (ticketIndex < currentPlayer.getTickets().size()) {
                RecyclerView recycler = this.ticketRecycler;
                if (recycler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gv_ticket_views");
                }

                recycler.scrollToPosition(ticketIndex);
            }
        } catch (Exception exception) {
            // Failures while scrolling are ignored.
        }

    }

    /**
     * Only makes the panel visible; showDialog sets its text and option button.
     */
    public final void showNotification() {
        RelativeLayout notif = this.notifLayout;
        if (notif == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rl_notif");
        }

        notif.setVisibility(View.VISIBLE);
    }

    /**
     * Title and message must be non-null. hideNotification runs first to clear any earlier message
     * and option button, and a null option leaves the button hidden. The panel is made visible,
     * then the title and message are filled in.
     */
    public final void showDialog(String title, String message, String option) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.hideNotification();
        Button optionButton;
        if (option != null) {
            optionButton = this.notifOption;
            if (optionButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btn_notif_option");
            }

            optionButton.setText(option);
            optionButton = this.notifOption;
            if (optionButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btn_notif_option");
            }

            optionButton.setVisibility(View.VISIBLE);
        } else {
            optionButton = this.notifOption;
            if (optionButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btn_notif_option");
            }

            optionButton.setVisibility(View.INVISIBLE);
        }

        this.showNotification();
        TextView label = this.notifTitle;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_notif_title");
        }

        label.setText(title);
        label = this.notifMessage;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_notif_message");
        }

        label.setText(message);
    }

    /**
     * Replaces the contents, not the list object, then redraws every item; before bindPlayer only
     * the list changes.
     */
    public final void replacePicks(List<String> picks) {
        Intrinsics.checkParameterIsNotNull(picks, "picks");
        this.pickedValues.clear();
        this.pickedValues.addAll(picks);
        RecyclerView.Adapter recyclerAdapter = this.adapter;
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Appends without checking for duplicates, so a value added twice appears twice.
     */
    public final void addPick(String pickedValue) {
        Intrinsics.checkParameterIsNotNull(pickedValue, "pickedValue");
        this.pickedValues.add(pickedValue);
        RecyclerView.Adapter recyclerAdapter = this.adapter;
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Caches lookups by view id. A missing view is stored as null, and since a null entry reads
     * like a miss, it is looked up again on every call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View)this.viewCache.get(id);
        if (cached == null) {
            cached = this.findViewById(id);
            this.viewCache.put(id, cached);
        }

        return cached;
    }

    /**
     * The fields are set before initViews runs; initViews then sets viewMode to View again and
     * replaces optionType None with Tickets.
     */
    public PlayerTicketView(Context context) {
        super(context);
        this.viewMode = TicketView.ViewMode.View;
        this.optionType = PlayerTicketView.OptionType.None;
        this.pickedValues = new ArrayList<>();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.initViews();
    }

    /**
     * Needs a non-null attribute set; otherwise it matches the one-argument constructor.
     */
    public PlayerTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewMode = TicketView.ViewMode.View;
        this.optionType = PlayerTicketView.OptionType.None;
        this.pickedValues = new ArrayList<>();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        this.context = context;
        this.initViews();
    }

    /**
     * Needs a non-null attribute set; the style attribute goes only to the superclass.
     */
    public PlayerTicketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewMode = TicketView.ViewMode.View;
        this.optionType = PlayerTicketView.OptionType.None;
        this.pickedValues = new ArrayList<>();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        this.context = context;
        this.initViews();
    }

    /**
     * Extending TicketActionListener lets one object receive ticket toggles and clicks, which
     * GridTicketListener forwards, as well as this view's name, stepper, icon and panel events.
     */
    public interface PlayerTicketListener extends TicketView.TicketActionListener {
        /**
         * Receives true when the name field is tapped, and false on the keyboard's Done action or
         * when the back key is released.
         */
        void onEditModeChanged(boolean editing);

        void onMinusClicked(PlayerTicketView view);

        void onPlusClicked(PlayerTicketView view);

        void onNotifOptionClicked(PlayerTicketView view);

        void onTicketsIconClicked(PlayerTicketView view, PlayerTicketView.OptionType optionType);

        /**
         * Called after each name change that updatePlayerName accepts, with the cleaned name
         * already stored on the player.
         */
        void onNameUpdated(PlayerTicketView view);
    }

    /**
     * setOptionType uses this to choose the icon image; None has no case there, so it falls to the
     * default branch and hides the icon.
     */
    public enum OptionType {
        None,
        Ticket,
        Tickets,
        QRCode,
        Dividend
    }
}
