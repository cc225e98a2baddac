// Stand-in for Minecraft 1.20.1: the vanilla sounds the mod plays; those the name table leaves open get plain names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * Locations here are plain names that need not match vanilla's sound ids, and each holder is made
 * outside any registry, so nothing should depend on a sound's location.
 */
public class SoundEvents {
    public static final SoundEvent f_12599_ = sound("door_knock");
    public static final SoundEvent f_11900_ = sound("jumpscare");
    public static final Holder.Reference<SoundEvent> f_12170_ = holder("note_block.a");
    public static final Holder.Reference<SoundEvent> f_12210_ = holder("note_block.b");
    public static final Holder.Reference<SoundEvent> f_12211_ = holder("note_block.c");
    public static final SoundEvent f_12287_ = sound("portal");
    public static final SoundEvent f_11880_ = sound("screech");
    public static final SoundEvent f_12432_ = sound("spider.a");
    public static final SoundEvent f_12433_ = sound("spider.b");
    public static final SoundEvent f_12435_ = sound("spider.step");
    public static final SoundEvent f_11797_ = sound("teleport");
    public static final SoundEvent f_215762_ = sound("warden.a");
    public static final SoundEvent f_215763_ = sound("warden.b");
    public static final SoundEvent f_215769_ = sound("warden.c");
    public static final SoundEvent f_215771_ = sound("warden.d");
    public static final SoundEvent f_215776_ = sound("warden.e");
    public static final SoundEvent f_215778_ = sound("warden.f");
    public static final SoundEvent f_215779_ = sound("warden.g");
    public static final SoundEvent f_12554_ = sound("whisper");
    public static final SoundEvent f_12630_ = sound("wood_creak");
    public static final SoundEvent f_12627_ = sound("wooden_door");
    public static final SoundEvent f_12232_ = sound("attack");
    public static final SoundEvent f_12320_ = sound("eerie");
    public static final Holder.Reference<SoundEvent> f_11689_ = holder("ambient.cave");
    public static final SoundEvent f_11699_ = sound("block.bell.use");
    public static final SoundEvent f_11700_ = sound("block.bell.resonate");
    public static final SoundEvent f_11713_ = sound("item.book.page_turn");
    public static final SoundEvent f_11749_ = sound("block.chest.open");
    public static final SoundEvent f_11850_ = sound("entity.enderman.scream");
    public static final SoundEvent f_11851_ = sound("entity.enderman.stare");
    public static final SoundEvent f_11852_ = sound("entity.enderman.teleport");
    public static final SoundEvent f_11942_ = sound("item.flintandsteel.use");

    private static SoundEvent sound(String name) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
    }

    private static Holder.Reference<SoundEvent> holder(String name) {
        return new Holder.Reference<>(null, sound(name));
    }
}
