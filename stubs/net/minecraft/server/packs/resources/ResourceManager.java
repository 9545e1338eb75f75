// Stand-in for Minecraft's ResourceManager: the files of one datapack folder (the one holding data/).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/**
 * Reads one folder; Minecraft's manager layers every enabled pack, a later pack's file replacing
 * an earlier one's with the same id.
 */
public class ResourceManager {
    private final Path data;

    public ResourceManager(Path pack) {
        this.data = pack.resolve("data");
    }

    /** Every file under data/<ns>/<folder>/ at any depth, as <ns>:<folder>/<rest>, sorted by id. */
    public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        // A pack with no data folder throws here; Minecraft's manager gives an empty map.
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path ns : namespaces.toList()) {
                Path dir = ns.resolve(folder);
                if (!Files.isDirectory(dir)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(dir)) {
                    List<Path> regular = files.filter(Files::isRegularFile).toList();
                    for (Path file : regular) {
                        String rest = dir.relativize(file).toString().replace('\\', '/');
                        ResourceLocation id = new ResourceLocation(ns.getFileName().toString(), folder + "/" + rest);
                        if (filter.test(id)) {
                            found.put(id, new Resource(file));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    public Optional<Resource> m_213713_(ResourceLocation id) {
        Path file = data.resolve(id.namespace()).resolve(id.m_135815_());
        return Files.isRegularFile(file) ? Optional.of(new Resource(file)) : Optional.empty();
    }
}
