/*
 * Shows an in-game options menu as its own screen and reports the user's choice back to the caller
 * as a single action value. A caller starts it through Companion.launch, which hands a
 * GameOptionsInData to ActivityNavigator. onCreate then inflates the layout, reads that input back
 * from the intent, and binds and themes the views. The input's game type decides which of the
 * winners and change-board entries appear, and the presence of extra data decides between the
 * settings label and the icon row. Every handled tap ends in dispatch, which returns a
 * GameOptionsOutData through the holder that carried the input; the close button and a missing
 * input go through dismiss with the cancel code.
 */
package com.valneto.sgbingo.GameOptions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.Screen;
import com.valneto.sgbingo.model.StoreType;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds references to views that bindViews looks up, plus the input read in onCreate. Every view
 * field is null until bindViews runs, so applyTheme and the click handlers depend on bindViews
 * having run first.
 */
public final class GameOptionsActivity extends AppCompatActivity {

    /**
     * The choices reported back to the caller in GameOptionsOutData. None goes with the cancel
     * code from dismiss, and the other values go with the empty-result code from the menu entries.
     */
    public enum GameOptionsAction {
        None,Home,Winners,ChangeBoard,Settings,Restart,Info,Players,Close};

    /**
     * Input for this screen, built by the caller and carried in the launch intent through a
     * DataHolder. gameType selects which menu entries are visible, and a non-null extraData
     * switches the settings entry to the icon row.
     */
    public static final class GameOptionsInData extends BaseInData {
        static class InDataCompanion {
            private InDataCompanion()
            {

            }
        }

        static {
            // Creates one companion instance when the enclosing class is initialised; the
            // companion holds no state.
            new InDataCompanion();
        }

        /**
         * May be null; bindViews checks only whether it is null and never reads its contents.
         */
        private final String extraData;

        /**
         * Read by the switch in bindViews; only PlayBoard and Caller change entry visibility.
         */
        private final StoreType gameType ;

        public GameOptionsInData(String message,StoreType gType, String aExtra)
        {
            super();

            gameType = gType;
            extraData = aExtra;
        }

        public final String getExtraData() {
            return extraData;
        }
        public final StoreType getGameType() {
            return gameType;
        }
    }

    /**
     * Result returned to the caller: the id passed to the superclass is a result code, and action
     * says which entry was chosen.
     */
    public static final class GameOptionsOutData extends BaseOutData {

        static class OutDataCompanion {

            private OutDataCompanion()
            {
                super();
            }
        }

        static {
            new OutDataCompanion();
        }

        private final GameOptionsAction action;

        /**
         * The id is either BaseOutData.EmptyResults.getCancelCode() from dismiss or
         * getEmptyResultCode() from a menu entry.
         */
        public GameOptionsOutData(int id, GameOptionsAction actionID) {
            super(id);
            action = actionID;
        }

        public final GameOptionsAction getAction() {
            return action;
        }
    }

    /**
     * Root of the layout; applyTheme paints its background and then makes it partly transparent.
     */
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private TextView homeText;
    private TextView winnersText;
    private TextView changeBoardText;
    private TextView newGameText;
    private TextView settingsLabel;
    /**
     * Row holding the players, settings and info icons. It is shown instead of settingsLabel when
     * the input carries extra data.
     */
    private LinearLayout esButtons;
    private ImageView playersIcon;
    private ImageView settingsIcon;
    private ImageView infoIcon;
    private Button closeButton;

    /**
     * Kept so that dispatch can send the result back through the same holder; it stays null if
     * readInData bailed out.
     */
    private DataHolder<GameOptionsInData> inDataHolder;
    /**
     * Set together with inDataHolder. bindViews throws if it is still null, which is why onCreate
     * stops before binding when the activity is finishing.
     */
    private GameOptionsInData inData;

