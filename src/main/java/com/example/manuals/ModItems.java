package com.example.manuals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers one item per manual tier, for every manual
 * definition declared in {@link ManualDefs}.
 */
public final class ModItems {
    private ModItems() {}

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(Manuals.MOD_ID);

    /** All manual items, in declaration/tier order (used by the creative tab). */
    public static final List<DeferredItem<ManualItem>> ALL_MANUALS = new ArrayList<>();

    private static final Map<String, DeferredItem<ManualItem>> BY_KEY = new LinkedHashMap<>();

    static {
        // Runs on class load, so every ManualDefs entry must be complete before ModItems is first
        // touched.
        for (ManualDef def : ManualDefs.ALL) {
            for (int t = 1; t <= def.tiers; t++) {
                // Copied to a final local so each supplier lambda captures its own tier.
                final int tier = t;
                // Multi-tier manuals get a tier suffix (manual_x_1, manual_x_2), while single-tier
                // ones use a bare manual_x name.
                final String regName = def.tiers > 1 ? "manual_" + def.id + "_" + t : "manual_" + def.id;
                DeferredItem<ManualItem> item = ITEMS.registerItem(regName,
                        props -> new ManualItem(props.stacksTo(16)
                                .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true),
                                def, tier));
                ALL_MANUALS.add(item);
                // Lookup keys always carry the tier, even when the registry name does not, so a
                // single-tier manual is found with tier 1.
                BY_KEY.put(def.id + "_" + t, item);
            }
        }
    }

    /** Lookup by definition id and tier. */
    public static DeferredItem<ManualItem> get(String defId, int tier) {
        // Returns null for an unknown id or an out-of-range tier.
        return BY_KEY.get(defId + "_" + tier);
    }
}
