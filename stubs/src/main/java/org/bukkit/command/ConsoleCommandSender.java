/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;

/** The console holds every permission; what it is told prints as "[console] text". */
public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(Component message) {
        sendMessage(PlainTextComponentSerializer.plainText().serialize(message));
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[console] " + message);
    }

    @Override
    public String getName() { return "CONSOLE"; }

    @Override
    public boolean isOp() { return true; }

    @Override
    public boolean hasPermission(String permission) { return true; }
}
