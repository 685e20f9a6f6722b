package com.example.manuals;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Config knobs read by the manual system. These govern how many read tiers a
 * player must collect before the gated skill unlocks, whether/with-what an
 * experience reward is granted the first time a player reads a manual, which
 * skills are gated, and how often each skill's manuals drop.
 */
public final class Config {

    public static final ModConfigSpec SPEC;

    /**
     * How many of a skill's read manual tiers unlock it. Tiers run 1..3, so 1 = any
     * single manual unlocks the skill and 3 = all three tiers required.
     */
    public static final ModConfigSpec.IntValue RANKS_TO_UNLOCK;

    /** Master switch for the first-read experience reward. */
    public static final ModConfigSpec.BooleanValue EXPERIENCE_ENABLED;

    /** Experience granted the first time a player reads a manual. */
    public static final ModConfigSpec.IntValue EXPERIENCE_REWARD;

    /** Per-skill gating toggles, keyed by ManualSet id. */
    private static final Map<String, ModConfigSpec.BooleanValue> SKILL_GATES = new LinkedHashMap<>();

    /** Per-skill drop chance (0.0–1.0) for finding that skill's manual in chests, keyed by ManualSet id. */
    private static final Map<String, ModConfigSpec.DoubleValue> DROP_CHANCE = new LinkedHashMap<>();

    static {
        // Definitions must be built in this order inside the static block, since SPEC is final and
        // captures everything defined before build().
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.comment("General Manuals settings").push("general");
        RANKS_TO_UNLOCK = builder
                .comment("How many distinct manual tiers a player must read to fully unlock a skill.",
                         "Manuals come in tiers I, II and III, so this must be between 1 and 3.",
                         "1 = reading any single tier unlocks the skill.",
                         "3 = the player must read all three tiers (default).")
                .defineInRange("ranksToUnlock", 3, 1, 3);
        EXPERIENCE_ENABLED = builder
                .comment("Master switch for the XP reward granted the first time a manual is read.",
                         "true  = manuals give XP on first read (default).",
                         "false = manuals never give XP, regardless of experienceReward.")
                .define("experienceEnabled", true);
        EXPERIENCE_REWARD = builder
                .comment("Experience points awarded the first time a player reads a manual (per new tier).",
                         "Only applies when experienceEnabled is true. Set to 0 to give no XP.")
                .defineInRange("experienceReward", 5, 0, 10000);
        builder.pop();

        builder.comment("Enable or disable gating per skill.",
                        "true  = players must read the matching manuals before using it (default).",
                        "false = the skill's blocks/entities work normally; its manuals stay cosmetic.")
                .push("skills");
        // One toggle is created per registered skill, so ManualSets.ALL has to be filled before
        // this class initialises.
        for (ManualSet skill : ManualSets.ALL) {
            ModConfigSpec.BooleanValue value = builder
                    .comment("Gate the " + skill.displayName + " skill.")
                    .define(skill.id, true);
            SKILL_GATES.put(skill.id, value);
        }
        builder.pop();

        builder.comment("Drop chance per skill, as a percentage chance (0-1) to find that skill's manual",
                        "in the chest loot it can appear in.",
                        "Example: 0.5 = 50% chance, 1 = 100% (always drops), 0.1 = 10%.",
                        "0 = disabled (that skill's manuals never drop).")
                .push("dropChance");
        // Keys in this section are the ManualSet ids, and AddManualModifier looks them up by the
        // same string.
        for (ManualSet skill : ManualSets.ALL) {
            ModConfigSpec.DoubleValue value = builder
                    .comment("Drop chance for " + skill.displayName + " manuals (0 = never, 1 = always).")
                    .defineInRange(skill.id, defaultDropChance(skill.id), 0.0, 1.0);
            DROP_CHANCE.put(skill.id, value);
        }
        builder.pop();

        SPEC = builder.build();
    }

    private Config() {
    }

    /** Default drop chance for a skill. */
    private static double defaultDropChance(String skillId) {
        // These ids must match ManualSet ids. Any id not listed here, such as "looms", defaults to
        // 0.50.
        return switch (skillId) {
            case "enchanting" -> 0.85;
            case "anvils", "smithing", "trade" -> 0.75;
            case "brewing" -> 0.70;
            default -> 0.50;
        };
    }

    /** Whether the first-read experience reward is enabled at all. */
    public static boolean experienceEnabled() {
        return EXPERIENCE_ENABLED.get();
    }

    /** The configured first-read experience reward (0 if experience is disabled). */
    public static int experienceReward() {
        // Reports 0 when the switch is off, so callers don't need to check both values.
        return EXPERIENCE_ENABLED.get() ? EXPERIENCE_REWARD.get() : 0;
    }

    /** Drop chance (0.0–1.0) for a skill's manuals in loot. 0 if unmapped. */
    public static double dropChance(String skillId) {
        ModConfigSpec.DoubleValue value = DROP_CHANCE.get(skillId);
        // An id that isn't mapped yields 0, which means the manual never drops from loot.
        return value == null ? 0.0 : value.get();
    }

    /** Whether the given skill is currently gated. Defaults to true if unmapped. */
    public static boolean gatingEnabled(ManualSet skill) {
        ModConfigSpec.BooleanValue value = SKILL_GATES.get(skill.id);
        // A skill with no toggle stays gated, so newly added skills are locked by default.
        return value == null || value.get();
    }

    /** The number of tiers that must be read to unlock this skill, capped at its tier count. */
    public static int ranksRequired(ManualSet skill) {
        // Example: a setting of 3 against a skill with only 1 tier requires just 1 read.
        return Math.min(RANKS_TO_UNLOCK.get(), skill.tiers);
    }
}
