/*
 * An immutable pair of tag-to-float maps for one entity, plus a shared empty instance that lookups
 * return by default.
 */
package velvetro.tkvm_damage_system.damage.data;

import java.util.Map;

public record Susceptibility(Map<String,Float> vulnerable, Map<String,Float> resistant) {
    public static final Susceptibility EMPTY = new Susceptibility(Map.of(), Map.of());

    public boolean isEmpty() {
        return vulnerable.isEmpty() && resistant.isEmpty();
    }
}
