/*
 * Runs the Launcher entry point in a separate JVM against a JUnit temporary game folder, then
 * checks the config file it leaves in config/mythika.json5 and what it printed. @TempDir gives
 * each test a fresh folder, so one start's file never leaks into the next. start returns the
 * stdout lines and the stderr text. writeConfig seeds a file before start, and configFile parses
 * the result with Jankson. One test calls MythikaConfig.migrate directly, without any process.
 */
package net.jalvoto.mythika.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import blue.endless.jankson.Jankson;
import blue.endless.jankson.JsonObject;
import blue.endless.jankson.api.SyntaxError;

import net.fabricmc.loader.impl.Launcher;
import net.jalvoto.mythika.MythikaConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each start runs in a fresh process through the loader stand-in, in its own game folder. */
class ConfigFileTest {

    @TempDir
    Path game;

    @Test
    void theFirstStartWritesTheDefaults() throws Exception {
        start();
        JsonObject file = configFile();
        // The -1 default makes a missing configVersion key fail the check.
        assertEquals(MythikaConfig.CURRENT_VERSION, file.getInt("configVersion", -1));
        assertEquals(160.0, file.getDouble("cyclopsHealth", 0));
        assertEquals(12, file.getInt("satyrSpawnWeight", 0));
    }

    @Test
    void oldDefaultsAreRetunedAndSavedWhileCustomisedValuesStay() throws Exception {
        // This file has no configVersion. The log must list exactly two retuned values, and
        // cyclopsAttackDamage keeps 20.0.
        writeConfig("{\"cyclopsHealth\": 120.0, \"cyclopsAttackDamage\": 20.0, \"minotaurChargeDamage\": 14.0}");
        Result result = start();
        JsonObject file = configFile();
        assertEquals(160.0, file.getDouble("cyclopsHealth", 0));
        assertEquals(20.0, file.getDouble("cyclopsAttackDamage", 0));
        assertEquals(22.0, file.getDouble("minotaurChargeDamage", 0));
        assertEquals(MythikaConfig.CURRENT_VERSION, file.getInt("configVersion", -1));
        assertTrue(result.log().contains("retuned 2: cyclopsHealth 120.0 -> 160.0, minotaurChargeDamage 14.0 -> 22.0"), result.log());
        // The printed attributes line shows that the retuned health is the value in use during
        // this start, not only the one saved.
        assertTrue(result.lines().stream().anyMatch(line -> line.startsWith("attributes mythika:cyclops max_health=160.0")));
    }

    @Test
    void editedValuesTakeEffect() throws Exception {
        // With configVersion 2 the 120.0 health is kept, where the file without a version had it
        // raised to 160.0. A satyr weight of 0 removes the satyr spawn line and its biome
        // modification, while the cyclops spawn remains.
        writeConfig("{\"configVersion\": 2, \"cyclopsHealth\": 120.0, \"satyrSpawnWeight\": 0}");
        Result result = start();
        assertTrue(result.lines().stream().anyMatch(line -> line.startsWith("attributes mythika:cyclops max_health=120.0")));
        assertFalse(result.lines().stream().anyMatch(line -> line.startsWith("spawn ") && line.contains("mythika:satyr")));
        assertTrue(result.lines().stream().anyMatch(line -> line.startsWith("spawn ") && line.contains("mythika:cyclops")));
        assertFalse(result.lines().stream().anyMatch(line -> line.equals("biome_modification mythika:satyr_spawns")));
    }

    @Test
    void aFileAtTheCurrentVersionIsNotRetuned() {
        MythikaConfig config = new MythikaConfig();
        config.configVersion = MythikaConfig.CURRENT_VERSION;
        config.cyclopsHealth = 120.0;
        // migrate returns the list of changes it made; at the current version that list is empty
        // and the field keeps its value.
        assertEquals(List.of(), config.migrate());
        assertEquals(120.0, config.cyclopsHealth);
    }

    private record Result(List<String> lines, String log) {
    }

    private Result start() throws IOException, InterruptedException {
        Path out = game.resolve("out.txt");
        Path err = game.resolve("err.txt");
        // Starts the java binary of the running JVM with the test's own classpath and the game
        // folder as the sole argument. Output goes to files rather than pipes, so the child cannot
        // stall on a full pipe buffer.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), Launcher.class.getName(), game.toString())
                .redirectOutput(out.toFile()).redirectError(err.toFile()).start();
        // A nonzero exit fails with stderr as the message; the supplier reads the file only when
        // the assertion fails.
        assertEquals(0, process.waitFor(), () -> read(err));
        return new Result(Files.readAllLines(out), read(err));
    }

    private void writeConfig(String json) throws IOException {
        Files.createDirectories(game.resolve("config"));
        Files.writeString(game.resolve("config/mythika.json5"), json);
    }

    private JsonObject configFile() throws IOException, SyntaxError {
        return Jankson.builder().build().load(game.resolve("config/mythika.json5").toFile());
    }

    private static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            // Returns the exception text instead of throwing, so read can build a failure message
            // even when the file is missing.
            return e.toString();
        }
    }
}
