// Stand-in for Forge's EventBus API: the bus a mod registers listeners on and the host posts to.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    boolean post(Event event);
}
