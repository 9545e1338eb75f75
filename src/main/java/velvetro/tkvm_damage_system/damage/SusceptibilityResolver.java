/*
 * Builds one Susceptibility for a living entity from the entity susceptibility map. The entry
 * keyed by the exact entity type id is taken first. Then each "#"-prefixed key is turned into an
 * entity-type tag and added when the target's type matches it. When there are several sources,
 * each side is merged per tag name, keeping the larger value.
 */
package velvetro.tkvm_damage_system.damage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import velvetro.tkvm_damage_system.Tkvm_damage_system;
import velvetro.tkvm_damage_system.damage.data.Susceptibility;

/**
 * Gathers all susceptibility sources for an entity: direct entity-id entry,
 * any {@code #namespace:path} tag entries whose tag contains the entity's
 * type, and merges them on tag name keeping the highest value per side.
 */
public final class SusceptibilityResolver {

    private SusceptibilityResolver() {}

    public static Susceptibility resolve(LivingEntity target) {
        ResourceLocation typeId = BuiltInRegistries.f_256780_.m_7981_(target.m_6095_());
        List<Susceptibility> sources = new ArrayList<>();

        Susceptibility direct = Tkvm_damage_system.ENTITY_SUSCEPTIBILITY.get(typeId.toString());
        if (!direct.isEmpty()) {
            sources.add(direct);
        }

        for (Map.Entry<String, Susceptibility> entry : Tkvm_damage_system.ENTITY_SUSCEPTIBILITY.getAll().entrySet()) {
            String key = entry.getKey();
            // Plain keys are skipped here, so the direct entry found above is never counted twice.
            if (!key.startsWith("#")) {
                continue;
            }
            // Strips the leading "#", so "#ns:path" becomes the tag id ns:path.
            ResourceLocation tagId = new ResourceLocation(key.substring(1));
            TagKey<EntityType<?>> tag = TagKey.m_203882_(Registries.f_256939_, tagId);
            if (target.m_6095_().m_204039_(tag)) {
                sources.add(entry.getValue());
            }
        }

        if (sources.isEmpty()) {
            return Susceptibility.EMPTY;
        }
        // A lone source is returned as the loader's own object instead of being rebuilt into new
        // maps.
        if (sources.size() == 1) {
            return sources.get(0);
        }
        Map<String, Float> vulnerable = new HashMap<>();
        Map<String, Float> resistant = new HashMap<>();
        // Example: a direct entry with vulnerable slash 2 and a tag entry with vulnerable slash 4
        // and resistant pierce 1 merge to vulnerable slash 4 and resistant pierce 1; values are
        // never summed.
        for (Susceptibility s : sources) {
            mergeKeepHigher(vulnerable, s.vulnerable());
            mergeKeepHigher(resistant, s.resistant());
        }
        return new Susceptibility(vulnerable, resistant);
    }

    private static void mergeKeepHigher(Map<String, Float> into, Map<String, Float> from) {
        for (Map.Entry<String, Float> entry : from.entrySet()) {
            into.merge(entry.getKey(), entry.getValue(), Math::max);
        }
    }
}
