package com.example.manuals;

import java.util.ArrayList;
import java.util.List;

/**
 * The complete set of manuals.
 *
 * Nine tiered manuals cover the individually gated skills (Enchanting,
 * Brewing, Anvils, Smithing, Stonecutting, Grindstone, Fletching, Looms,
 * and Trade). Two combination manuals cover multiple skills — the Arcane
 * (Enchanting + Brewing) and Blacksmithing (Anvils + Smithing).
 * Finally, two administrative manuals close out the set: the Master manual
 * (tier I) sweeps the reader through every skill, and the Manual of the Dumb
 * (tier I) resets all skill progress.
 */
public final class ManualDefs {

    /**
     * Entries appear in declaration order. The static initialisers run in source order, so ALL is
     * non-null when register is called.
     */
    public static final List<ManualDef> ALL = new ArrayList<>();

    /** tiered single-skill manuals */
    public static final ManualDef ENCHANTING = register(ManualDef.basic("enchanting", "Enchanting", ManualSets.ENCHANTING));
    public static final ManualDef BREWING = register(ManualDef.basic("brewing", "Brewing", ManualSets.BREWING));
    public static final ManualDef ANVILS = register(ManualDef.basic("anvils", "Anvils", ManualSets.ANVILS));
    public static final ManualDef SMITHING = register(ManualDef.basic("smithing", "Smithing", ManualSets.SMITHING));
    public static final ManualDef STONECUTTING = register(ManualDef.basic("stonecutting", "Stonecutting", ManualSets.STONECUTTING));
    public static final ManualDef GRINDSTONE = register(ManualDef.basic("grindstone", "Grindstone", ManualSets.GRINDSTONE));
    public static final ManualDef FLETCHING = register(ManualDef.basic("fletching", "Fletching", ManualSets.FLETCHING));
    public static final ManualDef LOOMS = register(ManualDef.basic("looms", "Looms", ManualSets.LOOMS));
    public static final ManualDef TRADE = register(ManualDef.basic("trade", "the Trade", ManualSets.TRADE));

    /** combination manuals */
    public static final ManualDef ARCANE = register(ManualDef.large("arcane", "the Arcane", ManualSets.ENCHANTING, ManualSets.BREWING));
    public static final ManualDef BLACKSMITHING = register(ManualDef.large("blacksmithing", "Blacksmithing", ManualSets.ANVILS, ManualSets.SMITHING));

    /** administrative manuals: teach everything, or forget everything */
    public static final ManualDef MASTER = register(ManualDef.master("master", "Master", new ArrayList<>(ManualSets.ALL)));
    public static final ManualDef DUMB = register(ManualDef.dumb("dumb", "the Dumb"));

    private ManualDefs() {
    }

    private static ManualDef register(ManualDef def) {
        ALL.add(def);
        return def;
    }
}
