// Stand-in for Minecraft's Player: one server-side player, whose messages and experience go to the console.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    private final Consumer<String> client;
    private final CompoundTag persistentData = new CompoundTag();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private int experience;

    public Player(Level level, Consumer<String> client) {
        this.level = level;
        this.client = client;
    }

    public Level level() {
        return level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.get(hand);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    /**
     * These fixed values stand in for the player's position; in Minecraft these getters return
     * where the player currently is.
     */
    public double getX() {
        return 0.5;
    }

    public double getY() {
        return 64.0;
    }

    public double getZ() {
        return 0.5;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        client.accept((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    public void giveExperiencePoints(int amount) {
        experience += amount;
        client.accept("+" + amount + " experience (" + experience + " in all)");
    }
}
