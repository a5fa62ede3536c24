/*
 * Shows a Google Mobile Ads unified native ad as a themed row in the game result list.
 * Construction looks up the layout views, registers the asset views with the UnifiedNativeAdView,
 * applies the regular font and colors from ThemeManager's current theme, and computes a 2 dp
 * margin. bind copies the ad's text, icon, rating and advertiser into those views and hands the ad
 * to the ad view. It then sizes the media view for video content and makes the row visible. The
 * typed getters read back through adView, so they work only after init has assigned the asset
 * views.
 */
package com.valneto.sgbingo.Patterns.gameresult.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.valneto.sgbingo.Core.Logger
import com.valneto.sgbingo.R
import com.valneto.sgbingo.ThemeManager
import com.valneto.sgbingo.ViewUtils

class GameResultAdViewHolder(itemView: View, context: Context) : WinnerViewHolder(itemView, context) {

    /**
     * The !! makes construction fail at once if the inflated layout lacks this id.
     */
    private val adView: UnifiedNativeAdView = itemView.findViewById(R.id.ad_view)!!

    private val contentLayout: LinearLayout = itemView.findViewById(R.id.ll_ad_content)!!
    private val headerLayout: LinearLayout = itemView.findViewById(R.id.ll_header)!!
    private val actionLayout: RelativeLayout = itemView.findViewById(R.id.rl_action)!!

    private val attributionView: TextView = itemView.findViewById(R.id.ad_attribution)!!
    private val arrowView: ImageView = itemView.findViewById(R.id.iv_arrow)!!

    /**
     * Pixel width subtracted from the ad view width when sizing video media; set at the end of
     * init.
     */
    private var margin: Int = 0

    val headlineView: TextView
        get() = adView.headlineView as TextView

    val advertiserView: TextView
        get() = adView.advertiserView as TextView

    val iconView: ImageView
        get() = adView.iconView as ImageView

    val mediaView: MediaView
        get() = adView.mediaView as MediaView

    val callToActionButton: Button
        get() = adView.callToActionView as Button

    val starRatingBar: RatingBar
        get() = adView.starRatingView as RatingBar

    init {
        // The asset views must be registered here before any getter below is read, because each
        // getter casts adView's stored view and a null would fail the cast.
        adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView

        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)

        var typeface = ViewUtils.getRegularFont()
        headlineView.typeface = typeface
        callToActionButton.typeface = typeface
        advertiserView.typeface = typeface
        attributionView.typeface = typeface

