/*
 * Covers class picking, tab completion, the /smp and /trust commands, and what survives a quit or
 * a server restart. Tests drive players and the console through run and check their messages,
 * inventories and status. restart is used to prove that classes, energy, trust and the SMP's
 * running state are reloaded from disk.
 */
package com.torrevia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ClassesTest extends ServerTest {

    @Test
    void writesConfig() {
        // onEnable writes the default config before anything reads it.
        has(file("config.yml"), "one-staff: true", "cooldown: 3.0");
    }

    @Test
    void pick() {
        String out = run("join Alice", "Alice /class druid", "inv Alice", "status Alice", "join Bob", "Bob /class monk", "status Bob");
        // Picking druid gives the staff, raises max health to 24 and allows flight.
        has(out, "TOTEM_RESURRECT on Alice", "You are now a Druid's Staff", "x1 \"Druid's Staff\"", "health 24.0/24.0", "allow flight true");
        // Alice already has a class, so starting the SMP plays no totem effect on her.
        no(run("/smp start"), "TOTEM");
    }

    @Test
    void tab() {
        // Completion matches the prefix without regard to case, so "M" gives mage and monk; a
        // second argument gets no suggestions.
        has(run("join Alice", "tab Alice /class ", "tab Alice /class w", "tab Alice /class M", "tab Alice /class wizard x"),
                "(tab) wizard, mage, monk, druid, ranger\n", "(tab) wizard\n", "(tab) mage, monk\n", "(tab) \n");
    }

    @Test
    void smp() {
        run("join Alice", "join Bob");
        // Bob is not an operator, so the permission check in plugin.yml refuses him, and Alice can
        // still choose freely before the SMP starts.
        has(run("Bob /smp start", "Alice /class mage"), "do not have permission", "[Alice] You are now a Mage");
        String out = run("/smp start", "Alice /class mage");
        has(out, "[console] Staff SMP started", "[Alice] You were rolled as a", "[Bob] You were rolled as a", "SMP is running");
        // After the stop, Carl can choose freely again; giving a reroller to Zed fails because Zed
        // is not online, and a bare /smp prints the usage line.
        has(run("op Bob", "Bob /smp stop", "join Carl", "Carl /class mage", "Bob /smp reroller Alice", "inv Alice", "/smp reroller Zed", "/smp"),
                "[Bob] Staff SMP stopped", "[Carl] You are now a Mage", "[Bob] Gave a Class Reroller to Alice.",
                "\"Class Reroller\"", "Player not found/online: Zed", "Usage: /smp");
    }

    @Test
    void join() {
        run("join Alice", "Alice /class druid");
        restart();
        // The druid's raised maximum is applied again on join after a restart.
        has(run("join Alice", "status Alice"), "health 24.0/24.0");
        has(run("damage Alice 6", "quit Alice", "join Alice", "status Alice"), "health 18.0/24.0");
        has(run("/smp start", "join Bob", "use Bob", "status Bob"), "[Bob] You were rolled as a", "boss bar");
        // onQuit clears the cooldowns and their bars, and a rejoin during the SMP does not roll
        // again.
        no(run("quit Bob", "join Bob", "status Bob"), "boss bar", "rolled");
    }

    @Test
    void restartKeepsState() {
        run("join Alice", "join Bob", "Alice /trust Bob", "/smp start");
        PlayerClass c = plugin.classes().get(player("Alice"));
        plugin.energy().set(player("Alice"), 2);
        restart();
        no(run("join Alice", "join Bob"), "rolled");
        assertEquals(c, plugin.classes().get(player("Alice")));
        assertEquals(2, plugin.energy().get(player("Alice")));
        // trust.yml is read back by the TrustManager constructor.
        assertTrue(plugin.trust().trusts(player("Alice"), player("Bob")));
        has(run("Alice /class mage"), "SMP is running");
        // No totem effect plays here, since Alice keeps the class she was rolled before the
        // restart.
        no(run("/smp start"), "TOTEM");
    }

    @Test
    void classRefusals() {
        run("join Alice");
        has(run("/class wizard"), "[console] Players only.");
        // Class names match without regard to case, and a player who already has a class is
        // refused a second pick.
        has(run("Alice /class", "Alice /class mage monk", "Alice /class bard", "Alice /class WIZARD", "Alice /class mage"),
                "Usage: /class <wizard|mage|monk|druid|ranger>", "Unknown class: bard",
                "You are now a Electric", "You are already a Electric Wizard's Staff. Ask an operator");
        player("Alice").getInventory().clear();
        String out = run("Alice /class wizard", "inv Alice");
        // A repeat pick of the player's own class only gives the staff back and keeps the class.
        has(out, "You are already a Electric", "x1 \"Electric");
        no(out, "Mage");
    }

    @Test
    void ensureStaff() {
        run("join Alice", "Alice /class wizard");
        player("Alice").getInventory().addItem(StaffItems.create(plugin, PlayerClass.MAGE));
        String out = run("Alice /class wizard", "inv Alice");
        // With one-staff on, the mage staff is taken away and one wizard staff is left in slot 0.
        has(out, "0 BLAZE_ROD x1 \"Electric");
        no(out, "\"Mage");
        plugin.getConfig().set("restrictions.one-staff", false);
        // With one-staff off, a second wizard staff is added.
        has(run("Alice /class wizard", "inv Alice"), "x2 \"Electric");
    }

    @Test
    void trust() {
        run("join Alice", "join Bob");
        // Each reply maps to one branch of TrustCommand, in order.
        has(run("Alice /trust Bob", "Alice /trust Bob", "Alice /untrust Bob", "Alice /untrust Bob",
                "Alice /trust Alice", "Alice /untrust Zed", "Alice /trust", "/trust Bob"),
                "You now trust Bob.", "You already trust Bob.", "You no longer trust Bob.", "You did not trust Bob.",
                "You cannot trust yourself.", "Player not online: Zed", "Usage: /trust <player>", "[console] Players only.");
        assertFalse(plugin.trust().trusts(player("Alice"), player("Bob")));
    }
}
