/*
 * Robolectric tests that check SPSingleton, once ToolsLibAPP is initialised with the test
 * application, reads back each typed value it stores and treats a removed key as absent. The
 * one-argument getString returns an empty string for a missing key, and the overload with a
 * default returns that default.
 */
package com.sytevan.lib.tools.singleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sytevan.lib.tools.ToolsLibAPP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPSingletonTest {

    @Before
    public void setUp() {
        ToolsLibAPP.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storedValuesAreReadBack() {
        SPSingleton.get().putString("user_bean", "{\"id\":1}");
        SPSingleton.get().putInt("API_ENVIRONMENT", 2);
        // 1234567890123 is larger than the int maximum of 2147483647, so reading it back exactly
        // shows the value is not cut to an int.
        SPSingleton.get().putLong("ProvinceExpireTime", 1234567890123L);
        // The stored 0 and false differ from the defaults passed when reading (20 and true), so a
        // read that fell back to its default would fail the assertions.
        SPSingleton.get().putFloat("H5_LOADING_TIMEOUT", 0);
        SPSingleton.get().putBoolean("is_open_notice_message", false);

        assertEquals("{\"id\":1}", SPSingleton.get().getString("user_bean"));
        assertEquals(2, SPSingleton.get().getInt("API_ENVIRONMENT", 0));
        assertEquals(1234567890123L, SPSingleton.get().getLong("ProvinceExpireTime", 0));
        // A delta of 0 demands an exact float match.
        assertEquals(0f, SPSingleton.get().getFloat("H5_LOADING_TIMEOUT", 20), 0f);
        assertEquals(false, SPSingleton.get().getBoolean("is_open_notice_message", true));
    }

    @Test
    public void removedKeyReadsAsAbsent() {
        SPSingleton.get().putString("user_id", "42");
        SPSingleton.get().removeKey("user_id");

        // Calling isEmpty here also requires that the one-argument getString returns an empty
        // string, not null, for a removed key.
        assertTrue(SPSingleton.get().getString("user_id").isEmpty());
        assertEquals("def", SPSingleton.get().getString("user_id", "def"));
    }
}
