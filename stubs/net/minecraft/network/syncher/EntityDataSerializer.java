// Stand-in for Minecraft 1.20.1: how a synced value is sent (nothing is sent in the stand-in).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
