// Stand-in for the Minecraft server's start: loads the plug-in jars given, ticks, and reads console commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * END is compared by identity, so only the input's end, never a typed line of that text, stops the
 * server.
 */
public class Launcher {
	private static final String END = new String("end of input");

	public static void main(String[] args) throws InterruptedException {
		Server server = Server.start();
		File[] files = new File[args.length];
		for(int i = 0; i < args.length; i++) {
			files[i] = new File(args[i]);
		}
		server.load(files);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try(BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for(String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch(IOException e) {
				e.printStackTrace();
			}
			lines.add(END);
		});
		reader.setDaemon(true);
		reader.start();
		while(true) {
			for(String line; (line = lines.poll()) != null;) {
				if(line == END || line.trim().equals("stop")) {
					server.stop();
					System.exit(0);
				}
				server.dispatchCommand(server.getConsoleSender(), line);
			}
			server.tick();
			Thread.sleep(50);
		}
	}
}
