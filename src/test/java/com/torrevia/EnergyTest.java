/*
 * Checks how energy moves on a player's death, when an Energy Bottle drops instead, the 0 to 5
 * limits, and drinking a bottle. Energy is changed directly through plugin.energy() and read back
 * from messages, from energy.yml and through get.
 */
package com.torrevia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class EnergyTest extends ServerTest {

    @Test
    void death() {
        run("join Alice", "join Bob");
        plugin.energy().set(player("Bob"), 3);
        // Alice starts at 5, so she drops to 4 and Bob rises from 3 to 4.
        has(run("damage Alice 20 Bob"), "[Alice] You lost 1 energy. (4/5)", "[Bob] You absorbed 1 energy from Alice. (4/5)");
        has(file("energy.yml"), player("Alice").getUniqueId() + ": 4", player("Bob").getUniqueId() + ": 4");
        no(run("tick 12"), "Energy Bottle");
    }

    @Test
    void bottleDrops() {
        run("join Alice", "join Bob");
        // No killer, a self-kill, and a killer already at full energy each drop a bottle instead
        // of giving energy.
        has(run("damage Alice 20", "tick 12"), "Bob picked up Energy Bottle");
        has(run("respawn Alice", "damage Alice 20 Alice", "tick 12"), "Bob picked up Energy Bottle");
        String out = run("respawn Alice", "damage Alice 20 Bob", "tick 12");
        has(out, "Bob picked up Energy Bottle");
        no(out, "absorbed");
    }

    @Test
    void zeroAndClamp() {
        run("join Alice", "join Bob");
        Player a = player("Alice");
        plugin.energy().set(a, 0);
        plugin.energy().set(player("Bob"), 3);
        // At 0 energy, a death moves no energy and drops no bottle.
        no(run("damage Alice 20 Bob", "tick 12"), "energy", "Bottle");
        assertEquals(3, plugin.energy().get(player("Bob")));
        assertEquals(0, plugin.energy().get(a));
        // add clamps the result into 0 to 5.
        assertEquals(5, plugin.energy().add(a, 9));
        assertEquals(0, plugin.energy().add(a, -9));
    }

    @Test
    void bottle() {
        run("join Alice");
        plugin.energy().set(player("Alice"), 4);
        player("Alice").getInventory().addItem(EnergyBottleItem.create(plugin, 2));
        // A bottle worth 2 at energy 4 only raises it to the cap of 5; once full, the use is
        // refused and the bottle is still held.
        has(run("use Alice", "inv Alice"), "(action bar) +1 energy (5/5)", "x1 \"Energy Bottle\"");
        has(run("use Alice", "inv Alice"), "Your energy is already full.", "x1 \"Energy Bottle\"");
    }
}
