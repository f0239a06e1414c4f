// Stand-in for Forge's ForgeConfigSpec: values defined at nested paths, each answering its default until the
// host loads a value from the config file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Values are kept in a flat list, with paths built from the pushed sections. Unlike Forge, nothing
 * is read from a file here, and getValues gives that list instead of a config tree.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = Collections.unmodifiableList(values);
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private List<String> path(List<String> relative) {
            List<String> path = new ArrayList<>(section);
            path.addAll(relative);
            return path;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            // Forge splits names on dots into path parts, but here the name is used as one part.
            return add(new BooleanValue(path(List.of(name)), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(List.of(name)), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(List.of(name)), defaultValue, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path,
                Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(path), defaultSupplier.get(),
                    o -> o instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        public List<String> getPath() {
            return path;
        }

        @Override
        public T get() {
            // Forge's get throws IllegalStateException before its config is loaded; here the
            // default comes back until load accepts a value.
            return value != null ? value : defaultValue;
        }

        public void set(T value) {
            this.value = value;
        }

        /** Takes a value read from a file when it is valid; an invalid one leaves the default. */
        @SuppressWarnings("unchecked")
        public boolean load(Object raw) {
            Object converted = convert(raw);
            if (converted == null || !validator.test(converted)) return false;
            value = (T) converted;
            return true;
        }

        Object convert(Object raw) {
            return raw;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, o -> o instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, o -> o instanceof Integer i && i >= min && i <= max);
        }

        @Override
        Object convert(Object raw) {
            return raw instanceof Number n && n.doubleValue() == n.intValue() ? n.intValue() : null;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, o -> o instanceof Double d && d >= min && d <= max);
        }

        @Override
        Object convert(Object raw) {
            return raw instanceof Number n ? n.doubleValue() : null;
        }
    }
}
