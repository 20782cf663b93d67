// Stand-in for the Bukkit server: the host part, an in-memory server that loads the plug-in, as no Minecraft server can be had here.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * java -jar bukkit-standin-console.jar plugin.jar: loads and enables the plug-in with the working
 * folder as the server's folder, then runs standard input a line at a time until "stop".
 */
public class Console {
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar bukkit-standin-1.0-console.jar <plug-in jar>");
            System.exit(2);
        }
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %3$s: %5$s%6$s%n");
        StandInServer server = new StandInServer(new File("."));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.trim().isEmpty()) {
                server.handle(line);
            }
        }
        server.shutdown();
        System.exit(0);
    }
}
