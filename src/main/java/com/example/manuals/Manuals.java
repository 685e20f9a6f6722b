/*
 * Mod entry point: attaches the item, creative-tab and loot-modifier registers to the mod event
 * bus and registers Config.SPEC as the common config.
 */
package com.example.manuals;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(Manuals.MOD_ID)
public class Manuals {
    public static final String MOD_ID = "manuals";

    public Manuals(IEventBus modEventBus, ModContainer modContainer) {
        ModItems.ITEMS.register(modEventBus);
        ModCreativeTabs.TABS.register(modEventBus);
        ModLootModifiers.GLM.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
