/*
 * Implements /smp for operators: start and stop call startSmp and stopSmp on plugin.classes(), and
 * reroller gives one Class Reroller to an online player. Who may run it is decided by the
 * torrevia.admin permission in plugin.yml, so there is no check here. Anything else prints the
 * usage line. Every branch returns true.
 */
package com.torrevia.commands;

import com.torrevia.RerollerItem;
import com.torrevia.TorreViaPlugin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SmpCommand implements CommandExecutor {

   private final TorreViaPlugin plugin;

   public SmpCommand(TorreViaPlugin plugin) {
      this.plugin = plugin;
   }

   @Override
   public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
      // The console may run this too, so the sender is never cast to a player.
      if (args.length == 1 && args[0].equalsIgnoreCase("start")) {
         // Starting again while running rolls every online player anew.
         plugin.classes().startSmp();
         sender.sendMessage(Component.text("Staff SMP started. Classes were rolled for everyone online.").color(NamedTextColor.GREEN));
         return true;
      }

      if (args.length == 1 && args[0].equalsIgnoreCase("stop")) {
         plugin.classes().stopSmp();
         sender.sendMessage(Component.text("Staff SMP stopped. Existing classes are kept.").color(NamedTextColor.YELLOW));
         return true;
      }

      if (args.length == 2 && args[0].equalsIgnoreCase("reroller")) {
         Player target = Bukkit.getPlayerExact(args[1]);
         if (target == null) {
            sender.sendMessage(Component.text("Player not found/online: " + args[1]).color(NamedTextColor.RED));
            return true;
         }
         // With a full inventory addItem hands back what did not fit, and that reroller is lost.
         target.getInventory().addItem(RerollerItem.create(plugin));
         sender.sendMessage(Component.text("Gave a Class Reroller to " + target.getName() + ".").color(NamedTextColor.GREEN));
         return true;
      }

      sender.sendMessage(Component.text("Usage: /smp <start|stop|reroller <player>>").color(NamedTextColor.YELLOW));
      return true;
   }
}
