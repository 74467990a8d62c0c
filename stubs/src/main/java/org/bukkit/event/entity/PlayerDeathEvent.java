/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.event.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Paper's event also has setKeepInventory and a death message; this stub has neither.
 */
public class PlayerDeathEvent extends Event {
    private final Player player;
    private final List<ItemStack> drops;
    private final List<ItemStack> itemsToKeep = new ArrayList<>();

    public PlayerDeathEvent(Player player, List<ItemStack> drops) {
        this.player = player;
        this.drops = drops;
    }

    public Player getEntity() { return player; }
    public Player getPlayer() { return player; }
    public List<ItemStack> getDrops() { return drops; }
    public List<ItemStack> getItemsToKeep() { return itemsToKeep; }
}
