// Stand-in for Minecraft 1.20.1: a registry, named only by the keys of its entries.
package net.minecraft.core;

public interface Registry<T> {
}
