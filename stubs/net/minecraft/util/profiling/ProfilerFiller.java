// Stand-in for Minecraft's ProfilerFiller: the mod only passes it on.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
