/*
 * Routes player input to per-player builders and guards item frames that show screen maps. A
 * static set of builders sits behind one lock because chat events can arrive off the main server
 * thread. Only setBuilder adds to the set, and it refuses a second builder for the same player.
 * Right-clicks on empty item frames feed a ScreenBuilder, and chat lines feed any builder. Damage
 * to, or interaction with, a frame whose map belongs to a screen is cancelled, with the screen
 * found through getScreenId.
 */
package com.pelmedex.mcpresentator.listeners;

import com.pelmedex.mcpresentator.MCPresentator;
import com.pelmedex.mcpresentator.render.Screen;
import com.pelmedex.mcpresentator.render.ScreenBuilder;
import com.pelmedex.mcpresentator.util.Builder;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Rotation;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;

public class ScreenListener implements Listener {
    
    private static final Object lock            = new Object();
    private static final Set<Builder<?>> builders = new HashSet<Builder<?>>();
    
    /**
     * Linear scan by player UUID; returns null when the player has no builder.
     */
    public static Builder<?> getBuilder(UUID uuid){
        synchronized (lock) {
            for(Builder<?> builder : builders){
                if(builder.getPlayer().getUniqueId().equals(uuid)) return builder;
            }
        }
        
        return null;
    }
    
    public static boolean isBuilding(UUID uuid){
        synchronized (lock) {
            // Java monitors are reentrant, so taking the lock again inside getBuilder does not
            // block.
            return getBuilder(uuid) != null;
        }
    }
    
    public static boolean setBuilder(Builder<?> builder){
        synchronized (lock) {
            if(isBuilding(builder.getPlayer().getUniqueId())) {
                builder.getPlayer().sendMessage(ChatColor.RED + "You are already using a builder");
                return false;
            }
            removeBuilder(builder.getPlayer().getUniqueId());
            builders.add(builder);
            return true;
        }
    }
    
    /**
     * When no builder is found, removing null leaves the set unchanged.
     */
    public static void removeBuilder(UUID uuid){
        synchronized (lock) {
            Builder<?> builder = getBuilder(uuid);
            builders.remove(builder);
        }
    }
        
    @EventHandler
    public void updateScreenBuilder(final PlayerInteractAtEntityEvent event){
        Builder<?> generic_builder = getBuilder(event.getPlayer().getUniqueId());
        
        if(!(generic_builder instanceof ScreenBuilder)) return;
        
        // Cancelled before the frame checks, so while a ScreenBuilder is active even a rejected
        // click does not reach the entity.
        event.setCancelled(true);
        
        ScreenBuilder builder = (ScreenBuilder)generic_builder;
        
        Entity entity = event.getRightClicked();
        
        // Rejects anything but an item frame that holds no item (null or air) and has not already
        // been added to this builder, compared by entity id.
        if(entity == null || 
           !entity.getType().equals(EntityType.ITEM_FRAME) ||
           (((ItemFrame)entity).getItem() != null && !((ItemFrame)entity).getItem().getType().equals(Material.AIR)) ||
           builder.frameAdded(entity.getEntityId())){
            //try again
            builder.sendMessage("Please right-click the next empty item frame");
            return;                        
        }
        
        try{
            builder.addItemFrame((ItemFrame)entity);
        }catch(Exception e){
            builder.sendMessage(ChatColor.RED + e.getClass().getCanonicalName() + ": " + e.getMessage());
        }
    }
    
    @EventHandler
    public void updateBuilder(final AsyncPlayerChatEvent event){
        Builder<?> builder = getBuilder(event.getPlayer().getUniqueId());

        if(builder == null) return;
        
        try{
            // The message is split on single spaces, so "size 3 2" reaches update as three words.
            // Errors are shown to the player in red with the exception class name.
            builder.update(event.getMessage().split(" "));
        }catch(Exception e){
            event.getPlayer().sendMessage(ChatColor.RED + e.getClass().getCanonicalName() + ": " + e.getMessage());
        }
        
        // Cancelled even after an error, so builder input never reaches public chat.
        event.setCancelled(true);
    }

    @EventHandler
    public void protectScreen(EntityDamageByEntityEvent event){
        // A negative id means the entity is not a frame showing a screen map.
        long screen_id = getScreenId(event.getEntity());

        if(screen_id >= 0){
            Player damager = null;
            // Projectiles are traced back to a shooting player so that player also gets the
            // warning; the damage is cancelled whatever the source.
            if(event.getDamager() != null){
                if(event.getDamager() instanceof Player){
                    damager = (Player)event.getDamager();
                }else if(event.getDamager() instanceof Projectile && ((Projectile)event.getDamager()).getShooter() instanceof Player){
                    damager = (Player)((Projectile)event.getDamager()).getShooter();
                }
            }
            if(damager != null)
                damager.sendMessage(ChatColor.RED + "That frame is in use by screen " + screen_id);
            event.setCancelled(true);
        }
    }
    
    @EventHandler
    public void protectScreen(PlayerInteractAtEntityEvent event){
        // Only players lacking mcpresentator.use are blocked; those with it can still interact
        // with screen frames.
        if(getScreenId(event.getRightClicked()) >= 0 && !event.getPlayer().hasPermission("mcpresentator.use")){
            event.setCancelled(true); //consume the event

            // The cast holds because getScreenId returns a non-negative id only for item frames.
            final ItemFrame frame = (ItemFrame)event.getRightClicked();
            //reset rotation back to none on the next tick
            Bukkit.getScheduler().scheduleSyncDelayedTask(MCPresentator.getInstance(), new Runnable() {
                @Override
                public void run() {
                    frame.setRotation(Rotation.NONE);
                }
            }, 1);
        }
    }
    
    /**
     * Returns -1 unless the entity is an item frame holding a map. The map id is the item's
     * durability, matched against the id lists of all screens, and the first match wins.
     */
    private long getScreenId(Entity entity){
        boolean pre_check = entity == null || 
                            entity.getType() != EntityType.ITEM_FRAME ||
                            ((ItemFrame)entity).getItem() == null ||
                            !((ItemFrame)entity).getItem().getType().equals(Material.MAP);
        
        if(pre_check) return -1;
        
        Short map_id = ((ItemFrame)entity).getItem().getDurability();
                                                        
        for(Screen screen : MCPresentator.getInstance().getScreenHandler().getScreens()){
            if(screen.getMapIdList().contains(map_id)){
                return screen.getId();
            }
        }
        
        return -1;
    }
    
}
