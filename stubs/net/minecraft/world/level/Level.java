// Stand-in for Minecraft's Level: a world's blocks, and the sounds it plays to the console.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean isClientSide;
    private final Consumer<String> client;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public Level(boolean isClientSide, Consumer<String> client) {
        this.isClientSide = isClientSide;
        this.client = client;
    }

    public BlockState getBlockState(BlockPos pos) {
        // An unset position gives null in this stub, whereas Minecraft gives an air block state.
        return blocks.get(pos);
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        client.accept("[sound] " + sound.location());
    }
}
