// Stand-in for Minecraft's DamageSource: the cause of damage, by message id.
package net.minecraft.world.damagesource;

public class DamageSource {
    public static final DamageSource OUT_OF_WORLD = new DamageSource("outOfWorld");
    public static final DamageSource GENERIC = new DamageSource("generic");

    private final String msgId;

    public DamageSource(String msgId) {
        this.msgId = msgId;
    }

    public String m_19385_() {
        return msgId;
    }
}
