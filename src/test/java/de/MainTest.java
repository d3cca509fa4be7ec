/*
 * Drives the whole plug-in through StandInServer as console lines, then checks what players and
 * the console see and what lands in the data folder. start builds a fresh server on the same
 * temporary folder, so a second start inside one test acts as a restart that reloads messages.yml,
 * godmode.yml and TpaBlocked.yml from disk. run clears the captured output first, so each
 * assertion sees only the lines of its own call. Players who join again after a restart keep their
 * UUIDs, because the Player class derives the UUID from the name.
 */
package de;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test drives the plug-in as the stand-in console loads it: plugin.yml, de.Main, onEnable. */
class MainTest {

    /**
     * Shared by every start within one test; JUnit gives each test a new empty folder.
     */
    @TempDir
    File folder;

    /**
     * Collects everything the server prints; the autoflushing PrintStream makes each println
     * visible at once.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    /**
     * The given lines run right after enable, and their output is thrown away by the next run
     * call.
     */
    private void start(String... lines) throws Exception {
        server = new StandInServer(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        run(lines);
    }

    /** What the console shows for these lines. */
    private String run(String... lines) {
        // Reset first, so earlier output, including that of start, never leaks into this result.
        output.reset();
        for (String line : lines) server.run(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    /**
     * plugins/SuperSPM is the data folder StandInServer builds from the name in plugin.yml, so
     * that name must be SuperSPM for these paths to match.
     */
    private Path data(String file) {
        return folder.toPath().resolve("plugins/SuperSPM/" + file);
    }

    /**
     * Only for online players: getPlayerExact returns null otherwise, and this line would then
     * throw.
     */
    private String uuid(String name) {
        return Bukkit.getPlayerExact(name).getUniqueId().toString();
    }

    @Test
    void joinShowsJoinMessageToEveryoneAndWelcomesThePlayer() throws Exception {
        // Alice is already online, so the test can see Bob's join message reach another player as
        // well as Bob.
        start("join Alice");
        String out = run("join Bob");
        assertTrue(out.contains("[Alice] Bob hat den Server betreten."), out);
        assertTrue(out.contains("[Bob] Bob hat den Server betreten."), out);
        assertTrue(out.contains("[Bob] [✦ SuperSPM ✦] Willkommen, Bob! Du hast 123 Coins."), out);

        // The copied settings are the server owner's to edit; a restart keeps the edit.
        Files.writeString(data("messages.yml"), "join-message: ''\nplayer-welcome-message: 'Hi %player%'\n");
        start();
        out = run("join Carol");
        // The exact equality shows that no join broadcast is printed once join-message is empty,
        // and that %player% in the welcome is replaced by the name.
        assertEquals("[Carol] Hi Carol\n", out);
    }

    @Test
    void vanishTogglesForOpsAndNamedPlayers() throws Exception {
        // op gives Alice every permission, since the test server's Player.hasPermission just
        // returns the op flag.
        start("join Alice", "join Bob", "op Alice");
        assertTrue(run("Alice /vanish").contains("Bob can no longer see Alice"));
        assertTrue(run("Alice /vanish").contains("Bob can see Alice again"));
        assertTrue(run("Bob /vanish").contains("[Bob] [✦ SuperSPM ✦] You don't have permission to use this command."));
        // The console passes every permission check here, so this reply comes from the player-only
        // check.
        assertEquals("[Console] [✦ SuperSPM ✦] Only players can vanish themselves.\n", run("/vanish"));
        String out = run("/vanish Bob");
        assertTrue(out.contains("Alice can no longer see Bob"), out);
        assertTrue(out.contains("[Console] [✦ SuperSPM ✦] You have enabled vanish for Bob."), out);
        assertEquals("[Console] [✦ SuperSPM ✦] Player not found.\n", run("/vanish Nobody"));
    }

    @Test
    void tpaAcceptMovesTheRequesterAndRecordsWhereTheyWere() throws Exception {
        // Bob starts at 1 2 3, which is where /back should return him after the accepted request
        // moves him to Alice at 5 70 5.
        start("join Alice", "join Bob", "tp Alice 5 70 5", "tp Bob 1 2 3");
        String out = run("Bob /tpa Alice");
        assertTrue(out.contains("[Bob] [✦ SuperSPM ✦] Anfrage an Alice gesendet."), out);
        assertTrue(out.contains("[Alice] [✦ SuperSPM ✦] Bob möchte sich zu dir teleportieren.\n"
                + "[Alice] [Accept] [Deny] [Ignore] [Block]"), out);
        out = run("Alice /tpa accept");
        assertTrue(out.contains("Bob teleported to 5.0 70.0 5.0"), out);
        assertTrue(out.contains("[Bob] [✦ SuperSPM ✦] Du wurdest zu Alice teleportiert."), out);
        assertTrue(run("Bob /back").contains("Bob teleported to 1.0 2.0 3.0"));
        // The accepted request is used up, so a second accept finds none.
        assertTrue(run("Alice /tpa accept").contains("Keine TPA-Anfrage vorhanden."));
    }

    @Test
    void tpaRefusesSelfUnknownBlockedAndCooldown() throws Exception {
        start("join Alice", "join Bob", "join Carol");
        assertTrue(run("Bob /tpa Bob").contains("Du kannst keine Anfrage an dich selbst schicken."));
        assertTrue(run("Bob /tpa Nobody").contains("Spieler nicht gefunden."));

        run("Alice /tpa block Bob");
        // The block is stored as the blocker's UUID mapping to a block-style list of blocked
        // UUIDs.
        assertTrue(Files.readString(data("TpaBlocked.yml")).contains(uuid("Alice") + ":\n- " + uuid("Bob")));
        String out = run("Bob /tpa Alice");
        assertTrue(out.contains("[Bob] [✦ SuperSPM ✦] Dieser Spieler hat dich blockiert."), out);
        // A blocked request produces no output at all for Alice.
        assertFalse(out.contains("[Alice]"), out);

        run("Alice /tpa unblock Bob");
        assertFalse(Files.readString(data("TpaBlocked.yml")).contains(uuid("Bob")));
        assertTrue(run("Bob /tpa Alice").contains("Anfrage an Alice gesendet."));
        // Bob's request to Alice has just gone through, so an immediate second request, even to
        // another player, hits the cooldown.
        assertTrue(run("Bob /tpa Carol").contains("[Bob] [✦ SuperSPM ✦] Bitte warte vor der nächsten Anfrage."));
    }

    @Test
    void tpaDenyTellsTheRequesterAndIgnoreDoesNot() throws Exception {
        start("join Alice", "join Bob", "join Carol", "Bob /tpa Alice");
        assertTrue(run("Alice /tpa deny").contains("[Bob] [✦ SuperSPM ✦] Alice hat deine TPA-Anfrage abgelehnt."));
        run("Carol /tpa Alice");
        // Only Alice gets output: the exact match shows that Carol is told nothing when her
        // request is ignored.
        assertEquals("[Alice] [✦ SuperSPM ✦] Anfrage ignoriert.\n", run("Alice /tpa ignore"));
        assertTrue(run("Alice /tpa accept").contains("Keine TPA-Anfrage vorhanden."));
    }

    @Test
    void unansweredTpaExpiresAfter1200Ticks() throws Exception {
        start("join Alice", "join Bob", "Bob /tpa Alice");
        // After 1199 ticks nothing has happened yet. The next single tick, making 1200 in total,
        // expires the request and tells both sides.
        assertEquals("", run("tick 1199"));
        String out = run("tick 1");
        assertTrue(out.contains("[Bob] [✦ SuperSPM ✦] Deine Anfrage an Alice ist abgelaufen."), out);
        assertTrue(out.contains("[Alice] [✦ SuperSPM ✦] Die TPA-Anfrage von Bob ist abgelaufen."), out);
        assertTrue(run("Alice /tpa accept").contains("Keine TPA-Anfrage vorhanden."));
    }

    @Test
    void godmodeFromTheFileCancelsDamage() throws Exception {
        start("join Alice", "join Bob");
        // Written while the first server runs and read by the second start, so this tests loading
        // on enable. Bob's explicit false must not count as godmode.
        Files.writeString(data("godmode.yml"), "godmode:\n  " + uuid("Alice") + ": true\n  " + uuid("Bob") + ": false\n");
        start("join Alice", "join Bob");
        assertEquals("Damage to Alice cancelled\n", run("damage Alice"));
        assertEquals("Damage to Bob taken\n", run("damage Bob"));
    }

    @Test
    void backSwapsBetweenTheLastTwoSpots() throws Exception {
        start("join Alice");
        assertTrue(run("Alice /back").contains("[Alice] [✦ SuperSPM ✦] Keine vorherige Position vorhanden."));
        run("tp Alice 5 70 5");
        // The first /back goes to the join spot 0 64 0 and the second back to 5 70 5, because each
        // /back is itself a recorded teleport.
        assertTrue(run("Alice /back").contains("Alice teleported to 0.0 64.0 0.0"));
        assertTrue(run("Alice /back").contains("Alice teleported to 5.0 70.0 5.0"));
        assertEquals("[Console] [✦ SuperSPM ✦] Nur Spieler können diesen Befehl ausführen.\n", run("/back"));
    }

    @Test
    void godmodeCommandTogglesAndSurvivesARestart() throws Exception {
        start("join Alice", "join Bob", "op Alice");
        assertTrue(run("Alice /godmode").contains("Godmode aktiviert."));
        assertEquals("Damage to Alice cancelled\n", run("damage Alice"));
        assertTrue(Files.readString(data("godmode.yml")).contains(uuid("Alice") + ": true"));

        start("join Alice", "join Bob", "op Alice");
        assertEquals("Damage to Alice cancelled\n", run("damage Alice"));
        assertTrue(run("Alice /godmode").contains("Godmode deaktiviert."));
        assertEquals("Damage to Alice taken\n", run("damage Alice"));
        // Disabling removes Alice's entry from the file rather than writing false.
        assertFalse(Files.readString(data("godmode.yml")).contains(uuid("Alice")));

        // Bob is not op, so the test server denies him super.godmode.
        assertTrue(run("Bob /godmode").contains("[Bob] [✦ SuperSPM ✦] Dazu hast du keine Berechtigung."));
        assertEquals("[Console] [✦ SuperSPM ✦] Nur Spieler können diesen Befehl ausführen.\n", run("/godmode"));
    }
}
