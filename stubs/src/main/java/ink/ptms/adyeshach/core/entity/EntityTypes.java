// Stand-in for the virtual-entity plug-in's entity types.
package ink.ptms.adyeshach.core.entity;

public enum EntityTypes {
    ARMOR_STAND
}
