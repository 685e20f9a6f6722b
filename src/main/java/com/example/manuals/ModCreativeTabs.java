/*
 * Registers the mod's one creative tab through a deferred register tied to the mod id. Its icon
 * and item list are suppliers called later, so they read ModItems.ALL_MANUALS after it is filled,
 * and the icon needs at least one manual.
 */
package com.example.manuals;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The single creative tab holding all manuals. */
public final class ModCreativeTabs {
    private ModCreativeTabs() {}

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, Manuals.MOD_ID);

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MANUALS_TAB =
            TABS.register("manuals", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.manuals"))
                    .icon(() -> new ItemStack(ModItems.ALL_MANUALS.get(0).get()))
                    .displayItems((params, output) -> {
                        // Items appear in ALL_MANUALS order: each definition in turn, with its
                        // tiers from 1 upward.
                        for (DeferredItem<ManualItem> m : ModItems.ALL_MANUALS) {
                            output.accept(m.get());
                        }
                    })
                    .build());
}
