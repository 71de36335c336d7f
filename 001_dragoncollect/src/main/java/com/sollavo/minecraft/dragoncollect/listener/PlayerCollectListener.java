/*
 * Turns a click on a tagged Adyeshach entity into a timed collection. The click handler looks up
 * the CollectManage registered under the entity's display name, runs its condition scripts in
 * order, removes the tag, fires the start event and shows the ring and movement lock for the
 * collection time. A task delayed by that many seconds then, off the main thread, builds each
 * drop, releases the entity's point in the shared GlobalCollectManager entry and fires the end
 * event. Dropping items, removing the entity and running commands go through main-thread tasks.
 */
package com.sollavo.minecraft.dragoncollect.listener;

import com.sollavo.minecraft.dragoncollect.event.PlayerCollectEndEvent;
import com.sollavo.minecraft.dragoncollect.event.PlayerCollectStartEvent;
import com.sollavo.minecraft.dragoncollect.model.CollectEntity;
import com.sollavo.minecraft.dragoncollect.model.McScriptEngine;
import com.sollavo.minecraft.dragoncollect.task.CollectManage;
import com.qq410120288.minecraft.antikey.main;

import ink.ptms.adyeshach.core.entity.EntityInstance;
import ink.ptms.adyeshach.core.event.AdyeshachEntityInteractEvent;

import io.lumine.xikage.mythicmobs.MythicMobs;
import io.lumine.xikage.mythicmobs.items.ItemManager;

import java.util.List;
import java.util.Random;

import me.clip.placeholderapi.PlaceholderAPI;
import me.goudan.gddtitle.api.GDDTitleAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerCollectListener implements Listener {

    @EventHandler
    public void CollectObject(AdyeshachEntityInteractEvent event){
        //实体点击交互事件
        Player player = event.getPlayer();
        EntityInstance entity = event.getEntity();
        if(!entity.hasPersistentTag("CollectUUID")){
            return;      //不存在CollectUUID则直接返回
        }
        String collectUUID = entity.getPersistentTag("CollectUUID");      //获取当前点击实体的UUID
        String displayName = entity.getDisplayName();                     //获取当前点击实体的模型ID  与  collectEntity .getModelName()等同
        // GlobalCollectManager is filled by CollectEntity.InitCollectMap under each YAML
        // ModelName, so the display name has to match one of those exactly.
        CollectManage collectManage = CollectManage.GlobalCollectManager.get(displayName);   //获取当前模型ID 的采集管理器对象
        CollectEntity collectEntity = collectManage.collectEntity;                 //采集实体对象
        List<String> collectConditionScript = collectEntity.getCollectConditionScript();  //获得当前采集实体对象的脚本池
        // With an empty script list the loop never runs and collection goes ahead. A script that
        // throws counts as false and stops collection.
        boolean allowed = false;
        for (String Script : collectConditionScript) {                   //顺序执行脚本队列内容
            try {
                // Scripts arrive with their parameters already filled in by
                // CollectEntity.forFolder; TaskScript still fills in placeholders for this player.
                // Each result replaces the last, so collection needs every script to return true,
                // in list order.
                allowed = McScriptEngine.TaskScript(Script, player);
            } catch (Exception ex) {
                Bukkit.getConsoleSender().sendMessage("§2【龙之采集】 §4 脚本执行异常-"+Script);
                allowed = false;
            }
            if(!allowed){
                return;
            }
        }
        // The tag is taken off as collection starts, so further clicks on this entity are ignored.
        entity.removePersistentTag("CollectUUID");
        int collectTime = collectEntity.getCollectTime();                 //获取采集时间
        Bukkit.getPluginManager().callEvent(new PlayerCollectStartEvent(true,player,entity,collectEntity));    //玩家采集开始事件
        // CollectTime is in seconds: with 5, the ring and movement lock last 5000 ms and the task
        // below waits 100 ticks, at 20 ticks per second.
        GDDTitleAPI.sendAnnular(player,entity.getCustomName(),collectTime*1000);         //采集圆环
        main.StopMove(player, collectTime*1000);                                        //采集移动限制

                new BukkitRunnable() {
                    @Override
                    public void run() {
                        List<String> dropItem = collectEntity.getDropItem();                  //获得当前采集掉落物品池
                        for (String item: dropItem) {
                            if(!item.contains("<->")){
                                continue;         //不存在<-> , 数据错误
                            }
                            // An entry is an item id, then "<->", then either a fixed amount, as
                            // "X<->3", or a random range; split[0] is looked up in the MythicMobs
                            // item manager.
                            String[] split = item.split("<->");           //获取物品数据      将会进行判断是否存在浮动
                            ItemManager itemManager = MythicMobs.inst().getItemManager();    //MM物品管理器
                            ItemStack itemStack = itemManager.getItemStack(split[0]);        //MM物品内容获取
                            if(!split[1].contains("<浮动>")){
                                itemStack.setAmount(Integer.parseInt(split[1]));
                            }else {
                                String[] amountRange = split[1].split("<浮动>");
                                // The first number is the exclusive bound of nextInt and must be
                                // above zero, and the second is added: "3<浮动>2" gives nextInt(3),
                                // which is 0 to 2, plus 2, so 2 to 4 items.
                                int randomAmount = new Random().nextInt(Integer.parseInt(amountRange[0])) + Integer.parseInt(amountRange[1]);
                                itemStack.setAmount(randomAmount);
                            }
                            Location location = entity.getLocation();     //获取实体位置
                            // This outer task runs asynchronously, so dropping the item and
                            // removing the entity are handed back to the main thread. Each drop
                            // entry schedules its own removal; the task after the loop removes it
                            // too, so it goes even when no entry drops.
                            new BukkitRunnable() {
                                @Override
                                public void run() {
                                    location.getWorld().dropItem(location,itemStack);       //于实体位置掉落物品
                                    entity.remove();                                        //实体移除
                                }
                            }.runTask(com.sollavo.minecraft.dragoncollect.main.p);
                        }
                        collectManage.ReleaseLocation(collectUUID);                          //释放指定UUID占用的位置
                        CollectManage.GlobalCollectManager.put(displayName,collectManage);   //修改采集管理器对象
                        // Fired from the asynchronous task, which matches the isAsync true it is
                        // built with.
                        Bukkit.getPluginManager().callEvent(new PlayerCollectEndEvent(true,player,entity,collectEntity));        //玩家采集结束事件
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                entity.remove();
                                for (String cmd : collectEntity.getCollectAfterCommand()) {                //采集后执行命令
                                    // Commands run as the console, with the player's placeholders
                                    // filled in first, after the entity is gone.
                                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PlaceholderAPI.setPlaceholders(player,cmd));
                                }
                            }
                        }.runTask(com.sollavo.minecraft.dragoncollect.main.p);
                    }
                }.runTaskLaterAsynchronously(com.sollavo.minecraft.dragoncollect.main.p,20L*collectTime);


    }
}
