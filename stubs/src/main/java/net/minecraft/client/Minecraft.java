// Stand-in for Minecraft's Minecraft: the client singleton with its level, player, screen, window, mouse and sound; ticks, draws the HUD, connects.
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
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.simple.SimpleChannel;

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
        if (screen == null) f_91067_.m_91601_(); else f_91067_.m_91602_();
    }

    /** One client tick: ClientTickEvent START, the music manager's tick, ClientTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        musicManager.m_120183_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Draws the HUD: Forge posts RenderGuiEvent.Pre for the window. */
    public void renderGui() {
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(window));
    }

    /** Connects to a server where this client plays as the given player (null: disconnects). */
    public void connect(ServerPlayer onServer) {
        connection = onServer == null ? null : new ClientPacketListener();
        SimpleChannel.setServerPlayer(onServer);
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
