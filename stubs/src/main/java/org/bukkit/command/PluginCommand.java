/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin plugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, String usage, String permission, Plugin plugin) {
        super(name, usage, permission);
        this.plugin = plugin;
    }

    public Plugin getPlugin() { return plugin; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

    /** Refuses a sender without the permission; a false from the executor prints the usage. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (getPermission() != null && !sender.hasPermission(getPermission())) {
            sender.sendMessage("I'm sorry, but you do not have permission to perform this command.");
            return;
        }
        // With no executor this only prints the usage, while Bukkit falls back to the owning
        // plugin.
        if (executor == null || !executor.onCommand(sender, this, label, args)) {
            if (getUsage() != null) sender.sendMessage(getUsage().replace("<command>", label));
        }
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        // With no completer no names come back, while Bukkit suggests online player names.
        return completer == null ? List.of() : completer.onTabComplete(sender, this, alias, args);
    }
}
