/*
 * Implements /trust and /untrust with one executor, told apart by command.getName(). Both take
 * exactly one online player other than the sender and change the sender's trust toward them
 * through plugin.trust(). Trust is one way and only the sender is told. Every branch returns true,
 * so Bukkit never prints the command's usage text itself.
 */
package com.torrevia.commands;

import com.torrevia.TorreViaPlugin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class TrustCommand implements CommandExecutor {

   private final TorreViaPlugin plugin;

   public TrustCommand(TorreViaPlugin plugin) {
      this.plugin = plugin;
   }

   @Override
   public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
      if (!(sender instanceof Player player)) {
         sender.sendMessage(Component.text("Players only.").color(NamedTextColor.RED));
         return true;
      }

      // getName is the registered name, not the alias typed, so aliases still route correctly.
      boolean untrust = command.getName().equals("untrust");

      if (args.length != 1) {
         player.sendMessage(Component.text("Usage: /" + command.getName() + " <player>").color(NamedTextColor.YELLOW));
         return true;
      }

      // Only online players can be named, since plugin.trust() works on Player objects.
      Player target = Bukkit.getPlayerExact(args[0]);
      if (target == null) {
         player.sendMessage(Component.text("Player not online: " + args[0]).color(NamedTextColor.RED));
         return true;
      }
      if (target.equals(player)) {
         player.sendMessage(Component.text("You cannot " + command.getName() + " yourself.").color(NamedTextColor.RED));
         return true;
      }

      if (untrust) {
         if (plugin.trust().untrust(player, target)) {
            player.sendMessage(Component.text("You no longer trust " + target.getName() + ".").color(NamedTextColor.GREEN));
         } else {
            player.sendMessage(Component.text("You did not trust " + target.getName() + ".").color(NamedTextColor.YELLOW));
         }
      } else {
         if (plugin.trust().trust(player, target)) {
            player.sendMessage(Component.text("You now trust " + target.getName() + ".").color(NamedTextColor.GREEN));
         } else {
            player.sendMessage(Component.text("You already trust " + target.getName() + ".").color(NamedTextColor.YELLOW));
         }
      }
      return true;
   }
}
