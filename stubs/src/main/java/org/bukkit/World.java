// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;
    private final CommandSender console;

    World(String name, CommandSender console) {
        this.name = name;
        this.console = console;
    }

    public String getName() {
        return name;
    }

    /**
     * Spawns nothing, unlike Bukkit; it only reports the drop.
     */
    public Item dropItem(Location location, ItemStack stack) {
        Item item = new Item(new ItemStack(stack.getType(), stack.getAmount()));
        console.sendMessage("dropped " + item.getItemStack() + " in " + name);
        return item;
    }
}
