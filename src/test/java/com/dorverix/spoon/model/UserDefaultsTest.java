/*
 * Checks the fallback values UserDefaults gives and how saveUserDefaults handles a JSON with and
 * without its keys.
 */
package com.dorverix.spoon.model;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserDefaultsTest {
    @Test
    public void defaultsWhenNothingIsStored() {
        UserDefaults defaults = UserDefaults.getUserDefaults();
        assertFalse(defaults.getPrivacy());
        assertEquals("未读列表", defaults.getDefault_favourites_name());
    }

    @Test
    public void saveKeepsNameWhenAbsentAndResetsPrivacy() throws Exception {
        // The name is read from default_fav.name and the privacy flag from default_privacy.
        UserDefaults.saveUserDefaults(new JSONObject("{'default_fav':{'_id':'f','name':'稍后读'},'default_privacy':true}"));
        UserDefaults defaults = UserDefaults.getUserDefaults();
        assertTrue(defaults.getPrivacy());
        assertEquals("稍后读", defaults.getDefault_favourites_name());

        // Saving an empty object: a missing default_privacy resets privacy to false, but a missing
        // default_fav keeps the earlier name.
        UserDefaults.saveUserDefaults(new JSONObject("{}"));
        defaults = UserDefaults.getUserDefaults();
        assertFalse(defaults.getPrivacy());
        assertEquals("稍后读", defaults.getDefault_favourites_name());
    }
}
