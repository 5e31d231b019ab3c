package app.plugin;

/** The pending answer of a channel call. */
public interface MethodResult {
    void success(Object result);

    void error(Throwable error);
}
