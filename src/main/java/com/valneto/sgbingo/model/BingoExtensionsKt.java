/*
 * Static helpers written in Kotlin extension style: the first parameter is the receiver, and
 * Intrinsics checks reject null arguments by throwing. They cover text shaping for chat and short
 * names, sizing an adaptive banner to its container, placing a sized drawable on a TextView, and
 * submitting background work to an executor. They share no state, and no call depends on another.
 */
package com.valneto.sgbingo.model;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.arasthel.asyncjob.AsyncJob;
import com.google.android.gms.ads.AdSize;
import com.valneto.sgbingo.Patterns.ClaimCodes;

import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BingoExtensionsKt {
    public static final String htmlBold(String str) {
        Intrinsics.checkParameterIsNotNull(str, "$this$htmlBold");
        return str;
    }

    public static final AdSize adaptiveAdSize(FrameLayout frameLayout, AppCompatActivity appCompatActivity) {
        Intrinsics.checkParameterIsNotNull(frameLayout, "$this$adaptiveAdSize");
        Intrinsics.checkParameterIsNotNull(appCompatActivity, "activity");
        Display defaultDisplay = appCompatActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float width = frameLayout.getWidth();
        // Fall back to the screen width while the container has not been laid out yet
        if (width == 0.0f) {
            width = displayMetrics.widthPixels;
        }
        // Pixel width divided by density gives the width in dp that the ad API expects, truncated
        // to an int; for example, 1080 px at density 2.75 gives 392.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appCompatActivity, (int) (width / density));
        Intrinsics.checkExpressionValueIsNotNull(adSize, "adsize");
        return adSize;
    }

    public static final String formatChatMessage(String str) {
        Intrinsics.checkParameterIsNotNull(str, "$this$formatChatMessage");
        // Newlines and the claim-code separator both become spaces, so the message stays on one
        // line and holds no separator.
        return StringsKt.replace(StringsKt.replace(str, "\n", " ", false), ClaimCodes.SEPARATOR.getValue(), " ", false);
    }

    /**
     * Several words give the initials of the first length non-empty words ("Red Fox Den", 2 gives
     * "RF"); one word gives its first length characters ("Tambola", 3 gives "Tam").
     */
    public static final String shortNameOfLength(String str, int length) {
        Intrinsics.checkParameterIsNotNull(str, "$this$shortNameOfLength");
        String shortName = "";
        // A limit of 0 means no limit. Text without spaces, including the empty string, yields one
        // piece and takes the else branch, so "" returns "".
        List<String> words = StringsKt.split(str, new String[]{" "}, false, 0);
        if (words.size() > 1) {
            int taken = 0;
            for (String word : words) {
                // Empty pieces from repeated or leading spaces are skipped and do not count toward
                // length.
                if (word.length() > 0 && taken < length) {
                    taken++;
                    shortName = shortName + word.charAt(0);
                }
            }
        } else {
            String word = words.get(0);
            // The loop stops at the word's end if it is shorter than length, so "Ab" with 3 gives
            // "Ab".
            for (int index = 0; index < length && index < word.length(); index++) {
                shortName = shortName + word.charAt(index);
            }
        }
        return shortName;
    }

    public static final void setLeftDrawable(TextView textView, Drawable drawable, int sizeDimenId) {
        Intrinsics.checkParameterIsNotNull(textView, "$this$leftDrawable");
        Intrinsics.checkParameterIsNotNull(drawable, "drawable");
        // setCompoundDrawables draws using the drawable's own bounds, so the square bounds set
        // here from the dimension resource decide its on-screen size.
        int dimensionPixelSize = textView.getResources().getDimensionPixelSize(sizeDimenId);
        drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static final void addBackgroundJob(ExecutorService executorService, AsyncJob.OnBackgroundJob job) {
        Intrinsics.checkParameterIsNotNull(executorService, "$this$addBackgroundJob");
        Intrinsics.checkParameterIsNotNull(job, "job");
        // AsyncJob runs the job on this executor rather than on a thread of its own.
        AsyncJob.doInBackground(job, executorService);
    }
}
