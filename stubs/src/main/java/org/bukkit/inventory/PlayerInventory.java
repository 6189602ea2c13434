// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/**
 * Null stays null here; Bukkit returns air.
 */
public class PlayerInventory extends Inventory {

    private ItemStack offHand = new ItemStack(Material.AIR, 0);

    public PlayerInventory() {
        super(InventoryType.PLAYER);
    }

    public ItemStack getItemInOffHand() {
        return offHand;
    }

    public void setItemInOffHand(ItemStack stack) {
        offHand = stack;
    }
}
