// Stand-in for Minecraft's Component: chat text, literal or translated through the loaded language.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public interface Component {
    /** Translation keys to text, filled from the mods' lang files. */
    Map<String, String> LANGUAGE = new HashMap<>();

    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }
}
