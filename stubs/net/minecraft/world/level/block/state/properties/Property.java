// Stand-in for Minecraft 1.20.1: a block state property.
package net.minecraft.world.level.block.state.properties;

public class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    /** Whether the value is allowed for this property. */
    public boolean accepts(T value) {
        // Any value is accepted here; Minecraft allows only the property's listed values.
        return true;
    }

    @Override
    public String toString() {
        return name;
    }
}
