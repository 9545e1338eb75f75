/*
 * Turns an entity's resolved susceptibility into a Jade tooltip box. On the server,
 * appendServerData resolves the hovered living entity and copies its vulnerable and resistant maps
 * into two nested compounds under "Vulnerable" and "Resistant". On the client, appendTooltip reads
 * those same keys back and renders one colored line per tag, so the key names must match on both
 * sides. JadeCompat registers the single INSTANCE for both roles.
 */
package velvetro.tkvm_damage_system.compat.jade;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.TreeSet;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IElementHelper;

import velvetro.tkvm_damage_system.Tkvm_damage_system;
import velvetro.tkvm_damage_system.damage.SusceptibilityResolver;
import velvetro.tkvm_damage_system.damage.TagDisplay;
import velvetro.tkvm_damage_system.damage.data.Susceptibility;

/**
 * Jade tooltip provider. The server resolves the hovered entity's susceptibility
 * via {@link SusceptibilityResolver} and stores it in the Jade data NBT; the
 * client reads it back and appends a Jade box rendering the breakdown.
 */
public enum SusceptibilityComponentProvider implements IEntityComponentProvider, IServerDataProvider<EntityAccessor> {
    INSTANCE;

    /**
     * Drops a trailing ".0" and keeps at most one decimal: 30.0 prints "30" and 12.5 prints
     * "12.5".
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("0.#");

    @Override
    public ResourceLocation getUid() {
        return new ResourceLocation(Tkvm_damage_system.MODID, "susceptibility");
    }

    @Override
    public void appendServerData(CompoundTag nbt, EntityAccessor accessor) {
        if (!(accessor.getEntity() instanceof LivingEntity target)) {
            return;
        }
        Susceptibility susceptibility = SusceptibilityResolver.resolve(target);
        // Entities with no entries get no keys at all, which the client side treats as nothing to
        // show.
        if (susceptibility.isEmpty()) {
            return;
        }
        CompoundTag vulnerable = new CompoundTag();
        for (Map.Entry<String, Float> e : susceptibility.vulnerable().entrySet()) {
            vulnerable.m_128350_(e.getKey(), e.getValue());
        }
        nbt.m_128365_("Vulnerable", vulnerable);

        CompoundTag resistant = new CompoundTag();
        for (Map.Entry<String, Float> e : susceptibility.resistant().entrySet()) {
            resistant.m_128350_(e.getKey(), e.getValue());
        }
        nbt.m_128365_("Resistant", resistant);
    }

    @Override
    public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        CompoundTag vulnerable = data.m_128469_("Vulnerable");
        CompoundTag resistant = data.m_128469_("Resistant");
        // Both compounds come from the server data; when neither holds anything, no box is added
        // to the tooltip.
        if (vulnerable.m_128456_() && resistant.m_128456_()) {
            return;
        }

        ITooltip box = IElementHelper.get().tooltip();
        // TreeSet sorts tag names, so lines appear in alphabetical order rather than in stored key
        // order.
        for (String tag : new TreeSet<>(vulnerable.m_128431_())) {
            // Converts points to percent at ten percent per point, the same scale the damage
            // handler uses: a value of 3 on the tag slash renders as "+30% Slash" in red.
            float percent = vulnerable.m_128457_(tag) * 10f;
            box.add(Component.m_237113_("+" + FORMAT.format(percent) + "% " + TagDisplay.capitalize(tag))
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)));
        }
        for (String tag : new TreeSet<>(resistant.m_128431_())) {
            // Resistance uses the same scale but is shown with a minus sign in green, so 1.5
            // renders as "-15%".
            float percent = resistant.m_128457_(tag) * 10f;
            box.add(Component.m_237113_("-" + FORMAT.format(percent) + "% " + TagDisplay.capitalize(tag))
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)));
        }
        tooltip.add(IElementHelper.get().box(box, BoxStyle.DEFAULT));
    }
}
