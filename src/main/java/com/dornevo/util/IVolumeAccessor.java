package com.dornevo.util;

/**
 * Accessor for reading and writing a raw volume value.
 */
public interface IVolumeAccessor {
	/**
	 * The getter and setter share one raw value, and no range is enforced here.
	 */
	float dornevo_getRawVolume();

	void dornevo_setRawVolume(float v);
}
