package velvetro.tkvm_damage_system.compat.jade;

import net.minecraft.world.entity.LivingEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/**
 * Jade integration. When Jade is installed, hovering over a living entity
 * shows its vulnerable / resistant tag breakdown.
 */
@WailaPlugin
@SuppressWarnings("unused") // referenced reflectively by Jade
public class JadeCompat implements IWailaPlugin {

    @Override
    public void register(IWailaCommonRegistration registration) {
        // Common side registration lets the server attach susceptibility data to Jade requests.
        registration.registerEntityDataProvider(SusceptibilityComponentProvider.INSTANCE, LivingEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // The client side renders that data; the same INSTANCE serves both roles.
        registration.registerEntityComponent(SusceptibilityComponentProvider.INSTANCE, LivingEntity.class);
    }
}
