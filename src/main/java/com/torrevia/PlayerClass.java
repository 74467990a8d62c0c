/*
 * Lists the five classes, each with a staff display name and colour, and parses class names back
 * from text without regard to case, returning null for null or unknown names.
 */
package com.torrevia;

import java.util.Locale;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

/**
 * The classes available in the SMP.
 */
public enum PlayerClass {
    WIZARD("Electric Wizard's Staff", NamedTextColor.AQUA),
    MAGE("Mage's Staff", NamedTextColor.GOLD),
    MONK("Monk's Staff", NamedTextColor.YELLOW),
    DRUID("Druid's Staff", NamedTextColor.GREEN),
    RANGER("Ranger's Staff", NamedTextColor.DARK_GREEN);

    private final String displayName;
    private final NamedTextColor color;

    PlayerClass(String displayName, NamedTextColor color) {
        this.displayName = displayName;
        this.color = color;
    }

    public Component displayName() {
        // The name is rebuilt on each call, coloured with the class colour and with italic turned
        // off.
        return Component.text(displayName).color(color).decoration(TextDecoration.ITALIC, false);
    }

    public NamedTextColor color() {
        return color;
    }

    public static PlayerClass fromString(String s) {
        if (s == null) return null;
        try {
            // Uppercasing with the root locale makes "druid" match DRUID whatever the server
            // locale; unknown names return null instead of throwing.
            return PlayerClass.valueOf(s.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
