/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit;

public enum Particle {
    SWEEP_ATTACK, EXPLOSION_EMITTER, EXPLOSION, CLOUD, END_ROD, ELECTRIC_SPARK, PORTAL, FLAME, HEART, HAPPY_VILLAGER
}
