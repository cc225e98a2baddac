// Stand-in for Minecraft 1.20.1: a level: blocks, entities and their queries, the sounds played in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.create();
    /** Every sound played in this level, in order. */
    public final List<Sound> sounds = new ArrayList<>();

    public record Sound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public abstract ResourceKey<Level> m_46472_();

    public abstract BlockState m_8055_(BlockPos pos);

    public abstract boolean m_7731_(BlockPos pos, BlockState state, int flags);

    public abstract BlockEntity m_7702_(BlockPos pos);

    /** The level's entities; the live list, to be read and not changed. */
    public abstract List<Entity> getEntities();

    public abstract long m_46468_();

    public abstract Holder<Biome> m_204166_(BlockPos pos);

    public abstract int getMinBuildHeight();

    public abstract int getMaxBuildHeight();

    public abstract DamageSources damageSources();

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /**
     * The dropBlock flag is ignored here: nothing drops and air replaces even a waterlogged block,
     * unlike Minecraft, which drops the block's loot when the flag is true and leaves the fluid
     * behind.
     */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        if (m_8055_(pos).m_60795_()) return false;
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).getFluidState();
    }

    /** The first free position above the column's top non-air block. */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (!m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) return new BlockPos(pos.m_123341_(), y + 1, pos.m_123343_());
        }
        return new BlockPos(pos.m_123341_(), getMinBuildHeight(), pos.m_123343_());
    }

    /** True when nothing but air stands above the position. */
    public boolean m_45527_(BlockPos pos) {
        for (int y = pos.m_123342_() + 1; y < getMaxBuildHeight(); y++) {
            if (!m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) return false;
        }
        return true;
    }

    /** True when a solid block stands inside the box. */
    public boolean hasSolid(AABB box) {
        // Each solid block counts as a full cube here, unlike Minecraft, which tests the collision
        // shape, so in this stub a fence or slab fills its whole cell.
        for (int x = (int) Math.floor(box.f_82288_ + 1.0E-7); x <= (int) Math.floor(box.f_82291_ - 1.0E-7); x++)
            for (int y = (int) Math.floor(box.f_82289_ + 1.0E-7); y <= (int) Math.floor(box.f_82292_ - 1.0E-7); y++)
                for (int z = (int) Math.floor(box.f_82290_ + 1.0E-7); z <= (int) Math.floor(box.f_82293_ - 1.0E-7); z++)
                    if (m_8055_(new BlockPos(x, y, z)).m_280555_()) return true;
        return false;
    }

    public boolean m_45786_(Entity entity) {
        return !hasSolid(entity.m_20191_());
    }

    public Player m_45930_(Entity entity, double range) {
        return nearest(Player.class, entity, range, p -> !p.m_5833_());
    }

    /** The nearest live entity of the class within range of the entity, other than it, that the filter accepts; or null. */
    public <T extends Entity> T nearest(Class<T> type, Entity from, double range, Predicate<? super T> filter) {
        return m_45976_(type, from.m_20191_().m_82400_(range)).stream()
                .filter(e -> e != from && e.m_6084_() && e.m_20270_(from) <= range && filter.test(e))
                .min(Comparator.comparingDouble(from::m_20280_)).orElse(null);
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : getEntities()) {
            if (e != except && !e.isRemoved() && e.m_20191_().intersects(box) && predicate.test(e)) found.add(e);
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6249_(null, box, type::isInstance).stream().map(type::cast).toList();
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(except, x, y, z, sound, source, volume, pitch));
    }

    /** Adds the entity, posts EntityJoinLevelEvent and runs onAddedToWorld. */
    public boolean m_7967_(Entity entity) {
        // The entity is added before the event is posted and stays even when a handler cancels the
        // event, and true is always returned, unlike Forge, where cancelling keeps the entity out.
        addEntity(entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        entity.onAddedToWorld();
        return true;
    }

    public abstract void addEntity(Entity entity);
}
