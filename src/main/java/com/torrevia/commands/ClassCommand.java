/*
 * Implements /class, which lets a player pick their own class once, before the SMP has started,
 * and tab-completes the class names. onCommand runs its checks in order: the sender is a player,
 * the SMP is not started, there is exactly one argument, that argument parses through
 * PlayerClass.fromString, and the player has no class yet. Only when all pass does it call set on
 * plugin.classes(). Every branch returns true, so Bukkit never prints the command's usage text
 * itself.
 */
package com.torrevia.commands;

import com.torrevia.PlayerClass;
import com.torrevia.TorreViaPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class ClassCommand implements CommandExecutor, TabCompleter {

   /**
    * Lowercased enum names, built once and kept in enum declaration order. The usage message and
    * tab completion both use this list. Locale.ROOT keeps the lowercasing the same whatever the
    * server locale is.
    */
   private static final List<String> NAMES = Arrays.stream(PlayerClass.values())
         .map(c -> c.name().toLowerCase(Locale.ROOT))
         .toList();

   private final TorreViaPlugin plugin;

   public ClassCommand(TorreViaPlugin plugin) {
      this.plugin = plugin;
   }

   @Override
   public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
      if (!(sender instanceof Player player)) {
         sender.sendMessage(Component.text("Players only.").color(NamedTextColor.RED));
         return true;
      }

      // Once the SMP has started, the command is refused for everyone, including players who still
      // have no class.
      if (plugin.classes().isSmpStarted()) {
         player.sendMessage(Component.text("Staff SMP is running — classes are rolled randomly. Ask an op to change.")
               .color(NamedTextColor.RED));
         return true;
      }

      if (args.length != 1) {
         player.sendMessage(Component.text("Usage: /class <" + String.join("|", NAMES) + ">").color(NamedTextColor.YELLOW));
         return true;
      }

      PlayerClass clazz = PlayerClass.fromString(args[0]);
      if (clazz == null) {
         player.sendMessage(Component.text("Unknown class: " + args[0]).color(NamedTextColor.RED));
         return true;
      }

      PlayerClass current = plugin.classes().get(player);
      // Choosing the class you already have re-runs ensureStaff instead of set, while choosing a
      // different class is refused. In both cases the stored class is unchanged.
      if (current != null) {
         if (current == clazz) {
            plugin.classes().ensureStaff(player, clazz);
            player.sendMessage(Component.text("You are already a ").color(NamedTextColor.YELLOW).append(clazz.displayName()));
         } else {
            player.sendMessage(Component.text("You are already a ").color(NamedTextColor.RED)
                  .append(current.displayName())
                  .append(Component.text(". Ask an operator to change your class.").color(NamedTextColor.RED)));
         }
         return true;
      }

      plugin.classes().set(player, clazz);
      player.sendMessage(Component.text("You are now a ").color(NamedTextColor.GREEN).append(clazz.displayName()));
      return true;
   }

   @Override
   public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
      // Only the first argument is completed, and the prefix is lowercased: "W" and "w" both
      // return every name starting with "w", and an empty argument returns all names.
      if (args.length == 1) {
         String prefix = args[0].toLowerCase(Locale.ROOT);
         List<String> out = new ArrayList<>();
         for (String n : NAMES) {
            if (n.startsWith(prefix)) out.add(n);
         }
         return out;
      }
      return List.of();
   }
}
