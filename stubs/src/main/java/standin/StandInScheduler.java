// Stand-in for the Bukkit server: the host part, an in-memory server that loads the plug-in, as no Minecraft server can be had here.
package standin;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Sync tasks run on the one server thread, which also runs the console's lines; async tasks run
 * on a pool. A tick is 50 ms.
 */
public class StandInScheduler implements BukkitScheduler {
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor(daemon("Server thread"));
    private final ScheduledExecutorService async = Executors.newScheduledThreadPool(4, daemon("Async task"));
    private final AtomicInteger next_id = new AtomicInteger(1);
    private final Map<Integer, Future<?>> tasks = new ConcurrentHashMap<Integer, Future<?>>();

    private static ThreadFactory daemon(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(main, task, delay);
    }

    @Override
    public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(async, task, delay);
    }

    @Override
    public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task) {
        return schedule(async, task, 0);
    }

    private int schedule(ScheduledExecutorService executor, final Runnable task, long delay) {
        final int id = next_id.getAndIncrement();
        tasks.put(id, executor.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    tasks.remove(id);
                }
            }
        }, Math.max(0, delay) * 50, TimeUnit.MILLISECONDS));
        return id;
    }

    @Override
    public void cancelTask(int taskId) {
        Future<?> task = tasks.remove(taskId);
        if (task != null) {
            task.cancel(false);
        }
    }

    /**
     * Runs the call on the server thread and waits for it.
     */
    public <T> T callSync(Callable<T> call) throws Exception {
        try {
            return main.submit(call).get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    public void shutdown() {
        main.shutdownNow();
        async.shutdownNow();
    }
}
