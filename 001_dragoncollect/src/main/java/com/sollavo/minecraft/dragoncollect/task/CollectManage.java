/*
 * Tracks which configured points of one collect entity are in use and when a new one may be handed
 * out. LinkedTime holds one timestamp per free slot. GenerateRandomObject drops the oldest
 * timestamp, and ReleaseLocation pushes the current time, so free slots plus used points stay at
 * UsePointNum. Callers should pass CheckCanSpawnCollect before calling GenerateRandomObject.
 */
package com.sollavo.minecraft.dragoncollect.task;

import com.sollavo.minecraft.dragoncollect.model.CollectEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;

public class CollectManage {
    /**
     * Shared registry keyed by name; CollectGroupTask walks it and uses each key as the spawned
     * stand's name.
     */
    public static HashMap<String, CollectManage> GlobalCollectManager =  new HashMap<>();
    private HashMap<String, Location> CollectObject =  new HashMap<>();
    private List<Location> UndistributedLocation;
    public CollectEntity collectEntity;
    private int UsePointNum;
    private int GenerationTime;

    private LinkedList<Long> LinkedTime = new LinkedList<Long>();
    public CollectManage(CollectEntity collectEntity){
        this.collectEntity = collectEntity;
        // A copy, so taking and returning points leaves the point set (listP, AddP, clearP) as saved.
        UndistributedLocation = new ArrayList<>(collectEntity.getPathLocation());
        GenerationTime = collectEntity.getGenerationTime();
        // Capped at the number of points so every slot can get a point; for example, UsePointNum 5
        // with 3 points gives 3.
        UsePointNum = Math.min(collectEntity.getUsePointNum(), UndistributedLocation.size());
        //添加指定长度
        for (int i = 0; i < UsePointNum; i++) {
            LinkedTime.addFirst((new Date()).getTime());
        }
    }

    /**
     * 检测是否可以添加新的点
     */
    public boolean CheckCanSpawnCollect(){
        // 检测现有节点数量是否有多余
        if (CollectObject.size() < UsePointNum && LinkedTime.size() > 0){
            Long last = LinkedTime.getLast();
            long newTime = new Date().getTime();
            // 判断时间是否已到释放间隔
            return (newTime-last)/1000 > GenerationTime;
        }
        return false;
    }

    public boolean ReleaseLocation(String Tag){
        // An unknown tag changes nothing and returns false.
        if (!CollectObject.containsKey(Tag)){
            return false;
        }
        Location location = CollectObject.get(Tag);
        UndistributedLocation.add(location);
        CollectObject.remove(Tag);
        LinkedTime.addFirst((new Date()).getTime());
        return true;
    }

    /**
     * Returns the live map itself, so changes made through it affect this manager.
     */
    public HashMap<String, Location> getCollectObject() {
        return CollectObject;
    }

    public Location GenerateRandomObject(String Tag) {
        if (UndistributedLocation.isEmpty()) {
            return null; // 未分发位置列表为空时
        }

        Random random = new Random();
        int randomIndex = random.nextInt(UndistributedLocation.size());
        Location randomObject = UndistributedLocation.get(randomIndex);

        // 更新未分发位置列表
        UndistributedLocation.remove(randomIndex);

        // 更新已分发位置列表
        CollectObject.put(Tag, randomObject);
        // Drops the oldest timestamp; LinkedList throws if it is empty, which the spawn check
        // rules out.
        LinkedTime.removeLast();
        return randomObject;
    }

}
