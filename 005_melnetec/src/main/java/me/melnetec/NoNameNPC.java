/*
 * Hides the name tags of chosen Citizens NPCs on 1.8.x servers by making an invisible,
 * gravity-free armor stand ride each one, and keeps the chosen NPC IDs in a plain text file with
 * one ID per line. On enable it registers permissions and the listener and converts the old
 * directory save format. Five ticks later it gives each listed spawned NPC a stand and drops IDs
 * whose NPC no longer exists; on disable it removes the riders again. The /nnpc command lists,
 * adds and removes IDs while the server runs. All file access goes through readLine, writeLine and
 * deleteLine, which take 1-based line numbers and reread or rewrite the whole file on each call.
 */
package me.melnetec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class NoNameNPC extends JavaPlugin {

	/**
	 * These are registered with the plugin manager in onEnable; the command checks test the same
	 * node strings directly, each with the wildcard node as an alternative.
	 */
	private Permission allPerm = new Permission("nonamenpc.*");
	private Permission helpPerm = new Permission("nonamenpc.help");
	private Permission addPerm = new Permission("nonamenpc.add");
	private Permission removePerm = new Permission("nonamenpc.remove");
	private Permission listPerm = new Permission("nonamenpc.list");
	
	/**
	 * Both paths are relative to the server's working directory. The save file holds one NPC ID
	 * per line, and writeLine and deleteLine never leave a separator after the last line.
	 */
	private File readmeFile = new File("plugins/NoNameNPC/README.txt");
	private File npcsFile = new File("plugins/NoNameNPC/no-name-npcs");
	
	/**
	 * Stays true from class load until the delayed task in onEnable runs, or, on a first start,
	 * until onEnable has created the save file.
	 */
	public static boolean justStarted = true;
	
	@Override
	public void onEnable() {
		PluginDescriptionFile plugin = getDescription();
		final ConsoleCommandSender console = Bukkit.getConsoleSender();
		// Only 1.8.x servers pass, by the version string containing one of the ten "(MC: 1.8…)"
		// markers; any other version goes to the else branch, which disables the plugin.
		if (getServer().getVersion().contains("(MC: 1.8)") || getServer().getVersion().contains("(MC: 1.8.1)") || getServer().getVersion().contains("(MC: 1.8.2)") || getServer().getVersion().contains("(MC: 1.8.3)") || getServer().getVersion().contains("(MC: 1.8.4)") || getServer().getVersion().contains("(MC: 1.8.5)") || getServer().getVersion().contains("(MC: 1.8.6)") || getServer().getVersion().contains("(MC: 1.8.7)") || getServer().getVersion().contains("(MC: 1.8.8)") || getServer().getVersion().contains("(MC: 1.8.9)")) {
			getServer().getPluginManager().addPermission(allPerm);
			getServer().getPluginManager().addPermission(helpPerm);
			getServer().getPluginManager().addPermission(addPerm);
			getServer().getPluginManager().addPermission(removePerm);
			getServer().getPluginManager().addPermission(listPerm);

			getServer().getPluginManager().registerEvents(new NoNameNPCEvents(), this);

			File dir = new File("plugins/NoNameNPC");
			// The folder has to exist before createNewFile runs on the README or the save file,
			// which would otherwise throw an IOException.
			if (!dir.exists()) {
				dir.mkdir();
			}
			// Old save format: one empty file per NPC ID inside a directory; convert it to one ID per line
			if (npcsFile.exists() && npcsFile.isDirectory()) {
				console.sendMessage(ChatColor.AQUA + "[NoNameNPC]" + ChatColor.GOLD + " Found old NoNameNPC save data. Updating it...");
				if (readmeFile.exists()) {
					// Deleting the README here makes the block below write it again with the
					// current text.
					readmeFile.delete();
				}
				// Each file name in the old directory is an NPC ID. The names are collected before
				// the files are deleted because File.delete only removes an empty directory, and
				// the new save file takes over the same path.
				File[] files = npcsFile.listFiles();
				String[] npcs = new String[files.length];
				int i = 0;
				for (File fileEntry : files) {
					npcs[i] = fileEntry.getName();
					fileEntry.delete();
					i++;
				}
				npcsFile.delete();
				try {
					npcsFile.createNewFile();
					// On the new empty file, writeLine(k+1, ...) appends each ID as the next line;
					// e.g. with IDs 4 and 9 the first call writes "4", and the second reads it
					// back and writes "4", a separator, "9".
					for (int k = 0; k != npcs.length; k++) {
						writeLine(k+1, npcs[k]);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (!readmeFile.exists()) {
				try {
					readmeFile.createNewFile();
					FileWriter outfile = new FileWriter(readmeFile, true);
					PrintWriter out = new PrintWriter(outfile);
					out.println("Every no name NPC created is stored (by ID) in the \"no-name-npcs\" file. Don't modify it unless you know what you're doing.");
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// After a conversion this is reached with a file too, since the directory was replaced
			// above. getPlugin returns this plugin's instance, and the task runs on the main
			// thread five ticks later; until it starts, justStarted stays true.
			if (npcsFile.exists() && npcsFile.isFile()) {
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(NoNameNPC.class), new Runnable() {
					public void run() {
						justStarted = false;
						console.sendMessage(ChatColor.AQUA + "[NoNameNPC] Registering no name NPCs...");
						int i = 0;
						try {
							// readLine is called twice per pass, once for the test and once for
							// the value, and each call reads the file again from its first line.
							for (int k = 0; readLine(k+1) != null; k++) {
								String id = readLine(k+1);
								NPCRegistry registry = CitizensAPI.getNPCRegistry();
								NPC npc = registry.getById(Integer.parseInt(id));
								if (npc != null) {
									
									if (npc.isSpawned()) {
										// An invisible armor stand riding the NPC hides its name tag
										ArmorStand armorstand = (ArmorStand) npc.getEntity().getWorld().spawnEntity(npc.getEntity().getLocation(), EntityType.ARMOR_STAND);
										armorstand.setVisible(false);
										armorstand.setGravity(false);
										// The stand carries the ID as its custom name; nothing
										// here makes that name visible.
										armorstand.setCustomName(id);
										npc.getEntity().setPassenger(armorstand);
										i++;
									} else {
										console.sendMessage(ChatColor.AQUA + "[NoNameNPC]" + ChatColor.GOLD + " A no name NPC (ID: " + id + ") is despawned.");
									}
								} else {
									console.sendMessage(ChatColor.AQUA + "[NoNameNPC]" + ChatColor.GOLD + " A no name NPC (ID: " + id + ") doesn't exist. Removing it...");
									deleteLine(k+1);
									// Deleting a line moves the next ID up into its slot, so k--
									// makes the next pass read the same line number again; e.g.
									// with 3, 7, 12 and NPC 7 gone, the second line is deleted and
									// then reread as 12.
									k--;
								}
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Chooses singular or plural wording; zero gets the plural.
						if (i != 1) {
							console.sendMessage(ChatColor.AQUA + "[NoNameNPC]" + ChatColor.GREEN + " Successfully registered " + i + " no name NPCs.");
						} else if (i == 1) {
							console.sendMessage(ChatColor.AQUA + "[NoNameNPC]" + ChatColor.GREEN + " Successfully registered " + i + " no name NPC.");
						}
					}
				},5L);
			} else if (!npcsFile.exists()) {
				try {
					npcsFile.createNewFile();
					// A first start has no IDs to register, so justStarted is cleared at once and
					// no task is scheduled; if createNewFile throws, it stays true.
					justStarted = false;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			console.sendMessage(ChatColor.AQUA + "[NoNameNPC]" + ChatColor.GREEN + " NoNameNPC v" + plugin.getVersion() + " has been enabled!");
		} else {
			console.sendMessage(ChatColor.AQUA + "[NoNameNPC]" + ChatColor.RED + " Incompatible Minecraft version detected! Please upgrade/downgrade to a compatible version.");
			// disablePlugin calls onDisable, whose own version check keeps it from reading or
			// changing the save file.
			Bukkit.getPluginManager().disablePlugin(this);
		}
	}

	/**
	 * Walks the save file like the enable task: each listed spawned NPC loses its rider, despawned
	 * ones are only reported, and IDs of NPCs that no longer exist are deleted from the file.
	 */
	@Override
	public void onDisable() {
		PluginDescriptionFile plugin = getDescription();
		final ConsoleCommandSender console = Bukkit.getConsoleSender();
		if (getServer().getVersion().contains("(MC: 1.8)") || getServer().getVersion().contains("(MC: 1.8.1)") || getServer().getVersion().contains("(MC: 1.8.2)") || getServer().getVersion().contains("(MC: 1.8.3)") || getServer().getVersion().contains("(MC: 1.8.4)") || getServer().getVersion().contains("(MC: 1.8.5)") || getServer().getVersion().contains("(MC: 1.8.6)") || getServer().getVersion().contains("(MC: 1.8.7)") || getServer().getVersion().contains("(MC: 1.8.8)") || getServer().getVersion().contains("(MC: 1.8.9)")) {

			console.sendMessage(ChatColor.AQUA + "[NoNameNPC] Unregistering no name NPCs...");
			int i = 0;
			try {
				for (int k = 0; readLine(k+1) != null; k++) {
					String id = readLine(k+1);
					NPCRegistry registry = CitizensAPI.getNPCRegistry();
					NPC npc = registry.getById(Integer.parseInt(id));
					if (npc != null) {
						if (npc.isSpawned()) {
							// Whatever entity rides the NPC is removed, with no check that it is
							// an armor stand.
							Entity passanger = npc.getEntity().getPassenger();
							if (passanger != null) {
								passanger.remove();
							}
							i++;
						} else {
							console.sendMessage(ChatColor.AQUA + "[NoNameNPC]" + ChatColor.GOLD + " A no name NPC (ID: " + id + ") is despawned.");
							// An NPC that is despawned at shutdown keeps its line, so it gets its stand
							// again when it spawns after the next enable.
						}
					} else {
						console.sendMessage(ChatColor.AQUA + "[NoNameNPC]" + ChatColor.GOLD + " A no name NPC (ID: " + id + ") doesn't exist. Removing it...");
						deleteLine(k+1);
						// The same shift as in onEnable: the following ID moves up, so the same
						// line number is read again.
						k--;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (i != 1) {
				console.sendMessage(ChatColor.AQUA + "[NoNameNPC]" + ChatColor.GREEN + " Successfully unregistered " + i + " no name NPCs.");
			} else if (i == 1) {
				console.sendMessage(ChatColor.AQUA + "[NoNameNPC]" + ChatColor.GREEN + " Successfully unregistered " + i + " no name NPC.");
			}
			console.sendMessage(ChatColor.AQUA + "[NoNameNPC]" + ChatColor.GREEN + " NoNameNPC v" + plugin.getVersion() + " has been disabled!");
		}
	}

	/**
	 * Handles /nnpc for players and the console. With no args it prints help, list prints each
	 * saved ID with its NPC's name, and add or remove take a numeric NPC ID and update both the
	 * save file and the NPC's rider.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("nnpc")) {
			// Players are checked against permissions. The console branch below runs the same
			// subcommands without any check, and other senders, such as command blocks, get no
			// reply.
			if (sender instanceof Player) {
				Player player = (Player) sender;
				// The help node, or the wildcard, gates every player subcommand, so list, add and
				// remove each need that node as well as their own.
				if (player.hasPermission("nonamenpc.help") || player.hasPermission("nonamenpc.*")) {
					if (args.length == 0) {
						PluginDescriptionFile plugin = getDescription();
						player.sendMessage(ChatColor.AQUA + "Help for NoNameNPC v" + plugin.getVersion() + " by ExampleAuthor:");
						player.sendMessage(ChatColor.GREEN + "/nnpc - Help for NoNameNPC.");
						player.sendMessage(ChatColor.GREEN + "/nnpc add <NPCID> - Add a no name NPC.");
						player.sendMessage(ChatColor.GREEN + "/nnpc remove <NPCID> - Remove a no name NPC.");
						player.sendMessage(ChatColor.GREEN + "/nnpc list - Lists every no name NPC.");
					}
					if (args.length == 1) {
						if (args[0].equalsIgnoreCase("list")) {
							if (player.hasPermission("nonamenpc.list") || player.hasPermission("nonamenpc.*")) {
								player.sendMessage(ChatColor.GREEN + "List of all no name NPCs:");
								int i = 0;
								try {
									// i counts lines read; each ID is looked up so the NPC's
									// current name can be shown beside it.
									while (readLine(i+1) != null) {
										String id = readLine(i+1);
										NPCRegistry registry = CitizensAPI.getNPCRegistry();
										NPC npc = registry.getById(Integer.parseInt(id));
										player.sendMessage(ChatColor.AQUA + npc.getName() + ChatColor.GREEN + " (ID: " + id + ")");
										i++;
									}
								} catch (IOException e) {
									player.sendMessage(ChatColor.RED + "Error while accessing save data.");
								}
							} else if (!player.hasPermission("nonamenpc.list") && !player.hasPermission("nonamenpc.*")) {
								player.sendMessage(ChatColor.RED + "You don't have permission to use that command.");
							}
						} else if (args[0].equalsIgnoreCase("add") || args[0].equalsIgnoreCase("remove")) {
							player.sendMessage(ChatColor.RED + "Insufficient args.");
						} else {
							player.sendMessage(ChatColor.RED + "Incorrect args.");
						}
					}

					else if (args.length == 2) {
						if (args[0].equalsIgnoreCase("add")) {
							if (player.hasPermission("nonamenpc.add") || player.hasPermission("nonamenpc.*")) {
								try {
									NPCRegistry registry = CitizensAPI.getNPCRegistry();
									// parseInt throws NumberFormatException for a non-numeric
									// argument, caught at the end of this branch with a hint to
									// pass the ID.
									NPC npc = registry.getById(Integer.parseInt(args[1]));
									if (npc != null) {
										// Only spawned NPCs can be added, because the stand is
										// spawned at the NPC entity's location and set as its
										// passenger.
										if (npc.isSpawned()) {
											boolean found = false;
											try {
												int i = 0;
												// The scan stops at the first line equal to the
												// argument. The comparison is on raw text, so "07"
												// and "7" count as different IDs.
												while (!found && readLine(i+1) != null) {
													String id = readLine(i+1);
													if (args[1].equals(id)) {
														found = true;
													}
													i++;
												}
												if (!found) {
													// With no match, i ends equal to the number of
													// lines, so writeLine(i+1) appends; e.g. with two
													// saved IDs it writes the third line. The ID is
													// saved before the stand is spawned.
													writeLine(i+1, args[1]);
													ArmorStand armorstand = (ArmorStand) npc.getEntity().getWorld().spawnEntity(npc.getEntity().getLocation(), EntityType.ARMOR_STAND);
													armorstand.setVisible(false);
													armorstand.setGravity(false);
													armorstand.setCustomName(args[1]);
													npc.getEntity().setPassenger(armorstand);
													player.sendMessage(ChatColor.GREEN + "Added " + ChatColor.AQUA + npc.getFullName() + ChatColor.GREEN + " as a no name NPC.");
												} else {
													player.sendMessage(ChatColor.RED + "That NPC is already a no name NPC.");
												}
											} catch (IOException e) {
												player.sendMessage(ChatColor.RED + "Save data creation failed.");
											}
										} else {
											player.sendMessage(ChatColor.RED + "That NPC isn't spawned.");
										}
									} else {
										player.sendMessage(ChatColor.RED + "That NPC doesn't exist.");
									}
								} catch (NumberFormatException e) {
									player.sendMessage(ChatColor.GOLD + "Whoops! Looks like you've entered a name. We're looking for an NPC ID number for accuracy purposes.");
								}
							} else if (!player.hasPermission("nonamenpc.add") && !player.hasPermission("nonamenpc.*")) {
								player.sendMessage(ChatColor.RED + "You don't have permission to use that command.");
							}
						} else if (args[0].equalsIgnoreCase("remove")) {
							if (player.hasPermission("nonamenpc.remove") || player.hasPermission("nonamenpc.*")) {
								try {
									NPCRegistry registry = CitizensAPI.getNPCRegistry();
									NPC npc = registry.getById(Integer.parseInt(args[1]));
									if (npc != null) {
										if (npc.isSpawned()) {
											boolean found = false;
											try {
												int i = 0;
												while (!found && readLine(i+1) != null) {
													String id = readLine(i+1);
													if (args[1].equals(id)) {
														found = true;
													}
													i++;
												}
												if (found) {
													// i was incremented after the match, so it holds the
													// matching line's 1-based number; e.g. a match on
													// the third line stops the scan with i = 3.
													deleteLine(i);
													Entity passanger = npc.getEntity().getPassenger();
													if (passanger != null) {
														passanger.remove();
													}
													player.sendMessage(ChatColor.GREEN + "Removed " + ChatColor.AQUA + npc.getFullName() + ChatColor.GREEN + " as a no name NPC.");
												} else {
													player.sendMessage(ChatColor.RED + "That NPC is not a no name NPC.");
												}
											} catch (IOException e) {
												player.sendMessage(ChatColor.RED + "Save data creation failed.");
											}
										} else {
											player.sendMessage(ChatColor.RED + "That NPC isn't spawned.");
										}
									} else {
										player.sendMessage(ChatColor.RED + "That NPC doesn't exist.");
									}
								} catch (NumberFormatException e) {
									player.sendMessage(ChatColor.GOLD + "Whoops! Looks like you've entered a name. We're looking for an NPC ID number for accuracy purposes.");
								}
							} else if (!player.hasPermission("nonamenpc.remove") && !player.hasPermission("nonamenpc.*")) {
								player.sendMessage(ChatColor.RED + "You don't have permission to use that command.");
							}
						} else {
							player.sendMessage(ChatColor.RED + "Incorrect args.");
						}
					}
					else if (args.length > 2) {
						player.sendMessage(ChatColor.RED + "Too many args.");
					}
				} else if (!player.hasPermission("nonamenpc.help") && !player.hasPermission("nonamenpc.*")) {
					player.sendMessage(ChatColor.RED + "You don't have permission to use that command.");
				}
			} else if (sender instanceof ConsoleCommandSender) {
				final ConsoleCommandSender console = Bukkit.getConsoleSender();
				if (args.length == 0) {
					PluginDescriptionFile plugin = getDescription();
					console.sendMessage(ChatColor.AQUA + "Help for NoNameNPC v" + plugin.getVersion() + " by ExampleAuthor:");
					console.sendMessage(ChatColor.GREEN + "/nnpc - Help for NoNameNPC.");
					console.sendMessage(ChatColor.GREEN + "/nnpc add <NPCID> - Add a no name NPC.");
					console.sendMessage(ChatColor.GREEN + "/nnpc remove <NPCID> - Remove a no name NPC.");
					console.sendMessage(ChatColor.GREEN + "/nnpc list - Lists every no name NPC.");
				}
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("list")) {
						console.sendMessage(ChatColor.GREEN + "List of all no name NPCs:");
						int i = 0;
						try {
							while (readLine(i+1) != null) {
								String id = readLine(i+1);
								NPCRegistry registry = CitizensAPI.getNPCRegistry();
								NPC npc = registry.getById(Integer.parseInt(id));
								console.sendMessage(ChatColor.AQUA + npc.getName() + ChatColor.GREEN + " (ID: " + id + ")");
								i++;
							}
						} catch (IOException e) {
							console.sendMessage(ChatColor.RED + "Error while accessing save data.");
						}
					} else if (args[0].equalsIgnoreCase("add") || args[0].equalsIgnoreCase("remove")) {
						console.sendMessage(ChatColor.RED + "Insufficient args.");
					} else {
						console.sendMessage(ChatColor.RED + "Incorrect args.");
					}
				}

				else if (args.length == 2) {
					// Mirrors the player add and remove branches step by step, including the
					// append at i+1 and the delete at i.
					if (args[0].equalsIgnoreCase("add")) {
						try {
							NPCRegistry registry = CitizensAPI.getNPCRegistry();
							NPC npc = registry.getById(Integer.parseInt(args[1]));
							if (npc != null) {
								if (npc.isSpawned()) {
									boolean found = false;
									try {
										int i = 0;
										while (!found && readLine(i+1) != null) {
											String id = readLine(i+1);
											if (args[1].equals(id)) {
												found = true;
											}
											i++;
										}
										if (!found) {
											writeLine(i+1, args[1]);
											ArmorStand armorstand = (ArmorStand) npc.getEntity().getWorld().spawnEntity(npc.getEntity().getLocation(), EntityType.ARMOR_STAND);
											armorstand.setVisible(false);
											armorstand.setGravity(false);
											armorstand.setCustomName(args[1]);
											npc.getEntity().setPassenger(armorstand);
											console.sendMessage(ChatColor.GREEN + "Added " + ChatColor.AQUA + npc.getFullName() + ChatColor.GREEN + " as a no name NPC.");
										} else {
											console.sendMessage(ChatColor.RED + "That NPC is already a no name NPC.");
										}
									} catch (IOException e) {
										console.sendMessage(ChatColor.RED + "Save data creation failed.");
									}
								} else {
									console.sendMessage(ChatColor.RED + "That NPC isn't spawned.");
								}
							} else {
								console.sendMessage(ChatColor.RED + "That NPC doesn't exist.");
							}
						} catch (NumberFormatException e) {
							console.sendMessage(ChatColor.GOLD + "Whoops! Looks like you've entered a name. We're looking for an NPC ID number for accuracy purposes.");
						}
					} else if (args[0].equalsIgnoreCase("remove")) {
						try {
							NPCRegistry registry = CitizensAPI.getNPCRegistry();
							NPC npc = registry.getById(Integer.parseInt(args[1]));
							if (npc != null) {
								if (npc.isSpawned()) {
									boolean found = false;
									try {
										int i = 0;
										while (!found && readLine(i+1) != null) {
											String id = readLine(i+1);
											if (args[1].equals(id)) {
												found = true;
											}
											i++;
										}
										if (found) {
											deleteLine(i);
											Entity passanger = npc.getEntity().getPassenger();
											if (passanger != null) {
												passanger.remove();
											}
											console.sendMessage(ChatColor.GREEN + "Removed " + ChatColor.AQUA + npc.getFullName() + ChatColor.GREEN + " as a no name NPC.");
										} else {
											console.sendMessage(ChatColor.RED + "That NPC is not a no name NPC.");
										}
									} catch (IOException e) {
										console.sendMessage(ChatColor.RED + "Save data creation failed.");
									}
								} else {
									console.sendMessage(ChatColor.RED + "That NPC isn't spawned.");
								}
							} else {
								console.sendMessage(ChatColor.RED + "That NPC doesn't exist.");
							}
						} catch (NumberFormatException e) {
							console.sendMessage(ChatColor.GOLD + "Whoops! Looks like you've entered a name. We're looking for an NPC ID number for accuracy purposes.");
						}
					} else {
						console.sendMessage(ChatColor.RED + "Incorrect args.");
					}
				}
				else if (args.length > 2) {
					console.sendMessage(ChatColor.RED + "Too many args.");
				}
			}
		}
		// Every path sends its own answer, so none needs Bukkit's usage text.
		return true;
	}

	// Returns the given 1-based line of the save file, or null if it doesn't exist
	private String readLine(int line) throws IOException {
		// A line number below 1 returns null without opening the file. A blank line comes back as
		// an empty string, not null, so scans don't stop at it.
		if (line > 0) {
			BufferedReader file = new BufferedReader(new FileReader(npcsFile.getPath()));
			boolean lin = true;
			for (int i = 0; lin && i != line-1; i++) {
				if (file.readLine() == null) {
					lin = false;
				}
			}
			String ln;
			if (lin && (ln = file.readLine()) != null)    {
				file.close();
				return ln;
			}
			file.close();
			return null;
		}
		return null;
	}

	// Replaces the given 1-based line of the save file, padding with empty lines if needed
	private void writeLine(int line, String text) throws IOException {
		// A line number below 1 leaves the file untouched.
		if (line > 0) {
			BufferedReader file = new BufferedReader(new FileReader(npcsFile.getPath()));
			String ln;
			StringBuffer inputBuffer = new StringBuffer();
			for (int i = 0; i != line-1; i++) {
				if ((ln = file.readLine()) != null) {
					inputBuffer.append(ln + System.lineSeparator());
				} else {
					inputBuffer.append(System.lineSeparator());
				}
			}
			inputBuffer.append(text);
			// This read consumes the old target line, which is how it gets replaced. The remaining
			// lines follow, each preceded by a separator, so the file never ends with one.
			if (file.readLine() != null) {
				while ((ln = file.readLine()) != null) {
					inputBuffer.append(System.lineSeparator() + ln);
				}
			}
			file.close();
			// The file is rewritten in full from the buffer only after the reader is closed;
			// getBytes encodes with the platform's default charset.
			FileOutputStream fos = new FileOutputStream(npcsFile.getPath());
			fos.write(inputBuffer.toString().getBytes());
			fos.close();
		}
	}

	// Removes the given 1-based line from the save file
	private void deleteLine(int line) throws IOException {
		if (line > 0) {
			BufferedReader file = new BufferedReader(new FileReader(npcsFile.getPath()));
			String ln;
			StringBuffer inputBuffer = new StringBuffer();
			// The first line is kept unless it is the target. When line is 1, the second line is
			// read in its place, so the output still starts without a separator.
			if ((ln = file.readLine()) != null) {
				if (line != 1) {
					inputBuffer.append(ln);
				} else {
					if ((ln = file.readLine()) != null) {
						inputBuffer.append(ln);
					}
				}
			}
			if (line != 1) {
				int i = 0;
				while ((ln = file.readLine()) != null && i != line-2) {
					inputBuffer.append(System.lineSeparator() + ln);
					i++;
				}
			}
			// Copies every line after the target. A line number past the end drops nothing and
			// rewrites the file with the same lines.
			while ((ln = file.readLine()) != null) {
				inputBuffer.append(System.lineSeparator() + ln);
			}
			file.close();
			FileOutputStream fos = new FileOutputStream(npcsFile.getPath());
			fos.write(inputBuffer.toString().getBytes());
			fos.close();
		}
	}

}
