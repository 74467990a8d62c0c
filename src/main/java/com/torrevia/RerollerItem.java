/*
 * Builds the class reroller, a single blaze rod with name, lore, custom model data and a boolean
 * tag under key(plugin), and recognises it by reading that tag back. It follows the same pattern
 * as the energy bottle but uses a different tag key and model data, so the two blaze rod items are
 * told apart only by their tags.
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
 * The "Class Reroller" item: a blaze rod with its own custom model data, display name
 * and lore, tagged so it can be recognised.
 */
public final class RerollerItem {

    /** Custom model data number for the resource pack. */
    public static final int CMD = 1020;

    private RerollerItem() {
    }

    public static NamespacedKey key(TorreViaPlugin plugin) {
        return new NamespacedKey(plugin, "reroller");
    }

    public static ItemStack create(TorreViaPlugin plugin) {
        // Always a stack of one; unlike the energy bottle there is no amount parameter.
        ItemStack item = new ItemStack(Material.BLAZE_ROD);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(Component.text("Class Reroller")
                .color(NamedTextColor.LIGHT_PURPLE)
                .decoration(TextDecoration.ITALIC, false));
        meta.lore(List.of(
                line("Right-click to reroll your class.", NamedTextColor.GRAY),
                line("Consumed on use.", NamedTextColor.DARK_GRAY)
        ));
        meta.setUnbreakable(true);
        meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE, ItemFlag.HIDE_ATTRIBUTES);
        meta.setCustomModelData(CMD);
        // This tag is what isReroller checks; the material alone would also match energy bottles.
        meta.getPersistentDataContainer().set(key(plugin), PersistentDataType.BOOLEAN, true);
        item.setItemMeta(meta);
        return item;
    }

    public static boolean isReroller(TorreViaPlugin plugin, ItemStack item) {
        // Null, non-blaze-rod and meta-less items are rejected before the tag is read; an absent
        // tag gives null, which counts as false.
        if (item == null || item.getType() != Material.BLAZE_ROD || !item.hasItemMeta()) return false;
        Boolean b = item.getItemMeta().getPersistentDataContainer().get(key(plugin), PersistentDataType.BOOLEAN);
        return Boolean.TRUE.equals(b);
    }

    private static Component line(String s, NamedTextColor color) {
        return Component.text(s).color(color).decoration(TextDecoration.ITALIC, false);
    }
}
