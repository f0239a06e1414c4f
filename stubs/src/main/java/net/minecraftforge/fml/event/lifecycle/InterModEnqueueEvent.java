// Stand-in for Forge's InterModEnqueueEvent: posted on each mod bus when mods may send messages to others.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class InterModEnqueueEvent extends Event {
}
