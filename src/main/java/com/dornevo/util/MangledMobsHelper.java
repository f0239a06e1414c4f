package com.dornevo.util;

/**
 * Checks whether the DOMANGLEDMOBS config option is disabled.
 * Reads the option via reflection.
 */
public final class MangledMobsHelper {
	private MangledMobsHelper() {
	}

	/**
	 * Returns true when the DOMANGLEDMOBS config option is false.
	 */
	public static boolean isMangledMobsDisabled() {
		// The config is read by reflection on every call, with no caching as in
		// BlockBreakingHelper.
		try {
			Class<?> cfg = Class.forName("net.mcreator.theslumberingomen.configuration.OmenconfigConfiguration");
			Object configValue = cfg.getField("DOMANGLEDMOBS").get(null);
			Object result = configValue.getClass().getMethod("get").invoke(configValue);
			// Only an actual Boolean false disables; null or other values count as enabled.
			return Boolean.FALSE.equals(result);
		} catch (Exception e) {
			// Config class or field not available — treat as not disabled.
			return false;
		}
	}
}
