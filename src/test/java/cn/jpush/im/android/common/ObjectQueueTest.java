/*
 * Checks that ObjectQueue hands out items first in, first out, that takeItem blocks on an empty
 * queue until an item arrives, and that clear empties it.
 */
package cn.jpush.im.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ObjectQueueTest {

    @Test
    public void itemsComeOutInTheOrderTheyWentIn() throws Exception {
        final ObjectQueue queue = new ObjectQueue();
        queue.addItem("first");
        queue.addItem("second");
        assertEquals("first", queue.takeItem());
        assertEquals("second", queue.takeItem());
        assertFalse(queue.hasItems());

        // a taker waits for the next item
        final Object[] taken = new Object[1];
        Thread taker = new Thread(() -> taken[0] = queue.takeItem());
        taker.start();
        // The pause lets the taker start waiting before the item is added; join's 5 s limit stops
        // a stuck taker from hanging the test.
        Thread.sleep(100);
        queue.addItem("third");
        taker.join(5000);
        assertEquals("third", taken[0]);

        queue.addItem("fourth");
        assertTrue(queue.hasItems());
        queue.clear();
        assertFalse(queue.hasItems());
    }
}
