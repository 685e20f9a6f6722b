package com.example.manuals;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Global loot modifier that sometimes injects a skill manual into generated
 * loot. When a skill is given, the chosen manual rolls against that skill's
 * configurable dropChance; otherwise it rolls against the highest chance among
 * the skills the manual covers.
 */
public class AddManualModifier extends LootModifier {

    /**
     * The "skill" field is optional and defaults to "", which makes the modifier draw from manuals
     * of every skill instead of one.
     */
    public static final MapCodec<AddManualModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> codecStart(inst)
            .and(Codec.STRING.optionalFieldOf("skill", "").forGetter(m -> m.skill))
            .apply(inst, AddManualModifier::new));

    /** Skill id (e.g. "enchanting", "trade") this modifier draws manuals for, or "" for any. */
    private final String skill;

    public AddManualModifier(LootItemCondition[] conditions, String skill) {
        super(conditions);
        this.skill = skill;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Collect every manual this chest could dispense for the requested skill.
        List<DeferredItem<ManualItem>> pool = new ArrayList<>();
        for (DeferredItem<ManualItem> manual : ModItems.ALL_MANUALS) {
            ManualDef def = manual.get().getDef();
            // Master and Dumb manuals are never placed in loot, whatever the skill filter says.
            if (def.master || def.dumb) continue;
            if (skill.isEmpty() || def.coversSkillId(skill)) pool.add(manual);
        }
        // An unknown skill id or an empty registry leaves the pool empty, so the loot comes back
        // unchanged.
        if (pool.isEmpty()) return generatedLoot;

        // One manual is picked uniformly first, and only that one gets a drop roll, so at most one
        // manual is added per loot table.
        DeferredItem<ManualItem> chosen = pool.get(context.getRandom().nextInt(pool.size()));
        // Clamping keeps the roll within [0,1] even though the config range already enforces it.
        double effective = Math.max(0.0, Math.min(1.0, dropChanceFor(chosen.get().getDef())));

        // nextFloat is in [0,1), so a chance of 1.0 always drops and 0.0 never does.
        if (context.getRandom().nextFloat() < effective) {
            generatedLoot.add(new ItemStack(chosen.get()));
        }
        return generatedLoot;
    }

    /**
     * The drop chance to roll for this manual: the configured chance for the
     * modifier's skill if one was given, otherwise the highest chance among the
     * skills the manual covers.
     */
    private double dropChanceFor(ManualDef def) {
        // When a skill is given, its own chance wins, even for a combination manual whose other
        // skill has a higher chance.
        if (!skill.isEmpty()) return Config.dropChance(skill);
        double c = 0.0;
        // Example: for the Arcane manual (enchanting 0.85, brewing 0.70), the result is 0.85. Ids
        // missing from the config count as 0.
        for (ManualSet s : def.skills) c = Math.max(c, Config.dropChance(s.id));
        return c;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
