/*
 * Reads every JSON file under the entity_tags data folder into a map from entity key to a
 * Susceptibility that holds vulnerable and resistant tag-to-float maps, and keeps the result for
 * lookups. During a reload, m_5944_ builds a fresh map and passes it to m_5787_, which replaces
 * the stored data. get and getAll then read whatever map the last completed reload stored. When
 * several files name the same entity, the entry read last replaces the earlier one whole; its
 * sub-maps are not merged.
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

/**
 * Loads & caches entity susceptibility from
 *   data/<ns>/tkvm_damage_system/entity_tags/*.json
 */
public class EntitySusceptibilityLoader extends SimplePreparableReloadListener<Map<String, Susceptibility>> {
    private final String folder = "tkvm_damage_system/entity_tags";
    /**
     * Starts empty, so get returns Susceptibility.EMPTY for every key until the first reload is
     * applied.
     */
    private Map<String, Susceptibility> data = new HashMap<>();

    @Override
    protected Map<String, Susceptibility> m_5944_(ResourceManager manager, ProfilerFiller profiler) {
        Map<String, Susceptibility> merged = new HashMap<>();

        for (ResourceLocation id : manager.m_214159_(folder, path -> path.m_135815_().endsWith(".json")).keySet()) {
            manager.m_213713_(id).ifPresent(resource -> {
                try (BufferedReader reader = resource.m_215508_()) {
                    JsonObject root = GsonHelper.m_13859_(reader);

                    for (String entityKey : root.keySet()) {
                        JsonObject entry = root.getAsJsonObject(entityKey);

                        Map<String, Float> vuln = readSubMap(entry, "vulnerable");
                        Map<String, Float> res  = readSubMap(entry, "resistant");

                        // put rather than merge: an entity listed in two files keeps only the
                        // vulnerable and resistant maps of the file read later.
                        merged.put(entityKey, new Susceptibility(vuln, res));
                    }
                } catch (Exception e) {
                    // The bad file is logged and skipped, but entities already put from it before
                    // the failure stay in merged.
                    System.err.println("[tkvm_damage_system] Failed to load " + id + ": " + e.getMessage());
                }
            });
        }
        return merged;
    }

    private Map<String, Float> readSubMap(JsonObject entry, String key) {
        Map<String, Float> map = new HashMap<>();
        // A missing section yields an empty map. A section that is not an object, or a value that
        // is not a number, throws and aborts the whole file through the caller's catch.
        if (entry.has(key)) {
            JsonObject sub = entry.getAsJsonObject(key);
            for (String tag : sub.keySet()) {
                map.put(tag, sub.get(tag).getAsFloat());
            }
        }
        return map;
    }

    @Override
    protected void m_5787_(Map<String, Susceptibility> data, ResourceManager mgr, ProfilerFiller prof) {
        this.data = data;
    }

    /** fetch (never null) */
    public Susceptibility get(String key) {
        return data.getOrDefault(key, Susceptibility.EMPTY);
    }

    public Map<String, Susceptibility> getAll() {
        // Returns the stored map itself, which each reload replaces wholesale.
        return data;
    }
}
