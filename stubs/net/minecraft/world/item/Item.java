// Stand-in for Minecraft's Item: the hooks a manual overrides, each doing nothing by default.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** Stack size and components only matter to the client, which the console does not draw. */
    public static class Properties {
        public Properties stacksTo(int maxStackSize) {
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            return this;
        }
    }

    public interface TooltipContext {
    }
}
