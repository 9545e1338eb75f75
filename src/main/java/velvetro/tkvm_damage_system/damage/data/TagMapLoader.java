/*
 * Base for reload listeners that read JSON files from a folder chosen by the subclass into a map
 * of key to tag-to-float map. m_5944_ builds the merged map from every .json file under that
 * folder, and m_5787_ stores it for get and getAll. Entries for the same key from different files
 * are combined tag by tag. A repeated tag keeps the value read last.
 */
package velvetro.tkvm_damage_system.damage.data;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class TagMapLoader extends SimplePreparableReloadListener<Map<String, Map<String, Float>>> {
    
    private final String folder;
    /**
     * Empty until the first reload is applied, so get returns an empty map before then.
     */
    private Map<String, Map<String, Float>> data = new HashMap<>();

    protected TagMapLoader(String folder) {
        this.folder = folder;
    }

    @Override
    protected Map<String, Map<String, Float>> m_5944_(ResourceManager manager, ProfilerFiller profiler) {
        Map<String, Map<String, Float>> merged = new HashMap<>();

        for (ResourceLocation id : manager.m_214159_(folder, path -> path.m_135815_().endsWith(".json")).keySet()) {
            manager.m_213713_(id).ifPresent(resource -> {
                try (BufferedReader reader = resource.m_215508_()) {
                    JsonObject root = GsonHelper.m_13859_(reader);
                    for (String key : root.keySet()) {
                        JsonObject tagObj = root.getAsJsonObject(key);
                        // The inner map is shared across files. With {"zombie":{"fire":1.5}} and
                        // then {"zombie":{"fire":2.0,"ice":0.5}}, zombie ends with fire 2.0 and
                        // ice 0.5.
                        Map<String, Float> tags = merged.computeIfAbsent(key, k -> new HashMap<>());
                        for (String tagKey : tagObj.keySet()) {
                            tags.put(tagKey, tagObj.get(tagKey).getAsFloat());
                        }
                    }
                } catch (Exception e) {
                    System.err.println("[tkvm_damage_system] Failed to load " + id + ": " + e.getMessage());
                }
            });
        }
        return merged;
    }

    @Override
    protected void m_5787_(Map<String, Map<String, Float>> data, ResourceManager mgr, ProfilerFiller prof) {
        this.data = data;
    }

    public Map<String, Float> get(String key) {
        // Unknown keys get an immutable empty map.
        return data.getOrDefault(key, Map.of());
    }

    public Map<String, Map<String, Float>> getAll() {
        return data;
    }
}
