package com.torrevia;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * One-row class picker opened by the reroller. Each slot holds a staff icon, so RerollerListener
 * reads the choice back with StaffItems.typeOf. Being the inventory's holder is how the listener
 * tells this GUI apart from other inventories.
 */
public class RerollerGUI implements InventoryHolder {

    private final Inventory inventory;

    public RerollerGUI(TorreViaPlugin plugin) {
        this.inventory = Bukkit.createInventory(this, 9, Component.text("Choose your class").color(NamedTextColor.LIGHT_PURPLE));
        // Icons fill from slot 0 in enum order; slots past the last class stay empty.
        PlayerClass[] vals = PlayerClass.values();
        for (int i = 0; i < vals.length; i++) {
            inventory.setItem(i, StaffItems.create(plugin, vals[i]));
        }
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }
}
