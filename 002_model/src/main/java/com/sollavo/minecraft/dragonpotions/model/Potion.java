/*
 * Loads potion definitions from YAML files into a shared map and applies a potion's effects when a
 * player uses one. InitPotions records the root folder and walks it through forFolder. forFolder
 * builds one Potion per .yml file and stores it in GlobalPotion, keyed by the display name of its
 * MythicMobs item. InitPotions then creates the shared JavaScript engine. UsePotions fires a
 * UsePotionEvent and branches on PotionType: type 1 applies health, mana and attribute changes
 * once, type 2 repeats the health and mana changes on a timer, and type 3 applies them to nearby
 * players. Health and mana amounts come from configured expressions with their placeholders filled
 * in, evaluated by that engine, so InitPotions must run before a potion with health or mana
 * changes is used.
 */
package com.sollavo.minecraft.dragonpotions.model;

import com.bh.planners.api.ManaCounter;
import com.bh.planners.api.PlannersAPI;
import com.bh.planners.core.pojo.player.PlayerProfile;
import com.sollavo.minecraft.dragonpotions.event.UsePotionEvent;
import com.sollavo.minecraft.dragonpotions.main;

import eos.moe.dragoncore.api.CooldownAPI;
import eos.moe.dragoncore.network.PacketSender;
import eos.moe.dragoncore.util.ItemUtil;

