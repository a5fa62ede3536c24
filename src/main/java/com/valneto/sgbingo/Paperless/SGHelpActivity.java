/*
 * Shows the help screen: a themed toolbar whose left button closes the screen with an empty
 * result, and four text rows. Three of the rows open a dialog with fixed text and an OK button,
 * and the fourth opens the contact dialog. Other screens start it through the static launcher with
 * a HelpInData. onCreate reads that data back from the intent and hands it back when the screen
 * finishes.
 */
package com.valneto.sgbingo.Paperless;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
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
import com.valneto.sgbingo.model.ContactDialog;
import com.valneto.sgbingo.model.Screen;

import kotlin.Unit;

/**
 * Help, opened from the settings screen: FAQ, contact us, licenses, terms and privacy.
 */
public final class SGHelpActivity extends AppCompatActivity {
    /**
     * Shared entry point, so callers start the screen without building the intent themselves.
     */
    public static final Launcher launcher = new Launcher();

    /**
     * Declares no fields of its own; it only types the data passed in and handed back.
     */
    public static final class HelpInData extends BaseInData {
    }

    public static final class Launcher {
        public final void launch(Activity fromActivity, HelpInData inData) {
            // Passes the Help value's ordinal from Screen as the third argument, tying this launch
            // to that screen.
            new ActivityNavigator(fromActivity).navigate(inData, SGHelpActivity.class, Screen.Help.ordinal());
        }
    }

    private DataHolder<HelpInData> inData;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_help);
        // Kept in a field because the toolbar's close listener hands this same holder back when
        // the screen finishes.
        inData = DataHolder.Companion.fromIntent(getIntent());
        SGToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLeftButtonVisibility(View.VISIBLE);
        // The listener returns Unit because the toolbar takes a Kotlin function type.
        toolbar.setLeftButtonOnClickListener(view -> {
            // Finishes with the empty result code, so the caller gets back no data from this
            // screen.
            new ActivityNavigator(this).finishWithResult(inData, new BaseOutData(BaseOutData.EmptyResults.getEmptyResultCode()));
            return Unit.INSTANCE;
        });
        toolbar.setTitle("Help");
        toolbar.setSubTitle("");
        toolbar.applyTheme();
        // The same theme colour goes to the root layout and the status bar so the two match.
        int background = ThemeManager.instance.getTheme().getBackgroundColor();
        findViewById(R.id.rl_top_main).setBackgroundColor(background);
        ActivityNavigator.Companion.setStatusBarColor(this, background);
        row(R.id.tv_faq, "FAQ", "Host: tap Host, add players, pick prizes and share the tickets, then call the numbers.\n\n"
                + "Player: open the ticket link or scan its QR code from Home, and mark the called numbers.\n\n"
                + "Caller: tap Number Caller to call numbers without tickets.");
        findViewById(R.id.tv_contact_us).setOnClickListener(view -> new ContactDialog().show(this, false));
        row(R.id.tv_licenses, "Licenses", "AndroidX, Kotlin, Gson, Otto, ZXing and ZXing Android Embedded: "
                + "Apache License 2.0.\nLato fonts: SIL Open Font License 1.1.");
        row(R.id.tv_terms_privacy, "Terms & Privacy", "The app is provided as is. Games you host online and "
                + "their chat are stored to run the game; nothing is shared with other parties.");
        // Styling is applied after the click listeners are set, and this loop also covers the
        // contact row, which row() does not touch.
        for (int id : new int[]{R.id.tv_faq, R.id.tv_contact_us, R.id.tv_licenses, R.id.tv_terms_privacy}) {
            TextView textView = findViewById(id);
            textView.setTypeface(ViewUtils.getRegularFont());
            textView.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        }
    }

    /**
     * Makes the view with this id open a dialog with the given title, message and a single OK
     * button that only dismisses it. Each tap builds a new dialog.
     */
    private void row(int id, String title, String message) {
        findViewById(id).setOnClickListener(view -> new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(title).setMessage(message).setPositiveButton("OK", null).show());
    }
}
