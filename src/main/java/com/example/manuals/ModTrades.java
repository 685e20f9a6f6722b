package com.example.manuals;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Adds every manual that is neither master nor dumb to the Librarian
 * villager's trades.
 */
@EventBusSubscriber(modid = Manuals.MOD_ID)
public final class ModTrades {
    private ModTrades() {}

    // emerald cost per skill by tier; tiers beyond the table cost 8 per tier
    private static final int[] PRICE_BY_TIER = {0, 8, 14, 20};

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        // Only Librarians get manuals. All other professions are left untouched.
        if (event.getType() != VillagerProfession.LIBRARIAN) return;

        for (ManualDef def : ManualDefs.ALL) {
            // master and dumb manuals are never traded.
            if (def.master || def.dumb) continue;
            // A manual with N skills costs N× the 1-skill price, capped at 64.
            for (int tier = 1; tier <= def.tiers; tier++) {
                DeferredItem<ManualItem> item = ModItems.get(def.id, tier);
                // Skips tiers that were never registered.
                if (item == null) continue;
                // Tiers above 5 all go to the master trade level.
                int levelIdx = Math.min(tier, 5); // levels are 1..5
                List<VillagerTrades.ItemListing> trades = event.getTrades().get(levelIdx);
                // Levels with no trade list are skipped rather than created.
                if (trades == null) continue;
                // Index 0 is never used because tiers start at 1. Beyond the table, a tier 4 skill
                // costs 32 and a tier 5 skill costs 40.
                int base = tier < PRICE_BY_TIER.length ? PRICE_BY_TIER[tier] : 8 * tier;
                // For example, tier 2 with 3 skills costs 14 × 3 = 42, and tier 3 with 4 skills
                // costs 80, which is capped to 64.
                int cost = Math.min(base * def.skills.size(), 64);
                trades.add(new ManualForEmeralds(item.get(), cost));
            }
        }
    }

    /** One manual for a fixed number of emeralds. */
    private record ManualForEmeralds(ItemLike manual, int emeralds)
            implements VillagerTrades.ItemListing {
        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            // 4 max uses, 10 XP, small price multiplier.
            return new MerchantOffer(
                    new ItemCost(Items.EMERALD, emeralds),
                    new ItemStack(manual),
                    4, 10, 0.05f);
        }
    }
}
