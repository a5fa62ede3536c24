/*
 * Shows the players of a bingo game in a vertical list so one can be picked as host, then returns
 * to the calling screen. The caller starts it through LAUNCHER with a GameInData, and onCreate
 * reads that data back from the intent. A tap on a row sets that player's game id as the host id
 * on the passed GameSettings and finishes with a success code. The back button, or input data that
 * cannot be read, finishes with a cancel code instead.
 */
package com.valneto.sgbingo.Paperless.BingoConfig.BingoPlayers;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.R;
import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.ItemClickListener;
import com.valneto.sgbingo.Core.RecyclerClickListener;
import com.valneto.sgbingo.Core.SGToolbar;
import com.valneto.sgbingo.Core.SpacingDecoration;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.Screen;
import com.valneto.sgbingo.model.GameSettings;

import kotlin.Unit;

import java.util.ArrayList;

public final class BingoPlayerActivity extends AppCompatActivity {
    /**
     * The Launcher constructor is private, so this shared instance is the only way callers reach
     * start.
     */
    public static final Launcher LAUNCHER = new Launcher();
    private SGToolbar toolbar;
    private RecyclerView recyclerView;
    private RelativeLayout mainLayout;
    private PlayerAdapter adapter;
    /**
     * Own list that the adapter draws from and that click handling indexes into, so row positions
     * and list indexes match.
     */
    private final ArrayList<PlayerGame> players = new ArrayList<>();
    private GameInData aInData;
    /**
     * Kept so navigateOut can hand the same holder back to finishWithResult.
     */
    private DataHolder<GameInData> inData;

    public static final class GameInData
            extends BaseInData {
        private final GameSettings game;

        static {
            new Companion();
        }

        public final GameSettings getGame() {
            return this.game;
        }

        public GameInData(GameSettings game) {
            this.game = game;
        }

        public static final class Companion {
            private Companion() {
            }
        }
    }

    public static final class OutData extends BaseOutData {
        static {
            new Companion();
        }

        public OutData(int resultCode) {
            super(resultCode);
        }

        public static final class Companion {
            private Companion() {
            }
        }
    }


    public static final class Launcher {

        /**
         * Passes the ordinal of Screen.BingoPlayers to the navigator along with the input data.
         */
        public final void start(Activity fromActivity, GameInData aInData) {
            new ActivityNavigator(fromActivity)
                    .navigate(
                            aInData,
                            BingoPlayerActivity.class,
                            Screen.BingoPlayers.ordinal()
                    );
        }

        private Launcher() {
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Block touches while the toolbar shows progress
        if (this.toolbar.getShowProgress()) {
            // Returning true marks the event as consumed, so no view receives it while progress is
            // shown.
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bingo_player);
        // Must run before any view setup, because the adapter built here is attached in
        // setupRecyclerView.
        this.readInputData();
        // readInputData may already have called goBack; stopping here keeps the toolbar and list
        // from being set up on a finishing activity.
        if (isFinishing()) {
            return;
        }
        setupToolbar();

        setupRecyclerView();
    }

    private void readInputData() {
        DataHolder<GameInData> inData = DataHolder.Companion.fromIntent(getIntent());
        GameInData aData = null;
        if (inData != null) {
            aData = inData.getData();
        }

        // Both the holder and its data must exist; a missing extra or a holder without data leaves
        // the screen with a cancel result.
        if (inData == null || aData == null) {
            goBack();
            return;
        } else {
            this.inData = inData;
            this.aInData = aData;
        }
        // Adds the game's players to the field list rather than keeping a reference to the game's
        // list.
        this.players.addAll(aInData.getGame().getPlayers());
        // The host id is read once here, so the adapter marks the host as it was when the screen
        // opened.
        this.adapter = new PlayerAdapter(this, players, aInData.getGame().getHostId());
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLeftButtonVisibility(View.VISIBLE);
        toolbar.setRightButtonVisibility(View.INVISIBLE);
        toolbar.setLeftButtonOnClickListener(it -> {
            goBack();
            // The listener is a Kotlin function type, so the Java lambda must return Unit.
            return Unit.INSTANCE;
        });
        toolbar.setTitle("Choose Host");
        toolbar.setSubTitle(null);
    }

    public void navigateOut(OutData aOutData) {
        ActivityNavigator navigator = new ActivityNavigator(this);
        navigator.finishWithResult(inData, aOutData);
    }

    public void goBack() {
        // Uses the cancel code, so the caller can tell this apart from a host choice.
        this.navigateOut(new OutData(BaseOutData.EmptyResults.getCancelCode()));
    }

    public ArrayList<PlayerGame> getPlayers() {
        return players;
    }

    public void setupRecyclerView() {
        this.mainLayout = findViewById(R.id.rl_top_main);

        this.recyclerView = findViewById(R.id.recyler_view);

        // The list is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(this.adapter);

        recyclerView.addOnItemTouchListener(new RecyclerClickListener(this, recyclerView, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PlayerGame player;
                // The position comes from the same list the adapter shows, so it maps straight to
                // the tapped player.
                player = getPlayers().get(position);
                selectPlayer(player);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // 12 dp is turned into pixels for the current screen density before it is used as spacing.
        recyclerView.addItemDecoration(new SpacingDecoration(ViewUtils.dpToPx(12)));
        // Called last because it needs mainLayout and recyclerView, which are assigned above.
        applyTheme();
    }

    public void applyTheme() {
        mainLayout.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());

        recyclerView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());

        ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getBackgroundColor());
    }


    // Makes the chosen player the game's host and returns to the caller
    public void selectPlayer(PlayerGame player) {
        // The host id is changed on the game held by the input data, and that data goes back to
        // the caller with the result.
        this.aInData.getGame().setHostId(player.getGameId());

        this.navigateOut(new OutData(BaseOutData.EmptyResults.getSuccessCode()));
    }
}
