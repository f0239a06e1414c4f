// Stand-in for Minecraft's Registry: here only the type that registry keys are typed by.
package net.minecraft.core;

public abstract class Registry<T> {
}
