// Stand-in for the virtual-entity plug-in's API: one entity manager serves every manager type.
package ink.ptms.adyeshach.core;

import ink.ptms.adyeshach.core.entity.manager.EntityManager;
import ink.ptms.adyeshach.core.entity.manager.ManagerType;

public class AdyeshachAPI {
    private final EntityManager manager = new EntityManager();

    public EntityManager getPublicEntityManager(ManagerType type) { return manager; }
}
