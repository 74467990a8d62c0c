/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.inventory;

import java.util.Locale;
import java.util.Objects;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public int getMaxStackSize() { return 64; }
    public boolean hasItemMeta() { return meta != null; }

    /** A copy: changes count only once handed back through setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    /** Air, or a stack used up to nothing, is an empty slot. */
    public boolean isEmpty() {
        return type == Material.AIR || amount <= 0;
    }

    public boolean isSimilar(ItemStack o) {
        return o != null && o.type == type && Objects.equals(o.meta, meta);
    }

    /** The plain display name, or the material's name when it has none. */
    public String plainName() {
        if (meta != null && meta.hasDisplayName()) return PlainTextComponentSerializer.plainText().serialize(meta.displayName());
        return type.name().toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack s && isSimilar(s) && s.amount == amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack s = new ItemStack(type, amount);
        s.setItemMeta(meta);
        return s;
    }
}
