package com.sollavo.minecraft.dragonpotions;

import static org.bukkit.craftbukkit.ServerHarness.await;
import static org.bukkit.craftbukkit.ServerHarness.run;
import static org.bukkit.craftbukkit.ServerHarness.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollavo.minecraft.dragonpotions.model.Potion;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.ServerHarness;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The potions plug-in, loaded from its jar by the stand-in server; Steve and Alex stand near each other, Far does not. */
class DragonPotionsIT {
    static String started;

    @BeforeAll
    static void start() throws Exception {
        // Each potion item's display name matches the item name a potion file names.
        write("plugins/MythicMobs/Items/potions.yml", "elixir: {Id: POTION, Display: '&5灵药'}\nregen: {Id: POTION, Display: '&d回春药'}\ngroup: {Id: POTION, Display: '&b群疗药'}\n");
        // <1> and <2> are the health bounds, filled from regen's 'Between<->0<分割>15'.
        write("plugins/DragonPotions/Script/DragonPotionsScripts.yml", "Between: |-\n  function execute(player) { return player.getHealth() >= <1> && player.getHealth() <= <2>; }\n");
        // With a maximum health of 20 and the stub's mana maximum of 100, elixir heals 15 and
        // restores 30 mana; TimeCd 0 allows using it again at once.
        write("plugins/DragonPotions/Potions/elixir.yml", "PotionType: 1\nPotionItemName: elixir\nUseSound: true\nSoundFile: drink.ogg\nUseHp: true\nHpCalculate: '%血量上限%*0.75'\n"
                + "UseMp: true\nSkillApiMpCalculate: '%蓝量上限%*0.3'\nUseAttribute: true\nAttributes: ['力量: +5']\nRemoveAttTimer: 1\nConsumeItem: true\nConsumeNum: 1\n"
                + "TimeCd: 0\nCdStartCmd: ['say start %player_name%']\nCdEndCmd: ['say end %player_name%']\n");
        // regen heals 2 (10% of 20) three times, consumes two items per use and cools down for 30
        // s.
        write("plugins/DragonPotions/Potions/regen.yml", "PotionType: 2\nPotionItemName: regen\nUseHp: true\nHpCalculate: '%血量上限%*0.1'\nKeepBufferTimer: 1\nKeepCountNum: 3\n"
                + "UseScript: ['Between<->0<分割>15']\nConsumeItem: true\nConsumeNum: 2\nTimeCd: 30\nCdEndCmd: ['say regen over %player_name%']\n");
        // group heals a fixed 5 and shares the cooldown group 群疗.
        write("plugins/DragonPotions/Potions/group.yml", "PotionType: 3\nPotionItemName: group\nUseHp: true\nHpCalculate: '5'\nRange: 5\nCoolGroup: 群疗\nTimeCd: 5\n");
        started = ServerHarness.start("dragonpotions.jar");
        // Alex stands 3 blocks from Steve, while Far at 50 is out of every range used here.
        run("join Steve", "join Alex", "tp Alex 3 64 0", "join Far", "tp Far 50 64 0");
    }

    @Test
    void startLoadsMessagesScriptsAndPotions() {
        assertTrue(new File(ServerHarness.root, "plugins/DragonPotions/Lang.yml").isFile());
        assertTrue(started.contains("使用药水前判断Js脚本加载:1个") && started.contains("龙之药水总数 3个"), started);
        assertEquals(3, Potion.GlobalPotion.size());
    }

    @Test
    void typeOneHealsCappedGivesManaAndAttributesThenEnds() throws Exception {
        Bukkit.getPlayer("Steve").setHealth(2);
        String used = run("give Steve elixir 3", "use Steve");
        assertTrue(used.contains("[packet to Steve] sound drink.ogg\n[event] UsePotionEvent"), used);
        // 2 + 15 = 17 health, and 0 + 30 mana.
        assertTrue(used.contains("say start Steve") && used.contains("[health] Steve 2.0 -> 17.0") && used.contains("[mana] Steve 0.0 -> 30.0"), used);
        assertEquals(List.of("力量: +5"), main.GlobalAtt.PlayerAttData.get(Bukkit.getPlayer("Steve").getUniqueId()));
        await("say end Steve", 2000);
        // When the end command has run, the attribute entry has been removed.
        assertNull(main.GlobalAtt.PlayerAttData.get(Bukkit.getPlayer("Steve").getUniqueId()));
        used = run("use Steve");
        // 17 + 15 is capped at 20, and one of the three potions is left.
        assertTrue(used.contains("[health] Steve 17.0 -> 20.0") && used.contains("holds 1 x POTION"), used);
    }

    @Test
    void typeTwoRepeatsThenEndsAndCoolsDown() throws Exception {
        Bukkit.getPlayer("Alex").setHealth(20);
        // Health 20 is outside 0 to 15, so the script refuses.
        assertFalse(run("give Alex regen 3", "use Alex").contains("UsePotionEvent"));
        Bukkit.getPlayer("Alex").setHealth(10);
        // Health 10 passes the script, but a single item is fewer than ConsumeNum 2.
        assertFalse(run("give Alex regen 1", "use Alex").contains("UsePotionEvent"));
        String used = run("give Alex regen 3", "use Alex");
        assertTrue(used.contains("[event] UsePotionEvent") && used.contains("holds 1 x POTION"), used);
        String ended = await("say regen over Alex", 4000);
        // Each repeat adds 2: 10 → 12 → 14 → 16.
        assertTrue(ended.matches("(?s).*10.0 -> 12.0.*12.0 -> 14.0.*14.0 -> 16.0.*"), ended);
        assertEquals(3, ended.split("\\[health]").length - 1, ended);
        String refused = run("give Alex regen 3", "use Alex");
        assertTrue(refused.contains("[to Alex] 【龙之药水】 药水冷却中, 剩余2") && !refused.contains("UsePotionEvent"), refused);
    }

    @Test
    void typeThreeReachesOtherPlayersInRangeUnlessTheyCoolDown() {
        Bukkit.getPlayer("Steve").setHealth(10);
        Bukkit.getPlayer("Far").setHealth(10);
        String used = run("give Alex group 1", "use Alex");
        // Steve is within 5 blocks of Alex and is healed 10 → 15, while Far is not reached.
        assertTrue(used.contains("[health] Steve 10.0 -> 15.0") && !used.contains("Far"), used);
        used = run("join Bob", "tp Bob 0 64 -3", "give Bob group 1", "use Bob");
        // Steve still has the group cooldown from Alex's use, so he gets the cooldown message
        // instead of being healed.
        assertTrue(used.contains("[to Steve] 【龙之药水】 药水冷却中") && !used.contains("[health] Steve"), used);
    }
}
