// Stand-in for The Slumbering Omen's key mappings: three keys that report a fresh press to the server.
package net.mcreator.theslumberingomen.init;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TheSlumberingOmenModKeyMappings {
    /** Key presses sent to the server, by key name. */
    public static final List<String> SENT = new ArrayList<>();

    public static final KeyMapping SETBONUS = new KeyMapping("key.the_slumbering_omen.setbonus", 82, "key.categories.the_slumbering_omen") {
        private boolean isDownOld = false;

        @Override
        public void m_7249_(boolean isDown) {
            super.m_7249_(isDown);
            // In the mod a fresh press is sent to the server as a network message; this stub sends
            // nothing and only appends the key name to SENT.
            if (isDownOld != isDown && isDown) SENT.add("setbonus");
            isDownOld = isDown;
        }
    };
    public static final KeyMapping CASTSPELL = new KeyMapping("key.the_slumbering_omen.castspell", 86, "key.categories.the_slumbering_omen") {
        private boolean isDownOld = false;

        @Override
        public void m_7249_(boolean isDown) {
            super.m_7249_(isDown);
            if (isDownOld != isDown && isDown) SENT.add("castspell");
            isDownOld = isDown;
        }
    };
    public static final KeyMapping CHAINPULL = new KeyMapping("key.the_slumbering_omen.chainpull", 71, "key.categories.the_slumbering_omen") {
        private boolean isDownOld = false;

        @Override
        public void m_7249_(boolean isDown) {
            super.m_7249_(isDown);
            if (isDownOld != isDown && isDown) SENT.add("chainpull");
            isDownOld = isDown;
        }
    };
}
