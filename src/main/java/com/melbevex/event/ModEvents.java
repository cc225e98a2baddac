/*
 * Registers chat commands that move the calling player between the mod's dimensions, gives a
 * one-time starter kit on login, logs when any of the mod's anomaly entities joins a level, and
 * runs per-player logic on each server player tick. The tick handler keeps its counters in the
 * player's persistent NBT. The pull state sits directly in that data, and everything else sits in
 * the persisted sub-tag, which is written back before each return that follows reading it. Each
 * tick it runs exit checks, the held lantern, a drag toward a stored target, breath particles,
 * timed fake sounds and the dimension hooks. If ambient spawning is enabled, it then thins nearby
 * anomalies and schedules new spawns through trySpawnEntity.
 */
package com.melbevex.event;

import com.melbevex.MelbeVex;
import com.melbevex.config.DetectiveConfig;
import com.melbevex.entity.BlightedTimberEntity;
import com.melbevex.entity.BlindStalkerEntity;
import com.melbevex.entity.BrokenEntity;
import com.melbevex.entity.CrawlerEntity;
import com.melbevex.entity.CrossbearerEntity;
import com.melbevex.entity.FalseTimberStalkerEntity;
import com.melbevex.entity.GridstalkerEntity;
import com.melbevex.entity.MimicEntity;
import com.melbevex.entity.MissingEntity;
import com.melbevex.entity.ModEntities;
import com.melbevex.entity.PuppetEntity;
import com.melbevex.entity.ShadowSilhouetteEntity;
import com.melbevex.entity.TheFracturedEntity;
import com.melbevex.entity.TimberStalkerEntity;
import com.melbevex.item.ModItems;
import com.melbevex.world.DimensionHandler;
import com.melbevex.world.ModDimensions;

