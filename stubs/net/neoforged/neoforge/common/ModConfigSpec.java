// Stand-in for NeoForge's ModConfigSpec: values defined by a Builder, checked against and read from a loaded config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ModConfigSpec {
    private final Map<List<String>, String> comments;
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ModConfigSpec(Map<List<String>, String> comments, List<ConfigValue<?>> values) {
        this.comments = comments;
        this.values = values;
    }

    /** Sets every missing or invalid value to its default and adds the comments; true if a value changed. */
    public boolean correct(CommentedConfig config) {
        boolean changed = false;
        for (ConfigValue<?> value : values) {
            if (!value.valid.test(config.get(value.path))) {
                config.set(value.path, value.defaultValue);
                changed = true;
            }
        }
        comments.forEach(config::setComment);
        return changed;
    }

    public void setConfig(CommentedConfig config) {
        this.config = config;
    }

    public static class ConfigValue<T> {
        final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private ModConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> valid) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
        }

        Object raw() {
            if (spec == null || spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            // In this stub the loaded config is read on every call, whereas NeoForge caches the
            // value after the first read until the config is reloaded.
            return spec.config.get(path);
        }

        @SuppressWarnings("unchecked")
        public T get() {
            return (T) raw();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, v -> v instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, v -> v instanceof Integer i && i >= min && i <= max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        @Override
        public Double get() {
            return ((Number) raw()).doubleValue();
        }
    }

    public static class Builder {
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = " " + String.join("\n ", lines);
            return this;
        }

        public Builder push(String name) {
            currentPath.add(name);
            takeComment(currentPath);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max));
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(comments, values);
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        /**
         * In this stub the name is taken as one key, dots included, whereas NeoForge splits a
         * dotted name into nested keys.
         */
        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            takeComment(value.path);
            values.add(value);
            return value;
        }

        private void takeComment(List<String> path) {
            if (comment != null) comments.put(List.copyOf(path), comment);
            comment = null;
        }
    }
}
