// Stand-in for Minecraft 1.20.1: damage type tags, each holding plain damage types of the stand-in's own.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public class DamageTypeTags {
    public static final TagKey<DamageType> f_268549_ = TagKey.create("tag_a", DamageTypes.f_268468_, DamageTypes.f_268546_);
    public static final TagKey<DamageType> f_268581_ = TagKey.create("tag_b", DamageTypes.f_268576_, DamageTypes.f_268612_);
    public static final TagKey<DamageType> f_268745_ = TagKey.create("tag_c", DamageTypes.f_268613_, DamageTypes.f_268631_);
}
