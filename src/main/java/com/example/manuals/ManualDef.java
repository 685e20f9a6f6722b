package com.example.manuals;

import java.util.List;

/**
 * Declarative definition of a manual.
 *
 * <p>Each manual teaches one or more skills; reading one tier marks it read for
 * every skill it covers. Master manuals read every tier of every skill; the
 * dumb manual reads no tiers of any skill (resetting all progress).
 */
public class ManualDef {
    public final String id;
    public final String displayName;
    /** How many tiers this manual has (3 for tiered manuals, 1 for the Master and the Dumb). */
    public final int tiers;
    /** The skills this manual teaches. Empty for the Dumb; master manuals list every skill. */
    public final List<ManualSet> skills;
    /** Master manuals read every tier of every skill. */
    public final boolean master;
    /** The Dumb manual reads no tiers of any skill, i.e. it wipes all progress. */
    public final boolean dumb;

    public ManualDef(String id, String displayName, int tiers, List<ManualSet> skills,
                     boolean master, boolean dumb) {
        this.id = id;
        this.displayName = displayName;
        this.tiers = tiers;
        this.skills = skills;
        this.master = master;
        this.dumb = dumb;
    }

    /** A tiered manual teaching a single skill. */
    public static ManualDef basic(String id, String displayName, ManualSet skill) {
        // Every basic and large manual has 3 tiers, which matches ManualSet's 3 tiers. A tier
        // beyond the skill's count is never counted by readCount.
        return new ManualDef(id, displayName, 3, List.of(skill), false, false);
    }

    /** A tiered manual teaching multiple skills (e.g. the Manual of the Arcane). */
    public static ManualDef large(String id, String displayName, ManualSet... skills) {
        return new ManualDef(id, displayName, 3, List.of(skills), false, false);
    }

    /** A single-tier manual that reads every tier of every listed skill. */
    public static ManualDef master(String id, String displayName, List<ManualSet> skills) {
        // The tier count is 1 because the manual sweeps everything in a single read. Its skill
        // list does not drive unlockAll, which goes through ManualSets.ALL.
        return new ManualDef(id, displayName, 1, skills, true, false);
    }

    /** The Manual of the Dumb: resets every skill's progress. */
    public static ManualDef dumb(String id, String displayName) {
        // The empty skill list means coversSkill is always false and the loot pool filter never
        // picks it.
        return new ManualDef(id, displayName, 1, List.of(), false, true);
    }

    /** Whether reading this manual counts any tier of {@code skill}. */
    public boolean coversSkill(ManualSet skill) {
        return skills.contains(skill);
    }

    /** Whether reading this manual counts any tier of the skill with the given id. */
    public boolean coversSkillId(String skillId) {
        // Matches by id string rather than identity, so it works with the raw ids from loot
        // modifier JSON.
        for (ManualSet skill : skills) {
            if (skill.id.equals(skillId)) return true;
        }
        return false;
    }
}
