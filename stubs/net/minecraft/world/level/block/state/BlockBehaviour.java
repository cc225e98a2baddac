// Stand-in for Minecraft 1.20.1: what a block does and the properties it is made with.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** What a right-click on the block does; a plain block lets the click pass. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        float destroyTime;
        SoundType soundType = SoundType.f_56742_;
        boolean solid = true;
        boolean air;
        Fluid fluid;

        public static Properties m_284310_() {
            return new Properties();
        }

        /**
         * The colour is ignored in this stub.
         */
        public Properties m_284180_(MapColor color) {
            return this;
        }

        /**
         * The explosion resistance is dropped in this stub, unlike Minecraft, which keeps it
         * beside the destroy time.
         */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        /** No collision: entities pass through it. */
        public Properties noCollission() {
            this.solid = false;
            return this;
        }

        public Properties air() {
            this.air = true;
            return noCollission();
        }

        public Properties liquid(Fluid fluid) {
            this.fluid = fluid;
            return noCollission();
        }
    }
}
