/*
 * Lets the user pick which winning patterns to track, or browse them read-only, and returns the
 * choice to the screen that launched it. onCreate reads an InData from the launching intent's
 * DataHolder, copies its patterns into selectedPatterns with Fullhouse forced in, and builds the
 * adapter over the fixed allPatterns list. It then sets up the toolbar, the subtitle and the views
 * in that order, since each step reads fields the earlier ones set. Row taps reach
 * PatternListListener, which toggles entries in the shared selectedPatterns list or, in View mode,
 * opens a detail screen. The action button saves the sorted selection and returns it as OutData,
 * while the toolbar's left button returns a cancel result; both finish through the holder the
 * input came in.
 */
package com.valneto.sgbingo.Patterns.PatternList;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.SGToolbar;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.Patterns.PatternDetailActivity;
import com.valneto.sgbingo.Patterns.PatternList.adapter.WinningPatternListAdapter;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.AppPreferences;
import com.valneto.sgbingo.model.Screen;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field that depends on the input (aInData, adapter, the views, toolbar) is filled during
 * onCreate, so the members below that read them are usable only once onCreate has passed the
 * isFinishing check.
 */
public final class WinningPatternListActivity extends AppCompatActivity {

    /**
     * Single shared instance through which other screens call launch.
     */
    public static final Companion companion = new Companion(null);
    /**
     * The full list the adapter shows, in this display order; selectedPatterns is always a subset
     * of these entries. Fullhouse comes first here, but saveSelection places it last in the saved
     * list.
     */
    private static final List<WinningPattern> allPatterns = CollectionsKt.listOf(new WinningPattern[]{WinningPattern.Fullhouse, WinningPattern.Topline, WinningPattern.Middleline, WinningPattern.Bottomline, WinningPattern.Corners, WinningPattern.Centerladdu, WinningPattern.Lucky7, WinningPattern.Lucky5, WinningPattern.Lucky13, WinningPattern.Queencorner, WinningPattern.Kingcorner, WinningPattern.Railwaylines, WinningPattern.Fence, WinningPattern.Safe, WinningPattern.Day, WinningPattern.Night, WinningPattern.Breakfast, WinningPattern.Lunch, WinningPattern.Dinner, WinningPattern.Firsthalf, WinningPattern.Secondhalf, WinningPattern.Loveatfirstcall, WinningPattern.Bamboo, WinningPattern.Lchar, WinningPattern.Hchar, WinningPattern.Tchar, WinningPattern.Cchar, WinningPattern.Ichar, WinningPattern.Dchar, WinningPattern.Uchar, WinningPattern.Wchar, WinningPattern.Cid, WinningPattern.Tic, WinningPattern.Hit, WinningPattern.Lid, WinningPattern.Pyramid, WinningPattern.Reversepyramid, WinningPattern.Circle, WinningPattern.Ellipse, WinningPattern.Plus, WinningPattern.Cross, WinningPattern.Star, WinningPattern.Odds, WinningPattern.Even, WinningPattern.N123, WinningPattern.N143});

    /**
     * Static accessor that the inner listener classes use to read the input; it throws
     * UninitializedPropertyAccessException if called before readInData has stored aInData, for
     * example after the cancel path in readInData.
     */
    public static final InData getInData(WinningPatternListActivity activity) {
        InData aInData2 = activity.aInData;
        if (aInData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("aInData");
            throw null;
        }
        return aInData2;
    }

