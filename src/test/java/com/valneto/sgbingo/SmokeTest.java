package com.valneto.sgbingo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void idsKeepTheirNumbers() {
        assertEquals(2131231092, R.id.rl_top_main);
    }
}
