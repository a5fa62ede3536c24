/*
 * Checks that AppPreferences getters validate what is stored rather than trusting it. A stored
 * value comes back only if it is in its allowed list or range; otherwise the getter returns the
 * default. Writing a raw key with setInt shows that this check is made when the value is read.
 */
package com.valneto.sgbingo.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Out-of-range caller settings read back as their defaults; allowed ones are kept. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private final AppPreferences.Accessor prefs = AppPreferences.accessor;

    @Test
    public void intervalsOutsideTheirListsBecome8() {
        prefs.setCallingIntervalValue(7);
        assertEquals(8, prefs.getCallingIntervalValue());
        prefs.setCallingIntervalValue(12);
        assertEquals(12, prefs.getCallingIntervalValue());
        // setInt skips the typed setter, so turning 40 into 8 here can only come from the getter's
        // own check.
        prefs.setInt("callingIntervalValue", 40);
        assertEquals(8, prefs.getCallingIntervalValue());

        // 2 is not in the on-call list, so the getter falls back to 8.
        prefs.setOnCallItlValue(2); // a calling interval, not an on-call one
        assertEquals(8, prefs.getOnCallItlValue());
        prefs.setOnCallItlValue(25);
        assertEquals(25, prefs.getOnCallItlValue());
    }

    @Test
    public void pitchAndSpeechRateOutsideTheirRangesReadAsDefaults() {
        // Each pair is {written, expected}. 0.4 and 1.6 lie outside the range and read as 1.0,
        // while 0.5 and 1.5 are kept, so both bounds are inclusive.
        float[][] pitch = {{0.4f, 1.0f}, {1.6f, 1.0f}, {1.5f, 1.5f}, {0.5f, 0.5f}};
        for (float[] c : pitch) {
            prefs.setCallerPitch(c[0]);
            // A delta of 0 demands exact float equality.
            assertEquals(c[1], prefs.getCallerPitch(), 0f);
        }
        // 0.4 and 2.5 read as the 0.5 default, while the bounds 2.0 and an inner 1.25 are kept.
        float[][] rate = {{0.4f, 0.5f}, {2.5f, 0.5f}, {2.0f, 2.0f}, {1.25f, 1.25f}};
        for (float[] c : rate) {
            prefs.setCallerSpeechRate(c[0]);
            assertEquals(c[1], prefs.getCallerSpeechRate(), 0f);
        }
    }
}
