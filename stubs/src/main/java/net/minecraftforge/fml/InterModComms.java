// Stand-in for Forge's InterModComms: messages kept for their receiving mod.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class InterModComms {
    public record IMCMessage(String modId, String method, Supplier<?> messageSupplier) {
    }

    private static final List<IMCMessage> MESSAGES = new ArrayList<>();

    public static synchronized boolean sendTo(String modId, String method, Supplier<?> thing) {
        MESSAGES.add(new IMCMessage(modId, method, thing));
        return true;
    }

    public static synchronized List<IMCMessage> getMessages(String modId) {
        // Messages are kept after reading here, whereas Forge drains them.
        return MESSAGES.stream().filter(m -> m.modId().equals(modId)).toList();
    }
}
