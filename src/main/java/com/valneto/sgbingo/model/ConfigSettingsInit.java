/*
 * Supplies the builder callback that RemoteConfigHolder passes to remoteConfigSettings. invoke
 * forwards the builder to configure and returns Unit, and the single shared instance is the one
 * that is used.
 */
package com.valneto.sgbingo.model;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ConfigSettingsInit implements Function1<FirebaseRemoteConfigSettings.Builder, Unit> {
	public static final ConfigSettingsInit instance = new ConfigSettingsInit();

	// Leaves every remote config setting at its default.
	public final void configure(FirebaseRemoteConfigSettings.Builder builder) {
	}

	@Override
	public Unit invoke(FirebaseRemoteConfigSettings.Builder builder) {
		configure(builder);
		return Unit.INSTANCE;
	}

	ConfigSettingsInit() {
	}

}
