/*
 * Holds one collectable type's settings loaded from YAML and builds the shared registry of them.
 * InitCollectMap clears CollectManage.GlobalCollectManager and walks CollectPlantEntityFile
 * recursively; each .yml file becomes one CollectEntity wrapped in a CollectManage and stored
 * under its ModelName, so a later file with the same name replaces an earlier one. Loading needs
 * main.GlobalLocationPath and McScriptEngine.ScriptGlobalMap to be filled first: a file whose path
 * key is missing is skipped, and a missing script is logged and left out of the list.
 */
package com.sollavo.minecraft.dragoncollect.model;

import com.sollavo.minecraft.dragoncollect.main;
import com.sollavo.minecraft.dragoncollect.task.CollectManage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public class CollectEntity {

    /**
     * Root folder walked by InitCollectMap; it must be set before that call.
     */
    public static File CollectPlantEntityFile; //采集植物实体文件夹

    private String ModelName;                 //模型ID
    private int CollectTime;                  //采集时间
    private int GenerationTime;               //采集物重生时间
    private int UsePointNum;                  //可占用的位置点数量
    /**
     * The list object stored in main.GlobalLocationPath, shared by every type that names the same
     * path.
     */
    private List<Location> PathLocation;      //占用点索引得到的位置集合
    private List<String> collectAfterCommand; //执行命令集合
    /**
     * Entries read "id<->amount" or "id<->bound<浮动>base" and are parsed at drop time by
     * PlayerCollectListener.
     */
    private List<String> DropItem;            //最终结果掉落物品集合    <-> 即分割
    /**
     * Full script texts, already taken from McScriptEngine.ScriptGlobalMap with their parameters
     * filled in, not the names given in YAML.
     */
    private List<String> CollectConditionScript;

    /**
     * Lists are stored as given, so later changes to them show through this object.
     */
    public CollectEntity(String modelName, int collectTime, int generationTime, int usePointNum, List<Location> pathLocation, List<String> collectAfterCommand, List<String> dropItem, List<String> collectConditionScript) {
        ModelName = modelName;
        CollectTime = collectTime;
        GenerationTime = generationTime;
        UsePointNum = usePointNum;
        PathLocation = pathLocation;
        this.collectAfterCommand = collectAfterCommand;
        DropItem = dropItem;
        CollectConditionScript = collectConditionScript;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public int getCollectTime() {
        return CollectTime;
    }

    public void setCollectTime(int collectTime) {
        CollectTime = collectTime;
    }

    public int getGenerationTime() {
        return GenerationTime;
    }

    public void setGenerationTime(int generationTime) {
        GenerationTime = generationTime;
    }

    public int getUsePointNum() {
        return UsePointNum;
    }

    public void setUsePointNum(int usePointNum) {
        UsePointNum = usePointNum;
    }

    public List<Location> getPathLocation() {
        return PathLocation;
    }

    public void setPathLocation(List<Location> pathLocation) {
        PathLocation = pathLocation;
    }

    public List<String> getCollectAfterCommand() {
        return collectAfterCommand;
    }

    public void setCollectAfterCommand(List<String> collectAfterCommand) {
        this.collectAfterCommand = collectAfterCommand;
    }

    public List<String> getDropItem() {
        return DropItem;
    }

    public void setDropItem(List<String> dropItem) {
        DropItem = dropItem;
    }

    public List<String> getCollectConditionScript() {
        return CollectConditionScript;
    }

    public void setCollectConditionScript(List<String> collectConditionScript) {
        CollectConditionScript = collectConditionScript;
    }

    //初始化
    public static void InitCollectMap(){
        // Cleared first, so a reload forgets types whose files were deleted and each file is
        // registered afresh.
        CollectManage.GlobalCollectManager.clear();
        //采集实体加载
        Bukkit.getConsoleSender().sendMessage("§a━━━━━━━━━━ 载入采集实体 ━━━━━━━━━━━");
        // The recursion covers subfolders at any depth.
        forFolder(CollectPlantEntityFile);
        // The count is of distinct ModelNames, since repeats overwrite one another.
        Bukkit.getConsoleSender().sendMessage("§a━━━━━━━━━━ 采集实体总数 "+CollectManage.GlobalCollectManager.size()+"个 ━━━━━━━━━━━");
    }


    /**
     *  递归文件夹并添加到队列
     * @param file  文件夹类
     */
    public static void forFolder(File file){
        // listFiles gives null when the path is not a readable folder, in which case nothing is
        // loaded from it.
        File[] files = file.listFiles();
        if (files!= null){
            for (File f:files) {
                if(f.isDirectory()){
                    forFolder(f);
                }else {
                    // Only files ending in .yml are read; all others are skipped.
                    if(f.getName().endsWith(".yml")) {
                        YamlConfiguration config = YamlConfiguration.loadConfiguration(f);
                        String modelName = config.getString("ModelName");
                        // getInt gives 0 for a missing key, and getStringList below gives an empty
                        // list.
                        int collectTime = config.getInt("CollectTime");
                        int GenerationTime = config.getInt("GenerationTime");
                        int UsePointNum = config.getInt("UsePointNum");
                        List<String> collectAfterCommand = config.getStringList("collectAfterCommand");
                        List<String> DropItem = config.getStringList("DropItem");
                        String usePathLocation = config.getString("UsePathLocation");
                        if (main.GlobalLocationPath.containsKey(usePathLocation)){      //获取索引路径(不检查位置)
                            ArrayList<Location> locations = main.GlobalLocationPath.get(usePathLocation);
                            //脚本相关
                            List<String> collectConditionScript = config.getStringList("CollectConditionScript");
                            List<String> TmpCollectConditionScripts = new ArrayList<>();
                            for (String ScriptTag : collectConditionScript) {
                                // A tag is a script name, optionally followed by "<->" and its
                                // parameters; only the first two parts of the split are used.
                                if(ScriptTag.contains("<->")){     //存在参数
                                    String[] split = ScriptTag.split("<->");
                                    if(McScriptEngine.ScriptGlobalMap.containsKey(split[0])){
                                        String scriptdata = McScriptEngine.ScriptGlobalMap.get(split[0]);
                                        if(split[1].contains("<分割>")){                   //判断参数组内部是否存在多个参数
                                            // With "check<->5<分割>stone", Params is [5, stone], so
                                            // the script's "<1>" becomes 5 and "<2>" becomes
                                            // stone.
                                            String[] Params = split[1].split("<分割>");
                                            int i = 1;
                                            for (String Param : Params) {
                                                // Each "<i>" is replaced in order: "<1>" by the
                                                // first parameter, "<2>" by the second, each taken
                                                // as plain text.
                                                scriptdata = scriptdata.replace("<"+i+">",Param);
                                                i++;
                                            }
                                        }else{
                                            // A single parameter replaces every "<1>" in the
                                            // script text.
                                            scriptdata = scriptdata.replace("<1>",split[1]);
                                        }
                                        TmpCollectConditionScripts.add(scriptdata);
                                    }else{
                                        // A name not found in ScriptGlobalMap is logged and
                                        // dropped, so the type still loads with fewer conditions.
                                        Bukkit.getConsoleSender().sendMessage("§2【龙之采集】 §2采集脚本加载异常，请检查是否存在"+modelName+"-脚本:"+ScriptTag);
                                    }
                                }else{
                                    if(McScriptEngine.ScriptGlobalMap.containsKey(ScriptTag)){
                                        String scriptdata = McScriptEngine.ScriptGlobalMap.get(ScriptTag);
                                        TmpCollectConditionScripts.add(scriptdata);
                                    }else {
                                        Bukkit.getConsoleSender().sendMessage("§2【龙之采集】 §2采集脚本加载异常，请检查是否存在"+modelName+"-脚本:"+ScriptTag);
                                    }
                                }
                            }
                            CollectEntity collectEntity = new CollectEntity(modelName, collectTime, GenerationTime, UsePointNum, locations,collectAfterCommand,DropItem,TmpCollectConditionScripts);   //生成采集实体对象
                            CollectManage.GlobalCollectManager.put(modelName,new CollectManage(collectEntity));
                            Bukkit.getConsoleSender().sendMessage("§2【龙之采集】 §2采集实体加载:"+modelName);
                        }
                        else{
                            // Without a known path the file is skipped and its type is not
                            // registered.
                            Bukkit.getConsoleSender().sendMessage("§2【龙之采集】 §2采集路径寻找失败"+usePathLocation);
                        }
                    }
                }
            }
        }
    }
}
