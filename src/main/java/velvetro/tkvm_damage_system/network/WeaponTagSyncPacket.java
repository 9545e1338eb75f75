/*
 * Carries the item-to-tag-set map from server to client and, on arrival, hands it to
 * ClientWeaponTagCache. encode and decode must use the same field order: the entry count, then for
 * each entry its key, its value count and each value.
 */
package velvetro.tkvm_damage_system.network;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import velvetro.tkvm_damage_system.damage.ClientWeaponTagCache;

public class WeaponTagSyncPacket {

    private final Map<String, Set<String>> tags;

    public WeaponTagSyncPacket(Map<String, Set<String>> tags) {
        this.tags = tags;
    }

    public static void encode(WeaponTagSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.tags.size());
        for (Map.Entry<String, Set<String>> e : msg.tags.entrySet()) {
            buf.m_130070_(e.getKey());
            buf.m_130130_(e.getValue().size());
            for (String s : e.getValue())
                buf.m_130070_(s);
        }
    }

    public static WeaponTagSyncPacket decode(FriendlyByteBuf buf) {
        int entries = buf.m_130242_();
        Map<String, Set<String>> map = new HashMap<>();

        for (int i = 0; i < entries; i++) {
            String key = buf.m_130277_();
            int count = buf.m_130242_();
            // Sets are rebuilt fresh on the receiving side, so the sender's iteration order is not
            // kept.
            Set<String> values = new HashSet<>();
            for (int j = 0; j < count; j++)
                values.add(buf.m_130277_());
            map.put(key, values);
        }

        return new WeaponTagSyncPacket(map);
    }

    public static void handle(WeaponTagSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // enqueueWork defers the cache update to the main thread rather than running it on the
        // network thread, and the packet is marked handled straight away.
        context.enqueueWork(() -> {
            // CLIENT
            ClientWeaponTagCache.set(msg.tags);
        });
        context.setPacketHandled(true);
    }
}
