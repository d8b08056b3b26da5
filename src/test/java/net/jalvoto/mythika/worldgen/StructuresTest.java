package net.jalvoto.mythika.worldgen;

import static net.minecraft.class_2246.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntBinaryOperator;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.TestWorlds;
import net.jalvoto.mythika.entity.CyclopsEntity;
import net.jalvoto.mythika.entity.MinotaurEntity;
import net.minecraft.class_1472;
import net.minecraft.class_1923;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2794;
import net.minecraft.class_2919;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_5138;
import net.minecraft.class_6625;
import net.minecraft.class_7138;

/** Both structures as the game runs them: a position for chunk (0, 0), then each piece placed chunk column by column. */
class StructuresTest {
    /** Ground at 80, a step down to 74 west of the maze and a dip to 40 far south. */
    private static final IntBinaryOperator LOWLAND = (x, z) -> z > 90 ? 40 : x < -10 ? 74 : 80;
    /** A hillside climbing two blocks per block eastward from x = 8 up to a plateau at 110. */
    private static final IntBinaryOperator HILL = (x, z) -> Math.min(64 + 2 * Math.max(0, x - 8), 110);

    record Generated(class_3218 world, class_2338 position, List<class_3443> pieces) {
        class_2248 at(int x, int y, int z) {
            return world.method_8320(new class_2338(x, y, z)).method_26204();
        }

        <T> List<T> all(Class<T> type) {
            return world.entities().stream().filter(type::isInstance).map(type::cast).toList();
        }
    }

    static JsonObject json(String name) throws Exception {
        try (var in = StructuresTest.class.getResourceAsStream("/data/mythika/worldgen/structure/" + name + ".json")) {
            return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        }
    }

    static class_3195 labyrinth(JsonObject json) {
        return LabyrinthStructure.CODEC.decode(json).getOrThrow();
    }

    static class_3195 cave() throws Exception {
        return CyclopsCaveStructure.CODEC.decode(json("cyclops_cave")).getOrThrow();
    }

    static class_3195.class_7150 locate(class_3195 structure, class_3218 world, IntBinaryOperator surface, int seaLevel) {
        TestWorlds.boot();
        return structure.getStructurePosition(new class_3195.class_7149(new class_2794(surface, seaLevel),
                new class_7138(), new class_2919(42L), new class_1923(0, 0), world)).orElse(null);
    }

