// Stand-in for NeoForge's DeferredHolder: a registry entry, present once registration has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

public class DeferredHolder<T, R extends T> implements Supplier<R> {
    final String id;
    private R value;

    DeferredHolder(String id) {
        this.id = id;
    }

    @Override
    public R get() {
        if (value == null) throw new IllegalStateException("Registry entry not present yet: " + id);
        return value;
    }

    @SuppressWarnings("unchecked")
    void bind(T entry) {
        value = (R) entry;
    }
}
