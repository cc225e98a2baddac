// Stand-in for Forge 47: a config spec, read from and written to a TOML file through night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the file, or writes it first; a value that is missing, unreadable or out of range takes its default. */
    public void load(Path file) {
        this.file = file;
        CommentedConfig read = TomlFormat.newConfig();
        TomlFormat.instance().createParser().parse(file, read, ParsingMode.REPLACE, FileNotFoundAction.READ_NOTHING);
        for (ConfigValue<?> value : values) value.load(read.get(value.path));
        save();
    }

    public void save() {
        CommentedConfig out = TomlFormat.newConfig();
        for (ConfigValue<?> value : values) out.set(value.path, value.get());
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE);
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            // Popping more than was pushed throws the list's IndexOutOfBoundsException here; Forge
            // throws IllegalArgumentException.
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(key(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(key(name), defaultValue, min, max));
        }

        private List<String> key(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return full;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public abstract static class ConfigValue<T> {
        final List<String> path;
        private final T defaultValue;
        private T value;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        /** The value read, or null when it is not a valid one. */
        abstract T parse(Object read);

        void load(Object read) {
            T parsed = parse(read);
            value = parsed != null ? parsed : defaultValue;
        }

        public T get() {
            if (spec == null || spec.file == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        /**
         * Only this field changes, with no check: the file sees it at the next save(), while
         * Forge's set throws before a config is loaded and writes into the loaded config at once.
         */
        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue);
        }

        Boolean parse(Object read) {
            return read instanceof Boolean b ? b : null;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        Integer parse(Object read) {
            return read instanceof Integer v && v >= min && v <= max ? v : null;
        }
    }
}
