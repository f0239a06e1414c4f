// Stand-in for Minecraft's KeyMapping: a named key binding with a down state.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int key;
    private final String category;
    private boolean isDown;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public void m_7249_(boolean down) {
        this.isDown = down;
    }

    public boolean m_90857_() {
        return isDown;
    }

    public String m_90860_() {
        return name;
    }

    public String m_90858_() {
        return category;
    }

    public int getKey() {
        return key;
    }
}
