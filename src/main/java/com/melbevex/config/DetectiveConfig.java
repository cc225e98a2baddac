/*
 * Defines four settings in one config section inside a static block, and builds SPEC only after
 * the section is popped, so every define must come before pop and build.
 */
package com.melbevex.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class DetectiveConfig {
        public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
        public static final ForgeConfigSpec SPEC;

        public static final ForgeConfigSpec.BooleanValue DEV_MODE;
        public static final ForgeConfigSpec.BooleanValue ENABLE_AMBIENT_SPAWNING;
        public static final ForgeConfigSpec.IntValue SPAWN_INTERVAL_MINUTES;
        public static final ForgeConfigSpec.IntValue FAKE_SOUND_INTERVAL_MINUTES;

    static {
            BUILDER.push("Detective Mod Config");

            DEV_MODE = BUILDER.define("devMode", false);
            ENABLE_AMBIENT_SPAWNING = BUILDER.define("enableAmbientSpawning", true);
            // Both intervals take whole minutes from 1 to 60, with defaults of 20 and 10.
            SPAWN_INTERVAL_MINUTES = BUILDER.defineInRange("spawnIntervalMinutes", 20, 1, 60);
            FAKE_SOUND_INTERVAL_MINUTES = BUILDER.defineInRange("fakeSoundIntervalMinutes", 10, 1, 60);

            BUILDER.pop();
            SPEC = BUILDER.build();
        }
    }
