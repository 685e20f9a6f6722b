// Stand-in for Minecraft's EntityType: the gated wandering trader and one ungated villager.
package net.minecraft.world.entity;

public final class EntityType<T extends Entity> {
    public static final EntityType<Entity> WANDERING_TRADER = new EntityType<>();
    public static final EntityType<Entity> VILLAGER = new EntityType<>();
}
