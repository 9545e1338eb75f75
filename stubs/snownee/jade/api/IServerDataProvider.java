// Stand-in for Jade's IServerDataProvider: writes server data for what the player looks at.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public interface IServerDataProvider<T> {

    void appendServerData(CompoundTag data, T accessor);

    ResourceLocation getUid();
}
