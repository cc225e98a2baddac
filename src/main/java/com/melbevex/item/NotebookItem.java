/*
 * When used, plays a sound and, on the client only, opens the vanilla book viewer on a two-page
 * dossier built in memory. The player's display name appears as investigator and as author. The
 * temporary ItemStack exists only to feed BookViewScreen; nothing is written to the held item or
 * sent to the server. The stack in hand is returned unchanged with a side-dependent result.
 */
package com.melbevex.item;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class NotebookItem extends Item {
    public NotebookItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        // Play the use sound
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0F, 1.0F);

        // openJournalGui is marked client-only, so it must be reached only behind this client-side
        // check; the server never calls it.
        if (level.f_46443_) {
            openJournalGui(player);
        }

        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }

    @OnlyIn(Dist.CLIENT)
    private void openJournalGui(Player player) {
        // The name is read each time the journal opens, so it reflects the player's current
        // display name.
        String playerName = player.m_7755_().getString();

        // Prepare book pages dynamically
        ListTag pages = new ListTag();

        // Page 1: Intro & Biography
        String page1 = "§0§lDETECTIVE DOSSIER§r\n\n" +
                       "§0Investigator:§r " + playerName + "\n" +
                       "§0Condition:§r Severe Myopia\n\n" +
                       "§8Personal Profile:§r\n" +
                       "My eyesight is terrible due to severe myopia. Everything beyond a few feet is covered in heavy blur and dense fog. I must rely on my radio signals to survive.";
        // The § sequences are Minecraft formatting codes (§0 black, §8 dark gray, §l bold, §r
        // reset) inside each page string.
        pages.add(StringTag.m_129297_(page1));

        // Page 2: Equipment crafting recipes
        String page2 = "§0§lEQUIPMENT CRAFTS§r\n\n" +
                       "• §0Radio:§r Stick over Iron + Redstone\n" +
                       "• §0Lantern:§r Lantern + 4 Glowstone\n" +
                       "• §0Glass:§r Glass Block over Stick\n" +
                       "• §0Journal:§r Book + 4 Leather";
        pages.add(StringTag.m_129297_(page2));

        // Create custom mock book stack
        ItemStack mockBook = new ItemStack(Items.f_42615_);
        // The pages, title and author keys follow the written-book NBT layout that
        // BookViewScreen.BookAccess reads from the stack.
        CompoundTag tag = mockBook.m_41784_();
        tag.m_128365_("pages", pages);
        tag.m_128359_("title", "Detective Journal");
        tag.m_128359_("author", playerName);

        // Display the interactive book view GUI!
        Minecraft.m_91087_().m_91152_(
            new BookViewScreen(
                BookViewScreen.BookAccess.m_98308_(mockBook)
            )
        );
    }
}
