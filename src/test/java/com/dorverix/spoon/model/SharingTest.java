/*
 * Builds Sharing objects from one base JSON object plus extra fields. The tests cover the thumb-up
 * count sources, the resource memo override, the fields left unset when visible is missing, and a
 * parcel round trip that must keep every part.
 */
package com.dorverix.spoon.model;

import android.os.Parcel;

import com.dorverix.spoon.util.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {
    /**
     * BASE lacks its closing brace; parse appends the extra fields, which must start with a comma,
     * and then the brace.
     */
    private static final String BASE = "{'_id':'s1','content':' hi ','visible':1,'created_at':'2016-03-01T08:30:00.000Z',"
            + "'user':{'_id':'u1','nickname':'amy','follower_count':3,'token':'t'},"
            + "'resource':{'_id':'r1','url':'http://a.example/p','title':'T','image':'http://a.example/i.png'},"
            + "'favourites':{'_id':'f1','name':'稍后读','cover':'/c.png','priority':99},'comment_count':2,'click_count':7";

    private static Sharing parse(String extra) throws Exception {
        return new Sharing(new JSONObject(BASE + extra + "}"));
    }

    @Test
    public void thumbupCountComesFromCountThenArray() throws Exception {
        // thumbup_count wins over the array, giving 5 and not 2; without it the array's length is
        // used, and with neither the count is null.
        assertEquals(5, (int) parse(",'thumbup_count':5,'thumbups':[1,2]").getThumbupCount());
        assertEquals(2, (int) parse(",'thumbups':[1,2]").getThumbupCount());
        assertNull(parse("").getThumbupCount());
    }

    @Test
    public void resourceMemoOverridesOnlyNonEmptyValues() throws Exception {
        // The memo title "Memo" replaces "T", while the empty memo image leaves the resource's own
        // image in place.
        Sharing sharing = parse(",'resource_memo':{'title':'Memo','image':''}");
        assertEquals("Memo", sharing.getResource().getTitle());
        assertEquals("http://a.example/i.png", sharing.getResource().getIcon());
        assertEquals("T", parse("").getResource().getTitle());
    }

    @Test
    public void missingVisibleLeavesLaterFieldsUnset() throws Exception {
        Sharing sharing = new Sharing(new JSONObject("{'_id':'s2','content':'x','created_at':'2016-03-01T08:30:00','resource':{}}"));
        // _id is kept, while created_at, resource and comment_count stay unset and the sharing
        // reads as public.
        assertEquals("s2", sharing.getId());
        assertNull(sharing.getSendDate());
        assertNull(sharing.getResource());
        assertNull(sharing.getCommentCount());
        assertFalse(sharing.isPrivate());
        // currentUser is static, so it is cleared again at the end for the tests that follow.
        Util.currentUser = new User(new JSONObject("{'_id':'u1','nickname':'amy'}"));
        assertFalse(sharing.isMySharing());
        Util.currentUser = null;
    }

    @Test
    public void parcelRoundTripKeepsEveryPart() throws Exception {
        Sharing sharing = parse(",'thumbups':[1],'has_thumbup':true");
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(sharing), 0);
        // The position must be rewound to 0, or reading would start at the end of what was
        // written.
        parcel.setDataPosition(0);
        Sharing copy = Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader()));

        assertEquals("s1", copy.getId());
        // Content " hi " comes back trimmed.
        assertEquals("hi", copy.getContent());
        // The expected milliseconds are created_at read as UTC, as its trailing Z says.
        assertEquals(1456821000000L, copy.getSendDate().getTime());
        assertTrue(copy.isPrivate() && copy.isHasThumbup());
        // -1 is the cell colour index when none was set.
        assertEquals(-1, (int) copy.getCellColorIndex());
        // The thumbups array [1] gives 1, comment_count gives 2, and the read count comes from
        // click_count 7.
        assertEquals("1 2 7", copy.getThumbupCount() + " " + copy.getCommentCount() + " " + copy.getReadCount());
        assertEquals("amy t 3", copy.getUser().getNickname() + " " + copy.getUser().getToken() + " " + copy.getUser().getFollowerCount());
        assertEquals("http://a.example/p T", copy.getResource().getUrl() + " " + copy.getResource().getTitle());
        // The cover "/c.png" comes back with the server prefix, and priority 99 still marks the
        // unread list.
        assertEquals("稍后读 https://app-server.example/c.png", copy.getFavourites().getName() + " " + copy.getFavourites().getCover());
        assertTrue(copy.getFavourites().isUnreadList());
    }
}
