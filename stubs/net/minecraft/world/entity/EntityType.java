// Stand-in for Minecraft's EntityType: a type holding the entity-type tags the host gives it.
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class EntityType<T> {
    private final Set<TagKey<EntityType<?>>> tags;

    public EntityType(Set<TagKey<EntityType<?>>> tags) {
        this.tags = tags;
    }

    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return tags.contains(tag);
    }
}
