/*
 * Limits how many shulker boxes players may carry or store by watching item pickups, inventory
 * clicks, container closes and hopper pickups, and cancelling or undoing the action when a shulker
 * box is involved. Settings are read from the plugin config into fields by LoadConfigValues, once
 * at enable and again on each reload command, and every handler reads those shared fields. Each
 * shulker check compares the item type against every name in material_list. A delayed task
 * disables the whole plugin a fixed number of ticks after enabling.
 */
package net.zalvinix;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public final class gc extends JavaPlugin implements Listener {

    /**
     * Every shulker check loops over this list. Each name must be a valid Material constant:
     * Material.valueOf throws on any name the server does not know.
     */
    String[] material_list = {"SHULKER_BOX", "WHITE_SHULKER_BOX", "ORANGE_SHULKER_BOX", "MAGENTA_SHULKER_BOX", "LIGHT_BLUE_SHULKER_BOX", "YELLOW_SHULKER_BOX",
            "LIME_SHULKER_BOX", "PINK_SHULKER_BOX", "GRAY_SHULKER_BOX", "LIGHT_GRAY_SHULKER_BOX", "CYAN_SHULKER_BOX", "PURPLE_SHULKER_BOX",
            "BLUE_SHULKER_BOX", "BROWN_SHULKER_BOX", "GREEN_SHULKER_BOX", "RED_SHULKER_BOX", "BLACK_SHULKER_BOX"};

    /**
     * These Boolean flags stay null until LoadConfigValues runs, and the handlers unbox them, so
     * they must be loaded before any event arrives.
     */
    Boolean check_pickup;
    Boolean check_ender;
    Boolean check_storages;
    Boolean check_gui;
    Boolean stop_hopper;

    int defaultshulkerlimit;
    int defaultshulkerenderlimit;

    /**
     * Delay in server ticks; at the nominal 20 ticks per second, 18000 ticks is 900 seconds,
     * matching the 15 minutes in the console message.
     */
    long trial = 18000L;

    String msg_ender;
    String msg_chests;
    String msg_inventory;

    /**
     * Missing keys fall back to false for booleans and 0 for ints, so with an absent limit key
     * every count is >= 0 and every matching shulker action is blocked.
     */
    public void LoadConfigValues()
    {
        check_pickup = this.getConfig().getBoolean("check_shulker_pickup");
        defaultshulkerlimit = this.getConfig().getInt("player_shulker_limit_in_inv");
        check_ender = this.getConfig().getBoolean("check_ender");
        defaultshulkerenderlimit = this.getConfig().getInt("shulker_limit_in_ender");
        msg_ender = this.getConfig().getString("warn_msg_ender");
        check_storages = this.getConfig().getBoolean("check_storages");
        msg_chests = this.getConfig().getString("warn_msg_storages");
        check_gui = this.getConfig().getBoolean("enable_craft_gui_check");
        msg_inventory = this.getConfig().getString("warn_msg_inventory");
        stop_hopper = this.getConfig().getBoolean("stop_hopper_pickup");
    }

    public class reloadcmd implements CommandExecutor
    {
        /**
         * Only "gcshulker reload" is handled; returning false for anything else lets Bukkit show
         * the command's usage text.
         */
        public boolean onCommand(CommandSender sender, Command command, String label, String [] args) {
            if((command.getName().equalsIgnoreCase("gcshulker"))&&(args.length > 0)&&(args[0].equalsIgnoreCase("reload"))){
                // The config must be re-read from disk before the fields are refreshed, or
                // LoadConfigValues would copy the old cached values.
                reloadConfig();
                LoadConfigValues();
                sender.sendMessage("§aConfiguration reloaded.");
                return true;
            }
            return false;
        }
    }

    @Override
    public void onEnable() {

        // Writes the bundled config only if none exists, so the reads that follow find the
        // expected keys.
        this.saveDefaultConfig();
        LoadConfigValues();
        getServer().getConsoleSender().sendMessage(ChatColor.RED+"[GCSHULKER] USING TRIAL VERSION!"+ChatColor.BOLD+ChatColor.RED+" Disabling in 15 mins!");
        // Listeners are registered only after the fields are loaded, so no handler sees a null
        // flag.
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("gcshulker").setExecutor(new reloadcmd());

        // Trial period: disable the plugin after the configured delay (in ticks)
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
            public void run(){
                for(Player p: Bukkit.getOnlinePlayers())
                    p.sendMessage("§4[GCSHULKER] Plugin is on trial version! §lDisabling!");
                getServer().getConsoleSender().sendMessage(ChatColor.RED+"[GCSHULKER] Plugin is on trial version!"+ChatColor.BOLD+ChatColor.RED+"Disabling now!");
                Disabling();
            }
        }, trial);
    }


    public void Disabling()
    {
        getServer().getPluginManager().disablePlugin(this);
    }

    @EventHandler
    public void CancelShulkerPickUp (PlayerPickupItemEvent event) {

        // The player's shulker count is built only when the picked-up item is itself a shulker
        // box; other items pass untouched.
        if((check_pickup)&&(!event.getPlayer().hasPermission("gcshulker.bypass.pickup"))) {
            int count = 0;
            Material getitem = event.getItem().getItemStack().getType();
            Player eventplayer = event.getPlayer();
            PlayerInventory inventory = eventplayer.getInventory();
            Material offhanditem = eventplayer.getInventory().getItemInOffHand().getType();

            for (int i = 0; i < material_list.length; i++) {
                if (getitem == Material.valueOf(material_list[i])) {
                    for (int j = 0; j < material_list.length; j++) {
                        // Sums the amounts of matching stacks that all() reports for each colour.
                        for (ItemStack is : inventory.all(Material.valueOf(material_list[j])).values()) {
                            if ((is != null) && (is.getType() == Material.valueOf(material_list[j])))
                                count += is.getAmount();
                        }
                    }
                    // The off-hand slot adds at most 1, and the break stops after the first colour
                    // match.
                    for (int k = 0; k < material_list.length; k++) {
                        if (offhanditem == Material.valueOf(material_list[k])) {
                            count++;
                            break;
                        }
                    }
                    // The limit is the most a player may hold: if all() reports stacks totalling
                    // 2, the off hand holds a shulker and the limit is 3, count is 3 and the
                    // pickup is cancelled.
                    if (count >= defaultshulkerlimit) {
                        event.setCancelled(true);
                    }
                    // Returns after the first colour that matches the picked-up item so the
                    // inventory is counted only once.
                    return;
                }
            }
        }
    }

    @EventHandler
    public void CancelShulkerClickInv (InventoryClickEvent event) {
        // Only clicks on an actual item with a known clicked inventory go on to the shulker checks
        // below.
        if ((event.getCurrentItem()!=null)&&(event.getCurrentItem().getType()!=null)&&(event.getWhoClicked().getType()!=null)&&(event.getClickedInventory().getType()!=null)&&(event.getClick()!=null)) {
            Material getitem = event.getCurrentItem().getType();
            HumanEntity eventplayer = event.getWhoClicked();
            Inventory topinventory = eventplayer.getOpenInventory().getTopInventory();

            for (int i = 0; i < material_list.length; i++) {
                if (getitem == Material.valueOf(material_list[i])) {
                    // Container kinds are told apart by exact default view titles; a renamed
                    // container's title will not match any branch.
                    if ((event.getView().getTitle().equals("Ender Chest"))&&(check_ender)&&(!event.getWhoClicked().hasPermission("gcshulker.bypass.ender"))&&(event.getClickedInventory().getType().equals(InventoryType.PLAYER))){
                        try {
                            int count = 0;
                            for (int j = 0; j < material_list.length; j++) {
                                for (ItemStack is : topinventory.all(Material.valueOf(material_list[j])).values()) {
                                    if ((is != null) && (is.getType() == Material.valueOf(material_list[j])))
                                        count += is.getAmount();
                                }
                            }
                            // Counts shulkers already in the ender chest (the top inventory), not
                            // the clicked one: with a limit of 2 and two boxes inside, clicking a
                            // third in the player inventory is cancelled.
                            if (count >= defaultshulkerenderlimit) {
                                eventplayer.sendMessage("§c"+msg_ender);
                                event.setCancelled(true);
                            }
                        } catch(Exception ex){
                            System.out.println("Ender chest trigger. Index out of bounds!");
                        }
                   }
                   else if ((event.getView().getTitle().equals("Chest"))||(event.getView().getTitle().equals("Large Chest"))||(event.getView().getTitle().equals("Item Hopper"))||(event.getView().getTitle().equals("Barrel"))||(event.getView().getTitle().equals("Dispenser"))||(event.getView().getTitle().equals("Dropper"))) {
                       // In these containers every click on a shulker is cancelled, whichever
                       // inventory holds it.
                       if((check_storages)&&(!event.getWhoClicked().hasPermission("gcshulker.bypass.storages"))) {
                           eventplayer.sendMessage("§c"+msg_chests);
                           event.setCancelled(true);
                       }
                    }
                    else if ((event.getClickedInventory().getType() == InventoryType.PLAYER) && (event.getView().getTitle().equals("Crafting")) && (!event.getWhoClicked().hasPermission("gcshulker.bypass.gui")) && (check_gui)){
                       for (int k = 0; k < material_list.length; k++) {
                           // No break here, so one message is sent for each shulker colour present
                           // in the grid.
                           if (topinventory.contains(Material.valueOf(material_list[k]), 1)) {
                               eventplayer.sendMessage("§c"+msg_inventory);
                               event.setCancelled(true);
                           }
                       }
                    }
                }
            }
        }
    }

    /**
     * LOWEST priority runs this handler before other listeners of the same event. The ender chest
     * is left alone; its limit is kept by the click handler.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onInvClose(InventoryCloseEvent e) {
        // Runs for every inventory type except the ender chest, including the player's own
        // crafting view.
        if((!e.getPlayer().hasPermission("gcshulker.bypass.storages"))&&(check_storages)&&(e.getInventory().getType()!=InventoryType.ENDER_CHEST)) {
            for (int i = 0; i < material_list.length; i++) {
                for (ItemStack shulker : e.getInventory().all(Material.valueOf(material_list[i])).values()) {
                    // Each shulker stack is dropped at the player's feet while it still holds its
                    // count, and only then is its amount set to zero.
                    e.getPlayer().getLocation().getWorld().dropItem(e.getPlayer().getLocation(), shulker);
                    shulker.setAmount(0);
                }
            }
        }
    }

    @EventHandler
    public void StopHopperPickUp (InventoryPickupItemEvent event){
        // Only item entities picked up by hopper-type inventories are blocked; other pickup
        // inventories are left alone.
        if (stop_hopper) {
            Material getitem = event.getItem().getItemStack().getType();
            if (event.getInventory().getType() == InventoryType.HOPPER) {
                for (int i = 0; i < material_list.length; i++) {
                    if (getitem == Material.valueOf(material_list[i])) {
                        event.setCancelled(true);
                    }
                }
            }
        }
   }
}
