/*
 * Wraps one Firebase Remote Config instance behind a singleton accessor. The accessor loads
 * settings and in-app defaults, starts a fetch, and exposes a typed getter for each config key.
 * fetchConfig applies the settings built through ConfigSettingsInit, registers fourteen default
 * values, then calls fetchAndActivate and hands the task to FetchCompleteListener. Each getter
 * reads the same key name that fetchConfig registers a default for, so the key strings in both
 * places must stay in step.
 */
package com.valneto.sgbingo.model;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class RemoteConfigHolder {
	/**
	 * Created when the class is first loaded and shared by every accessor call.
	 */
	private static final FirebaseRemoteConfig remoteConfig =
			RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
	/**
	 * The only accessor, since its constructor is private.
	 */
	public static final RemoteConfigHolder.RemoteConfigAccessor accessor = new RemoteConfigHolder.RemoteConfigAccessor();

	public static final FirebaseRemoteConfig getRemoteConfig() {
		return remoteConfig;
	}

	public static final class RemoteConfigAccessor {

		private RemoteConfigAccessor() {
		}

		public final FirebaseRemoteConfig getRemoteConfig() {
			return RemoteConfigHolder.getRemoteConfig();
		}

		public final void fetchConfig() {
			FirebaseRemoteConfigSettings configSettings =
					RemoteConfigKt.remoteConfigSettings(ConfigSettingsInit.instance);
			getRemoteConfig().setConfigSettingsAsync(configSettings);
			// Sized for exactly the fourteen entries assigned below, so adding a default means
			// growing the array and adding an index.
			Pair<String, Object>[] defaults = new Pair[14];
			defaults[0] = TuplesKt.to("freeStandardPlayers", 15);
			defaults[1] = TuplesKt.to("freePremiumPlayers", 5);
			defaults[2] = TuplesKt.to("standardPlayerCost", 100);
			defaults[3] = TuplesKt.to("premiumPlayerCost", 200);
			defaults[4] = TuplesKt.to("premiumConversionCost", 100);
			defaults[5] = TuplesKt.to("autoClaimCost", 300);
			defaults[6] = TuplesKt.to("priceString", "Price");
			defaults[7] = TuplesKt.to("freeChatAllowed", true);
			defaults[8] = TuplesKt.to("chatRequiresLogin", true);
			defaults[9] = TuplesKt.to("bingoRequiresLogin", true);
			defaults[10] = TuplesKt.to("continuousPrizeUpdate", false);
			defaults[11] = TuplesKt.to("fetchIndIAP", false);
			defaults[12] = TuplesKt.to("experimentAd", 1);
			defaults[13] = TuplesKt.to("showWhatsapp", "");
			HashMap<String, Object> defaultsMap = MapsKt.hashMapOf(defaults);
			// Defaults are registered before fetchAndActivate is called; getters fall back to them
			// for any key the fetch does not supply.
			getRemoteConfig().setDefaultsAsync(defaultsMap);
			Task<Boolean> fetchTask = getRemoteConfig().fetchAndActivate();
			// The listener is given the same task it is attached to, so it can read that task's
			// result.
			fetchTask.addOnCompleteListener(new FetchCompleteListener(fetchTask));
		}
		public final int getExperimentAd() {
			// Numeric keys are read as long and then cast; (int) keeps only the low 32 bits, so a
			// remote value outside int range wraps, and every int getter below does the same.
			return (int) getRemoteConfig().getLong("experimentAd");
		}
		public final int getAutoClaimCost() {
			return (int) getRemoteConfig().getLong("autoClaimCost");
		}

		public final boolean isContinuousPrizeUpdate() {
			return getRemoteConfig().getBoolean("continuousPrizeUpdate");
		}

		public final boolean isFetchIndIAP() {
			return getRemoteConfig().getBoolean("fetchIndIAP");
		}

		public final boolean isFreeChatAllowed() {
			return getRemoteConfig().getBoolean("freeChatAllowed");
		}

		public final int getFreePremiumPlayers() {
			return (int) getRemoteConfig().getLong("freePremiumPlayers");
		}

		public final int getFreeStandardPlayers() {
			return (int) getRemoteConfig().getLong("freeStandardPlayers");
		}

		public final int getPremiumConversionCost() {
			return (int) getRemoteConfig().getLong("premiumConversionCost");
		}

		public final int getPremiumPlayerCost() {
			return (int) getRemoteConfig().getLong("premiumPlayerCost");
		}

		public final String getPriceString() {
			return getRemoteConfig().getString("priceString");
		}

		public final String getShowWhatsapp() {
			return getRemoteConfig().getString("showWhatsapp");
		}

		public final int getStandardPlayerCost() {
			return (int) getRemoteConfig().getLong("standardPlayerCost");
		}

		public final boolean isBingoRequiresLogin() {
			return getRemoteConfig().getBoolean("bingoRequiresLogin");
		}

		public final boolean isChatRequiresLogin() {
			return getRemoteConfig().getBoolean("chatRequiresLogin");
		}
	}

}
