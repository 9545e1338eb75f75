// Stand-in for Minecraft's MutableComponent: a text component whose style can be set.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Holds only text and a colour, unlike Minecraft's, which also keeps sibling components.
 */
public class MutableComponent implements Component {
    private final String text;
    private Style style = Style.f_131099_;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting color) {
        return m_6270_(style.m_131140_(color));
    }

    @Override
    public String text() {
        return text;
    }

    @Override
    public ChatFormatting color() {
        return style.color();
    }
}
