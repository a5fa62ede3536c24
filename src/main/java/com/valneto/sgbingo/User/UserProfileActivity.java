/*
 * Shows the signed-in user's name and email on a themed profile screen, and lets the user sign
 * out. onCreate reads the launch InData from the Intent, then builds the toolbar and the views. If
 * the payload is missing, the screen finishes at once with an empty result. Logout runs from the
 * button through a confirmation dialog to UserManager.signOut, and the toolbar's progress flag
 * blocks all touches until a callback clears it. Each exit returns an OutData through
 * ActivityNavigator, paired with the stored InData holder.
 */
package com.valneto.sgbingo.User;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.SGToolbar;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.GameConfig;
import com.valneto.sgbingo.model.MessageDisplay;
import com.valneto.sgbingo.model.ResultHandler;
import com.valneto.sgbingo.model.Screen;
import com.valneto.sgbingo.model.StoreIdRegistry;
import com.valneto.sgbingo.model.UserInfo;
import com.valneto.sgbingo.model.UserManager;

import kotlin.Unit;

public final class UserProfileActivity extends AppCompatActivity {

    private Button logoutButton;
    /**
     * Set only when loadInData finds a non-null payload; otherwise it is still null when
     * finishWithOutData passes it on.
     */
    private DataHolder<InData> inData;
    private RelativeLayout topLayout;
    private TextView userNameView;
    private TextView userCaptionView;
    private SGToolbar toolbar;

    public static final Companion companion = new Companion();

    private void initToolbar() {
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setLeftButtonVisibility(View.VISIBLE);
        // The back button closes the screen with the empty result; returning Unit.INSTANCE
        // satisfies the Kotlin function-type listener.
        this.toolbar.setLeftButtonOnClickListener(it -> {
            finishWithDefault();
            return Unit.INSTANCE;
        });
        this.toolbar.setTitle("Profile");
        this.toolbar.setSubTitle("");
    }

    private void loadInData() {
        Intent intent = getIntent();
        // This is a raw holder type, and the payload is cast to InData, so a holder carrying
        // another type throws ClassCastException here.
        DataHolder dataHolder = DataHolder.Companion.fromIntent(intent);
        InData data = null;
        if (dataHolder != null) {
            data = (InData) dataHolder.getData();
        }
        // A missing holder or a null payload ends the screen right away, but onCreate still goes
        // on to initToolbar and setupViews after this returns.
        if (dataHolder == null || data == null) {
            finishWithDefault();
        } else {
            this.inData = dataHolder;
        }
    }

    public final void finishWithOutData(OutData outData) {
        ActivityNavigator activityNavigator = new ActivityNavigator(this);
        activityNavigator.finishWithResult(inData, outData);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Block all touches while the toolbar shows progress
        if (toolbar.getShowProgress()) {
            // Returning true consumes the event, so no child view receives it.
            return true;
        } else {
            return super.dispatchTouchEvent(motionEvent);
        }
    }

    public final void finishWithDefault() {
        // Shared by back navigation and successful logout; the result code is BaseOutData's
        // empty-results constant.
        finishWithOutData(new OutData(BaseOutData.EmptyResults.getEmptyResultCode()));
    }

    public final void hideProgress() {
        toolbar.setShowProgress(false);
    }

    public final void logout() {
        // Progress is shown before the asynchronous call, so touches stay blocked until one of the
        // two callbacks hides it.
        showProgress();
        UserManager.INSTANCE.signOut(new ResultHandler<Void>() {
            @Override
            public void onSuccess(Void result) {
                hideProgress();
                // On success the screen closes with the same empty result as the back button.
                finishWithDefault();
            }

            @Override
            public void onError(AppException e) {
                hideProgress();
                // On failure the screen stays open and shows the error.
                new MessageDisplay().showException(e);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_profile);
        // setContentView must come first so that the findViewById calls in initToolbar and
        // setupViews find their views.
        loadInData();
        initToolbar();
        setupViews();
    }

    public final void setupViews() {
        this.topLayout = findViewById(R.id.rl_top_main);
        this.logoutButton = findViewById(R.id.btn_logout);
        this.userNameView = findViewById(R.id.tv_user_name);
        this.userCaptionView = findViewById(R.id.tv_user_caption);
        // Result unused; only the regular font is applied below
        ViewUtils.getBoldFont();
        Typeface regularFont = ViewUtils.getRegularFont();
        userNameView.setTypeface(regularFont);
        userCaptionView.setTypeface(regularFont);
        logoutButton.setTypeface(regularFont);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showLogoutDialog();
            }
        });
        applyTheme();
        // A null UserInfo leaves both labels as empty strings.
        UserInfo userInfo = UserManager.INSTANCE.getUserInfo();
        String displayEmail = "";
        String displayName = displayEmail;
        if (userInfo != null) {
            displayName = userInfo.getDisplayName();
            displayEmail = userInfo.getDisplayEmail();
        }
        userNameView.setText(displayName);
        userCaptionView.setText(displayEmail);
    }

    public final void showProgress() {
        toolbar.setShowProgress(true);
    }

    public final void showLogoutDialog() {
        AlertDialog.Builder builder;
        // The themed dialog style is used only on API 21 and higher.
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        GameConfig currentGame = StoreIdRegistry.companion.getCurrentGame();
        String str = "";
        // The warning is added only when a current game exists and is active. In that case the
        // message reads "Your current game will be ended. Are you sure you want to continue?"
        if ((currentGame != null && currentGame.isActive()) == true) {
            str = str + "Your current game will be ended. ";
        }
        String message = str + "Are you sure you want to continue?";
        // Cancel uses a shared no-op listener, so only Continue triggers logout.
        builder.setTitle("Logout?").setMessage(message).setNegativeButton("Cancel", NoOpClickListener.INSTANCE).setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                logout();
            }
        }).show();
    }

    public final void applyTheme() {
        topLayout.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        // Converts an 8 dp corner radius to pixels for the button background.
        float dpToPx = ViewUtils.dpToPx(8);
        // Passes the foreground colour for both colour arguments, while the text uses the
        // background colour, so the button inverts the screen's colours.
        ViewUtils.setRoundedBackground(logoutButton, dpToPx, ThemeManager.instance.getTheme().getForegroundColor(), ThemeManager.instance.getTheme().getForegroundColor());
        logoutButton.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
        userNameView.setTextColor(ThemeManager.instance.getTheme().getForegroundColor());
        userCaptionView.setTextColor(ThemeManager.instance.getTheme().getForegroundColor());
        ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getBackgroundColor());
    }

    public static final class OutData extends BaseOutData {

        public OutData(int resultCode) {
            super(resultCode);
        }

        static {
            new OutDataMarker();
        }

        public static final class OutDataMarker {
            private OutDataMarker() {
            }
        }
    }

    /**
     * Launch payload with no fields of its own; loadInData only checks that it is present in the
     * Intent.
     */
    public static final class InData extends BaseInData {

        static {
            new InDataMarker();
        }

        public static final class InDataMarker {
            private InDataMarker() {
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Activity fromActivity, InData inData) {
            // Passes Screen.UserProfile's ordinal as the navigation code, so the value depends on
            // the order of Screen's constants.
            new ActivityNavigator(fromActivity).navigate(inData, UserProfileActivity.class, Screen.UserProfile.ordinal());
        }
    }

}
