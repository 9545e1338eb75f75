// Stand-in for Minecraft's Registries: the key of the entity-type registry.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;

public final class Registries {
    public static final ResourceLocation f_256939_ = new ResourceLocation("entity_type");

    private Registries() {}
}
