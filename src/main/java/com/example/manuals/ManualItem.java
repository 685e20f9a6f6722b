/*
 * Reads a manual on right-click. On the server, use() branches on the ManualDef flags: it unlocks
 * everything, wipes everything, or sets this item's tier bit in ManualProgress for each covered
 * skill. It then reports the result and plays a page-turn sound. XP is granted only when progress
 * was newly recorded. The client only applies the cooldown and returns success. Tooltip and title
 * text come from the same ManualDef.
 */
package com.example.manuals;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A manual of one tier. Right-clicking reads it: the first right-click on a
 * given tier marks that tier read for every skill the manual covers, and
 * (optionally) grants a small XP reward. Combination manuals such as the
 * Arcane and Blacksmithing sets read every skill in one go. The Master
 * manual reads every tier of every skill; the Manual of the Dumb resets all
 * progress instead.
 */
public class ManualItem extends Item {

    private final ManualDef def;
    /**
     * Tier this item records; markRead sets bit (tier - 1), so tier 2 sets the mask value 2.
     */
    private final int tier;

    public ManualItem(Properties properties, ManualDef def, int tier) {
        super(properties);
        this.def = def;
        this.tier = tier;
    }

    public ManualDef getDef() {
        return def;
    }

    public int getTier() {
        return tier;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Do nothing while the 10-tick read cooldown is still active.
        if (player.getCooldowns().isOnCooldown(this)) {
            // While the 10-tick cooldown set at the end of use() is running, the click does
            // nothing.
            return InteractionResultHolder.pass(stack);
        }

        // Progress changes, messages, XP and the sound all happen on the server only.
        if (!level.isClientSide) {
            if (def.master) {
                // True only if some skill's mask changed, so rereading after a full unlock repeats
                // the message but grants no XP.
                boolean anyNew = ManualProgress.unlockAll(player);
                player.displayClientMessage(Component.literal(
                        "The Master Manual reveals all knowledge — every skill unlocked!")
                        .withStyle(ChatFormatting.LIGHT_PURPLE), false);
                if (anyNew) awardExperience(player);
            } else if (def.dumb) {
                // No XP on this path; changed only chooses the message, so a player whose masks
                // are all 0 sees the "already blank" text.
                boolean changed = ManualProgress.resetAll(player);
                player.displayClientMessage(Component.literal(changed
                        ? "The Manual of the Dumb wipes your mind — every skill forgotten!"
                        : "Your mind is already blank — there is nothing to forget.")
                        .withStyle(ChatFormatting.RED), false);
            } else {
                // Mark this tier read for every skill the manual covers.
                boolean anyNew = false;
                // Every covered skill is marked, even after one succeeds, so reading Arcane II
                // records tier 2 for both Enchanting and Brewing.
                for (ManualSet skill : def.skills) {
                    if (ManualProgress.markRead(player, skill, tier)) anyNew = true;
                }

                if (anyNew) {
                    player.displayClientMessage(Component.literal("Read the " + title())
                            .withStyle(ChatFormatting.GOLD), true);
                    awardExperience(player);
                    // Announce every covered skill that is now unlocked.
                    for (ManualSet skill : def.skills) {
                        // This tests the current total against Config.ranksRequired, not whether
                        // this read crossed it, so an already-unlocked skill is announced again on
                        // each new tier.
                        if (ManualProgress.hasReadAll(player, skill)) {
                            player.displayClientMessage(Component.literal(
                                    "You have mastered " + skill.displayName + "!")
                                    .withStyle(ChatFormatting.GREEN), false);
                        }
                    }
                } else {
                    player.displayClientMessage(Component.literal("You have already read this manual.")
                            .withStyle(ChatFormatting.GRAY), true);
                }
            }
            // With a null player, the sound plays to everyone nearby, including the reader.
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        // Runs on both sides so client and server share the 10-tick cooldown.
        player.getCooldowns().addCooldown(this, 10);
        return InteractionResultHolder.success(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        if (def.master) {
            tooltip.add(Component.literal("Unlocks every skill.").withStyle(ChatFormatting.LIGHT_PURPLE));
        } else if (def.dumb) {
            tooltip.add(Component.literal("Forgets every skill (re-locks all).").withStyle(ChatFormatting.RED));
        } else if (def.skills.size() > 1) {
            StringBuilder sb = new StringBuilder("Teaches: ");
            for (int i = 0; i < def.skills.size(); i++) {
                if (i > 0) sb.append(", ");
                sb.append(def.skills.get(i).displayName);
            }
            tooltip.add(Component.literal(sb.toString()).withStyle(ChatFormatting.AQUA));
        }
        tooltip.add(Component.literal("Right-click to read.").withStyle(ChatFormatting.DARK_GRAY));
        super.appendHoverText(stack, context, tooltip, flag);
    }

    /** Grant the configured XP reward, if any. */
    private static void awardExperience(Player player) {
        // experienceReward() already returns 0 when experience is disabled, so this check covers
        // both the switch and a configured 0.
        int xp = Config.experienceReward();
        if (xp > 0) player.giveExperiencePoints(xp);
    }

    private String title() {
        // Single-tier manuals omit the numeral: Brewing tier 2 gives "Manual of Brewing II", while
        // the Master gives "Manual of Master".
        return "Manual of " + def.displayName + (def.tiers > 1 ? " " + roman(tier) : "");
    }

    private static String roman(int n) {
        return switch (n) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            // Tiers outside 1..5 print as plain digits, e.g. 6 gives "6".
            default -> Integer.toString(n);
        };
    }
}
