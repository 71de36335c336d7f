// Stand-in for the skill plug-in's mana: kept between 0 and 100.
package com.bh.planners.api;

import com.bh.planners.core.pojo.player.PlayerProfile;

public class ManaCounter {
    public static final ManaCounter INSTANCE = new ManaCounter();

    public double toCurrentMana(PlayerProfile profile) { return profile.mana; }

    public double toMaxMana(PlayerProfile profile) { return 100; }

    public void addMana(PlayerProfile profile, double value) {
        double mana = Math.max(0, Math.min(toMaxMana(profile), profile.mana + value));
        System.out.println("[mana] " + profile.player.getName() + " " + profile.mana + " -> " + mana + " of " + toMaxMana(profile));
        profile.mana = mana;
    }
}
