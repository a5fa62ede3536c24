/*
 * Shows one preview bingo ticket with the cells of a single winning pattern highlighted, and a
 * help text that explains the pattern. Launcher.start wraps the chosen WinningPattern in a
 * PatternInData and navigates here. onCreate then reads it back from the intent's DataHolder and
 * builds the toolbar, the ticket view and the theme, in that order. updateHelpText switches on the
 * pattern to pick the highlighted cells and the bullet text. Leaving through the toolbar's left
 * button or the home item finishes with an empty result code. Touches are swallowed while the
 * toolbar shows progress.
 */
package com.valneto.sgbingo.Patterns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valneto.sgbingo.Core.ActivityIdentifierStore;
import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.Logger;
import com.valneto.sgbingo.Core.SGToolbar;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Player.PlayerTicketView;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.Paperless.Ticket.TicketView;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.Screen;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * All view and data fields are filled during onCreate, in the order loadPatternFromIntent,
 * setupToolbar, setupViews. Each later reader checks its field for null and throws
 * UninitializedPropertyAccessException if the order was broken. The throw null after each such
 * call is never reached, because the Kotlin intrinsic always throws.
 */
public final class PatternDetailActivity extends AppCompatActivity {

    /**
     * Entry point for callers, as PatternDetailActivity.Companion.start(activity, pattern); the
     * instance holds no state.
     */
    public static final Launcher Companion = new Launcher(null);
    /**
     * Holder read from the launching intent, kept so finishWithData can pass it back to
     * ActivityNavigator.finishWithResult; stays null when the intent carried none.
     */
    private DataHolder<PatternInData> inData;
    /**
     * Assigned in setupToolbar and read by applyTheme and dispatchTouchEvent, so both need
     * setupToolbar to have run first.
     */
    private SGToolbar toolbar;
    /**
     * Root layout from setupViews; applyTheme paints its background.
     */
    private RelativeLayout viewGroup;
    /**
     * Ticket view bound in setupViews; every highlighting branch of updateHelpText writes to it.
     */
    public PlayerTicketView playerTicketView;
    /**
     * Text view filled by updateHelpText with the assembled help message.
     */
    public TextView helpTextView;
    /**
     * Single ticket built in loadPatternFromIntent, named "Preview"; setupViews binds it to the
     * view and updateHelpText reads its numbers and cell sets.
     */
    public BingoTicket ticket;
    /**
     * Payload unwrapped from inData; its pattern drives the toolbar title and the switch in
     * updateHelpText.
     */
    private PatternInData patternInData;
    /**
     * Positions 0 to 8. The fixed-position patterns in this file treat positions as row-major over
     * three rows of nine, so row r, column c is r*9+c. Bamboo's 4, 13 and 22 are column 4 of each
     * row, which its help text calls the middle (5th) column.
     */
    private final ArrayList<Integer> topRowIndices = CollectionsKt.arrayListOf(new Integer[]{
        Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3),
        Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(7),
        Integer.valueOf(8)
    });

    /**
     * Positions 9 to 17, the second row under the r*9+c layout. Hchar copies it as its base;
     * Middleline passes it to the view as is.
     */
    private final ArrayList<Integer> middleRowIndices = CollectionsKt.arrayListOf(new Integer[]{
        Integer.valueOf(9), Integer.valueOf(10), Integer.valueOf(11), Integer.valueOf(12),
        Integer.valueOf(13), Integer.valueOf(14), Integer.valueOf(15), Integer.valueOf(16),
        Integer.valueOf(17)
    });

    /**
     * Positions 18 to 26, the third row. Lchar and Uchar copy it as their base, and Cchar, Ichar,
     * Dchar and Fence append it after the top row.
     */
    private final ArrayList<Integer> bottomRowIndices = CollectionsKt.arrayListOf(new Integer[]{
        Integer.valueOf(18), Integer.valueOf(19), Integer.valueOf(20), Integer.valueOf(21),
        Integer.valueOf(22), Integer.valueOf(23), Integer.valueOf(24), Integer.valueOf(25),
        Integer.valueOf(26)
    });

    /**
     * Carries the selected WinningPattern from the launching activity into this one, through
     * ActivityNavigator and DataHolder.
     */
    public static final class PatternInData extends BaseInData {

        static {
            new InDataCompanion(null);
        }

        private final WinningPattern pattern;

        /**
         * A null pattern is rejected here, so getPattern never returns null and the switch in
         * updateHelpText cannot fail on a null enum.
         */
        public PatternInData(WinningPattern pattern) {
            super();
            Intrinsics.checkParameterIsNotNull(pattern, "pattern");
            this.pattern = pattern;
        }

        public final WinningPattern getPattern() {
            return pattern;
        }

        public static final class InDataCompanion {
            private InDataCompanion() {
            }

            public InDataCompanion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    /**
     * Result sent back to the caller; it holds only the int code passed to BaseOutData.
     */
    public static final class PatternOutData extends BaseOutData {

        static {
            new OutDataCompanion(null);
        }

        /**
         * returnDefault passes BaseOutData.EmptyResults.getEmptyResultCode() here, and that is the
         * only code this activity creates.
         */
        public PatternOutData(int code) {
            super(code);
        }

        public static final class OutDataCompanion {
            private OutDataCompanion() {
            }

            public OutDataCompanion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Both arguments are checked for null before any navigation starts. The pattern is wrapped
         * in a fresh PatternInData, which loadPatternFromIntent later reads back from the intent.
         */
        public final void start(Activity fromActivity, WinningPattern pattern) {
            Intrinsics.checkParameterIsNotNull(fromActivity, "fromActivity");
            Intrinsics.checkParameterIsNotNull(pattern, "pattern");
            ActivityNavigator nav = new ActivityNavigator(fromActivity);
            PatternInData inData = new PatternInData(pattern);
            Class target = PatternDetailActivity.class;

            // Screen.PatternDetail's ordinal goes to navigate as the third argument, together with
            // the payload and the target class.
            nav.navigate(inData, target, Screen.PatternDetail.ordinal());
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Order matters here. The intent is read first, so that a missing payload can end the activity
     * before the toolbar and views touch patternInData. setupToolbar then runs before setupViews,
     * because applyTheme (called at the end of setupViews) reads toolbar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("PatternDetailA ALC", "onCreate");

        // The layout must be inflated before setupToolbar and setupViews look up R.id.toolbar,
        // R.id.rl_top_main, R.id.playerTicketView and R.id.tv_help.
        setContentView(R.layout.activity_pattern_detail);

        loadPatternFromIntent();
        // When loadPatternFromIntent found no payload it calls returnDefault. If that finished the
        // activity, isFinishing is true and the setup below is skipped. Otherwise setupToolbar
        // would throw on the null patternInData.
        if (isFinishing()) {
            return;
        }

        setupToolbar();
        setupViews();
        // updateHelpText runs three times in onCreate: now, after a 600 ms delay, and right after
        // posting. For the Lucky5, Lucky7 and Lucky13 patterns each run makes a new random pick of
        // cells.
        updateHelpText();

        // Handler with no Looper argument binds to the calling thread's looper, which in onCreate
        // is the main thread. The delayed run of updateHelpText therefore happens on the UI
        // thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                updateHelpText();
            }
        }, 600);

        // Runs straight after the post, before the 600 ms run fires, so the view is set up both
        // now and again later.
        updateHelpText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("PatternDetailA ALC", "onDestroy");
    }

    /**
     * Reads the DataHolder from the launching intent and unwraps the PatternInData. When either is
     * missing it calls returnDefault and leaves inData and patternInData null. The ticket is
     * created in both cases.
     */
    private final void loadPatternFromIntent() {
        Intent intentRef = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intentRef, "intent");
        DataHolder holder = DataHolder.Companion.fromIntent(intentRef);

        // holder.getData() is cast to PatternInData. A holder carrying another payload type fails
        // at this cast with ClassCastException rather than reaching the null branch.
        PatternInData inData = holder != null ? (PatternInData) holder.getData() : null;
        if (holder == null || inData == null) {
            returnDefault();
        } else {
            this.inData = holder;
            this.patternInData = inData;
        }

        // The ticket is named "Preview". setupViews reuses that name as the PlayerGame name when
        // it binds the ticket view.
        this.ticket = new BingoTicket("Preview");
    }

    /**
     * Finds the SGToolbar, installs it as the support action bar and shows its left button, which
     * leaves with the empty result. The title is the pattern's name and the subtitle is the fixed
     * "Description". Throws UninitializedPropertyAccessException, labelled "aInData", when no
     * pattern was loaded.
     */
    private final void setupToolbar() {
        View findViewById = findViewById(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<SGToolbar>(R.id.toolbar)");
        SGToolbar sgToolbar = (SGToolbar) findViewById;
        this.toolbar = sgToolbar;

        if (sgToolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }

        // Installed as the support action bar so that onOptionsItemSelected receives
        // android.R.id.home.
        setSupportActionBar(sgToolbar);

        sgToolbar.setLeftButtonVisibility(View.VISIBLE);

        if (sgToolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }

        // The left button ends the screen through returnDefault, the same path as the home item in
        // onOptionsItemSelected.
        sgToolbar.setLeftButtonOnClickListener(new ToolbarLeftClickListener());

        SGToolbar sgToolbar2 = this.toolbar;
        if (sgToolbar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }

        if (this.patternInData != null) {
            sgToolbar2.setTitle(this.patternInData.getPattern().getName());

            SGToolbar sgToolbar3 = this.toolbar;
            if (sgToolbar3 != null) {
                sgToolbar3.setSubTitle("Description");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("aInData");
            throw null;
        }
    }

    /**
     * Kotlin-style click callback handed to SGToolbar. It ignores the tapped view apart from its
     * null check and returns Unit.INSTANCE, as Function1 requires.
     */
    private final class ToolbarLeftClickListener implements Function1<View, Unit> {
        @Override
        public Unit invoke(View view) {
            Intrinsics.checkParameterIsNotNull(view, "it");
            returnDefault();
            return Unit.INSTANCE;
        }

        ToolbarLeftClickListener() {
        }
    }

    /**
     * Looks up the root layout, the ticket view and the help text view, styles the help text, then
     * binds the single preview ticket. Needs ticket from loadPatternFromIntent and, through
     * applyTheme, toolbar from setupToolbar, so it must follow both.
     */
    private final void setupViews() {
        View findViewById = findViewById(R.id.rl_top_main);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<RelativeLayout>(R.id.rl_top_main)");
        this.viewGroup = (RelativeLayout) findViewById;

        View findViewById2 = findViewById(R.id.playerTicketView);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.playerTicketView)");
        this.playerTicketView = (PlayerTicketView) findViewById2;

        View findViewById3 = findViewById(R.id.tv_help);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.tv_help)");
        this.helpTextView = (TextView) findViewById3;

        // Use regular font for help text
        Typeface regularFont = ViewUtils.getRegularFont();
        TextView textView = this.helpTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_help");
            throw null;
        }
        // Font from ViewUtils.getRegularFont. The text colour that follows comes from the current
        // ThemeManager theme, read once here, so a later theme change is not picked up by this
        // view.
        textView.setTypeface(regularFont);

        TextView textView2 = this.helpTextView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_help");
            throw null;
        }
        textView2.setTextColor(ThemeManager.instance.getTheme().getTextColor());

        PlayerTicketView playerTicketView = this.playerTicketView;
        if (playerTicketView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
            throw null;
        }
        BingoTicket bingoTicket = this.ticket;
        if (bingoTicket == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ticket");
            throw null;
        }
        // Both the game name and the one-element ticket list come from the same BingoTicket, so
        // the view shows exactly that one "Preview" ticket.
        String name = bingoTicket.getName();
        BingoTicket bingoTicket2 = this.ticket;
        if (bingoTicket2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ticket");
            throw null;
        }
        List<BingoTicket> singletonList = CollectionsKt.listOf(bingoTicket2);
        // Binds a PlayerGame holding just the preview ticket, with an empty list as the second
        // argument and true as the third. All later highlighting in updateHelpText goes to this
        // bound ticket.
        playerTicketView.bindPlayer(new PlayerGame(name, singletonList), CollectionsKt.emptyList(), true);

        PlayerTicketView playerTicketView2 = this.playerTicketView;
        if (playerTicketView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
            throw null;
        }
        // Puts the ticket view into the Tickets option with TicketView.ViewMode.View.
        playerTicketView2.setOptionAndMode(PlayerTicketView.OptionType.Tickets, TicketView.ViewMode.View);

        // Theming comes last because it needs viewGroup, which is set above, and toolbar, which
        // setupToolbar sets.
        applyTheme();
    }

    /**
     * Applies the current theme's background colour to the root layout and the status bar, and
     * lets SGToolbar apply its own theme. Throws if viewGroup or toolbar is still null.
     */
    private final void applyTheme() {
        RelativeLayout relativeLayout = this.viewGroup;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewGroup");
            throw null;
        }
        relativeLayout.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());

        SGToolbar sgToolbar = this.toolbar;
        if (sgToolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        sgToolbar.applyTheme();

        // The same theme background colour goes to the root layout and to
        // ActivityNavigator.setStatusBarColor, so the two match.
        ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getBackgroundColor());
    }

    /**
     * Hands the original DataHolder and the result to ActivityNavigator.finishWithResult. It is
     * reached from returnDefault, so from the toolbar button, the home item, and a missing payload
     * in loadPatternFromIntent.
     */
    public final void finishWithData(PatternOutData aOutData) {
        Intrinsics.checkParameterIsNotNull(aOutData, "aOutData");
        // A new ActivityNavigator is built for each call around this activity; no navigator is
        // kept between calls.
        ActivityNavigator nav = new ActivityNavigator(this);
        // inData is null when loadPatternFromIntent found none.
        DataHolder<PatternInData> dh = this.inData;
        nav.finishWithResult(dh, aOutData);
    }

    /**
     * Finishes with the empty-result code from BaseOutData.EmptyResults, the only result this
     * screen produces.
     */
    public final void returnDefault() {
        finishWithData(new PatternOutData(BaseOutData.EmptyResults.getEmptyResultCode()));
    }

    /**
     * Highlights the pattern's cells on the ticket view and writes the matching help text. Each
     * case either asks the ticket for a set of its numbers and passes them to highlightNumbers, or
     * passes fixed grid positions to highlightPositions. Needs patternInData, playerTicketView,
     * ticket and helpTextView, so it must run after setupViews.
     */
    public final void updateHelpText() {
        String helpMsg;
        boolean isPatternMsgEmpty;
        PatternInData patternInData = this.patternInData;
        if (patternInData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("aInData");
            throw null;
        }
        // Every listed case below sets a non-empty bullet text. Only the default branch leaves it
        // empty, and that later yields an empty help message.
        String text = "";
        switch (patternInData.getPattern()) {
            // Number-based case: the ticket's own numbers are copied from the returned Set into a
            // new ArrayList for highlightNumbers. The help text promises 15 numbers, which the
            // Lucky cases below also rely on.
            case Fullhouse: {
                PlayerTicketView playerTicketView = this.playerTicketView;
                if (playerTicketView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket = this.ticket;
                if (bingoTicket == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set ticketNumbers = bingoTicket.getTicketNumbers();
                playerTicketView.highlightNumbers(new ArrayList<>(ticketNumbers));

                text = "• All the 15 numbers of a ticket";
                break;
            }

            // Position-based case: the shared topRowIndices field itself is passed, not a copy.
            // The letter cases copy these row fields before adding to them, so the fields keep
            // their nine entries across repeated calls.
            case Topline: {
                PlayerTicketView playerTicketView2 = this.playerTicketView;
                if (playerTicketView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView2.highlightPositions(this.topRowIndices);
                text = "• All numbers in first row of a ticket";
                break;
            }

            case Middleline: {
                PlayerTicketView playerTicketView3 = this.playerTicketView;
                if (playerTicketView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView3.highlightPositions(this.middleRowIndices);
                text = "• All numbers in second row of a ticket";
                break;
            }

            case Bottomline: {
                PlayerTicketView playerTicketView4 = this.playerTicketView;
                if (playerTicketView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView4.highlightPositions(this.bottomRowIndices);
                text = "• All numbers in third row of a ticket";
                break;
            }

            // Corners and most cases below follow the same number-based shape. Each takes one cell
            // set from a BingoTicket method (cornerCells, pyramidCells and so on), copies it into
            // an ArrayList and highlights it; only the bullet text differs.
            case Corners: {
                PlayerTicketView playerTicketView5 = this.playerTicketView;
                if (playerTicketView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket2 = this.ticket;
                if (bingoTicket2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set corners = bingoTicket2.cornerCells();
                playerTicketView5.highlightNumbers(new ArrayList<>(corners));

                text = "• First and last number of top row and bottom row";
                break;
            }

            case Pyramid: {
                PlayerTicketView playerTicketView6 = this.playerTicketView;
                if (playerTicketView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket3 = this.ticket;
                if (bingoTicket3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set pyramid = bingoTicket3.pyramidCells();
                playerTicketView6.highlightNumbers(new ArrayList<>(pyramid));

                text = "• 3rd number of first row\n• 2nd & 4th number of second row\n"
                    + "• 1st, 3rd and 5th number of third row";
                break;
            }

            case Reversepyramid: {
                PlayerTicketView playerTicketView7 = this.playerTicketView;
                if (playerTicketView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket4 = this.ticket;
                if (bingoTicket4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set list = bingoTicket4.reversePyramidCells();
                playerTicketView7.highlightNumbers(new ArrayList<>(list));

                text = "• 1st, 3rd and 5th number of first row\n• 2nd & 4th number of second row\n"
                    + "• 3rd number of third row";
                break;
            }

            // Highlights a single number: getMiddleCenter returns a String, which is wrapped in a
            // one-element list. The cast to ArrayList holds because Kotlin's arrayListOf returns a
            // java.util.ArrayList.
            case Centerladdu: {
                PlayerTicketView playerTicketView8 = this.playerTicketView;
                if (playerTicketView8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                String[] arr = new String[1];
                BingoTicket bingoTicket5 = this.ticket;
                if (bingoTicket5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                arr[0] = bingoTicket5.getMiddleCenter();
                List list2 = CollectionsKt.arrayListOf(arr);
                playerTicketView8.highlightNumbers((ArrayList) list2);

                text = "• 3rd number of second row";
                break;
            }

            // Lucky7 draws 7 indices from 0..14 and highlights the ticket numbers found at those
            // indices in a list copy of getTicketNumbers. Example: indices [2, 9, 0, ...] pick the
            // 3rd, 10th and 1st entries of that list. The ticket must yield at least 15 numbers,
            // or get throws IndexOutOfBoundsException.
            case Lucky7: {
                List<Integer> space = CollectionsKt.listOf(new Integer[]{
                    Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2),
                    Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5),
                    Integer.valueOf(6), Integer.valueOf(7), Integer.valueOf(8),
                    Integer.valueOf(9), Integer.valueOf(10), Integer.valueOf(11),
                    Integer.valueOf(12), Integer.valueOf(13), Integer.valueOf(14)
                });

                // pickRandomIndices comes from ActivityIdentifierStore. This code uses each
                // returned Integer as a list index, with no further range check than the 0..14
                // candidate space passed in.
                ArrayList<Integer> indices = ActivityIdentifierStore.Companion.pickRandomIndices(space, 7);
                ArrayList positions = new ArrayList<>();

                BingoTicket bingoTicket6 = this.ticket;
                if (bingoTicket6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set numbers = bingoTicket6.getTicketNumbers();
                ArrayList listNumbers = new ArrayList<>(numbers);

                // The null check on each index runs before unboxing, so a null entry fails with a
                // named message instead of a bare NullPointerException from intValue.
                for (Integer index : indices) {
                    Intrinsics.checkExpressionValueIsNotNull(index, "index");
                    positions.add(listNumbers.get(index.intValue()));
                }

                PlayerTicketView playerTicketView9 = this.playerTicketView;
                if (playerTicketView9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView9.highlightNumbers(positions);

                text = "• Any 7 numbers";
                break;
            }

            // Same steps as Lucky7 with 5 indices drawn from 0..14. A new draw on each of the
            // three onCreate calls can move the highlighted cells.
            case Lucky5: {
                List<Integer> space = CollectionsKt.listOf(new Integer[]{
                    Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2),
                    Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5),
                    Integer.valueOf(6), Integer.valueOf(7), Integer.valueOf(8),
                    Integer.valueOf(9), Integer.valueOf(10), Integer.valueOf(11),
                    Integer.valueOf(12), Integer.valueOf(13), Integer.valueOf(14)
                });

                ArrayList<Integer> indices = ActivityIdentifierStore.Companion.pickRandomIndices(space, 5);
                ArrayList numbers = new ArrayList<>();

                BingoTicket bingoTicket7 = this.ticket;
                if (bingoTicket7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set numbers2 = bingoTicket7.getTicketNumbers();
                ArrayList listNumbers = new ArrayList<>(numbers2);

                for (Integer index : indices) {
                    Intrinsics.checkExpressionValueIsNotNull(index, "index");
                    numbers.add(listNumbers.get(index.intValue()));
                }

                PlayerTicketView playerTicketView10 = this.playerTicketView;
                if (playerTicketView10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView10.highlightNumbers(numbers);

                text = "• Any 5 numbers";
                break;
            }

            // Same steps as Lucky7 with 13 of the 15 candidate indices, so only 2 ticket numbers
            // stay unhighlighted.
            case Lucky13: {
                List<Integer> space = CollectionsKt.listOf(new Integer[]{
                    Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2),
                    Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5),
                    Integer.valueOf(6), Integer.valueOf(7), Integer.valueOf(8),
                    Integer.valueOf(9), Integer.valueOf(10), Integer.valueOf(11),
                    Integer.valueOf(12), Integer.valueOf(13), Integer.valueOf(14)
                });

                ArrayList<Integer> indices = ActivityIdentifierStore.Companion.pickRandomIndices(space, 13);
                ArrayList numbers = new ArrayList<>();

                BingoTicket bingoTicket8 = this.ticket;
                if (bingoTicket8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set numbers3 = bingoTicket8.getTicketNumbers();
                ArrayList listNumbers = new ArrayList<>(numbers3);

                for (Integer index : indices) {
                    Intrinsics.checkExpressionValueIsNotNull(index, "index");
                    numbers.add(listNumbers.get(index.intValue()));
                }

                PlayerTicketView playerTicketView11 = this.playerTicketView;
                if (playerTicketView11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView11.highlightNumbers(numbers);

                text = "• Any 13 numbers";
                break;
            }

            // Circle takes its cells from circleCells in the same number-based way as Corners.
            case Circle: {
                PlayerTicketView playerTicketView12 = this.playerTicketView;
                if (playerTicketView12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket9 = this.ticket;
                if (bingoTicket9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set circle = bingoTicket9.circleCells();
                playerTicketView12.highlightNumbers(new ArrayList<>(circle));

                text = "• 3rd number of first row\n• 2nd & 4th number of second row\n"
                    + "• 3rd number of third row";
                break;
            }

            case Ellipse: {
                PlayerTicketView playerTicketView13 = this.playerTicketView;
                if (playerTicketView13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket10 = this.ticket;
                if (bingoTicket10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set ellipse = bingoTicket10.ellipseCells();
                playerTicketView13.highlightNumbers(new ArrayList<>(ellipse));

                text = "• 2nd, 3rd & 4th number of first row\n• 1st & 5th number of second row\n"
                    + "• 2nd, 3rd & 4th number of third row";
                break;
            }

            case Plus: {
                PlayerTicketView playerTicketView14 = this.playerTicketView;
                if (playerTicketView14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket11 = this.ticket;
                if (bingoTicket11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set plus = bingoTicket11.plusCells();
                playerTicketView14.highlightNumbers(new ArrayList<>(plus));

                text = "• 3rd number of first row\n• 2nd, 3rd & 4th number of second row\n"
                    + "• 3rd number of third row";
                break;
            }

            case Cross: {
                PlayerTicketView playerTicketView15 = this.playerTicketView;
                if (playerTicketView15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket12 = this.ticket;
                if (bingoTicket12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set cross = bingoTicket12.crossCells();
                playerTicketView15.highlightNumbers(new ArrayList<>(cross));

                text = "• 1st & 5th number in first row\n• 3rd number in second row\n"
                    + "• 1st & 5th number of third row";
                break;
            }

            case Star: {
                PlayerTicketView playerTicketView16 = this.playerTicketView;
                if (playerTicketView16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket13 = this.ticket;
                if (bingoTicket13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set star = bingoTicket13.starCells();
                playerTicketView16.highlightNumbers(new ArrayList<>(star));

                text = "• 1st, 3rd and 5th number of first row\n• All numbers of second row\n"
                    + "• 1st, 3rd and 5th number of third row";
                break;
            }

            case Odds: {
                PlayerTicketView playerTicketView17 = this.playerTicketView;
                if (playerTicketView17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket14 = this.ticket;
                if (bingoTicket14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set odds = bingoTicket14.oddCells();
                playerTicketView17.highlightNumbers(new ArrayList<>(odds));

                text = "• 1st, 3rd and 5th number of each row";
                break;
            }

            case Even: {
                PlayerTicketView playerTicketView18 = this.playerTicketView;
                if (playerTicketView18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket15 = this.ticket;
                if (bingoTicket15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set even = bingoTicket15.evenCells();
                playerTicketView18.highlightNumbers(new ArrayList<>(even));

                text = "• 2nd and 4th number of each row";
                break;
            }

            case Firsthalf: {
                PlayerTicketView playerTicketView19 = this.playerTicketView;
                if (playerTicketView19 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket16 = this.ticket;
                if (bingoTicket16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set first = bingoTicket16.firstHalfCells();
                playerTicketView19.highlightNumbers(new ArrayList<>(first));

                text = "• First three numbers of each row";
                break;
            }

            case Secondhalf: {
                PlayerTicketView playerTicketView20 = this.playerTicketView;
                if (playerTicketView20 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket17 = this.ticket;
                if (bingoTicket17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set second = bingoTicket17.secondHalfCells();
                playerTicketView20.highlightNumbers(new ArrayList<>(second));

                text = "• Last three numbers of each row";
                break;
            }

            // No cells are highlighted for this pattern; only the help text is set.
            case Loveatfirstcall:
                text = "• Any 1 number";
                break;

            // Day, Night, Breakfast, Lunch and Dinner highlight value ranges, not shapes: ticket
            // sets named after halves and low, mid or high numbers, with help texts of 1 to 45, 46
            // to 90, 1 to 30, 31 to 60 and 61 to 90.
            case Day: {
                PlayerTicketView playerTicketView21 = this.playerTicketView;
                if (playerTicketView21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket18 = this.ticket;
                if (bingoTicket18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set firstHalf = bingoTicket18.getFirstHalf();
                playerTicketView21.highlightNumbers(new ArrayList<>(firstHalf));

                text = "• All the numbers from 1 to 45";
                break;
            }

            case Night: {
                PlayerTicketView playerTicketView22 = this.playerTicketView;
                if (playerTicketView22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket19 = this.ticket;
                if (bingoTicket19 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set secondHalf = bingoTicket19.getSecondHalf();
                playerTicketView22.highlightNumbers(new ArrayList<>(secondHalf));

                text = "• All the numbers from 46 to 90";
                break;
            }

            case Breakfast: {
                PlayerTicketView playerTicketView23 = this.playerTicketView;
                if (playerTicketView23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket20 = this.ticket;
                if (bingoTicket20 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set low = bingoTicket20.getLowNumbers();
                playerTicketView23.highlightNumbers(new ArrayList<>(low));

                text = "• All the numbers from 1 to 30";
                break;
            }

            case Lunch: {
                PlayerTicketView playerTicketView24 = this.playerTicketView;
                if (playerTicketView24 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket21 = this.ticket;
                if (bingoTicket21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set mid = bingoTicket21.getMidNumbers();
                playerTicketView24.highlightNumbers(new ArrayList<>(mid));

                text = "• All the numbers from 31 to 60";
                break;
            }

            case Dinner: {
                PlayerTicketView playerTicketView25 = this.playerTicketView;
                if (playerTicketView25 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket22 = this.ticket;
                if (bingoTicket22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set high = bingoTicket22.getHighNumbers();
                playerTicketView25.highlightNumbers(new ArrayList<>(high));

                text = "• All the numbers from 61 to 90";
                break;
            }

            // Column 4 of each row: 0*9+4 = 4, 1*9+4 = 13 and 2*9+4 = 22, giving three positions.
            case Bamboo: {
                PlayerTicketView playerTicketView26 = this.playerTicketView;
                if (playerTicketView26 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                Integer[] cols = new Integer[]{
                    Integer.valueOf(4),
                    Integer.valueOf(13),
                    Integer.valueOf(22)
                };
                playerTicketView26.highlightPositions(CollectionsKt.arrayListOf(cols));

                text = "• All the numbers of middle(5th) column";
                break;
            }

            case Lchar: {
                // Copies bottomRowIndices so that addAll does not grow the shared field. The later
                // calls from onCreate would otherwise add 0 and 9 again.
                List<Integer> base = new ArrayList<>(this.bottomRowIndices);
                Integer[] extra = new Integer[]{
                    Integer.valueOf(0),
                    Integer.valueOf(9)
                };
                List positions = CollectionsKt.arrayListOf(extra);
                // 18..26 plus 0 and 9 (column 0 of rows 0 and 1) gives 11 positions: a left column
                // running into a full bottom row. The cast at highlightPositions holds because
                // base was built as an ArrayList.
                base.addAll(positions);

                PlayerTicketView playerTicketView27 = this.playerTicketView;
                if (playerTicketView27 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView27.highlightPositions((ArrayList<Integer>) base);
                text = "• All the numbers in above L letter pattern";
                break;
            }

            // Copy of the middle row 9..17 plus 0, 8, 18 and 26, which are columns 0 and 8 of the
            // top and bottom rows. That gives 13 positions: two side posts joined across the
            // middle.
            case Hchar: {
                List<Integer> base = new ArrayList<>(this.middleRowIndices);
                Integer[] extra = new Integer[]{
                    Integer.valueOf(0),
                    Integer.valueOf(8),
                    Integer.valueOf(18),
                    Integer.valueOf(26)
                };
                List positions = CollectionsKt.arrayListOf(extra);
                base.addAll(positions);

                PlayerTicketView playerTicketView28 = this.playerTicketView;
                if (playerTicketView28 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView28.highlightPositions((ArrayList<Integer>) base);
                text = "• All the numbers in above H letter pattern";
                break;
            }

            // Copy of the top row 0..8 plus 13 and 22, which are column 4 of rows 1 and 2. That
            // gives 11 positions: a full top bar with a centre stem.
            case Tchar: {
                List<Integer> base = new ArrayList<>(this.topRowIndices);
                Integer[] extra = new Integer[]{
                    Integer.valueOf(13),
                    Integer.valueOf(22)
                };
                List positions = CollectionsKt.arrayListOf(extra);
                base.addAll(positions);

                PlayerTicketView playerTicketView29 = this.playerTicketView;
                if (playerTicketView29 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView29.highlightPositions((ArrayList<Integer>) base);
                text = "• All the numbers in above T letter pattern";
                break;
            }

            // Top row and bottom row plus 9, the left cell of the middle row: 9 + 9 + 1 = 19
            // positions, open on the right side.
            case Cchar: {
                List<Integer> base = new ArrayList<>(this.topRowIndices);
                base.addAll(this.bottomRowIndices);
                base.add(Integer.valueOf(9));

                PlayerTicketView playerTicketView30 = this.playerTicketView;
                if (playerTicketView30 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView30.highlightPositions((ArrayList<Integer>) base);
                text = "• All the numbers in above C letter pattern";
                break;
            }

            // Top and bottom rows plus 13, the centre cell of the middle row: 19 positions.
            case Ichar: {
                List<Integer> base = new ArrayList<>(this.topRowIndices);
                base.addAll(this.bottomRowIndices);
                base.add(Integer.valueOf(13));

                PlayerTicketView playerTicketView31 = this.playerTicketView;
                if (playerTicketView31 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView31.highlightPositions((ArrayList<Integer>) base);
                text = "• All the numbers in above I letter pattern";
                break;
            }

            // Top and bottom rows plus 9 and 17, both ends of the middle row: 20 positions closed
            // on both sides. Fence below uses the same positions.
            case Dchar: {
                List<Integer> base = new ArrayList<>(this.topRowIndices);
                base.addAll(this.bottomRowIndices);

                Integer[] extra = new Integer[]{
                    Integer.valueOf(9),
                    Integer.valueOf(17)
                };
                List positions = CollectionsKt.arrayListOf(extra);
                base.addAll(positions);

                PlayerTicketView playerTicketView32 = this.playerTicketView;
                if (playerTicketView32 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView32.highlightPositions((ArrayList<Integer>) base);
                text = "• All the numbers in above D letter pattern";
                break;
            }

            // Copy of the bottom row plus 0 and 8 (ends of the top row) and 9 and 17 (ends of the
            // middle row): 13 positions, open only across the top.
            case Uchar: {
                List<Integer> base = new ArrayList<>(this.bottomRowIndices);
                Integer[] extra = new Integer[]{
                    Integer.valueOf(0),
                    Integer.valueOf(9),
                    Integer.valueOf(8),
                    Integer.valueOf(17)
                };
                List positions = CollectionsKt.arrayListOf(extra);
                base.addAll(positions);

                PlayerTicketView playerTicketView33 = this.playerTicketView;
                if (playerTicketView33 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView33.highlightPositions((ArrayList<Integer>) base);
                text = "• All the numbers in above U letter pattern";
                break;
            }

            // Zig-zag across all nine columns. Column c takes row 0 for even c and row 1 for odd
            // c, except columns 2 and 6, which drop to row 2: 0, 10, 20, 12, 4, 14, 24, 16, 8.
            case Wchar: {
                Integer[] raw = new Integer[]{
                    Integer.valueOf(0), Integer.valueOf(10), Integer.valueOf(20),
                    Integer.valueOf(12), Integer.valueOf(4), Integer.valueOf(14),
                    Integer.valueOf(24), Integer.valueOf(16), Integer.valueOf(8)
                };
                List positions = CollectionsKt.arrayListOf(raw);

                PlayerTicketView playerTicketView34 = this.playerTicketView;
                if (playerTicketView34 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView34.highlightPositions((ArrayList<Integer>) positions);
                text = "• All the numbers in above W letter pattern";
                break;
            }

            // Three letters in columns 0-2, 4 and 6-8. 0,1,2 / 9 / 18,19,20 forms a left-open C;
            // 4, 13 and 22 are the full column 4; 6,7,8 / 15,17 / 24,25,26 form the right block.
            // That makes 18 positions.
            case Cid: {
                Integer[] raw = new Integer[]{
                    Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2),
                    Integer.valueOf(4), Integer.valueOf(6), Integer.valueOf(7),
                    Integer.valueOf(8), Integer.valueOf(9), Integer.valueOf(13),
                    Integer.valueOf(15), Integer.valueOf(17), Integer.valueOf(18),
                    Integer.valueOf(19), Integer.valueOf(20), Integer.valueOf(22),
                    Integer.valueOf(24), Integer.valueOf(25), Integer.valueOf(26)
                };
                List positions = CollectionsKt.arrayListOf(raw);

                PlayerTicketView playerTicketView35 = this.playerTicketView;
                if (playerTicketView35 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView35.highlightPositions((ArrayList<Integer>) positions);
                text = "• All the numbers in above CID word pattern";
                break;
            }

            // In columns 0-2, the cells 0,1,2 and 10, 19 form a top bar with stem. Column 4 is
            // full (4, 13, 22). In columns 6-8, the cells 6,7,8 / 15 / 24,25,26 form the block
            // open on the right. 15 positions.
            case Tic: {
                Integer[] raw = new Integer[]{
                    Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2),
                    Integer.valueOf(10), Integer.valueOf(19), Integer.valueOf(4),
                    Integer.valueOf(13), Integer.valueOf(22), Integer.valueOf(6),
                    Integer.valueOf(7), Integer.valueOf(8), Integer.valueOf(15),
                    Integer.valueOf(24), Integer.valueOf(25), Integer.valueOf(26)
                };
                List positions = CollectionsKt.arrayListOf(raw);

                PlayerTicketView playerTicketView36 = this.playerTicketView;
                if (playerTicketView36 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView36.highlightPositions((ArrayList<Integer>) positions);
                text = "• All the numbers in above TIC word pattern";
                break;
            }

            // In columns 0-2, the cells 0,9,18 and 2,11,20 joined by 10 form two posts with a
            // crossbar. Column 4 is full. In columns 6-8, the cells 6,7,8 with 16 and 25 form a
            // top bar with stem. 15 positions.
            case Hit: {
                Integer[] raw = new Integer[]{
                    Integer.valueOf(0), Integer.valueOf(9), Integer.valueOf(18),
                    Integer.valueOf(10), Integer.valueOf(2), Integer.valueOf(11),
                    Integer.valueOf(20), Integer.valueOf(4), Integer.valueOf(13),
                    Integer.valueOf(22), Integer.valueOf(6), Integer.valueOf(7),
                    Integer.valueOf(8), Integer.valueOf(16), Integer.valueOf(25)
                };
                List positions = CollectionsKt.arrayListOf(raw);

                PlayerTicketView playerTicketView37 = this.playerTicketView;
                if (playerTicketView37 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView37.highlightPositions((ArrayList<Integer>) positions);
                text = "• All the numbers in above HIT word pattern";
                break;
            }

            // In columns 0-2, the cells 0,9,18 with 19, 20 run down the left and along the bottom.
            // Column 4 is full. In columns 6-8, the block 6,7,8 / 15,17 / 24,25,26 is closed on
            // both sides. 16 positions.
            case Lid: {
                Integer[] raw = new Integer[]{
                    Integer.valueOf(0), Integer.valueOf(9), Integer.valueOf(18),
                    Integer.valueOf(19), Integer.valueOf(20), Integer.valueOf(4),
                    Integer.valueOf(13), Integer.valueOf(22), Integer.valueOf(6),
                    Integer.valueOf(7), Integer.valueOf(8), Integer.valueOf(15),
                    Integer.valueOf(17), Integer.valueOf(24), Integer.valueOf(25),
                    Integer.valueOf(26)
                };
                List positions = CollectionsKt.arrayListOf(raw);

                PlayerTicketView playerTicketView38 = this.playerTicketView;
                if (playerTicketView38 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView38.highlightPositions((ArrayList<Integer>) positions);
                text = "• All the numbers in above LID word pattern";
                break;
            }

            // N123 and N143 take their cells from n123Cells and n143Cells. The help texts describe
            // them as 1, 2 (or 4) and 3 leading numbers of the first, second and third rows.
            case N123: {
                PlayerTicketView playerTicketView39 = this.playerTicketView;
                if (playerTicketView39 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket23 = this.ticket;
                if (bingoTicket23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set n123 = bingoTicket23.n123Cells();
                playerTicketView39.highlightNumbers(new ArrayList<>(n123));

                text = "• 1st number of first row\n• First 2 numbers of second row\n"
                    + "• First 3 numbers of third row";
                break;
            }

            case N143: {
                PlayerTicketView playerTicketView40 = this.playerTicketView;
                if (playerTicketView40 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket24 = this.ticket;
                if (bingoTicket24 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set n143 = bingoTicket24.n143Cells();
                playerTicketView40.highlightNumbers(new ArrayList<>(n143));

                text = "• 1st number of first row\n• First 4 numbers of second row\n"
                    + "• First 3 numbers of third row";
                break;
            }

            // Queencorner, Kingcorner and Railwaylines are number-based. Their sets come from
            // queenCornerCells, kingCornerCells and railwayCells and match the first, last, and
            // first-and-last numbers of each row.
            case Queencorner: {
                PlayerTicketView playerTicketView41 = this.playerTicketView;
                if (playerTicketView41 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket25 = this.ticket;
                if (bingoTicket25 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set queenCorner = bingoTicket25.queenCornerCells();
                playerTicketView41.highlightNumbers(new ArrayList<>(queenCorner));

                text = "• First number of each row";
                break;
            }

            case Kingcorner: {
                PlayerTicketView playerTicketView42 = this.playerTicketView;
                if (playerTicketView42 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket26 = this.ticket;
                if (bingoTicket26 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set rightCol = bingoTicket26.kingCornerCells();
                playerTicketView42.highlightNumbers(new ArrayList<>(rightCol));

                text = "• Last number of each row";
                break;
            }

            case Railwaylines: {
                PlayerTicketView playerTicketView43 = this.playerTicketView;
                if (playerTicketView43 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                BingoTicket bingoTicket27 = this.ticket;
                if (bingoTicket27 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                }
                Set railway = bingoTicket27.railwayCells();
                playerTicketView43.highlightNumbers(new ArrayList<>(railway));

                text = "• First and last number of each row";
                break;
            }

            // Same 20 positions as Dchar: the full top and bottom rows plus both ends of the
            // middle row, which is the whole border of the 3 by 9 grid.
            case Fence: {
                List<Integer> base = new ArrayList<>(this.topRowIndices);
                base.addAll(this.bottomRowIndices);

                Integer[] extra = new Integer[]{
                    Integer.valueOf(9),
                    Integer.valueOf(17)
                };
                List positions = CollectionsKt.arrayListOf(extra);
                base.addAll(positions);

                PlayerTicketView playerTicketView44 = this.playerTicketView;
                if (playerTicketView44 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView44.highlightPositions((ArrayList<Integer>) base);
                text = "• All the border numbers of tickets";
                break;
            }

            // Positions 10 to 16 are columns 1 to 7 of the middle row, the only cells that touch
            // no border: 7 positions, the complement of Fence.
            case Safe: {
                Integer[] raw = new Integer[]{
                    Integer.valueOf(10), Integer.valueOf(11), Integer.valueOf(12),
                    Integer.valueOf(13), Integer.valueOf(14), Integer.valueOf(15),
                    Integer.valueOf(16)
                };
                List positions = CollectionsKt.arrayListOf(raw);

                PlayerTicketView playerTicketView45 = this.playerTicketView;
                if (playerTicketView45 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerTicketView");
                    throw null;
                }
                playerTicketView45.highlightPositions((ArrayList<Integer>) positions);
                text = "• All the non-border numbers of tickets";
                break;
            }

            // Patterns without a case get no highlight and an empty text, which becomes an empty
            // help message below.
            default:
                text = "";
                break;
        }

        // An empty text means no case matched, and the help view is then cleared to "".
        if (text.length() == 0) {
            isPatternMsgEmpty = true;
        } else {
            isPatternMsgEmpty = false;
        }

        if (isPatternMsgEmpty) {
            helpMsg = "";
        } else {
            // Wraps the bullet text in a fixed sentence. For Topline the result is "We call it ",
            // the pattern's name, ", if all numbers from below conditions are marked or striked
            // out: ", two newlines, then "• All numbers in first row of a ticket".
            StringBuilder sb = new StringBuilder();
            sb.append("We call it ");

            PatternInData inData = this.patternInData;
            if (inData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("aInData");
                throw null;
            }

            String patternName = inData.getPattern().getName();
            sb.append(patternName);
            sb.append(", if all numbers from below conditions are marked or striked out: \n\n");
            sb.append(text);

            helpMsg = sb.toString();
        }

        // helpTextView is set in setupViews; calling this method before that throws with the label
        // "tv_help".
        TextView textView3 = this.helpTextView;
        if (textView3 != null) {
            textView3.setText(helpMsg);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tv_help");
            throw null;
        }
    }

    /**
     * The home (up) item leaves through returnDefault, like the toolbar's left button. Every other
     * item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        if (item.getItemId() == android.R.id.home) {
            returnDefault();
            // Returns false after starting the finish, so the item is reported as not consumed;
            // other handlers may still see it.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads toolbar, so it needs setupToolbar to have run. If a touch arrives while toolbar is
     * still null, this throws with the label "toolbar".
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        SGToolbar sgToolbar = this.toolbar;
        if (sgToolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }

        // Swallow touches while the toolbar shows progress
        if (sgToolbar.getShowProgress()) {
            // Returning true marks the event as handled, so no child view receives it while
            // progress is showing.
            return true;
        }

        // With no progress showing, touches follow normal dispatch to the views.
        return super.dispatchTouchEvent(ev);
    }
}
