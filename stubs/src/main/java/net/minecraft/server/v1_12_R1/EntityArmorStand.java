// Stand-in for the 1.12 server's EntityArmorStand.
package net.minecraft.server.v1_12_R1;

public class EntityArmorStand extends Entity {
    public EntityArmorStand(World world) { super(world); }
}
