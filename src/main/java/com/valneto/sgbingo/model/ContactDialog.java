package com.valneto.sgbingo.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.valneto.sgbingo.R;

/**
 * Asks the user to write to us, and opens an email app (ACTION_SENDTO chooser) when they agree.
 * Feedback (an unhappy answer to "Enjoying ...?") and a plain help request differ only in the
 * texts and the mail subject.
 */
public final class ContactDialog {
    public static final String SUPPORT_EMAIL = "support@example.com";

    public final void show(final Activity activity, boolean feedback) {
        final String subject = feedback ? "Feedback" : "Contact us";
        new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setTitle(feedback ? "Help us improve" : "Contact us")
                .setMessage(feedback ? "Tell us what we can do better." : "Write to us with your question.")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Email us", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL));
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    activity.startActivity(Intent.createChooser(intent, "Send email"));
                })
                .show();
    }
}
