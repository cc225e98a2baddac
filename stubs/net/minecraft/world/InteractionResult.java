// Stand-in for Minecraft 1.20.1: the outcome of an interaction.
package net.minecraft.world;

public enum InteractionResult {
    /**
     * Minecraft also has FAIL; this stub does not.
     */
    SUCCESS, CONSUME, PASS;

    public static InteractionResult m_19078_(boolean isClientSide) {
        return isClientSide ? SUCCESS : CONSUME;
    }
}
