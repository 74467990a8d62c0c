/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
