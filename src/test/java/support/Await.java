package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for the screens' background tasks, which run on real threads and post back to the UI. */
public final class Await {
	private Await() {
	}

	/** Runs the UI thread's queue until the condition holds; fails after 30 seconds. */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30_000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
