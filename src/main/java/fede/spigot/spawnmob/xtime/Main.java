/*
 * Spawns an ender dragon at the spawn location of the world named by Spawn-World, both on a
 * repeating timer and on demand through the enderdragon (or ed) command. onEnable registers the
 * listener, stores the static instance, builds the config and messages objects and only then
 * starts the timer, so the timer reads settings that already exist. Each spawn broadcasts the
 * EnderDragon-Spawned text with & turned into § and %world% and %player% filled in, then plays a
 * level-up sound for every online player. A missing world is reported to the console and to
 * operators. The command also offers help, a teleport to that world's spawn and a reload of both
 * settings objects.
 */
package fede.spigot.spawnmob.xtime;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener {
    /**
     * Holds the enabled plugin and stays null until onEnable runs.
     */
    public static Plugin instance;
    /**
     * Read from the server once, when the plugin object is created, and used in onEnable to
     * register this class as an event listener.
     */
    PluginManager pm = Bukkit.getServer().getPluginManager();
    
    
    @Override
    public void onEnable(){
    	pm.registerEvents(this, this);
    	instance = this;
    	new config();
    	new messages();
    	spawn();
    }

    public void spawn(){
    	final config cg = config.getConfig();
    	final messages msg = messages.getConfig();
        // Spawn-Interval is multiplied by 20 to turn seconds into server ticks (20 per second). A
        // value of 600 gives 12000 ticks, about ten minutes, and that number is both the first
        // delay and the repeat period.
        int tiempo = cg.getInt("Spawn-Interval"); tiempo=tiempo*20;
		new BukkitRunnable(){
    		@Override
    		public void run(){
    			// The world name is read again on every run, while the interval above was fixed
    			// when the timer started.
    			if(Bukkit.getWorld(cg.getString("Spawn-World")) != null ){
	    			World mundo = Bukkit.getWorld(cg.getString("Spawn-World"));
	    			Location loc = mundo.getSpawnLocation();
	    			mundo.spawnCreature(loc, EntityType.ENDER_DRAGON);
	    			// & becomes the § colour prefix, so &c in the messages file shows as red. The
	    			// timer always credits the spawn to Console.
	    			Bukkit.broadcastMessage(msg.getString("EnderDragon-Spawned").replace("&", "§").replace("%world%", cg.getString("Spawn-World")).replace("%player%", "Console"));
	    			for(Player todos : Bukkit.getOnlinePlayers()){
	    	            todos.playSound(todos.getLocation(), Sound.LEVEL_UP, 10, -20);
	    	    	}
    			}
    			else{
    			            // Sent to the console and to every online operator, with the
    			            // configured world name placed between quotes.
    			            Bukkit.getConsoleSender().sendMessage("§a[EnderDragonSpawn] §cError: §7The world '" + cg.getString("Spawn-World") + "'" + " does not exist, therefore the dragon can not appear.");
    			            for (Player all : Bukkit.getOnlinePlayers()){
    			            	if(all.isOp()){
    			                 all.sendMessage("§a[EnderDragonSpawn] §cError: §7The world '" + cg.getString("Spawn-World") + "'" + " does not exist, therefore the dragon can not appear.");    			            		
    			            	}
    			            }
    			      // Stops this repeating task for good. Only another call to spawn(), which
    			      // happens in onEnable, starts a new timer, and the reload subcommand does
    			      // not call it.
    			      cancel();
    			}
    		}
    	}.runTaskTimer(this, tiempo, tiempo);
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	messages msg = messages.getConfig();
    	config cg = config.getConfig();
		// Handles the command whether it arrives as enderdragon or ed. Any other command name
		// falls through to return false at the end.
		if(cmd.getName().equalsIgnoreCase("enderdragon") || cmd.getName().equalsIgnoreCase("ed")){
			// With no arguments, players and the console get the same three-line banner.
			if(args.length == 0){
				if(sender instanceof Player){
					sender.sendMessage("");
					sender.sendMessage("§a[EnderDragonSpawn] §7by @ExampleDev v0.1");
					sender.sendMessage("§e§l> §6Use: §2/ed help§6 to help");
				}
				else{
					sender.sendMessage("");
					sender.sendMessage("§a[EnderDragonSpawn] §7by @ExampleDev v0.1");
					sender.sendMessage("§e§l> §6Use: §2/ed help§6 to help");
				}
		    }else{
		    	//[args0:help]
		    	if(args[0].equalsIgnoreCase("help")) {
		    		// Players need enderdragon.use.help and hear a sound. The console gets the
		    		// list without a permission check, with tp marked as players-only.
		    		if(sender instanceof Player){
						   if(sender.hasPermission("enderdragon.use.help")){
							      sender.sendMessage("");
			    			      sender.sendMessage("§a=-=-=-=-=-=-= §e[EnderDragonSpawn] §a=-=-=-=-=-=-= ");
			    			      sender.sendMessage("");
			    			      sender.sendMessage("§7-/ed forcespawn §c(Force the dragon to appear)");
			    			      sender.sendMessage("§7-/ed tp §c(Teleport to the Dragon World)");
			    			      sender.sendMessage("§7-/ed reload §c(Reload the config)");
								  ((Player) sender).playSound(((Player) sender).getLocation(), Sound.NOTE_STICKS, 1, -10);
							}
							else{
								sender.sendMessage(msg.getString("No-Permission").replace("&", "§"));
					    	    ((Player) sender).playSound(((Player) sender).getLocation(), Sound.ENDERMAN_TELEPORT, 10, -20);
							}
						}
						else{
								      sender.sendMessage("§a=-=-=-=-=-=-= §e[EnderDragonSpawn] §a=-=-=-=-=-=-= ");
								      sender.sendMessage("");
								      sender.sendMessage("§7-/ed forcespawn §c(Force the dragon to appear)");
								      sender.sendMessage("§7-/ed tp §c(Teleport to the Dragon World) §7Only for Players");
								      sender.sendMessage("§7-/ed reload §c(Reload the config)");
						}
		    		return true;
		    	}
		    	//[args0:fs]
		    	else if(args[0].equalsIgnoreCase("forcespawn")) {
		    		// Here the permission is checked before the sender type. The two branches
		    		// differ only in the name put into %player%: the sender's name for a player,
		    		// and Console otherwise. Unlike the timer, a missing world stops nothing here.
		    		if(sender.hasPermission("enderdragon.use.forcespawn")){
						    if(sender instanceof Player){
								if(Bukkit.getWorld(cg.getString("Spawn-World")) != null ){
					    			World mundo = Bukkit.getWorld(cg.getString("Spawn-World"));
					    			Location loc = mundo.getSpawnLocation();
					    			mundo.spawnCreature(loc, EntityType.ENDER_DRAGON);
					    			Bukkit.broadcastMessage(msg.getString("EnderDragon-Spawned").replace("&", "§").replace("%world%", cg.getString("Spawn-World")).replace("%player%", sender.getName()));
					    			for(Player todos : Bukkit.getOnlinePlayers()){
					    	            todos.playSound(todos.getLocation(), Sound.LEVEL_UP, 10, -20);
					    	    	}
				    			}
				    			else{
				    			            Bukkit.getConsoleSender().sendMessage("§a[EnderDragonSpawn] §cError: §7The world '" + cg.getString("Spawn-World") + "'" + " does not exist, therefore the dragon can not appear.");
				    			            for (Player all : Bukkit.getOnlinePlayers()){
				    			            	if(all.isOp()){
				    			                 all.sendMessage("§a[EnderDragonSpawn] §cError: §7The world '" + cg.getString("Spawn-World") + "'" + " does not exist, therefore the dragon can not appear.");    			            		
				    			            	}
				    			            }
				    			      }
							}
						   else{
								if(Bukkit.getWorld(cg.getString("Spawn-World")) != null ){
					    			World mundo = Bukkit.getWorld(cg.getString("Spawn-World"));
					    			Location loc = mundo.getSpawnLocation();
					    			mundo.spawnCreature(loc, EntityType.ENDER_DRAGON);
					    			Bukkit.broadcastMessage(msg.getString("EnderDragon-Spawned").replace("&", "§").replace("%world%", cg.getString("Spawn-World")).replace("%player%", "Console"));
					    			for(Player todos : Bukkit.getOnlinePlayers()){
					    	            todos.playSound(todos.getLocation(), Sound.LEVEL_UP, 10, -20);
					    	    	}
				    			}
				    			else{
				    			            Bukkit.getConsoleSender().sendMessage("§a[EnderDragonSpawn] §cError: §7The world '" + cg.getString("Spawn-World") + "'" + " does not exist, therefore the dragon can not appear.");
				    			            for (Player all : Bukkit.getOnlinePlayers()){
				    			            	if(all.isOp()){
				    			                 all.sendMessage("§a[EnderDragonSpawn] §cError: §7The world '" + cg.getString("Spawn-World") + "'" + " does not exist, therefore the dragon can not appear.");    			            		
				    			            	}
				    			            }
				    			      }
						   }
						}
						else{
							// Same No-Permission reply as the other subcommands, with & turned
							// into §.
							sender.sendMessage(msg.getString("No-Permission").replace("&", "§"));
				    	    ((Player) sender).playSound(((Player) sender).getLocation(), Sound.ENDERMAN_TELEPORT, 10, -20);
						}
					return true;
		    	}
		    	//[args0:tp]
		    	else if(args[0].equalsIgnoreCase("tp")) {
		    		// Teleports the player to the configured world's spawn location and confirms
		    		// with the Teleported message. If the world is missing, the error goes to the
		    		// console and to this sender, not to all operators.
		    		if(sender.hasPermission("enderdragon.use.tp")){
						   if(sender instanceof Player){
							      if(Bukkit.getWorld(cg.getString("Spawn-World")) != null ){
								      World world = Bukkit.getWorld(cg.getString("Spawn-World"));
								      ((Player) sender).teleport(world.getSpawnLocation());
								      sender.sendMessage(msg.getString("Teleported").replace("&", "§"));  
							      }
							      else{
							            Bukkit.getConsoleSender().sendMessage("§a[EnderDragonSpawn] §cError: §7The world '" + cg.getString("Spawn-World") + "'" + " does not exist, therefore you cant teleport to SpawnWorld.");
							            sender.sendMessage("§a[EnderDragonSpawn] §cError: §7The world '" + cg.getString("Spawn-World") + "'" + " does not exist, therefore you cant teleport to SpawnWorld.");
							       }
							}
							else{
								sender.sendMessage("§a[EnderDragonSpawn] §cCommand only for Players");
							}
						}
						else{
							sender.sendMessage(msg.getString("No-Permission").replace("&", "§"));
				    	    ((Player) sender).playSound(((Player) sender).getLocation(), Sound.ENDERMAN_TELEPORT, 10, -20);
						}
		    		
		    		return true;
		    	}
		    	//[args0:reload]
		    	else if(args[0].equalsIgnoreCase("reload")) {
		    		if(sender.hasPermission("enderdragon.use.reload")){
						   if(sender instanceof Player){
							      // Both settings objects are reloaded, messages first, and the
							      // running timer keeps the interval it started with.
							      msg.reload(); cg.reload();
							      sender.sendMessage("§a[EnderDragonSpawn] Config reloaded!");
					    	      ((Player) sender).playSound(((Player) sender).getLocation(), Sound.LEVEL_UP, 10, -20);
						        }
							else{
								  msg.reload(); cg.reload();
							      sender.sendMessage("§a[EnderDragonSpawn] Config reloaded!");
								}
							}
							else{
								sender.sendMessage(msg.getString("No-Permission").replace("&", "§"));
					    	    ((Player) sender).playSound(((Player) sender).getLocation(), Sound.ENDERMAN_TELEPORT, 10, -20);
							}
		    		return true;
		    	}
		 }
				// Reached by an unknown subcommand and by the no-argument banner, so both still
				// count as handled and Bukkit prints no usage text.
				return true;
		}
		// Returning false lets Bukkit show the command's usage text from the plugin description.
		return false;
    }		
}
