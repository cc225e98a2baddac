// Stand-in for Minecraft 1.20.1: a living entity: attributes, health, damage, effects, hands and aiStep.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    public boolean f_20911_;
    private int swingTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type).createInstances();
        this.health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        // A type without the attribute gives its default here, where Minecraft throws.
        return instance == null ? attribute.defaultValue() : instance.getValue();
    }

    public float m_21233_() {
        return (float) getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    @Override
    public boolean m_6094_() {
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage comes off whole here, with no armor and no hurt cooldown as Minecraft has.
        if (m_6673_(source) || !m_6084_()) return false;
        m_21153_(health - amount);
        playSound(health > 0 ? m_7975_(source) : m_5592_());
        // Non-player entities are removed at once on death, where Minecraft first plays a death
        // animation.
        if (health <= 0 && !(this instanceof Player)) m_146870_();
        return true;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((distance - 3) * multiplier);
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    private void playSound(SoundEvent sound) {
        // Every entity's sounds go to the hostile category here; Minecraft uses each entity's own.
        if (sound != null) m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, SoundSource.HOSTILE, 1.0f, 1.0f);
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    protected SoundEvent m_5592_() {
        return null;
    }

    // ── effects ────────────────────────────────────────────────────────

    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    // ── ticking ────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        super.m_8119_();
        effects.values().removeIf(effect -> !effect.tick());
        if (f_20911_ && ++swingTime >= 6) f_20911_ = false;
        m_8107_();
    }

    public void m_8107_() {
    }

    public void m_6674_(InteractionHand hand) {
        f_20911_ = true;
        swingTime = 0;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    // ── hands ──────────────────────────────────────────────────────────

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    public ItemStack m_21205_() {
        return ItemStack.EMPTY;
    }

    public ItemStack m_21206_() {
        return ItemStack.EMPTY;
    }

    /** True when no solid block stands on the line between the two entities' eyes. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        Vec3 step = to.m_82546_(from);
        // Samples four points per block instead of Minecraft's exact ray, so thin corners can be
        // missed.
        int samples = (int) Math.ceil(step.length() * 4);
        for (int i = 1; i < samples; i++) {
            Vec3 p = from.m_82549_(step.m_82490_(i / (double) samples));
            if (m_9236_().m_8055_(BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_)).m_280555_()) return false;
        }
        return true;
    }
}
