// Stand-in for Minecraft 1.20.1: damage type keys; those the name table leaves open get plain names.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * The lettered keys have plain ids that need not match vanilla's, so only the constants' identity
 * can be relied on.
 */
public class DamageTypes {
    public static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "damage_type"));
    public static final ResourceKey<DamageType> f_268468_ = key("type_a");
    public static final ResourceKey<DamageType> f_268546_ = key("type_b");
    public static final ResourceKey<DamageType> f_268576_ = key("type_c");
    public static final ResourceKey<DamageType> f_268612_ = key("type_d");
    public static final ResourceKey<DamageType> f_268613_ = key("type_e");
    public static final ResourceKey<DamageType> f_268631_ = key("type_f");
    public static final ResourceKey<DamageType> f_268671_ = key("type_g");
    public static final ResourceKey<DamageType> f_268722_ = key("type_h");
    public static final ResourceKey<DamageType> MAGIC = key("magic");
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(REGISTRY, new ResourceLocation("minecraft", name));
    }
}
