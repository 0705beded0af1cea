/*
 * Keeps an invisible, gravity-free armor stand riding each NPC whose id is listed as a line in the
 * no-name-npcs file. The file is the shared state. isNoNameNPC scans it through readLine, which
 * reopens the file on every call, and removeEvent erases the NPC's line through deleteLine. The
 * spawn, despawn and remove handlers do nothing while NoNameNPC.justStarted is true.
 */
package me.melnetec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.event.NPCDespawnEvent;
import net.citizensnpcs.api.event.NPCRemoveEvent;
import net.citizensnpcs.api.event.NPCSpawnEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

public class NoNameNPCEvents implements Listener{
	
	/**
	 * The path is relative, so it resolves against the server's working directory. The file holds
	 * one NPC id per line.
	 */
	private File npcsFile = new File("plugins/NoNameNPC/no-name-npcs");
	
	@EventHandler
	public void despawnEvent(NPCDespawnEvent event){
		NPC npc = event.getNPC();
		if(isNoNameNPC(npc.getId()) && !NoNameNPC.justStarted){
			Entity passanger = npc.getEntity().getPassenger();
			if(passanger != null){
				// Without this, each respawn would leave the previous stand behind beside the new
				// one.
				passanger.remove();
			}
		}
	}
	
	@EventHandler
	public void spawnEvent(NPCSpawnEvent event){
		NPC npc = event.getNPC();
		if(isNoNameNPC(npc.getId()) && !NoNameNPC.justStarted){
			ArmorStand armorstand = (ArmorStand) npc.getEntity().getWorld().spawnEntity(npc.getEntity().getLocation(), EntityType.ARMOR_STAND);
			armorstand.setVisible(false);
			armorstand.setGravity(false);
			// The stand stores the NPC id in decimal as its custom name, for example "12".
			armorstand.setCustomName(Integer.toString(npc.getId()));
			npc.getEntity().setPassenger(armorstand);
		}
	}
	
	@EventHandler 
	public void removeEvent(NPCRemoveEvent event){
		NPC npc = event.getNPC();
		boolean found = false;
		try {
			// Each pass reopens the file. The loop ends on a match or when readLine returns null
			// at end of file.
			for(int i = 0; found != true; i++){
				String id = readLine(i + 1);
				if(id != null){
					if(String.valueOf(npc.getId()).equals(id)){
						found = true;
						if(isNoNameNPC(npc.getId()) && !NoNameNPC.justStarted){
							// lines are 1-based
							deleteLine(i + 1);
							// An unspawned NPC has no entity, so isSpawned guards the lookup.
							Entity passanger = npc.isSpawned() ? npc.getEntity().getPassenger() : null;
							if(passanger != null){
								passanger.remove();
							}
						}
					}
				} else {
					found = true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@EventHandler
	public void armorStandManipulateEvent(PlayerArmorStandManipulateEvent event){
		if(CitizensAPI.getNPCRegistry().isNPC(event.getRightClicked().getVehicle())){
			NPC npc = CitizensAPI.getNPCRegistry().getNPC(event.getRightClicked().getVehicle());
			if(isNoNameNPC(npc.getId())){
				event.setCancelled(true);
			}
		}
	}
	
	private boolean isNoNameNPC(int id) {
		boolean found = false;
		try {
			// Ids are compared as exact strings, so an id of 12 does not match a line reading
			// "120".
			for(int i = 0; found != true; i++){
				String npcID = readLine(i + 1);
				if(npcID != null){
					if(String.valueOf(id).equals(npcID)){
						found = true;
					}
				} else {
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return found;
	}
	
	private String readLine(int line) throws IOException {
		if(line > 0){
			BufferedReader file = new BufferedReader(new FileReader(npcsFile.getPath()));
			boolean lin = true;
			// The loop skips line - 1 lines. If the file runs out first, lin becomes false and
			// null is returned, as with readLine(5) on a three-line file.
			for(int i = 0; lin == true && i != line - 1; i++){
				if(file.readLine() == null){
					lin = false;
				}
			}
			if(lin == true){
				String ln;
				if((ln = file.readLine()) != null){
					file.close();
					return ln;
				}
			}
			file.close();
			return null;
		} else {
			return null;
		}
	}
	
	// Rewrites the file without the given 1-based line.
	private void deleteLine(int line) throws IOException{
		if(line > 0){
			BufferedReader file = new BufferedReader(new FileReader(npcsFile.getPath()));
			StringBuffer inputBuffer = new StringBuffer();
			String ln;
			if((ln = file.readLine()) != null){
				if(line == 1){
					if((ln = file.readLine()) != null){
						inputBuffer.append(ln);
					}
				} else {
					inputBuffer.append(ln);
				}
			}
			if(line != 1){
				for(int i = 0; (ln = file.readLine()) != null && i != line - 2; i++){
					inputBuffer.append(System.lineSeparator() + ln);
				}
			}
			
			while((ln = file.readLine()) != null){
				inputBuffer.append(System.lineSeparator() + ln);
			}
			file.close();
			
			FileOutputStream fos = new FileOutputStream(npcsFile.getPath());
            // Lines are rejoined with no trailing separator and encoded in the platform default
            // charset.
            fos.write(inputBuffer.toString().getBytes());
            fos.close();
		}
	}

}
