// Stand-in for Minecraft 1.20.1 (client): the screen that shows a written book's pages.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class BookViewScreen extends Screen {

    private final BookAccess bookAccess;

    public BookViewScreen(BookAccess bookAccess) {
        super(Component.m_237113_(""));
        this.bookAccess = bookAccess;
    }

    public BookAccess getBookAccess() {
        return bookAccess;
    }

    /** The pages of a book, as text. */
    public static class BookAccess {

        private final List<String> pages;

        private BookAccess(List<String> pages) {
            this.pages = pages;
        }

        /** fromItem: the "pages" list of the stack's tag; none when it has no tag. */
        public static BookAccess m_98308_(ItemStack stack) {
            List<String> pages = new ArrayList<>();
            CompoundTag tag = stack.getTag();
            if (tag != null) {
                ListTag list = tag.m_128437_("pages", Tag.TAG_STRING);
                for (int i = 0; i < list.size(); i++) {
                    // Pages are kept as raw strings; Minecraft reads a written book's pages as
                    // JSON text.
                    pages.add(list.getString(i));
                }
            }
            return new BookAccess(pages);
        }

        public int getPageCount() {
            return pages.size();
        }

        public String getPage(int index) {
            return pages.get(index);
        }
    }
}
