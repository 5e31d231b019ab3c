// Stand-in for the Flutter engine's loader: its application info.
package loading;

public class LoaderState {
    public final Object config;

    public LoaderState(Object config) {
        this.config = config;
    }
}