    /**
     * Accessor for the adapter, used by PatternListListener to refresh rows after a toggle; it
     * throws if readInData returned early and never built the adapter.
     */
    public static final WinningPatternListAdapter getAdapter(WinningPatternListActivity activity) {
        WinningPatternListAdapter winningPatternListAdapter = activity.adapter;
        if (winningPatternListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        return winningPatternListAdapter;
    }

    /**
     * Entry point for the action button: saving the selection also finishes the screen with a
     * success result.
     */
    public static final void onBeginClick(WinningPatternListActivity activity) {
        activity.saveSelection();
    }

    /**
     * Bound in setupToolbar; dispatchTouchEvent and updateSubtitle both read it, so it must be set
     * before either one runs.
     */
    private SGToolbar toolbar;

    /**
     * The caller's request. Its mode decides the titles, the button text and whether a tap toggles
     * a row or opens its detail.
     */
    private InData aInData;

    /**
     * The same list instance is handed to the adapter, so changes made here by PatternListListener
     * show up in the rows after notifyDataSetChanged.
     */
    private ArrayList<WinningPattern> selectedPatterns = new ArrayList<>();
    /**
     * Kept so that sendResult can return the answer through the holder the request arrived in.
     */
    private DataHolder<InData> inDataHolder;

    private WinningPatternListAdapter adapter;

    private RecyclerView recyclerView;

    public Button beginButton;

    public TextView helpText;

    private RelativeLayout rootLayout;
    /**
     * Filled by readInData and pushed to the toolbar by setupToolbar and updateSubtitle; it stays
     * empty in Edit and Player mode if the caller never set InData's title.
     */
    private String title = "";

    /**
     * Rebuilt by updateSubtitle from the selection count; readInData sets it to empty only for
     * Create and View.
     */
    private String subtitle = "";

    /**
     * Installs the custom toolbar as the action bar, shows its left button wired to cancel, and
     * shows the title and subtitle as they stand now. It must run after readInData, because that
     * method decides the title.
     */
    private final void setupToolbar() {
        View findViewById = findViewById(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<SGToolbar>(R.id.toolbar)");
        SGToolbar sGToolbar = (SGToolbar) findViewById;
        this.toolbar = sGToolbar;
        SGToolbar sGToolbar2 = this.toolbar;
        if (sGToolbar2 != null) {
            setSupportActionBar(sGToolbar2);
            SGToolbar sGToolbar3 = this.toolbar;
            if (sGToolbar3 != null) {
                sGToolbar3.setLeftButtonVisibility(View.VISIBLE);
                SGToolbar sGToolbar4 = this.toolbar;
                if (sGToolbar4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                sGToolbar4.setLeftButtonOnClickListener(new ToolbarLeftClickListener());
                SGToolbar sGToolbar5 = this.toolbar;
                if (sGToolbar5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                sGToolbar5.setTitle(title);
                SGToolbar sGToolbar6 = this.toolbar;
                if (sGToolbar6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                sGToolbar6.setSubTitle(subtitle);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        throw null;
    }

    /**
     * Pulls the request out of the launching intent and prepares the selection, the adapter and
     * the title. If there is no holder, or the holder has no data, the screen cancels and nothing
     * else is initialised, which onCreate detects through isFinishing.
     */
    private final void readInData() {
        Intent intent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        DataHolder holder = DataHolder.Companion.fromIntent(intent);
        InData data;
        if (holder != null) {
            data = (InData) holder.getData();
        } else {
            data = null;
        }
        if (holder != null && data != null) {
            this.inDataHolder = holder;
            this.aInData = data;
        } else {
            // This finishes with the cancel code.
            cancel();
            return;
        }
        // Clearing first means the selection holds exactly what the caller passed in, plus
        // Fullhouse.
        this.selectedPatterns.clear();
        InData aInData2 = this.aInData;
        if (aInData2 != null) {
            List<WinningPattern> list = aInData2.getPatterns();
            if (list != null) {
                this.selectedPatterns.addAll(list);
            }
            // Fullhouse is always part of the selection. For example, the input [Topline] becomes
            // [Topline, Fullhouse], and [Fullhouse, Corners] stays as it is, with no duplicate
            // added.
            if (!this.selectedPatterns.contains(WinningPattern.Fullhouse)) {
                this.selectedPatterns.add(WinningPattern.Fullhouse);
            }
            // The adapter must be built here, before initViews attaches it to the RecyclerView.
            adapter = new WinningPatternListAdapter(this, allPatterns, this.selectedPatterns, new PatternListListener());
            InData aInData3 = this.aInData;
            if (aInData3 != null) {
                // Title by mode: Create gives "Track Dividends", View gives "Dividends", and Edit
                // and Player use the title carried in InData; only Create and View reset the
                // subtitle here.
                if (aInData3.getMode() == CreationMode.Create) {
                    title = "Track Dividends";
                    subtitle = "";
                } else {
                    InData aInData4 = this.aInData;
                    if (aInData4 != null) {
                        if (aInData4.getMode() == CreationMode.View) {
                            title = "Dividends";
                            subtitle = "";
                        } else {
                            InData aInData5 = this.aInData;
                            if (aInData5 != null) {
                                title = aInData5.getTitle();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("aInData");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("aInData");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("aInData");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("aInData");
            throw null;
        }
    }

    /**
     * Called from the action button. It hides the keyboard, puts the selection into a fixed order,
     * stores it in preferences and returns it with the success code.
     */
    private final void saveSelection() {
        ViewUtils.hideKeyboard(this);
        // Full house is always selected and kept at the end of the sorted list
        selectedPatterns.remove(WinningPattern.Fullhouse);
        // Sorts by the enum's natural order, which is declaration order. For example, [Fullhouse,
        // Lucky7, Topline] becomes [Lucky7, Topline] or [Topline, Lucky7] depending on
        // WinningPattern's declaration order, and Fullhouse is then appended.
        CollectionsKt.sort(selectedPatterns);
        selectedPatterns.add(WinningPattern.Fullhouse);
        // The selection is stored before the result is sent, so the saved patterns exist even if
        // the caller ignores the result.
        AppPreferences.accessor.setWinningPatterns(selectedPatterns);
        sendResult(new OutData(BaseOutData.EmptyResults.getSuccessCode(), selectedPatterns));
    }

    /**
     * Returning true consumes the event, so no child view reacts while the toolbar is busy. If
     * called before setupToolbar has run, it throws.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        SGToolbar sGToolbar = this.toolbar;
        if (sGToolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        // Swallow touches while the toolbar shows progress
        if (sGToolbar.getShowProgress()) {
            return true;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Uses the masked constructor with bit 2 set, so the patterns field is null in a cancel
     * result.
     */
    public final void cancel() {
        sendResult(new OutData(BaseOutData.EmptyResults.getCancelCode(), null, 2, null));
    }

    /**
     * Returns the live list, not a copy, which lets PatternListListener add and remove entries in
     * place.
     */
    public final ArrayList<WinningPattern> getSelectedPatterns() {
        return this.selectedPatterns;
    }

    /**
     * Binds the views and adapts the action area to the mode: Create shows "Done", Edit shows
     * "Update", Player shows "Save", and View hides the button and shows a help line instead. It
     * needs aInData and adapter from readInData and ends by applying the theme, because the theme
     * colours the views bound here.
     */
    public final void initViews() {
        View findViewById = findViewById(R.id.rl_top_main);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.rl_top_main)");
        this.rootLayout = (RelativeLayout) findViewById;
        View findViewById2 = findViewById(R.id.btn_begin);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.btn_begin)");
        this.beginButton = (Button) findViewById2;
        View findViewById3 = findViewById(R.id.tv_help);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.tv_help)");
        this.helpText = (TextView) findViewById3;
        InData aInData2 = this.aInData;
        if (aInData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("aInData");
            throw null;
        }
        if (aInData2.getMode() == CreationMode.Create) {
            Button button = this.beginButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btn_begin");
                throw null;
            }
            button.setText("Done");
            Button button2 = this.beginButton;
            if (button2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btn_begin");
                throw null;
            }
            button2.setVisibility(View.VISIBLE);
            TextView textView = this.helpText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_help");
                throw null;
            }
            textView.setVisibility(View.GONE);
        } else {
            InData aInData3 = this.aInData;
            if (aInData3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("aInData");
                throw null;
            }
            if (aInData3.getMode() == CreationMode.Edit) {
                Button button3 = this.beginButton;
                if (button3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btn_begin");
                    throw null;
                }
                button3.setText("Update");
                Button button4 = this.beginButton;
                if (button4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btn_begin");
                    throw null;
                }
                button4.setVisibility(View.VISIBLE);
                TextView textView2 = this.helpText;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_help");
                    throw null;
                }
                textView2.setVisibility(View.GONE);
            } else {
                InData aInData4 = this.aInData;
                if (aInData4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("aInData");
                    throw null;
                }
                if (aInData4.getMode() == CreationMode.View) {
                    Button button5 = this.beginButton;
                    if (button5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btn_begin");
                        throw null;
                    }
                    button5.setVisibility(View.GONE);
                    TextView textView3 = this.helpText;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_help");
                        throw null;
                    }
                    textView3.setText("We will help you track all these dividends for you.");
                    TextView textView4 = this.helpText;
                    if (textView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_help");
                        throw null;
                    }
                    textView4.setVisibility(View.VISIBLE);
                } else {
                    // Reached only for Player mode, since Create, Edit and View are handled above.
                    Button button6 = this.beginButton;
                    if (button6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btn_begin");
                        throw null;
                    }
                    button6.setText("Save");
                    Button button7 = this.beginButton;
                    if (button7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btn_begin");
                        throw null;
                    }
                    button7.setVisibility(View.VISIBLE);
                    TextView textView5 = this.helpText;
                    if (textView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_help");
                        throw null;
                    }
                    textView5.setVisibility(View.GONE);
                }
            }
        }
        // The button uses the regular font and the help text the bold one, whatever the mode.
        Typeface regularFont = ViewUtils.getRegularFont();
        Button button8 = this.beginButton;
        if (button8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_begin");
            throw null;
        }
        button8.setTypeface(regularFont);
        TextView textView6 = this.helpText;
        if (textView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_help");
            throw null;
        }
        textView6.setTypeface(ViewUtils.getBoldFont());
        View findViewById4 = findViewById(R.id.recyler_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "findViewById(R.id.recyler_view)");
        this.recyclerView = (RecyclerView) findViewById4;
        // A vertical list that is not reversed; the rows follow allPatterns order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView3.setLayoutManager(layoutManager);
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView4.setItemAnimator(new DefaultItemAnimator());
        RecyclerView recyclerView5 = this.recyclerView;
        if (recyclerView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        WinningPatternListAdapter winningPatternListAdapter = this.adapter;
        if (winningPatternListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView5.setAdapter(winningPatternListAdapter);
        Button button9 = this.beginButton;
        if (button9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_begin");
            throw null;
        }
        if (button9 != null) {
            button9.setOnClickListener(new BeginClickListener());
        }
        // Runs last because applyTheme throws if any of the views it colours has not been bound
        // yet.
        applyTheme();
    }

    /**
     * The order matters: readInData may cancel, and setupToolbar, updateSubtitle and initViews all
     * depend on the fields it sets.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_winning_pattern_list);
        readInData();
        // Cancelling in readInData finishes the activity; going on would hit the unset aInData and
        // adapter fields and throw.
        if (isFinishing()) {
            return;
        }
        setupToolbar();
        updateSubtitle();
        initViews();
    }

    /**
     * Rebuilds the subtitle from the selection size and pushes both texts to the toolbar. For
     * example, 1 selected gives "Selected 1 dividend", 3 gives "Selected 3 dividends", and 0 gives
     * "Selected 0 dividend"; View mode gives an empty subtitle.
     */
    public final void updateSubtitle() {
        String str;
        InData aInData2 = this.aInData;
        if (aInData2 != null) {
            if (aInData2.getMode() != CreationMode.View) {
                int size = selectedPatterns.size();
                str = "Selected " + size + " dividend";
                if (size > 1) {
                    str = str + "s";
                }
                InData aInData3 = this.aInData;
                if (aInData3 != null) {
                    if (aInData3.getMode() == CreationMode.Create) {
                        str = String.valueOf(str);
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("aInData");
                    throw null;
                }
            } else {
                str = "";
            }
            // The subtitle is stored before it is shown, so later calls to setupToolbar display
            // the same text.
            this.subtitle = str;
            SGToolbar sGToolbar = this.toolbar;
            if (sGToolbar != null) {
                sGToolbar.setTitle(title);
                SGToolbar sGToolbar2 = this.toolbar;
                if (sGToolbar2 != null) {
                    sGToolbar2.setSubTitle(subtitle);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("aInData");
        throw null;
    }

    /**
     * Colours the root, the list, the button text and the status bar with the current theme's
     * background colour, and the help text with its text colour. It reads the theme each time it
     * is called, so calling it again picks up a changed theme.
     */
    public final void applyTheme() {
        Button button = this.beginButton;
        if (button != null) {
            ViewUtils.setThemedBackground(button);
            RelativeLayout relativeLayout = this.rootLayout;
            if (relativeLayout != null) {
                relativeLayout.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
                RecyclerView recyclerView2 = this.recyclerView;
                if (recyclerView2 != null) {
                    recyclerView2.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
                    Button button2 = this.beginButton;
                    if (button2 != null) {
                        button2.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
                        TextView textView = this.helpText;
                        if (textView != null) {
                            textView.setTextColor(ThemeManager.instance.getTheme().getTextColor());
                            ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getBackgroundColor());
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tv_help");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("btn_begin");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewGroup");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btn_begin");
        throw null;
    }

    /**
     * Finishes the screen through the holder the input arrived in, so the caller can match the
     * result to its request. inDataHolder is null when readInData found none.
     */
    public final void sendResult(OutData outData) {
        Intrinsics.checkParameterIsNotNull(outData, "aOutData");
        ActivityNavigator activityNavigator = new ActivityNavigator(this);
        DataHolder<InData> dataHolder = this.inDataHolder;
        activityNavigator.finishWithResult(dataHolder, outData);
    }

    /**
     * Opens the detail screen on top of this one; the selection is left unchanged.
     */
    public final void openPatternDetail(WinningPattern pattern) {
        Intrinsics.checkParameterIsNotNull(pattern, "pattern");
        PatternDetailActivity.Companion.start(this, pattern);
    }

    /**
     * The request passed in through DataHolder. Mode and patterns are fixed when it is built; only
     * the title can be changed afterwards, and it starts empty.
     */
    public static final class InData extends BaseInData {
        private final CreationMode mode;
        private final List<WinningPattern> patterns;
        private String title;

        public final CreationMode getMode() {
            return this.mode;
        }

        public final List<WinningPattern> getPatterns() {
            return this.patterns;
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setTitle(String title) {
            Intrinsics.checkParameterIsNotNull(title, "<set-?>");
            this.title = title;
        }

        /**
         * The patterns are stored as given; readInData copies them into its own list, so toggles
         * on this screen do not change this list.
         */
        public InData(CreationMode creationMode, List<? extends WinningPattern> patterns) {
            Intrinsics.checkParameterIsNotNull(creationMode, "creationMode");
            Intrinsics.checkParameterIsNotNull(patterns, "patterns");
            this.mode = creationMode;
            this.patterns = (List<WinningPattern>) patterns;
            this.title = "";
        }
    }

    /**
     * Create, Edit and Player allow toggling with different button labels; View turns each tap
     * into opening the detail screen.
     */
    public enum CreationMode {
        Create,
        Edit,
        Player,
        View
    }

    /**
     * The answer sent back to the caller: the sorted selection with Fullhouse last on success, and
     * null patterns on cancel.
     */
    public static final class OutData extends BaseOutData {
        private final List<WinningPattern> patterns;

        public final List<WinningPattern> getPatterns() {
            return this.patterns;
        }

        public OutData(int resultCode, List<? extends WinningPattern> patterns) {
            super(resultCode);
            this.patterns = (List<WinningPattern>) patterns;
        }

        /**
         * When bit 2 of the mask is set, the patterns argument is ignored and null is used
         * instead; cancel passes null with mask 2.
         */
        public OutData(int resultCode, List patterns, int mask, DefaultConstructorMarker marker) {
            this(resultCode, (mask & 2) != 0 ? null : patterns);
        }
    }

    /**
     * Adapter callbacks. They act on the enclosing activity's shared selection and mode, and read
     * them through the static accessors.
     */
    final class PatternListListener implements WinningPatternListAdapter.Listener {

        @Override
        public void togglePattern(WinningPattern pattern) {
            Intrinsics.checkParameterIsNotNull(pattern, "pattern");
            // In View mode a tap only opens the detail screen; nothing is selected.
            if (WinningPatternListActivity.getInData(WinningPatternListActivity.this).getMode() == CreationMode.View) {
                WinningPatternListActivity.this.openPatternDetail(pattern);
            } else if (pattern != WinningPattern.Fullhouse) {
                if (WinningPatternListActivity.this.getSelectedPatterns().contains(pattern)) {
                    WinningPatternListActivity.this.getSelectedPatterns().remove(pattern);
                } else {
                    WinningPatternListActivity.this.getSelectedPatterns().add(pattern);
                }
                // A full refresh is needed because the adapter reads the same list that was just
                // changed; the subtitle is then updated with the new count.
                WinningPatternListActivity.getAdapter(WinningPatternListActivity.this).notifyDataSetChanged();
                WinningPatternListActivity.this.updateSubtitle();
            }
        }

        @Override
        public void openPatternDetail(WinningPattern pattern) {
            Intrinsics.checkParameterIsNotNull(pattern, "pattern");
            WinningPatternListActivity.this.openPatternDetail(pattern);
        }

        @Override
        public CreationMode getMode() {
            return WinningPatternListActivity.getInData(WinningPatternListActivity.this).getMode();
        }
    }

    /**
     * Bound to the action button in initViews; its action is saving the selection.
     */
    final class BeginClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            WinningPatternListActivity.onBeginClick(WinningPatternListActivity.this);
        }
    }

    /**
     * Left toolbar button handler, in the single-argument function form SGToolbar accepts;
     * returning Unit.INSTANCE is that form's required return value.
     */
    private final class ToolbarLeftClickListener extends Lambda<Unit> implements Function1<View, Unit> {

        ToolbarLeftClickListener() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            onLeftButton(view);
            return Unit.INSTANCE;
        }

        /**
         * The view argument must be non-null, but only the cancel result is acted on.
         */
        public final void onLeftButton(View view) {
            Intrinsics.checkParameterIsNotNull(view, "it");
            WinningPatternListActivity.this.cancel();
        }
    }

    /**
     * Static entry point through which other screens open this one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Starts this screen for a result, with the Screen.WinningPattern ordinal as the request code.
         * The answer comes back as an OutData through the caller's DataHolder.
         */
        public final void launch(Activity activity, InData inData) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(inData, "aInData");
            new ActivityNavigator(activity).navigate(inData, WinningPatternListActivity.class, Screen.WinningPattern.ordinal());
        }
    }
}
