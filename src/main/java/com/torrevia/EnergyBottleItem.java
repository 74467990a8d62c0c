/*
 * Builds stackable energy bottle items as blaze rods with a display name, two lore lines, a custom
 * model data number and a boolean tag in the persistent data container, and recognises them by
 * that tag. create writes the tag under key(plugin) and isEnergyBottle reads it back under the
 * same key, so both must be given the same plugin for a bottle to be recognised.
 */
package com.torrevia;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Builds energy bottle items. Each bottle is a blaze rod with its own custom model data,
 * name and lore, tagged so it can be recognised. Right clicking the bottle grants +1 energy.
 */
public final class EnergyBottleItem {

    /** Custom model data number for the resource pack. */
    public static final int CMD = 1030;

    private EnergyBottleItem() {}

    public static NamespacedKey key(TorreViaPlugin plugin) {
        return new NamespacedKey(plugin, "energy_bottle");
    }

    public static ItemStack create(TorreViaPlugin plugin, int amount) {
        // The stack size is clamped to 1..64, so an amount of 0 or less gives one bottle and 100
        // gives 64.
        ItemStack item = new ItemStack(Material.BLAZE_ROD, Math.max(1, Math.min(64, amount)));
        ItemMeta meta = item.getItemMeta();
        meta.displayName(Component.text("Energy Bottle")
                .color(NamedTextColor.AQUA)
                .decoration(TextDecoration.ITALIC, false));
        meta.lore(List.of(
                line("Right-click to gain +1 energy.", NamedTextColor.GRAY),
                line("Powers your staff abilities.", NamedTextColor.DARK_GRAY)
        ));
        meta.setUnbreakable(true);
        meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE, ItemFlag.HIDE_ATTRIBUTES);
        meta.setCustomModelData(CMD);
        // This tag, not the material or model data, is what isEnergyBottle checks, because the
        // reroller item is a blaze rod too.
        meta.getPersistentDataContainer().set(key(plugin), PersistentDataType.BOOLEAN, true);
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack create(TorreViaPlugin plugin) {
        return create(plugin, 1);
    }

    public static boolean isEnergyBottle(TorreViaPlugin plugin, ItemStack item) {
        // Null, non-blaze-rod and meta-less items are rejected before the tag is read; a missing
        // tag reads as null, which Boolean.TRUE.equals turns into false.
        if (item == null || item.getType() != Material.BLAZE_ROD || !item.hasItemMeta()) return false;
        Boolean b = item.getItemMeta().getPersistentDataContainer().get(key(plugin), PersistentDataType.BOOLEAN);
        return Boolean.TRUE.equals(b);
    }

    /**
     * Italic is turned off so lore lines do not show in the default italic style.
     */
    private static Component line(String s, NamedTextColor color) {
        return Component.text(s).color(color).decoration(TextDecoration.ITALIC, false);
    }
}
