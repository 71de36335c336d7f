// Stand-in for the virtual-entity plug-in's manager types.
package ink.ptms.adyeshach.core.entity.manager;

public enum ManagerType {
    TEMPORARY
}
