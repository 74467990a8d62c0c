/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/**
 * What a player has open: a top inventory above their own. Raw slots number the top first, then
 * the player's storage rows (slots 9-35), then the hotbar (0-8).
 */
public class InventoryView {
    private final Inventory top;
    private final Player player;

    public InventoryView(Inventory top, Player player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() { return top; }
    public Inventory getBottomInventory() { return player.getInventory(); }
    public Player getPlayer() { return player; }

    public Inventory getInventory(int rawSlot) {
        if (rawSlot < 0 || rawSlot >= top.getSize() + 36) return null;
        return rawSlot < top.getSize() ? top : getBottomInventory();
    }

    public int convertSlot(int rawSlot) {
        int i = rawSlot - top.getSize();
        if (i < 0) return rawSlot;
        return i < 27 ? i + 9 : i - 27;
    }
}
