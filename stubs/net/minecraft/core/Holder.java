// Stand-in for Minecraft 1.20.1: a registered value with its key and tags.
package net.minecraft.core;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();

    Optional<ResourceKey<T>> m_203543_();

    boolean m_203656_(TagKey<T> tag);

    class Reference<T> implements Holder<T>, Supplier<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public T m_203334_() {
            // Minecraft throws IllegalStateException for an unbound reference here; this stub
            // returns the value even when it is null.
            return value;
        }

        public T get() {
            return value;
        }

        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.ofNullable(key);
        }

        public boolean m_203656_(TagKey<T> tag) {
            return tag.contains(key);
        }
    }
}
