/*
 * Stands in for the Android host inside tests by running the main looper while background work
 * completes.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What Android's host does for the app in a test: runs the main looper while others work. */
public class Host {

    /** Runs the main looper until the condition holds; background threads deliver through it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idleFor advances the paused main looper's clock by 100 ms and runs what falls due.
            // The short real sleep lets worker threads finish and post their results. The
            // condition is checked before each round, so one that already holds returns at once,
            // and after 15 seconds an AssertionError fails the test.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
