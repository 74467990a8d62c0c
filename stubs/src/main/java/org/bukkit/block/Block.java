/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/** A block of the stand-in's one flat world: stone below y = 64, air from there up. */
public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return y < World.GROUND ? Material.STONE : Material.AIR;
    }

    public boolean isPassable() {
        return getType() == Material.AIR;
    }

    public World getWorld() { return world; }
}
