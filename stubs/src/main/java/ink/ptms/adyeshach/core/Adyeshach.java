// Stand-in for the virtual-entity plug-in's entry point.
package ink.ptms.adyeshach.core;

public class Adyeshach {
    public static final Adyeshach INSTANCE = new Adyeshach();
    private final AdyeshachAPI api = new AdyeshachAPI();

    public AdyeshachAPI api() { return api; }
}
