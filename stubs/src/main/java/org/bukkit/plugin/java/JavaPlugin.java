// Stand-in for the Bukkit server and its API: only the members the plugin calls.
package org.bukkit.plugin.java;

public abstract class JavaPlugin {
    public void onEnable() {}

    public void onDisable() {}
}
