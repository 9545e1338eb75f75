package velvetro.tkvm_damage_system.damage;

import java.util.Set;

/**
 * Wounding types are the physical-wound tags. Any tag in this set is treated as
 * a wounding type; any tag not in this set is treated as an imbued effect.
 */
public final class WoundingTypes {
    /**
     * Exact, case-sensitive matches; adding a tag here moves it from the imbued bonus into the
     * multiplier.
     */
    public static final Set<String> ALL = Set.of("blunt", "pierce", "slash", "chop");

    private WoundingTypes() {}
}
