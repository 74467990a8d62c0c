/*
 * Checks that a class staff stays with its owner through drops, container moves, entity clicks and
 * death, that config switches turn these rules off, and that StaffItems.typeOf rejects items that
 * are not staffs.
 */
package com.torrevia;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RestrictionsTest extends ServerTest {

    /** One letter per line: c or n as the server reports it cancelled or not. */
    String cancels(String... lines) {
        String r = "", o;
        // "not cancelled" is tested first because it also contains "cancelled"; a line reporting
        // neither, such as one naming a player who is offline, gives "?".
        for (String l : lines) r += (o = run(l)).contains("not cancelled") ? "n" : o.contains("cancelled") ? "c" : "?";
        return r;
    }

    @Test
    void keepStaff() {
        run("join Alice", "Alice /class wizard", "/smp reroller Alice");
        has(run("drop Alice", "inv Alice"), "drop cancelled", "Your staff cannot be dropped.", "\"Electric");
        has(run("hold Alice 1", "drop Alice"), "drop cancelled");
        // After death and respawn the staff is back in slot 0 beside the reroller, and no staff
        // pickup follows 12 ticks later.
        String out = run("damage Alice 20", "respawn Alice", "tick", "inv Alice", "tick 12");
        has(out, "0 BLAZE_ROD x1 \"Electric", "1 BLAZE_ROD x1 \"Class Reroller");
        no(out, "picked up Electric");
    }

    @Test
    void switches() {
        run("join Alice", "Alice /class wizard");
        plugin.getConfig().set("restrictions.no-drop", false);
        has(run("drop Alice"), "drop not cancelled", "lies at");
        plugin.getConfig().set("restrictions.keep-on-death", false);
        run("Alice /class wizard");
        no(run("damage Alice 20", "respawn Alice", "tick", "inv Alice"), "Electric");
        has(run("tick 12"), "picked up Electric");
    }

    @Test
    void containers() {
        run("join Alice", "Alice /class wizard", "chest Alice");
        player("Alice").getInventory().setItem(1, new ItemStack(Material.STONE));
        // In order: moving the staff into the chest by shift-click, hotbar key, placing or drag is
        // refused; picking it up and putting it back passes, as does shift-moving the stone.
        assertEquals("ccnccnn", cancels("click Alice 54 shift", "click Alice 3 key 0", "click Alice 54", "click Alice 3",
                "drag Alice 3 40", "click Alice 54", "click Alice 55 shift"));
    }

    @Test
    void dropsAndPlacing() {
        run("join Alice", "Alice /class wizard");
        String f = spawn("item_frame 0 64 1"), a = spawn("armor_stand 1 64 0"), z = spawn("zombie 0 64 2");
        // Frame and armor stand clicks are refused, the zombie's not; pressing drop on slot 32 and
        // throwing the cursor out at -999 are refused, while plain clicks pass.
        assertEquals("ccncncn", cancels("interact Alice " + f, "interact Alice " + a, "interact Alice " + z,
                "click Alice 32 drop", "click Alice 32", "click Alice -999", "click Alice 5"));
    }

    @Test
    void typeOf() {
        ItemStack stone = new ItemStack(Material.STONE);
        stone.setItemMeta(StaffItems.create(plugin, PlayerClass.MAGE).getItemMeta());
        for (ItemStack i : new ItemStack[] {null, stone, new ItemStack(Material.BLAZE_ROD),
                RerollerItem.create(plugin), EnergyBottleItem.create(plugin)}) {
            assertNull(StaffItems.typeOf(plugin, i));
        }
    }
}
