/*
 * Builds three dimensions around the player as they move, and moves players between them and the
 * overworld. Each per-player tick check (Blighted Woods exit touch and sector generation, Fracture
 * tick, Quiet Town tick) generates only the parts that have not been built yet, tracked in three
 * static sets shared by all players. The teleport methods build the target's spawn area first,
 * then move the player. They also keep state in the player's persistent data: a return point, a
 * teleport cooldown that blocks exit checks until it counts down, and per-dimension timers.
 * teleportBackToOverworld later reads the return point.
 */
package com.melbevex.world;

import com.melbevex.block.ModBlocks;
import com.melbevex.entity.DecoyEntity;
import com.melbevex.entity.HeadlessEntity;
import com.melbevex.entity.ModEntities;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Three procedurally built dimensions:
 *
 *  1. Blighted Woods  — black-box exits placed around spawn and per sector
 *  2. The Fracture    — tower platforms connected by bridges above the void
 *  3. The Quiet Town  — a street of segments with template houses and decoys
 */
@Mod.EventBusSubscriber(modid = "beyond_the_blur", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DimensionHandler {

    /**
     * One shared generator is used for sector box offsets, random lore sign choice and which side
     * a headless spawns on, so none of these repeat between runs.
     */
    private static final Random RANDOM = new Random();

    // ── Generated area tracking ───────────────────────────────────────
    private static final Set<Long> GENERATED_SECTORS       = new HashSet<>();
    /**
     * GENERATED_SECTORS and this set hold (x, z) pairs packed into one long, with x in the high 32
     * bits and z in the low 32. A key is added before anything is built, so each sector or cell is
     * generated at most once per server run.
     */
    private static final Set<Long> FRACTURE_GENERATED_CELLS = new HashSet<>();
    /**
     * Keyed by the bare segment index along Z, because the town only extends in one direction.
     */
    private static final Set<Long> QUIET_TOWN_SECTORS       = new HashSet<>();

    /** The next world starts with nothing built, so the sets are emptied when the server stops. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        GENERATED_SECTORS.clear();
        FRACTURE_GENERATED_CELLS.clear();
        QUIET_TOWN_SECTORS.clear();
    }

    // ── Lore snippets for Fracture signs ─────────────────────────────
    private static final String[][] FRACTURE_LORE_SIGNS = {
        { "DO NOT",        "BLAME THE",     "RECORDING",    "[CASE #00]"    },
        { "THE LENS",      "SAW WHAT",      "YOU REFUSED",  "TO BELIEVE"    },
        { "THERE WAS NO",  "ANOMALY.",      "IT WAS ONLY",  "A MIRROR."     },
        { "LISTEN CLOSE:", "IT BREATHES",   "WHEN YOU",     "PAUSE."        },
        { "THE BLUR IS",   "NOT A FOG.",    "IT IS A",      "MEMORY."       },
        { "YOU WALKED",    "INTO A",        "CORRUPTED",    "FRAME."        },
        { "NO BODY.",      "NO TRACE.",     "ONLY STATIC",  "REMAINS."      },
        { "TURN BACK",     "BEFORE IT",     "NOTICES",      "THE SIGNAL."   },
        { "DO NOT",        "LOOK INTO",     "THE STATIC",   ""              },
        { "THE ARCHIVE",   "HAS LOST",      "ALL SAMPLES",  ""              },
        { "YOU ARE NOT",   "SUPPOSED TO",   "BE HERE",      ""              },
        { "THE BEYOND",    "",              "AWAITS",       ""              },
        { "WHY ARE YOU",   "STILL",         "SEARCHING?",   ""              },
        { "IT FORGOT",     "YOUR NAME",     "LONG AGO",     ""              },
        { "STATIC DOES",   "NOT HIDE IT.",  "IT FEEDS IT.", ""              },
        { "THE NEXT ROOM", "WILL NOT",      "SAVE YOU",     ""              },
        { "DO NOT LOOK",   "DOWN INTO",     "THE WHITE",    "MIST"          },
        { "SUBJECT #01",   "DISCONNECTED",  "OCTOBER 14",   ""              },
        { "THE TAPE",      "WAS NEVER",     "FINISHED",     ""              },
        { "SOMEONE WAS",   "STANDING",      "RIGHT HERE",   ""              }
    };

    /**
     * Returns a row of the shared table itself, not a copy, so writing into the result would
     * change that sign text for every later caller.
     */
    public static String[] getRandomLoreSign() {
        return FRACTURE_LORE_SIGNS[RANDOM.nextInt(FRACTURE_LORE_SIGNS.length)];
    }

    /* ═══════════════════════════════════════════════════════════════════
       THE BLIGHTED WOODS — black exit boxes
       ═══════════════════════════════════════════════════════════════════ */

    public static void generateExitBoxAt(ServerLevel level, int boxX, int boxZ) {
        // The box is centred on (boxX, 65, boxZ). A 13x13 base runs from Y=55 to Y=65, and an
        // 11x11 hollow shell sits above it from Y=65 to Y=70. Its edges reach 6 blocks from the
        // centre on each axis.
        BlockPos boxCenter = new BlockPos(boxX, 65, boxZ);
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                for (int y = 55; y <= 65; y++) {
                    // The offset y - 65 turns the absolute Y of the loop into a step relative to
                    // the centre. For example, y=55 gives a position 10 below it.
                    BlockPos p = boxCenter.m_7918_(x, y - 65, z);
                    level.m_7731_(p, (y == 65) ? Blocks.f_50599_.m_49966_() : Blocks.f_50493_.m_49966_(), 3);
                }
            }
        }
        // The shell's floor layer (y offset 0) is also Y=65, so within -5..5 it overwrites the top
        // layer the base loop just set.
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                for (int y = 0; y <= 5; y++) {
                    BlockPos p = boxCenter.m_7918_(x, y, z);
                    // A position is shell if it lies on the floor, the roof or any of the four
                    // walls. Every position inside the 9x9x4 interior gets the other state, which
                    // clears out anything left there.
                    if (y == 0 || y == 5 || x == -5 || x == 5 || z == -5 || z == 5) {
                        level.m_7731_(p, Blocks.f_50705_.m_49966_(), 3);
                    } else {
                        level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
        // Two positions in the z=+5 wall, at heights 66 and 67, get the interior state. This opens
        // a two-high doorway so the player can walk in.
        level.m_7731_(boxCenter.m_7918_(0, 1, 5), Blocks.f_50016_.m_49966_(), 3);
        level.m_7731_(boxCenter.m_7918_(0, 2, 5), Blocks.f_50016_.m_49966_(), 3);
        // A three-block column of BLACK_BLOCK at the centre, Y=66..68, is what
        // checkPlayerExitTouch looks for.
        level.m_7731_(boxCenter.m_6630_(1), ModBlocks.BLACK_BLOCK.get().m_49966_(), 3);
        level.m_7731_(boxCenter.m_6630_(2), ModBlocks.BLACK_BLOCK.get().m_49966_(), 3);
        level.m_7731_(boxCenter.m_6630_(3), ModBlocks.BLACK_BLOCK.get().m_49966_(), 3);
    }

    /**
     * Twelve fixed boxes: four diagonal at 70, four on the axes at 85 and four diagonal at 140.
     * All of them lie inside sectors -1..1, the range that checkDynamicSectorGeneration skips.
     */
    public static void generateSpawnExitBoxes(ServerLevel level, ServerPlayer player) {
        int[][] exitCoords = {
            {70, 70}, {-70, 70}, {70, -70}, {-70, -70},
            {0, 85}, {0, -85}, {85, 0}, {-85, 0},
            {140, 140}, {-140, 140}, {140, -140}, {-140, -140}
        };
        // Nothing here is recorded in GENERATED_SECTORS, so every call rebuilds all twelve boxes
        // over whatever is there.
        for (int[] coord : exitCoords) {
            generateExitBoxAt(level, coord[0], coord[1]);
        }
    }

    public static void checkPlayerExitTouch(ServerPlayer player) {
        if (!player.m_9236_().m_46472_().equals(ModDimensions.BLIGHTED_WOODS_KEY)) return;
        // While the cooldown is above zero, each call only counts it down by one. After the 40 set
        // on entry, the first 40 calls decrement it and the 41st is the first to scan for exits.
        int cd = player.getPersistentData().m_128451_("dim_teleport_cooldown");
        if (cd > 0) {
            player.getPersistentData().m_128405_("dim_teleport_cooldown", cd - 1);
            return;
        }
        // Scans a 5x5 horizontal area from one block below the feet to three above. Reaching
        // within 2 blocks of the black column inside a box is enough to leave.
        BlockPos playerPos = player.m_20183_();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -1; dy <= 3; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    BlockPos checkPos = playerPos.m_7918_(dx, dy, dz);
                    if (player.m_9236_().m_8055_(checkPos).m_60713_(ModBlocks.BLACK_BLOCK.get())) {
                        teleportBackToOverworld(player);
                        return;
                    }
                }
            }
        }
    }

    public static void checkDynamicSectorGeneration(ServerLevel level, ServerPlayer player) {
        // Math.floor keeps negative coordinates in the right sector. x = -1 gives -1/120, which
        // floors to sector -1 rather than truncating to 0.
        int secX = (int) Math.floor(player.m_20185_() / 120.0);
        int secZ = (int) Math.floor(player.m_20189_() / 120.0);
        // The mask keeps negative z from sign-extending over the x half. For example, secX=2,
        // secZ=-1 gives 0x00000002_FFFFFFFF.
        long sectorKey = ((long) secX << 32) | (secZ & 0xFFFFFFFFL);
        // Sectors -1..1 on both axes are skipped because generateSpawnExitBoxes already
        // places boxes at fixed coordinates around the origin.
        if (Math.abs(secX) <= 1 && Math.abs(secZ) <= 1) return; // spawn area is already built
        if (!GENERATED_SECTORS.contains(sectorKey)) {
            GENERATED_SECTORS.add(sectorKey);
            // The offset 20..99 within a 120-block sector keeps the box (reaching 6 blocks out)
            // between 14 and 105 into the sector, so it never crosses a boundary. For secX=2, bx
            // falls in 260..339.
            int bx = secX * 120 + 20 + RANDOM.nextInt(80);
            int bz = secZ * 120 + 20 + RANDOM.nextInt(80);
            generateExitBoxAt(level, bx, bz);
        }
    }

    /* ═══════════════════════════════════════════════════════════════════
       THE FRACTURE — tower cells joined by bridges above the void.
       Falling below Y=20 sends the player to The Quiet Town.
       ═══════════════════════════════════════════════════════════════════ */

    /** Builds a tower platform with corner pillars, an optional tree and an optional lore sign. */
    public static void buildFractureTower(ServerLevel level, int cx, int cy, int cz,
            int r, boolean withSign, String[] signLines) {
        // Floor and core
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                // For r=5 the platform is 11x11. The edge flag marks the outer ring, and the
                // corner flag marks just its four corners.
                boolean isEdge   = Math.abs(x) == r || Math.abs(z) == r;
                boolean isCorner = Math.abs(x) == r && Math.abs(z) == r;

                // Bottom layers — upper edge ring and corners are filled solid
                for (int y = -8; y <= 0; y++) {
                    // The top layer (y=0) uses one state for the ring and another for the inside.
                    // Below it, corners are filled down to -8, the rest of the ring down to -4,
                    // and the interior only gets a single layer at -1.
                    BlockPos p = new BlockPos(cx + x, cy + y, cz + z);
                    if (y == 0)            level.m_7731_(p, isEdge ? Blocks.f_152555_.m_49966_() : Blocks.f_50705_.m_49966_(), 3);
                    else if (isCorner || isEdge && y >= -4) level.m_7731_(p, Blocks.f_152589_.m_49966_(), 3);
                    else if (!isEdge && y == -1)            level.m_7731_(p, Blocks.f_152551_.m_49966_(), 3);
                }

                // Corner pillars reaching higher
                if (isCorner) {
                    // Each corner gets a pillar four blocks high (cy+1..cy+4), capped at cy+5 with
                    // a different block.
                    for (int h = 1; h <= 4; h++) {
                        level.m_7731_(new BlockPos(cx + x, cy + h, cz + z), Blocks.f_152555_.m_49966_(), 3);
                    }
                    level.m_7731_(new BlockPos(cx + x, cy + 5, cz + z), Blocks.f_50682_.m_49966_(), 3);
                }
            }
        }

        // Small tree at one corner as a landmark
        if (r >= 5) {
            // The tree stands 2 blocks in from the +X/+Z corner. For r=5 that is (cx+3, cz+3). The
            // block under it, on the floor layer, is replaced first.
            BlockPos treeBase = new BlockPos(cx + r - 2, cy + 1, cz + r - 2);
            level.m_7731_(treeBase.m_7495_(), Blocks.f_152589_.m_49966_(), 3);
            for (int th = 0; th <= 4; th++) {
                level.m_7731_(treeBase.m_6630_(th), Blocks.f_49999_.m_49966_(), 3);
            }
            for (int lx = -2; lx <= 2; lx++) {
                for (int lz = -2; lz <= 2; lz++) {
                    for (int ly = 3; ly <= 5; ly++) {
                        // The four outer corners of the top leaf layer are skipped, which rounds
                        // off the crown.
                        if (Math.abs(lx) == 2 && Math.abs(lz) == 2 && ly == 5) continue;
                        BlockPos leafPos = treeBase.m_7918_(lx, ly, lz);
                        // The crown spans 5x5x3 and overlaps the trunk at its centre column. A
                        // leaf goes in only where the state already at that position passes this
                        // check.
                        if (level.m_8055_(leafPos).m_60795_()) {
                            level.m_7731_(leafPos, Blocks.f_50050_.m_49966_(), 3);
                        }
                    }
                }
            }
        }

        // Lore sign near the south edge
        if (withSign && signLines != null) {
            // The sign sits on the centre line, 2 blocks in from the +Z edge. For r=5 it is at
            // cz+3, level with the tree's row.
            BlockPos sPos = new BlockPos(cx, cy + 1, cz + r - 2);
            level.m_7731_(sPos, Blocks.f_50095_.m_49966_(), 3);
            if (level.m_7702_(sPos) instanceof SignBlockEntity signEntity) {
                SignText front = signEntity.m_277142_();
                // Writes up to four lines. A shorter array leaves the remaining lines as they
                // were, and empty strings in the table give blank lines.
                for (int l = 0; l < 4 && l < signLines.length; l++) {
                    front = front.m_276913_(l, Component.m_237113_(signLines[l]));
                }
                signEntity.m_276956_(front, true);
                signEntity.m_6596_();
            }
        }
    }

    /** Straight 5-block-wide bridge with edge rails and a support layer below. */
    public static void buildFractureBridge(ServerLevel level, int x1, int z1, int x2, int z2, int y) {
        // Integer.compare yields -1, 0 or 1, so each axis steps one block at a time toward the end
        // point.
        int dx = Integer.compare(x2, x1);
        int dz = Integer.compare(z2, z1);
        int curX = x1, curZ = z1;
        // The end position itself is not built. A call from cx+5 to cx+40 lays cx+5..cx+39, and a
        // call whose start equals its end lays nothing.
        while (curX != x2 || curZ != z2) {
            for (int w = -2; w <= 2; w++) {
                // The width goes across the axis that does not move. For a bridge along X (dz=0),
                // the five blocks run from curZ-2 to curZ+2.
                int bx = (dx == 0) ? curX + w : curX;
                int bz = (dz == 0) ? curZ + w : curZ;
                boolean isEdge = Math.abs(w) == 2;
                BlockPos p = new BlockPos(bx, y, bz);
                level.m_7731_(p, isEdge ? Blocks.f_152555_.m_49966_() : Blocks.f_50705_.m_49966_(), 3);
                level.m_7731_(p.m_7495_(), Blocks.f_152589_.m_49966_(), 3);
            }
            if (curX != x2) curX += dx;
            if (curZ != z2) curZ += dz;
        }
    }

    public static void generateFractureCell(ServerLevel level, int cellX, int cellZ) {
        // The same packing as the Blighted Woods sectors, so cell (0,-1) and cell (-1,0) get
        // different keys.
        long key = ((long) cellX << 32) | (cellZ & 0xFFFFFFFFL);
        if (FRACTURE_GENERATED_CELLS.contains(key)) return;
        FRACTURE_GENERATED_CELLS.add(key);

        // Cells are 45 blocks apart on a flat grid at Y=60. The tower centre is the cell index
        // times 45.
        int cx = cellX * 45;
        int cz = cellZ * 45;
        int cy = 60;

        boolean isOrigin = (cellX == 0 && cellZ == 0);
        // Whether a cell has a sign is fixed by its coordinates. For example, (2,4) gives
        // 62+68=130, which has a sign. (1,1) gives 48, which has none. Which text appears on a
        // non-origin sign is random.
        boolean withSign = isOrigin || (Math.abs(cellX * 31 + cellZ * 17) % 10 == 0);
        String[] signLines = withSign ? (isOrigin ? FRACTURE_LORE_SIGNS[0] : getRandomLoreSign()) : null;

        // The origin tower has radius 6. All others have radius 5.
        buildFractureTower(level, cx, cy, cz, isOrigin ? 6 : 5, withSign, signLines);

        // Bridges toward the +X and +Z neighbors
        buildFractureBridge(level, cx + 5, cz,         cx + 40, cz,         cy);
        // Each cell builds only its +X and +Z bridges. A bridge ending at cx+40 reaches the edge
        // of the neighbouring radius-5 tower at cx+45, so every link between neighbours is built
        // once, by the cell on the lower side.
        buildFractureBridge(level, cx,     cz + 5,     cx,     cz + 40,     cy);
    }

    public static void generateFractureSpawn(ServerLevel level) {
        // Builds the 5x5 block of cells around the origin, so the landing point at (0.5, 61, 0.5)
        // is on the origin tower.
        for (int cx = -2; cx <= 2; cx++) {
            for (int cz = -2; cz <= 2; cz++) {
                generateFractureCell(level, cx, cz);
            }
        }
    }

    public static void checkFracturePlayerTick(ServerLevel level, ServerPlayer player) {
        if (!level.m_46472_().equals(ModDimensions.THE_FRACTURE_KEY)) return;

        // ── NIGHTMARE WAKE-UP LOGIC ──
        int timer = player.getPersistentData().m_128451_("fracture_nightmare_timer");
        // The timer counts down only while positive, one per call. It starts at 1200 from
        // teleportToTheFracture and wakes the player when it reaches zero. A value of 0 or -1 is
        // never counted.
        if (timer > 0) {
            timer--;
            player.getPersistentData().m_128405_("fracture_nightmare_timer", timer);
            if (timer == 0) {
                teleportWakeUpFromNightmare(player);
                return;
            }
        }

        // ── FALL TRANSITION TO THE QUIET TOWN ──
        if (player.m_20186_() < 20.0) {
            // Setting -1 stops the wake-up countdown, so it cannot fire after the fall has already
            // taken the player out.
            player.getPersistentData().m_128405_("fracture_nightmare_timer", -1);
            teleportToTheQuietTown(player);
            return;
        }

        // ── DYNAMIC CELL GENERATION ──
        int playerCellX = (int) Math.round(player.m_20185_() / 45.0);
        int playerCellZ = (int) Math.round(player.m_20189_() / 45.0);
        // Requests the 5x5 cells around the player on every call. The set in generateFractureCell
        // makes repeated requests return at once.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                generateFractureCell(level, playerCellX + dx, playerCellZ + dz);
            }
        }

        // ── TELEPORT COOLDOWN ──
        int cd = player.getPersistentData().m_128451_("dim_teleport_cooldown");
        if (cd > 0) { player.getPersistentData().m_128405_("dim_teleport_cooldown", cd - 1); return; }
    }

    public static void teleportWakeUpFromNightmare(ServerPlayer player) {
        // The return point saved on entry to The Fracture is where the player wakes.
        teleportBackToOverworld(player);
        // Brief blindness
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 30, 0, false, false));
        // Unsettling sounds
        if (player.m_284548_() != null) {
            player.m_284548_().m_6263_(null, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    SoundEvents.f_12320_, SoundSource.PLAYERS, 2.0F, 0.8F);
        }
    }

    /** Places the named structure template if it exists, then clears certain leftover blocks in its volume. */
    public static void placeCustomStructure(ServerLevel level, String structureName, BlockPos pos) {
        StructureTemplateManager manager = level.m_215082_();
        // Looks up the template under the "beyond_the_blur" namespace. When it is absent, the
        // method does nothing and reports nothing.
        Optional<StructureTemplate> template = manager.m_230407_(new ResourceLocation("beyond_the_blur", structureName));
        if (template.isPresent()) {
            StructurePlaceSettings settings = new StructurePlaceSettings().m_74392_(false);
            // pos is passed as both the placement position and the pivot. The level's own random
            // source is used.
            template.get().m_230328_(level, pos, pos, settings, level.f_46441_, 2);
            
            // Scan the structure volume
            Vec3i size = template.get().m_163801_();
            // Scans the template's size box from pos in the positive direction on each axis. Each
            // position holding one of the four listed blocks is reset to the same state used to
            // clear the Blighted Woods interiors.
            for (int dx = 0; dx < size.m_123341_(); dx++) {
                for (int dy = 0; dy < size.m_123342_(); dy++) {
                    for (int dz = 0; dz < size.m_123343_(); dz++) {
                        BlockPos bp = pos.m_7918_(dx, dy, dz);
                        BlockState state = level.m_8055_(bp);
                        
                        // Replace these blocks with air
                        if (state.m_60713_(Blocks.f_50677_) || 
                            state.m_60713_(Blocks.f_50454_) ||
                            state.m_60713_(Blocks.f_50678_) ||
                            state.m_60713_(Blocks.f_50375_)) {
                            level.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
                        }
                    }
                }
            }
        }
    }

    /* ═══════════════════════════════════════════════════════════════════
       THE QUIET TOWN — a street built in 30-block segments along Z,
       with template houses and one decoy per segment.
       ═══════════════════════════════════════════════════════════════════ */

    public static void generateQuietTownSegment(ServerLevel level, int segZ) {
        // Segments are tracked separately from the player, so a segment built for one player is
        // never rebuilt for another.
        long key = segZ;
        if (QUIET_TOWN_SECTORS.contains(key)) return;
        QUIET_TOWN_SECTORS.add(key);

        // Segment n covers Z from 30n up to, but not including, 30n+30. Segment -1 covers -30..-1.
        int startZ = segZ * 30;
        int endZ   = startZ + 30;

        // Road
        for (int z = startZ; z < endZ; z++) {
            for (int x = -3; x <= 3; x++) {
                // The road is 7 wide (x -3..3) at Y=64. A block where x+z is divisible by 3 gets
                // the first state: for example x=1, z=2. Java's % keeps the sign of a negative
                // sum, but a multiple of 3 still gives 0.
                level.m_7731_(new BlockPos(x, 64, z),
                        ((x + z) % 3 == 0) ? Blocks.f_50546_.m_49966_() : Blocks.f_49994_.m_49966_(), 3);
            }
        }

        // Lamp posts on both sides
        BlockPos lp = new BlockPos(5, 65, startZ + 15);
        // A three-block lamp post stands at the midpoint of the segment, at x=5 and x=-5.
        level.m_7731_(lp, Blocks.f_50274_.m_49966_(), 3);
        level.m_7731_(lp.m_7494_(), Blocks.f_50132_.m_49966_(), 3);
        level.m_7731_(lp.m_6630_(2), Blocks.f_50681_.m_49966_(), 3);

        BlockPos lpLeft = new BlockPos(-5, 65, startZ + 15);
        level.m_7731_(lpLeft, Blocks.f_50274_.m_49966_(), 3);
        level.m_7731_(lpLeft.m_7494_(), Blocks.f_50132_.m_49966_(), 3);
        level.m_7731_(lpLeft.m_6630_(2), Blocks.f_50681_.m_49966_(), 3);

        // Houses from custom templates
        String rightHouse = (Math.abs(segZ) % 2 == 0) ? "house1" : "house2";
        // Math.abs keeps negative segments alternating too. Segment -1 gets house2 on the right
        // and house1 on the left, like segment 1.
        String leftHouse  = (Math.abs(segZ) % 2 == 0) ? "house2" : "house1";

        // The right house starts at x=10 and the left at x=-35, both 5 blocks into the segment.
        placeCustomStructure(level, rightHouse, new BlockPos(10, 65, startZ + 5));
        placeCustomStructure(level, leftHouse,  new BlockPos(-35, 65, startZ + 5));
        // One decoy per segment, alternating between the right and left house
        if (Math.abs(segZ) % 2 == 0) {
            // The decoy is placed inside that segment's house1: at x=16.5 on even segments, and at
            // x=-28.5 facing 90 on odd ones. When creation returns null, no decoy is added.
            DecoyEntity decoy = ModEntities.THE_DECOY.get().m_20615_(level);
            if (decoy != null) {
                decoy.m_7678_(16.5, 66, startZ + 11.5, 0, 0);
                level.m_7967_(decoy);
            }
        } else {
            DecoyEntity decoy = ModEntities.THE_DECOY.get().m_20615_(level);
            if (decoy != null) {
                decoy.m_7678_(-28.5, 66, startZ + 12.5, 90, 0);
                level.m_7967_(decoy);
            }
        }
    }

    public static void generateQuietTownSpawn(ServerLevel level) {
        // Nine segments cover Z from -120 to 149 around the landing point at (0.5, 66, 0.5).
        for (int s = -4; s <= 4; s++) generateQuietTownSegment(level, s);

        // Exit blocks on the road
        BlockPos exitPos = new BlockPos(0, 65, 80);
        // The exit column stands on the road centre at Z=80, in segment 2. It is written on every
        // call but is not tracked in QUIET_TOWN_SECTORS.
        level.m_7731_(exitPos.m_6630_(1), ModBlocks.BLACK_BLOCK.get().m_49966_(), 3);
        level.m_7731_(exitPos.m_6630_(2), ModBlocks.BLACK_BLOCK.get().m_49966_(), 3);
        level.m_7731_(exitPos.m_6630_(3), ModBlocks.BLACK_BLOCK.get().m_49966_(), 3);
    }

    public static void checkQuietTownPlayerTick(ServerLevel level, ServerPlayer player) {
        if (!level.m_46472_().equals(ModDimensions.THE_QUIET_TOWN_KEY)) return;

        // Extend the town around the player's position along Z
        int currentSeg = (int) Math.floor(player.m_20189_() / 30.0);
        // Keeps four segments built on each side of the player's segment. Math.floor puts z=-1 in
        // segment -1.
        for (int s = currentSeg - 4; s <= currentSeg + 4; s++) {
            generateQuietTownSegment(level, s);
        }

        // Headless spawn timer (every 300s)
        int timer = player.getPersistentData().m_128451_("quiet_town_headless_timer");
        // The counter goes up once per call and is reset to 0 when the player enters the town. A
        // spawn attempt happens only on the call where it reaches 6000.
        timer++;
        if (timer >= 6000) {
            timer = 0;
            // The counter resets whether or not a spawn happens. If a headless is already near the
            // player, the next attempt comes only after another 6000 calls.
            List<HeadlessEntity> existing = level.m_45976_(
                    HeadlessEntity.class,
                    player.m_20191_().m_82400_(60));
            if (existing.isEmpty()) {
                HeadlessEntity headless = ModEntities.THE_HEADLESS.get().m_20615_(level);
                if (headless != null) {
                    // The headless is placed on the road centre line (x=0.5), 26 blocks ahead of
                    // or behind the player at random. It is turned 180 degrees from the player's
                    // heading.
                    double spawnZ = player.m_20189_() + (RANDOM.nextBoolean() ? 26 : -26);
                    headless.m_7678_(0.5, 65, spawnZ, player.m_146908_() + 180.0f, 0);
                    level.m_7967_(headless);
                    level.m_6263_(null, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                            SoundEvents.f_215762_, SoundSource.AMBIENT, 1.8F, 0.6F);
                }
            }
        }
        // The timer is stored before the cooldown check, so it keeps counting while the teleport
        // cooldown runs.
        player.getPersistentData().m_128405_("quiet_town_headless_timer", timer);

        // The same cooldown gate and 5x5 exit scan as in the Blighted Woods. Touching the column
        // at Z=80 returns the player to the overworld.
        int cd = player.getPersistentData().m_128451_("dim_teleport_cooldown");
        if (cd > 0) { player.getPersistentData().m_128405_("dim_teleport_cooldown", cd - 1); return; }
        BlockPos playerPos = player.m_20183_();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -1; dy <= 3; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    BlockPos checkPos = playerPos.m_7918_(dx, dy, dz);
                    if (level.m_8055_(checkPos).m_60713_(ModBlocks.BLACK_BLOCK.get())) {
                        teleportBackToOverworld(player);
                        return;
                    }
                }
            }
        }
    }

    /* ═══════════════════════════════════════════════════════════════════
       TELEPORTS — instant + portal effects
       ═══════════════════════════════════════════════════════════════════ */

    public static void teleportToTheQuietTown(ServerPlayer player) {
        ServerLevel currentLevel = player.m_284548_();
        ServerLevel targetLevel  = currentLevel.m_7654_().m_129880_(ModDimensions.THE_QUIET_TOWN_KEY);
        // If the dimension is not loaded, the method returns before any data is changed.
        if (targetLevel == null) return;

        // The current position is saved as the return point before leaving.
        // teleportBackToOverworld uses it later. A fall from The Fracture keeps the point saved on
        // the way into The Fracture.
        CompoundTag nbt = player.getPersistentData();
        // The key names say Blighted Woods, but the same four entries store the return point for
        // every one of these dimensions.
        if (!currentLevel.m_46472_().equals(ModDimensions.THE_FRACTURE_KEY)) {
            nbt.m_128347_("blighted_woods_return_x", player.m_20185_());
            nbt.m_128347_("blighted_woods_return_y", player.m_20186_());
            nbt.m_128347_("blighted_woods_return_z", player.m_20189_());
            nbt.m_128359_("blighted_woods_return_dim", currentLevel.m_46472_().m_135782_().toString());
        }
        // 40 blocks exit checks for the first 40 town ticks, and resetting the headless counter
        // delays the first headless by a full 6000.
        nbt.m_128405_("dim_teleport_cooldown", 40);
        nbt.m_128405_("quiet_town_headless_timer", 0);

        // The town is built before the move, so the player lands on finished road.
        generateQuietTownSpawn(targetLevel);
        player.m_8999_(targetLevel, 0.5, 66, 0.5, player.m_146908_(), player.m_146909_());
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
        targetLevel.m_6263_(null, 0.5, 66, 0.5, SoundEvents.f_12287_, SoundSource.AMBIENT, 1.5F, 1.0F);
        targetLevel.m_8767_(ParticleTypes.f_123783_, 0.5, 66.5, 0.5, 40, 0.8, 0.8, 0.8, 0.05);
    }

    public static void teleportToTheFracture(ServerPlayer player) {
        ServerLevel currentLevel = player.m_284548_();
        ServerLevel targetLevel  = currentLevel.m_7654_().m_129880_(ModDimensions.THE_FRACTURE_KEY);
        if (targetLevel == null) return;

        CompoundTag nbt = player.getPersistentData();
        // The return point is always overwritten here, which is why a fall from The Fracture into
        // the town returns the player to where they entered The Fracture.
        nbt.m_128347_("blighted_woods_return_x", player.m_20185_());
        nbt.m_128347_("blighted_woods_return_y", player.m_20186_());
        nbt.m_128347_("blighted_woods_return_z", player.m_20189_());
        nbt.m_128359_("blighted_woods_return_dim", currentLevel.m_46472_().m_135782_().toString());
        nbt.m_128405_("dim_teleport_cooldown", 40);
        // 1200 is the number of Fracture tick calls before the player is woken and sent back.
        nbt.m_128405_("fracture_nightmare_timer", 1200);

        generateFractureSpawn(targetLevel);
        player.m_8999_(targetLevel, 0.5, 61, 0.5, player.m_146908_(), player.m_146909_());
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
        targetLevel.m_6263_(null, 0.5, 61, 0.5, SoundEvents.f_12287_, SoundSource.AMBIENT, 1.5F, 1.2F);
        targetLevel.m_8767_(ParticleTypes.f_123783_, 0.5, 61.5, 0.5, 40, 0.8, 0.8, 0.8, 0.05);
    }

    public static void teleportToBlightedWoods(ServerPlayer player) {
        ServerLevel currentLevel = player.m_284548_();
        ServerLevel targetLevel  = currentLevel.m_7654_().m_129880_(ModDimensions.BLIGHTED_WOODS_KEY);
        if (targetLevel == null) return;

        CompoundTag nbt = player.getPersistentData();
        nbt.m_128347_("blighted_woods_return_x", player.m_20185_());
        nbt.m_128347_("blighted_woods_return_y", player.m_20186_());
        nbt.m_128347_("blighted_woods_return_z", player.m_20189_());
        nbt.m_128359_("blighted_woods_return_dim", currentLevel.m_46472_().m_135782_().toString());
        nbt.m_128405_("dim_teleport_cooldown", 40);
        // This counter lives in a nested compound under the persisted key, not directly in the
        // persistent data like the other entries.
        nbt.m_128469_(ServerPlayer.PERSISTED_NBT_TAG).m_128405_("dim_stay_timer", 0);

        // Rebuilds the twelve spawn-area boxes on every entry, whether or not they exist already.
        generateSpawnExitBoxes(targetLevel, player);
        player.m_8999_(targetLevel, 0.5, 66, 0.5, player.m_146908_(), player.m_146909_());
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false));
        targetLevel.m_6263_(null, 0.5, 66, 0.5, SoundEvents.f_12287_, SoundSource.AMBIENT, 1.5F, 0.4F);
        targetLevel.m_8767_(ParticleTypes.f_123783_, 0.5, 66.5, 0.5, 60, 1.0, 1.0, 1.0, 0.05);
    }

    public static void teleportForceOverworld(ServerPlayer player) {
        ServerLevel overworld = player.f_8924_.m_129880_(Level.f_46428_);
        if (overworld == null) return;

        CompoundTag nbt = player.getPersistentData();
        nbt.m_128405_("dim_teleport_cooldown", 100); // 5 seconds immunity time
        // Only the return dimension is updated. The saved x, y and z stay as they were.
        nbt.m_128359_("blighted_woods_return_dim", Level.f_46428_.m_135782_().toString());

        // The player's own spawn is used only when it is set and its dimension is the overworld.
        BlockPos spawnPos = player.m_8961_();
        // Uses the player's own spawn position when it is set in the overworld. Otherwise it uses
        // the level's shared spawn.
        if (spawnPos != null && player.m_8963_().equals(Level.f_46428_)) {
            player.m_8999_(overworld, spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 0.1, spawnPos.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
        } else {
            // The shared spawn gets +1.0 on Y, while a personal spawn gets only +0.1.
            BlockPos sharedSpawn = overworld.m_220360_();
            player.m_8999_(overworld, sharedSpawn.m_123341_() + 0.5, sharedSpawn.m_123342_() + 1.0, sharedSpawn.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
        }
        
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 20, 0, false, false));
        // This reads the player's position after the move, so the sound plays at the arrival
        // point.
        overworld.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12287_, SoundSource.AMBIENT, 1.0F, 1.0F);
    }

    public static void teleportBackToOverworld(ServerPlayer player) {
        // The stored return dimension is not read. The target is the overworld in every case.
        ServerLevel targetLevel = player.f_8924_.m_129880_(Level.f_46428_);
        if (targetLevel == null) return;

        CompoundTag nbt = player.getPersistentData();
        // Each axis falls back to the level's shared spawn on its own, so a partly saved return
        // point mixes stored and spawn coordinates.
        double retX = nbt.m_128441_("blighted_woods_return_x") ? nbt.m_128459_("blighted_woods_return_x") : targetLevel.m_220360_().m_123341_() + 0.5;
        double retY = nbt.m_128441_("blighted_woods_return_y") ? nbt.m_128459_("blighted_woods_return_y") : targetLevel.m_220360_().m_123342_() + 1.0;
        double retZ = nbt.m_128441_("blighted_woods_return_z") ? nbt.m_128459_("blighted_woods_return_z") : targetLevel.m_220360_().m_123343_() + 0.5;

        // 100 is more than the 40 set on entry. The saved coordinates are left in place, so a
        // later return without a fresh save reuses them.
        nbt.m_128405_("dim_teleport_cooldown", 100);
        nbt.m_128469_(ServerPlayer.PERSISTED_NBT_TAG).m_128405_("dim_stay_timer", 0);
        nbt.m_128359_("blighted_woods_return_dim", Level.f_46428_.m_135782_().toString());

        player.m_8999_(targetLevel, retX, retY, retZ, player.m_146908_(), player.m_146909_());
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
        targetLevel.m_6263_(null, retX, retY, retZ, SoundEvents.f_12287_, SoundSource.AMBIENT, 1.5F, 0.8F);
        targetLevel.m_8767_(ParticleTypes.f_123783_, retX, retY + 1.0, retZ, 40, 0.8, 0.8, 0.8, 0.05);
    }
}
