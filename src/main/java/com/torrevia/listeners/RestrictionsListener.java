/*
 * Keeps staff items and rerollers (both count as staff in isStaff) with their owner. Each rule
 * depends on a config flag that is read on every event. With restrictions.no-drop on, it cancels
 * drops, placing these items on item frames or armor stands, and clicks or drags that would move
 * them into a foreign container. With restrictions.keep-on-death on, onDeath removes them from the
 * death drops, keeping rerollers in the inventory, and onRespawn later calls ensureStaff for the
 * player's class. Both of those steps check the same flag.
 */
package com.torrevia.listeners;

import com.torrevia.PlayerClass;
import com.torrevia.RerollerItem;
import com.torrevia.StaffItems;
import com.torrevia.TorreViaPlugin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Enforces:
 *  - No-drop on staff items (cancels actual drop events and moving to a
 *    non-inventory container e.g. chests).
 *  - Keep-on-death (drops suppressed for staff items + re-given on respawn; rerollers are kept).
 */
public class RestrictionsListener implements Listener {

   private final TorreViaPlugin plugin;

   public RestrictionsListener(TorreViaPlugin plugin) {
      this.plugin = plugin;
   }

   private boolean noDrop() {
      return plugin.getConfig().getBoolean("restrictions.no-drop", true);
   }

   private boolean keepOnDeath() {
      return plugin.getConfig().getBoolean("restrictions.keep-on-death", true);
   }

   @EventHandler
   public void onDrop(PlayerDropItemEvent event) {
      if (!noDrop()) return;
      ItemStack item = event.getItemDrop().getItemStack();
      if (isStaff(item)) {
         event.setCancelled(true);
         event.getPlayer().sendActionBar(Component.text("Your staff cannot be dropped.").color(NamedTextColor.RED));
      }
   }

   @EventHandler
   public void onDeath(PlayerDeathEvent event) {
      if (!keepOnDeath()) return;
      // Removing the items from getDrops stops them spawning in the world. Rerollers stay in the
      // inventory, as only the staff is given back on respawn.
      for (ItemStack item : event.getDrops()) {
         if (RerollerItem.isReroller(plugin, item)) event.getItemsToKeep().add(item);
      }
      event.getDrops().removeIf(this::isStaff);
      // Re-give is handled on respawn.
   }

   @EventHandler
   public void onRespawn(PlayerRespawnEvent event) {
      if (!keepOnDeath()) return;
      Player player = event.getPlayer();
      PlayerClass clazz = plugin.classes().get(player);
      // A player without a class gets nothing back.
      if (clazz == null) return;
      // Schedule next tick so the player is back in inventory-ready state.
      Bukkit.getScheduler().runTaskLater(plugin, () -> {
         // The player may log out during the one-tick delay. The class used is the one read at
         // respawn.
         if (!player.isOnline()) return;
         plugin.classes().ensureStaff(player, clazz);
      }, 1L);
   }

   /** An armor stand takes the held item on this click, which comes before the plain one. */
   @EventHandler
   public void onInteractAtEntity(PlayerInteractAtEntityEvent event) {
      onInteractEntity(event);
   }

   @EventHandler
   public void onInteractEntity(PlayerInteractEntityEvent event) {
      if (!noDrop()) return;
      // Only item frames and armor stands are checked; other entity interactions with a staff in
      // hand are allowed.
      if (!(event.getRightClicked() instanceof ItemFrame) && !(event.getRightClicked() instanceof ArmorStand)) return;
      PlayerInventory inv = event.getPlayer().getInventory();
      // The event's hand decides which held item is tested, so a staff in the off hand is caught
      // when the off hand is the one used.
      ItemStack hand = event.getHand() == EquipmentSlot.OFF_HAND ? inv.getItemInOffHand() : inv.getItemInMainHand();
      if (isStaff(hand)) {
         event.setCancelled(true);
         event.getPlayer().sendActionBar(Component.text("Your staff cannot be placed.").color(NamedTextColor.RED));
      }
   }

   /**
    * Block any click action that would drop a staff item or move it into an
    * open container other than the crafting, workbench or creative inventory.
    */
   @EventHandler
   public void onClick(InventoryClickEvent event) {
      if (!noDrop()) return;
      if (!(event.getWhoClicked() instanceof Player player)) return;

      Inventory top = event.getView().getTopInventory();
      // CRAFTING is the top type when only the player's own inventory is open. These three types
      // count as "no container", so moving staff items around freely is still allowed with them
      // open.
      boolean containerOpen = top.getType() != InventoryType.CRAFTING
            && top.getType() != InventoryType.WORKBENCH
            && top.getType() != InventoryType.CREATIVE;

      InventoryAction action = event.getAction();
      ItemStack current = event.getCurrentItem();
      ItemStack cursor = event.getCursor();

      // Block dropping a staff item from a slot or from the cursor
      if (action == InventoryAction.DROP_ONE_SLOT || action == InventoryAction.DROP_ALL_SLOT) {
         if (isStaff(current)) {
            event.setCancelled(true);
            return;
         }
      }
      if (action == InventoryAction.DROP_ONE_CURSOR || action == InventoryAction.DROP_ALL_CURSOR) {
         if (isStaff(cursor)) {
            event.setCancelled(true);
            return;
         }
      }

      if (!containerOpen) return; // allow player-only inventory management

      // A non-player container is open — block staff item transfers into it.

      // Shift-click from player inventory -> container
      if (action == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
         // Only shift-clicks from the player's inventory are blocked, so shift-clicking inside the
         // container is still allowed.
         if (isStaff(current) && event.getClickedInventory() == player.getInventory()) {
            event.setCancelled(true);
            return;
         }
      }

      // A click in the top container is blocked if a staff is on the cursor, whatever the action,
      // so it cannot be placed there or swapped in.
      if (event.getClickedInventory() == top) {
         // Clicking inside the top container with a staff item on cursor
         if (isStaff(cursor)) {
            event.setCancelled(true);
            return;
         }

         // Hotbar swap key (number keys) moving a staff item into the top inventory
         if (action == InventoryAction.HOTBAR_SWAP) {
            // getHotbarButton is -1 when the click did not come from a number key.
            int hotbar = event.getHotbarButton();
            if (hotbar >= 0) {
               ItemStack hotbarItem = player.getInventory().getItem(hotbar);
               if (isStaff(hotbarItem)) {
                  event.setCancelled(true);
               }
            }
         }
      }
   }

   @EventHandler
   public void onDrag(InventoryDragEvent event) {
      if (!noDrop()) return;
      if (!(event.getWhoClicked() instanceof Player)) return;
      // Only the dragged cursor item is checked; if it is not a staff, the drag is allowed
      // anywhere.
      if (!isStaff(event.getOldCursor())) return;

      Inventory top = event.getView().getTopInventory();
      if (top.getType() == InventoryType.CRAFTING
            || top.getType() == InventoryType.WORKBENCH
            || top.getType() == InventoryType.CREATIVE) {
         return;
      }

      // Raw slot numbers below the top inventory's size belong to the top inventory. With a
      // 27-slot chest, a staff dragged over raw slots 20 and 40 is blocked because of slot 20.
      int topSize = top.getSize();
      for (int rawSlot : event.getRawSlots()) {
         if (rawSlot < topSize) {
            event.setCancelled(true);
            return;
         }
      }
   }

   private boolean isStaff(ItemStack item) {
      // Null counts as not staff. Rerollers count as staff, so the same drop, death and container
      // rules cover them.
      if (item == null) return false;
      return StaffItems.typeOf(plugin, item) != null || RerollerItem.isReroller(plugin, item);
   }
}
