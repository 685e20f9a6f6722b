// The host part, standing in for NeoForge and the game: loads the mod as NeoForge would, then plays one
// server-side player from console commands, one a line.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class GameConsole {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    static {
        // The event bus logs through log4j-api; its simple logger spares the console a warning.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private final IEventBus gameBus = BusBuilder.builder().build();
    private final Map<String, Item> items = new LinkedHashMap<>();
    private final Map<Item, String> itemIds = new HashMap<>();
    private final Map<String, Block> blocks = constants(Blocks.class, Block.class);
    private final Map<String, EntityType> entities = constants(EntityType.class, EntityType.class);
    private final Map<String, Int2ObjectMap<List<VillagerTrades.ItemListing>>> trades = new LinkedHashMap<>();
    private final List<CreativeModeTab> tabs = new ArrayList<>();
    private final List<IGlobalLootModifier> lootModifiers = new ArrayList<>();
    private final Map<String, Object> lootModifierCodecs;
    private final RandomSource random = new RandomSource();
    private final StringBuilder out = new StringBuilder();
    private final Level level = new Level(false, this::print);
    private final Player player = new Player(level, this::print);

    /** Loads the mod, with its config under {@code workDir}/config. */
    public GameConsole(Path workDir) throws Exception {
        // Only the first mods entry is loaded, while NeoForge loads every mod a mods.toml lists.
        Config modsToml = TomlFormat.instance().createParser().parse(resource(MODS_TOML));
        String modId = modsToml.<List<Config>>get("mods").get(0).get("modId");
        IEventBus modBus = BusBuilder.builder().build();
        modBus.start();
        gameBus.start();

        // The mod's classes lie under the same root as its mods.toml.
        Path root = Path.of(GameConsole.class.getResource("/" + MODS_TOML).toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, GameConsole.class.getClassLoader()));
            }
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            // Only a constructor taking IEventBus and ModContainer is tried; NeoForge also accepts
            // other parameter sets.
            if (mod != null && mod.value().equals(modId)) {
                c.getConstructor(IEventBus.class, ModContainer.class)
                        .newInstance(modBus, new ModContainer(modId, workDir.resolve("config")));
            }
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            // Each subscriber goes on the game bus whatever its bus and side settings, which
            // NeoForge would honour.
            if (subscriber != null && subscriber.modid().equals(modId)) gameBus.register(c);
        }

        // One RegisterEvent carries every registry, where NeoForge posts one per registry.
        RegisterEvent registration = modBus.post(new RegisterEvent());
        registration.entries(Registries.ITEM).forEach((id, item) -> addItem(id, (Item) item));
        constants(Items.class, Item.class).forEach((name, item) -> addItem("minecraft:" + name, item));
        registration.entries(Registries.CREATIVE_MODE_TAB).values().forEach(tab -> tabs.add((CreativeModeTab) tab));
        // Only en_us text is loaded, whatever language the game would use.
        readJson("assets/" + modId + "/lang/en_us.json").entrySet().forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));

        lootModifierCodecs = registration.entries(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
        for (JsonElement entry : readJson("data/neoforge/loot_modifiers/global_loot_modifiers.json").getAsJsonArray("entries")) {
            String id = entry.getAsString();
            lootModifiers.add(decodeLootModifier(readJson("data/" + id.replace(":", "/loot_modifiers/") + ".json")));
        }

        constants(VillagerProfession.class, VillagerProfession.class).forEach((name, profession) -> {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> byLevel = new Int2ObjectOpenHashMap<>();
            for (int lvl = 1; lvl <= 5; lvl++) byLevel.put(lvl, new ArrayList<>());
            gameBus.post(new VillagerTradesEvent(byLevel, profession));
            trades.put(name, byLevel);
        });
    }

    public static void main(String[] args) throws Exception {
        GameConsole console = new GameConsole(Path.of(""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) System.out.print("> " + line + "\n" + console.command(line));
        }
    }

    /** Decodes a loot modifier through the codec registered under its "type". */
    public IGlobalLootModifier decodeLootModifier(JsonObject json) {
        MapCodec<?> codec = (MapCodec<?>) lootModifierCodecs.get(json.get("type").getAsString());
        if (codec == null) throw new IllegalArgumentException("Unknown loot modifier type: " + json.get("type"));
        return (IGlobalLootModifier) codec.decode(json);
    }

    /** Lets one game second (20 ticks) pass, then runs one command; returns what it printed. */
    public String command(String line) {
        for (int tick = 0; tick < 20; tick++) player.getCooldowns().tick();
        return runNow(line);
    }

    /** Runs one command on the current tick. */
    public String runNow(String line) {
        out.setLength(0);
        String[] words = line.trim().split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "read" -> {
                    Item item = find(items, arg, "item");
                    player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
                    item.use(level, player, InteractionHand.MAIN_HAND);
                }
                case "use" -> {
                    BlockPos pos = new BlockPos(0, 64, 1);
                    level.setBlockAndUpdate(pos, find(blocks, arg, "block").defaultBlockState());
                    if (!gameBus.post(new PlayerInteractEvent.RightClickBlock(player, pos)).isCanceled()) print(arg + " opens.");
                }
                case "interact" -> {
                    Entity target = new Entity(find(entities, arg, "entity"));
                    if (!gameBus.post(new PlayerInteractEvent.EntityInteract(player, target)).isCanceled()) {
                        print(arg + " screen opens.");
                    }
                }
                case "trades" -> {
                    Int2ObjectMap<List<VillagerTrades.ItemListing>> byLevel = find(trades, arg, "profession");
                    Entity trader = new Entity(EntityType.VILLAGER);
                    for (int lvl = 1; lvl <= 5; lvl++) {
                        for (VillagerTrades.ItemListing listing : byLevel.get(lvl)) {
                            // Every offer is built for the same villager and the same random
                            // source.
                            MerchantOffer offer = listing.getOffer(trader, random);
                            print("level " + lvl + ": " + offer.cost().count() + " " + name(offer.cost().item().asItem())
                                    + " -> " + name(offer.result().getItem()) + " (" + offer.maxUses() + " uses)");
                        }
                    }
                }
                case "loot" -> {
                    // The base loot is empty; each modifier whose conditions hold adds to it.
                    LootContext context = new LootContext(random, arg);
                    ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
                    for (IGlobalLootModifier modifier : lootModifiers) loot = modifier.apply(loot, context);
                    List<String> names = loot.stream().map(stack -> name(stack.getItem())).toList();
                    print(arg + ": " + (names.isEmpty() ? "nothing" : String.join(", ", names)));
                }
                case "tab" -> tabs.forEach(tab -> {
                    print(tab.getDisplayName().getString() + " (icon: " + name(tab.getIconItem().getItem()) + ")");
                    tab.getDisplayItems().forEach(stack -> print("  " + name(stack.getItem())));
                });
                case "tooltip" -> {
                    Item item = find(items, arg, "item");
                    List<Component> lines = new ArrayList<>();
                    // Context and flag are null here, where the game passes real ones.
                    item.appendHoverText(new ItemStack(item), null, lines, null);
                    print(name(item));
                    lines.forEach(tooltipLine -> print("  " + tooltipLine.getString()));
                }
                default -> print("Unknown command: " + words[0]);
            }
        } catch (IllegalArgumentException e) {
            print(e.getMessage());
        }
        return out.toString();
    }

    private void print(String line) {
        out.append(line).append('\n');
    }

    private void addItem(String id, Item item) {
        items.put(path(id), item);
        itemIds.put(item, id);
    }

    /** An item's name from the lang file, else its id's path. */
    private String name(Item item) {
        String id = itemIds.get(item);
        return Component.LANGUAGE.getOrDefault("item." + id.replace(':', '.'), path(id));
    }

    /** An id without its namespace: manual_dumb for manuals:manual_dumb. */
    private static String path(String id) {
        return id.substring(id.indexOf(':') + 1);
    }

    private static <T> T find(Map<String, T> byName, String name, String kind) {
        T value = byName.get(path(name));
        if (value == null) throw new IllegalArgumentException("Unknown " + kind + ": " + name);
        return value;
    }

    private static JsonObject readJson(String path) {
        return JsonParser.parseReader(resource(path)).getAsJsonObject();
    }

    private static Reader resource(String path) {
        return new InputStreamReader(Objects.requireNonNull(GameConsole.class.getResourceAsStream("/" + path), path),
                StandardCharsets.UTF_8);
    }

    /** The public constants of a holder class such as Blocks, by lower-case field name. */
    private static <T> Map<String, T> constants(Class<?> holder, Class<T> type) {
        Map<String, T> byName = new LinkedHashMap<>();
        for (Field field : holder.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && type.isAssignableFrom(field.getType())) {
                try {
                    byName.put(field.getName().toLowerCase(Locale.ROOT), type.cast(field.get(null)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return byName;
    }
}
