// Stand-in for Minecraft's Minecraft: the client singleton with its level, player, screen, window, mouse and sound.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvent;

public class Minecraft {
    private static Minecraft f_90981_;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final MouseHandler f_91067_;
    private final Window window;
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager;
    /** The connection to a server, null while not connected. */
    public ClientPacketListener connection;
    /** The integrated server while playing single player, else null. */
    public MinecraftServer singleplayerServer;
    public boolean paused;
    /** The music that fits the current situation. */
    public Music situationalMusic = new Music(new SoundEvent(new ResourceLocation("minecraft", "music.game")), 12000, 24000, false);

    public Minecraft(long windowHandle) {
        f_90981_ = this;
        this.window = new Window(windowHandle);
        this.f_91067_ = new MouseHandler(this);
        this.musicManager = new MusicManager(this);
    }

    public static Minecraft m_91087_() {
        return f_90981_;
    }

    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
    }

    public Window m_91268_() {
        return window;
    }

    public ClientPacketListener m_91403_() {
        return connection;
    }

    public boolean m_91091_() {
        return singleplayerServer != null;
    }

    public boolean m_91104_() {
        return paused;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public MusicManager m_91397_() {
        return musicManager;
    }

    public Music m_91107_() {
        return situationalMusic;
    }
}
