package com.torrevia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the stand-in server in-process on a fresh folder with TorreVia enabled from the
 * classpath's plugin.yml, and feeds it console lines as an operator or a player would type them.
 */
abstract class ServerTest {

    @TempDir
    Path dir;
    Server server;
    TorreViaPlugin plugin;

    @BeforeEach
    void start() {
        server = new Server(dir.toFile(), new PrintStream(OutputStream.nullOutputStream()));
        plugin = (TorreViaPlugin) server.enableFromClasspath();
    }

    /** Runs each console line in turn and returns all they printed. */
    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(server.run(line));
        return out.toString();
    }

    /** Stops the server and starts a new one on the same folder. */
    void restart() {
        server.stop();
        start();
    }

    Player player(String name) {
        return server.getPlayerExact(name);
    }

    /** Spawns an entity ("zombie 0 64 6") and returns its ID. */
    String spawn(String what) {
        String out = run("spawn " + what);
        return out.substring(out.lastIndexOf(' ') + 1).trim();
    }

    String file(String name) {
        try {
            return Files.readString(dir.resolve("plugins/TorreVia/" + name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void has(String out, String... parts) {
        for (String p : parts) assertTrue(out.contains(p), () -> "no \"" + p + "\" in:\n" + out);
    }

    static void no(String out, String... parts) {
        for (String p : parts) assertFalse(out.contains(p), () -> "\"" + p + "\" in:\n" + out);
    }
}
