// Stand-in for Minecraft's VillagerProfession: the Librarian and one other profession.
package net.minecraft.world.entity.npc;

public final class VillagerProfession {
    public static final VillagerProfession LIBRARIAN = new VillagerProfession();
    public static final VillagerProfession FARMER = new VillagerProfession();
}
