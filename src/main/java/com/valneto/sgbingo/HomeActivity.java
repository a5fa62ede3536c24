/*
 * Runs the app's home screen, which sends the user to hosting a game, creating players, the ticket
 * screens, the store, settings and login. Incoming deep links, scanned QR codes and results
 * returned by other screens all end in the same openOnlineTicket, openOfflineTicket, openGenerator
 * and openCreatePlayers helpers. The skipCheckIntent flag is shared: the ticket openers set it,
 * and onRestart clears it instead of re-reading the launch intent once. onCreate must bind the
 * views before the event-bus registration and the theme and coin updates, because those touch the
 * view fields. onDestroy unregisters from the event bus.
 */
package com.valneto.sgbingo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valneto.sgbingo.Core.ActivityIdentifierStore;
import com.valneto.sgbingo.Core.ActivityResultHolder;
import com.valneto.sgbingo.Core.AppEvent;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.EventBus;
import com.valneto.sgbingo.Core.Logger;
import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Paperless.CreateTickets.CreatePlayersActivity;
import com.valneto.sgbingo.Paperless.GameSettingsActivity;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.PlayerTickets.PlayerTicketsActivity;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.Patterns.PatternList.WinningPatternListActivity;
import com.valneto.sgbingo.Store.StoreActivity;
import com.valneto.sgbingo.User.LoginActivity;
import com.valneto.sgbingo.User.UserProfileActivity;
import com.valneto.sgbingo.model.AppPreferences;
import com.valneto.sgbingo.model.BingoExtensionsKt;
import com.valneto.sgbingo.model.BoardType;
import com.valneto.sgbingo.model.ContactDialog;
import com.valneto.sgbingo.model.Screen;
import com.valneto.sgbingo.model.GameConfig;
import com.valneto.sgbingo.model.GameInviteLink;
import com.valneto.sgbingo.model.ShareMessages;
import com.valneto.sgbingo.model.StoreIdRegistry;
import com.valneto.sgbingo.model.StoreType;
import com.valneto.sgbingo.model.UserManager;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.squareup.otto.Subscribe;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * The views are bound once in bindViews, and the theme, coin and start-label refreshers rely on
 * that having run.
 */
public final class HomeActivity extends AppCompatActivity {

    /**
     * Companion has only a private constructor and no members, so this field is its only instance.
     */
    public static final Companion Companion = new Companion();
    /**
     * onRequestPermissionsResult matches this code to pick out the camera-permission reply;
     * startQrScan sends it with the request.
     */
    private static final int cameraRequestCode = 1021;

    private Button coinsButton;
    private ImageButton userButton;
    private TextView titleText;
    private RelativeLayout viewGroup;
    private RelativeLayout rl_toolbar;
    private TextView startText;
    private TextView tv_start_caption;
    private Button scanTicketButton;
    private Button callerButton;
    private Button createTicketButton;
    private ImageView settingsButton;
    private ImageView patternsButton;
    private ImageView likeButton;
    private RelativeLayout startLayout;

    // Set when a ticket screen is opened, so the next onRestart skips re-reading the intent
    private boolean skipCheckIntent;

    private void setupPlaceholder() {
    }

    /**
     * Opens the ticket screen in Own mode with an unnamed player who holds one BingoTicket
     * labelled "Ticket". The create-ticket button reaches it through onCreateTicketClicked.
     */
    private void openOwnTickets() {
        Analytics.Companion.openTickets();

        BingoTicket ticketFormat = new BingoTicket("Ticket");
        PlayerGame playerGame = new PlayerGame("", CollectionsKt.listOf(ticketFormat));

        PlayerTicketsActivity.launcher.start(this, playerGame, PlayerTicketsActivity.PlayerMode.Own);
    }

