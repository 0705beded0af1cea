package me.melnetec;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.LibsDisguises;
import me.libraryaddict.disguise.disguisetypes.DisguiseType;
import me.libraryaddict.disguise.disguisetypes.MobDisguise;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles /kit: gives the wolf, skeleton or blaze kit with a matching mob disguise, clears a kit,
 * or prints kit info. Each subcommand checks its own node, funadmin.kit.<name> or
 * funadmin.kit.info.<name>, and funadmin.* passes every check.
 */
public class FunAdminKitCommand implements Listener, CommandExecutor  {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		// Only the "kit" command does anything. Any other command this executor is registered for
		// falls through to the return and does nothing.
		if (cmd.getName().equalsIgnoreCase("kit")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Only a player can use that command.");
				return true;
			}
			final Player player = (Player) sender;
			if (player.hasPermission("funadmin.kit") || player.hasPermission("funadmin.*")) {
				// The LibsDisguises config is rewritten and saved only when at least one of these
				// four keys differs from the values the kits rely on, so after the first run this
				// block is skipped. It runs on any /kit call, with or without arguments, by a
				// holder of funadmin.kit or funadmin.*.
				if (LibsDisguises.getInstance().getConfig().getBoolean("ShowNamesAboveDisguises") == true
						|| LibsDisguises.getInstance().getConfig().getBoolean("DisguiseSounds") == false
						|| LibsDisguises.getInstance().getConfig().getBoolean("HearSelfDisguise") == true
						|| LibsDisguises.getInstance().getConfig().getBoolean("SendVelocity") == false) {
					Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.DARK_BLUE + "[FunAdminKits]" + ChatColor.GOLD + " Preparing LibsDisguises config for kits...");
					
					// These written values must stay the opposite of the tests above. If one
					// changes without its test, the config is saved on every call.
					LibsDisguises.getInstance().getConfig().set("ShowNamesAboveDisguises", false);
					LibsDisguises.getInstance().getConfig().set("DisguiseSounds", true);
					LibsDisguises.getInstance().getConfig().set("HearSelfDisguise", false);
					LibsDisguises.getInstance().getConfig().set("SendVelocity", true);
					LibsDisguises.getInstance().saveConfig();
					
					Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.DARK_BLUE + "[FunAdminKits]" + ChatColor.GREEN + " LibsDisguises config successfully configured.");
				}
			}
			// Branch order: a bare /kit lists the kits, one argument picks a kit, clear or info,
			// and two arguments show info. An unrecognised single argument matches no branch, so
			// /kit answers nothing.
			if (args.length == 0) {
				if (player.hasPermission("funadmin.kit") || player.hasPermission("funadmin.*")) {
					player.sendMessage(ChatColor.GOLD + "What kit?");
					player.sendMessage(ChatColor.GREEN + "wolf, skeleton, blaze.");
					player.sendMessage(ChatColor.GOLD + "Other options:");
					player.sendMessage(ChatColor.BOLD + "/kit clear - Clears your current kit.");
					player.sendMessage(ChatColor.BOLD + "/kit info <kitname> - Gives info about a kit.");
				} else if (!player.hasPermission("funadmin.kit") || !player.hasPermission("funadmin.*")) {
					player.sendMessage(ChatColor.RED + "You don't have permission to use that command.");
				}
			} else if (args.length == 1 && args[0].equalsIgnoreCase("wolf")) {
				if (player.hasPermission("funadmin.kit.wolf") || player.hasPermission("funadmin.*")) {
					
					// Remove old kit.
					player.getInventory().clear();
					// Level and experience bar are reset every time a kit is given or cleared, not
					// just the items.
					player.setLevel(0);
					player.setExp(0);
					// The wolf kit wears no helmet or boots, so these slots are emptied explicitly
					// and the player ends with none, as the wolf info text lists.
					player.getInventory().setHelmet(null);
					player.getInventory().setBoots(null);
					
					// Create kit.
					
					// Iron Axe - Wolf Bomb
					ItemStack is = new ItemStack(Material.IRON_AXE); // Sets ItemStack as an iron axe.
					ItemMeta im = is.getItemMeta(); // Sets ItemMeta as default meta for ItemStack
					im.setDisplayName(ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click"+ ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Wolf Bomb"); // Set new display name.
					is.setItemMeta(im);
					
					// Iron Spade - Wolf Strike
					ItemStack is2 = new ItemStack(Material.IRON_SPADE); // Sets ItemStack as an iron spade.
					ItemMeta im2 = is2.getItemMeta(); // Sets ItemMeta as default meta for ItemStack
					im2.setDisplayName(ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click"+ ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Wolf Strike"); // Set new display name.
					is2.setItemMeta(im2);

					// Chainmail Chestplate - Wolf Armor
					ItemStack is3 = new ItemStack(Material.CHAINMAIL_CHESTPLATE); // Creates a new itemstack by importing itemstack and specifying material
					ItemMeta im3 = is3.getItemMeta(); // Sets ItemMeta to default meta for ItemStack
					im3.setDisplayName(ChatColor.GREEN + "Wolf Armor"); // Sets the name of the item
					is3.setItemMeta(im3); // Sets the meta to newly-modded meta
					
					// Chainmail Leggings - Wolf Armor
					ItemStack is4 = new ItemStack(Material.CHAINMAIL_LEGGINGS); // Creates a new itemstack by importing itemstack and specifying material
					ItemMeta im4 = is4.getItemMeta(); // Sets ItemMeta to default meta for ItemStack
					im4.setDisplayName(ChatColor.GREEN + "Wolf Armor"); // Sets the name of the item
					is4.setItemMeta(im4); // Sets the meta to newly-modded meta
					
					// With the inventory just cleared, addItem fills the first empty slots, so the
					// order of these calls sets the hotbar order.
					player.getInventory().addItem(is);
					player.getInventory().addItem(is2);
					// Armor pieces go straight into the armor slots, not the main inventory.
					player.getInventory().setChestplate(is3);
					player.getInventory().setLeggings(is4);
					
					MobDisguise wolf = new MobDisguise(DisguiseType.WOLF);
					DisguiseAPI.disguiseToAll(player, wolf);
					
					// Turns off the player's own view of the disguise, so only other players see
					// the mob. Each kit makes this call after disguising.
					DisguiseAPI.setViewDisguiseToggled(player, false);
					player.sendMessage(ChatColor.GREEN + "You received kit wolf.");
				} else if (!player.hasPermission("funadmin.kit.wolf") || !player.hasPermission("funadmin.*")) {
					player.sendMessage(ChatColor.RED + "You don't have permission to use that command.");
				}
			} else if (args.length == 1 && args[0].equalsIgnoreCase("skeleton")) {
				// The skeleton kit sets all four armor slots below, so unlike wolf and blaze it
				// does not null any slot first.
				if (player.hasPermission("funadmin.kit.skeleton") || player.hasPermission("funadmin.*")) {
					// Remove old kit.
					player.getInventory().clear();
					player.setLevel(0);
					player.setExp(0);
					
					// Create kit.
					
					// Iron Axe - Shoot Skeleton Minion
					ItemStack is = new ItemStack(Material.IRON_AXE); // Sets ItemStack as an iron axe.
					ItemMeta im = is.getItemMeta(); // Sets ItemMeta as default meta for ItemStack
					im.setDisplayName(ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click"+ ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Shoot Skeleton Minion"); // Set new display name.
					is.setItemMeta(im);
					
					//Bow - Shoot Fireball
					ItemStack is2 = new ItemStack(Material.BOW); // Sets ItemStack as a bow.
					ItemMeta im2 = is2.getItemMeta(); // Sets ItemMeta as default meta for ItemStack
					im2.setDisplayName(ChatColor.YELLOW.toString() + ChatColor.BOLD + "Left-Click"+ ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Shoot Fireball"); // Set new display name.
					is2.setItemMeta(im2);
					
					// Arrow
					ItemStack is3 = new ItemStack(Material.ARROW); // Creates a new itemstack by importing itemstack and specifying material
					// new ItemStack(Material) holds a single item, so the kit carries one arrow.
					ItemMeta im3 = is3.getItemMeta(); // Sets ItemMeta to default meta for ItemStack
					im3.setDisplayName(ChatColor.YELLOW + "Arrow"); // Sets the name of the item
					is3.setItemMeta(im3); // Sets the meta to newly-modded meta
					
					// Chainmail Helmet - Skeleton Armor
					ItemStack is4 = new ItemStack(Material.CHAINMAIL_HELMET); // Creates a new itemstack by importing itemstack and specifying material
					ItemMeta im4 = is4.getItemMeta(); // Sets ItemMeta to default meta for ItemStack
					im4.setDisplayName(ChatColor.GREEN + "Skeleton Armor"); // Sets the name of the item
					is4.setItemMeta(im4); // Sets the meta to newly-modded meta
					
					// Chainmail Chestplate - Skeleton Armor
					ItemStack is5 = new ItemStack(Material.CHAINMAIL_CHESTPLATE); // Creates a new itemstack by importing itemstack and specifying material
					ItemMeta im5 = is5.getItemMeta(); // Sets ItemMeta to default meta for ItemStack
					im5.setDisplayName(ChatColor.GREEN + "Skeleton Armor"); // Sets the name of the item
					is5.setItemMeta(im5); // Sets the meta to newly-modded meta
					
					// Chainmail Leggings - Skeleton Armor
					ItemStack is6 = new ItemStack(Material.CHAINMAIL_LEGGINGS); // Creates a new itemstack by importing itemstack and specifying material
					ItemMeta im6 = is6.getItemMeta(); // Sets ItemMeta to default meta for ItemStack
					im6.setDisplayName(ChatColor.GREEN + "Skeleton Armor"); // Sets the name of the item
					is6.setItemMeta(im6); // Sets the meta to newly-modded meta
					
					// Chainmail Boots - Skeleton Armor
					ItemStack is7 = new ItemStack(Material.CHAINMAIL_BOOTS); // Creates a new itemstack by importing itemstack and specifying material
					ItemMeta im7 = is7.getItemMeta(); // Sets ItemMeta to default meta for ItemStack
					im7.setDisplayName(ChatColor.GREEN + "Skeleton Armor"); // Sets the name of the item
					is7.setItemMeta(im7); // Sets the meta to newly-modded meta
					
					player.getInventory().addItem(is);
					player.getInventory().addItem(is2);
					player.getInventory().addItem(is3);
					player.getInventory().setHelmet(is4);
					player.getInventory().setChestplate(is5);
					player.getInventory().setLeggings(is6);
					player.getInventory().setBoots(is7);
					
					MobDisguise skeleton = new MobDisguise(DisguiseType.SKELETON);
					DisguiseAPI.disguiseToAll(player, skeleton);
					
					DisguiseAPI.setViewDisguiseToggled(player, false);
					player.sendMessage(ChatColor.GREEN + "You received kit skeleton.");
				} else if (!player.hasPermission("funadmin.kit.skeleton") || !player.hasPermission("funadmin.*")) {
					player.sendMessage(ChatColor.RED + "You don't have permission to use that command.");
				}
			} else if (args.length == 1 && args[0].equalsIgnoreCase("blaze")) {
				if (player.hasPermission("funadmin.kit.blaze") || player.hasPermission("funadmin.*")) {
					// Remove old kit.
					player.getInventory().clear();
					player.setLevel(0);
					player.setExp(0);
					// Blaze has no helmet, so only that slot is emptied here. Chestplate, leggings
					// and boots are replaced below.
					player.getInventory().setHelmet(null);
					
					// Create kit.

					// Iron Sword - Flaming Arrow
					ItemStack is = new ItemStack(Material.IRON_SWORD); // Sets ItemStack as an iron sword.
					ItemMeta im = is.getItemMeta(); // Sets ItemMeta as default meta for ItemStack
					im.setDisplayName(ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click"+ ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Flaming Arrow"); // Set new display name.
					is.setItemMeta(im);

					// Iron Axe - Firefly
					ItemStack is2 = new ItemStack(Material.IRON_AXE); // Sets ItemStack as an iron axe.
					ItemMeta im2 = is2.getItemMeta(); // Sets ItemMeta as default meta for ItemStack
					im2.setDisplayName(ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click"+ ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Firefly"); // Set new display name.
					is2.setItemMeta(im2);

					
					// Chainmail Chestplate - Blaze Armor
					ItemStack is3 = new ItemStack(Material.CHAINMAIL_CHESTPLATE); // Creates a new itemstack by importing itemstack and specifying material
					ItemMeta im3 = is3.getItemMeta(); // Sets ItemMeta to default meta for ItemStack
					im3.setDisplayName(ChatColor.GREEN + "Blaze Armor"); // Sets the name of the item
					is3.setItemMeta(im3); // Sets the meta to newly-modded meta
					
					// Chainmail Leggings - Blaze Armor
					ItemStack is4 = new ItemStack(Material.CHAINMAIL_LEGGINGS); // Creates a new itemstack by importing itemstack and specifying material
					ItemMeta im4 = is4.getItemMeta(); // Sets ItemMeta to default meta for ItemStack
					im4.setDisplayName(ChatColor.GREEN + "Blaze Armor"); // Sets the name of the item
					is4.setItemMeta(im4); // Sets the meta to newly-modded meta
					
					// Chainmail Boots - Blaze Armor
					ItemStack is5 = new ItemStack(Material.CHAINMAIL_BOOTS); // Creates a new itemstack by importing itemstack and specifying material
					ItemMeta im5 = is5.getItemMeta(); // Sets ItemMeta to default meta for ItemStack
					im5.setDisplayName(ChatColor.GREEN + "Blaze Armor"); // Sets the name of the item
					is5.setItemMeta(im5); // Sets the meta to newly-modded meta
					
					player.getInventory().addItem(is);
					player.getInventory().addItem(is2);
					player.getInventory().setChestplate(is3);
					player.getInventory().setLeggings(is4);
					player.getInventory().setBoots(is5);
					
					MobDisguise blaze = new MobDisguise(DisguiseType.BLAZE);
					DisguiseAPI.disguiseToAll(player, blaze);
					
					DisguiseAPI.setViewDisguiseToggled(player, false);
					player.sendMessage(ChatColor.GREEN + "You received kit blaze.");
				} else if (!player.hasPermission("funadmin.kit.blaze") || !player.hasPermission("funadmin.*")) {
					player.sendMessage(ChatColor.RED + "You don't have permission to use that command.");
				}
			} else if (args.length == 1 && args[0].equalsIgnoreCase("clear")) {
				if (player.hasPermission("funadmin.kit.clear") || player.hasPermission("funadmin.*")) {
					// Remove kit.
					player.getInventory().clear();
					player.setLevel(0);
					player.setExp(0);
					
					// Clearing empties all four armor slots because no kit follows to overwrite
					// them.
					player.getInventory().setHelmet(null);
					player.getInventory().setChestplate(null);
					player.getInventory().setLeggings(null);
					player.getInventory().setBoots(null);
					
					// Removes the mob disguise for all viewers, undoing the disguiseToAll call
					// made when a kit is given.
					DisguiseAPI.undisguiseToAll(player);
					
					player.sendMessage(ChatColor.GREEN + "Successfully cleared kit.");
				} else if (!player.hasPermission("funadmin.kit.clear") || !player.hasPermission("funadmin.*")) {
					player.sendMessage(ChatColor.RED + "You don't have permission to use that command.");
				}
			} else if (args.length == 1 && args[0].equalsIgnoreCase("info")) {
				// "/kit info" with no kit name only lists the names. The details need a second
				// argument.
				if (player.hasPermission("funadmin.kit.info") || player.hasPermission("funadmin.*")) {
					player.sendMessage(ChatColor.GOLD + "Info on what?");
					player.sendMessage(ChatColor.GREEN + "wolf, skeleton, blaze.");
				} else if (!player.hasPermission("funadmin.kit.info") || !player.hasPermission("funadmin.*")) {
					player.sendMessage(ChatColor.RED + "You don't have permission to use that command.");
				}
			} else if (args.length == 2 && args[1].equalsIgnoreCase("wolf")) {
				// Only args[1] is compared in the two-argument branches. args[0] is not checked.
				if (player.hasPermission("funadmin.kit.info.wolf") || player.hasPermission("funadmin.*")) {
					// Give player info on the wolf kit.
					player.sendMessage(ChatColor.GOLD + "Info for the wolf kit:");
					player.sendMessage("");
					player.sendMessage(ChatColor.BOLD + "Wolf Bomb - " + ChatColor.RESET + ChatColor.GREEN + "Fires a baby wolf. If alive for more than 5 seconds, it will explode causing area damage to opponents.");
					player.sendMessage(ChatColor.GREEN + "Recharge: 10 seconds.");
					player.sendMessage("");
					player.sendMessage(ChatColor.BOLD + "Wolf Strike - " + ChatColor.RESET + ChatColor.GREEN + "Leap up into the air, and get 3 seconds of speed III, and strength II.");
					player.sendMessage(ChatColor.GREEN + "Recharge: 6 seconds.");
					player.sendMessage("");
					player.sendMessage(ChatColor.BOLD + "Soft Paws - " + ChatColor.RESET + ChatColor.GREEN + "Take no fall damage.");
					player.sendMessage(ChatColor.GREEN + "Recharge: Passives don't have a recharge.");
					player.sendMessage("");
					player.sendMessage(ChatColor.BOLD + "Smash Crystal - " + ChatColor.RESET + ChatColor.GREEN + "Frenzy.");
					player.sendMessage(ChatColor.GREEN + "Duration: 15 seconds.");
					player.sendMessage("");
					// This armor line should match what the wolf kit equips above: chestplate and
					// leggings only.
					player.sendMessage(ChatColor.BOLD + "Armor - " + ChatColor.RESET + ChatColor.GREEN + "Helmet: none. Chestplate: chain. Leggings: chain. Boots: none.");
				} else if (!player.hasPermission("funadmin.kit.info.wolf") || !player.hasPermission("funadmin.*")) {
					player.sendMessage(ChatColor.RED + "You don't have permission to use that command.");
				}
			} else if (args.length == 2 && args[1].equalsIgnoreCase("skeleton")) {
				if (player.hasPermission("funadmin.kit.info.skeleton") || player.hasPermission("funadmin.*")) {
					// Give player info on the skeleton kit.
					player.sendMessage(ChatColor.GOLD + "Info for the skeleton kit:");
					player.sendMessage("");
					player.sendMessage(ChatColor.BOLD + "Shoot Skeleton Minion - " + ChatColor.RESET + ChatColor.GREEN + "Shoots a skeleton minion. Skeleton minions don't attack you. They will die automatically in 20 seconds if not already.");
					player.sendMessage(ChatColor.GREEN + "Recharge: 23 seconds.");
					player.sendMessage("");
					player.sendMessage(ChatColor.BOLD + "Shoot Fireball - " + ChatColor.RESET + ChatColor.GREEN + "Very similar to the wolf bomb, but shoots a fireball at the opponent instead. WARNING: Opponents can also hit the fireball back at you.");
					player.sendMessage(ChatColor.GREEN + "Recharge: 10 seconds.");
					player.sendMessage("");
					player.sendMessage(ChatColor.BOLD + "Bow - " + ChatColor.RESET + ChatColor.GREEN + "Skeleton kit features a bow.");
					player.sendMessage(ChatColor.GREEN + "Recharge: Passives don't have a recharge.");
					player.sendMessage("");
					player.sendMessage(ChatColor.BOLD + "Smash Crystal - " + ChatColor.RESET + ChatColor.GREEN + "Ghost.");
					player.sendMessage(ChatColor.GREEN + "Duration: 15 seconds.");
					player.sendMessage("");
					// Matches the skeleton kit, which equips all four chain pieces.
					player.sendMessage(ChatColor.BOLD + "Armor - " + ChatColor.RESET + ChatColor.GREEN + "Helmet: chain. Chestplate: chain. Leggings: chain. Boots: chain.");
				} else if (!player.hasPermission("funadmin.kit.info.skeleton") || !player.hasPermission("funadmin.*")) {
					player.sendMessage(ChatColor.RED + "You don't have permission to use that command.");
				}
			} else if (args.length == 2 && args[1].equalsIgnoreCase("blaze")) {
				if (player.hasPermission("funadmin.kit.info.blaze") || player.hasPermission("funadmin.*")) {
					// Give player info on the blaze kit.
					player.sendMessage(ChatColor.GOLD + "Info for the blaze kit:");
					player.sendMessage("");
					player.sendMessage(ChatColor.BOLD + "Flaming Arrow - " + ChatColor.RESET + ChatColor.GREEN + "Shoots a flaming arrow into the sky.");
					player.sendMessage(ChatColor.GREEN + "Recharge: 12 seconds.");
					player.sendMessage("");
					player.sendMessage(ChatColor.BOLD + "Firefly - " + ChatColor.RESET + ChatColor.GREEN + "Fly into the sky, with firefly.");
					player.sendMessage(ChatColor.GREEN + "Recharge: 13 seconds.");
					player.sendMessage("");
					player.sendMessage(ChatColor.BOLD + "Anti-Boom Flames - " + ChatColor.RESET + ChatColor.GREEN + "Explosions don't damage you.");
					player.sendMessage(ChatColor.GREEN + "Recharge: Passives don't have a recharge.");
					player.sendMessage("");
					player.sendMessage(ChatColor.BOLD + "Smash Crystal - " + ChatColor.RESET + ChatColor.GREEN + "Phoenix.");
					player.sendMessage(ChatColor.GREEN + "Duration: 15 seconds.");
					player.sendMessage("");
					// Matches the blaze kit: chestplate, leggings and boots, no helmet.
					player.sendMessage(ChatColor.BOLD + "Armor - " + ChatColor.RESET + ChatColor.GREEN + "Helmet: none. Chestplate: chain. Leggings: chain. Boots: chain.");
				} else if (!player.hasPermission("funadmin.kit.info.blaze") || !player.hasPermission("funadmin.*")) {
					player.sendMessage(ChatColor.RED + "You don't have permission to use that command.");
				}
			} else if (args.length > 2) {
				// Two arguments with an unknown kit name match no branch and get no message. Only
				// three or more arguments reach this one.
				player.sendMessage(ChatColor.RED + "Too many args.");
			} 
		}
		// Any answer is sent above, so none needs Bukkit's usage text.
		return true;
	}
}