    /** Stone up to the surface over the area, the structure located in it, and its pieces (read back from NBT first if asked) placed. */
    static Generated generate(class_3195 structure, IntBinaryOperator surface, int x0, int z0, int x1, int z1, int bottom,
                              boolean throughNbt) {
        class_3218 world = new class_3218();
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                for (int y = bottom; y < surface.applyAsInt(x, z); y++) {
                    world.method_8501(new class_2338(x, y, z), field_10340.method_9564());
                }
            }
        }
        var start = locate(structure, world, surface, 63);
        List<class_3443> pieces = start.pieces().pieces();
        if (throughNbt) {
            pieces = reloaded(pieces);
        }
        place(pieces, world, new class_2794(surface, 63), start.position());
        return new Generated(world, start.position(), pieces);
    }

    static List<class_3443> reloaded(List<class_3443> pieces) {
        return pieces.stream().map(piece -> piece.getType().load(new class_6625(), piece.toNbt(new class_6625()))).toList();
    }

    static void place(List<class_3443> pieces, class_3218 world, class_2794 generator, class_2338 pivot) {
        for (class_3443 piece : pieces) {
            class_3341 box = piece.getBoundingBox();
            for (int cx = box.method_35415() >> 4; cx <= box.method_35418() >> 4; cx++) {
                for (int cz = box.method_35417() >> 4; cz <= box.method_35420() >> 4; cz++) {
                    piece.method_14931(world, new class_5138(), generator, new class_2919(cx * 31L + cz),
                            new class_3341(cx * 16, world.method_31607(), cz * 16, cx * 16 + 15,
                                    world.method_31607() + world.height() - 1, cz * 16 + 15),
                            new class_1923(cx, cz), pivot);
                }
            }
        }
    }

    static Set<class_2248> blocks(Generated generated) {
        Set<class_2248> found = new HashSet<>();
        forEach(generated.pieces(), pos -> found.add(generated.world().method_8320(pos).method_26204()));
        return found;
    }

    static void forEach(List<class_3443> pieces, java.util.function.Consumer<class_2338> action) {
        for (class_3443 piece : pieces) {
            class_3341 box = piece.getBoundingBox();
            class_2338.method_10094(box.method_35415(), box.method_35416(), box.method_35417(),
                    box.method_35418(), box.method_35419(), box.method_35420()).forEach(action);
        }
    }

    static Generated lowlandLabyrinth(boolean throughNbt) throws Exception {
        return generate(labyrinth(json("labyrinth")), LOWLAND, -66, -8, 86, 86, 58, throughNbt);
    }

    static Generated hillsideCave(boolean throughNbt) throws Exception {
        return generate(cave(), HILL, 0, -20, 56, 36, 60, throughNbt);
    }

    @Test
    void labyrinthSinksUnderItsCoverWithItsEntranceOnTheBestSideAndAGuardian() throws Exception {
        Generated maze = lowlandLabyrinth(false);
        // 11 cells: 79 blocks a side; floor 6 blocks of cover plus the 12-block chamber under the ground at 80.
        assertEquals(new class_2338(39, 62, 39), maze.position());
        // Walls and corridors as the carve mask says (one block above the cobwebs, below the lanterns).
        LabyrinthLayout layout = LabyrinthLayout.fromBytes(11, maze.pieces().get(0).toNbt(new class_6625()).method_10547("Open"));
        boolean[] mask = layout.carveMask();
        for (int x = 2; x < 79; x++) {
            for (int z = 0; z < 79; z++) {
                assertEquals(mask[x + z * 79], maze.at(x, 65, z) == AIR, x + " " + z);
            }
        }
        assertTrue(blocks(maze).containsAll(List.of(field_10343, field_10481, field_16541, field_23985, field_10131, field_10552, CHEST)));
        assertEquals(field_16541, maze.at(32, 69, 32), "a lantern over each core cell");
        assertEquals(field_16541, maze.at(4, 66, 4), "a lantern in the first corridor cell");
        assertEquals(Mythika.id("chests/labyrinth"), maze.world().chestLoot(new class_2338(39, 64, 39)).method_29177());
        // West: it fits as well as north, east and south (the dip south does not), with the shortest climb (74 - 62 = 12
        // blocks, 24 steps): the wall opened at the mouth, the portal pillars at the top 19 + 24 blocks out.
        assertEquals(AIR, maze.at(0, 62, 39));
        assertEquals(field_10552, maze.at(1 - 43, 74, 43));
        assertEquals(field_10552, maze.at(1 - 43, 79, 35));
        List<MinotaurEntity> guardians = maze.all(MinotaurEntity.class);
        assertEquals(1, guardians.size());
        assertEquals(new class_3341(0, 62, 0, 78, 74, 78), guardians.get(0).labyrinth());
        // Posted 10 steps in from the entrance cell, the middle one of the west side.
        int post = layout.cellAtDistance(layout.cellIndex(0, 5), 10);
        assertEquals(new class_2338(LabyrinthLayout.cellOrigin(post % 11) + 2, 62, LabyrinthLayout.cellOrigin(post / 11) + 2),
                guardians.get(0).method_24515());
        // Near the bottom of the world the floor stays 4 above it.
        assertEquals(-60, locate(labyrinth(json("labyrinth")), new class_3218(), (x, z) -> -50, 63).position().method_10264());
    }

    @Test
    void labyrinthCellsAreFiveToTwentyFiveElevenByDefault() throws Exception {
        JsonObject json = json("labyrinth");
        for (int cells : new int[]{5, 25, 11}) {
            if (cells == 11) json.remove("cells"); else json.addProperty("cells", cells);
            assertEquals(2 + 7 * cells, locate(labyrinth(json), new class_3218(), (x, z) -> 70, 63)
                    .pieces().pieces().get(0).getBoundingBox().method_35414(), "the maze's side in blocks");
        }
        for (int cells : new int[]{4, 26}) {
            json.addProperty("cells", cells);
            assertTrue(LabyrinthStructure.CODEC.decode(json).error().isPresent());
        }
    }

    @Test
    void cyclopsCaveOpensInAHillsideWithItsFlockAndItsCyclops() throws Exception {
        Generated cave = hillsideCave(false);
        // The mouth one probe row up the slope: the foot at 64 is not above sea level plus one.
        assertEquals(new class_2338(14, 76, 8), cave.position());
        assertTrue(blocks(cave).containsAll(List.of(field_28048, field_28049, field_10382, field_17350, field_10625,
                field_10359, field_16541, field_23985, field_42752, field_10593, field_10431, field_10519, field_10166,
                field_10481, field_23869, CHEST)));
        assertEquals(AIR, cave.at(15, 78, 8), "the tunnel");
        List<CyclopsEntity> cyclopses = cave.all(CyclopsEntity.class);
        assertEquals(1, cyclopses.size());
        class_2338 lair = cyclopses.get(0).lair();
        assertEquals(76, lair.method_10264());
        assertEquals(8, lair.method_10260());
        assertEquals(field_17350, cave.at(lair.method_10263(), 76, 8), "the hearth");
        assertEquals(AIR, cave.at(lair.method_10263(), HILL.applyAsInt(lair.method_10263(), 8) - 1, 8), "the smoke hole");
        int chestX = lair.method_10263() + CyclopsCaveLayout.SHELF_AHEAD + 3;
        assertEquals(Mythika.id("chests/cyclops_cave"), cave.world().chestLoot(new class_2338(chestX, 78, 8)).method_29177());
        assertEquals(field_17350, cave.at(chestX, 78, 5));
        assertEquals(field_17350, cave.at(chestX, 78, 11));
        assertEquals(5, cave.all(class_1472.class).size());
        // No cave in flat ground (the cover misfits), nor where the hill's foot lies under the sea.
        assertNull(locate(cave(), new class_3218(), (x, z) -> 80, 63));
        assertNull(locate(cave(), new class_3218(), HILL, 120));
    }

    @Test
    void piecesReadBackFromNbtGenerateTheSame() throws Exception {
        for (boolean maze : new boolean[]{true, false}) {
            Generated original = maze ? lowlandLabyrinth(false) : hillsideCave(false);
            Generated reloaded = maze ? lowlandLabyrinth(true) : hillsideCave(true);
            forEach(original.pieces(), pos -> assertEquals(original.world().method_8320(pos),
                    reloaded.world().method_8320(pos), pos::toString));
            assertEquals(original.world().entities().size(), reloaded.world().entities().size());
            // A piece saved after it placed its guardian never places another.
            place(reloaded(original.pieces()), original.world(), new class_2794(maze ? LOWLAND : HILL, 63), original.position());
            Class<?> guardian = maze ? MinotaurEntity.class : CyclopsEntity.class;
            assertEquals(1, original.all(guardian).size());
        }
    }
}
