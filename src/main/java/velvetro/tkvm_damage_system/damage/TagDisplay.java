package velvetro.tkvm_damage_system.damage;

/**
 * Shared display-formatting helpers for tag strings, used by both the
 * weapon tooltip handler and the Jade component provider so their output
 * stays consistent.
 */
public final class TagDisplay {

    private TagDisplay() {}

    /**
     * Uppercases only the first character: "ice_spike" becomes "Ice_spike". Null or empty is
     * returned as is.
     */
    public static String capitalize(String tag) {
        if (tag == null || tag.isEmpty()) {
            return tag;
        }
        return Character.toUpperCase(tag.charAt(0)) + tag.substring(1);
    }
}
