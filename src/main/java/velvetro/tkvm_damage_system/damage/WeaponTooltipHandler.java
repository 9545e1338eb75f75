/*
 * Adds weapon tag lines to item tooltips from ClientWeaponTagCache, the client copy filled by the
 * sync packet, so the lines reflect what the server last sent. Tags are split by WoundingTypes
 * into a gray "Wounding type" line and an aqua "Imbued" line.
 */
package velvetro.tkvm_damage_system.damage;

import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import velvetro.tkvm_damage_system.Tkvm_damage_system;

/**
 * Appends a two-line breakdown to weapon tooltips: one line for any
 * wounding-type tag the weapon carries, followed by one line for any
 * imbued-effect tag. Lines are only added when there's something to say.
 */
@Mod.EventBusSubscriber(modid = Tkvm_damage_system.MODID)
public class WeaponTooltipHandler {

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(event.getItemStack().m_41720_());
        // Items absent from the cache yield an empty set, so each unconfigured item returns here
        // without any lines.
        Set<String> tags = ClientWeaponTagCache.get(itemId.toString());
        if (tags.isEmpty()) {
            return;
        }

        // TreeSet keeps each line in alphabetical order: tags slash, fire and blunt give "Wounding
        // type: Blunt, Slash" followed by "Imbued: Fire".
        Set<String> wounding = new TreeSet<>();
        Set<String> imbued = new TreeSet<>();
        for (String tag : tags) {
            if (WoundingTypes.ALL.contains(tag)) {
                wounding.add(tag);
            } else {
                imbued.add(tag);
            }
        }

        if (!wounding.isEmpty()) {
            event.getToolTip().add(
                    Component.m_237113_("Wounding type: " + joinCapitalized(wounding))
                            .m_130940_(ChatFormatting.GRAY));
        }
        if (!imbued.isEmpty()) {
            event.getToolTip().add(
                    Component.m_237113_("Imbued: " + joinCapitalized(imbued))
                            .m_130940_(ChatFormatting.AQUA));
        }
    }

    /**
     * Uppercases only the first letter of each tag and joins the tags with a comma and a space.
     */
    private static String joinCapitalized(Set<String> tags) {
        return tags.stream().map(TagDisplay::capitalize).collect(Collectors.joining(", "));
    }
}
