/*
 * Checks how item registration copes when a supplier fails. For the_slumbering_omen, a missing
 * client class or an invalid-dist error leaves a plain Item in its place. The same errors under
 * another mod id skip the entry, and any other failure still propagates. registerItem drives one
 * DeferredRegister through a private EventBus, so each case registers on its own.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import org.junit.jupiter.api.Test;

/** Item registrations that fail for a client class or the dedicated dist. */
class RegistrationFixTest {

    private static void registerItem(String modid, String name, Supplier<Item> supplier) {
        // A fresh register and bus are made per call, so posting RegisterEvent registers only this
        // one entry.
        DeferredRegister<Item> register = DeferredRegister.create(ForgeRegistries.ITEMS, modid);
        register.register(name, supplier);
        EventBus bus = new EventBus();
        register.register(bus);
        bus.post(new RegisterEvent(ForgeRegistries.ITEMS));
    }

    private static Item item(String modid, String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(modid, name));
    }

    @Test
    void clientOnlyTsoItemBecomesPlainItemOthersSkippedUnrelatedThrows() {
        registerItem("the_slumbering_omen", "clientbook", () -> {
            throw new NoClassDefFoundError("net/minecraft/client/gui/screens/Screen");
        });
        // The class must be Item itself and not a subclass, which shows the failing supplier was
        // replaced by a plain Item.
        assertEquals(Item.class, item("the_slumbering_omen", "clientbook").getClass());
        registerItem("the_slumbering_omen", "distbook", () -> {
            throw new RuntimeException("Attempted to load class x for invalid dist DEDICATED_SERVER");
        });
        assertEquals(Item.class, item("the_slumbering_omen", "distbook").getClass());

        // The same client-class error under another namespace registers nothing.
        registerItem("othermod", "clientbook", () -> {
            throw new NoClassDefFoundError("net/minecraft/client/gui/screens/Screen");
        });
        assertNull(item("othermod", "clientbook"), "a non-TSO entry is skipped");
        registerItem("othermod", "fine", () -> new Item(new Item.Properties()));
        assertNotNull(item("othermod", "fine"));

        // An unrelated exception comes through with its own type.
        assertThrows(IllegalStateException.class, () -> registerItem("the_slumbering_omen", "broken", () -> {
            throw new IllegalStateException("unrelated");
        }));
        // A missing server class is not a client class, so registration fails. The
        // NoClassDefFoundError, which is an Error, surfaces as a RuntimeException.
        assertThrows(RuntimeException.class, () -> registerItem("the_slumbering_omen", "serverclass", () -> {
            throw new NoClassDefFoundError("net/minecraft/server/Missing");
        }));
        // A failed registration leaves no item behind.
        assertNull(item("the_slumbering_omen", "broken"));
    }
}
