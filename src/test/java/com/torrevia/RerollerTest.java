/*
 * Drives the class reroller through console lines. It checks choosing a staff from its menu,
 * rerolling at once when `reroller.gui` is off, and refusing a player with no class or no reroller
 * left.
 */
package com.torrevia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RerollerTest extends ServerTest {

    @Test
    void gui() {
        run("join Alice", "Alice /class druid", "/smp reroller Alice", "hold Alice 1");
        // Using the reroller and clicking raw slot 36 must pick nothing. Slot 4 then picks the
        // Ranger's Staff, uses up the reroller and leaves health full.
        no(run("use Alice", "click Alice 36"), "chose");
        String out = run("click Alice 4", "inv Alice", "status Alice");
        has(out, "click cancelled", "You chose to become a Ranger's Staff", "x1 \"Ranger's Staff\"", "health 20.0/20.0");
        no(out, "\"Class Reroller", "Druid");
    }

    @Test
    void instant() {
        plugin.getConfig().set("reroller.gui", false);
        run("join Alice", "Alice /class druid", "/smp reroller Alice", "/smp reroller Alice", "hold Alice 1");
        has(run("use Alice", "inv Alice"), "You were rerolled into a", "1 BLAZE_ROD x1 \"Class Reroller\"");
        // A second use right after the reroll prints no reroll, and the other reroller stays.
        String out = run("use Alice", "status Alice", "inv Alice");
        has(out, "boss bar PURPLE", "x1 \"Class Reroller\"");
        no(out, "rerolled");
    }

    @Test
    void refusals() {
        run("join Alice", "/smp reroller Alice");
        has(run("use Alice"), "You don't have a class to reroll yet.");
        run("Alice /class wizard", "use Alice");
        player("Alice").getInventory().clear();
        has(run("click Alice 2"), "You don't have a reroller anymore.");
        assertEquals(PlayerClass.WIZARD, plugin.classes().get(player("Alice")));
    }
}
