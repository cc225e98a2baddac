/*
 * Creates one creative tab through a DeferredRegister in the "beyond_the_blur" namespace; the
 * register must be attached to the mod event bus for the tab to exist. The icon is a Static Radio
 * stack and the title comes from a translation key. The contents lambda adds six items from
 * ModItems. The icon and contents are lambdas, so their RegistryObject get() calls happen only
 * when the tab is built or shown, after items are registered.
 */
package com.melbevex.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = 
            DeferredRegister.create(Registries.f_279569_, "beyond_the_blur");

    public static final RegistryObject<CreativeModeTab> BEYOND_THE_BLUR_TAB = CREATIVE_MODE_TABS.register("beyond_the_blur_tab",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModItems.STATIC_RADIO.get()))
                    .m_257941_(Component.m_237115_("itemGroup.beyond_the_blur_tab"))
                    .m_257501_((pParameters, pOutput) -> {
                        // Items appear in the tab in the order of these accept calls.
                        pOutput.m_246326_(ModItems.MAGNIFYING_GLASS.get());
                        pOutput.m_246326_(ModItems.DETECTIVE_NOTEBOOK.get());
                        pOutput.m_246326_(ModItems.DETECTIVE_LANTERN.get());
                        pOutput.m_246326_(ModItems.STATIC_RADIO.get());
                        pOutput.m_246326_(ModItems.EVIDENCE_BAG.get());
                        pOutput.m_246326_(ModItems.TORN_NOTE.get());
                    })
                    .m_257652_());
}
