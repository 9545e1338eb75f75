// Stand-in for Jade's BoxStyle: how a box is drawn.
package snownee.jade.api.ui;

public class BoxStyle {
    public static final BoxStyle DEFAULT = new BoxStyle();
}
