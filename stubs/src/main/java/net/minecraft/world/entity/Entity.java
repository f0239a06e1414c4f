// Stand-in for Minecraft's Entity: position, rotation, box, level, type, removal, riding and data, as the mod calls them.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    public Level f_19853_;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    protected UUID uuid = UUID.randomUUID();
    private RemovalReason removalReason;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        m_6034_(0, 0, 0);
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    // ---- position and rotation ----

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return new BlockPos(x, y, z);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        double half = type.m_20678_() / 2.0;
        this.bb = new AABB(x - half, y, z - half, x + half, y + type.m_20679_(), z + half);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
        m_6034_(x, y, z);
    }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public Vec2 m_20155_() {
        return new Vec2(xRot, yRot);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double dx, double dy, double dz) {
        m_20256_(new Vec3(dx, dy, dz));
    }

    public AABB m_20191_() {
        return bb;
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public double m_20275_(double ox, double oy, double oz) {
        double dx = x - ox;
        double dy = y - oy;
        double dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- identity and names ----

    public UUID m_20148_() {
        return uuid;
    }

    public Component m_7755_() {
        // Gives the raw type name as literal text, where Minecraft gives the custom name if one is
        // set and otherwise the type's translatable description.
        return Component.m_237113_(type.getName());
    }

    public Component m_5446_() {
        return m_7755_();
    }

    public MinecraftServer m_20194_() {
        return f_19853_ == null ? null : f_19853_.m_7654_();
    }

    /** Forge's per-entity data that mods keep their own values in. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public void m_213846_(Component message) {
    }

    // ---- removal ----

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        UNLOADED_WITH_PLAYER,
        CHANGED_DIMENSION
    }

    public RemovalReason m_146911_() {
        return removalReason;
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    /** Marks the entity removed and takes it out of its level (which fires the leave event). */
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        // Stops riding whatever the reason. Minecraft stops riding only for reasons that destroy
        // the entity (killed, discarded), so an unloaded or dimension-changing rider would keep
        // its vehicle there.
        m_8127_();
        for (Entity passenger : new ArrayList<>(passengers)) passenger.m_8127_();
        if (f_19853_ != null) f_19853_.removeEntity(this);
    }

    /** Clears the removal mark, as a player moving to another level does. */
    public void m_146912_() {
        removalReason = null;
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void m_6074_() {
        m_142687_(RemovalReason.KILLED);
    }

    // ---- riding ----

    public Entity m_20202_() {
        return vehicle;
    }

    public boolean m_20329_(Entity newVehicle) {
        // Minecraft also refuses a vehicle whose own chain of vehicles leads back to this entity,
        // and asks the vehicle whether it can take a passenger. This stub refuses only itself and
        // the current vehicle.
        if (newVehicle == this || newVehicle == vehicle) return false;
        m_8127_();
        vehicle = newVehicle;
        newVehicle.passengers.add(this);
        return true;
    }

    public void m_8127_() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    // ---- ticking and touching ----

    public void m_8119_() {
    }

    public void m_6123_(Player player) {
    }
}
