/*
 * Moves energy between players on death and lets players drink energy bottles, with
 * plugin.energy() as the store and EnergyManager.MAX as the cap. A death with energy above zero
 * always costs the victim one point. That point goes to a player killer below the cap; otherwise it
 * becomes an EnergyBottleItem dropped where the victim died. Right-clicking a bottle in the main
 * hand turns it back into one point.
 */
package com.torrevia.listeners;

import com.torrevia.EnergyBottleItem;
import com.torrevia.EnergyManager;
import com.torrevia.TorreViaPlugin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * Energy mechanics:
 *   - On death with no energy left: nothing happens.
 *   - Otherwise the victim loses 1; the killer gains 1 if below the cap, else 1 bottle drops.
 *   - Right-click a bottle to consume: +1 energy, up to the cap.
 */
public class EnergyListener implements Listener {

   private final TorreViaPlugin plugin;

   public EnergyListener(TorreViaPlugin plugin) {
      this.plugin = plugin;
   }

   @EventHandler
   public void onDeath(PlayerDeathEvent event) {
      Player dead = event.getEntity();

      // victim loses 1; nothing to hand out if already at 0
      int current = plugin.energy().get(dead);
      // A victim at 0 creates neither a point nor a bottle, so energy is never made from nothing.
      if (current <= 0) return;
      plugin.energy().set(dead, current - 1);
      dead.sendMessage(Component.text("You lost 1 energy. (" + (current - 1) + "/" + EnergyManager.MAX + ")").color(NamedTextColor.RED));

      Player killer = dead.getKiller();
      // Dying to yourself counts as having no killer, so the lost point drops as a bottle instead
      // of coming straight back.
      if (killer == null || killer.equals(dead)) {
         // No player killer — drop 1 bottle.
         Location drop = dead.getLocation();
         drop.getWorld().dropItemNaturally(drop, EnergyBottleItem.create(plugin));
         return;
      }

      int killerEnergy = plugin.energy().get(killer);
      if (killerEnergy < EnergyManager.MAX) {
         // The message shows the value add returns rather than computing killerEnergy + 1 here.
         int after = plugin.energy().add(killer, 1);
         killer.sendMessage(Component.text("You absorbed 1 energy from ").color(NamedTextColor.AQUA)
               .append(Component.text(dead.getName()).color(NamedTextColor.WHITE))
               .append(Component.text(". (" + after + "/" + EnergyManager.MAX + ")").color(NamedTextColor.AQUA)));
         killer.playSound(killer.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1.5f);
      } else {
         // Killer is full — drop a bottle instead.
         Location drop = dead.getLocation();
         drop.getWorld().dropItemNaturally(drop, EnergyBottleItem.create(plugin));
      }
   }

   @EventHandler(priority = EventPriority.NORMAL)
   public void onInteract(PlayerInteractEvent event) {
      // Bukkit fires this event once per hand, so handling only the main hand stops one bottle
      // from being used twice per click.
      if (event.getHand() != EquipmentSlot.HAND) return;
      Action action = event.getAction();
      if (action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK) return;

      ItemStack item = event.getItem();
      if (!EnergyBottleItem.isEnergyBottle(plugin, item)) return;

      // Cancelled before the energy check, so a bottle is never used as an ordinary item, even by
      // a full player.
      event.setCancelled(true);
      Player player = event.getPlayer();

      int current = plugin.energy().get(player);
      // At full energy the bottle stays in the hand unused.
      if (current >= EnergyManager.MAX) {
         player.sendActionBar(Component.text("Your energy is already full.").color(NamedTextColor.YELLOW));
         return;
      }

      // Consume 1 bottle and add 1 to storage.
      item.setAmount(item.getAmount() - 1);
      int after = plugin.energy().add(player, 1);
      player.sendActionBar(Component.text("+1 energy (" + after + "/" + EnergyManager.MAX + ")").color(NamedTextColor.AQUA));
      player.getWorld().playSound(player.getLocation(), Sound.ENTITY_GENERIC_DRINK, 1f, 1.2f);
   }
}
