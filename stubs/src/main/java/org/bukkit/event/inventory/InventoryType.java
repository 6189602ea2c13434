// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

public enum InventoryType {
    /**
     * Only a few of Bukkit's types.
     */
    PLAYER(36), CHEST(27), ENDER_CHEST(27), BARREL(27), DISPENSER(9), DROPPER(9), HOPPER(5), CRAFTING(5);

    private final int size;

    InventoryType(int size) {
        this.size = size;
    }

    public int getDefaultSize() {
        return size;
    }
}