        // Any ImageView the media view adds as a child gets adjustViewBounds, so its bounds follow
        // the image's aspect ratio.
        mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                if (child is ImageView) child.adjustViewBounds = true
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })


        // applyTheme reads through the getters, so it must run after the asset views are
        // registered.
        applyTheme()

        margin = ViewUtils.dpToPx(2)
    }

    /**
     * Reads ThemeManager.instance.theme on each call, so calling it again repaints the row with
     * whatever theme is current at that time.
     */
    fun applyTheme() {
        itemView.setBackgroundColor(ThemeManager.instance.theme.primaryColor)
        val radius = ViewUtils.dpToPx(8).toFloat()

        ViewUtils.setRoundedBackground(contentLayout, radius, ThemeManager.instance.theme.secondaryColor, ThemeManager.instance.theme.secondaryColor)
        ViewUtils.setTopRoundedBackground(headerLayout, radius, ThemeManager.instance.theme.secondaryColor, ThemeManager.instance.theme.secondaryColor)

        ViewUtils.setBottomRoundedBackground(actionLayout, radius, ThemeManager.instance.theme.primaryColor, ThemeManager.instance.theme.secondaryColor)

        headlineView.setTextColor(ThemeManager.instance.theme.primaryColor)

        // Both colors passed are primary, and the text is secondary, so the attribution badge
        // inverts the colors used for the headline.
        ViewUtils.setRoundedBackground(attributionView, ViewUtils.dpToPx(2).toFloat(), ThemeManager.instance.theme.primaryColor, ThemeManager.instance.theme.primaryColor)
        attributionView.setTextColor(ThemeManager.instance.theme.secondaryColor)

        headlineView.setTextColor(ThemeManager.instance.theme.primaryColor)
        advertiserView.setTextColor(ThemeManager.instance.theme.primaryColor)
        callToActionButton.setTextColor(ThemeManager.instance.theme.secondaryColor)

        arrowView.setColorFilter(ThemeManager.instance.theme.secondaryColor)


    }

    /**
     * Tags a loaded native ad with the Ad type, so the adapter picks this holder for it.
     */
    class AdItem(val nativeAd: UnifiedNativeAd) : WinnerItem(WinnerItem.WinnerItemType.Ad)

    fun bind(item: AdItem) {
        val nativeAd = item.nativeAd
        /**
         * Assets are filled first; adjustMediaSize then reads the laid-out widths, and the ad view
         * is shown last.
         */
        bindNativeAd(item.nativeAd, adView)

        adjustMediaSize(nativeAd)

        adView.visibility = View.VISIBLE
    }

    fun adjustMediaSize(nativeAd: UnifiedNativeAd?) {
        nativeAd?.let {
            // The media view is resized only when nativeAd.mediaContent.hasVideoContent() is true. Otherwise its layout
            // params stay as they were.
            if (nativeAd.mediaContent.hasVideoContent()) {
                Logger.log("PTNAH: ", "itemView.width: " + itemView.width)
                Logger.log("PTNAH: ", "adView.width: " + adView.width)
                Logger.log("PTNAH: ", "ll_ad_content.width: " + contentLayout.width)

                val widht: Int
                val height: Int
                // The width is 0 before the first layout pass. Example: adView width 722 px and
                // margin 4 px at density 2 give a width of 718; with an aspect ratio of 1.78, the
                // height is 718 / 1.78 = 403.
                if (adView.width > 0) {
                    val aspectRatio = nativeAd.mediaContent.aspectRatio
                    Logger.log("PTNAH: ", "aspectRatio: $aspectRatio")
                    if (aspectRatio == 0f) {
                        // No aspect ratio reported: fall back to a fixed ratio
                        widht = adView.width - margin
                        height = (widht * 0.523f).toInt()
                    } else {
                        widht = adView.width - margin
                        height = (widht / aspectRatio).toInt()
                    }
                } else {
                    // Without a measured width, the media view fills the row and takes its height
                    // from its content.
                    widht =  ViewGroup.LayoutParams.MATCH_PARENT
                    height =  ViewGroup.LayoutParams.WRAP_CONTENT
                }

                mediaView.layoutParams.width = widht
                mediaView.layoutParams.height = height

                Logger.log("PTNAH: ", "widht: $widht")
                Logger.log("PTNAH: ", "height: $height")
            }
        }
    }

    /**
     * Headline and call to action are always set; each optional asset that is null is made
     * INVISIBLE, which keeps its space in the layout instead of collapsing it as GONE would.
     */
    private fun bindNativeAd(nativeAd: UnifiedNativeAd, view: UnifiedNativeAdView) {
        headlineView.text = nativeAd.headline
        callToActionButton.text = nativeAd.callToAction

        // Set the secondary views to be visible.
        val icon = nativeAd.icon
        if (icon == null) {
            iconView.visibility = View.INVISIBLE
        } else {
            iconView.setImageDrawable(icon.drawable)
            iconView.visibility = View.VISIBLE
        }

        if (nativeAd.starRating == null) {
            starRatingBar.visibility = View.INVISIBLE
        } else {
            // starRating is a Double, narrowed to the Float that RatingBar takes.
            starRatingBar.rating = nativeAd.starRating.toFloat()
            starRatingBar.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            advertiserView.visibility = View.INVISIBLE
        } else {
            advertiserView.text = nativeAd.advertiser
            advertiserView.visibility = View.VISIBLE
        }

        // Assigned only after the asset views are filled, so the ad view is given an ad whose
        // assets are already shown.
        view.nativeAd = nativeAd
    }
}
