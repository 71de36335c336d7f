/*
 * Periodically spawns collectible armor stands: for every registered CollectManage whose cooldown
 * has passed, one free point is picked and a temporary Adyeshach armor stand is created there,
 * tagged with that point's UUID and named after the manager's map key.
 */
package com.sollavo.minecraft.dragoncollect.task;

import com.sollavo.minecraft.dragoncollect.main;

import ink.ptms.adyeshach.core.Adyeshach;
import ink.ptms.adyeshach.core.entity.EntityInstance;
import ink.ptms.adyeshach.core.entity.EntityTypes;
import ink.ptms.adyeshach.core.entity.manager.ManagerType;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

public class CollectGroupTask extends BukkitRunnable {
    public CollectGroupTask() {
        // Runs off the main thread from tick 0, then every 1200 ticks (60 seconds at the standard
        // 20 ticks per second), so each manager gains at most one point per run.
        this.runTaskTimerAsynchronously(main.p, 0, 1200);
    }
    @Override
    public void run() {
        for (Map.Entry<String, CollectManage> entry : CollectManage.GlobalCollectManager.entrySet()) {
            CollectManage collectManage = entry.getValue();
            if (collectManage.CheckCanSpawnCollect()){
                UUID uuid = UUID.randomUUID();
                // Not null here, because the check above needs fewer used points than UsePointNum,
                // which is capped at the point count, so at least one point is still free.
                Location location = collectManage.GenerateRandomObject(uuid.toString());
                entry.setValue(collectManage);
                // 生成盔甲架
                EntityInstance entityInstance = Adyeshach.INSTANCE.api().getPublicEntityManager(ManagerType.TEMPORARY).create(EntityTypes.ARMOR_STAND, location);
                entityInstance.setPersistentTag("CollectUUID",String.valueOf(uuid));
                entityInstance.setCustomName(entry.getKey());
                entityInstance.setCustomNameVisible(true);
            }
        }
    }
}
