// Stand-in for the Bukkit API. A slot that is null or holds a stack of amount 0 is empty.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {

    private final InventoryType type;
    private final ItemStack[] slots;

    public Inventory(InventoryType type) {
        this.type = type;
        slots = new ItemStack[type.getDefaultSize()];
    }

    public InventoryType getType() {
        return type;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void addItem(ItemStack stack) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null || slots[i].getAmount() <= 0) {
                slots[i] = stack;
                return;
            }
        }
    }

    public HashMap<Integer, ItemStack> all(Material type) {
        HashMap<Integer, ItemStack> found = new HashMap<>();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null && slots[i].getAmount() > 0 && slots[i].getType() == type) {
                found.put(i, slots[i]);
            }
        }
        return found;
    }

    /** True when the slots hold at least that many items of the type, all stacks together. */
    public boolean contains(Material type, int amount) {
        return all(type).values().stream().mapToInt(ItemStack::getAmount).sum() >= amount;
    }

    public List<ItemStack> getContents() {
        return Stream.of(slots).filter(stack -> stack != null && stack.getAmount() > 0).toList();
    }
}
