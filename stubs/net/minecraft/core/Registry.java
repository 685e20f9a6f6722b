// Stand-in for Minecraft's Registry; the entries themselves are gathered by RegisterEvent.
package net.minecraft.core;

public interface Registry<T> {
}