import java.util.List;
import java.util.Random;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "beyond_the_blur", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEvents {
    /**
     * One Random shared by every player's tick, used for the fake-sound and spawn intervals, the
     * sound choice and the spawn rolls. trySpawnEntity uses the player's own random source
     * instead.
     */
    private static final Random RANDOM = new Random();

    /**
     * Several names lead to the same teleport: thequiettown and quiettown, and the top-level
     * overworld matches btb tp overworld. Every literal carries the same requires predicate with
     * argument 0, and every executor returns 1 as the command result.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Global commands
        event.getDispatcher().register(Commands.m_82127_("blightedwoods")
                .requires(source -> source.m_6761_(0))
                .executes(context -> {
                    // Gets the player from the command source and passes it straight to
                    // DimensionHandler, which does all the teleport work.
                    ServerPlayer player = context.getSource().m_81375_();
                    DimensionHandler.teleportToBlightedWoods(player);
                    return 1;
                }));

        event.getDispatcher().register(Commands.m_82127_("thefracture")
                .requires(source -> source.m_6761_(0))
                .executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    DimensionHandler.teleportToTheFracture(player);
                    return 1;
                }));

        event.getDispatcher().register(Commands.m_82127_("thequiettown")
                .requires(source -> source.m_6761_(0))
                .executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    DimensionHandler.teleportToTheQuietTown(player);
                    return 1;
                }));

        event.getDispatcher().register(Commands.m_82127_("quiettown")
                .requires(source -> source.m_6761_(0))
                .executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    DimensionHandler.teleportToTheQuietTown(player);
                    return 1;
                }));

        // Only the four leaves under btb tp have executors. Entering btb or btb tp alone matches a
        // node with no command, so Brigadier reports it as incomplete.
        event.getDispatcher().register(Commands.m_82127_("btb")
                .then(Commands.m_82127_("tp")
                        .then(Commands.m_82127_("blighted_woods")
                                .requires(source -> source.m_6761_(0))
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().m_81375_();
                                    DimensionHandler.teleportToBlightedWoods(player);
                                    return 1;
                                }))
                        .then(Commands.m_82127_("the_fracture")
                                .requires(source -> source.m_6761_(0))
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().m_81375_();
                                    DimensionHandler.teleportToTheFracture(player);
                                    return 1;
                                }))
                        .then(Commands.m_82127_("the_quiet_town")
                                .requires(source -> source.m_6761_(0))
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().m_81375_();
                                    DimensionHandler.teleportToTheQuietTown(player);
                                    return 1;
                                }))
                        .then(Commands.m_82127_("overworld")
                                .requires(source -> source.m_6761_(0))
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().m_81375_();
                                    // The overworld leaves call teleportForceOverworld rather than
                                    // a per-dimension method, so they are the way back from all
                                    // three custom dimensions.
                                    DimensionHandler.teleportForceOverworld(player);
                                    return 1;
                                }))
                )
        );

        event.getDispatcher().register(Commands.m_82127_("overworld")
                .requires(source -> source.m_6761_(0))
                .executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    DimensionHandler.teleportForceOverworld(player);
                    return 1;
                }));
    }

    // GIVE PLAYER STARTER KIT ON FIRST ENTRY
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The PlayerLoggedInEvent handler, which does its work only when the level check below
        // passes.
        Player player = event.getEntity();
        if (!player.m_9236_().f_46443_) {
            CompoundTag nbtData = player.getPersistentData();
            CompoundTag persisted = nbtData.m_128469_(Player.PERSISTED_NBT_TAG);

            // If the first time joining, give player the radio and detective notebook
            if (!persisted.m_128471_("has_received_detective_starter_kit")) {
                // Nothing in this file clears the flag, so the radio and notebook are handed out
                // once per persisted data, not once per login.
                persisted.m_128379_("has_received_detective_starter_kit", true);
                player.m_150109_().m_36054_(new ItemStack(ModItems.STATIC_RADIO.get()));
                player.m_150109_().m_36054_(new ItemStack(ModItems.DETECTIVE_NOTEBOOK.get()));
            }
            
            // Initialize or reset timers
            persisted.m_128405_("fake_sound_timer", 0);
            // Both countdowns restart on every login, so a fake sound or global spawn is never due
            // right after joining. dim_stay_timer and dim_spawn_timer are left as they were.
            persisted.m_128405_("global_spawn_timer", 0);
            nbtData.m_128365_(Player.PERSISTED_NBT_TAG, persisted);
        }
    }

    // LOG GLOBAL ANOMALY SPAWN EVENTS
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Logging only happens on the server.
        if (!event.getLevel().m_5776_()) {
            // These thirteen classes are the same set the tick handler's anomaly query filters on,
            // so a new anomaly type has to be added to both lists. The join event also fires when
            // saved entities are loaded back in, so one entity can be logged more than once.
            Entity entity = event.getEntity();
            if (entity instanceof ShadowSilhouetteEntity ||
                entity instanceof BlindStalkerEntity ||
                entity instanceof BrokenEntity ||
                entity instanceof PuppetEntity ||
                entity instanceof MissingEntity ||
                entity instanceof TheFracturedEntity ||
                entity instanceof CrawlerEntity ||
                entity instanceof MimicEntity ||
                entity instanceof GridstalkerEntity ||
                entity instanceof BlightedTimberEntity ||
                entity instanceof CrossbearerEntity ||
                entity instanceof TimberStalkerEntity ||
                entity instanceof FalseTimberStalkerEntity) {

                String className = entity.getClass().getSimpleName();
                String dim = entity.m_9236_().m_46472_().m_135782_().toString();
                // The int casts truncate toward zero, so an entity at X -3.7 is logged as -3,
                // while its block coordinate is -4.
                int x = (int) entity.m_20185_();
                int y = (int) entity.m_20186_();
                int z = (int) entity.m_20189_();

                MelbeVex.LOGGER.info("[Beyond the Blur] Entity Spawned: {} in {} at X: {}, Y: {}, Z: {}", className, dim, x, y, z);
            }
        }
    }

    // SERVER-SIDE TICK
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both the START and END phase. Keeping only END runs the body
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        // This cast is only reached after the early return above, which it depends on.
        ServerLevel level = (ServerLevel) player.m_9236_();

        // Periodic exit-touch check every 5 ticks
        if (player.f_19797_ % 5 == 0 && player instanceof ServerPlayer serverPlayer) {
            DimensionHandler.checkPlayerExitTouch(serverPlayer);
        }

        // The lantern's tick also runs from here, so its light is removed once the lantern has
        // been dropped or stored, where its own inventory tick no longer runs.
        ModItems.DETECTIVE_LANTERN.get().m_6883_(player.m_21205_(), level, player, -1, false);

        // While player is being pulled by The Missing
        int pullTicks = player.getPersistentData().m_128451_("missing_pull_ticks");
        // missing_pull_ticks lives in the top-level persistent data, not the persisted sub-tag,
        // and is set outside this file. Each tick takes one off, so a value of 40 drags the player
        // for 40 ticks and stops when it reaches 0.
        if (pullTicks > 0) {
            player.getPersistentData().m_128405_("missing_pull_ticks", pullTicks - 1);
            double targetX = player.getPersistentData().m_128459_("missing_target_x");
            double targetZ = player.getPersistentData().m_128459_("missing_target_z");
            
            // Push constantly toward the stored target coordinates
            Vec3 dir = new Vec3(targetX - player.m_20185_(), 0, targetZ - player.m_20189_()).m_82541_();
            // Horizontal speed is replaced by 0.22 blocks per tick along the unit direction, and
            // vertical speed is kept so falling and jumping still work. Example: a target 3 east
            // and 4 north normalises to (0.6, 0, -0.8), giving a velocity of (0.132, vy, -0.176).
            double dragSpeed = 0.22;
            player.m_20334_(dir.f_82479_ * dragSpeed, player.m_20184_().f_82480_, dir.f_82481_ * dragSpeed);
            // The effect lasts 10 ticks and is re-applied on every pull tick, so it stays on until
            // about 10 ticks after the pull ends.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 2, false, false, false));
            player.f_19864_ = true;
        }

        // Breath VFX every 5 seconds
        if (player.f_19797_ % 100 == 0) {
            // The tick counter is a multiple of 100 once every 5 seconds at 20 ticks per second.
            // All players fire on the same ticks only if their counters line up.
            Vec3 look = player.m_20154_().m_82541_();
            // The look vector is normalised with its vertical part included, so looking straight
            // up or down shrinks the 0.4-block horizontal offset toward zero and the puff appears
            // almost at the player.
            double breathX = player.m_20185_() + look.f_82479_ * 0.4;
            double breathY = player.m_20188_() - 0.15;
            double breathZ = player.m_20189_() + look.f_82481_ * 0.4;
            // Sends two particles with a small horizontal spread and very little vertical spread,
            // spawned at a low speed.
            level.m_8767_(
                    ParticleTypes.f_123796_,
                    breathX,
                    breathY,
                    breathZ,
                    2, // count
                    0.05,
                    0.02,
                    0.05,
                    0.01
            );
        }

        // From here on, each return writes persisted back into nbtData, the same attach step as on
        // login. Otherwise a freshly created sub-tag would be dropped.
        CompoundTag nbtData = player.getPersistentData();
        CompoundTag persisted = nbtData.m_128469_(Player.PERSISTED_NBT_TAG);

        // FAKE SOUNDS EVERY CONFIGURED INTERVAL PLUS UP TO 3 MINUTES (BLOCK-ACCURATE REALISTIC FOOTSTEPS)
        int fakeSoundTimer = persisted.m_128451_("fake_sound_timer") + 1;
        int baseSoundMinutes = DetectiveConfig.FAKE_SOUND_INTERVAL_MINUTES.get();
        // The threshold is drawn again every tick. With a 5-minute setting it is 6000 plus 0 to
        // 3599, so once the timer passes 6000 each tick has a growing chance of firing. That tends
        // to fire sooner than a single draw would.
        int soundIntervalTicks = (baseSoundMinutes * 1200) + RANDOM.nextInt(3600);
        if (fakeSoundTimer >= soundIntervalTicks) {
            fakeSoundTimer = 0;
            
            // Sounds occur 2.5 to 6 blocks BEHIND the player
            double offsetAngle = player.m_146908_() * (Math.PI / 180.0) + Math.PI + (RANDOM.nextDouble() - 0.5);
            // The angle is the yaw in radians, plus pi to face backward, plus a jitter of -0.5 to
            // 0.5 radians (about 29 degrees either way). The distance runs from 2.5 to 6 blocks.
            double soundDistance = 2.5 + (RANDOM.nextDouble() * 3.5);
            
            // Using sin and cos of the negated angle matches the game's facing convention, where
            // yaw 0 looks toward +Z. Example: yaw 0 with no jitter gives angle pi, sin 0 and cos
            // -1, so the sound lands at Z minus the distance, behind the player.
            double soundX = player.m_20185_() + Math.sin(-offsetAngle) * soundDistance;
            double soundZ = player.m_20189_() + Math.cos(-offsetAngle) * soundDistance;
            
            // Scan for actual walkable support floor so fake footsteps snap perfectly to terrain/stairs
            double soundY = player.m_20186_();
            BlockPos groundPos = null;
            // Scans from 2 above to 3 below, top first, and the first block that passes the test
            // wins. With the player at Y 64 and a qualifying block at 66, soundY becomes 67 even
            // if there is floor lower down.
            for (int dy = 2; dy >= -3; dy--) {
                BlockPos testP = BlockPos.m_274561_(soundX, soundY + dy, soundZ);
                if (level.m_8055_(testP).m_280296_()) {
                    groundPos = testP;
                    soundY = testP.m_123342_() + 1;
                    break;
                }
            }
            
            // If nothing qualifies in the six-block column, the sound keeps its X and Z behind the
            // player. Its height and the floor used for the footstep type come from the player's
            // own position.
            if (groundPos == null) {
                groundPos = player.m_20183_().m_7495_();
                soundY = player.m_20186_();
            }
            
            // Randomly pick a sound type
            int soundChoice = RANDOM.nextInt(6);
            // nextInt(6) gives six equally likely cases, 0 to 5, and 5 falls to the final else.
            // soundName is only used in the log line.
            String soundName = "Footsteps";
            if (soundChoice == 0) {
                BlockState state = level.m_8055_(groundPos);
                SoundType soundType = state.m_60827_();
                // Uses the sound type of the chosen floor block so the footsteps match that
                // surface. It plays in the PLAYERS category at volume 3.5 and a pitch from 0.85 to
                // 1.05, while the other five cases use AMBIENT at volume 2.5. Passing null as the
                // player sends the sound to everyone near it.
                level.m_6263_(null, soundX, soundY, soundZ, soundType.m_56776_(), SoundSource.PLAYERS, 3.5F, 0.85F + RANDOM.nextFloat() * 0.2F);
                soundName = "Footsteps (" + state.m_60734_().m_49954_().getString() + ")";
            } else if (soundChoice == 1) {
                level.m_6263_(null, soundX, soundY, soundZ, SoundEvents.f_12627_, SoundSource.AMBIENT, 2.5F, 0.60F);
                soundName = "Wooden Door Creak";
            } else if (soundChoice == 2) {
                level.m_6263_(null, soundX, soundY, soundZ, SoundEvents.f_11749_, SoundSource.AMBIENT, 2.5F, 0.50F);
                soundName = "Chest Opening";
            } else if (soundChoice == 3) {
                level.m_6263_(null, soundX, soundY, soundZ, SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 2.5F, 0.70F);
                soundName = "Subterranean Cave Ambience";
            } else if (soundChoice == 4) {
                level.m_6263_(null, soundX, soundY, soundZ, SoundEvents.f_12599_, SoundSource.AMBIENT, 2.5F, 0.70F);
                soundName = "Door Knock Attack";
            } else {
                level.m_6263_(null, soundX, soundY, soundZ, SoundEvents.f_11700_, SoundSource.AMBIENT, 2.5F, 0.60F);
                soundName = "Distant Bell Echo";
            }
            MelbeVex.LOGGER.info("[Beyond the Blur] Played Fake Sound: {} at X: {}, Y: {}, Z: {}", soundName, (int) soundX, (int) soundY, (int) soundZ);
        }
        // Stored every tick, so the count carries across dimensions and only restarts on firing or
        // at login.
        persisted.m_128405_("fake_sound_timer", fakeSoundTimer);

        // Each dimension's own per-tick logic runs even while spawning is off or an anomaly is near.
        if (player instanceof ServerPlayer serverPlayer) {
            // Only sector generation is gated on the dimension. The Fracture and Quiet Town hooks
            // are called in whatever dimension the player is in.
            if (level.m_46472_().equals(ModDimensions.BLIGHTED_WOODS_KEY)) DimensionHandler.checkDynamicSectorGeneration(level, serverPlayer);
            DimensionHandler.checkFracturePlayerTick(level, serverPlayer);
            DimensionHandler.checkQuietTownPlayerTick(level, serverPlayer);
        }

        // Check if ambient spawns are enabled
        boolean enableAmbient = DetectiveConfig.ENABLE_AMBIENT_SPAWNING.get();
        // With spawning off, the global spawn and Woods timers stop where they are. The stay timer
        // is neither counted nor reset, but dim-specific hooks above still ran.
        if (!enableAmbient) {
            nbtData.m_128365_(Player.PERSISTED_NBT_TAG, persisted);
            return;
        }

        // Limit anomalies within 128 blocks of the player
        AABB searchBox = player.m_20191_().m_82400_(128);
        // The search area is the player's bounding box grown by 128 in every direction, a cube
        // rather than a sphere, with the player excluded. Anything kept is then limited to 48
        // blocks below.
        List<Entity> activeAnomalies = level.m_6249_(player, searchBox, e -> e instanceof MissingEntity ||
                e instanceof BrokenEntity ||
                e instanceof PuppetEntity ||
                e instanceof ShadowSilhouetteEntity ||
                e instanceof BlindStalkerEntity ||
                e instanceof TheFracturedEntity ||
                e instanceof CrawlerEntity ||
                e instanceof MimicEntity ||
                e instanceof GridstalkerEntity ||
                e instanceof BlightedTimberEntity ||
                e instanceof CrossbearerEntity ||
                e instanceof TimberStalkerEntity ||
                e instanceof FalseTimberStalkerEntity);

        // Only allow ONE anomaly nearby!
        if (activeAnomalies.size() > 1) {
            // Keeps only the first entry in the query's order and discards the rest. The list
            // itself is not trimmed, so the loop below and the isEmpty check still see the
            // discarded entities this tick.
            for (int i = 1; i < activeAnomalies.size(); i++) {
                activeAnomalies.get(i).m_146870_();
            }
        }

        // Discard if too far (> 48 blocks / 2304 sq blocks), lift up if buried/stuck in blocks
        for (Entity anomaly : activeAnomalies) {
            // The squared distance is compared with 2304, which is 48 squared. An anomaly 50
            // blocks away gives 2500 and is removed. Any player's tick can remove an anomaly that
            // is within that player's 128 box but more than 48 from them.
            if (anomaly.m_20280_(player) > 2304) {
                anomaly.m_146870_();
            } else {
                // The entity counts as stuck if either check on this line says so. Otherwise each
                // block its bounding box overlaps is tested below.
                boolean isStuck = anomaly.m_5830_() || !level.m_45786_(anomaly);
                if (!isStuck) {
                    AABB box = anomaly.m_20191_();
                    BlockPos min = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_);
                    // The 1e-7 shrink stops an edge that sits exactly on a block boundary from
                    // pulling in the next block. A box spanning X 10.2 to 11.0 covers only block
                    // 10, not 11.
                    BlockPos max = BlockPos.m_274561_(box.f_82291_ - 1.0E-7, box.f_82292_ - 1.0E-7, box.f_82293_ - 1.0E-7);
                    for (BlockPos p : BlockPos.m_121940_(min, max)) {
                        BlockState s = level.m_8055_(p);
                        if (s.m_280555_() || s.m_280296_()) {
                            isStuck = true;
                            break;
                        }
                    }
                }

                if (isStuck) {
                    // Tries raising the entity by 1, 2 or 3 blocks, keeping X and Z, and needs
                    // both the new feet block and the one above it to pass the test. Example: feet
                    // at 40 with 41 failing and 42 and 43 passing moves it to Y 42.
                    BlockPos feet = anomaly.m_20183_();
                    boolean shifted = false;
                    for (int dy = 1; dy <= 3; dy++) {
                        BlockPos testHead = feet.m_6630_(dy + 1);
                        if (level.m_8055_(feet.m_6630_(dy)).m_60795_() && level.m_8055_(testHead).m_60795_()) {
                            anomaly.m_6021_(anomaly.m_20185_(), feet.m_123342_() + dy, anomaly.m_20189_());
                            shifted = true;
                            break;
                        }
                    }
                    if (!shifted) {
                        // If no gap is found within 3 blocks, it rises half a block. This repeats
                        // on later ticks, so a buried anomaly climbs 0.5 per tick until it is
                        // free.
                        anomaly.m_6021_(anomaly.m_20185_(), anomaly.m_20186_() + 0.5, anomaly.m_20189_());
                    }
                }
            }
        }

        // While any anomaly is nearby, no new anomaly spawns happen and the spawn and stay timers
        // are frozen.
        if (!activeAnomalies.isEmpty()) {
            nbtData.m_128365_(Player.PERSISTED_NBT_TAG, persisted);
            return;
        }

        // Handle NORMAL DIMENSIONS AND ANOMALY DIMENSIONS SPAWNING RULES
        if (level.m_46472_().equals(ModDimensions.BLIGHTED_WOODS_KEY)) {
            // Inside Blighted Woods: exit checks
            if (player instanceof ServerPlayer serverPlayer) {
                // This check only runs on ticks that reach here, meaning spawning is on and no
                // anomaly is nearby. It adds to the every-fifth-tick call near the top.
                DimensionHandler.checkPlayerExitTouch(serverPlayer);
            }

            // If player stays for more than 5 minutes (6000 ticks)
            int dimStayTimer = persisted.m_128451_("dim_stay_timer") + 1;
            // Ticks that returned earlier, with spawning off or an anomaly nearby, are not
            // counted, so the 6000 ticks (5 minutes at 20 per second) are ticks spent with nothing
            // around.
            persisted.m_128405_("dim_stay_timer", dimStayTimer);

            // After 6000 ticks in a row in this dimension, it spawns one entity per 1800 ticks.
            // The stay timer is reset by the teleports into the Woods and back, and in the other
            // dimensions further down.
            if (dimStayTimer >= 6000) {
                // Spawn every 1.5 minutes (1800 ticks)
                int dimSpawnTimer = persisted.m_128451_("dim_spawn_timer") + 1;
                // Nothing in this file resets dim_spawn_timer except a spawn here, so its count
                // carries over between visits. On a first visit the first spawn comes at tick 6000
                // plus 1800, which is 7800.
                if (dimSpawnTimer >= 1800) {
                    dimSpawnTimer = 0;
                    // Spawn The Timber Stalker (70%) or Blighted Timber (30%)
                    boolean spawnStalker = RANDOM.nextInt(100) < 70;
                    // nextInt(100) below 70 covers 0 to 69, which is 70 of 100 values, so the
                    // Timber Stalker gets 70% and Blighted Timber gets 30%.
                    EntityType<?> spawnType = spawnStalker ? ModEntities.THE_TIMBER_STALKER.get() : ModEntities.BLIGHTED_TIMBER.get();
                    trySpawnEntity(level, player, spawnType, false);
                }
                persisted.m_128405_("dim_spawn_timer", dimSpawnTimer);
            }
            nbtData.m_128365_(Player.PERSISTED_NBT_TAG, persisted);
            return;
        } else if (level.m_46472_().equals(ModDimensions.THE_FRACTURE_KEY)) {
            // In The Fracture and The Quiet Town no ambient anomalies spawn, and both the stay
            // timer and the global spawn timer keep whatever values they had.
            nbtData.m_128365_(Player.PERSISTED_NBT_TAG, persisted);
            return;
        } else if (level.m_46472_().equals(ModDimensions.THE_QUIET_TOWN_KEY)) {
            nbtData.m_128365_(Player.PERSISTED_NBT_TAG, persisted);
            return;
        }

        // Reset dimension stay timer so exiting resets instantly
        persisted.m_128405_("dim_stay_timer", 0);

        // REGULAR GLOBAL ANOMALIES SPAWN EVERY CONFIGURED INTERVAL PLUS UP TO 10 MINUTES
        int globalSpawnTimer = persisted.m_128451_("global_spawn_timer") + 1;
        int baseSpawnMinutes = DetectiveConfig.SPAWN_INTERVAL_MINUTES.get();
        // The threshold is drawn again each tick, as with the sounds. With a 20-minute setting it
        // is 24000 plus 0 to 11999 ticks.
        int spawnIntervalTicks = (baseSpawnMinutes * 1200) + RANDOM.nextInt(12000);

        if (globalSpawnTimer >= spawnIntervalTicks) {
            // Rolls map as follows: 0-12 Shadow Silhouette, 13-23 Broken, 24-34 Puppet, 35-43
            // Missing, 44-52 Crawler, 53-61 Mimic, 62-68 Gridstalker, 69-75 Crossbearer, 76-78
            // False Timber Stalker, 79-81 Blighted Timber, 82 The Fractured, and 83-99 nothing
            // (17%). Blind Stalker and Timber Stalker are never chosen here.
            int roll = RANDOM.nextInt(100);
            boolean spawned = false;
            
            // COMMON SPAWN CHANCES
            if (roll < 13) {
                spawned = trySpawnEntity(level, player, ModEntities.SHADOW_SILHOUETTE.get(), false);
            } else if (roll < 24) {
                spawned = trySpawnEntity(level, player, ModEntities.BROKEN.get(), false);
            } else if (roll < 35) {
                spawned = trySpawnEntity(level, player, ModEntities.THREADED_PUPPET.get(), false);
            } else if (roll < 44) {
                spawned = trySpawnEntity(level, player, ModEntities.THE_MISSING.get(), false);
            } else if (roll < 53) {
                spawned = trySpawnEntity(level, player, ModEntities.CRAWLER.get(), false);
            } else if (roll < 62) {
                spawned = trySpawnEntity(level, player, ModEntities.THE_MIMIC.get(), false);
            } 
            // UNCOMMON SPAWN CHANCES
            else if (roll < 69) {
                spawned = trySpawnEntity(level, player, ModEntities.GRIDSTALKER.get(), false);
            } else if (roll < 76) {
                spawned = trySpawnEntity(level, player, ModEntities.CROSSBEARER.get(), false);
            } else if (roll < 79) {
                spawned = trySpawnEntity(level, player, ModEntities.FALSE_TIMBER_STALKER.get(), false);
            } 
            // RARE SPAWN CHANCES
            else if (roll < 82) {
                // Blighted Timber passes the forest-only flag. When that fails, including every
                // case where the player is underground, the Crossbearer gets one ordinary attempt.
                spawned = trySpawnEntity(level, player, ModEntities.BLIGHTED_TIMBER.get(), true);
                if (!spawned) {
                    // Fall back to Crossbearer if no forest spot is found
                    spawned = trySpawnEntity(level, player, ModEntities.CROSSBEARER.get(), false);
                }
            } else if (roll == 82) {
                // The Fractured skips the position search and is placed at the player's exact
                // position and yaw. If the entity cannot be created, spawned stays false and the
                // retry path below applies.
                TheFracturedEntity fractured = ModEntities.THE_FRACTURED.get().m_20615_(level);
                if (fractured != null) {
                    fractured.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0.0F);
                    level.m_7967_(fractured);
                    spawned = true;
                }
            } else {
                // No spawn this time
                spawned = true;
            }

            if (spawned) {
                globalSpawnTimer = 0;
            } else {
                // If it failed, set the timer to 200 ticks below the base interval to retry soon
                globalSpawnTimer = Math.max(0, (baseSpawnMinutes * 1200) - 200);
            }
        }
        persisted.m_128405_("global_spawn_timer", globalSpawnTimer);
        nbtData.m_128365_(Player.PERSISTED_NBT_TAG, persisted);
    }

    /**
     * Tries up to 60 random points around the player and adds the first entity that fits,
     * returning true. Underground players get points 8 to 10 blocks out with a vertical scan, and
     * others get points 25 to 40 out on the surface column. Puppet and Shadow Silhouette are
     * placed in front. forest-only rejects points outside forest-like biomes.
     */
    private static boolean trySpawnEntity(ServerLevel level, Player player, EntityType<?> entityType, boolean checkForestOnly) {
        BlockPos playerHead = player.m_20183_().m_7494_();
        // Decided once from the player's position, so all 60 attempts use the same mode. Any
        // player below Y 62 counts as underground, even out in the open.
        boolean isUnderground = !level.m_45527_(playerHead) || player.m_20186_() < 62.0;
        boolean spawnInFront = (entityType == ModEntities.THREADED_PUPPET.get() || entityType == ModEntities.SHADOW_SILHOUETTE.get());
        
        for (int attempt = 0; attempt < 60; attempt++) {
            double angle;
            if (spawnInFront) {
                // Spawn in front of player
                double baseAngle = (player.m_146908_() + 90) * (Math.PI / 180.0);
                if (attempt < 30) {
                    // Check 100 degree cone in front of player
                    angle = baseAngle + (player.m_217043_().m_188500_() - 0.5) * 1.7453292519943295;
                } else {
                    // Fall back to wider 180 degree cone if no space found in strict cone
                    angle = baseAngle + (player.m_217043_().m_188500_() - 0.5) * Math.PI;
                }
            } else {
                // Random 360 degree
                angle = player.m_217043_().m_188500_() * Math.PI * 2.0;
            }
            
            double distance;
            if (isUnderground) {
                // 8-10 blocks away when underground
                distance = 8.0 + player.m_217043_().m_188500_() * 2.0;
            } else {
                // 25-40 blocks away when above ground
                distance = 25.0 + player.m_217043_().m_188500_() * 15.0;
            }
            
            double spawnX = player.m_20185_() + Math.cos(angle) * distance;
            double spawnZ = player.m_20189_() + Math.sin(angle) * distance;
            
            BlockPos feetPos = null;
            if (isUnderground) {
                // UNDERGROUND DISCOVERY ALGORITHM
                int playerY = (int) player.m_20186_();
                // Scans 8 below to 8 above, lowest first, so the lowest valid spot wins. It needs
                // a floor passing the test, feet and head blocks passing the other test, no fluid
                // at the feet or floor, and a floor that is neither of the two excluded blocks.
                for (int dy = -8; dy <= 8; dy++) {
                    BlockPos testPos = BlockPos.m_274561_(spawnX, playerY + dy, spawnZ);
                    BlockPos testGround = testPos.m_7495_();
                    BlockPos testHead = testPos.m_7494_();
                    
                    if (level.m_8055_(testGround).m_280296_() &&
                        level.m_8055_(testPos).m_60795_() &&
                        level.m_8055_(testHead).m_60795_() &&
                        level.m_6425_(testPos).m_76178_() &&
                        level.m_6425_(testGround).m_76178_() &&
                        !level.m_8055_(testGround).m_60713_(Blocks.f_49990_) &&
                        !level.m_8055_(testGround).m_60713_(Blocks.f_49991_)) {
                        feetPos = testPos;
                        break;
                    }
                }
            } else {
                // SURFACE DISCOVERY ALGORITHM
                BlockPos searchPos = BlockPos.m_274561_(spawnX, (int) player.m_20186_(), spawnZ);
                // Only X and Z matter for the heightmap lookup, so each surface attempt tests
                // exactly one spot on that column. A failed test moves on to the next attempt.
                BlockPos topPos = level.m_5452_(Heightmap.Types.WORLD_SURFACE, searchPos);
                BlockPos groundPos = topPos.m_7495_();
                BlockPos headPos = topPos.m_7494_();
                
                if (level.m_8055_(groundPos).m_280296_() &&
                    level.m_8055_(topPos).m_60795_() &&
                    level.m_8055_(headPos).m_60795_() &&
                    level.m_6425_(topPos).m_76178_() &&
                    level.m_6425_(groundPos).m_76178_() &&
                    !level.m_8055_(groundPos).m_60713_(Blocks.f_49990_) &&
                    !level.m_8055_(groundPos).m_60713_(Blocks.f_49991_)) {
                    feetPos = topPos;
                }
            }
            
            if (feetPos != null) {
                // Must be in a forest biome for Blighted Timber
                if (checkForestOnly) {
                    // A biome passes if it carries the tag, or if its registry path contains
                    // forest, taiga or woods, as in dark_forest or old_growth_pine_taiga. A biome
                    // with no key yields the empty string and can only pass through the tag.
                    boolean isForest = level.m_204166_(feetPos).m_203656_(BiomeTags.f_207611_) ||
                                       level.m_204166_(feetPos).m_203543_().map(k -> k.m_135782_().m_135815_()).orElse("").contains("forest") ||
                                       level.m_204166_(feetPos).m_203543_().map(k -> k.m_135782_().m_135815_()).orElse("").contains("taiga") ||
                                       level.m_204166_(feetPos).m_203543_().map(k -> k.m_135782_().m_135815_()).orElse("").contains("woods");
                    
                    // Since isUnderground is fixed for the call, an underground player makes all
                    // 60 forest-only attempts continue, and the method returns false.
                    if (isUnderground || !level.m_45527_(feetPos) || !isForest) {
                        continue; // Skip if not in forest or underground
                    }
                }
                
                Entity spawnedEntity = entityType.m_20615_(level);
                if (spawnedEntity != null) {
                    // The entity's yaw is the spawn angle in degrees. X and Z are the raw
                    // unrounded point, and Y is the top of the floor block.
                    spawnedEntity.m_7678_(spawnX, feetPos.m_123342_(), spawnZ, (float)(angle * 180.0 / Math.PI), 0.0F);
                    // Verify spawn position doesn't cause suffocation!
                    if (!level.m_45786_(spawnedEntity)) {
                        // Try bumping up safely
                        boolean adjusted = false;
                        // Raises the entity one block at a time, up to 6 blocks. Moving its
                        // position keeps the yaw set above.
                        for (int dy = 1; dy <= 6; dy++) {
                            spawnedEntity.m_6034_(spawnX, feetPos.m_123342_() + dy, spawnZ);
                            if (level.m_45786_(spawnedEntity)) {
                                adjusted = true;
                                break;
                            }
                        }
                        if (!adjusted) {
                            // The entity was never added to the level, so discarding it just drops
                            // it before the next attempt.
                            spawnedEntity.m_146870_(); // No free spot found, try another position
                            continue;
                        }
                    }
                    level.m_7967_(spawnedEntity);
                    return true;
                }
            }
        }
        // Reached after 60 failed attempts. The global spawner treats false as a failure and
        // retries or falls back, while the Woods spawner ignores it.
        return false;
    }
}
