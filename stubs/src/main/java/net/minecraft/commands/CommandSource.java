// Stand-in for Minecraft's CommandSource: something that receives command feedback.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    /** A source that drops all feedback. */
    CommandSource f_80164_ = message -> {
    };

    void m_213846_(Component message);
}
