/*
 * Reads JSON files under the weapon_tags data folder, each mapping an item key to an array of tag
 * strings, and keeps the union of tags for each item. m_5944_ gathers every .json file into a
 * fresh map, and m_5787_ swaps it in. get answers single lookups, and getAll exposes the whole
 * map. Its Map<String, Set<String>> shape is the one WeaponTagSyncPacket encodes.
 */
package velvetro.tkvm_damage_system.damage.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;

public class WeaponTagLoader extends SimplePreparableReloadListener<Map<String, Set<String>>> {
    private final String folder = "tkvm_damage_system/weapon_tags";
    private Map<String, Set<String>> data = new HashMap<>();

    @Override
    protected Map<String, Set<String>> m_5944_(ResourceManager manager, ProfilerFiller profiler) {
        Map<String, Set<String>> merged = new HashMap<>();

        for (ResourceLocation id : manager.m_214159_(folder, path -> path.m_135815_().endsWith(".json")).keySet()) {
            manager.m_213713_(id).ifPresent(resource -> {
                try (BufferedReader reader = resource.m_215508_()) {
                    JsonObject root = GsonHelper.m_13859_(reader);

                    for (String itemKey : root.keySet()) {
                        JsonArray tagArray = root.getAsJsonArray(itemKey);
                        // Sets accumulate across files. ["blade"] in one file and
                        // ["blade","metal"] in another give the item {blade, metal}, with the
                        // duplicate collapsing.
                        Set<String> tags = merged.computeIfAbsent(itemKey, k -> new HashSet<>());

                        for (JsonElement el : tagArray) {
                            tags.add(el.getAsString());
                        }
                    }
                } catch (Exception e) {
                    // A file that fails partway is skipped from that point on, but tags added
                    // before the error remain.
                    System.err.println("[tkvm_damage_system] Failed to load " + id + ": " + e.getMessage());
                }
            });
        }
        return merged;
    }

    @Override
    protected void m_5787_(Map<String, Set<String>> data, ResourceManager mgr, ProfilerFiller prof) {
        this.data = data;
    }

    public Set<String> get(String key) {
        // Unknown items get an immutable empty set.
        return data.getOrDefault(key, Set.of());
    }

    public Map<String, Set<String>> getAll() {
        return data;
    }
}
