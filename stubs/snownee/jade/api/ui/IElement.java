// Stand-in for Jade's IElement: here a box holding a tooltip's lines.
package snownee.jade.api.ui;

import snownee.jade.api.ITooltip;

public record IElement(ITooltip box, BoxStyle style) {
}
