// Stand-in for Jade's ITooltip: lines of text and elements.
package snownee.jade.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import snownee.jade.api.ui.IElement;

/**
 * Stores added lines in a plain list, whereas Jade's ITooltip is an interface.
 */
public class ITooltip {
    private final List<Object> lines = new ArrayList<>();

    public void add(Component line) {
        lines.add(line);
    }

    public void add(IElement element) {
        lines.add(element);
    }

    public List<Object> lines() {
        return lines;
    }
}
