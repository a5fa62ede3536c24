/*
 * Shows a native ad as one row of the ticket list. The constructor finds the row's views,
 * registers the ad's asset views on the UnifiedNativeAdView, sets fonts and applies theme colours.
 * bind records the item and starts LoadAdTask; its background step only posts AdLoadedCallback
 * back to the main thread. The callback fills the asset views, sizes video media, and shows or
 * hides the ad. The accessor properties read the views back from adView, so they work only after
 * init has registered them.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.arasthel.asyncjob.AsyncJob
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.ads.formats.NativeAd

import com.valneto.sgbingo.R
import com.valneto.sgbingo.ThemeManager
import com.valneto.sgbingo.ViewUtils
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PlayerTicketViewHolder.PlayerTicketCallback
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PlayerTicketViewHolder.TicketItem
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PlayerTicketViewHolder.TicketItem.TicketItemType

class AdTicketHolder(itemView: View, context: Context, viewHolderCallback: PlayerTicketCallback) :
    PlayerTicketViewHolder(itemView, context, viewHolderCallback) {

    /**
     * Each lookup uses !!, so construction throws if the inflated layout lacks any of these ids.
     */
    private val adView = itemView.findViewById<UnifiedNativeAdView>(R.id.ad_view)!!
    private val adContentLayout = itemView.findViewById<LinearLayout>(R.id.ll_ad_content)!!
    private val headerLayout = itemView.findViewById<LinearLayout>(R.id.ll_header)!!
    private val actionLayout = itemView.findViewById<RelativeLayout>(R.id.rl_action)!!
    private val attributionView = itemView.findViewById<TextView>(R.id.ad_attribution)!!
    private val arrowView = itemView.findViewById<ImageView>(R.id.iv_arrow)!!
    /**
     * Set to 2dp at the end of init and subtracted from the ad view's width when sizing video
     * media.
     */
    private var horizontalPadding = 0
    // The item of the latest bind. A callback from an earlier bind leaves the row alone.
    private var boundItem: AdItem? = null

    /**
     * The registrations must come before the typeface lines, because headlineTextView and the
     * other accessors read their views back from adView.
     */
    init {
        // The cast throws if ad_media is not a MediaView.
        adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
        adView.headlineView = adView.findViewById<View>(R.id.ad_headline)
        adView.callToActionView = adView.findViewById<View>(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById<View>(R.id.ad_icon)
        adView.advertiserView = adView.findViewById<View>(R.id.ad_advertiser)
        adView.starRatingView = adView.findViewById<View>(R.id.ad_stars)
        val regularFont = ViewUtils.regularFont
        headlineTextView.typeface = regularFont
        callToActionButton.typeface = regularFont
        advertiserTextView.typeface = regularFont
        attributionView.typeface = regularFont
        // The listener watches children that the MediaView adds later, not ones it already has.
        mediaView.setOnHierarchyChangeListener(AdChildChangeListener())
        applyTheme()
        horizontalPadding = ViewUtils.dpToPx(2)
    }

    /**
     * Reads the current colours from ThemeManager on each call, so calling it again recolours the
     * row. Panel corners use 8dp and the attribution badge uses 2dp.
     */
    fun applyTheme() {
        itemView.setBackgroundColor(ThemeManager.instance.theme.primaryColor)
        val cornerPx = ViewUtils.dpToPx(8).toFloat()
        ViewUtils.setRoundedBackground(
            adContentLayout,
            cornerPx,
            ThemeManager.instance.theme.secondaryColor,
            ThemeManager.instance.theme.secondaryColor
        )
        ViewUtils.setTopRoundedBackground(
            headerLayout,
            cornerPx,
            ThemeManager.instance.theme.secondaryColor,
            ThemeManager.instance.theme.secondaryColor
        )
        ViewUtils.setBottomRoundedBackground(
            actionLayout,
            cornerPx,
            ThemeManager.instance.theme.primaryColor,
            ThemeManager.instance.theme.secondaryColor
        )
        headlineTextView.setTextColor(ThemeManager.instance.theme.primaryColor)
        ViewUtils.setRoundedBackground(
            attributionView,
            ViewUtils.dpToPx(2).toFloat(),
            ThemeManager.instance.theme.primaryColor,
            ThemeManager.instance.theme.primaryColor
        )
        attributionView.setTextColor(ThemeManager.instance.theme.secondaryColor)
        headlineTextView.setTextColor(ThemeManager.instance.theme.primaryColor)
        advertiserTextView.setTextColor(ThemeManager.instance.theme.primaryColor)
        callToActionButton.setTextColor(ThemeManager.instance.theme.secondaryColor)
        arrowView.setColorFilter(ThemeManager.instance.theme.secondaryColor)
    }

    /**
     * boundItem is set before the job starts. After bind(A) and then bind(B), A's callback finds B
     * recorded and returns, so only B fills the row.
     */
    fun bind(item: AdItem) {
        boundItem = item
        AsyncJob.doInBackground(LoadAdTask(item))
    }

    /**
     * Each accessor casts the view registered in init and throws ClassCastException if the layout
     * used a different widget type.
     */
    val advertiserTextView: TextView
        get() = adView.advertiserView as TextView

    val callToActionButton: Button
        get() = adView.callToActionView as Button

    val headlineTextView: TextView
        get() = adView.headlineView as TextView

    val iconImageView: ImageView
        get() = adView.iconView as ImageView

    val mediaView: MediaView
        get() = adView.mediaView as MediaView

    val starRatingBar: RatingBar
        get() = adView.starRatingView as RatingBar

    /**
     * Only video content changes the layout params, and a null ad changes nothing. A width of 0,
     * as before the first layout, keeps MATCH_PARENT by WRAP_CONTENT. With a width of 1000 and a
     * padding of 4, the width is 996. An aspect ratio of 16/9 then gives 996 / 1.778 = 560, and a
     * ratio of 0 gives 996 × 0.523 = 520.
     */
    fun sizeMediaView(nativeAd: UnifiedNativeAd?) {
        nativeAd?.let {
            if (it.mediaContent.hasVideoContent()) {
                var width = ViewGroup.LayoutParams.MATCH_PARENT
                var height = ViewGroup.LayoutParams.WRAP_CONTENT
                val viewWidth = adView.width
                if (viewWidth > 0) {
                    val mediaContent = it.mediaContent
                    val aspectRatio = mediaContent.aspectRatio
                    if (aspectRatio == 0f) {
                        // No aspect ratio reported: fall back to a fixed height ratio
                        width = viewWidth - horizontalPadding
                        height = (width * 0.523f).toInt()
                    } else {
                        width = viewWidth - horizontalPadding
                        height = (width / aspectRatio).toInt()
                    }
                }
                mediaView.layoutParams.width = width
                mediaView.layoutParams.height = height
            }
        }
    }

    /**
     * A missing icon, rating or advertiser is made INVISIBLE, so it keeps its space and the layout
     * does not shift between ads. The parameter shadows the field; the caller passes that same
     * view. nativeAd is assigned only after every asset view is filled.
     */
    private fun populateAdViews(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        headlineTextView.text = nativeAd.headline
        callToActionButton.text = nativeAd.callToAction
        val icon: NativeAd.Image? = nativeAd.icon
        if (icon == null) {
            iconImageView.visibility = View.INVISIBLE
        } else {
            iconImageView.setImageDrawable(icon.drawable)
            iconImageView.visibility = View.VISIBLE
        }
        if (nativeAd.starRating == null) {
            starRatingBar.visibility = View.INVISIBLE
        } else {
            // starRating comes from the SDK as a Double, and RatingBar takes a Float.
            starRatingBar.rating = nativeAd.starRating.toFloat()
            starRatingBar.visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            advertiserTextView.visibility = View.INVISIBLE
        } else {
            advertiserTextView.text = nativeAd.advertiser
            advertiserTextView.visibility = View.VISIBLE
        }
        adView.nativeAd = nativeAd
    }

    /**
     * A null nativeAd makes the callback hide the ad view instead of filling it.
     */
    class AdItem(val nativeAd: UnifiedNativeAd? = null) :
        TicketItem(TicketItemType.Ad)

    /**
     * Makes each ImageView that the MediaView adds keep its image's aspect ratio when sized. Other
     * child types are left as they are.
     */
    class AdChildChangeListener : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View, child: View) {
            if (child is ImageView) {
                child.setAdjustViewBounds(true)
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {}
    }

    /**
     * The background step does no work of its own, so filling the views always happens later on
     * the main thread, after bind has returned.
     */
    inner class LoadAdTask(private val item: AdItem) : AsyncJob.OnBackgroundJob {
        override fun doOnBackground() {
            AsyncJob.doOnMainThread(AdLoadedCallback())
        }

        inner class AdLoadedCallback() : AsyncJob.OnMainThreadJob {
            override fun doInUIThread() {
                // Compares by identity: the callback acts only if no other item was bound after
                // this one.
                if (item !== boundItem) return
                item.nativeAd?.let {
                    populateAdViews(it, adView)
                    sizeMediaView(it)
                    adView.visibility = View.VISIBLE
                    mediaView.visibility = View.VISIBLE
                } ?: run {
                    adView.visibility = View.INVISIBLE
                    mediaView.visibility = View.GONE
                }
            }
        }
    }
}
