// Stand-in for Jade's IWailaClientRegistration: hands tooltip providers to the host.
package snownee.jade.api;

import net.minecraft.world.entity.Entity;

public interface IWailaClientRegistration {

    void registerEntityComponent(IEntityComponentProvider provider, Class<? extends Entity> entityClass);
}
