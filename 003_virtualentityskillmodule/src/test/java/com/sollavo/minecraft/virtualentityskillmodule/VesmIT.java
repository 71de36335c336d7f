package com.sollavo.minecraft.virtualentityskillmodule;

import static org.bukkit.craftbukkit.ServerHarness.await;
import static org.bukkit.craftbukkit.ServerHarness.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.ServerHarness;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The model plug-in, loaded from its jar by the stand-in server; Alex stands near Steve, Far does not. */
class VesmIT {

    @BeforeAll
    static void start() throws Exception {
        ServerHarness.start("virtualentityskillmodule.jar");
        // Alex at 5 blocks is inside the visible range of 16, Far at 100 is not.
        run("join Steve", "join Alex", "tp Alex 5 64 0", "join Far", "tp Far 100 64 0");
    }

    @Test
    void startReadsTheVisibleRange() {
        assertTrue(new File(ServerHarness.root, "plugins/VirtualEntitySkillModule/config.yml").isFile());
        assertEquals(16, main.VisibleRange);
    }

    @Test
    void threeArgumentsMountAStandForTheGivenTicks() throws Exception {
        String shown = run("vesm 20 Steve sword");
        assertTrue(shown.contains("ArmorStandWeapon") && shown.contains("[packet to Steve] model sword") && shown.contains("[packet to Alex] model sword"), shown);
        assertTrue(shown.contains("[packet to Alex] bind") && !shown.contains("Far"), shown);
        Player steve = Bukkit.getPlayer("Steve");
        // The stand is mounted on Steve as a passenger.
        assertEquals(1, steve.getPassengers().size());
        assertTrue(await("[remove]", 2000).contains("ArmorStandWeapon"));
        assertTrue(steve.getPassengers().isEmpty());
    }

    @Test
    void keyedModelsAreClearedByKeyThenAll() {
        Player alex = Bukkit.getPlayer("Alex");
        // The first two calls give a key before the player; the third has none, and all three stay
        // for 400 ticks.
        run("vesm wing Alex 400 wings", "vesm tail Alex 400 tail", "vesm 400 Alex halo");
        assertEquals(3, alex.getPassengers().size());
        VesmApi.ClearKeyRenderModel("nothing", alex);
        VesmApi.ClearKeyRenderModel("wing", alex);
        assertEquals(2, alex.getPassengers().size());
        // The key is kept in the passenger's custom name.
        assertFalse(alex.getPassengers().stream().anyMatch(e -> "wing".equals(e.getCustomName())));
        VesmApi.ClearAllRenderModel(alex);
        assertTrue(alex.getPassengers().isEmpty());
    }
}
