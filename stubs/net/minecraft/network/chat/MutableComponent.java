// Stand-in for Minecraft's MutableComponent; the console shows no colours, so a style changes nothing.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String contents;
    private final boolean translatable;

    MutableComponent(String contents, boolean translatable) {
        this.contents = contents;
        this.translatable = translatable;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return this;
    }

    @Override
    public String getString() {
        return translatable ? LANGUAGE.getOrDefault(contents, contents) : contents;
    }
}
