// Stand-in for the Bukkit server: the host part, an in-memory server that loads the plug-in, as no Minecraft server can be had here.
package standin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Hands each event to the @EventHandler methods of the registered listeners that take its type.
 */
public class StandInPluginManager implements PluginManager {
    private final List<Object[]> handlers = new CopyOnWriteArrayList<Object[]>();

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            Class<?>[] parameters = method.getParameterTypes();
            if (method.isAnnotationPresent(EventHandler.class) && parameters.length == 1 && Event.class.isAssignableFrom(parameters[0])) {
                method.setAccessible(true);
                handlers.add(new Object[] { listener, method });
            }
        }
    }

    public void callEvent(Event event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (Exception e) {
                    System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + method);
                    e.printStackTrace();
                }
            }
        }
    }
}
