/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.command;

/**
 * Name, usage and permission are final in this stub, unlike Bukkit's Command, which offers
 * setUsage and setPermission.
 */
public abstract class Command {
    private final String name;
    private final String usage;
    private final String permission;

    protected Command(String name, String usage, String permission) {
        this.name = name;
        this.usage = usage;
        this.permission = permission;
    }

    public String getName() { return name; }
    public String getUsage() { return usage; }
    public String getPermission() { return permission; }
}
