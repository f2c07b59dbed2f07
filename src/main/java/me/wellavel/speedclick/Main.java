package me.wellavel.speedclick;

import me.wellavel.speedclick.listener.ClickListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Fetched when the plugin object is built; it is initialised with this plugin only in
	 * onEnable.
	 */
	ConfigUtil config = ConfigUtil.getInstance();


    private static JavaPlugin instance;

    /**
     * Get the instance of JavaPlugin
     *
     * @return the instance of JavaPlugin
     */
    public static JavaPlugin getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Must be set before listeners register, since the click timers schedule through
        // getInstance().
        instance = this; // Store the instance
        
        // Register Events
        registerEvents();
        
        //Config
        config.init(this);
    }
    
    private void registerEvents() {
    	PluginManager pm = Bukkit.getPluginManager();
    	pm.registerEvents(new ClickListener(), this);
    }
}
