/*
 * Exercises each class's two abilities end to end on a test server, plus cooldowns, energy gating
 * and trust sparing. Each test scripts joins, commands and "use" clicks through run, where "use X
 * sneak" fires the second ability, then checks the printed status text with has and no. Config
 * values are changed between uses because the ability classes read config on every call.
 */
package com.torrevia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.SmallFireball;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.Test;

class AbilitiesTest extends ServerTest {

    @Test
    void wizard() {
        String z = spawn("zombie 0 64 6");
        run("join Alice", "Alice /class wizard");
        // Zombies start at 20 health, so 14.0 pins the bolt at 6 damage.
        has(run("use Alice", "status " + z), "health 14.0");
        has(run("use Alice sneak", "status " + z), "health 10.0");
        has(run("status Alice"), "at 0.00 64.62 30.00");
    }

    @Test
    void mage() {
        String z = spawn("zombie 0 64 6");
        run("join Alice", "Alice /class mage");
        // Five ticks at speed 1.5 carries the fireball past the zombie 6 blocks away; 15.0 is the
        // vanilla small-fireball hit of 5.
        has(run("use Alice", "tick 5", "status " + z), "health 15.0");
        // With the 8 second float cooldown at 0, the second float below is not refused.
        plugin.getConfig().set("mage.float.cooldown", 0.0);
        has(run("use Alice sneak", "status Alice"), "LEVITATION 60 ticks");
        plugin.energy().set(player("Alice"), 3);
        // At energy 3 the scale is 0.6, so 60 ticks becomes 36.
        has(run("use Alice sneak", "status Alice"), "LEVITATION 36 ticks");
    }

    @Test
    void monk() {
        run("join Alice", "Alice /class monk", "join Bob", "tp Bob 0 64 30", "tp Alice 0 64 0 90 0");
        has(run("use Alice", "status Alice"), "velocity -1.60 0.20 0.00");
        // leaps at Bob, not where she looks
        String z = spawn("zombie 0 64 18");
        has(run("use Alice sneak", "tick 40", "status " + z), "health 14.0");
    }

    @Test
    void druid() {
        // Alice sits at 20 of her raised 24, Bob and Carl at 10; only Bob is trusted, and Alice
        // looks straight down so the heal ball lands at her feet within reach of all three.
        run("join Alice", "Alice /class druid", "join Bob", "join Carl", "tp Bob 0 64 2", "tp Carl 0 64 -2",
                "Alice /trust Bob", "tp Alice 0 64 0 0 90", "damage Alice 4", "damage Bob 10", "damage Carl 10",
                "use Alice", "tick 2", "use Alice sneak");
        // The 6 heal would take her to 26, so she is capped at 24; full energy keeps the 200 tick
        // buff unscaled.
        has(run("status Alice"), "health 24.0/24.0", "REGENERATION 200", "RESISTANCE 200");
        has(run("status Bob"), "health 16.0", "REGENERATION", "RESISTANCE");
        String c = run("status Carl");
        // Carl is untrusted, so he is neither healed nor buffed.
        has(c, "health 10.0");
        no(c, "REGENERATION", "RESISTANCE");
    }

    @Test
    void ranger() {
        String z = spawn("zombie 0 64 6");
        run("join Alice", "Alice /class ranger", "use Alice", "tick 10");
        has(run("status " + z), "health 15.0");
        String y = spawn("zombie 3 64 0");
        has(run("use Alice sneak", "status " + y), "velocity 0.55 0.14 0.00");
    }

    @Test
    void cooldownAndEnergy() {
        String z = spawn("zombie 0 64 6");
        run("join Alice", "Alice /class wizard", "use Alice");
        has(run("status Alice"), "boss bar BLUE \"Bolt");
        // The second bolt falls inside the cooldown, so the zombie stays at 14.0 from the first.
        has(run("use Alice", "status " + z), "health 14.0");
        plugin.getConfig().set("wizard.teleport.cooldown", 0.0);
        // With a zero cooldown, no teleport cooldown bar is shown.
        no(run("use Alice sneak", "tick", "status Alice"), "Teleport —");
        plugin.energy().set(player("Alice"), 0);
        has(run("use Alice"), "(action bar) Your staff has no energy.");
    }

    @Test
    void trustSpares() {
        String z = spawn("zombie 1 64 6");
        run("join Alice", "join Bob", "tp Bob 0 64 6", "Alice /trust Bob", "Alice /class wizard", "use Alice");
        plugin.classes().set(player("Alice"), PlayerClass.MAGE);
        // Bob stands in the line of fire but is trusted, so the tagged fireball leaves him at full
        // health.
        has(run("use Alice", "tick 5", "status Bob", "status " + z), "health 20.0/20.0", "health 14.0");
    }

    @Test
    void projectiles() {
        run("join Alice", "Alice /class mage", "join Bob", "tp Bob 0 64 6", "Alice /trust Bob", "use Alice");
        // the stand-in never flies a shot into its shooter, so that damage event is raised here
        var own = server.getWorld().getEntities().stream().filter(e -> e instanceof SmallFireball).findAny().get();
        assertTrue(server.getPluginManager().callEvent(new EntityDamageByEntityEvent(own, player("Alice"), 5)).isCancelled());
        // A fireball launched directly carries no tag, so the trusted Bob still takes its 5
        // damage.
        player("Alice").launchProjectile(SmallFireball.class);
        has(run("tick 8", "status Bob"), "health 15.0");
    }
}
