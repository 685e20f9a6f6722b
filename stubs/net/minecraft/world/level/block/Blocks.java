// Stand-in for Minecraft's Blocks: the blocks that ManualSets gates, and an ungated crafting table.
package net.minecraft.world.level.block;

public final class Blocks {
    private Blocks() {}

    public static final Block ENCHANTING_TABLE = new Block();
    public static final Block BREWING_STAND = new Block();
    public static final Block ANVIL = new Block();
    public static final Block CHIPPED_ANVIL = new Block();
    public static final Block DAMAGED_ANVIL = new Block();
    public static final Block SMITHING_TABLE = new Block();
    public static final Block STONECUTTER = new Block();
    public static final Block GRINDSTONE = new Block();
    public static final Block FLETCHING_TABLE = new Block();
    public static final Block LOOM = new Block();
    public static final Block CRAFTING_TABLE = new Block();
}
