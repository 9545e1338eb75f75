package velvetro.tkvm_damage_system.damage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Client-side mirror of the server's loaded weapon tag map, populated by
 * {@link velvetro.tkvm_damage_system.network.WeaponTagSyncPacket}.
 */
public final class ClientWeaponTagCache {
    private static Map<String, Set<String>> data = new HashMap<>();

    private ClientWeaponTagCache() {}

    public static void set(Map<String, Set<String>> newData) {
        // Replaces the whole map, so tags the server no longer sends disappear.
        data = newData;
    }

    public static Set<String> get(String itemId) {
        // Unknown items get an empty set, never null.
        return data.getOrDefault(itemId, Set.of());
    }
}
