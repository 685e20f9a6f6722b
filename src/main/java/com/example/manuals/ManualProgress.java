package com.example.manuals;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * Per-player manual progress, stored in the player's persistent NBT under
 * "PlayerPersisted".
 *
 * Progress is tracked as a per-skill bitmask of which tiers have been read
 * (bit (tier-1) set means that tier has been read).
 */
public final class ManualProgress {

    private ManualProgress() {
    }

    private static final String MANUALS_KEY = "manuals";

    /** The persisted NBT block for manual progress. */
    private static CompoundTag manualsTag(Player player) {
        CompoundTag root = player.getPersistentData();
        // Missing compounds are created and attached to the player, so later writes to the
        // returned tag persist.
        CompoundTag persisted = root.contains("PlayerPersisted")
                ? root.getCompound("PlayerPersisted")
                : new CompoundTag();
        if (!root.contains("PlayerPersisted")) {
            root.put("PlayerPersisted", persisted);
        }
        if (!persisted.contains(MANUALS_KEY)) {
            persisted.put(MANUALS_KEY, new CompoundTag());
        }
        return persisted.getCompound(MANUALS_KEY);
    }

    /** The read-tier bitmask for a skill (bit (tier-1) set = that tier read). */
    public static int readMask(Player player, ManualSet skill) {
        // A missing key reads as 0, meaning no tiers read.
        return manualsTag(player).getInt(skill.id);
    }

    public static boolean hasRead(Player player, ManualSet skill, int tier) {
        // Tier must be at least 1. Tier 0 would shift by -1, which Java masks to bit 31.
        return (readMask(player, skill) & (1 << (tier - 1))) != 0;
    }

    /** Mark a tier read for a skill. Returns true if it was newly recorded. */
    public static boolean markRead(Player player, ManualSet skill, int tier) {
        CompoundTag tag = manualsTag(player);
        int mask = tag.getInt(skill.id);
        int bit = 1 << (tier - 1);
        if ((mask & bit) != 0) return false;
        // The returned tag is mutated in place, so no write-back is needed.
        tag.putInt(skill.id, mask | bit);
        return true;
    }

    /** Whether enough tiers have been read to unlock a skill (per the config). */
    public static boolean hasReadAll(Player player, ManualSet skill) {
        return readCount(player, skill) >= Config.ranksRequired(skill);
    }

    /** How many distinct tiers of a skill have been read. */
    public static int readCount(Player player, ManualSet skill) {
        // Bits above the skill's tier count are ignored. Example: mask 0b1011 with 3 tiers gives
        // 2.
        return Integer.bitCount(readMask(player, skill) & skill.fullMask());
    }

    /**
     * Set every tier of every skill read, i.e. unlock all. Used by the Master
     * Manual. Returns true if anything changed.
     */
    public static boolean unlockAll(Player player) {
        CompoundTag tag = manualsTag(player);
        boolean changed = false;
        for (ManualSet skill : ManualSets.ALL) {
            int full = skill.fullMask();
            // An exact comparison means stray high bits also count as a change and get
            // overwritten.
            if (tag.getInt(skill.id) != full) {
                tag.putInt(skill.id, full);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Clear every skill's progress, re-locking all. Used by the Manual of the
     * Dumb. Returns true if anything changed.
     */
    public static boolean resetAll(Player player) {
        CompoundTag tag = manualsTag(player);
        boolean changed = false;
        for (ManualSet skill : ManualSets.ALL) {
            if (tag.getInt(skill.id) != 0) {
                tag.putInt(skill.id, 0);
                changed = true;
            }
        }
        return changed;
    }
}
