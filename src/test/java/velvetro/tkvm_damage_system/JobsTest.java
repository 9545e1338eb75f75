/*
 * Drives the mod's jobs end to end: each test writes datapack JSON into its own temp folder, runs
 * the reload listeners the mod adds, may sync the result to a player, then checks item tooltips,
 * hurt-event damage or Jade lines. The static block builds the mod and registers the tooltip
 * handler once, so all tests share one event bus and the mod's static maps, and each test that
 * reads those maps reloads first. Helpers register items and entity types so that ids and entity
 * tags resolve, and every hit starts from 10 damage.
 */
package velvetro.tkvm_damage_system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.ITooltip;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;

import velvetro.tkvm_damage_system.compat.jade.JadeCompat;
import velvetro.tkvm_damage_system.damage.ClientWeaponTagCache;
import velvetro.tkvm_damage_system.damage.WeaponTooltipHandler;
import velvetro.tkvm_damage_system.damage.data.Susceptibility;
import velvetro.tkvm_damage_system.damage.data.TagMapLoader;

/** The jobs of the mod, run as Forge, the server, the client and Jade run them. */
class JobsTest {
    /**
     * Folders for weapon and entity files; write() puts them under data/t/, so every id the tests
     * load falls in namespace t.
     */
    private static final String WEAPONS = "tkvm_damage_system/weapon_tags/";
    private static final String ENTITIES = "tkvm_damage_system/entity_tags/";

    static {
        // Once for the whole run, as Forge does: twice would apply the damage twice.
        new Tkvm_damage_system();
        // Given a Class, the bus takes its static @SubscribeEvent methods, so the handler needs no
        // instance.
        MinecraftForge.EVENT_BUS.register(WeaponTooltipHandler.class);
    }

    /**
     * JUnit makes a new empty folder for each test, so a reload sees only that test's files,
     * though the loaded maps stay static between tests.
     */
    @TempDir
    Path pack;

    private void write(String path, String json) throws IOException {
        Path file = pack.resolve("data/t/" + path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    /**
     * Each call posts a fresh event, so the list holds only what the handlers added this time, in
     * the order they added it.
     */
    private static AddReloadListenerEvent addReloadListeners() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    private void reload() {
        ResourceManager manager = new ResourceManager(pack);
        addReloadListeners().getListeners().forEach(listener -> listener.reload(manager));
    }

    /** One weapon file and one entity file, reloaded, then synced to a joining player. */
    private void load(String weapons, String entities) throws IOException {
        write(WEAPONS + "w.json", weapons);
        write(ENTITIES + "e.json", entities);
        reload();
        // Empty player list with a joining player: the sync test shows this fills
        // ClientWeaponTagCache, which the tooltip test reads.
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(new PlayerList(List.of()), new ServerPlayer()));
    }

    private static ItemStack stack(String id) {
        Item item = new Item();
        // Registry maps each item object to its id, so a new Item per call can reuse an id, and a
        // lookup by this item gives that id back.
        BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item);
        return new ItemStack(item);
    }

    private static LivingEntity entity(String id, String... tags) {
        Set<TagKey<EntityType<?>>> keys = Stream.of(tags)
                .map(tag -> TagKey.<EntityType<?>>m_203882_(Registries.f_256939_, new ResourceLocation(tag)))
                .collect(Collectors.toSet());
        // The type answers tag checks from this set only, so a "#t:undead" entry can match only
        // when that tag is passed here.
        EntityType<?> type = new EntityType<>(keys);
        BuiltInRegistries.f_256780_.register(new ResourceLocation(id), type);
        return new LivingEntity(type, new ItemStack(null));
    }

    private static float hit(Entity attacker, LivingEntity target) {
        // The amount is read after every listener on the bus has run, so it holds the final scaled
        // damage.
        LivingHurtEvent event = new LivingHurtEvent(target, new DamageSource(attacker), 10f);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getAmount();
    }

    private static LivingEntity holding(ItemStack weapon) {
        // An attacker whose type has no tags and no registry id; only the held stack varies
        // between calls.
        return new LivingEntity(new EntityType<>(Set.of()), weapon);
    }

