/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.command;

import net.kyori.adventure.text.Component;

public interface CommandSender {
    void sendMessage(Component message);

    void sendMessage(String message);

    String getName();

    boolean isOp();

    boolean hasPermission(String permission);
}
