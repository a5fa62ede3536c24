/*
 * Persists the app's user settings and counters in one private SharedPreferences file and exposes
 * them through the single Accessor instance. Each typed property maps to a key and goes through
 * the generic get/set helpers at the bottom of Accessor. All of those helpers read the static
 * prefs field, which the static initialiser loads once. Enum settings are saved as ordinals, and
 * pattern lists and profiles are saved as Gson JSON. Interval, pitch and speech-rate reads fall
 * back to fixed defaults when the stored value is outside the allowed set or range, and the theme
 * and ticket-style setters also update ThemeManager and post an app theme change event.
 */
package com.valneto.sgbingo.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valneto.sgbingo.Core.AppEvent;
import com.valneto.sgbingo.CallerMode;
import com.valneto.sgbingo.ColorPalette;
import com.valneto.sgbingo.ColorTheme;
import com.valneto.sgbingo.DisplayMode;
import com.valneto.sgbingo.Language;
import com.valneto.sgbingo.SGApplication;
import com.valneto.sgbingo.TextStyle;
import com.valneto.sgbingo.Theme;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.ThemeManager;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class AppPreferences {

	/**
	 * The only Accessor, since its constructor is private; Accessor's own methods call back
	 * through this field rather than through this.
	 */
	public static final Accessor accessor = new Accessor();
	private static final String prefsName = "SGSharedPreferences";
	/**
	 * Assigned once in the static block below, and every Accessor read and write goes through it.
	 */
	private static SharedPreferences prefs;
	private static final float defaultSpeechRate;
	private static final float defaultPitch;
	private static final List<WinningPattern> defaultPatterns;

	// Preference keys
	private static final String unverifiedCoinsKey = "unverifiedCoinsKey";
	private static final String pcTicketsViewedKey = "pcTicketsViewed";
	private static final String totalPlayedGamesKey = "totalPlayedGames";
	private static final String debugKey = "KEY_DEBUG_ANDROID";


	private static final List<Integer> callingIntervals;
	private static final List<Integer> onCallIntervals;

	static {
		// Runs on first use of the class, so SGApplication must already have an app context by
		// then; MODE_PRIVATE keeps the file to this app.
		prefs = SGApplication.getAppContext()
				.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

		// Allowed calling-interval values; getCallingIntervalValue and its setter replace anything
		// outside this list with 8, which is itself a member.
		callingIntervals = CollectionsKt.listOf(new Integer[]{2, 3, 5, 8, 10, 12, 15});
		// Allowed on-call interval values; 8 is included so it can serve as the fallback in
		// getOnCallItlValue and its setter.
		onCallIntervals = CollectionsKt.listOf(new Integer[]{3, 5, 8, 10, 12, 15, 20, 25, 30});
		defaultPitch = 1.0F;
		// Also the lower bound accepted by getCallerSpeechRate, so the default sits at the bottom
		// edge of the 0.5 to 2.0 range.
		defaultSpeechRate = 0.5F;
		// Returned by getWinningPatterns when nothing has been saved under winningPatterns.
		defaultPatterns = CollectionsKt.listOf(new WinningPattern[]{WinningPattern.Fullhouse,
				WinningPattern.Topline, WinningPattern.Middleline,
				WinningPattern.Bottomline, WinningPattern.Centerladdu,
				WinningPattern.Lucky13, WinningPattern.Queencorner,
				WinningPattern.Kingcorner, WinningPattern.Day,
				WinningPattern.Night});
	}


	public static final List getCallingIntervals() {
		return callingIntervals;
	}

	public static final float getDefaultPitch() {
		return defaultPitch;
	}

	public static final float getDefaultSpeechRate() {
		return defaultSpeechRate;
	}

	public static final List getDefaultPatterns() {
		return defaultPatterns;
	}

	public static final String getDebugKey() {
		return debugKey;
	}

	public static final String getPcTicketsViewedKey() {
		return pcTicketsViewedKey;
	}

	public static final String getTotalPlayedGamesKey() {
		return totalPlayedGamesKey;
	}

	public static final String getUnverifiedCoinsKey() {
		return unverifiedCoinsKey;
	}

	public static final List getOnCallIntervals() {
		return onCallIntervals;
	}

	public static final SharedPreferences getPrefs() {
		return prefs;
	}


	/**
	 * Typed view of the preferences: the upper properties translate between domain types and the
	 * primitive helpers further down.
	 */
	public static final class Accessor {

		private Accessor() {
		}

		public final boolean isDebugMode() {
			return getBoolean(getDebugKey(), false);
		}

		public final void setDebugMode(boolean value) {
			setBoolean(getDebugKey(), value);
		}


		public final ColorTheme getDefaultTheme() {
			// The stored ordinal indexes Theme.values() directly, so reordering or removing Theme
			// constants changes which theme older saved data selects, and an index past the end
			// throws.
			int index = accessor
					.getInt("defaultTheme", Theme.BlueGrayGray.ordinal());
			return (Theme.values())[index].getColorTheme();
		}

		/**
		 * ThemeManager is updated and the change announced before the ordinal is persisted.
		 */
		public final void setDefaultTheme(ColorTheme value) {
			// The new palette pairs the chosen theme with the currently saved ticket style.
			ThemeManager.instance.setTheme(new ColorPalette(value, getTicketStyle()));
			AppEvent.Companion.postAppThemeChanged();
			accessor.setInt("defaultTheme", value.getIdentifier().ordinal());
		}

		public final TextStyle getTicketStyle() {
			// Same ordinal lookup as getDefaultTheme, with Bold used when nothing is saved.
			int index =
					accessor.getInt("ticketStyle", TextStyle.Bold.ordinal());
			return (TextStyle.values())[index];
		}

		public final void setTicketStyle(TextStyle value) {
			// Pairs the saved theme with the new style; unlike setDefaultTheme, the style is
			// persisted before the event is posted, so a listener reading getTicketStyle gets the
			// new value.
			ThemeManager.instance.setTheme(new ColorPalette(getDefaultTheme(), value));
			accessor.setInt("ticketStyle", value.ordinal());
			AppEvent.Companion.postAppThemeChanged();
		}

		public final int getUnverifiedCoins() {
			return accessor.getInt(AppPreferences.getUnverifiedCoinsKey(), 0);
		}

		public final void setUnverifiedCoins(int value) {
			accessor.setInt(AppPreferences.getUnverifiedCoinsKey(), value);
		}

		public final List<Integer> getCallingIntervals() {
			return AppPreferences.getCallingIntervals();
		}

		public final int getCallingIntervalValue() {
			int result =
					accessor.getInt("callingIntervalValue", 8);
			// A stored value not in the list, for example 7, is replaced by 8 rather than
			// returned.
			if (!accessor.getCallingIntervals()
							.contains(result)) {
				result = 8;
			}

			return result;
		}

		public final void setCallingIntervalValue(int value) {
			// Writes are normalised the same way, so setCallingIntervalValue(4) stores 8.
			if (!accessor.getCallingIntervals()
							.contains(value)) {
				value = 8;
			}

			accessor.setInt("callingIntervalValue", value);
		}

		public final List<Integer> getOnCallIntervals() {
			return AppPreferences.getOnCallIntervals();
		}

		public final int getOnCallItlValue() {
			int result =
					accessor.getInt("onCallItlValue", 8);
			// Checked against onCallIntervals instead: a stored 2, valid as a calling interval, is
			// not in this list and reads back as 8.
			if (!accessor.getOnCallIntervals()
							.contains(result)) {
				result = 8;
			}

			return result;
		}

		public final void setOnCallItlValue(int value) {
			if (!accessor.getOnCallIntervals()
							.contains(value)) {
				value = 8;
			}

			accessor.setInt("onCallItlValue", value);
		}

		public final int getTotalPlayedGames() {
			return accessor
					.getInt(AppPreferences.getTotalPlayedGamesKey(), 0);
		}

		public final void setTotalPlayedGames(int value) {
			accessor.setInt(AppPreferences.getTotalPlayedGamesKey(), value);
		}

		public final int getPcTicketsViewed() {
			return accessor
					.getInt(AppPreferences.getPcTicketsViewedKey(), 0);
		}

		public final void setPcTicketsViewed(int value) {
			accessor.setInt(AppPreferences.getPcTicketsViewedKey(), value);
		}

		public final void setCurrentIndex(int value) {
			accessor.setInt("currentIndex", value);
		}

		public final Language getAudioLanguage() {
			// Audio language, caller style and caller mode all use the same ordinal-index scheme
			// as the theme, so the same rule about reordering their enum constants applies.
			int index =
					accessor.getInt("audioLanguage", Language.English.ordinal());
			return (Language.values())[index];
		}

		public final void setAudioLanguage(Language newValue) {
			accessor.setInt("audioLanguage", newValue.ordinal());
		}

		public final DisplayMode getCallerStyle() {
			int index =
					accessor.getInt("callerStyle", DisplayMode.Simple.ordinal());
			return (DisplayMode.values())[index];
		}

		public final void setCallerStyle(DisplayMode newValue) {
			accessor.setInt("callerStyle", newValue.ordinal());
		}

		public final CallerMode getCallerMode() {
			int index =
					accessor.getInt("callerMode", CallerMode.Manual.ordinal());
			return (CallerMode.values())[index];
		}

		public final void setCallerMode(CallerMode newValue) {
			accessor.setInt("callerMode", newValue.ordinal());
		}

		public final float getDefaultPitch() {
			return AppPreferences.getDefaultPitch();
		}

		public final float getCallerPitch() {
			float value =
					accessor.getFloat("callerPitch", accessor.getDefaultPitch());
			// Accepts 0.5 to 1.5 inclusive, so a stored 1.8 reads back as the 1.0 default.
			if (value < 0.5F || value > 1.5F) {
				value = accessor.getDefaultPitch();
			}

			return value;
		}

		public final void setCallerPitch(float value) {
			// No range check on write: an out-of-range value is stored as given and only replaced
			// when it is read.
			accessor.setFloat("callerPitch", value);
		}

		public final List<WinningPattern> getDefaultPatterns() {
			return AppPreferences.getDefaultPatterns();
		}

		public final List<WinningPattern> getWinningPatterns() {
			String data = accessor.getString("winningPatterns", null);
			// With no saved value, data is null and Gson returns null for null input, which leads
			// to the default list below.
			List<WinningPattern> result = (new Gson())
					.fromJson(data, (new PatternListTypeToken()).getType());
			if (result == null) {
				result = accessor.getDefaultPatterns();
			}

			return result;
		}

		public final void setWinningPatterns(List<? extends WinningPattern> value) {
			// Serialised with Gson so that getWinningPatterns can read it back through
			// PatternListTypeToken.
			String data = (new Gson()).toJson(value);
			accessor.setString("winningPatterns", data);
		}

		public final float getDefaultSpeechRate() {
			return AppPreferences.getDefaultSpeechRate();
		}

		public final float getCallerSpeechRate() {
			float value =
					accessor.getFloat("callerSpeechRate", accessor.getDefaultSpeechRate());
			// Accepts 0.5 to 2.0 inclusive, so a stored 0.3 reads back as the 0.5 default.
			if (value < 0.5F || value > 2.0F) {
				value = accessor.getDefaultSpeechRate();
			}

			return value;
		}

		public final void setCallerSpeechRate(float value) {
			accessor.setFloat("callerSpeechRate", value);
		}

		public final GameConfig getProfile(String key) {
			// The caller's key shares one namespace with every other key in this file; a missing
			// key yields a null string, and Gson then returns null, so callers get a null profile.
			String data = accessor.getString(key, null);
			return (new Gson()).fromJson(data,
					(new ProfileTypeToken()).getType());
		}

		public final void setProfile(String key, GameConfig value) {
			String data = (new Gson()).toJson(value);
			accessor.setString(key, data);
		}


		/*        Fundamental setter & getters                                             */

		public final SharedPreferences getPrefs() {
			return AppPreferences.getPrefs();
		}

		public final String getString(String key, String defaultValue) {
			return accessor.getPrefs()
					.getString(key, defaultValue);
		}

		public final void setString(String key, String value) {
			SharedPreferences.Editor editor = accessor.getPrefs()
					.edit();
			if (editor != null) {
				editor.putString(key, value);
				// apply queues the write and commit then writes synchronously, so the value is on
				// disk before the method returns; every setter below follows the same pattern.
				editor.apply();
				editor.commit();
			}

		}

		public final Set<String> getStringSet(String key, Set<String> defaultValue) {
			return accessor.getPrefs()
					.getStringSet(key, defaultValue);
		}

		public final void setStringSet(String key, Set<String> value) {
			SharedPreferences.Editor editor = accessor.getPrefs()
					.edit();
			if (editor != null) {
				editor.putStringSet(key, value);
				editor.apply();
				editor.commit();
			}

		}

		public final int getInt(String key, int defaultValue) {
			return accessor.getPrefs()
					.getInt(key, defaultValue);
		}

		public final void setInt(String key, int value) {
			SharedPreferences.Editor editor = accessor.getPrefs()
					.edit();
			editor.putInt(key, value);
			editor.apply();
			editor.commit();
		}

		public final float getFloat(String key, float defaultValue) {
			return accessor.getPrefs()
					.getFloat(key, defaultValue);
		}

		public final void setFloat(String key, float value) {
			SharedPreferences.Editor editor = accessor.getPrefs()
					.edit();
			editor.putFloat(key, value);
			editor.apply();
			editor.commit();
		}

		public final boolean getBoolean(String key, boolean defaultValue) {
			return accessor.getPrefs()
					.getBoolean(key, defaultValue);
		}

		public final void setBoolean(String key, boolean value) {
			SharedPreferences.Editor editor = accessor.getPrefs()
					.edit();
			editor.putBoolean(key, value);
			editor.apply();
			editor.commit();
		}
	}

}
