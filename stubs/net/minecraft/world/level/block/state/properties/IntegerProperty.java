// Stand-in for Minecraft 1.20.1: an integer property with a range.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty extends Property<Integer> {
    private final int min;
    private final int max;

    public IntegerProperty(String name, int min, int max) {
        super(name);
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean accepts(Integer value) {
        return value >= min && value <= max;
    }
}
