// Stand-in for the Minecraft server's internals: a joined player, who keeps what was sent, played and shown to them.
package org.bukkit.craftbukkit.v1_11_R1.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer extends CraftLivingEntity implements Player {
	public final List<String> messages = new ArrayList<>();
	public final List<World.Played> effects = new ArrayList<>();
	public final List<World.Played> sounds = new ArrayList<>();
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<>();
	private int level;
	private float exp;
	private int foodLevel = 20;
	private boolean allowFlight;
	private boolean flying;
	private boolean sprinting;
	private boolean inventoryOpen;
	private GameMode gameMode = GameMode.SURVIVAL;

	public CraftPlayer(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	/** A dead player stays in the world. */
	@Override
	protected void die() {
	}

	@Override
	protected int droppedExp() {
		return Math.min(level * 7, 100);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Counts only nodes given through givePermission, unlike Bukkit, which also grants nodes
		// by their defaults and operator status.
		return permissions.contains(permission);
	}

	/** For whoever drives the server: an admin gives the player a permission node. */
	public void givePermission(String permission) {
		permissions.add(permission);
	}

	public void playEffect(Location location, Effect effect, int data) {
		effects.add(new World.Played(location.clone(), effect, data));
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Keeps the place, sound and pitch but drops the volume, which Bukkit uses.
		sounds.add(new World.Played(location.clone(), sound, pitch));
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The same armour and hand as the inventory. */
	@Override
	public PlayerInventory getEquipment() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	/**
	 * Sets flying even without allowFlight, where Bukkit throws IllegalArgumentException.
	 */
	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	/** For whoever drives the server: the player opens their inventory screen. */
	public void openInventory() {
		inventoryOpen = true;
	}

	public void closeInventory() {
		inventoryOpen = false;
	}

	public boolean isInventoryOpen() {
		return inventoryOpen;
	}
}
