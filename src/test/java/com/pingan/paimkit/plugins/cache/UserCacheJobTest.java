/*
 * Checks that the shared user cache holds ten users, evicts the least recently used one when an
 * eleventh is added, and hands out clones that are separate objects.
 */
package com.pingan.paimkit.plugins.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.pingan.paimkit.plugins.cache.example.User;
import com.pingan.paimkit.plugins.cache.example.UserCacheExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCacheJobTest {

    private static User user(String name) {
        // The second argument is the upper-cased name, which the assertions read back as the
        // nickname.
        return new User(name, name.toUpperCase(), "", "friends", "", "3", "", "", "2");
    }

    @Test
    public void keepsTenUsersAndEvictsTheLeastRecentlyUsed() {
        UserCacheExample cache = UserCacheExample.getInstance();
        for (int i = 0; i < 10; i++) {
            cache.putUser("u" + i, user("u" + i));
        }
        // This read counts as a use, so u0 becomes the most recently used entry.
        assertEquals("U0", cache.getUser("u0").getNickname());
        // Putting u1 again refreshes it, leaving u2 as the oldest entry.
        cache.putUser("u1", user("u1"));
        // An eleventh key goes over the limit of ten, so the least recently used entry, u2, is
        // evicted.
        cache.putUser("u10", user("u10"));
        // u0 and u1 were used last, so u2 goes.
        assertNull(cache.getUser("u2"));
        assertEquals("U0", cache.getUser("u0").getNickname());
        assertEquals("U10", cache.getUser("u10").getNickname());
        assertEquals(10, cache.getSize());

        // The clone is a new object with the same nickname, so it can be changed without touching
        // the cached entry.
        User copy = cache.getUser("u0").clone();
        assertNotSame(cache.getUser("u0"), copy);
        assertEquals("U0", copy.getNickname());
    }
}
