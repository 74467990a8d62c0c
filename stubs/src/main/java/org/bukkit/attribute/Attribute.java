/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH
}
