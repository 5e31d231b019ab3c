package rtsp;

// A reference to a node.
public class NodeRef {
    public final Object node;

    public NodeRef(Object node) {
        this.node = node;
    }
}
