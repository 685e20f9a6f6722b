// Stand-in for Minecraft's DataComponents: the one component the mod sets.
package net.minecraft.core.component;

public final class DataComponents {
    private DataComponents() {}

    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = new DataComponentType<>();
}
