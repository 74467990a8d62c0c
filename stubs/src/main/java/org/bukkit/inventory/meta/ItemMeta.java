/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.inventory.meta;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.kyori.adventure.text.Component;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * A class here, while Bukkit's ItemMeta is an interface; it keeps only name, lore, unbreakable,
 * flags, custom model data and the data container, with no isUnbreakable or getItemFlags getters.
 */
public class ItemMeta implements Cloneable {
    private Component displayName;
    private List<Component> lore;
    private boolean unbreakable;
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private Integer customModelData;
    private PersistentDataContainer pdc = new PersistentDataContainer();

    public Component displayName() { return displayName; }
    public void displayName(Component name) { this.displayName = name; }
    public boolean hasDisplayName() { return displayName != null; }
    public List<Component> lore() { return lore; }
    public void lore(List<Component> lore) { this.lore = lore == null ? null : List.copyOf(lore); }
    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }
    public void addItemFlags(ItemFlag... add) { flags.addAll(List.of(add)); }
    public boolean hasCustomModelData() { return customModelData != null; }
    public int getCustomModelData() { return customModelData == null ? 0 : customModelData; }
    public void setCustomModelData(Integer data) { this.customModelData = data; }
    public PersistentDataContainer getPersistentDataContainer() { return pdc; }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta m = (ItemMeta) super.clone();
            m.flags = EnumSet.copyOf(flags);
            m.pdc = pdc.copy();
            return m;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta m && Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore)
                && unbreakable == m.unbreakable && flags.equals(m.flags)
                && Objects.equals(customModelData, m.customModelData) && pdc.equals(m.pdc);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, unbreakable, flags, customModelData, pdc);
    }
}
