// Stand-in for Jade's IElementHelper: makes tooltips and boxes.
package snownee.jade.api.ui;

import snownee.jade.api.ITooltip;

/**
 * Builds plain tooltips and box records, whereas Jade's IElementHelper is an interface.
 */
public class IElementHelper {
    private static final IElementHelper INSTANCE = new IElementHelper();

    public static IElementHelper get() {
        return INSTANCE;
    }

    public ITooltip tooltip() {
        return new ITooltip();
    }

    public IElement box(ITooltip tooltip, BoxStyle style) {
        return new IElement(tooltip, style);
    }
}
