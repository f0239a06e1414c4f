package com.dornevo.util;

/**
 * Accessor for overriding the mouse cursor position.
 */
public interface IMousePosAccessor {
	/**
	 * Implementations replace the current cursor position with x and y.
	 */
	void dornevo_setMousePos(double x, double y);
}