    private static List<String> lines(List<?> components) {
        // Renders each component as colour then text, so a component without a colour shows as
        // null.
        return components.stream().map(line -> ((Component) line).color() + " " + ((Component) line).text()).toList();
    }

    @Test
    void modStartAddsBothReloadListeners() {
        // assertEquals on lists also checks order: weapon tags first, then entity susceptibility.
        assertEquals(List.of(Tkvm_damage_system.WEAPON_TAGS, Tkvm_damage_system.ENTITY_SUSCEPTIBILITY),
                addReloadListeners().getListeners());
    }

    @Test
    void reloadUnitesWeaponTagsReplacesEntityEntriesAndSkipsBadFiles() throws IOException {
        write(WEAPONS + "a.json", "{\"t:sword\": [\"slash\"]}");
        write(WEAPONS + "b.json", "{\"t:sword\": [\"fire\"]}");
        // Unclosed JSON: the test expects this file skipped, leaving t:axe with an empty set
        // instead of failing the whole reload.
        write(WEAPONS + "c.json", "{\"t:axe\": [\"chop\"");
        write(ENTITIES + "a.json", "{\"t:zombie\": {\"vulnerable\": {\"fire\": 2}}}");
        // Same key as a.json; ResourceManager returns files sorted by id, and the expected zombie
        // entry holds only b.json's resistance, so a later entry replaces the whole earlier one.
        write(ENTITIES + "b.json", "{\"t:zombie\": {\"resistant\": {\"slash\": 1}}}");
        // An array where an object belongs; the test expects an empty entry for it.
        write(ENTITIES + "c.json", "{\"t:skeleton\": [1]}");
        reload();

        assertEquals(Set.of("slash", "fire"), Tkvm_damage_system.WEAPON_TAGS.get("t:sword"));
        assertEquals(Set.of(), Tkvm_damage_system.WEAPON_TAGS.get("t:axe"));
        assertEquals(new Susceptibility(Map.of(), Map.of("slash", 1f)), Tkvm_damage_system.ENTITY_SUSCEPTIBILITY.get("t:zombie"));
        assertTrue(Tkvm_damage_system.ENTITY_SUSCEPTIBILITY.get("t:skeleton").isEmpty());
    }

    @Test
    void tagMapLoaderSubclassMergesOneKeyAcrossFilesLaterNumberWins() throws IOException {
        write("maps/a.json", "{\"k\": {\"fire\": 1, \"ice\": 2}}");
        // Later file wins per number: fire goes from 1 to 3, while ice keeps 2 from a.json.
        write("maps/b.json", "{\"k\": {\"fire\": 3}}");
        TagMapLoader loader = new TagMapLoader("maps") {};
        loader.reload(new ResourceManager(pack));

        assertEquals(Map.of("fire", 3f, "ice", 2f), loader.get("k"));
    }

    @Test
    void datapackSyncSendsWeaponTagsToAJoiningPlayerOrEveryPlayerOnReload() throws IOException {
        write(WEAPONS + "w.json", "{\"t:sword\": [\"slash\"]}");
        reload();
        ServerPlayer player = new ServerPlayer();

        ClientWeaponTagCache.set(Map.of());
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(new PlayerList(List.of()), player));
        assertEquals(Set.of("slash"), ClientWeaponTagCache.get("t:sword"));

