/*
 * Tests CacheAbles. A set timeout policy alone decides isTimeout; without one, an entry times out
 * 30 minutes after its cached time. A lambda policy survives Java serialization, and hasMore
 * compares the item count with the stored count.
 */
package com.telbenex.launcher.theme.base.result.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheAblesTest {

    @Test
    public void timesOutByPolicyElseAfterThirtyMinutes() {
        CacheAbles<String> cache = new CacheAbles<>();
        long now = System.currentTimeMillis();
        // A cached time that was never set counts as timed out.
        assertTrue(cache.isTimeout()); // cached time never set
        // The 29- and 31-minute ages bracket the 30-minute limit.
        cache.setCachedTime(now - 29 * 60 * 1000);
        assertFalse(cache.isTimeout());
        cache.setCachedTime(now - 31 * 60 * 1000);
        assertTrue(cache.isTimeout());
        // a policy decides alone, both ways
        cache.setCacheTimeOutPolicy(c -> false);
        assertFalse(cache.isTimeout());
        cache.setCachedTime(now);
        // With a fresh time, the policy still reports a timeout once count is above 0.
        cache.setCacheTimeOutPolicy(c -> c.getCount() > 0);
        cache.setCount(1);
        assertTrue(cache.isTimeout());
    }

    @Test
    public void anEntryWithAPolicyIsStoredWhole() throws Exception {
        CacheAbles<String> cache = new CacheAbles<>();
        cache.setCachedTime(System.currentTimeMillis());
        cache.setCount(1);
        // Writing this lambda only works if the policy interface is Serializable, since a lambda
        // serializes only when its target type does.
        cache.setCacheTimeOutPolicy(c -> c.getCount() > 0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(cache);
        }
        CacheAbles<?> back;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            back = (CacheAbles<?>) in.readObject();
        }
        // fresh by the clock, timed out by the stored policy
        assertTrue(back.isTimeout());
        // The policy reads the live count, so dropping it to 0 makes the entry fresh again.
        back.setCount(0);
        assertFalse(back.isTimeout());
    }

    @Test
    public void hasMoreCountsItemsAgainstCount() {
        CacheAbles<String> cache = new CacheAbles<>();
        // The more-data flag alone is not enough; hasMore also needs fewer items than count.
        cache.setMoreData(true);
        assertFalse(cache.hasMore()); // count 0
        cache.setData(new ArrayList<>(Arrays.asList("a", "b")));
        cache.setCount(3);
        // Two items against a count of 3 leaves more to load; at a count of 2 there is nothing
        // more, and null data never has more.
        assertTrue(cache.hasMore());
        cache.setCount(2);
        assertFalse(cache.hasMore());
        cache.setData(null);
        assertFalse(cache.hasMore());
    }
}
