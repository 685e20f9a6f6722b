/*
 * Registers the codec of AddManualModifier as a global loot modifier serializer under the name
 * add_manual, so loot modifier data can refer to that type.
 */
package com.example.manuals;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Registers the {@link AddManualModifier} global loot modifier. */
public final class ModLootModifiers {
    private ModLootModifiers() {}

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> GLM =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, Manuals.MOD_ID);

    /**
     * The lambda hands back AddManualModifier's shared static CODEC rather than building a new
     * one.
     */
    public static final Supplier<MapCodec<AddManualModifier>> ADD_MANUAL =
            GLM.register("add_manual", () -> AddManualModifier.CODEC);
}
