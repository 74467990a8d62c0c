/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.potion;

/**
 * Three types only; Bukkit's also offers getKey and getByName.
 */
public final class PotionEffectType {
    public static final PotionEffectType LEVITATION = new PotionEffectType("LEVITATION");
    public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
    public static final PotionEffectType RESISTANCE = new PotionEffectType("RESISTANCE");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    @Override
    public String toString() { return name; }
}
