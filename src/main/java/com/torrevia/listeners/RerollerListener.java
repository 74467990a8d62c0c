/*
 * Handles the reroller item. Right-clicking it opens a RerollerGUI for choosing a class, or, when
 * reroller.gui is false, calls rerollFor at once. Both paths share the "reroller" cooldown key and
 * the reroller.cooldown setting (default 5.0), and both consume one reroller only after the
 * cooldown check passes. In the GUI, the choice is read off the clicked icon with
 * StaffItems.typeOf. Every click and drag in that GUI is cancelled, so its icons cannot be taken
 * out.
 */
package com.torrevia.listeners;

import com.torrevia.PlayerClass;
import com.torrevia.RerollerGUI;
import com.torrevia.RerollerItem;
import com.torrevia.StaffItems;
import com.torrevia.TorreViaPlugin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class RerollerListener implements Listener {

   private final TorreViaPlugin plugin;

   public RerollerListener(TorreViaPlugin plugin) {
      this.plugin = plugin;
   }

   @EventHandler(priority = EventPriority.NORMAL)
   public void onInteract(PlayerInteractEvent event) {
      if (event.getHand() != EquipmentSlot.HAND) return;
      Action action = event.getAction();
      if (action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK) return;

      ItemStack item = event.getItem();
      if (!RerollerItem.isReroller(plugin, item)) return;

      // Cancelled before any other check, so a reroller never acts as a vanilla item, even when
      // the reroll is refused.
      event.setCancelled(true);
      Player player = event.getPlayer();

      if (!plugin.classes().hasClass(player)) {
         player.sendMessage(Component.text("You don't have a class to reroll yet.").color(NamedTextColor.RED));
         return;
      }

      boolean useGui = plugin.getConfig().getBoolean("reroller.gui", true);
      if (useGui) {
         new RerollerGUI(plugin).open(player);
         return;
      }

      // Simple instant reroll with cooldown
      double cd = plugin.getConfig().getDouble("reroller.cooldown", 5.0);
      // A failed cooldown check returns before the item is touched, so clicking again during the
      // cooldown costs nothing.
      if (!plugin.cooldowns().check(player, "reroller", cd)) return;

      item.setAmount(item.getAmount() - 1);
      playRerollEffects(player);
      plugin.classes().rerollFor(player);
   }

   @EventHandler
   public void onGUIClick(InventoryClickEvent event) {
      if (!(event.getInventory().getHolder() instanceof RerollerGUI)) return;
      // Every click is cancelled while the GUI is open, including clicks in the player's own
      // inventory below it; those clicks are then ignored.
      event.setCancelled(true);
      if (!(event.getWhoClicked() instanceof Player player)) return;
      if (event.getClickedInventory() != event.getInventory()) return;

      ItemStack clicked = event.getCurrentItem();
      PlayerClass chosen = StaffItems.typeOf(plugin, clicked);
      if (chosen == null) return;

      // Consume the first reroller found in the player's inventory
      ItemStack reroller = null;
      // The stack that opened the GUI is not kept, so the inventory is searched again. The
      // reroller may have been moved or used up since the GUI opened.
      for (ItemStack inv : player.getInventory().getContents()) {
         if (RerollerItem.isReroller(plugin, inv)) {
            reroller = inv;
            break;
         }
      }
      if (reroller == null) {
         player.sendMessage(Component.text("You don't have a reroller anymore.").color(NamedTextColor.RED));
         player.closeInventory();
         return;
      }

      double cd = plugin.getConfig().getDouble("reroller.cooldown", 5.0);
      if (!plugin.cooldowns().check(player, "reroller", cd)) return;

      reroller.setAmount(reroller.getAmount() - 1);
      playRerollEffects(player);
      // Unlike the instant path, the player's chosen class is passed straight to set.
      plugin.classes().set(player, chosen);
      player.sendMessage(Component.text("You chose to become a ").color(NamedTextColor.LIGHT_PURPLE).append(chosen.displayName()));
      player.closeInventory();
   }

   @EventHandler
   public void onGUIDrag(InventoryDragEvent event) {
      if (event.getInventory().getHolder() instanceof RerollerGUI) {
         event.setCancelled(true);
      }
   }

   private void playRerollEffects(Player player) {
      // Particles are centred one block above the feet, around body height.
      Location loc = player.getLocation().add(0, 1, 0);
      player.getWorld().spawnParticle(Particle.PORTAL, loc, 60, 0.6, 1.0, 0.6, 0.5);
      player.getWorld().playSound(player.getLocation(), Sound.BLOCK_RESPAWN_ANCHOR_CHARGE, 1f, 1.3f);
   }
}
