package com.example.manuals;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Gates usage of skill blocks and entities behind the manual system. A click on
 * a gated block or entity is cancelled until the player has read enough of the
 * skill's manuals; the server side also tells the player why.
 */
@EventBusSubscriber(modid = Manuals.MOD_ID)
public final class GateEvents {

    private GateEvents() {
    }

    /**
     * Running at the highest priority lets the cancel take effect before other handlers act on the
     * click.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        Block block = level.getBlockState(event.getPos()).getBlock();
        ManualSet skill = ManualSets.forBlock(block);
        // Blocks that no skill gates pass straight through.
        if (skill == null) return;
        if (!Config.gatingEnabled(skill)) return;
        if (!ManualProgress.hasReadAll(player, skill)) {
            // The event is cancelled on both sides, keeping client and server in agreement. Only
            // the server sends the message, so it appears once.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            if (!level.isClientSide) notifyLocked(player, skill);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        ManualSet skill = ManualSets.forEntity(event.getTarget().getType());
        if (skill == null) return;
        if (!Config.gatingEnabled(skill)) return;
        if (!ManualProgress.hasReadAll(player, skill)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            // Entity events have no level getter, so the side check goes through the player.
            if (!player.level().isClientSide) notifyLocked(player, skill);
        }
    }

    /**
     * Tells the player they must first read the skill's manuals. Shown in the action
     * bar alongside a progress summary of how many manuals they have already read.
     */
    private static void notifyLocked(Player player, ManualSet skill) {
        int read = ManualProgress.readCount(player, skill);
        // The denominator reflects the config and is capped at the skill's tier count, so it can
        // be lower than 3.
        int required = Config.ranksRequired(skill);
        player.displayClientMessage(
                Component.literal("You must study " + skill.displayName + " before using this. ("
                        + read + "/" + required + " manuals read)")
                        .withStyle(ChatFormatting.RED), true);
    }
}
