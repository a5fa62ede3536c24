// Stand-in for AsyncJob (com.arasthel:asyncjob-library), for running under Robolectric: a small
// working replacement. Background jobs run on a new thread or the given executor; main-thread jobs
// are posted to the main looper.
package com.arasthel.asyncjob;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public class AsyncJob {
    public interface OnBackgroundJob {
        void doOnBackground();
    }

    public interface OnMainThreadJob {
        void doInUIThread();
    }

    public static void doInBackground(final OnBackgroundJob job) {
        new Thread(job::doOnBackground).start();
    }

    public static void doInBackground(final OnBackgroundJob job, ExecutorService executor) {
        executor.submit(job::doOnBackground);
    }

    public static void doOnMainThread(final OnMainThreadJob job) {
        new Handler(Looper.getMainLooper()).post(job::doInUIThread);
    }
}
