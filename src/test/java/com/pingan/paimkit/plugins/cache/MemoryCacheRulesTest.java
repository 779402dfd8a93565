package com.pingan.paimkit.plugins.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoryCacheRulesTest {

    @Test
    public void countsOnlyTheBytesItHolds() {
        String value = new String(new char[300000]).replace('\0', 'x');
        MemoryCache<String> cache = new MemoryCache<String>(3);
        for (int i = 0; i < 4; i++) {
            cache.put("k" + i, value);
        }
        // The count limit drops k0; the three left hold 900 kB, under the 1 MB limit.
        assertNull(cache.get("k0"));
        assertEquals(3, cache.getSize());

        // What is removed or cleared no longer counts.
        cache.removeByKey("k1");
        cache.put("k4", value);
        assertEquals(3, cache.getSize());
        cache.clear();
        cache.put("k5", value);
        cache.put("k6", value);
        assertEquals(2, cache.getSize());
    }
}
