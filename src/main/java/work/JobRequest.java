package work;

import rtsp.NodeRef;

// What a job runs, the resource it is linked to (or null), and its key (or null).
public class JobRequest {
    public final Runnable action;
    public final NodeRef link;
    public final Object key;

    public JobRequest(Runnable action, NodeRef link, Object key) {
        this.action = action;
        this.link = link;
        this.key = key;
    }

    public Object key() {
        return key;
    }
}
