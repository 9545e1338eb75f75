/*
 * Wires the mod into Forge. Two shared loaders hold the weapon tag map and the entity
 * susceptibility map, and Forge refreshes them as reload listeners whenever datapacks load. The
 * damage handler and resolver then read these maps. After each datapack sync, the weapon map is
 * packed into a WeaponTagSyncPacket and sent to clients, which fill ClientWeaponTagCache for
 * tooltips.
 */
package velvetro.tkvm_damage_system;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import velvetro.tkvm_damage_system.damage.DamageEventHandler;
import velvetro.tkvm_damage_system.damage.data.EntitySusceptibilityLoader;
import velvetro.tkvm_damage_system.damage.data.WeaponTagLoader;
import velvetro.tkvm_damage_system.network.ModNetworking;
import velvetro.tkvm_damage_system.network.WeaponTagSyncPacket;

/**
 * Mod entry point. Registers our datapack reload listeners with Forge so
 * weapon and entity susceptibility JSONs can be loaded from any datapack
 * (ours or someone else's), and applies weapon-vs-entity damage at hit time.
 */
@Mod(Tkvm_damage_system.MODID)
public class Tkvm_damage_system {
    public static final String MODID = "tkvm_damage_system";

    /**
     * Static so the damage handler and resolver read the same instance that the reload listener
     * refills.
     */
    public static final WeaponTagLoader WEAPON_TAGS = new WeaponTagLoader();
    public static final EntitySusceptibilityLoader ENTITY_SUSCEPTIBILITY = new EntitySusceptibilityLoader();

    public Tkvm_damage_system() {
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new DamageEventHandler());
        ModNetworking.register();
    }

    @SubscribeEvent
    public void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(WEAPON_TAGS);
        event.addListener(ENTITY_SUSCEPTIBILITY);
    }

    @SubscribeEvent
    public void onDatapackSync(OnDatapackSyncEvent event) {
        // One packet built from the current map is reused for every recipient.
        WeaponTagSyncPacket packet = new WeaponTagSyncPacket(WEAPON_TAGS.getAll());
        // Forge supplies a player here when a single player is joining; null means a reload for
        // everyone, which the loop below covers.
        ServerPlayer single = event.getPlayer();
        if (single != null) {
            ModNetworking.sendToPlayer(single, packet);
        } else {
            for (ServerPlayer player : event.getPlayerList().m_11314_()) {
                ModNetworking.sendToPlayer(player, packet);
            }
        }
    }
}
