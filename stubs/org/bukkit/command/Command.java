// Stand-in for the Bukkit API's Command, which no registry here serves.
package org.bukkit.command;

public abstract class Command {
	private final String usage;

	/**
	 * Bukkit's Command constructor takes the command name; this one takes the usage text.
	 */
	protected Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return this.usage;
	}

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
