// Stand-in for NeoForge's DeferredRegister: creates its entries and fills their holders when RegisterEvent
// is posted on the bus it was registered with.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = createHolder(namespace + ":" + name);
        // Registering the same name twice is allowed here and keeps both entries, whereas NeoForge
        // throws IllegalArgumentException on a duplicate name.
        entries.put(holder, supplier);
        return holder;
    }

    protected <I extends T> DeferredHolder<T, I> createHolder(String id) {
        return new DeferredHolder<>(id);
    }

    /**
     * Calling this twice adds a second listener here, whereas NeoForge throws when a
     * DeferredRegister is put on a second bus.
     */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event ->
                entries.forEach((holder, supplier) -> holder.bind(event.register(registry, holder.id, supplier.get()))));
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(Registries.ITEM, namespace);
        }

        @SuppressWarnings("unchecked")
        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            return (DeferredItem<I>) register(name, () -> factory.apply(new Item.Properties()));
        }

        @Override
        protected <I extends Item> DeferredItem<I> createHolder(String id) {
            return new DeferredItem<>(id);
        }
    }
}
