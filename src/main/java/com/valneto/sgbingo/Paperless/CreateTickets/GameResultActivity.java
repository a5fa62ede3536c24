/*
 * Shows a game's prize winners grouped by dividend, with native ads mixed into the list.
 * Launcher.launch turns the raw winnersData of a GameResultData into WinnerEntry lists keyed by
 * division id. It wraps each dividend that has entries as a GameWinnerItem, stores these as the
 * data's results and navigates here. onCreate reads that data back from the intent, builds the
 * adapter over the results, sets up the toolbar and list, then requests ads, which are spread
 * between the results when they arrive. Tapping a dividend opens CreatePlayersActivity in view
 * mode with each winner's ticket, and the toolbar's left button finishes with the empty result
 * code.
 */
package com.valneto.sgbingo.Paperless.CreateTickets;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.Logger;
import com.valneto.sgbingo.Core.SGToolbar;
import com.valneto.sgbingo.Core.SpacingDecoration;
import com.valneto.sgbingo.Patterns.OrdinalFormatter;
import com.valneto.sgbingo.Patterns.ClaimCodes;
import com.valneto.sgbingo.Patterns.ClaimIndex;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.Patterns.WinnerEntry;
import com.valneto.sgbingo.Patterns.gameresult.adapter.GameResultAdapter;
import com.valneto.sgbingo.Patterns.gameresult.viewholder.GameResultAdViewHolder;
import com.valneto.sgbingo.Patterns.gameresult.viewholder.GameWinnerListener;
import com.valneto.sgbingo.Patterns.gameresult.viewholder.GameWinnerViewHolder;
import com.valneto.sgbingo.Patterns.gameresult.viewholder.WinnerViewHolder;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.GameSettings;
import com.valneto.sgbingo.model.Screen;
import com.valneto.sgbingo.model.NativeAdListener;
import com.valneto.sgbingo.model.NativeAdManager;
import com.valneto.sgbingo.model.NativeAdSlot;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GameResultActivity extends AppCompatActivity {

    private SGToolbar toolbar;
    private RecyclerView mRecyclerView;

    /**
     * Rows handed to the adapter: the dividend items from the results, later interleaved with ad
     * items by insertNativeAds, so positions here count ads too.
     */
    private ArrayList<WinnerViewHolder.WinnerItem> dividendItems = new ArrayList<>();

    private GameResultAdapter adapter;
    /**
     * Static entry point; callers open this screen through COMPANION.launch, which prepares the
     * results before navigating.
     */
    public static final Launcher COMPANION = new Launcher();

    /**
     * Kept so sendResult can finish with the same holder; aInData is the GameResultData it
     * carries.
     */
    private DataHolder<GameResultData> inData;
    private GameResultData aInData;
    private ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<>();
    private NativeAdManager adLoader;

    private RelativeLayout viewGroup;

    public GameResultActivity() {
        // The loader is built with the activity, so its callback exists before loadNativeAds runs;
        // on delivery the held ads are replaced, not appended, and then inserted into the list.
        adLoader = new NativeAdManager(new NativeAdListener() {
            @Override
            public void onNativeAdsLoaded(List<? extends UnifiedNativeAd> nativeAds) {
                Logger.log("GRA", "receivedNativeAds: " + nativeAds);
                GameResultActivity.this.getNativeAds().clear();
                GameResultActivity.this.getNativeAds().addAll(nativeAds);

                GameResultActivity.this.insertNativeAds();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_game_result);
        // loadIntentData must run first, because the toolbar subtitle and the views read aInData
        // and the adapter it creates.
        this.loadIntentData();
        // When the intent brought no data, loadIntentData has already called sendEmptyResult; if
        // the activity is finishing, setup is skipped because aInData and the adapter were never
        // set.
        if (this.isFinishing()) {
            return;
        }
        this.setupToolbar();
        this.setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ads obtained for this screen are destroyed with it.
        this.cancelNativeAds();
    }

    private void setupToolbar() {
        this.toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);

        this.toolbar.setLeftButtonVisibility(View.VISIBLE);
        this.toolbar.setRightButtonVisibility(View.INVISIBLE);
        this.toolbar.setLeftButtonOnClickListener(new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                GameResultActivity.this.sendEmptyResult();
                return Unit.INSTANCE;
            }
        });
        this.toolbar.setTitle("Prize Winners");

        // Aborted and the in-progress statuses Started and WaitForClaims get a note; Finished and
        // any other status leave the subtitle blank.
        switch (this.aInData.getGameStatus()) {
            case Aborted:
                this.toolbar.setSubTitle("Game aborted");
                break;
            case Finished:
                this.toolbar.setSubTitle("");
                break;
            case Started:
            case WaitForClaims:
                this.toolbar.setSubTitle("Game is still in progress");
                break;
            default:
                this.toolbar.setSubTitle("");
                break;
        }
    }

    private void loadIntentData() {
        DataHolder holder = DataHolder.Companion.fromIntent(this.getIntent());
        GameResultData data;
        if (holder != null) {
            data = (GameResultData) holder.getData();
        } else {
            data = null;
        }

        // Both the holder and its data must be present; otherwise the screen ends with the empty
        // result code and nothing else is loaded.
        if (holder != null && data != null) {
            this.inData = holder;
            this.aInData = data;
        } else {
            this.sendEmptyResult();
            return;
        }

        // getResults must already be set, as Launcher.launch does before navigating.
        this.dividendItems.addAll(this.aInData.getResults());
        // itemListener is set by a field initializer, so it already holds its listener when
        // onCreate reaches this line, even though it is declared at the end of the class.
        this.adapter = new GameResultAdapter(this, dividendItems, itemListener);
    }

    public final void sendResult(GameResultOutData aOutData) {
        ActivityNavigator navigator = new ActivityNavigator(this);
        navigator.finishWithResult(this.inData, aOutData);
    }

    public final void setupViews() {
        this.viewGroup = this.findViewById(R.id.rl_top_main);
        this.mRecyclerView = this.findViewById(R.id.recyler_view);
        // The list is not reversed.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.mRecyclerView.setLayoutManager(manager);
        this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.mRecyclerView.setAdapter(this.adapter);
        this.mRecyclerView.addItemDecoration(new SpacingDecoration(ViewUtils.dpToPx(12)));
        this.applyTheme();
        // Ads are requested last, after the adapter is attached, because their arrival calls
        // insertNativeAds, which notifies the adapter.
        this.loadNativeAds();
    }

    public final void applyTheme() {
        this.viewGroup.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        this.mRecyclerView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getBackgroundColor());
    }

    /**
     * Builds one PlayerGame per winner of the tapped dividend, each titled with position, name and
     * claim state and holding only the winning ticket, then opens them in CreatePlayersActivity.
     */
    public final void showWinners(GameWinnerViewHolder.GameWinnerItem item) {
        ArrayList<PlayerGame> players = new ArrayList<>();
        for (WinnerEntry winnerRaw : item.getWinnerRaws()) {
            boolean claimAllowed = this.aInData.isClaimAllowed();
            String claimSuffix = "";
            // Claim labels appear only when claiming is not allowed: a claimed entry gets
            // (Claimed), and an unclaimed one gets (Not Claimed) only once the game is Finished,
            // so while the game runs it has no suffix.
            if (!claimAllowed) {
                if (winnerRaw.isClaimed()) {
                    claimSuffix = " (Claimed)";
                } else if (item.getGameStatus() == GameSettings.GameStatus.Finished) {
                    claimSuffix = " (Not Claimed)";
                }
            }

            String title = OrdinalFormatter.format(winnerRaw.getPosition()) + " " + winnerRaw.getPlayerName() + claimSuffix;

            // The winner's player is the first in the game whose game id equals the entry's player
            // id, and the ticket is that player's first ticket whose name equals the entry's
            // ticket id; if either is not found the winner is left out.
            List<PlayerGame> playerList = new ArrayList<>();
            for (PlayerGame candidate : this.aInData.getPlayers()) {
                if (Intrinsics.areEqual(candidate.getGameId(), winnerRaw.getPlayerId())) {
                    playerList.add(candidate);
                }
            }
            PlayerGame player = CollectionsKt.firstOrNull(playerList);
            if (player != null) {
                List<BingoTicket> ticketList = new ArrayList<>();
                for (BingoTicket candidate : player.getTickets()) {
                    if (Intrinsics.areEqual(candidate.getName(), winnerRaw.getTicketId())) {
                        ticketList.add(candidate);
                    }
                }
                BingoTicket ticket = CollectionsKt.firstOrNull(ticketList);
                if (ticket != null) {
                    // The display title becomes the new PlayerGame's name, and it wraps just the
                    // one winning ticket.
                    players.add(new PlayerGame(title, CollectionsKt.listOf(ticket)));
                }
            }
        }

        // If no winner matched a player and ticket, nothing is opened.
        if (players.size() > 0) {
            CreatePlayersActivity.InData playersInData = new CreatePlayersActivity.InData(players);
            playersInData.setTitle(item.getDividend().getName());
            playersInData.setSubTitle("Winners");
            playersInData.setShowAds(this.aInData.isAdsEnabled());
            // The next screen only views the tickets, against this game's name and picks, and
            // shows ads only if this game has them enabled.
            playersInData.setMode(CreatePlayersActivity.CreatePlayersMode.View);
            playersInData.setGameId(this.aInData.getGameName());
            playersInData.setPicks(this.aInData.getPicks());
            CreatePlayersActivity.Companion.start(this, playersInData);
        }
    }

    public final void cancelNativeAds() {
        // Destroys every ad currently held; the list is cleared when the next delivery arrives in
        // the loader callback.
        Iterator<UnifiedNativeAd> iterator = nativeAds.iterator();

        while (iterator.hasNext()) {
            UnifiedNativeAd nativeAd = iterator.next();
            nativeAd.destroy();
        }

    }

    public final void loadNativeAds() {
        // Nothing is requested when ads are disabled for this game.
        if (!aInData.isAdsEnabled()) {
            return;
        }

        // One ad per five results, at most five ads.
        int count = (int) Math.ceil(aInData.getResults().size() / 5.0);
        // For example, 12 results give ceil(2.4) = 3 ads, while 30 results give 6, capped here to
        // 5.
        if (count > 5) {
            count = 5;
        }

        // Ads still held are destroyed before a new request replaces them.
        this.cancelNativeAds();
        String adUnit = NativeAdSlot.WinnersNative.adUnit();
        adLoader.loadAds(adUnit, count, this);
    }

    public final void insertNativeAds() {
        if (!aInData.isAdsEnabled()) {
            return;
        }

        int numberOfAds = nativeAds.size();

        if (numberOfAds <= 0) {
            return;
        }

        // Spread the ads evenly between the results.
        int offset = (dividendItems.size() / numberOfAds) + 1;
        // The +1 in offset makes room for the ad row each insertion adds. Example: 10 results and
        // 2 ads give offset 10 / 2 + 1 = 6 and a first index of 3; the first ad goes to 3, the
        // list grows to 11, and the second goes to 9.
        int index = offset / 2;

        for (UnifiedNativeAd nativeAd : nativeAds) {
            // The size includes ads already inserted, and the loop stops once the next slot is at
            // or past the end, so an ad is never appended after the last row.
            if (index >= dividendItems.size()) {
                break;
            }
            GameResultAdViewHolder.AdItem adItem = new GameResultAdViewHolder.AdItem(nativeAd);
            dividendItems.add(index, adItem);
            index += offset;
        }

        // A full refresh is used because several rows may have been inserted at scattered
        // positions.
        adapter.notifyDataSetChanged();
    }

    public final void sendEmptyResult() {
        // Ends the screen with the empty-result code from BaseOutData.EmptyResults.
        this.sendResult(new GameResultOutData(BaseOutData.EmptyResults.getEmptyResultCode()));
    }

    /**
     * Returning true consumes each event, so no view receives it while progress is shown.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are blocked while the toolbar shows progress.
        return this.toolbar.getShowProgress() ? true : super.dispatchTouchEvent(ev);
    }

    /**
     * Input to this screen: the raw winner records, the game's players, dividends, picks and claim
     * data, plus results, which Launcher.launch fills in before navigating.
     */
    public static final class GameResultData extends BaseInData {
        /**
         * Keys are split on ClaimCodes.SEPARATOR, with the player id as the second part; values
         * are lists indexed by ClaimIndex ordinals for position, division id, ticket id and the
         * claimed flag.
         */
        private final HashMap<String, ArrayList<String>> winnersData;
        private final List<PlayerGame> players;
        private final GameSettings.GameStatus gameStatus;
        private final List<WinningPattern> dividends;
        private final List<String> picks;
        private final String hostId;
        private final String gameName;
        /**
         * launch looks this up by division id, separator and player id, and by player id alone.
         */
        private final Map<String, String> claimMap;
        private final boolean claimAllowed;
        private final boolean adsEnabled;
        /**
         * Stays null until setResults is called; loadIntentData reads it.
         */
        public List<GameWinnerViewHolder.GameWinnerItem> results;

        public final void setResults(List<GameWinnerViewHolder.GameWinnerItem> results) {
            this.results = results;
        }

        public final boolean isClaimAllowed() {
            return this.claimAllowed;
        }

        public final Map<String, String> getClaimMap() {
            return this.claimMap;
        }

        public final List<WinningPattern> getDividends() {
            return this.dividends;
        }

        public final String getGameName() {
            return this.gameName;
        }

        public final GameSettings.GameStatus getGameStatus() {
            return this.gameStatus;
        }

        public final String getHostId() {
            return this.hostId;
        }

        public final List<String> getPicks() {
            return this.picks;
        }

        public final List<PlayerGame> getPlayers() {
            return this.players;
        }

        public final List<GameWinnerViewHolder.GameWinnerItem> getResults() {
            return this.results;
        }

        public final boolean isAdsEnabled() {
            return this.adsEnabled;
        }

        public final HashMap<String, ArrayList<String>> getWinnersData() {
            return this.winnersData;
        }

        public final void setWinnersByDivision(Map<String, ? extends List<WinnerEntry>> map) {
            // The map is not stored.
        }

        static {
            new DataCompanion();
        }

        public GameResultData(HashMap<String, ArrayList<String>> winnersData, List<PlayerGame> players, GameSettings.GameStatus gameStatus, List<? extends WinningPattern> dividends, List<String> picks, String hostId, String gameName, Map<String, String> claimMap, boolean claimAllowed, boolean adsEnabled) {
            super();
            this.winnersData = winnersData;
            this.players = players;
            this.gameStatus = gameStatus;
            // The cast only narrows the wildcard list type; the same list is stored.
            this.dividends = (List<WinningPattern>) dividends;
            this.picks = picks;
            this.hostId = hostId;
            this.gameName = gameName;
            this.claimMap = claimMap;
            this.claimAllowed = claimAllowed;
            this.adsEnabled = adsEnabled;
        }

        public static final class DataCompanion {
            private DataCompanion() {
            }
        }
    }

    public static final class GameResultOutData extends BaseOutData {

        public GameResultOutData(int code) {
            super(code);
        }

        static {
            new Companion();
        }

        public static final class Companion {
            private Companion() {
            }
        }
    }

    public static final class Launcher {
        /**
         * Groups winnersData into division id to sorted WinnerEntry lists, then builds one
         * GameWinnerItem per dividend with entries, in the order of getDividends.
         */
        public final void launch(Activity fromActivity, GameResultData aInData) {
            HashMap winnersByDivision = new HashMap();
            // Maps each player's game id to a display name; if two players share a game id, the
            // later name wins.
            HashMap playerNames = new HashMap();
            for (PlayerGame element : aInData.getPlayers()) {
                playerNames.put(element.getGameId(), element.getPlayerName());
            }

            for (Map.Entry<String, ArrayList<String>> entry : aInData.getWinnersData().entrySet()) {
                String key = entry.getKey();
                ArrayList<String> content = entry.getValue();

                // The second key component is the player id.
                List components = StringsKt.split(key, new String[]{ClaimCodes.SEPARATOR.getValue()}, false, 0);
                // Records whose key has no second part or whose value has fewer than four fields
                // are skipped; a non-numeric position makes parseInt throw NumberFormatException.
                if (components.size() >= 2 && content.size() >= 4) {
                    int position = Integer.parseInt(content.get(ClaimIndex.Position.ordinal()));
                    String playerId = (String) components.get(1);
                    String divId = content.get(ClaimIndex.DivID.ordinal());

                    String playerName = (String) playerNames.get(components.get(1));

                    // Winners whose player id is not among the players get an empty name.
                    if (playerName == null) {
                        playerName = "";
                    }

                    boolean claimed;

                    // An entry counts as claimed when its claimed field is exactly "1" or when
                    // claiming is allowed for this game.
                    if (!Intrinsics.areEqual(content.get(ClaimIndex.Claimed.ordinal()), "1") && !aInData.isClaimAllowed()) {
                        claimed = false;
                    } else {
                        claimed = true;
                    }

                    if (!claimed) {
                        // If not, the claim map is checked under division id, separator and player
                        // id; any non-null value there marks the entry claimed.
                        String k = divId + ClaimCodes.SEPARATOR.getValue() + playerId;

                        claimed = aInData.getClaimMap().get(k) != null;

                        if (!claimed) {
                            String ids = aInData.getClaimMap().get(playerId);

                            if (ids != null && !StringsKt.split(ids, new String[]{"|"}, false, 0).contains(divId)) {
                                claimed = true;
                            }
                        }
                    }

                    String ticketId = content.get(ClaimIndex.TicketID.ordinal());

                    WinnerEntry winnerItem = new WinnerEntry(playerId, playerName, ticketId, position, divId, claimed);
                    // Entries are grouped by the new entry's division id.
                    ArrayList<WinnerEntry> entries = (ArrayList) winnersByDivision.get(winnerItem.getDivisionId());

                    // Example: entries added with positions and tickets 2/B, 1/D, 1/A end up
                    // ordered 1/A, 1/D, 2/B; a division's first entry just starts a new list.
                    if (entries != null) {
                        entries.add(winnerItem);
                        // Keeps each dividend's winners ordered by position, then by ticket id.
                        CollectionsKt.sortWith(entries, ComparisonsKt.compareBy(WinnerSortByPosition.INSTANCE, WinnerSortByTicketId.INSTANCE));

                        winnersByDivision.put(winnerItem.getDivisionId(), entries);
                    } else {
                        ArrayList newEntries = new ArrayList();
                        newEntries.add(winnerItem);
                        winnersByDivision.put(winnerItem.getDivisionId(), newEntries);
                    }
                }
            }

            ArrayList<GameWinnerViewHolder.GameWinnerItem> winnerDividendItems = new ArrayList<>();
            for (WinningPattern dividend : aInData.getDividends()) {
                GameWinnerViewHolder.GameWinnerItem winnerItem;
                // Winners are looked up by the dividend's ordinal as a string. So DivID values
                // must be WinningPattern ordinals to be found.
                List winners = (ArrayList) winnersByDivision.get(String.valueOf(dividend.ordinal()));
                // A dividend with no recorded winners gets an empty list, so a GameWinnerItem can
                // still be built; hasEntries then decides whether it is listed.
                if (winners == null) {
                    winners = CollectionsKt.emptyList();
                }

                winnerItem = new GameWinnerViewHolder.GameWinnerItem(dividend, (List<WinnerEntry>) winners,
                        aInData.getGameStatus(),
                        aInData.getHostId(),
                        aInData.isClaimAllowed());

                if (winnerItem.hasEntries()) {
                    winnerDividendItems.add(winnerItem);
                }
            }
            // Navigation happens only when at least one record was grouped, and otherwise launch
            // does nothing; if no dividend ordinal matched a division id, the screen still opens
            // with an empty list. Results are set first because onCreate reads them.
            if (winnersByDivision.size() > 0) {
                aInData.setWinnersByDivision((Map<String, ? extends List<WinnerEntry>>) winnersByDivision);
                aInData.setResults(winnerDividendItems);

                new ActivityNavigator(fromActivity)
                        .navigate(aInData, GameResultActivity.class, Screen.GameResult.ordinal());
            }
        }

        private Launcher() {
        }
    }

    /**
     * The ad callback empties this list and refills it with the delivered ads.
     */
    public final ArrayList<UnifiedNativeAd> getNativeAds() {
        return this.nativeAds;
    }

    /**
     * Forwards taps on a dividend row to showWinners.
     */
    private final GameWinnerListener itemListener = new GameWinnerListener() {
        @Override
        public void onViewClick(GameWinnerViewHolder.GameWinnerItem item) {
            GameResultActivity.this.showWinners(item);
        }
    };
}
