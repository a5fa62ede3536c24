/*
 * Each public companion function logs one fixed event name through the analytics object that
 * ThemeManager supplies, either with no parameters or with a single integer parameter wrapped in a
 * Bundle; isRelease does not log and instead reads the application's debuggable flag.
 */
package com.valneto.sgbingo

import android.content.pm.ApplicationInfo
import android.os.Bundle

/** The app's analytics events, logged to Firebase Analytics. */
class Analytics {

    companion object {
        /**
         * params defaults to null, so events such as open_homescreen carry no parameters.
         */
        private fun log(event: String, params: Bundle? = null) {
            ThemeManager.instance.getAnalytics().logEvent(event, params)
        }

        /**
         * Builds a one-entry Bundle: openOfflineTicket(3) logs "open_offline_ticket" with
         * tickets=3.
         */
        private fun log(event: String, key: String, value: Int) {
            val params = Bundle()
            params.putInt(key, value)
            log(event, params)
        }

        /** A build that is not debuggable is a release build (real ad units). */
        fun isRelease(): Boolean =
            SGApplication.getAppContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0

        fun openHomescreen() = log("open_homescreen")

        fun openTickets() = log("open_tickets")

        fun openOfflineTicket(ticketCount: Int) = log("open_offline_ticket", "tickets", ticketCount)

        fun openRateDialog() = log("open_rate_dialog")

        fun rateApp() = log("rate_app")

        fun logPurchaseAttempt(tier: Int) = log("purchase_attempt", "tier", tier)

        fun logShare() = log("share")

        fun logSelectMode() = log("select_mode")
    }
}
