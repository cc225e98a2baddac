// Stand-in for Minecraft 1.20.1: an NBT list.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public String getString(int index) {
        // A negative index throws here, unlike Minecraft.
        return index < size() && get(index) instanceof StringTag s ? s.getAsString() : "";
    }
}
