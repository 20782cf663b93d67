// Stand-in for the Bukkit server: the host part, an in-memory server that loads the plug-in, as no Minecraft server can be had here.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Rotation;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

/**
 * The world's entities: item frames, the one player and the arrows he shoots.
 */
public abstract class StandInEntity implements Entity {
    private final int id;
    private final EntityType type;
    private final World world;

    StandInEntity(int id, EntityType type, World world) {
        this.id = id;
        this.type = type;
        this.world = world;
    }

    @Override
    public int getEntityId() {
        return id;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public World getWorld() {
        return world;
    }

    public static class StandInItemFrame extends StandInEntity implements ItemFrame {
        private volatile ItemStack item;
        private volatile Rotation rotation = Rotation.NONE;

        StandInItemFrame(int id, World world) {
            super(id, EntityType.ITEM_FRAME, world);
        }

        @Override
        public ItemStack getItem() {
            // An empty frame gives null here, whereas CraftBukkit gives an item stack of AIR.
            return item;
        }

        @Override
        public void setItem(ItemStack item) {
            this.item = item;
        }

        @Override
        public Rotation getRotation() {
            return rotation;
        }

        @Override
        public void setRotation(Rotation rotation) {
            this.rotation = rotation;
        }
    }

    /**
     * Steve, with a fixed UUID. An operator has every permission, anyone else none.
     */
    public static class StandInPlayer extends StandInEntity implements Player {
        private final StandInServer server;
        volatile boolean op = true;
        volatile ItemStack item_in_hand;

        StandInPlayer(StandInServer server, World world) {
            super(100, EntityType.PLAYER, world);
            this.server = server;
        }

        @Override
        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public ItemStack getItemInHand() {
            return item_in_hand;
        }

        @Override
        public void sendMessage(String message) {
            server.print("[Steve] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            // The permission's name is ignored: an operator gets every permission and anyone else
            // none, whereas Bukkit also grants non-operators the permissions whose declared
            // default is true.
            return op;
        }
    }

    public static class StandInArrow extends StandInEntity implements Projectile {
        private final ProjectileSource shooter;

        StandInArrow(int id, World world, ProjectileSource shooter) {
            super(id, EntityType.ARROW, world);
            this.shooter = shooter;
        }

        @Override
        public ProjectileSource getShooter() {
            return shooter;
        }
    }
}
