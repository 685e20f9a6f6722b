package com.example.manuals;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * The complete set of gated skills. To add a new manual-gated skill,
 * append a new ManualSet here — progress tracking and interaction
 * blocking are driven off this registry.
 *
 * Note: the Trade skill is registered but has NO blocks and is
 * entity-gated on the wandering trader.
 */
public final class ManualSets {

    private ManualSets() {
    }

    public static final List<ManualSet> ALL = new ArrayList<>();

    // ---------- Block-gated ----------

    public static final ManualSet ENCHANTING = register(ManualSet.block(
            "enchanting", "Enchanting",
            Set.of(Blocks.ENCHANTING_TABLE)));

    public static final ManualSet BREWING = register(ManualSet.block(
            "brewing", "Brewing",
            Set.of(Blocks.BREWING_STAND)));

    public static final ManualSet ANVILS = register(ManualSet.block(
            "anvils", "Anvils",
            Set.of(Blocks.ANVIL, Blocks.CHIPPED_ANVIL, Blocks.DAMAGED_ANVIL)));

    public static final ManualSet SMITHING = register(ManualSet.block(
            "smithing", "Smithing",
            Set.of(Blocks.SMITHING_TABLE)));

    public static final ManualSet STONECUTTING = register(ManualSet.block(
            "stonecutting", "Stonecutting",
            Set.of(Blocks.STONECUTTER)));

    public static final ManualSet GRINDSTONE = register(ManualSet.block(
            "grindstone", "Grindstones",
            Set.of(Blocks.GRINDSTONE)));

    public static final ManualSet FLETCHING = register(ManualSet.block(
            "fletching", "Fletching",
            Set.of(Blocks.FLETCHING_TABLE)));

    public static final ManualSet LOOMS = register(ManualSet.block(
            "looms", "Looms",
            Set.of(Blocks.LOOM)));

    // ---------- Entity-gated ----------

    public static final ManualSet TRADE = register(ManualSet.entity(
            "trade", "the Trade",
            Set.of(EntityType.WANDERING_TRADER)));

    // ---------- Registry helpers ----------

    private static ManualSet register(ManualSet set) {
        // Order matters because forBlock and forEntity return the first match, and config entries
        // follow this order.
        ALL.add(set);
        return set;
    }

    /** Find which skill (if any) gates this block. Returns null if the block is unrestricted. */
    public static ManualSet forBlock(Block block) {
        for (ManualSet skill : ALL) {
            // A block listed under two skills is gated only by the earlier one.
            if (skill.gateType == GateType.BLOCK && skill.blocks.contains(block)) return skill;
        }
        return null;
    }

    /** Find which skill (if any) gates this entity type. Returns null if unrestricted. */
    public static ManualSet forEntity(EntityType<?> type) {
        for (ManualSet skill : ALL) {
            // A linear scan is fine at this registry size. Null means the entity is ungated.
            if (skill.gateType == GateType.ENTITY && skill.entities.contains(type)) return skill;
        }
        return null;
    }
}
