// Stand-in for Forge 47: a config spec, read from and written to a TOML file (night-config is not served here,
// so the stand-in reads and writes the plain sections and "key = value" lines itself).
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the file, or writes it first; a value that is missing, unreadable or out of range takes its default. */
    public void load(Path file) {
        this.file = file;
        Map<String, String> read = new HashMap<>();
        try {
            String section = "";
            for (String line : Files.exists(file) ? Files.readAllLines(file) : List.<String>of()) {
                line = line.trim();
                if (line.startsWith("[")) section = line.substring(1, line.length() - 1).replace("\"", "");
                else if (line.contains("=") && !line.startsWith("#"))
                    read.put(section + "." + line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ConfigValue<?> value : values) value.load(read.get(value.path));
        save();
    }

    public void save() {
        Map<String, List<String>> sections = new LinkedHashMap<>();
        for (ConfigValue<?> value : values) {
            String section = value.path.substring(0, Math.max(0, value.path.lastIndexOf('.')));
            sections.computeIfAbsent(section, s -> new ArrayList<>()).add("\t" + value.path.substring(value.path.lastIndexOf('.') + 1) + " = " + value.get());
        }
        StringBuilder out = new StringBuilder();
        sections.forEach((section, lines) -> out.append("[\"").append(section).append("\"]\n").append(String.join("\n", lines)).append("\n\n"));
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, out.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(key(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(key(name), defaultValue, min, max));
        }

        private String key(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return String.join(".", full);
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
        final String path;
        private final T defaultValue;
        private T value;
        ForgeConfigSpec spec;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        /** The value read from text, or null when it is not a valid one. */
        abstract T parse(String text);

        void load(String text) {
            T parsed = text == null ? null : parse(text);
            value = parsed != null ? parsed : defaultValue;
        }

        public T get() {
            if (spec == null || spec.file == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }

        Boolean parse(String text) {
            return text.equals("true") ? Boolean.TRUE : text.equals("false") ? Boolean.FALSE : null;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        Integer parse(String text) {
            try {
                int v = Integer.parseInt(text);
                return v >= min && v <= max ? v : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
