// Stand-in for Minecraft's Items: the one vanilla item the mod trades for.
package net.minecraft.world.item;

public final class Items {
    private Items() {}

    public static final Item EMERALD = new Item(new Item.Properties());
}
