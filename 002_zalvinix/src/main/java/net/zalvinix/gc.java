/*
 * Enforces limits on shulker boxes: it caps how many a player can hold before picking up another,
 * blocks moving them into ender chests past a limit, and stops them entering chests, crafting
 * grids and hoppers. Settings are read from config.yml into fields when the plugin is enabled and
 * again by the reload command, and every event handler reads those fields. Shulker types are
 * recognised by matching item materials against material_list. Each check can be switched off in
 * config or skipped by a bypass permission.
 */
package net.zalvinix;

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

// Main Class
public final class gc extends JavaPlugin implements Listener {
 	    

    /**
     * Each name must match a Material constant, because Material.valueOf throws for an unknown
     * name.
     */
    String[] material_list = { "SHULKER_BOX","WHITE_SHULKER_BOX","ORANGE_SHULKER_BOX","MAGENTA_SHULKER_BOX",
                               "LIGHT_BLUE_SHULKER_BOX" ,"YELLOW_SHULKER_BOX","LIME_SHULKER_BOX","PINK_SHULKER_BOX","GRAY_SHULKER_BOX",
                               "LIGHT_GRAY_SHULKER_BOX","CYAN_SHULKER_BOX","PURPLE_SHULKER_BOX","BLUE_SHULKER_BOX","BROWN_SHULKER_BOX",
                               "GREEN_SHULKER_BOX","RED_SHULKER_BOX","BLACK_SHULKER_BOX"};
                  
    //Config values:
    Boolean check_pickup, check_ender, check_storages, check_gui, stop_hopper;
    /**
     * The limits count boxes already held, so a limit of 2 still allows picking up a box while
     * holding 1.
     */
    int defaultshulkerlimit, defaultshulkerenderlimit;
    String msg_ender, msg_chests, msg_inventory;
 
    
    //GET CONFIG VALUES
    public void LoadConfigValues(){
    	
    	//Pick up CANCEL
    	check_pickup = getConfig().getBoolean("check_shulker_pickup");
    	// getInt gives 0 for a missing key, and 0 makes every pickup check fail because any count
    	// is at least 0.
    	defaultshulkerlimit = getConfig().getInt("player_shulker_limit_in_inv");
    	
    	//Ender chest CANCEL
    	check_ender = getConfig().getBoolean("check_ender");
    	defaultshulkerenderlimit = getConfig().getInt("shulker_limit_in_ender");
    	msg_ender = getConfig().getString("warn_msg_ender");
    	
    	//Chest/barrel/hopper etc.. ClickInv CANCEL
    	check_storages = getConfig().getBoolean("check_storages");
    	msg_chests = getConfig().getString("warn_msg_storages");

    	//In player inventory
    	check_gui = getConfig().getBoolean("enable_craft_gui_check");
    	msg_inventory = getConfig().getString("warn_msg_inventory");

    	//Stop hoppers that pick up shulkers
    	stop_hopper = getConfig().getBoolean("stop_hopper_pickup");
    	
    }
    

    //RELOAD CONFIG
    public class reloadcmd implements CommandExecutor {
    	@Override
    	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

    		// Any other argument returns false, which makes Bukkit show the command's usage text.
    		if (command.getName().equalsIgnoreCase("gcshulker") && args.length > 0 && args[0].equalsIgnoreCase("reload")){
    			// The file must be reloaded before LoadConfigValues runs, or the fields would copy
    			// the old values again.
    			reloadConfig();
    			LoadConfigValues();
    			sender.sendMessage("§aConfiguration reloaded."); 
    			return true;
    		}
    		
