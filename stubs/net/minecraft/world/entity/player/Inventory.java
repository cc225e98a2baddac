// Stand-in for Minecraft 1.20.1: a player's 36 slots, the selected one and the offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public ItemStack offhand = ItemStack.EMPTY;
    public int selected;

    public ItemStack getSelected() {
        return items.get(selected);
    }

    /** Fills stacks of the same item first, then empty slots; true when the whole stack went in. */
    public boolean m_36054_(ItemStack stack) {
        for (ItemStack held : items) {
            if (stack.isEmpty()) break;
            // Tags are ignored here; Minecraft merges only stacks whose tags are equal.
            if (held.getItem() == stack.getItem() && held.getCount() < held.getItem().getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), held.getItem().getMaxStackSize() - held.getCount());
                held.setCount(held.getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, new ItemStack(stack.getItem(), stack.getCount()));
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }
}
