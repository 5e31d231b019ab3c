package webview;

// A reply whose result nobody needs.
public class EmptyReply {
    public void success() {
    }

    public void error(Throwable error) {
    }
}
