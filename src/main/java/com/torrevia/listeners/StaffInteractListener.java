/*
 * Turns a main-hand right-click with a staff into one of its class's two abilities: sneaking picks
 * the first call in each case below, standing picks the second. Each call is delegated to that
 * class's handler on the plugin. Items that are not staffs return early and leave the event
 * untouched.
 */
package com.torrevia.listeners;

import com.torrevia.PlayerClass;
import com.torrevia.StaffItems;
import com.torrevia.TorreViaPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * Routes right-click on a staff item to that class's ability methods.
 * Reads the class from the item's PersistentDataContainer, so no per-player
 * lookup is needed.
 */
public class StaffInteractListener implements Listener {

   private final TorreViaPlugin plugin;

   public StaffInteractListener(TorreViaPlugin plugin) {
      this.plugin = plugin;
   }

   /**
    * With ignoreCancelled = false the ability still fires when the event arrives already
    * cancelled. Air clicks, which Bukkit often reports as cancelled, are one such case.
    */
   @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = false)
   public void onInteract(PlayerInteractEvent event) {
      // Main hand only, so one click never fires an ability twice, and a staff held in the off
      // hand does nothing.
      if (event.getHand() != EquipmentSlot.HAND) return;
      Action action = event.getAction();
      if (action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK) return;

      ItemStack item = event.getItem();
      PlayerClass clazz = StaffItems.typeOf(plugin, item);
      if (clazz == null) return;

      // Cancel so the click does nothing else besides the ability.
      event.setCancelled(true);

      // Sneak state is read once, at the moment of the click.
      boolean shift = event.getPlayer().isSneaking();

      switch (clazz) {
         case WIZARD -> {
            if (shift) plugin.wizard().teleport(event.getPlayer());
            else plugin.wizard().bolt(event.getPlayer());
         }
         case MAGE -> {
            if (shift) plugin.mage().floatUp(event.getPlayer());
            else plugin.mage().fireball(event.getPlayer());
         }
         case MONK -> {
            if (shift) plugin.monk().leap(event.getPlayer());
            else plugin.monk().dash(event.getPlayer());
         }
         case DRUID -> {
            if (shift) plugin.druid().buff(event.getPlayer());
            else plugin.druid().healBall(event.getPlayer());
         }
         case RANGER -> {
            if (shift) plugin.ranger().windCharge(event.getPlayer());
            else plugin.ranger().laser(event.getPlayer());
         }
         // Any class without a case here gets no ability, but the click stays cancelled.
         default -> { }
      }
   }
}
