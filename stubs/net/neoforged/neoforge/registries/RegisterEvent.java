// Stand-in for NeoForge's RegisterEvent: posted on the mod bus; gathers each registry's entries by id.
package net.neoforged.neoforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final Map<ResourceKey<?>, Map<String, Object>> registries = new HashMap<>();

    public <T> T register(ResourceKey<? extends Registry<T>> registry, String id, T value) {
        registries.computeIfAbsent(registry, key -> new LinkedHashMap<>()).put(id, value);
        return value;
    }

    /** The entries of one registry by id, in registration order. */
    public Map<String, Object> entries(ResourceKey<?> registry) {
        return registries.getOrDefault(registry, Map.of());
    }
}
