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
 * Builds class staves. Each staff is a blaze rod named after its class, with custom model data per
 * class, tagged with the class name so it can be recognised.
 */
public final class StaffItems {

    /** Custom model data of the first class; the others follow in enum order. */
    public static final int CMD_BASE = 1001;

    private StaffItems() {}

    public static NamespacedKey key(TorreViaPlugin plugin) {
        return new NamespacedKey(plugin, "staff_class");
    }

    public static ItemStack create(TorreViaPlugin plugin, PlayerClass clazz) {
        ItemStack item = new ItemStack(Material.BLAZE_ROD);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(clazz.displayName());
        meta.lore(List.of(
                line("Right-click to use your ability.", NamedTextColor.GRAY),
                line("Sneak + right-click for your second ability.", NamedTextColor.DARK_GRAY)
        ));
        meta.setUnbreakable(true);
        meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE, ItemFlag.HIDE_ATTRIBUTES);
        // 1001..1005 stay clear of the reroller's 1020 and the energy bottle's 1030.
        meta.setCustomModelData(CMD_BASE + clazz.ordinal());
        // typeOf reads this tag. name() is stored because PlayerClass.fromString parses it back.
        meta.getPersistentDataContainer().set(key(plugin), PersistentDataType.STRING, clazz.name());
        item.setItemMeta(meta);
        return item;
    }

    public static PlayerClass typeOf(TorreViaPlugin plugin, ItemStack item) {
        // Rerollers and energy bottles are blaze rods too, but they carry no staff_class tag, so
        // they give null here.
        if (item == null || item.getType() != Material.BLAZE_ROD || !item.hasItemMeta()) return null;
        String name = item.getItemMeta().getPersistentDataContainer().get(key(plugin), PersistentDataType.STRING);
        // fromString gives null for a missing tag or a class name that no longer exists.
        return PlayerClass.fromString(name);
    }

    private static Component line(String s, NamedTextColor color) {
        return Component.text(s).color(color).decoration(TextDecoration.ITALIC, false);
    }
}
