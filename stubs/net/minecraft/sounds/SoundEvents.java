// Stand-in for Minecraft's SoundEvents: the one sound the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent BOOK_PAGE_TURN = new SoundEvent("minecraft:item.book.page_turn");
}
