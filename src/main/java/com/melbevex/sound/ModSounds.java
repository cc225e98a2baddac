/*
 * Declares the mod's sound events through a Forge deferred register under the beyond_the_blur
 * namespace. The entries exist only after register hands the deferred register to the mod event
 * bus, so calling get on them before registration completes fails.
 */
package com.melbevex.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "beyond_the_blur");

    public static final RegistryObject<SoundEvent> RADIO_NO_ONE_HERE =
            SOUND_EVENTS.register("no_one_here",
                    () -> SoundEvent.m_262824_(new ResourceLocation("beyond_the_blur", "no_one_here")));
    /**
     * The registry path and the location given to the sound event are the same string, so both
     * must change together.
     */
    public static final RegistryObject<SoundEvent> RADIO_SOMEONE_IS_HERE =
            SOUND_EVENTS.register("some_one_is_here",
                    () -> SoundEvent.m_262824_(new ResourceLocation("beyond_the_blur", "some_one_is_here")));

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