import io.lumine.xikage.mythicmobs.MythicMobs;
import io.lumine.xikage.mythicmobs.items.ItemManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class Potion {

    /**
     * Shared by every caller and keyed by the loaded item's display name. Two files whose items
     * share a display name leave only the one loaded later.
     */
    public static HashMap<String, Potion> GlobalPotion = new HashMap<>();
    /**
     * Root folder last passed to InitPotions.
     */
    public static File StaticPotionsFile;

    /**
     * Null until InitPotions runs, and also null if no engine is registered for the
     * text/javascript MIME type.
     */
    public static ScriptEngine engine;

    /**
     * 1 is instant, 2 is over time and 3 is area. Any other value makes UsePotions do nothing
     * beyond the sound and the event.
     */
    private int PotionType;
    private String PotionItemName;
    private boolean UseSound;
    private String SoundFile;
    private ItemStack PotionItemStack;
    private boolean UseHp;
    private String HpCalculate;
    private boolean UseMp;
    private String SkillApiMpCalculate;
    private boolean UseAttribute;
    /**
     * Attribute lines handed to main.GlobalAtt.AddAttData when UseAttribute is set.
     */
    private List<String> Attributes;
    /**
     * Seconds before attributes are removed, turned into ticks as 20 * value, so 5 gives 100
     * ticks.
     */
    private int RemoveAttTimer;
    /**
     * Holds script bodies already resolved by forFolder, not the raw tags from the file.
     */
    private List<String> UseScript;
    private boolean ConsumeItem;
    private int ConsumeNum;
    /**
     * Cooldown in seconds, written as milliseconds (value * 1000) in the area branch, so 30
     * becomes 30000.
     */
    private int TimeCd;
    private List<String> CdEndCmd;
    private List<String> CdStartCmd;
    /**
     * Half-size of the search box for area potions; it stays 0 unless the area constructor is
     * used.
     */
    private int Range;
    /**
     * Seconds between applications of a type 2 potion; KeepCountNum is how many applications
     * happen.
     */
    private int KeepBufferTimer;
    private int KeepCountNum;
    /**
     * Text searched for in the item's lore to decide whether the area branch uses a shared group
     * cooldown.
     */
    private String CoolGroup;
    private boolean UseGroupCool;


    /**
     * Constructor for type 1 potions; Range, KeepBufferTimer and KeepCountNum keep their default
     * of 0.
     */
    public Potion(int potionType, String potionItemName, boolean useSound, String soundFile, ItemStack potionItemStack, boolean useHp, String hpCalculate, boolean useMp, String skillApiMpCalculate, boolean useAttribute, List<String> attributes, int removeAttTimer, List<String> useScript, boolean consumeItem, int consumeNum, int timeCd, List<String> cdEndCmd, List<String> cdStartCmd,String coolGroup,boolean useGroupCool) {
        PotionType = potionType;
        PotionItemName = potionItemName;
        UseSound = useSound;
        SoundFile = soundFile;
        PotionItemStack = potionItemStack;
        UseHp = useHp;
        HpCalculate = hpCalculate;
        UseMp = useMp;
        SkillApiMpCalculate = skillApiMpCalculate;
        UseAttribute = useAttribute;
        Attributes = attributes;
        RemoveAttTimer = removeAttTimer;
        UseScript = useScript;
        ConsumeItem = consumeItem;
        ConsumeNum = consumeNum;
        TimeCd = timeCd;
        CdEndCmd = cdEndCmd;
        CdStartCmd = cdStartCmd;
        CoolGroup = coolGroup;
        UseGroupCool = useGroupCool;
    }

    /**
     * Constructor for type 2 potions. It differs from the others by the two extra int parameters
     * for the timer period and the application count.
     */
    public Potion(int potionType, String potionItemName, boolean useSound, String soundFile, ItemStack potionItemStack, boolean useHp, String hpCalculate, boolean useMp, String skillApiMpCalculate, boolean useAttribute, List<String> attributes, int removeAttTimer, List<String> useScript, boolean consumeItem, int consumeNum, int timeCd, List<String> cdEndCmd, List<String> cdStartCmd, int keepBufferTimer, int keepCountNum,String coolGroup,boolean useGroupCool) {
        PotionType = potionType;
        PotionItemName = potionItemName;
        UseSound = useSound;
        SoundFile = soundFile;
        PotionItemStack = potionItemStack;
        UseHp = useHp;
        HpCalculate = hpCalculate;
        UseMp = useMp;
        SkillApiMpCalculate = skillApiMpCalculate;
        UseAttribute = useAttribute;
        Attributes = attributes;
        RemoveAttTimer = removeAttTimer;
        UseScript = useScript;
        ConsumeItem = consumeItem;
        ConsumeNum = consumeNum;
        TimeCd = timeCd;
        CdEndCmd = cdEndCmd;
        CdStartCmd = cdStartCmd;
        KeepBufferTimer = keepBufferTimer;
        KeepCountNum = keepCountNum;
        CoolGroup = coolGroup;
        UseGroupCool = useGroupCool;
    }

    /**
     * Constructor for type 3 potions, adding the search range; KeepBufferTimer and KeepCountNum
     * stay 0.
     */
    public Potion(int potionType, String potionItemName, boolean useSound, String soundFile, ItemStack potionItemStack, boolean useHp, String hpCalculate, boolean useMp, String skillApiMpCalculate, boolean useAttribute, List<String> attributes, int removeAttTimer, List<String> useScript, boolean consumeItem, int consumeNum, int timeCd, List<String> cdEndCmd, List<String> cdStartCmd, int range,String coolGroup,boolean useGroupCool) {
        PotionType = potionType;
        PotionItemName = potionItemName;
        UseSound = useSound;
        SoundFile = soundFile;
        PotionItemStack = potionItemStack;
        UseHp = useHp;
        HpCalculate = hpCalculate;
        UseMp = useMp;
        SkillApiMpCalculate = skillApiMpCalculate;
        UseAttribute = useAttribute;
        Attributes = attributes;
        RemoveAttTimer = removeAttTimer;
        UseScript = useScript;
        ConsumeItem = consumeItem;
        ConsumeNum = consumeNum;
        TimeCd = timeCd;
        CdEndCmd = cdEndCmd;
        CdStartCmd = cdStartCmd;
        Range = range;
        CoolGroup = coolGroup;
        UseGroupCool = useGroupCool;
    }

    public int getPotionType() {
        return PotionType;
    }

    public void setPotionType(int potionType) {
        PotionType = potionType;
    }

    public String getPotionItemName() {
        return PotionItemName;
    }

    public void setPotionItemName(String potionItemName) {
        PotionItemName = potionItemName;
    }

    public boolean isUseSound() {
        return UseSound;
    }

    public void setUseSound(boolean useSound) {
        UseSound = useSound;
    }

    public String getSoundFile() {
        return SoundFile;
    }

    public void setSoundFile(String soundFile) {
        SoundFile = soundFile;
    }

    public ItemStack getPotionItemStack() {
        return PotionItemStack;
    }

    public void setPotionItemStack(ItemStack potionItemStack) {
        PotionItemStack = potionItemStack;
    }

    public boolean isUseHp() {
        return UseHp;
    }

    public void setUseHp(boolean useHp) {
        UseHp = useHp;
    }

    public String getHpCalculate() {
        return HpCalculate;
    }

    public void setHpCalculate(String hpCalculate) {
        HpCalculate = hpCalculate;
    }

    public boolean isUseMp() {
        return UseMp;
    }

    public void setUseMp(boolean useMp) {
        UseMp = useMp;
    }

    public String getSkillApiMpCalculate() {
        return SkillApiMpCalculate;
    }

    public void setSkillApiMpCalculate(String skillApiMpCalculate) {
        SkillApiMpCalculate = skillApiMpCalculate;
    }

    public boolean isUseAttribute() {
        return UseAttribute;
    }

    public void setUseAttribute(boolean useAttribute) {
        UseAttribute = useAttribute;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show in later uses of this
     * potion.
     */
    public List<String> getAttributes() {
        return Attributes;
    }

    public void setAttributes(List<String> attributes) {
        Attributes = attributes;
    }

    public int getRemoveAttTimer() {
        return RemoveAttTimer;
    }

    public void setRemoveAttTimer(int removeAttTimer) {
        RemoveAttTimer = removeAttTimer;
    }

    public List<String> getUseScript() {
        return UseScript;
    }

    public void setUseScript(List<String> useScript) {
        UseScript = useScript;
    }

    public boolean isConsumeItem() {
        return ConsumeItem;
    }

    public void setConsumeItem(boolean consumeItem) {
        ConsumeItem = consumeItem;
    }

    public int getConsumeNum() {
        return ConsumeNum;
    }

    public void setConsumeNum(int consumeNum) {
        ConsumeNum = consumeNum;
    }

    public int getTimeCd() {
        return TimeCd;
    }

    public void setTimeCd(int timeCd) {
        TimeCd = timeCd;
    }

    public List<String> getCdEndCmd() {
        return CdEndCmd;
    }

    public void setCdEndCmd(List<String> cdEndCmd) {
        CdEndCmd = cdEndCmd;
    }

    public List<String> getCdStartCmd() {
        return CdStartCmd;
    }

    public void setCdStartCmd(List<String> cdStartCmd) {
        CdStartCmd = cdStartCmd;
    }

    public int getRange() {
        return Range;
    }

    public void setRange(int range) {
        Range = range;
    }

    public int getKeepBufferTimer() {
        return KeepBufferTimer;
    }

    public void setKeepBufferTimer(int keepBufferTimer) {
        KeepBufferTimer = keepBufferTimer;
    }

    public int getKeepCountNum() {
        return KeepCountNum;
    }

    public void setKeepCountNum(int keepCountNum) {
        KeepCountNum = keepCountNum;
    }

    public String getCoolGroup() {
        return CoolGroup;
    }

    public void setCoolGroup(String coolGroup) {
        CoolGroup = coolGroup;
    }

    public boolean isUseGroupCool() {
        return UseGroupCool;
    }

    public void setUseGroupCool(boolean useGroupCool) {
        UseGroupCool = useGroupCool;
    }

    /**
     * GlobalPotion is not cleared first, so a second call replaces entries with the same key and
     * keeps the rest.
     */
    public static void InitPotions(File file){
        Bukkit.getConsoleSender().sendMessage("§a━━━━━━━━━━ 载入龙之药水 ━━━━━━━━━━━");
        StaticPotionsFile = file;
        forFolder(StaticPotionsFile);
        // The count is the map's size, so files whose items share a key, or that have an unknown
        // type, count once or not at all.
        Bukkit.getConsoleSender().sendMessage("§a━━━━━━━━━━ 龙之药水总数 "+Potion.GlobalPotion.size()+"个 ━━━━━━━━━━━");
        ScriptEngineManager manager = new ScriptEngineManager();
        // Created after loading because loading only stores expression text and evaluates nothing.
        engine = manager.getEngineByMimeType("text/javascript");

    }


    /**
     * Returns true whenever it finishes. It checks no cooldown or item for the user; in the area
     * branch cooldowns are checked only for the other players.
     */
    public boolean UsePotions(Player p){
        if(UseSound){
            PacketSender.sendPlaySound(p,SoundFile,1,0,false,0,0,0);
        }
        // Listeners receive the event before any effect is applied, with the type as decimal text
        // such as "2".
        UsePotionEvent usePotionEvent = new UsePotionEvent(p,PotionItemName, String.valueOf(PotionType));
        Bukkit.getPluginManager().callEvent(usePotionEvent);
        switch (PotionType){
            //瞬间
            case 1:
                // Start commands run as the console, with the user's placeholders filled in.
                for (String cmd : CdStartCmd) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PlaceholderAPI.setPlaceholders(p,cmd));
                }
                if (UseHp){
                    double health = p.getHealth();
                    double maxHealth = p.getMaxHealth();
                    // Current and maximum health are put in as double text before other
                    // placeholders. For example, "%当前血量% * 0.1" at 15.0 health becomes "15.0 *
                    // 0.1" and evaluates to 1.5.
                    String text = McScriptEngine.applyPlaceholders(p,HpCalculate.replaceAll("%当前血量%", health + "").replaceAll("%血量上限%", maxHealth + ""));
                    double AddHealth = health;
                    try {
                        // A whole or a decimal result is truncated toward zero before it is
                        // added. For example, a result of 4.7 adds 4, and
                        // -4.7 subtracts 4. If the script fails, the health is left as it was.
                        AddHealth += ((Number)engine.eval(text)).intValue();
                    } catch (ScriptException e) {
                        e.printStackTrace();
                    }
                    // Capped at the maximum: 19 health plus 4 with a maximum of 20 gives 20.
                    p.setHealth(Math.min(AddHealth, maxHealth));
                }
                if (UseMp){
                    PlayerProfile plannersProfile = PlannersAPI.INSTANCE.getPlannersProfile(p);
                    double Mana = ManaCounter.INSTANCE.toCurrentMana(plannersProfile);
                    double maxMana = ManaCounter.INSTANCE.toMaxMana(plannersProfile);
                    // Same substitution as for health, using the current and maximum mana read
                    // from the player's profile.
                    String text = McScriptEngine.applyPlaceholders(p,SkillApiMpCalculate.replaceAll("%当前蓝量%", Mana + "").replaceAll("%蓝量上限%", maxMana + ""));
                    // Starting at 0 makes a failed evaluation add no mana. No cap is applied here;
                    // the truncated amount goes to addMana unchanged.
                    int AddMana = 0;
                    try {
                        AddMana = ((Number)engine.eval(text)).intValue();
                    } catch (ScriptException e) {
                        e.printStackTrace();
                    }
                    ManaCounter.INSTANCE.addMana(plannersProfile, AddMana);

                }
                if (UseAttribute){
                    // Attributes apply now. After RemoveAttTimer seconds the end commands run and
                    // then the attributes are removed, so in this branch end commands run only
                    // when UseAttribute is set.
                    main.GlobalAtt.AddAttData(p,Attributes);
                    new BukkitRunnable(){
                        @Override
                        public void run() {
                            for (String cmd : CdEndCmd) {
                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PlaceholderAPI.setPlaceholders(p,cmd));
                            }
                            main.GlobalAtt.RemoveAttData(p);
                        }
                    }.runTaskLater(main.p, 20 * RemoveAttTimer);
                }
                break;
            //缓慢
            case 2:
                for (String cmd : CdStartCmd) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PlaceholderAPI.setPlaceholders(p,cmd));
                }
                // Runs first with no delay, then every KeepBufferTimer seconds. With KeepCountNum
                // 3 and KeepBufferTimer 2, effects apply at ticks 0, 40 and 80, and the end
                // commands run and the task stops at tick 120.
                new BukkitRunnable(){
                    int i = 1;
                    @Override
                    public void run() {
                        // The counter starts at 1 and rises after each application. A KeepCountNum
                        // of 0 therefore runs the end commands on the first run without applying
                        // anything.
                        if (KeepCountNum >= i) {
                            if(UseHp){
                                // Health is read again on each run, so the expression sees the
                                // value at that moment rather than at use.
                                double health = p.getHealth();
                                double maxHealth = p.getMaxHealth();
                                String text = McScriptEngine.applyPlaceholders(p,HpCalculate.replaceAll("%当前血量%", health + "").replaceAll("%血量上限%", maxHealth + ""));
                                double AddHealth = health;
                                try {
                                    AddHealth += ((Number)engine.eval(text)).intValue();
                                } catch (ScriptException e) {
                                    e.printStackTrace();
                                }
                                p.setHealth(Math.min(AddHealth, maxHealth));
                            }

                            if (UseMp){
                                PlayerProfile plannersProfile = PlannersAPI.INSTANCE.getPlannersProfile(p);
                                double Mana = ManaCounter.INSTANCE.toCurrentMana(plannersProfile);
                                double maxMana = ManaCounter.INSTANCE.toMaxMana(plannersProfile);
                                String text = McScriptEngine.applyPlaceholders(p,SkillApiMpCalculate.replaceAll("%当前蓝量%", Mana + "").replaceAll("%蓝量上限%", maxMana + ""));
                                int AddMana = 0;

                                try {
                                    AddMana = ((Number)engine.eval(text)).intValue();
                                } catch (ScriptException e) {
                                    e.printStackTrace();
                                }
                                ManaCounter.INSTANCE.addMana(plannersProfile, AddMana);

                            }
                            i++;
                        }else {
                            for (String cmd : CdEndCmd) {
                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PlaceholderAPI.setPlaceholders(p,cmd));
                            }
                            cancel();
                        }
                    }
                }.runTaskTimer(main.p, 0L, 20 * KeepBufferTimer);
                // Attributes are applied once, next to the timer, and removed after RemoveAttTimer
                // seconds whatever the timer is doing. In this branch the end commands belong to
                // the timer, not to attribute removal.
                if (UseAttribute) {
                    main.GlobalAtt.AddAttData(p, Attributes);
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            main.GlobalAtt.RemoveAttData(p);
                        }
                    }.runTaskLater(main.p, 20 * RemoveAttTimer);
                }
                break;
            //范围
            case 3:
                // Collects players inside a box reaching Range blocks each way around the user;
                // the Set holds each player once.
                Set<Player> nearbyPlayers = p.getNearbyEntities(Range, Range, Range).stream().filter(entity -> entity instanceof Player).map(e -> (Player) e).collect(Collectors.toSet());
                for (Player player : nearbyPlayers) {
                    // Start commands run for each player before that player's cooldown is checked.
                    for (String cmd : CdStartCmd) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PlaceholderAPI.setPlaceholders(player,cmd));
                    }
                    // Each other player's own cooldown is looked up and written; one still cooling
                    // down is told so and skipped. Values from CooldownAPI are in milliseconds, and
                    // dividing by 1000 truncates to whole seconds. For example, 2500 ms reads as
                    // 2.
                    if(!player.equals(p)){
                        int RemainingCd;
                        // The group is decided by whether the item's lore text contains the
                        // CoolGroup string (none without a CoolGroup). The UseGroupCool setting is
                        // not consulted here.
                        boolean IsGroupCd = getCoolGroup() != null && ItemUtil.getLore(getPotionItemStack()).toString().contains(getCoolGroup());
                        if(IsGroupCd){
                            // A group cooldown is looked up by the CoolGroup name; otherwise the
                            // cooldown tied to the potion's item is used.
                            RemainingCd = CooldownAPI.getPlayerCooldown(player, getCoolGroup(),"",new ArrayList<>(),new HashMap<>()) / 1000;
                        }else{
                            RemainingCd = CooldownAPI.getPlayerCooldown(player, getPotionItemStack()) / 1000;

                        }
                        if (RemainingCd > 0) {
                            // Message text comes from the Lang3 entry, with <冷却时间> replaced by the
                            // remaining seconds.
                            player.sendMessage(main.Lang.getString("Lang3").replaceAll("<冷却时间>", RemainingCd+""));
                            continue;
                        }else{
                            if (IsGroupCd){
                                // Sets the cooldown to TimeCd seconds in milliseconds under the
                                // same key that was just checked, so the player is skipped by
                                // later uses until it runs out.
                                CooldownAPI.setPlayerCooldown(player, getCoolGroup(),"",new ArrayList<>(),new HashMap<>(), getTimeCd() * 1000);
                            }else{
                                CooldownAPI.setPlayerCooldown(player, getPotionItemStack(), getTimeCd() * 1000);
                            }
                        }
                    }
                    // Health and mana are computed per player from that player's own values and
                    // placeholders.
                    if(UseHp){
                        double health = player.getHealth();
                        double maxHealth = player.getMaxHealth();
                        String text = McScriptEngine.applyPlaceholders(player,HpCalculate.replaceAll("%当前血量%", health + "").replaceAll("%血量上限%", maxHealth + ""));
                        double AddHealth = health;
                        try {
                            AddHealth += ((Number)engine.eval(text)).intValue();
                        } catch (ScriptException e) {
                            e.printStackTrace();
                        }
                        player.setHealth(Math.min(AddHealth, maxHealth));
                    }

                    if (UseMp){
                        PlayerProfile plannersProfile = PlannersAPI.INSTANCE.getPlannersProfile(player);
                        double Mana = ManaCounter.INSTANCE.toCurrentMana(plannersProfile);
                        double maxMana = ManaCounter.INSTANCE.toMaxMana(plannersProfile);
                        String text = McScriptEngine.applyPlaceholders(player,SkillApiMpCalculate.replaceAll("%当前蓝量%", Mana + "").replaceAll("%蓝量上限%", maxMana + ""));
                        int AddMana = 0;

                        try {
                            AddMana = ((Number)engine.eval(text)).intValue();
                        } catch (ScriptException e) {
                            e.printStackTrace();
                        }
                        ManaCounter.INSTANCE.addMana(plannersProfile, AddMana);

                    }
                    // Here attributes are removed before the end commands run, the reverse of the
                    // order in the instant branch.
                    if (UseAttribute){
                        main.GlobalAtt.AddAttData(player,Attributes);
                        new BukkitRunnable(){
                            @Override
                            public void run() {
                                main.GlobalAtt.RemoveAttData(player);
                                for (String cmd : CdEndCmd) {
                                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PlaceholderAPI.setPlaceholders(player,cmd));
                                }
                            }
                        }.runTaskLater(main.p, 20 * RemoveAttTimer);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Recurses through subfolders. listFiles gives null for a path that isn't a readable folder,
     * so such a path loads nothing.
     */
    public static void forFolder(File file){
        File[] files = file.listFiles();
        if (files!=null){
            for (File f :files){
                if(f.isDirectory()){
                    forFolder(f);
                }else{
                    // Only names ending in lowercase ".yml" are loaded. Missing keys read as 0,
                    // false, null or an empty list.
                    if(f.getName().endsWith(".yml")){
                        YamlConfiguration config = YamlConfiguration.loadConfiguration(f);
                        int PotionType = config.getInt("PotionType");
                        String PotionItemName  = config.getString("PotionItemName");
                        boolean UseSound =config.getBoolean("UseSound");
                        String SoundFile =config.getString("SoundFile");
                        boolean UseHp = config.getBoolean("UseHp");
                        String HpCalculate = config.getString("HpCalculate");
                        boolean UseMp = config.getBoolean("UseMp");
                        String SkillApiMpCalculate = config.getString("SkillApiMpCalculate");
                        boolean UseAttribute = config.getBoolean("UseAttribute");
                        List<String> Attributes = config.getStringList("Attributes");
                        int RemoveAttTimer = config.getInt("RemoveAttTimer");
                        boolean ConsumeItem = config.getBoolean("ConsumeItem");
                        int ConsumeNum = config.getInt("ConsumeNum");
                        int TimeCd = config.getInt("TimeCd");
                        List<String> CdEndCmd = config.getStringList("CdEndCmd");
                        List<String> CdStartCmd = config.getStringList("CdStartCmd");
                        List<String> UseScript = config.getStringList("UseScript");
                        List<String> TmpUsePotionConditionScript = new ArrayList<>();
                        String coolgroup = config.getString("CoolGroup");
                        boolean useGroupCool = config.getBoolean("UseGroupCool");

                        // A tag is either a bare script name or "name<->arguments". Each is looked
                        // up in McScriptEngine.ScriptGlobalMap as it stands at load time, and
                        // unknown names are reported and dropped.
                        for (String ScriptTag : UseScript) {
                            if(ScriptTag.contains("<->")){
                                String[] split = ScriptTag.split("<->");
                                if (McScriptEngine.ScriptGlobalMap.containsKey(split[0])){
                                    String scriptdata = McScriptEngine.ScriptGlobalMap.get(split[0]);
                                    if(split[1].contains("<分割>")){
                                        // Positional arguments fill the placeholders <1>, <2> and
                                        // so on. For example, "heal<->5<分割>10" puts 5 into <1> and
                                        // 10 into <2>. The arguments are taken as plain text.
                                        String[] Params = split[1].split("<分割>");
                                        int i =1;
                                        for (String Param : Params) {
                                            scriptdata = scriptdata.replace("<"+i+">",Param);
                                            i++;
                                        }
                                    }else{
                                        // A single argument with no <分割> fills only <1>.
                                        scriptdata = scriptdata.replace("<1>",split[1]);
                                    }
                                    TmpUsePotionConditionScript.add(scriptdata);
                                }else {
                                    Bukkit.getConsoleSender().sendMessage("§2【龙之药水】 §2药水脚本加载异常，请检查是否存在"+PotionItemName+"-脚本:"+ScriptTag);
                                }
                            }else{
                                // A tag without arguments copies the script body unchanged.
                                if (McScriptEngine.ScriptGlobalMap.containsKey(ScriptTag)){
                                    String scriptdata = McScriptEngine.ScriptGlobalMap.get(ScriptTag);
                                    TmpUsePotionConditionScript.add(scriptdata);
                                }else {
                                    Bukkit.getConsoleSender().sendMessage("§2【龙之药水】 §2药水脚本加载异常，请检查是否存在"+PotionItemName+"-脚本:"+ScriptTag);
                                }

                            }

                        }

                        // The item is fetched from MythicMobs by PotionItemName, and its display
                        // name becomes the map key used to find this potion.
                        ItemManager itemManager = MythicMobs.inst().getItemManager();
                        ItemStack potionItem = itemManager.getItemStack(PotionItemName);

                        // A type other than 1, 2 or 3 stores nothing, though the load message
                        // below still prints.
                        switch (PotionType){
                            case 1:
                                Potion.GlobalPotion.put(ItemUtil.getName(potionItem), new Potion(PotionType, PotionItemName, UseSound, SoundFile, potionItem, UseHp, HpCalculate, UseMp, SkillApiMpCalculate, UseAttribute, Attributes, RemoveAttTimer, TmpUsePotionConditionScript, ConsumeItem, ConsumeNum, TimeCd, CdEndCmd, CdStartCmd,coolgroup,useGroupCool));
                                break;
                            case 2:
                                // The timer settings are read only for type 2, and the range only
                                // for type 3.
                                int keepBufferTimer = config.getInt("KeepBufferTimer");
                                int keepCountNum = config.getInt("KeepCountNum");
                                Potion.GlobalPotion.put(ItemUtil.getName(potionItem), new Potion(PotionType, PotionItemName, UseSound, SoundFile, potionItem, UseHp, HpCalculate, UseMp, SkillApiMpCalculate, UseAttribute, Attributes, RemoveAttTimer, TmpUsePotionConditionScript, ConsumeItem, ConsumeNum, TimeCd, CdEndCmd, CdStartCmd, keepBufferTimer, keepCountNum,coolgroup,useGroupCool));
                                break;
                            case 3:
                                int Range = config.getInt("Range");
                                Potion.GlobalPotion.put(ItemUtil.getName(potionItem), new Potion(PotionType, PotionItemName, UseSound, SoundFile, potionItem, UseHp, HpCalculate, UseMp, SkillApiMpCalculate, UseAttribute, Attributes, RemoveAttTimer, TmpUsePotionConditionScript, ConsumeItem, ConsumeNum, TimeCd, CdEndCmd, CdStartCmd,Range,coolgroup,useGroupCool));
                                break;
                        }
                        // Printed for each .yml file processed, whether or not a potion was
                        // stored.
                        Bukkit.getConsoleSender().sendMessage("§2【龙之药水】 §2药水加载:"+PotionItemName);
                    }
                }

            }
        }
    }


}
