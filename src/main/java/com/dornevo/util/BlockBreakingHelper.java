package com.dornevo.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Checks whether block breaking is globally disabled by the
 * BLOCKBREAKING = false config option, read via reflection.
 *
 * <p>The result is cached until CACHE_TICKS ticks past the tick of the last
 * config read. The current tick is supplied through onServerTick.
 */
public final class BlockBreakingHelper {
	private BlockBreakingHelper() {
	}
	private static final long CACHE_TICKS = 5L;
	private static volatile boolean cachedResult = false;
	private static volatile long cacheExpiry = 0L;
	// Last game tick reported through onServerTick.
	private static final AtomicLong serverTick = new AtomicLong(0L);

	/** Records the current game tick used for cache expiry. */
	public static void onServerTick(long gameTick) {
		serverTick.set(gameTick);
	}

	/**
	 * Returns true when the BLOCKBREAKING config option is false.
	 * Refreshes the cached value once the cache has expired.
	 */
	public static boolean isBlockBreakingDisabled() {
		long now = serverTick.get();
		// Until onServerTick reports a tick, now stays 0, so after the first read the result stays
		// cached. Example: a read at tick 100 sets expiry 105, and ticks 100 to 104 reuse it.
		if (now < cacheExpiry)
			return cachedResult;
		boolean result = readFromConfig();
		cachedResult = result;
		cacheExpiry = now + CACHE_TICKS;
		return result;
	}

	private static boolean readFromConfig() {
		try {
			Class<?> cfg = Class.forName("net.mcreator.theslumberingomen.configuration.OmenconfigConfiguration");
			Object configValue = cfg.getField("BLOCKBREAKING").get(null);
			Object result = configValue.getClass().getMethod("get").invoke(configValue);
			// Only an actual Boolean false disables breaking; null or any other value counts as
			// enabled.
			return Boolean.FALSE.equals(result);
		} catch (Exception e) {
			// Any reflection failure counts as not disabled, so breaking is never suppressed.
			return false;
		}
	}
}
