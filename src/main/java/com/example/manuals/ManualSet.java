package com.example.manuals;

import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

/**
 * Declarative definition of a "set" of resources gated behind a skill.
 *
 * To add a new gated skill, register a new ManualSet in ManualSets. Its
 * matching blocks (or entity types) stay blocked until enough of its manuals
 * are read.
 */
public class ManualSet {
    public final String id;
    public final String displayName;
    /** How many manual tiers this skill has. */
    public final int tiers;
    public final GateType gateType;
    /** Blocks gated by this set (empty for entity-gated sets). */
    public final Set<Block> blocks;
    /** Entity types gated by this set (empty for block-gated sets). */
    public final Set<EntityType<?>> entities;

    public ManualSet(String id, String displayName, int tiers, GateType gateType,
                     Set<Block> blocks, Set<EntityType<?>> entities) {
        this.id = id;
        this.displayName = displayName;
        this.tiers = tiers;
        this.gateType = gateType;
        this.blocks = blocks;
        this.entities = entities;
    }

    /** A block-gated, tiered skill. */
    public static ManualSet block(String id, String displayName, Set<Block> blocks) {
        return new ManualSet(id, displayName, 3, GateType.BLOCK, blocks, Set.of());
    }

    /** An entity-gated, tiered skill. */
    public static ManualSet entity(String id, String displayName, Set<EntityType<?>> entities) {
        return new ManualSet(id, displayName, 3, GateType.ENTITY, Set.of(), entities);
    }

    /** Bitmask value with a bit set for every tier 1..tiers. */
    public int fullMask() {
        // Example: 3 tiers gives (1<<3)-1 = 0b111 = 7.
        return (1 << tiers) - 1;
    }
}
