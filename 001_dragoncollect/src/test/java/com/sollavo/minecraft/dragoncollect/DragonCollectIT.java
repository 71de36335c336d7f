package com.sollavo.minecraft.dragoncollect;

import static org.bukkit.craftbukkit.ServerHarness.await;
import static org.bukkit.craftbukkit.ServerHarness.run;
import static org.bukkit.craftbukkit.ServerHarness.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollavo.minecraft.dragoncollect.model.CollectEntity;
import com.sollavo.minecraft.dragoncollect.model.McScriptEngine;
import com.sollavo.minecraft.dragoncollect.task.CollectManage;
import com.sollavo.minecraft.dragoncollect.utils.LocationUtil;

import ink.ptms.adyeshach.core.Adyeshach;
import ink.ptms.adyeshach.core.entity.EntityInstance;
import ink.ptms.adyeshach.core.entity.EntityTypes;
import ink.ptms.adyeshach.core.entity.manager.ManagerType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.ServerHarness;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The gathering plug-in, loaded from its jar by the stand-in server; the tests run in order on one server. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DragonCollectIT {
    /**
     * The plug-in's data folder under the harness root, where its defaults, points and entity
     * files are checked.
     */
    static final File data = new File(ServerHarness.root, "plugins/DragonCollect");
    /**
     * Console output of the startup, kept for the load-count checks in the first test.
     */
    static String started;

    @BeforeAll
    static void start() throws Exception {
        write("plugins/MythicMobs/Items/items.yml", "herb: {Id: GRASS, Display: '&a草药'}\nseed: {Id: SEEDS, Display: '&e种子'}\n");
        started = ServerHarness.start("dragoncollect.jar");
        // Only Steve is an op, which the op-only command check in test 2 relies on.
        run("join Steve op", "join Alex");
    }

    @Test
    @Order(1)
    void startCopiesDefaultsAndLoads() {
        assertTrue(new File(data, "config.yml").isFile());
        assertTrue(new File(data, "Script/ScriptLib.yml").isFile());
        // One script-library script and one condition script come from the copied default files.
        assertTrue(started.contains("Js脚本库脚本加载:1个"), started);
        assertTrue(started.contains("采集前判断Js脚本加载:1个"), started);
        assertTrue(started.contains("[server] enabled DragonCollect"), started);
    }

    @Test
    @Order(2)
    void helpAndOpOnlyCommands() {
        assertTrue(run("as Steve dcp").contains("dcp RunList"));
        assertTrue(run("as Alex dcp listP").contains("[to Alex] 【龙之采集】  您不是OP"));
    }

    @Test
    @Order(3)
    void addPointsListReloadAndRunList() {
        // Adds the first two forest points at Steve's position; the third is added on the next
        // line, so the file ends with three.
        run("tp Steve 10 64 10", "as Steve dcp AddP forest", "tp Steve 20 64 10", "as Steve dcp AddP forest", "tp Steve 30 64 5");
        assertTrue(run("as Steve dcp AddP forest").contains("[to Steve] [龙之采集]采集:forest文件总计生成点:3"));
        // The third point is stored under key 3 in LocationUtil's six-field form, with yaw and
        // pitch 0.0.
        assertEquals("world,30.0,64.0,5.0,0.0,0.0", YamlConfiguration.loadConfiguration(new File(data, "Points/forest.dat")).getString("Points.3"));
        assertTrue(run("dcp listP").contains("采集坐标集合名:forest采集总计生成点:3"));

        write("plugins/DragonCollect/Script/CollectScripts.yml", "NameIn: |-\n  function execute(player) { return (\"%player_name%\" == \"<1>\" || \"%player_name%\" == \"<2>\") && Bukkit.static.getPlayer(\"%player_name%\") != null; }\n");
        // CollectTime 2 matches the 2000 ms progress ring and movement lock expected in test 5.
        write("plugins/DragonCollect/CollectEntity/herb.yml", "ModelName: 草药丛\nCollectTime: 2\nGenerationTime: 0\nUsePointNum: 1\nUsePathLocation: forest\n"
                + "DropItem: ['herb<->2', 'seed<->3<浮动>1']\nCollectConditionScript: ['NameIn<->Steve<分割>Bob']\ncollectAfterCommand: ['say %player_name% collected', 'eco give %player_name% 5']\n");
        String reload = run("dcp reload");
        assertTrue(reload.contains("采集实体加载:草药丛") && reload.contains("重载完毕"), reload);
        String script = CollectManage.GlobalCollectManager.get("草药丛").collectEntity.getCollectConditionScript().get(0);
        assertTrue(script.contains("== \"Steve\" ||") && script.contains("== \"Bob\")"), script);
        // Right after the reload nothing has been spawned, so the count is 0.
        assertTrue(run("dcp RunList").contains("采集产物:草药丛当前生成数量:0"));
    }

    @Test
    @Order(4)
    void timerSpawnsANamedStandOnAFreePoint() throws Exception {
        // Waits up to 70 s for the timer; the stand gets id 1 because it is the first entity the
        // stub manager creates.
        String spawned = await("[entity] virtual #1 ARMOR_STAND \"草药丛\"", 70_000);
        // The stand must sit on one of the three forest points from test 3.
        assertTrue(spawned.matches("(?s).*\"草药丛\" at world (10.0 64.0 10.0|20.0 64.0 10.0|30.0 64.0 5.0).*"), spawned);
        assertTrue(run("dcp RunList").contains("当前生成数量:1"));
    }

    @Test
    @Order(5)
    void clickCollectsWhenTheScriptsAllow() throws Exception {
        // Alex is not in the NameIn list, so the condition script refuses and no start event
        // fires.
        assertFalse(run("click Alex 1").contains("PlayerCollectStartEvent"));
        String started = run("click Steve 1", "click Steve 1", "tp Steve 0 64 0");
        // Splitting on the marker gives two parts when it occurs once, so the second click during
        // the collection does not start another.
        assertEquals(2, started.split("PlayerCollectStartEvent").length, started);
        assertTrue(started.contains("[event] PlayerCollectStartEvent\n[title to Steve] progress ring \"草药丛\" for 2000 ms\n[lock] Steve cannot move for 2000 ms"), started);
        // The tp is refused because the lock from the first click is still running.
        assertTrue(started.contains("Steve cannot move: movement is locked"), started);
        // Waits for the last after-collect command, which marks the end of the collection.
        String ended = await("eco give Steve 5", 4000);
        assertTrue(ended.contains("[drop] 2 x GRASS \"草药\""), ended);
        assertTrue(ended.matches("(?s).*\\[drop] [1-3] x SEEDS.*"), ended);
        assertTrue(ended.contains("[remove] virtual #1"), ended);
        // The end event fires before the after-collect commands run.
        assertTrue(ended.indexOf("[event] PlayerCollectEndEvent") < ended.indexOf("say Steve collected"), ended);
        assertTrue(run("dcp RunList").contains("当前生成数量:0"));
    }

    @Test
    @Order(6)
    void aScriptThatThrowsRefusesAfterOneThatAllowed() {
        // Replaces the condition scripts: Allow returns true, while Broken throws when it is run.
        write("plugins/DragonCollect/Script/CollectScripts.yml", "Allow: |-\n  function execute(player) { return true; }\nBroken: |-\n  function execute(player) { return player.noSuchMethod(); }\n");
        write("plugins/DragonCollect/CollectEntity/poison.yml", "ModelName: 毒草\nCollectTime: 1\nGenerationTime: 600\nUsePointNum: 1\nUsePathLocation: forest\n"
                + "DropItem: ['herb<->1']\nCollectConditionScript: ['Allow', 'Broken']\n");
        run("dcp reload");
        // Creates a stand by hand, tagged and named like a spawned one, so the click resolves to
        // the poison entity.
        EntityInstance stand = Adyeshach.INSTANCE.api().getPublicEntityManager(ManagerType.TEMPORARY).create(EntityTypes.ARMOR_STAND, new Location(Bukkit.getWorld("world"), 1, 64, 1));
        stand.setPersistentTag("CollectUUID", "test");
        stand.setCustomName("毒草");
        String clicked = run("click Steve " + stand.getId());
        // Although Allow passed first, the exception in Broken refuses the collection.
        assertTrue(clicked.contains("脚本执行异常") && !clicked.contains("PlayerCollectStartEvent"), clicked);
    }

    @Test
    @Order(7)
    void clearPDownToNothingDeletesTheFile() {
        // Each clearP removes one node, so three points drop to two.
        assertTrue(run("as Steve dcp clearP forest").contains("当前forest.dat文件中节点个数:2"));
        assertFalse(YamlConfiguration.loadConfiguration(new File(data, "Points/forest.dat")).getKeys(true).isEmpty());
        run("as Steve dcp clearP forest");
        // The third call removes the last node and deletes the now empty file.
        assertTrue(run("as Steve dcp clearP forest").contains("节点为空，移除文件:forest.dat"));
        assertFalse(new File(data, "Points/forest.dat").exists());
        // Once the file is gone, the command reports the path as missing.
        assertTrue(run("as Steve dcp clearP forest").contains("你所填写路径不存在"));
    }

    @Test
    void slotsAreCappedAndWaitForTheRegenerationTime() throws Exception {
        List<Location> points = new ArrayList<>(List.of(new Location(Bukkit.getWorld("world"), 1, 2, 3), new Location(Bukkit.getWorld("world"), 4, 5, 6)));
        CollectManage manage = new CollectManage(new CollectEntity("m", 1, 0, 5, points, List.of(), List.of(), List.of()));
        assertFalse(manage.CheckCanSpawnCollect());
        Thread.sleep(1100);
        assertTrue(manage.CheckCanSpawnCollect());
        Location first = manage.GenerateRandomObject("a");
        manage.GenerateRandomObject("b");
        assertFalse(manage.CheckCanSpawnCollect());
        assertNull(manage.GenerateRandomObject("c"));
        assertEquals(2, points.size());
        // Releasing a name that holds no point returns false.
        assertFalse(manage.ReleaseLocation("c"));
        assertTrue(manage.ReleaseLocation("a"));
        // Just after a release, spawning is still refused.
        assertFalse(manage.CheckCanSpawnCollect());
        // a's point is the only free one, so d receives it.
        assertEquals(first, manage.GenerateRandomObject("d"));
    }

    @Test
    void locationStringRoundTrip() {
        Location location = new Location(Bukkit.getWorld("world"), 1.5, 64, -3.25, 90, 10);
        // Round trip with yaw 90 and pitch 10; Location.equals compares the world, coordinates,
        // yaw and pitch.
        assertEquals(location, LocationUtil.getLocationFromString(LocationUtil.getStringFromLocation(location, true)));
        assertEquals("world,1.5,64.0,-3.25", LocationUtil.getStringFromLocation(location, false));
        assertEquals(new Location(Bukkit.getWorld("world"), 1.5, 64, -3.25), LocationUtil.getLocationFromString("world,1.5,64.0,-3.25"));
    }

    @Test
    void placeholderWithQuotesStaysOneStringLiteral() throws Exception {
        run("join Bo\"b'\\");
        // The name Bo"b'\ has six characters; the script passes only if the name substituted for
        // %player_name% stays one string literal, in double and in single quotes alike.
        assertTrue(McScriptEngine.TaskScript("function execute(player) { return \"%player_name%\" == player.getName() && '%player_name%'.length == 6; }", Bukkit.getPlayer("Bo\"b'\\")));
    }
}
