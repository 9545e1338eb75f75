// Stand-in for Minecraft's ServerPlayer: a connected player.
package net.minecraft.server.level;

public class ServerPlayer {
}
