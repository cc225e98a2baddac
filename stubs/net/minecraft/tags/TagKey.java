// Stand-in for Minecraft 1.20.1: a named tag; its members are filled in by the classes that declare them.
package net.minecraft.tags;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Members are stored on the key itself; vanilla's key holds only registry and id.
 */
public class TagKey<T> {
    private final ResourceLocation location;
    private final Set<Object> members = new HashSet<>();

    private TagKey(ResourceLocation location) {
        this.location = location;
    }

    public static <T> TagKey<T> create(String path, Object... members) {
        TagKey<T> tag = new TagKey<>(new ResourceLocation("minecraft", path));
        tag.members.addAll(Arrays.asList(members));
        return tag;
    }

    public void add(Object member) {
        members.add(member);
    }

    public boolean contains(Object member) {
        return members.contains(member);
    }

    @Override
    public String toString() {
        return "#" + location;
    }
}
