// Stand-in for NeoForge's LootModifier: a loot modifier that applies only where all its conditions hold.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.datafixers.Products;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootModifier implements IGlobalLootModifier {
    private static final MapCodec<LootItemCondition[]> CONDITIONS = new MapCodec<>(LootModifier::readConditions);

    protected final LootItemCondition[] conditions;

    protected LootModifier(LootItemCondition[] conditions) {
        this.conditions = conditions;
    }

    protected static <T extends LootModifier> Products.P1<RecordCodecBuilder.Mu<T>, LootItemCondition[]> codecStart(
            RecordCodecBuilder.Instance<T> instance) {
        return new Products.P1<>(CONDITIONS.<T>forGetter(modifier -> modifier.conditions));
    }

    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) return generatedLoot;
        }
        return doApply(generatedLoot, context);
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    /** The "conditions" array; neoforge:loot_table_id is the one condition type known here. */
    private static LootItemCondition[] readConditions(JsonObject json) {
        JsonArray array = json.getAsJsonArray("conditions");
        LootItemCondition[] conditions = new LootItemCondition[array.size()];
        for (int i = 0; i < conditions.length; i++) {
            JsonObject condition = array.get(i).getAsJsonObject();
            String type = condition.get("condition").getAsString();
            if (!type.equals("neoforge:loot_table_id")) throw new JsonParseException("Unknown loot condition: " + type);
            // The id is compared as a plain string here, so an id written without a namespace
            // never matches a namespaced one; NeoForge parses it as a resource location, where a
            // bare path takes the minecraft namespace.
            String tableId = condition.get("loot_table_id").getAsString();
            conditions[i] = context -> context.getQueriedLootTableId().equals(tableId);
        }
        return conditions;
    }
}
