// Stand-in for Minecraft's LootContext: the random source and the id of the table being generated.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;

public class LootContext {
    private final RandomSource random;
    private final String queriedLootTableId;

    public LootContext(RandomSource random, String queriedLootTableId) {
        this.random = random;
        this.queriedLootTableId = queriedLootTableId;
    }

    public RandomSource getRandom() {
        return random;
    }

    public String getQueriedLootTableId() {
        return queriedLootTableId;
    }
}
