/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public abstract class HumanEntity extends LivingEntity {
    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView view;
    private ItemStack cursor;

    protected HumanEntity(Location location, UUID uuid) {
        super(location, uuid);
    }

    public PlayerInventory getInventory() { return inventory; }
    public GameMode getGameMode() { return GameMode.SURVIVAL; }

    public ItemStack getItemOnCursor() {
        return cursor == null || cursor.isEmpty() ? null : cursor;
    }

    public void setItemOnCursor(ItemStack item) { cursor = item; }

    /** With nothing open, the player's own inventory shows under the 2x2 crafting grid. */
    public InventoryView getOpenInventory() {
        if (view == null) view = new InventoryView(new Inventory(null, InventoryType.CRAFTING, 5, 0), (Player) this);
        return view;
    }

    public InventoryView openInventory(Inventory top) {
        closeInventory();
        view = new InventoryView(top, (Player) this);
        return view;
    }

    /** What is on the cursor goes back into the inventory. */
    public void closeInventory() {
        if (getItemOnCursor() != null) inventory.addItem(cursor);
        cursor = null;
        view = null;
    }
}
