// Stands in for AndroidX's menu provider registration.
package view;

public class MenuProviderEntry {
    public final MenuSelectionProvider provider;

    public MenuProviderEntry(MenuSelectionProvider provider) {
        this.provider = provider;
    }
}
