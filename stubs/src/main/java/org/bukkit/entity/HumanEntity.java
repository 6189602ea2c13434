// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity implements CommandSender {

    private final String name;
    private final Location location;
    private final CommandSender console;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();
    private InventoryView view;

    public HumanEntity(String name, Location location, CommandSender console) {
        this.name = name;
        this.location = location;
        this.console = console;
        closeInventory();
    }

    public EntityType getType() {
        return EntityType.PLAYER;
    }

    public Location getLocation() {
        return location;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    public void openInventory(InventoryView view) {
        this.view = view;
    }

    public void closeInventory() {
        view = new InventoryView(new Inventory(InventoryType.CRAFTING), "Crafting");
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    /**
     * Only names given to addPermission count; Bukkit's defaults and operator status do not.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        // Goes to the server console, prefixed with the name, not to a client.
        console.sendMessage("[" + name + "] " + message);
    }
}
