// Stand-in for Minecraft 1.20.1: a component; a translatable one reads the English lang files on the classpath.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class MutableComponent implements Component {
    private static Map<String, String> language;
    private final String text;
    private final String key;

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    @Override
    public String getString() {
        return text != null ? text : language().getOrDefault(key, key);
    }

    @Override
    public String toString() {
        // Minecraft prints the component's structure here, such as literal{text}; this stub prints
        // the resolved text.
        return getString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                var roots = MutableComponent.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) {
                    java.io.File[] namespaces = new java.io.File(roots.nextElement().toURI()).listFiles();
                    for (java.io.File ns : namespaces == null ? new java.io.File[0] : namespaces) {
                        java.io.File lang = new java.io.File(ns, "lang/en_us.json");
                        if (!lang.isFile()) continue;
                        try (var reader = new InputStreamReader(lang.toURI().toURL().openStream(), StandardCharsets.UTF_8)) {
                            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                            json.entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read the language files", e);
            }
        }
        return language;
    }
}
