/*
 * Drives the manuals mod end to end through GameConsole, which loads the mod and answers text
 * commands with the lines they printed. A test may write a manuals-common.toml first. It then
 * checks the creative tab, the config the mod writes, reading for experience and mastery, the
 * block and entity gates, villager trades, tooltips, progress counting and the loot modifiers.
 * Most checks compare printed text, so a changed message or lang string breaks them.
 */
package com.example.manuals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonParser;

import host.GameConsole;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ManualsTest {
    /**
     * JUnit gives every test method its own empty directory here, so a config written by one test
     * never reaches another.
     */
    @TempDir
    Path dir;

    /**
     * With a null config no file is written here, so the mod must create
     * config/manuals-common.toml itself, as the first test checks. writeString replaces an earlier
     * file, which lets one test start a second console with other settings.
     */
    private GameConsole start(String config) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        if (config != null) Files.writeString(dir.resolve("config/manuals-common.toml"), config);
        return new GameConsole(dir);
    }

    /**
     * Each line goes through command, so a game second passes before every one.
     */
    private static String run(GameConsole console, String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(console.command(line));
        return out.toString();
    }

    @Test
    void loadsTheTabAndWritesTheConfig() throws Exception {
        List<String> tab = run(start(null), "tab").lines().toList();
        // One header line plus 35 manuals; the same 35 less Master and Dumb give the 33 librarian
        // offers checked below.
        assertEquals(36, tab.size());
        assertEquals("Manuals (icon: Manual of Enchanting I)", tab.get(0));
        assertEquals(List.of("  Manual of Enchanting I", "  Manual of Enchanting II", "  Manual of Enchanting III",
                "  Manual of Brewing I"), tab.subList(1, 5));
        assertEquals(List.of("  Manual of Blacksmithing III", "  Master Manual", "  Manual of the Dumb"), tab.subList(33, 36));

        var config = TomlFormat.instance().createParser()
                .parse(Files.readString(dir.resolve("config/manuals-common.toml")));
        assertEquals(3, config.<Integer>get("general.ranksToUnlock"));
        assertEquals(5, config.<Integer>get("general.experienceReward"));
        for (ManualSet skill : ManualSets.ALL) {
            assertEquals(true, config.get("skills." + skill.id));
            // A chance may be written as an integer or a decimal, so only Number is required.
            assertTrue(config.get("dropChance." + skill.id) instanceof Number, skill.id);
        }
    }

    @Test
    void readingAManualOnceGivesExperience() throws Exception {
        GameConsole console = start(null);
        String first = console.command("read manual_enchanting_1");
        assertTrue(first.contains("[action bar] Read the Manual of Enchanting I"), first);
        assertTrue(first.contains("+5 experience"), first);
        assertTrue(first.contains("[sound] minecraft:item.book.page_turn"), first);

        String again = console.command("read manual_enchanting_1");
        assertTrue(again.contains("You have already read this manual."), again);
        assertFalse(again.contains("experience"), again);
        // runNow lets no ticks pass, and a read straight after another prints nothing, not even
        // the already-read message.
        assertEquals("", console.runNow("read manual_enchanting_1"));
    }

    @Test
    void aCombinationManualUnlocksBothBlocks() throws Exception {
        GameConsole console = start(null);
        String refused = console.command("use enchanting_table");
        // Nothing read against the default of three ranks gives 0/3; the crafting table has no
        // gate.
        assertEquals("[action bar] You must study Enchanting before using this. (0/3 manuals read)\n", refused);
        assertEquals("crafting_table opens.\n", console.command("use crafting_table"));

        // Arcane tiers count for Enchanting and Brewing at once, so three reads master both.
        String read = run(console, "read manual_arcane_1", "read manual_arcane_2", "read manual_arcane_3");
        assertTrue(read.contains("You have mastered Enchanting!") && read.contains("You have mastered Brewing!"), read);
        assertEquals("enchanting_table opens.\n", console.command("use enchanting_table"));
        assertEquals("brewing_stand opens.\n", console.command("use brewing_stand"));
    }

    @Test
    void theWanderingTraderWaitsForTheTradeManuals() throws Exception {
        GameConsole console = start(null);
        assertTrue(console.command("interact wandering_trader").contains("You must study the Trade before using this."));
        run(console, "read manual_trade_1", "read manual_trade_2", "read manual_trade_3");
        assertEquals("wandering_trader screen opens.\n", console.command("interact wandering_trader"));
    }

    @Test
    void theMasterUnlocksAllAndTheDumbForgetsAll() throws Exception {
        GameConsole console = start(null);
        String master = console.command("read manual_master");
        assertTrue(master.contains("every skill unlocked!") && master.contains("+5 experience"), master);
        for (String block : List.of("enchanting_table", "brewing_stand", "anvil", "smithing_table", "stonecutter",
                "grindstone", "fletching_table", "loom")) {
            assertEquals(block + " opens.\n", console.command("use " + block));
        }
        // Experience is given once per manual, the Master Manual included.
        assertFalse(console.command("read manual_master").contains("experience"));

        assertTrue(console.command("read manual_dumb").contains("every skill forgotten!"));
        // The Dumb manual undoes the Master's unlocks: the loom is back to 0/3 and the trader is
        // gated again.
        assertTrue(console.command("use loom").contains("You must study Looms before using this. (0/3"));
        assertTrue(console.command("interact wandering_trader").contains("You must study the Trade"));
        assertTrue(console.command("read manual_dumb").contains("Your mind is already blank — there is nothing to forget."));
    }

    @Test
    void theConfigSetsRanksExperienceAndGates() throws Exception {
        // Keys left out keep their defaults; anvils = false turns the anvil gate off.
        GameConsole console = start("[general]\nranksToUnlock = 1\nexperienceEnabled = false\n[skills]\nanvils = false\n");
        assertTrue(console.command("use enchanting_table").contains("(0/1 manuals read)"));
        // With one rank required, tier II alone masters the skill, so tiers need not be read from
        // I.
        String read = console.command("read manual_enchanting_2");
        assertTrue(read.contains("You have mastered Enchanting!"), read);
        assertFalse(read.contains("experience"), read);
        assertEquals("enchanting_table opens.\n", console.command("use enchanting_table"));
        assertEquals("anvil opens.\n", console.command("use anvil"));
    }

    @Test
    void anOutOfRangeValueIsSetBackToItsDefault() throws Exception {
        GameConsole console = start("[general]\nranksToUnlock = 7\n");
        // 7 is outside the allowed range, so the mod writes the default 3 back into the file and
        // gates with it.
        assertTrue(Files.readString(dir.resolve("config/manuals-common.toml")).contains("ranksToUnlock = 3"));
        assertTrue(console.command("use anvil").contains("(0/3 manuals read)"));
    }

    @Test
    void theLibrarianSellsEveryTieredManual() throws Exception {
        GameConsole console = start(null);
        String offers = console.command("trades librarian");
        assertTrue(offers.contains("level 1: 8 emerald -> Manual of Enchanting I (4 uses)\n"), offers);
        assertTrue(offers.contains("level 3: 40 emerald -> Manual of the Arcane III (4 uses)\n"), offers);
        // One offer per tiered manual: 35 manuals less Master and Dumb gives 33 lines.
        assertEquals(33, offers.lines().count());
        assertFalse(offers.contains("Master") || offers.contains("Dumb"), offers);
        // A profession without manual offers prints nothing.
        assertEquals("", console.command("trades farmer"));
    }

    @Test
    void tooltipsDescribeEachKindOfManual() throws Exception {
        GameConsole console = start(null);
        assertEquals("Master Manual\n  Unlocks every skill.\n  Right-click to read.\n", console.command("tooltip manual_master"));
        assertEquals("Manual of the Dumb\n  Forgets every skill (re-locks all).\n  Right-click to read.\n",
                console.command("tooltip manual_dumb"));
        assertEquals("Manual of the Arcane II\n  Teaches: Enchanting, Brewing\n  Right-click to read.\n",
                console.command("tooltip manual_arcane_2"));
        assertEquals("Manual of Looms I\n  Right-click to read.\n", console.command("tooltip manual_looms_1"));
    }

    @Test
    void progressCountsOnlyTheSkillsOwnTiersAndRanksAreCapped() throws Exception {
        // The console is built only so the mod and its config are loaded before the static calls
        // below.
        start(null);
        Player player = new Player(new Level(false, line -> { }), line -> { });
        // Tier 4 lies beyond the Looms tiers and is not counted; tier 1 is, giving 1.
        ManualProgress.markRead(player, ManualSets.LOOMS, 4);
        ManualProgress.markRead(player, ManualSets.LOOMS, 1);
        assertEquals(1, ManualProgress.readCount(player, ManualSets.LOOMS));

        ManualSet oneTier = new ManualSet("single", "Single", 1, GateType.BLOCK, Set.of(), Set.of());
        // The rank need is capped by a set's tier count: with the default of three, a one-tier set
        // needs 1 while Looms needs 3.
        assertEquals(1, Config.ranksRequired(oneTier));
        assertEquals(3, Config.ranksRequired(ManualSets.LOOMS));
    }

    /**
     * Values are pasted in as written, so "0" and "0.0" test an integer and a decimal zero.
     */
    private static String dropChances(String enchanting, String others) {
        StringBuilder config = new StringBuilder("[dropChance]\n");
        for (ManualSet skill : ManualSets.ALL) {
            config.append(skill.id).append(" = ").append(skill == ManualSets.ENCHANTING ? enchanting : others).append('\n');
        }
        return config.toString();
    }

    @Test
    void dungeonChestsHoldOneTieredManual() throws Exception {
        GameConsole console = start(dropChances("1", "1"));
        for (int roll = 0; roll < 20; roll++) {
            String loot = console.command("loot minecraft:chests/simple_dungeon");
            // The pattern allows one name ending in I, II or III and no comma, so a chance of 1
            // puts exactly one tiered manual in each chest, never Master or Dumb.
            assertTrue(loot.matches("minecraft:chests/simple_dungeon: Manual of [^,]* I+\n"), loot);
        }
        // The modifiers' conditions leave the desert pyramid untouched.
        assertEquals("minecraft:chests/desert_pyramid: nothing\n", console.command("loot minecraft:chests/desert_pyramid"));
    }

    @Test
    void aZeroDropChanceKeepsManualsOutOfChests() throws Exception {
        GameConsole console = start(dropChances("0", "0.0"));
        for (int roll = 0; roll < 20; roll++) {
            assertEquals("minecraft:chests/simple_dungeon: nothing\n", console.command("loot minecraft:chests/simple_dungeon"));
        }
    }

    /** The manuals that a modifier with this "skill" adds to a dungeon chest over 50 rolls. */
    private List<ManualDef> rolls(GameConsole console, String skill) {
        // Built from JSON here, apart from the mod's own modifier files, with only the skill
        // varied.
        IGlobalLootModifier modifier = console.decodeLootModifier(JsonParser.parseString("{\"type\": \"manuals:add_manual\", "
                + "\"skill\": \"" + skill + "\", \"conditions\": [{\"condition\": \"neoforge:loot_table_id\", "
                + "\"loot_table_id\": \"minecraft:chests/simple_dungeon\"}]}").getAsJsonObject());
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        // The returned list is fed back in, so its size counts the manuals added over all 50
        // rolls.
        for (int roll = 0; roll < 50; roll++) {
            loot = modifier.apply(loot, new LootContext(new RandomSource(), "minecraft:chests/simple_dungeon"));
        }
        // The cast fails if a modifier adds anything but a manual.
        return loot.stream().map(stack -> ((ManualItem) stack.getItem()).getDef()).toList();
    }

    @Test
    void aModifiersSkillChoosesTheManualsAndTheirChance() throws Exception {
        GameConsole console = start(dropChances("1", "0"));
        // Trade's chance is 0 here, so it adds nothing; an unknown skill also adds nothing rather
        // than failing to decode.
        assertEquals(List.of(), rolls(console, "trade"));
        assertEquals(List.of(), rolls(console, "nosuch"));
        List<ManualDef> enchanting = rolls(console, "enchanting");
        // A chance of 1 adds a manual on each of the 50 rolls, drawn from those covering
        // Enchanting, the Arcane combination among them.
        assertEquals(50, enchanting.size());
        assertTrue(enchanting.contains(ManualDefs.ARCANE), enchanting.toString());
        assertTrue(enchanting.stream().allMatch(def -> def.coversSkill(ManualSets.ENCHANTING)));

        // Starting again rewrites the config with the chances swapped.
        console = start(dropChances("0", "1"));
        List<ManualDef> trade = rolls(console, "trade");
        assertEquals(50, trade.size());
        assertTrue(trade.stream().allMatch(def -> def == ManualDefs.TRADE));
    }
}
