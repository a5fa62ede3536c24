/*
 * One store row that shows a product's title, price and tier icon and reports buy clicks. The
 * constructor finds the views, sets the font and theme colors and wires the buy button. bind then
 * stores the row's SkuDetails, which the click handler reads back through getSkuDetails. Because
 * holders are reused, each bind replaces the details that a later click will send.
 */
package com.valneto.sgbingo.Store.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.IapManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public class StoreViewHolder extends RecyclerView.ViewHolder {
	/**
	 * Stays null until the first bind, and getSkuDetails throws until then.
	 */
	public SkuDetails skuDetails;
	private final StoreItemListener listener;
	private final LinearLayout layout;
	private final TextView coinsText;
	private final ImageView icon;
	private final Button buyButton;
	
	public StoreViewHolder(View itemView, Context context, StoreItemListener listener) {
		super(itemView);
		Intrinsics.checkParameterIsNotNull(itemView, "itemView");
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(listener, "iStoreViewHolder");
		this.listener = listener;
		this.layout = itemView.findViewById(R.id.ll_content);
		this.coinsText = itemView.findViewById(R.id.tv_coins);
		this.icon = itemView.findViewById(R.id.iv_product);
		this.buyButton = itemView.findViewById(R.id.btn_buy);
		// The row background is set only here, not in applyTheme, so it keeps the theme that was
		// active when the holder was built.
		itemView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
		Typeface typeface = ViewUtils.getRegularFont();
		coinsText.setTypeface(typeface);
		buyButton.setTypeface(typeface);
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				StoreViewHolder holder = StoreViewHolder.this;
				// Sends the details from the latest bind. A click before any bind throws in
				// getSkuDetails instead of passing null.
				holder.getListener().onBuyClick(holder.getSkuDetails());
			}
		});
		applyTheme();
	}
	
	public final StoreItemListener getListener() {
		return listener;
	}
	
	public final SkuDetails getSkuDetails() {
		SkuDetails skuDetails = this.skuDetails;
		
		if (skuDetails != null) {
			return skuDetails;
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("skuDetails");
			throw null;
		}
	}
	
	public final void applyTheme() {
		// One 8 dp radius, converted to pixels, rounds the title's top corners, the button and the
		// whole card alike.
		float roundingRadius = ViewUtils.dpToPx(8);
		ViewUtils.setTopRoundedBackground(coinsText,
				roundingRadius,
				ThemeManager.instance.getTheme().getForegroundColor(),
				ThemeManager.instance.getTheme().getForegroundColor());
		// The title and button text use the background color so they stand out against their
		// foreground-colored fills.
		coinsText.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
		icon.setColorFilter(ThemeManager.instance.getTheme().getForegroundColor());
		ViewUtils.setRoundedBackground(buyButton,
				roundingRadius,
				ThemeManager.instance.getTheme().getForegroundColor(),
				ThemeManager.instance.getTheme().getForegroundColor());
		buyButton.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
		// The card itself takes the background color as its fill and the foreground color as its
		// second color argument.
		ViewUtils.setRoundedBackground(layout,
				roundingRadius,
				ThemeManager.instance.getTheme().getBackgroundColor(),
				ThemeManager.instance.getTheme().getForegroundColor());
	}
	
	public final void bind(StoreItem item) {
		Intrinsics.checkParameterIsNotNull(item, "item");
		this.skuDetails = item.getSkuDetails();
		TextView textView = coinsText;
		Intrinsics.checkExpressionValueIsNotNull(textView, "tv_coins");
		SkuDetails details = this.skuDetails;
		
		if (details == null) {
			Intrinsics.throwUninitializedPropertyAccessException("skuDetails");
			throw null;
		}
		textView.setText(details.getTitle());
		Button button = buyButton;
		Intrinsics.checkExpressionValueIsNotNull(button, "btn_buy");
		details = this.skuDetails;
		
		if (details == null) {
			Intrinsics.throwUninitializedPropertyAccessException("skuDetails");
			throw null;
		}
		button.setText(details.getPrice());
		// Icons are keyed by SKU id. An SKU with no entry in the map falls back to the coins
		// drawable.
		HashMap<String, Integer> images = IapManager.Companion.getTierIcons();
		details = this.skuDetails;
		
		if (details == null) {
			Intrinsics.throwUninitializedPropertyAccessException("skuDetails");
			throw null;
		}
		Integer imageResource = images.get(details.getSku());
		
		if (imageResource != null) {
			icon.setImageResource(imageResource);
		} else {
			icon.setImageResource(R.drawable.ic_coins_black);
		}
	}
	
	public interface StoreItemListener {
		void onBuyClick(SkuDetails skuDetails);
	}
	
	/**
	 * Wraps one SkuDetails. The constructor rejects null, so bind always receives details.
	 */
	public static final class StoreItem {
		private final SkuDetails skuDetails;
		
		public StoreItem(SkuDetails skuDetails) {
			Intrinsics.checkParameterIsNotNull(skuDetails, "skuDetails");
			this.skuDetails = skuDetails;
		}
		
		public final SkuDetails getSkuDetails() {
			return skuDetails;
		}
	}
}
