/*
 * Checks that LimitQueue keeps at most its limit of elements by dropping the oldest on offer. It
 * also checks that Gson writes the queue as a plain JSON array in insertion order, and that the
 * array reads back into a LimitQueue.
 */
package com.sytevan.app.tools.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;

import org.junit.Test;

public class LimitQueueTest {

    @Test
    public void offerDropsOldestPastLimit() {
        LimitQueue<String> queue = new LimitQueue<>(3);
        for (String s : new String[]{"a", "b", "c", "d"}) {
            queue.offer(s);
        }
        assertEquals(Arrays.asList("b", "c", "d"), queue.toArrayList());
    }

    @Test
    public void jsonRoundTripKeepsOrderAndLaterLimitApplies() {
        LimitQueue<String> queue = new LimitQueue<>(10);
        queue.offer("a");
        queue.offer("b");
        queue.offer("c");
        Gson gson = new Gson();
        String json = gson.toJson(queue);
        assertEquals("[\"a\",\"b\",\"c\"]", json);
        LimitQueue<String> parsed = gson.fromJson(json, new TypeToken<LimitQueue<String>>() {
        }.getType());
        // Once the limit drops to 2 on a queue of three, only the newest two, b and c, remain.
        parsed.setLimit(2);
        assertEquals(Arrays.asList("b", "c"), parsed.toArrayList());
    }
}
