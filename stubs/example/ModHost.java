// Example host: does what Forge, the Minecraft server and client, and Jade do for the mod, on one datapack folder.
package example;

import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;

import velvetro.tkvm_damage_system.Tkvm_damage_system;
import velvetro.tkvm_damage_system.compat.jade.JadeCompat;
import velvetro.tkvm_damage_system.damage.WeaponTooltipHandler;

/** Arguments: datapack folder (holding data/), item id, entity type id, damage. */
public final class ModHost {
    private ModHost() {}

    public static void main(String[] args) throws IOException {
        new Tkvm_damage_system();
        MinecraftForge.EVENT_BUS.register(WeaponTooltipHandler.class);

        ResourceManager manager = new ResourceManager(Path.of(args[0]));
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(reload);
        reload.getListeners().forEach(listener -> listener.reload(manager));
        System.out.println("Loaded " + Tkvm_damage_system.WEAPON_TAGS.getAll().size() + " weapons, "
                + Tkvm_damage_system.ENTITY_SUSCEPTIBILITY.getAll().size() + " entity entries");

        Item item = new Item();
        BuiltInRegistries.f_257033_.register(new ResourceLocation(args[1]), item);
        EntityType<?> type = new EntityType<>(entityTypeTags(manager, args[2]));
        BuiltInRegistries.f_256780_.register(new ResourceLocation(args[2]), type);

        ServerPlayer player = new ServerPlayer();
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(new PlayerList(List.of(player)), player));

        ItemTooltipEvent tooltip = new ItemTooltipEvent(new ItemStack(item));
        MinecraftForge.EVENT_BUS.post(tooltip);
        System.out.println("Tooltip of " + args[1] + ":");
        print(tooltip.getToolTip());

        LivingEntity target = new LivingEntity(type, new ItemStack(null));
        LivingEntity attacker = new LivingEntity(new EntityType<>(Set.of()), new ItemStack(item));
        LivingHurtEvent hurt = new LivingHurtEvent(target, new DamageSource(attacker), Float.parseFloat(args[3]));
        System.out.print("Damage to " + args[2] + ": " + hurt.getAmount());
        MinecraftForge.EVENT_BUS.post(hurt);
        System.out.println(" -> " + hurt.getAmount());

        IWailaPlugin plugin = new JadeCompat();
        List<IServerDataProvider<EntityAccessor>> dataProviders = new ArrayList<>();
        List<IEntityComponentProvider> components = new ArrayList<>();
        plugin.register((provider, entityClass) -> {
            if (entityClass.isInstance(target)) dataProviders.add(provider);
        });
        plugin.registerClient((provider, entityClass) -> {
            if (entityClass.isInstance(target)) components.add(provider);
        });
        EntityAccessor accessor = new EntityAccessor(target, new CompoundTag());
        dataProviders.forEach(provider -> provider.appendServerData(accessor.getServerData(), accessor));
        ITooltip jade = IElementHelper.get().tooltip();
        components.forEach(provider -> provider.appendTooltip(jade, accessor, null));
        System.out.println("Jade on " + args[2] + ":");
        for (Object line : jade.lines()) {
            print(line instanceof IElement box ? box.box().lines() : List.of(line));
        }
    }

    /** The tags of data/<ns>/tags/entity_types/<path>.json whose "values" hold the entity type id. */
    private static Set<TagKey<EntityType<?>>> entityTypeTags(ResourceManager manager, String typeId) throws IOException {
        Set<TagKey<EntityType<?>>> tags = new HashSet<>();
        for (ResourceLocation file : manager.m_214159_("tags/entity_types", id -> id.m_135815_().endsWith(".json")).keySet()) {
            try (BufferedReader reader = manager.m_213713_(file).orElseThrow().m_215508_()) {
                // Only a plain string in "values" equal to the type id counts here; Minecraft's
                // tag loading also follows "#tag" references and {"id": ...} entries and merges
                // tag files across every pack, so a type listed only through another tag gets no
                // tag from this host.
                if (GsonHelper.m_13859_(reader).getAsJsonArray("values").contains(new JsonPrimitive(typeId))) {
                    String path = file.m_135815_().substring("tags/entity_types/".length());
                    tags.add(TagKey.m_203882_(Registries.f_256939_,
                            new ResourceLocation(file.namespace(), path.substring(0, path.length() - ".json".length()))));
                }
            }
        }
        return tags;
    }

    private static void print(List<?> lines) {
        for (Object line : lines) {
            Component component = (Component) line;
            System.out.println("  [" + component.color() + "] " + component.text());
        }
    }
}
