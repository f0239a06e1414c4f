// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and with what permission.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final Vec3 worldPosition;
    private final ServerLevel level;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level,
                              int permissionLevel, String textName, Component displayName,
                              MinecraftServer server, Entity entity) {
        // Only the position, level and entity are kept, and the other arguments are dropped,
        // unlike Minecraft, which stores all of them.
        this.worldPosition = worldPosition;
        this.level = level;
        this.entity = entity;
    }

    public Vec3 m_81371_() {
        return worldPosition;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public Entity m_81373_() {
        return entity;
    }
}
