// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Item;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Lacks Bukkit's handler list; cancelling comes from this stub's Event.
 */
public class InventoryPickupItemEvent extends Event {

    private final Inventory inventory;
    private final Item item;

    public InventoryPickupItemEvent(Inventory inventory, Item item) {
        this.inventory = inventory;
        this.item = item;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Item getItem() {
        return item;
    }
}
