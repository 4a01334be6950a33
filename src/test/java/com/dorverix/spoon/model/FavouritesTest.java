/*
 * Builds Favourites from JSON objects and checks how the cover URL is prefixed, which priority
 * marks the unread list, and which fields a missing name leaves at their defaults. org.json
 * accepts the single-quoted keys and values used here.
 */
package com.dorverix.spoon.model;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private static Favourites parse(String json) throws Exception {
        return new Favourites(new JSONObject(json));
    }

    @Test
    public void coverGetsServerPrefixUnlessAbsolute() throws Exception {
        // A cover starting with a slash gets the server prefix, a full URL is kept as given, and
        // no cover gives null.
        assertEquals("https://app-server.example/c/1.png", parse("{'_id':'f','name':'n','cover':'/c/1.png'}").getCover());
        assertEquals("http://cdn.example/1.png", parse("{'_id':'f','name':'n','cover':'http://cdn.example/1.png'}").getCover());
        assertNull(parse("{'_id':'f','name':'n'}").getCover());
    }

    @Test
    public void onlyPriority99MarksTheUnreadList() throws Exception {
        // Only priority 99 sets the flag; 1 and a missing priority do not.
        assertTrue(parse("{'_id':'f','name':'n','priority':99}").isUnreadList());
        assertFalse(parse("{'_id':'f','name':'n','priority':1}").isUnreadList());
        assertFalse(parse("{'_id':'f','name':'n'}").isUnreadList());
    }

    @Test
    public void missingNameLeavesLaterFieldsAtDefaults() throws Exception {
        // _id is kept, while sharing_count and priority, given after the missing name, stay at 0
        // and false. The same sharing_count next to a name reads as 4.
        Favourites fav = parse("{'_id':'f','sharing_count':4,'priority':99}");
        assertEquals("f", fav.getId());
        assertEquals(0, fav.getSharingCount());
        assertFalse(fav.isUnreadList());
        assertEquals(4, parse("{'_id':'f','name':'n','sharing_count':4}").getSharingCount());
    }
}
