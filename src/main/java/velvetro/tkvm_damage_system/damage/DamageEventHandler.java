/*
 * Adjusts damage on each hurt event from the attacker's held item tags and the target's resolved
 * susceptibility. Each weapon tag nets its vulnerable points minus its resistant points, scaled by
 * PERCENT_PER_POINT. The result goes into the wounding pool or the imbued pool depending on
 * WoundingTypes.
 */
package velvetro.tkvm_damage_system.damage;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import velvetro.tkvm_damage_system.Tkvm_damage_system;
import velvetro.tkvm_damage_system.damage.data.Susceptibility;

/**
 * Applies weapon-vs-entity damage when the attacker is a living entity.
 * Wounding-type tags adjust a multiplier starting at 1.0; imbued tags add a
 * separate non-negative bonus on top. Non-living attackers and unconfigured
 * weapons leave the damage untouched.
 */
public class DamageEventHandler {

    /** Damage fraction added or removed per point on the JSON scale. */
    private static final float PERCENT_PER_POINT = 0.10f;

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        // Returns early unless the damage source yields a living attacker.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) {
            return;
        }

        ItemStack weapon = attacker.m_21205_();
        if (weapon.m_41619_()) {
            return;
        }

        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(weapon.m_41720_());
        Set<String> weaponTags = Tkvm_damage_system.WEAPON_TAGS.get(itemId.toString());
        if (weaponTags.isEmpty()) {
            return;
        }

        LivingEntity target = event.getEntity();
        Susceptibility susceptibility = SusceptibilityResolver.resolve(target);
        if (susceptibility.isEmpty()) {
            return;
        }

        float woundingDelta = 0.0f;
        float imbuedDelta = 0.0f;
        // Worked case: weapon tags slash and fire against vulnerable slash 3, resistant slash 1
        // and vulnerable fire 2. Slash gives 0.3 - 0.1 = 0.2 into wounding, and fire gives 0.2
        // into imbued; tags found in neither map add zero.
        for (String tag : weaponTags) {
            float delta = 0.0f;
            Float vulnerable = susceptibility.vulnerable().get(tag);
            if (vulnerable != null) {
                delta += vulnerable * PERCENT_PER_POINT;
            }
            Float resistant = susceptibility.resistant().get(tag);
            if (resistant != null) {
                delta -= resistant * PERCENT_PER_POINT;
            }
            if (WoundingTypes.ALL.contains(tag)) {
                woundingDelta += delta;
            } else {
                imbuedDelta += delta;
            }
        }

        // Wounding can cut damage to zero but not below, so resistant slash 15 gives 1 - 1.5,
        // clamped to 0. Imbued is clamped at zero on its own, so it only adds; in the case above,
        // 1.2 + 0.2 = 1.4 turns 10 damage into 14.
        float woundingMultiplier = Math.max(1.0f + woundingDelta, 0.0f);
        float imbuedMultiplier = Math.max(imbuedDelta, 0.0f);
        float finalMultiplier = woundingMultiplier + imbuedMultiplier;

        // Leaves the amount untouched when the tags net out to exactly 1.
        if (finalMultiplier != 1.0f) {
            event.setAmount(event.getAmount() * finalMultiplier);
        }
    }
}
