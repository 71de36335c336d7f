/*
 * Turns a right-click with a known potion item into a potion use. The item's display name selects
 * the potion, then the cooldown is checked (by group or by item), each use script is run, the
 * items are consumed and the cooldown is set, and only then is the potion applied. Because the
 * cooldown is written after every check has passed, a refused use leaves no cooldown and consumes
 * nothing.
 */
package com.sollavo.minecraft.dragonpotions.listener;

import com.sollavo.minecraft.dragonpotions.main;
import com.sollavo.minecraft.dragonpotions.model.McScriptEngine;
import com.sollavo.minecraft.dragonpotions.model.Potion;

import eos.moe.dragoncore.api.CooldownAPI;
import eos.moe.dragoncore.util.ItemUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerUsePotionListener implements Listener {

    @EventHandler
    public void UsePotion(PlayerInteractEvent event) {
        //右键使用药水
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        ItemStack item = event.getItem();
        // Potions are looked up by the item's name; an empty hand gives a null item and ends here.
        Potion potion = item == null ? null : Potion.GlobalPotion.get(ItemUtil.getName(item));
        if (potion == null) {
            return;
        }
        Player player = event.getPlayer();
        //冷却判断(毫秒)
        int TimeCd;
        if (potion.isUseGroupCool()) {
            // A group cooldown is keyed by the group name alone, so every potion in that group
            // shares it; the other arguments are passed empty.
            TimeCd = CooldownAPI.getPlayerCooldown(player, potion.getCoolGroup(), "", new ArrayList<>(), new HashMap<>());
        } else {
            TimeCd = CooldownAPI.getPlayerCooldown(player, potion.getPotionItemStack());
        }
        if (TimeCd > 0) {
            // The remaining time is in ms and integer division rounds down, so 2500 ms shows as 2.
            player.sendMessage(main.Lang.getString("Lang3").replaceAll("<冷却时间>", TimeCd / 1000 + ""));
            return;
        }
        //使用前判断脚本, 全部返回true才可使用
        for (String Script : potion.getUseScript()) {
            try {
                if (!McScriptEngine.TaskScript(Script, player)) {
                    return;
                }
            } catch (Exception ex) {
                Bukkit.getConsoleSender().sendMessage("§2【龙之药水】 §4 脚本执行异常-" + Script);
                return;
            }
        }
        //消耗物品
        if (potion.isConsumeItem()) {
            // A stack smaller than ConsumeNum refuses silently; for example, one item with
            // ConsumeNum 2 leaves the stack unchanged.
            if (item.getAmount() < potion.getConsumeNum()) {
                return;
            }
            item.setAmount(item.getAmount() - potion.getConsumeNum());
        }
        if (potion.isUseGroupCool()) {
            // TimeCd is in seconds and is converted to ms here.
            CooldownAPI.setPlayerCooldown(player, potion.getCoolGroup(), "", new ArrayList<>(), new HashMap<>(), potion.getTimeCd() * 1000);
        } else {
            CooldownAPI.setPlayerCooldown(player, potion.getPotionItemStack(), potion.getTimeCd() * 1000);
        }
        potion.UsePotions(player);
    }
}