        ClientWeaponTagCache.set(Map.of());
        // Null player with a filled list is the reload case; clearing the cache first shows this
        // post alone refills it.
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(new PlayerList(List.of(player)), null));
        assertEquals(Set.of("slash"), ClientWeaponTagCache.get("t:sword"));
    }

    @Test
    void tooltipListsWoundingThenImbuedTagsAndNothingForAnUnknownItem() throws IOException {
        load("{\"t:sword\": [\"slash\", \"ice\", \"pierce\", \"fire\"]}", "{}");
        ItemTooltipEvent sword = new ItemTooltipEvent(stack("t:sword"));
        ItemTooltipEvent stick = new ItemTooltipEvent(stack("t:stick"));
        MinecraftForge.EVENT_BUS.post(sword);
        MinecraftForge.EVENT_BUS.post(stick);

        // Pierce and slash go under Wounding, fire and ice under Imbued, each list sorted and
        // capitalised whatever the JSON order.
        assertEquals(List.of("GRAY Wounding type: Pierce, Slash", "AQUA Imbued: Fire, Ice"), lines(sword.getToolTip()));
        assertEquals(List.of(), stick.getToolTip());
    }

    @Test
    void hitScalesByWoundingAndImbuedDeltasOverMergedDirectAndTagEntries() throws IOException {
        load("{\"t:sword\": [\"slash\", \"fire\"]}",
                "{\"t:zombie\": {\"vulnerable\": {\"slash\": 3, \"fire\": 1}, \"resistant\": {\"slash\": 1}},"
                        + " \"#t:undead\": {\"vulnerable\": {\"fire\": 2}}}");

        // The target carries t:undead, so both the direct t:zombie entry and the #t:undead one
        // apply: slash nets 3 vulnerable less 1 resistant, and fire is listed in both; the 1e-4
        // tolerance absorbs float rounding.
        assertEquals(14f, hit(holding(stack("t:sword")), entity("t:zombie", "t:undead")), 1e-4f);
    }

    @Test
    void hitIsLeftByANonLivingAttackerAnEmptyHandAnUnknownWeaponOrTarget() throws IOException {
        load("{\"t:sword\": [\"fire\"]}", "{\"t:zombie\": {\"vulnerable\": {\"fire\": 5}}}");
        LivingEntity zombie = entity("t:zombie");

        // A plain Entity attacker, not a LivingEntity, so it holds no weapon; the next lines try
        // an empty hand, an unknown item and a target with no entry.
        assertEquals(10f, hit(new Entity(zombie.m_6095_()), zombie));
        assertEquals(10f, hit(holding(new ItemStack(null)), zombie));
        assertEquals(10f, hit(holding(stack("t:stick")), zombie));
        assertEquals(10f, hit(holding(stack("t:sword")), entity("t:cow")));
    }

    @Test
    void woundingClampsAtZeroAndANetResistantImbuedTagAddsNothing() throws IOException {
        load("{\"t:sword\": [\"slash\"], \"t:torch\": [\"fire\"]}",
                "{\"t:golem\": {\"resistant\": {\"slash\": 15, \"fire\": 5}}}");
        LivingEntity golem = entity("t:golem");

        // Slash resistance 15 would push damage below zero; the test expects 0, not a negative
        // amount.
        assertEquals(0f, hit(holding(stack("t:sword")), golem));
        // Fire nets 5 resistant, which the test expects to leave the 10 unreduced.
        assertEquals(10f, hit(holding(stack("t:torch")), golem));
    }

    @Test
    void jadeShowsOneBoxOfSortedPercentagesAndNothingForAnEntityWithoutEntry() throws IOException {
        load("{}", "{\"t:zombie\": {\"vulnerable\": {\"fire\": 2.5}, \"resistant\": {\"slash\": 1}}}");

        // Fire 2.5 shows as +25% and slash 1 as -10%, so one point reads as ten percent.
        assertEquals(List.of("RED +25% Fire", "GREEN -10% Slash"), jade(entity("t:zombie")));
        assertNull(jade(entity("t:cow")));
    }

    /** Jade's part: the plug-in's providers fill the server data, then the tooltip; the box's lines, or null. */
    private static List<String> jade(LivingEntity target) {
        List<Runnable> steps = new ArrayList<>();
        EntityAccessor accessor = new EntityAccessor(target, new CompoundTag());
        ITooltip tooltip = IElementHelper.get().tooltip();
        JadeCompat plugin = new JadeCompat();
        // Server providers are registered first, so their appendServerData steps run before any
        // appendTooltip step reads the filled data; no entity class is checked, so every provider
        // runs.
        plugin.register((provider, type) -> steps.add(() -> provider.appendServerData(accessor.getServerData(), accessor)));
        plugin.registerClient((provider, type) -> steps.add(() -> provider.appendTooltip(tooltip, accessor, null)));
        steps.forEach(Runnable::run);
        if (tooltip.lines().isEmpty()) {
            return null;
        }
        // All percentages must sit in one box element, not one line each.
        assertEquals(1, tooltip.lines().size());
        return lines(((IElement) tooltip.lines().get(0)).box().lines());
    }
}