    /**
     * getSupportActionBar returns null when the window has no support action bar, so the hide is
     * guarded.
     */
    private void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Needs setContentView to have run, because every lookup reads the inflated activity_home
     * layout. The listeners only forward to the activity's own methods, so the navigation rules
     * live in those methods.
     */
    private void bindViews() {
        viewGroup = findViewById(R.id.rl_top_main);

        rl_toolbar = findViewById(R.id.rl_toolbar);

        userButton = findViewById(R.id.btn_user);

        coinsButton = findViewById(R.id.btn_coins);

        titleText = findViewById(R.id.tv_title);

        scanTicketButton = findViewById(R.id.btn_scan_ticket);

        settingsButton = findViewById(R.id.iv_settings);

        patternsButton = findViewById(R.id.iv_patterns);

        likeButton = findViewById(R.id.iv_like);

        startLayout = findViewById(R.id.rl_start);

        startText = findViewById(R.id.tv_start);

        tv_start_caption = findViewById(R.id.tv_start_caption);

        callerButton = findViewById(R.id.btn_caller);

        createTicketButton = findViewById(R.id.btn_create_ticket);

        // Makes the start RelativeLayout act as a button for the click listener set below.
        startLayout.setClickable(true);

        Typeface regularFont = ViewUtils.getRegularFont();
        titleText.setTypeface(ViewUtils.getBoldFont());
        coinsButton.setTypeface(regularFont);
        startText.setTypeface(regularFont);
        tv_start_caption.setTypeface(regularFont);
        scanTicketButton.setTypeface(regularFont);
        callerButton.setTypeface(regularFont);
        createTicketButton.setTypeface(regularFont);
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomeActivity.this.showFeedbackDialog();
            }
        });
        patternsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomeActivity homeActivity = HomeActivity.this;
                // The pattern list opens read-only in View mode, seeded with the winning patterns
                // saved in AppPreferences.
                WinningPatternListActivity.InData inData = new WinningPatternListActivity.InData(WinningPatternListActivity.CreationMode.View, AppPreferences.accessor.getWinningPatterns());
                WinningPatternListActivity.companion.launch(homeActivity, inData);
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomeActivity homeActivity = HomeActivity.this;
                // Both nulls mean settings are opened outside any game, so the finished games, help,
                // caller options and text style options are all enabled.
                GameSettingsActivity.InData inData = new GameSettingsActivity.InData(null, null);
                inData.setFinishedGamesVisible(true);
                inData.setHelpVisible(true);
                inData.setOnline(false);
                inData.setCallerVisible(true);
                inData.setStyleVisible(true);
                GameSettingsActivity.Companion.launch(homeActivity, inData);
            }
        });
        scanTicketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomeActivity.this.startQrScan();
            }
        });
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomeActivity.this.onStartClicked();
            }
        });
        createTicketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomeActivity.onCreateTicketClicked(HomeActivity.this);
            }
        });
        callerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomeActivity.this.openCaller();
            }
        });

        coinsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomeActivity.this.openStore();
            }
        });
        userButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomeActivity.this.openProfileOrLogin();
            }
        });

        titleText.setText("tbh");

        // Both calls read the fields assigned above, so they have to stay after the lookups.
        updateCoinsVisibility();
        applyTheme();
    }

    /**
     * A static bridge that takes the activity explicitly. The create-ticket listener calls it
     * instead of calling openOwnTickets directly.
     */
    public static final void onCreateTicketClicked(HomeActivity homeActivity) {
        homeActivity.openOwnTickets();
    }

    /**
     * Starts player creation from an empty list in Create mode. Its result comes back through the
     * CreatePlayers branch of onActivityResult.
     */
    private void openCreatePlayers() {
        CreatePlayersActivity.InData inData = new CreatePlayersActivity.InData(new ArrayList<>());
        inData.setMode(CreatePlayersActivity.CreatePlayersMode.Create);

        CreatePlayersActivity.Companion.start(this, inData);
    }

    /**
     * The checks run in a fixed order and stop at the first match: an invite link in the URI, then
     * a player game parsed from the URI, then a ticket session stored under the ticket screen's
     * activity identifier. A null intent or an intent with no data skips straight to the
     * stored-session check.
     */
    public final void handleIntent(Intent intent) {

        Uri uri = (intent != null) ? intent.getData() : null;
        Logger.log("HomeActivity: checkIntent data", "" + uri);
        if (uri != null) {
            // A link is handled once: a later onRestart re-reads this intent and must not reopen it.
            intent.setData(null);
        }
        Logger.log("HomeActivity: checkIntent PTA ad", "" + PlayerTicketsActivity.launcher.getActivityIdentifier());
        // A URI with no path is not parsed as a link, but it still falls through to the
        // stored-session check.
        if (uri != null && uri.getPath() != null) {
            GameInviteLink inviteLink = GameInviteLink.companion.fromUri(uri);
            if (inviteLink != null) {
                openOnlineTicket(inviteLink);
                return;
            }
            PlayerGame playerGameDeepLink = PlayerGame.Companion.parseUri(uri);
            if (playerGameDeepLink != null) {
                openOfflineTicket(playerGameDeepLink);
                return;
            }
        }
        // The identifier is cleared before the screen starts, so later calls from onRestart or
        // onNewIntent do not reopen the same session. When the store has no session for it, the
        // identifier stays set.
        String activityIdentifier = PlayerTicketsActivity.launcher.getActivityIdentifier();
        Logger.log("HA :", "PTA activityIdentifier" + activityIdentifier);
        if (activityIdentifier != null) {
            PlayerTicketsActivity.SessionData sessionData = (PlayerTicketsActivity.SessionData) ActivityIdentifierStore.Companion.get(activityIdentifier);
            if (sessionData != null) {
                PlayerTicketsActivity.launcher.setActivityIdentifier(null, null);
                PlayerTicketsActivity.launcher.start(this, sessionData);
            }
        }
    }

    /**
     * Passes a null board type to createGame through openGenerator.
     */
    public final void openCaller() {
        openGenerator(null);
    }

    public final void showRatingDialog() {
        Analytics.Companion.openRateDialog();

        int sdkVersion = Build.VERSION.SDK_INT;
        // On API 21 and above the dialog uses the AppCompat alert style. Older devices get the
        // default dialog theme.
        AlertDialog.Builder builder = sdkVersion >= 21
                ? new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                : new AlertDialog.Builder(this);
        builder.setTitle("How about a rating on the Play Store?")
                .setMessage(null)
                .setNegativeButton("No, Thanks", NoOpClickListener.INSTANCE)
                .setPositiveButton("Ok, sure", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        HomeActivity.this.openPlayStore();
                    }
                })
                .show();
    }

    public final void openStore() {
        StoreActivity.StoreInData storeData = new StoreActivity.StoreInData();

        StoreActivity.launcher.launch(this, storeData);
    }

    /**
     * Each branch returns, so the scanner parsing at the end runs only when the intent is null,
     * the screen has no branch, or the branch threw. A request code outside the range of Screen,
     * or a result of an unexpected class, throws inside the try. The empty catch swallows that,
     * and control then reaches the scanner parsing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Runs for every result before any dispatch, and is given the activity's own intent rather
        // than the returned one.
        ActivityNavigator.Companion.processIntent(getIntent());
        if (intent != null) {
            try {
                // Request codes are the ordinals of Screen
                Screen screen = Screen.values()[requestCode];
                switch (screen) {
                    case Generator: {
                        ActivityResultHolder resultHolder = ActivityResultHolder.Companion.fromIntent(intent);
                        GeneratorActivity.OutData generatorOutData;
                        if (resultHolder != null) {
                            generatorOutData = (GeneratorActivity.OutData) resultHolder.getData();
                        } else {
                            generatorOutData = null;
                        }
                        // The returned store type picks the next screen. Caller reopens the
                        // generator with the returned board type, PlayBoard opens player creation,
                        // and a null or other type does nothing.
                        if (generatorOutData != null && generatorOutData.getStoreType() != null) {
                            if (generatorOutData.getStoreType() == StoreType.Caller) {
                                openGenerator(generatorOutData.getBoardType());
                            } else if (generatorOutData.getStoreType() == StoreType.PlayBoard) {
                                openCreatePlayers();
                            }
                        }
                        return;
                    }
                    case CreatePlayers: {
                        CreatePlayersActivity.OutData createOutData = (CreatePlayersActivity.OutData) ActivityResultHolder.Companion.dataFromIntent(intent);
                        if (createOutData != null) {
                            int code = createOutData.getResultCode();
                            // The create result resets the current index to 0 before the generator
                            // opens with the new config. A null config ends the branch without
                            // navigating.
                            if (code == CreatePlayersActivity.OutData.Companion.getCreateCode()) {
                                GameConfig config = createOutData.getConfig();
                                if (config != null) {
                                    AppPreferences.accessor.setCurrentIndex(0);
                                    openGeneratorWithGame(config);
                                }
                                return;
                            }
                            // The send result reopens player creation in Send mode, but only when
                            // both the config and the player list came back.
                            if (code == CreatePlayersActivity.OutData.Companion.getSendCode()) {
                                GameConfig config = createOutData.getConfig();
                                ArrayList<PlayerGame> list = createOutData.getPlayers();
                                if (list != null && config != null) {
                                    openCreatePlayersWithList(config, list);
                                }
                            }
                        }
                        return;
                    }
                    case PlayerTicket: {
                        PlayerTicketsActivity.ResultData ticketResultData = (PlayerTicketsActivity.ResultData) ActivityResultHolder.Companion.dataFromIntent(intent);
                        // Only the success code is acted on. An invite link takes precedence over
                        // an offline player game, matching the order used in handleIntent.
                        if (ticketResultData != null && ticketResultData.getResultCode() == BaseOutData.EmptyResults.getSuccessCode()) {
                            GameInviteLink inviteLink = ticketResultData.getInviteLink();
                            if (inviteLink != null) {
                                openOnlineTicket(inviteLink);
                                return;
                            }
                            PlayerGame playerGame = ticketResultData.getPlayerGame();
                            if (playerGame != null) {
                                openOfflineTicket(playerGame);
                            }
                        }
                        return;
                    }
                    case Login: {
                        BaseOutData loginOutData = (LoginActivity.LoginOutData) ActivityResultHolder.Companion.dataFromIntent(intent);
                        // 3 is the same value openProfileOrLogin passes in LoginInData. A login
                        // reply with it refreshes the coin count.
                        if (loginOutData != null && loginOutData.getResultCode() == 3) {
                            updateCoinsVisibility();
                        }
                        return;
                    }
                    default:
                        break;
                }
            } catch (Exception unused) {}
        }

        // parseActivityResult gives null for request codes that are not the scanner's. It gives
        // null contents when the scan ends without a code, so neither case reaches
        // handleScannedCode.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null && scanResult.getContents() != null) {
            handleScannedCode(scanResult.getContents());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // handleIntent runs before bindViews; this works only because the openers it calls touch
        // no views. registerEventBus comes after bindViews because the event handlers update
        // views.
        super.onCreate(bundle);

        setContentView(R.layout.activity_home);
        Logger.log("HomeActivity: ALC", "onCreate Begin");
        ShareMessages.Companion.initialize();
        Analytics.Companion.openHomescreen();
        handleIntent(getIntent());
        setupPlaceholder();
        hideActionBar();
        bindViews();
        registerEventBus();
        Logger.log("HomeActivity: ALC", "onCreate End");
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the bus holds no reference to a destroyed
        // activity.
        super.onDestroy();

        Logger.log("HomeActivity: ALC", "onDestroy");
        unregisterEventBus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Logger.log("HomeActivity: ALC", "onNewIntent");
        handleIntent(intent);
    }

    /**
     * A theme change recolours the screen, and a user-state change refreshes the coin count and
     * the start label. Internet-access changes and any other event types are ignored.
     */
    @Subscribe
    public final void onReceivedSGCoreEvent(AppEvent coreEvent) {
        if (coreEvent.getType() == AppEvent.EventType.AppThemeChanged) {
            applyTheme();
        } else if (coreEvent.getType() != AppEvent.EventType.InternetAccessChanged) {
            if (coreEvent.getType() == AppEvent.EventType.UserStateChanged) {
                updateCoinsVisibility();
                updateStartButtonText();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored. A granted camera permission starts the scan straight
        // away.
        if (requestCode == cameraRequestCode) {
            // An empty array means the request was interrupted, so it counts as a denial.
            if ((grantResults.length == 0)
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "App requires camera access to scan tambola tickets's QR code", Toast.LENGTH_LONG).show();
            } else {
                startQrScan();
            }

        }
    }

    /**
     * The skip flag works once: a restart after a ticket screen clears it, and the next restart
     * re-reads the intent again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        Logger.log("HomeActivity: ALC", "onRestart");
        if (skipCheckIntent) {
            skipCheckIntent = false;
            Logger.log("HomeActivity: ALC", "onRestart: not calling checkIntent");
        } else {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.log("HomeActivity: ALC", "onResume");

        // The current game can start or end while another screen is open, so the Resume/Host label
        // is refreshed on every resume.
        updateStartButtonText();
    }

    /**
     * Tries the market scheme first. If no app handles it, startActivity throws, and the catch
     * opens the web store page for the same package instead.
     */
    public final void openPlayStore() {
        try {
            Analytics.Companion.rateApp();
            Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
            startActivity(new Intent("android.intent.action.VIEW", marketUri));
        } catch (Exception e) {
            Uri playStoreUri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(new Intent("android.intent.action.VIEW", playStoreUri));
        }
    }

    /**
     * A failed registration is only printed. Without it, the screen stops reacting to theme and
     * user changes.
     */
    public final void registerEventBus() {
        try {
            EventBus.Companion.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-step flow: "Yes!" leads to the rating dialog, and "Not really" opens the contact dialog.
     */
    public final void showFeedbackDialog() {
        int sdkVersion = Build.VERSION.SDK_INT;
        AlertDialog.Builder builder = sdkVersion >= 21
                ? new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                : new AlertDialog.Builder(this);
        builder.setTitle("Enjoying Tambola?")
                .setMessage(null)
                .setNegativeButton("Not really", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        ContactDialog contactDialog = new ContactDialog();
                        contactDialog.show(HomeActivity.this, true);
                    }
                })
                .setPositiveButton("Yes!", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        HomeActivity.this.showRatingDialog();
                    }
                })
                .show();
    }

    /**
     * Uses the same current-game check as updateStartButtonText, so the Resume or Host label
     * matches what a tap does.
     */
    public final void onStartClicked() {
        GameConfig gameConfig = StoreIdRegistry.companion.getCurrentGame();
        if (gameConfig != null) {
            openGeneratorWithGame(gameConfig);
        } else {
            openCreatePlayers();
        }
    }

    /**
     * The scan result returns through onActivityResult, where IntentIntegrator.parseActivityResult
     * picks it out.
     */
    public final void startQrScan() {
        // Without the permission, the scan restarts from onRequestPermissionsResult once access
        // is granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setPrompt("Scan QR code from 'tbh - Tambola Bingo Housie' app");
            integrator.setBarcodeImageEnabled(true);
            integrator.setBeepEnabled(false);
            // The app's QR codes are drawn light on dark: the scanner reads inverted codes too.
            integrator.addExtra(Intents.Scan.SCAN_TYPE, Intents.Scan.MIXED_SCAN);
            integrator.initiateScan();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, cameraRequestCode);
        }
    }

    /**
     * Failures are printed rather than thrown, so onDestroy still completes.
     */
    public final void unregisterEventBus() {
        try {
            EventBus.Companion.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads StoreIdRegistry on each call, so the label follows whatever game is current at that
     * moment.
     */
    public final void updateStartButtonText() {
        GameConfig gameConfig = StoreIdRegistry.companion.getCurrentGame();
        if (gameConfig != null) {
            startText.setText("Resume");
        } else {
            startText.setText("Host");
        }
    }

    /**
     * Reads the current theme on every call, so it can run again after an AppThemeChanged event;
     * it needs bindViews to have assigned every view field. Screen and toolbar backgrounds take
     * the primary colour; icons and title take the foreground colour; the buttons get themed
     * backgrounds with primary-coloured text.
     */
    public final void applyTheme() {

        viewGroup.setBackgroundColor(ThemeManager.instance.getTheme().getPrimaryColor());
        rl_toolbar.setBackgroundColor(ThemeManager.instance.getTheme().getPrimaryColor());
        userButton.setColorFilter(ThemeManager.instance.getTheme().getForegroundColor());
        coinsButton.setTextColor(ThemeManager.instance.getTheme().getForegroundColor());
        // SRC_ATOP keeps the icon's shape and alpha and replaces its colour with the foreground
        // colour.
        Drawable drawableCoins = getResources().getDrawable(R.drawable.ic_coins_black);
        drawableCoins.setColorFilter(ThemeManager.instance.getTheme().getForegroundColor(), PorterDuff.Mode.SRC_ATOP);
        BingoExtensionsKt.setLeftDrawable(coinsButton, drawableCoins, R.dimen.coin_icon_size);

        titleText.setTextColor(ThemeManager.instance.getTheme().getForegroundColor());
        ViewUtils.setThemedBackground(startLayout);
        ViewUtils.setThemedBackground(scanTicketButton);
        ViewUtils.setThemedBackground(callerButton);
        ViewUtils.setThemedBackground(createTicketButton);
        startText.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
        tv_start_caption.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
        scanTicketButton.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
        callerButton.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
        createTicketButton.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
        settingsButton.setColorFilter(ThemeManager.instance.getTheme().getForegroundColor());
        patternsButton.setColorFilter(ThemeManager.instance.getTheme().getForegroundColor());
        likeButton.setColorFilter(ThemeManager.instance.getTheme().getForegroundColor());
        ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getPrimaryColor());
    }

    /**
     * GONE rather than INVISIBLE, so a logged-out toolbar leaves no empty space where the coins
     * were.
     */
    public final void updateCoinsVisibility() {
        if (UserManager.INSTANCE.getCurrentUser() != null) {
            coinsButton.setText(String.valueOf(UserManager.INSTANCE.getCoins()));
            coinsButton.setVisibility(View.VISIBLE);
        } else {
            coinsButton.setVisibility(View.GONE);
        }
    }

    /**
     * A signed-in user goes to the profile, and anyone else goes to login. The login result then
     * refreshes the coins in onActivityResult.
     */
    public final void openProfileOrLogin() {
        if (UserManager.INSTANCE.getCurrentUser() != null) {
            UserProfileActivity.companion.start(this, new UserProfileActivity.InData());
        } else {
            LoginActivity.Companion.launch(this, new LoginActivity.LoginInData(null, false, 3, null));
        }
    }

    /**
     * Creates a fresh game for the board type; the caller button passes null here. If the new
     * config is already active, it is set inactive before the generator starts.
     */
    public final void openGenerator(BoardType boardType) {
        GameConfig config = StoreIdRegistry.companion.createGame(boardType);
        if (config.isActive()) {
            config.setActive(false);
        }
        GeneratorActivity.GeneratorParams params = new GeneratorActivity.GeneratorParams(config);
        GeneratorActivity.Companion.start(this, params);
    }

    /**
     * Sets the skip flag first, so the restart after the ticket screen does not re-read the
     * intent. Invite links are tried before offline paths, and a code that matches neither is
     * dropped without any message.
     */
    private final void handleScannedCode(String code) {
        skipCheckIntent = true;
        GameInviteLink inviteLink = GameInviteLink.companion.fromString(code);
        if (inviteLink != null) {
            openOnlineTicket(inviteLink);
            return;
        }
        PlayerGame playerGame = PlayerGame.Companion.parsePath(code);
        if (playerGame != null) {

            // The analytics event records how many tickets the scanned player game holds.
            int n = playerGame.getTickets().size();
            Analytics.Companion.openOfflineTicket(n);
            openOfflineTicket(playerGame);
        }
    }

    /**
     * Online tickets are always opened through a new session that carries the invite link, not
     * through a PlayerGame.
     */
    public final void openOnlineTicket(GameInviteLink inviteLink) {
        skipCheckIntent = true;
        Logger.log("HA: B", inviteLink.getPlayerName());
        Logger.log("HA: B", inviteLink.getGameId());
        Logger.log("HA: B", inviteLink.getPlayerId());
        PlayerTicketsActivity.SessionData sessionData = new PlayerTicketsActivity.SessionData(PlayerTicketsActivity.PlayerMode.Online);
        sessionData.setInviteLink(inviteLink);

        PlayerTicketsActivity.launcher.start(this, sessionData);
    }

    /**
     * The ticket screen receives the parsed player game directly, in Offline mode.
     */
    public final void openOfflineTicket(PlayerGame player) {
        skipCheckIntent = true;

        PlayerTicketsActivity.launcher.start(this, player, PlayerTicketsActivity.PlayerMode.Offline);
    }

    /**
     * Unlike openGenerator, this passes the existing config unchanged and leaves its active flag
     * alone.
     */
    private final void openGeneratorWithGame(GameConfig config) {
        GeneratorActivity.GeneratorParams params = new GeneratorActivity.GeneratorParams(config);
        GeneratorActivity.Companion.start(this, params);
    }

    /**
     * The players are copied into a new ArrayList, so later changes to the caller's list do not
     * reach the input data. Picks and config come from the same GameConfig.
     */
    private final void openCreatePlayersWithList(GameConfig config, List<PlayerGame> players) {

        ArrayList<PlayerGame> list = new ArrayList<>(players);
        CreatePlayersActivity.InData inData = new CreatePlayersActivity.InData(list);
        inData.setPicks(config.getPicks());
        inData.setConfig(config);
        // An online game's tickets are sent as invite links to it, as ShareMessages does for all.
        String gameCode = config.getGameCode();
        // An empty or null game code becomes a null game id. For example, "" gives null, and any
        // non-empty code is passed on unchanged.
        inData.setGameId(gameCode != null && gameCode.length() > 0 ? gameCode : null);
        inData.setMode(CreatePlayersActivity.CreatePlayersMode.Send);
        CreatePlayersActivity.Companion.start(this, inData);
    }

    /**
     * Holds no members; the private constructor means the static field in HomeActivity is the only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }

    }
}