    		return false;
    	}
    }
    
	// ON ENABLE
    public void onEnable () {
    	 // Writes the bundled config.yml only if none exists, so the keys are there before they
    	 // are read.
    	 saveDefaultConfig();
    	 LoadConfigValues();
    	 
         // Listeners are registered after the fields are loaded, because the Boolean flags are
         // unboxed in the handlers and would throw while still null.
         getServer().getPluginManager().registerEvents(this, this);
         // getCommand returns null unless gcshulker is declared in plugin.yml.
         getCommand("gcshulker").setExecutor(new reloadcmd()); 
         
    }

   
    
    //SHULKER PICK UP EVENT 
    @EventHandler
    public void CancelShulkerPickUp(PlayerPickupItemEvent event) {
    	if (check_pickup && event.getPlayer().hasPermission("gcshulker.bypass.pickup") == false) {
    		
    	int count = 0;
        Material getitem = event.getItem().getItemStack().getType();
        Player eventplayer = event.getPlayer();
        PlayerInventory inventory = eventplayer.getInventory();
        Material offhanditem = event.getPlayer().getInventory().getItemInOffHand().getType();
      
        // The outer loop only tests whether the picked-up item is a shulker; the return after the
        // first match keeps the count from being repeated.
        for(int i = 0 ; i < material_list.length ; i++) { 
    	if (getitem.equals(Material.valueOf(material_list[i]))){
    		
    	for (int j = 0 ; j < material_list.length ; j++) {	
    		// all() maps slot numbers to stacks of one material, so every shulker colour is summed
    		// across the inventory.
    		for (ItemStack is : inventory.all(Material.valueOf(material_list[j])).values()) {  
    			if (is != null &&  (is.getType() == Material.valueOf(material_list[j]))) { 
    				count += is.getAmount();
    					}
    			   	}
    			}
    		
    	// The off-hand adds one to the count if it holds any shulker, e.g. two boxes in the
    	// inventory plus one in the off-hand with a limit of 3 gives 3, and the pickup is
    	// cancelled.
    	for (int k = 0 ; k < material_list.length ; k++) {
        if (offhanditem.equals(Material.valueOf(material_list[k]))){
    	count++;
    	break;
        }
      }
    
    	if (count >= defaultshulkerlimit){ 
    	event.setCancelled(true);
    	}
        return;
        }
      }
     }
    }
   
    
  //ENDER CHEST OPEN AND CLICKINVENTORY PLAYER EVENT
    @EventHandler
    public void CancelShulkerClickInv(InventoryClickEvent event) {
   
    if (event.getCurrentItem() != null  && event.getCurrentItem().getType() != null && event.getWhoClicked().getType() != null 
    		&& event.getClickedInventory().getType() != null && event.getClick() != null) {
    	
    	//ENDER
    	Material getitem = event.getCurrentItem().getType();
    	HumanEntity eventplayer = event.getWhoClicked();
    	// The top inventory is the open container, here the ender chest whose contents are
    	// counted.
    	Inventory topinventory = eventplayer.getOpenInventory().getTopInventory();
	        for(int i = 0 ; i < material_list.length ; i++) { 
	        if (getitem.equals(Material.valueOf(material_list[i]))){
	
	        	  // Only clicks in the player's own lower inventory count as moving a shulker into
	        	  // the ender chest, and the view is recognised only by its exact default title,
	        	  // so renamed containers are not matched.
	        	  if (event.getView().getTitle().equals("Ender Chest") && check_ender && event.getWhoClicked().hasPermission("gcshulker.bypass.ender") == false 
	        			  && event.getClickedInventory().getType().equals(InventoryType.PLAYER)) {
	        			
	        				try {
	        				
	            			int count = 0;
	        				
	        			    for (int j = 0 ; j < material_list.length ; j++) {	
	                    		for (ItemStack is : topinventory.all(Material.valueOf(material_list[j])).values()) {  
	                    			if (is != null &&  (is.getType() == Material.valueOf(material_list[j]))) { 
	                    				count += is.getAmount();
	                    					}
	                    			   	}
	                    			}
	        			    
	        			    // With a limit of 2 and two boxes already in the ender chest, the
	        			    // count is 2 and the click is cancelled.
	        			    if (count >= defaultshulkerenderlimit){
	        			    	eventplayer.sendMessage("§c" + msg_ender);
	        		    		event.setCancelled(true);
	        			    }
	        			    
	        		} catch (Exception ex) {
	        			System.out.println("Ender chest trigger. Index out of bounds!");
	        		}
	        		
	        		 
	           
	            } else if (event.getView().getTitle().equals("Chest") || event.getView().getTitle().equals("Large Chest") || event.getView().getTitle().equals("Item Hopper") 
	            		|| event.getView().getTitle().equals("Barrel") || event.getView().getTitle().equals("Dispenser") || event.getView().getTitle().equals("Dropper")) { {

	            	// Here any click on a shulker is blocked, whether it lies in the container or
	            	// in the player's inventory.
	            	if (check_storages && event.getWhoClicked().hasPermission("gcshulker.bypass.storages") == false) {
	            		eventplayer.sendMessage("§c" + msg_chests);
                		event.setCancelled(true);
                		
                	}
                }	
            }
	        	
	        	
	        	//CRAFT INVENTORY GUI
	            else   if (event.getClickedInventory().getType() == InventoryType.PLAYER && event.getView().getTitle().equals("Crafting") && event.getWhoClicked().hasPermission("gcshulker.bypass.gui") == false
	            		&& check_gui) {
	                	 for (int k = 0 ; k < material_list.length ; k++) {
	                		 // A message is sent and the click cancelled for each shulker colour
	                		 // found in the grid.
	                		 if (topinventory.contains(Material.valueOf(material_list[k]), 1)) {
                		eventplayer.sendMessage("§c" + msg_inventory);
                		event.setCancelled(true);

	                }

                } 
	            }
	        	
            }
			
		}
    	
      }
    }
    




    /**
     * LOWEST priority makes this handler run before other plugins' close handlers.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onInvClose(InventoryCloseEvent e) {
    		
        	// Ender chests are left out because their shulkers are limited by the click handler
        	// instead.
        	if (e.getPlayer().hasPermission("gcshulker.bypass.storages") == false && check_storages && e.getInventory().getType() != InventoryType.ENDER_CHEST) {
        		
        		for (int i = 0 ; i < material_list.length ; i++) {
        		for (ItemStack shulker : e.getInventory().all(Material.valueOf(material_list[i])).values()) {
        		// The stack is dropped at the player's feet while it still has its amount; setting
        		// the amount to zero afterwards removes it from the container.
        		e.getPlayer().getLocation().getWorld().dropItem(e.getPlayer().getLocation(), shulker);
        		shulker.setAmount(0);    		
        		
        		}
    		}
       }
    } 
    
   
     @EventHandler
     public void StopHopperPickUp(InventoryPickupItemEvent event) {

    	if (stop_hopper) {
        Material getitem = event.getItem().getItemStack().getType();
        // Only hoppers are checked; other inventories that pick up item entities are left alone.
        if (event.getInventory().getType() == InventoryType.HOPPER) {
            for(int i = 0 ; i < material_list.length ; i++) { 
    	    if (getitem.equals(Material.valueOf(material_list[i]))){
    	    event.setCancelled(true);    
    	}
    }
   }
   }
  }
    
}
