// Stand-in for the Bukkit API's PluginCommand, which no registry here serves: a command that a
// plugin.yml lists, run by the executor that the plugin sets.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		super(usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	//sends the usage text when the executor returns false
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Bukkit also checks that the plugin is enabled and the sender's permission, and replaces
		// <command> in the usage with the label; this stub does neither.
		boolean success = this.executor.onCommand(sender, this, label, args);
		if (!success) {
			sender.sendMessage(this.getUsage());
		}
		return success;
	}
}
