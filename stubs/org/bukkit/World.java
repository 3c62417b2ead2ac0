// Stand-in for the Bukkit API: a world kept in its own folder; the blocks that were set are saved there.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;

public class World {
    private static final String BLOCKS = "blocks.txt";
    private final String name;
    private final File folder;
    private final Map<String, Block> blocks = new LinkedHashMap<String, Block>();
    private long time;
    private boolean loading;

    /** Loads the world from its folder, or makes the folder (and asks the generator for the spawn chunk). */
    public World(String name, File folder, ChunkGenerator generator) {
        this.name = name;
        this.folder = folder;
        File file = new File(folder, BLOCKS);
        if (!file.exists()) {
            folder.mkdirs();
            if (generator != null) {
                // Only chunk 0,0 is generated here, once, when the folder is new; a real server
                // generates each chunk as it is loaded.
                generator.generateChunkData(this, new Random(), 0, 0, new ChunkGenerator.BiomeGrid() { });
            }
            save();
            return;
        }
        loading = true;
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split("\t", -1);
                String[] p = f[0].split(" ");
                Block b = getBlockAt(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
                b.setBlockData(new BlockData(Material.valueOf(p[3]), Byte.parseByte(p[4])));
                if (f.length > 1) {
                    Sign sign = (Sign) b.getState();
                    for (int i = 1; i < f.length; i++) {
                        sign.setLine(i - 1, f[i]);
                    }
                    sign.update();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read world " + name, e);
        } finally {
            loading = false;
        }
    }

    public String getName() {
        return name;
    }

    public File getWorldFolder() {
        return folder;
    }

    public List<Player> getPlayers() {
        List<Player> list = new ArrayList<Player>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.getWorld() == this) {
                list.add(p);
            }
        }
        return list;
    }

    public Location getSpawnLocation() {
        // This is always 0, 64, 0 here; Bukkit returns the world's stored spawn point, which can
        // be changed.
        return new Location(this, 0, 64, 0);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = ((time % 24000) + 24000) % 24000;
    }

    public Block getBlockAt(int x, int y, int z) {
        String key = x + " " + y + " " + z;
        Block b = blocks.get(key);
        if (b == null) {
            b = new Block(this, x, y, z);
            blocks.put(key, b);
        }
        return b;
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        // Only fireworks can be spawned in this stub; Bukkit's World spawns any spawnable entity
        // class.
        if (type != Firework.class) {
            throw new IllegalArgumentException("Cannot spawn " + type.getSimpleName());
        }
        return type.cast(new Firework(location));
    }

    /** Writes every block that is not air to the world folder (one line each; signs add their lines). */
    public void save() {
        if (loading) {
            return;
        }
        StringBuilder out = new StringBuilder();
        for (Block b : blocks.values()) {
            if (b.getType() == Material.AIR) {
                continue;
            }
            out.append(b.getX()).append(' ').append(b.getY()).append(' ').append(b.getZ()).append(' ')
                    .append(b.getType().name()).append(' ').append(b.getData());
            if (b.getState() instanceof Sign) {
                for (String line : ((Sign) b.getState()).getLines()) {
                    out.append('\t').append(line);
                }
            }
            out.append('\n');
        }
        try {
            folder.mkdirs();
            Files.write(new File(folder, BLOCKS).toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save world " + name, e);
        }
    }
}