    private void hideActionBar() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

    }

    /**
     * Restores the input from the launch intent. If either the holder or its data is missing, the
     * screen dismisses itself at once and neither field is assigned.
     */
    private void readInData() {
        DataHolder.Companion companion  = DataHolder.Companion;
        Intent intent = this.getIntent();
        // Throws if getIntent returned null, rather than passing null on to fromIntent.
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");

        DataHolder<GameOptionsInData>  dataHolder = companion.fromIntent(intent);

        GameOptionsInData data = null;

        if(dataHolder != null)
        {
            data = dataHolder.getData();
        }

        // Both nulls take the same path: a holder without data is treated as no input at all.
        if(dataHolder == null || data == null)
        {
            // dismiss runs before inDataHolder is assigned, so the cancel result is dispatched
            // with a null holder.
            dismiss();
            return;
        }

        this.inDataHolder = dataHolder;
        this.inData = data;
    }

    /**
     * Results are routed through the same holder that delivered the input. inDataHolder is null
     * when readInData found none.
     */
    public final void dispatch( GameOptionsOutData aOutData) {

        Intrinsics.checkParameterIsNotNull(aOutData, "aOutData");

        // A fresh navigator is created for each dispatch; this activity keeps no navigator between
        // calls.
        ActivityNavigator navigator = new ActivityNavigator(this);

       // The result goes back through inDataHolder rather than a plain intent, so the caller can
       // match it to the request it made.
       navigator.finishWithResult(this.inDataHolder,aOutData);

    }

    /**
     * Cancels the screen with no choice. It is used for the close button and for missing input,
     * and it always sends the cancel code with GameOptionsAction.None.
     */
    public final void dismiss() {

        dispatch(new GameOptionsOutData(BaseOutData.EmptyResults.getCancelCode(), GameOptionsAction.None));
    }

    /**
     * Looks up every view, sets icons and fonts, wires each entry to its action, sets visibility
     * from the input, and finally applies the theme. It must run after setContentView and after
     * readInData has set inData, or the lookups and the inData check throw.
     */
    public final void bindViews() {
        // Each lookup is checked for null straight away, so a layout missing one of these ids
        // fails here instead of at first use.
        View rootView = this.findViewById(R.id.rl_top_main);
        Intrinsics.checkExpressionValueIsNotNull(rootView, "findViewById(R.id.rl_top_main)");
        this.rootLayout = (RelativeLayout)rootView;
        View contentView = this.findViewById(R.id.li_content);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "findViewById(R.id.li_content)");
        this.contentLayout = (LinearLayout)contentView;
        View homeT = this.findViewById(R.id.tv_home);
        Intrinsics.checkExpressionValueIsNotNull(homeT, "findViewById(R.id.tv_home)");
        this.homeText = (TextView)homeT;
        View winnersT = this.findViewById(R.id.tv_winners);
        Intrinsics.checkExpressionValueIsNotNull(winnersT, "findViewById(R.id.tv_winners)");
        this.winnersText = (TextView)winnersT;
        View changeT = this.findViewById(R.id.tv_change_board);
        Intrinsics.checkExpressionValueIsNotNull(changeT, "findViewById(R.id.tv_change_board)");
        this.changeBoardText = (TextView)changeT;
        View newGameT = this.findViewById(R.id.tv_new_game);
        Intrinsics.checkExpressionValueIsNotNull(newGameT, "findViewById(R.id.tv_new_game)");
        this.newGameText = (TextView)newGameT;
        View libutton = this.findViewById(R.id.li_es_buttons);
        Intrinsics.checkExpressionValueIsNotNull(libutton, "findViewById(R.id.li_es_buttons)");
        this.esButtons = (LinearLayout)libutton;
        View ivplayer = this.findViewById(R.id.iv_es_players);
        Intrinsics.checkExpressionValueIsNotNull(ivplayer, "findViewById(R.id.iv_es_players)");
        this.playersIcon = (ImageView)ivplayer;
        View ivset = this.findViewById(R.id.iv_es_settings);
        Intrinsics.checkExpressionValueIsNotNull(ivset, "findViewById(R.id.iv_es_settings)");
        this.settingsIcon = (ImageView)ivset;
        View ivInfo = this.findViewById(R.id.iv_es_info);
        Intrinsics.checkExpressionValueIsNotNull(ivInfo, "findViewById(R.id.iv_es_info)");
        this.infoIcon = (ImageView)ivInfo;
        View settingsTxt = this.findViewById(R.id.tv_settings);
        Intrinsics.checkExpressionValueIsNotNull(settingsTxt, "findViewById(R.id.tv_settings)");
        this.settingsLabel = (TextView)settingsTxt;
        View closeView = this.findViewById(R.id.btn_close);
        Intrinsics.checkExpressionValueIsNotNull(closeView, "findViewById(R.id.btn_close)");
        this.closeButton = (Button)closeView;
        // The null checks that follow after each field read cannot fire once the lookups above
        // have succeeded; they throw UninitializedPropertyAccessException only if a field is read
        // before assignment.
        ImageView ivSet = this.settingsIcon;
        if (ivSet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_es_settings");
        }

        ivSet.setImageResource(R.drawable.settings_icon);
        ImageView ivPlay = this.playersIcon;
        if (ivPlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_es_players");
        }

        ivPlay.setImageResource(R.drawable.player_icon);
        ImageView iviInf = this.infoIcon;
        if (iviInf == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_es_info");
        }

        iviInf.setImageResource(R.drawable.info_icon);
        ViewUtils.getBoldFont();
        // One regular typeface is shared by every menu entry and the close button.
        Typeface regfont = ViewUtils.getRegularFont();

        TextView tVHome = this.homeText;
         if(tVHome == null)
         {
             Intrinsics.throwUninitializedPropertyAccessException("tv_home");
         }
         tVHome.setTypeface(regfont);

        TextView tVWin = this.winnersText;
        if(tVWin == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_winners");
        }
        tVWin.setTypeface(regfont);

        TextView tVNewGame = this.newGameText;
        if(tVNewGame == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_new_game");
        }
        tVNewGame.setTypeface(regfont);

        TextView tVChangeBoard = this.changeBoardText;
        if(tVChangeBoard == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_change_board");
         }
        tVChangeBoard.setTypeface(regfont);

        TextView tVSettings = this.settingsLabel;
        if(tVSettings == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_settings");
        }
        tVSettings.setTypeface(regfont);

        Button btnClose = this.closeButton;
        if(btnClose == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("btn_close");
        }
        btnClose.setTypeface(regfont);

        // Every menu entry below dispatches the empty-result code with its own action. Only the
        // close button cancels.
        TextView homeClick = this.homeText;
        if(homeClick == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_home");
        }
        homeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GameOptionsActivity.this.dispatch(new GameOptionsOutData(BaseOutData.EmptyResults.getEmptyResultCode(), GameOptionsAction.Home));
            }
        });

        TextView winClick = this.winnersText;
        if(winClick == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_winners");
        }
        winClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GameOptionsActivity.this.dispatch(new GameOptionsOutData(BaseOutData.EmptyResults.getEmptyResultCode(), GameOptionsAction.Winners));
            }
        });

        TextView newGameClick = this.newGameText;
        if(newGameClick == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_new_game");
        }
        // The new-game entry reports Restart; the enum has no separate new-game value.
        newGameClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {


                GameOptionsActivity.this.dispatch(new GameOptionsOutData(BaseOutData.EmptyResults.getEmptyResultCode(), GameOptionsAction.Restart));
            }
        });

        TextView settingsClick = this.settingsLabel;
        if(settingsClick == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_settings");
        }
        // Settings can be reached from two views, this label and the settings icon, and both send
        // the same Settings action. Only one of them is visible, depending on extraData.
        settingsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {

                GameOptionsActivity.this.dispatch(new GameOptionsOutData(BaseOutData.EmptyResults.getEmptyResultCode(), GameOptionsAction.Settings));
            }
        });

        TextView changeClick = this.changeBoardText;
        if(changeClick == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_change_board");
        }
        changeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {

                GameOptionsActivity.this.dispatch(new GameOptionsOutData(BaseOutData.EmptyResults.getEmptyResultCode(), GameOptionsAction.ChangeBoard));
            }
        });

        ImageView infoClick = this.infoIcon;
        if(infoClick == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("iv_es_info");
            }
                infoClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {

                GameOptionsActivity.this.dispatch(new GameOptionsOutData(BaseOutData.EmptyResults.getEmptyResultCode(), GameOptionsAction.Info));
            }
        });

        ImageView playersClick = this.playersIcon;
        if(playersClick == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("iv_es_players");
        }
        playersClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GameOptionsActivity.this.dispatch(new GameOptionsOutData(BaseOutData.EmptyResults.getEmptyResultCode(), GameOptionsAction.Players));
            }
        });

        ImageView settingsClick1 = this.settingsIcon;
        if(settingsClick1 == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("iv_es_settings");
            }
                // Like the label handler above, so the caller cannot tell which of the two
                // settings views was tapped.
                settingsClick1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GameOptionsActivity.this.dispatch(new GameOptionsOutData(BaseOutData.EmptyResults.getEmptyResultCode(), GameOptionsAction.Settings));
            }
        });

        Button closeClick = this.closeButton;
        if(closeClick == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("btn_close");
        }
        // Close sends no action of its own; it goes through dismiss and so returns the cancel code
        // with None.
        closeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GameOptionsActivity.this.dismiss();
            }
        });

        // Home and new game are forced visible for every game type; only winners and change board
        // depend on the type.
        TextView homeVisible = this.homeText;
        if(homeVisible == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_home");
        }
        homeVisible.setVisibility(View.VISIBLE);

        TextView newGameVisible = this.newGameText;
        if(newGameVisible == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_new_game");
        }
        newGameVisible.setVisibility(View.VISIBLE);

        GameOptionsInData data = this.inData;
        if (data == null) {
            Intrinsics.throwUninitializedPropertyAccessException("aInData");
        }

        // For example, gameType PlayBoard gives home, winners and new game with change board
        // hidden, while Caller gives home, change board and new game with winners hidden.
        switch(data.getGameType()) {

            case PlayBoard:

                TextView tvChange = this.changeBoardText;
                if(tvChange == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_change_board");
                }

                tvChange.setVisibility(View.GONE);

                TextView tvWinner = this.winnersText;
                if(tvWinner == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_winners");
                }

                tvWinner.setVisibility(View.VISIBLE);
                break;
            case Caller:

                TextView tvChange1 = this.changeBoardText;
                if(tvChange1 == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_change_board");
                }

                tvChange1.setVisibility(View.VISIBLE);

                TextView tvWinner2 = this.winnersText;
                if(tvWinner2 == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_winners");
                }

                tvWinner2.setVisibility(View.GONE);
                break;
            // Any other game type leaves winners and change board at whatever visibility the
            // layout declares.
            default:
                break;
        }

        // inData is read again for the settings choice; the same null check guards it as for the
        // switch above.
        GameOptionsInData aInDat = this.inData;
        if (aInDat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("aInData");
        }

        // With extra data the icon row replaces the plain settings entry.
        if (aInDat.getExtraData() == null) {
            TextView settingsExtra = this.settingsLabel;
            if(settingsExtra == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("tv_settings");
            }

            // With no extra data, only the text label is offered and the icon row is removed from
            // the layout.
            settingsExtra.setVisibility(View.VISIBLE);
            LinearLayout layoutSet = this.esButtons;
            if(layoutSet == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("li_es_buttons");
                }

                layoutSet.setVisibility(View.GONE);
        } else {
            TextView settingsExtra = this.settingsLabel;
            if(settingsExtra == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("tv_settings");
            }

            // GONE rather than INVISIBLE, so the hidden label takes no space and the icon row sits
            // where it was.
            settingsExtra.setVisibility(View.GONE);
            LinearLayout layoutSet = this.esButtons;
            if(layoutSet == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("li_es_buttons");
                }

                layoutSet.setVisibility(View.VISIBLE);
        }

        // Theming runs last, after every view field is set, because applyTheme reads all of them
        // without looking them up again.
        this.applyTheme();
    }

    /**
     * Colours the screen from ThemeManager.instance's current theme. Menu entries get the theme
     * background as their fill and the theme text colour as their text, which inverts the page
     * scheme. It reads only fields, so it must be called after bindViews.
     */
    public final void applyTheme() {
        RelativeLayout root = this.rootLayout;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewGroup");
        }

        // setBackgroundColor installs a colour drawable, which is what the next getBackground call
        // returns and what setAlpha then changes.
        root.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        root = this.rootLayout;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewGroup");
        }

        Drawable bkgrd = root.getBackground();
        Intrinsics.checkExpressionValueIsNotNull(bkgrd, "viewGroup.background");

        // Drawable alpha runs from 0 to 255, so 100 leaves the background at about 39 percent
        // opacity and lets the screen underneath show through.
        bkgrd.setAlpha(100);

        // One corner radius, 8 dp converted to pixels, is shared by the content panel and every
        // text entry.
        float radius = ViewUtils.dpToPx(8);

        LinearLayout content = this.contentLayout;
        if(content == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("li_content");
        }

         // The content panel is filled with the theme text colour, so entries drawn in the
         // background colour stand out against it.
         ViewUtils.setRoundedBackground(content, radius, ThemeManager.instance.getTheme().getTextColor(), ThemeManager.instance.getTheme().getTextColor());

        TextView v1 = this.homeText;
        if(v1 == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_home");
        }

        // The theme colour is fetched again before each entry, so every entry uses the theme
        // current at that moment.
        int color = ThemeManager.instance.getTheme().getBackgroundColor();
        ViewUtils.setRoundedBackground(v1, radius, color,color);

        v1 = this.winnersText;
        if(v1 == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_winners");
        }

        color = ThemeManager.instance.getTheme().getBackgroundColor();
        ViewUtils.setRoundedBackground(v1, radius, color,color);

        v1 = this.newGameText;
        if(v1 == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_new_game");
        }

        color = ThemeManager.instance.getTheme().getBackgroundColor();
        ViewUtils.setRoundedBackground(v1, radius, color,color);

        v1 = this.changeBoardText;
        if(v1 == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_change_board");
        }

        color = ThemeManager.instance.getTheme().getBackgroundColor();
        ViewUtils.setRoundedBackground(v1, radius, color,color);

        v1 = this.settingsLabel;
        if(v1 == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_settings");
        }

        color = ThemeManager.instance.getTheme().getBackgroundColor();
        ViewUtils.setRoundedBackground(v1, radius, color,color);

        v1 = this.homeText;
        if(v1 == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_home");
        }

        // Text uses the theme text colour, matching the panel, while each entry's own fill is the
        // background colour.
        v1.setTextColor(ThemeManager.instance.getTheme().getTextColor());

        v1 = this.winnersText;
        if(v1 == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_winners");
        }

        v1.setTextColor(ThemeManager.instance.getTheme().getTextColor());

        v1 = this.newGameText;
        if(v1 == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_new_game");
        }

        v1.setTextColor(ThemeManager.instance.getTheme().getTextColor());

        v1 = this.changeBoardText;
        if(v1 == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_change_board");
        }

        v1.setTextColor(ThemeManager.instance.getTheme().getTextColor());

        v1 = this.settingsLabel;
        if(v1 == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tv_settings");
        }

        v1.setTextColor(ThemeManager.instance.getTheme().getTextColor());

        // The icons are tinted with the theme background colour so they match the entry fills
        // rather than the panel.
        ImageView v2 = this.playersIcon;
        if (v2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_es_players");
        }

        v2.setColorFilter(ThemeManager.instance.getTheme().getBackgroundColor());
        v2 = this.settingsIcon;
        if (v2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_es_settings");
        }

        v2.setColorFilter(ThemeManager.instance.getTheme().getBackgroundColor());
        v2 = this.infoIcon;
        if (v2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_es_info");
        }

        v2.setColorFilter(ThemeManager.instance.getTheme().getBackgroundColor());

        Button vb = this.closeButton;
        if(vb == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("btn_close");
        }

        // The close button text takes the background colour; its own background is not changed
        // here.
        vb.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
        // The status bar is matched to the theme background as well.
        ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getBackgroundColor());
    }

    /**
     * Order matters: the layout must be inflated before bindViews can find its views, and
     * readInData must run before bindViews can read inData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_game_options);
        this.readInData();
        // If readInData found no input, dismiss has already run; returning here keeps bindViews
        // from throwing on the null inData.
        if (this.isFinishing()) {
            return;
        }
        this.hideActionBar();
        this.bindViews();
    }

    /**
     * Single holder for the launch helper, reachable as GameOptionsActivity.Companion.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Entry point for callers. Both arguments are checked non-null and throw if null. The
         * input is packed by ActivityNavigator.navigate, with the ordinal of Screen.GameOptions
         * passed as the screen id.
         */
        public final void launch(Activity fromActivity, GameOptionsInData aInData) {

            Intrinsics.checkParameterIsNotNull(fromActivity, "fromActivity");
            Intrinsics.checkParameterIsNotNull(aInData, "aInData");
            ActivityNavigator nav =  new ActivityNavigator(fromActivity);

            nav.navigate(aInData, GameOptionsActivity.class, Screen.GameOptions.ordinal());

            // Replaces the default transition: the options screen slides up while the calling
            // screen uses the blank animation.
            fromActivity.overridePendingTransition( R.anim.slide_in_up, R.anim.blank_anim);
        }

        private Companion() {
        }
    }
}
