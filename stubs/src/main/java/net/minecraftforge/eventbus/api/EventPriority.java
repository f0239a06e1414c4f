// Stand-in for Forge's EventBus API: listener order, highest first.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGH, NORMAL }
