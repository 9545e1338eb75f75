/*
 * Holds the mod's single network channel, registers the weapon-tag sync message on it and sends
 * that message to one player. register must run before any send, because the channel can only
 * encode message types that have been registered.
 */
package velvetro.tkvm_damage_system.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetworking {
    private ModNetworking() {
    }

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both the client and the server predicates accept only the exact version string, so peers
     * with a different PROTOCOL_VERSION are rejected.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("tkvm_damage_system", "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    public static void register() {
        int id = 0;
        CHANNEL.registerMessage(
                id++,
                WeaponTagSyncPacket.class,
                WeaponTagSyncPacket::encode,
                WeaponTagSyncPacket::decode,
                WeaponTagSyncPacket::handle
        );
    }

    public static void sendToPlayer(ServerPlayer player, WeaponTagSyncPacket packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
