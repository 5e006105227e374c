/*
 * Drives the game from a background thread. Every 50 ms it posts one update to the UI thread, and
 * about once a second it publishes how many of those updates have finished.
 */
package mitetor.client;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The game loop: about 20 ticks a second, each running GameActivity.update on the UI thread.
 */
public final class BasicGameThread extends Thread {

	private static final int TICK_MS = 50;

	// updates run in the last second
	public static volatile int FPS = 0;

	private final GameActivity _parent;
	private final AtomicInteger _updates = new AtomicInteger();
	private final Runnable _update = new Runnable() {
		@Override
		public void run()
		{
			_parent.update();
			_updates.incrementAndGet();
		}
	};

	public BasicGameThread(final GameActivity parent)
	{
		super("BasicGameThread");
		_parent = parent;
	}

	@Override
	public void run()
	{
		long second = System.currentTimeMillis();
		while (!isInterrupted())
		{
			_parent.runOnUiThread(_update);
			// Sleep clears the interrupt flag when it throws, so the loop has to break here
			// instead of relying on the while check.
			try { sleep(TICK_MS); } catch (InterruptedException e) { break; }

			final long now = System.currentTimeMillis();
			if (now - second >= 1000)
			{
				// This counts finished updates, not posts, so a slow UI thread shows a lower FPS.
				// At least 1000 ms pass between readings.
				FPS = _updates.getAndSet(0);
				second = now;
			}
		}
	}

}
