/*
 * Shows a game board that folds between two states: expanded, a 10-column grid of every number
 * with picked ones marked, and collapsed, a one-row strip of picks newest first, or the title when
 * there are none. Each constructor stores the context and then runs bindViews, which finds the
 * child views, wires both adapters to list fields of this view and applies the theme. setDataItem
 * refills those lists from a GameBoardHolder.GameBoardItem, sets visibility and tells both
 * adapters to redraw. The expanded flag lives on the item, so setItem or setDataItem must run
 * before toggleExpanded, updateVisibility or getItem, which otherwise throw.
 */
package com.valneto.sgbingo.Paperless.GameBoard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.Core.SpacingDecoration;
import com.valneto.sgbingo.Generator.LastPicksAdapter;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.GameBoardHolder;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GameBoardView extends RelativeLayout {
    private ImageView arrowView;
    private Context boardContext;
    private RecyclerView gameBoardView;
    private RelativeLayout headerLayout;
    /**
     * Unset until setItem or setDataItem runs; every read of it through the methods below throws
     * while it is null.
     */
    public GameBoardHolder.GameBoardItem item;
    private LastPicksAdapter lastPicksAdapter;
    private RecyclerView lastPicksView;
    /**
     * Picks newest first, for the strip. This list and the two below exist before any constructor
     * body runs, so bindViews can hand them to the adapters; setDataItem refills them in place.
     */
    private ArrayList<String> pickedNumbers = new ArrayList<>();
    /**
     * Every number the grid shows, in grid order.
     */
    private ArrayList<String> tambolaNumbers = new ArrayList<>();
    // The grid marks the latest pick as the last of its list, so it gets the picks in call order;
    // the strip shows them newest first.
    private ArrayList<String> boardPicks = new ArrayList<>();
    private TambolaNumbersAdapter tambolaNumbersAdapter;
    private TextView titleView;

    /**
     * Must run after boardContext is set, because both adapters and the strip's layout manager are
     * built with it; each constructor assigns the context first.
     */
    private final void bindViews() {
        // Inflating with this view as root attaches the layout as its children, so the
        // findViewById calls below search inside it.
        inflate(getContext(), R.layout.layout_game_board, this);
        View findViewById = findViewById(R.id.rl_header);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.rl_header)");
        this.headerLayout = (RelativeLayout) findViewById;
        View findViewById2 = findViewById(R.id.rv_last_picks);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.rv_last_picks)");
        this.lastPicksView = (RecyclerView) findViewById2;
        View findViewById3 = findViewById(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.tv_title)");
        this.titleView = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.iv_arrow);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "findViewById(R.id.iv_arrow)");
        this.arrowView = (ImageView) findViewById4;
        View findViewById5 = findViewById(R.id.gv_gameboard);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "findViewById(R.id.gv_gameboard)");
        this.gameBoardView = (RecyclerView) findViewById5;
        this.lastPicksAdapter = new LastPicksAdapter(this.boardContext, this.pickedNumbers);
        // Horizontal, not reversed, so picked numbers run left to right in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.boardContext, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerView = this.lastPicksView;
        // The field was just assigned a value already checked non-null, so this branch is not
        // taken here; the same holds for the matching checks further down this method.
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv_last_picks");
            throw null;
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView recyclerView2 = this.lastPicksView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv_last_picks");
            throw null;
        }
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        RecyclerView recyclerView3 = this.lastPicksView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv_last_picks");
            throw null;
        }
        LastPicksAdapter lastPicksAdapter2 = this.lastPicksAdapter;
        if (lastPicksAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lastPicksAdapter");
            throw null;
        }
        recyclerView3.setAdapter(lastPicksAdapter2);
        RecyclerView recyclerView4 = this.lastPicksView;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv_last_picks");
            throw null;
        }
        recyclerView4.addItemDecoration(new SpacingDecoration(ViewUtils.dpToPx(12)));
        // The adapter keeps these two list objects, so refilling them in setDataItem is enough for
        // it to see new data after a notify.
        this.tambolaNumbersAdapter = new TambolaNumbersAdapter(this.boardContext, this.tambolaNumbers, this.boardPicks);
        // Ten cells per row; for example, 90 numbers would fill 9 rows, and a count that is not a
        // multiple of 10 leaves a short last row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.boardContext, 10);
        RecyclerView recyclerView5 = this.gameBoardView;
        if (recyclerView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gv_gameboard");
            throw null;
        }
        recyclerView5.setLayoutManager(gridLayoutManager);
        RecyclerView recyclerView6 = this.gameBoardView;
        if (recyclerView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gv_gameboard");
            throw null;
        }
        // Tells the RecyclerView its own size does not depend on adapter contents, so data changes
        // do not make it re-measure itself.
        recyclerView6.setHasFixedSize(true);
        RecyclerView recyclerView7 = this.gameBoardView;
        if (recyclerView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gv_gameboard");
            throw null;
        }
        TambolaNumbersAdapter tambolaNumbersAdapter2 = this.tambolaNumbersAdapter;
        if (tambolaNumbersAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tambolaNumbersAdapter");
            throw null;
        }
        recyclerView7.setAdapter(tambolaNumbersAdapter2);
        RelativeLayout relativeLayout = this.headerLayout;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rl_header");
            throw null;
        }
        // The header and the arrow both toggle the board, so a tap on either one expands or
        // collapses it.
        relativeLayout.setClickable(true);
        RelativeLayout relativeLayout2 = this.headerLayout;
        if (relativeLayout2 != null) {
            relativeLayout2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    GameBoardView.this.toggleExpanded();
                }
            });
            ImageView imageView = this.arrowView;
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        GameBoardView.this.toggleExpanded();
                    }
                });
                ViewUtils.getRegularFont();
                Typeface bold = ViewUtils.getBoldFont();
                TextView textView = this.titleView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_title");
                    throw null;
                }
                textView.setTypeface(bold);
                // Runs last, once every view field is set, because applyTheme dereferences all
                // four views.
                applyTheme();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("iv_arrow");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rl_header");
        throw null;
    }

    /**
     * Flips the flag stored on the item rather than on this view, so a view later rebound to the
     * same item shows the same state; it then re-applies visibility.
     */
    public final void toggleExpanded() {
        GameBoardHolder.GameBoardItem gameBoardItem = this.item;
        if (gameBoardItem != null) {
            gameBoardItem.setActive(!gameBoardItem.getActive());
            updateVisibility();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("item");
        throw null;
    }

    /**
     * Expanded shows the up arrow, grid and title, and hides the strip with GONE. Collapsed shows
     * the down arrow, hides the grid with GONE, and switches between title and strip depending on
     * whether any number has been picked.
     */
    public final void updateVisibility() {
        GameBoardHolder.GameBoardItem gameBoardItem = this.item;
        if (gameBoardItem != null) {
            if (gameBoardItem.getActive()) {
                ImageView imageView = this.arrowView;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.expand_circle_up);
                    RecyclerView recyclerView = this.gameBoardView;
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                        RecyclerView recyclerView2 = this.lastPicksView;
                        if (recyclerView2 != null) {
                            recyclerView2.setVisibility(View.GONE);
                            TextView textView = this.titleView;
                            if (textView != null) {
                                textView.setVisibility(View.VISIBLE);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("tv_title");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("rv_last_picks");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("gv_gameboard");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("iv_arrow");
                throw null;
            }
            ImageView imageView2 = this.arrowView;
            if (imageView2 != null) {
                imageView2.setImageResource(R.drawable.expand_circle_down);
                RecyclerView recyclerView3 = this.gameBoardView;
                if (recyclerView3 != null) {
                    recyclerView3.setVisibility(View.GONE);
                    GameBoardHolder.GameBoardItem gameBoardItem2 = this.item;
                    if (gameBoardItem2 != null) {
                        // Reads the item's own list, not the local copies. For example, with no
                        // picks the title is VISIBLE and the strip INVISIBLE, which keeps its
                        // space in the layout; with three picks the title is INVISIBLE and the
                        // strip VISIBLE.
                        if (gameBoardItem2.getPickedNumbers().size() == 0) {
                            TextView textView2 = this.titleView;
                            if (textView2 != null) {
                                textView2.setVisibility(View.VISIBLE);
                                RecyclerView recyclerView4 = this.lastPicksView;
                                if (recyclerView4 != null) {
                                    recyclerView4.setVisibility(View.INVISIBLE);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("rv_last_picks");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("tv_title");
                            throw null;
                        }
                        TextView textView3 = this.titleView;
                        if (textView3 != null) {
                            textView3.setVisibility(View.INVISIBLE);
                            RecyclerView recyclerView5 = this.lastPicksView;
                            if (recyclerView5 != null) {
                                recyclerView5.setVisibility(View.VISIBLE);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("rv_last_picks");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tv_title");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("item");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("gv_gameboard");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("iv_arrow");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("item");
        throw null;
    }

    /**
     * Repaints from whatever theme ThemeManager holds at call time, so it can be called again
     * after a theme change. Grid cell colours are not touched here, because TambolaNumbersAdapter
     * took its colours when it was built.
     */
    public final void applyTheme() {
        RecyclerView recyclerView = this.lastPicksView;
        if (recyclerView != null) {
            recyclerView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
            RecyclerView recyclerView2 = this.gameBoardView;
            if (recyclerView2 != null) {
                recyclerView2.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
                TextView textView = this.titleView;
                if (textView != null) {
                    textView.setTextColor(ThemeManager.instance.getTheme().getTextColor());
                    ImageView imageView = this.arrowView;
                    if (imageView != null) {
                        imageView.setColorFilter(ThemeManager.instance.getTheme().getTextColor());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("iv_arrow");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_title");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("gv_gameboard");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rv_last_picks");
            throw null;
        }
    }

    /**
     * Constructor for code; boardContext is set before bindViews so the adapters receive it.
     */
    public GameBoardView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.boardContext = context;
        bindViews();
    }

    /**
     * Used when inflating from XML; a null attribute set throws here, and so does it in the
     * three-argument form below.
     */
    public GameBoardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attrs");
        this.boardContext = context;
        bindViews();
    }

    public GameBoardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attrs");
        this.boardContext = context;
        bindViews();
    }

    public final Context getBoardContext() {
        return this.boardContext;
    }

    /**
     * Only replaces the stored field; the adapters already built in bindViews keep the context
     * object they were given.
     */
    public final void setBoardContext(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "<set-?>");
        this.boardContext = context;
    }

    public final GameBoardHolder.GameBoardItem getItem() {
        GameBoardHolder.GameBoardItem gameBoardItem = this.item;
        if (gameBoardItem != null) {
            return gameBoardItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("item");
        throw null;
    }

    /**
     * Stores the item without touching the lists, visibility or adapters, all of which setDataItem
     * also handles.
     */
    public final void setItem(GameBoardHolder.GameBoardItem gameBoardItem) {
        Intrinsics.checkParameterIsNotNull(gameBoardItem, "<set-?>");
        this.item = gameBoardItem;
    }

    /**
     * Copies the item's data into this view's lists and refreshes everything. For picks called 5,
     * 12, 40, boardPicks becomes [5, 12, 40], so the grid marks 40 as latest, and pickedNumbers
     * becomes [40, 12, 5] for the strip.
     */
    public final void setDataItem(GameBoardHolder.GameBoardItem gameBoardItem) {
        Intrinsics.checkParameterIsNotNull(gameBoardItem, "item");
        this.item = gameBoardItem;
        // Cleared and refilled rather than reassigned, because the grid adapter holds these list
        // objects.
        this.tambolaNumbers.clear();
        this.tambolaNumbers.addAll(gameBoardItem.getTambolaNumbers());
        this.boardPicks.clear();
        this.boardPicks.addAll(gameBoardItem.getPickedNumbers());
        this.pickedNumbers.clear();
        this.pickedNumbers.addAll(CollectionsKt.reversed(gameBoardItem.getPickedNumbers()));
        // Visibility is set before the notifies and reads the item just stored, so a board with no
        // picks collapses to its title.
        updateVisibility();
        TambolaNumbersAdapter tambolaNumbersAdapter2 = this.tambolaNumbersAdapter;
        if (tambolaNumbersAdapter2 != null) {
            // Full-data notifications make both lists rebind every row, since the contents may
            // have changed anywhere.
            tambolaNumbersAdapter2.notifyDataSetChanged();
            LastPicksAdapter lastPicksAdapter2 = this.lastPicksAdapter;
            if (lastPicksAdapter2 != null) {
                lastPicksAdapter2.notifyDataSetChanged();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("lastPicksAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tambolaNumbersAdapter");
            throw null;
        }
    }
}
