// Stand-in for the Bukkit API's JavaPlugin, which no registry here serves. The server hands each
// plugin its server, logger and commands through init before it calls onEnable.
package org.bukkit.plugin.java;

import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
	private Server server;
	private Logger logger;
	private Map<String, PluginCommand> commands;

	/**
	 * Bukkit's loader sets a JavaPlugin up through a non-public init; here any caller passes the
	 * server, logger and commands.
	 */
	public final void init(Server server, Logger logger, Map<String, PluginCommand> commands) {
		this.server = server;
		this.logger = logger;
		this.commands = commands;
	}

	public Server getServer() {
		return this.server;
	}

	public Logger getLogger() {
		return this.logger;
	}

	public PluginCommand getCommand(String name) {
		return this.commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
