package processing;

// The lock a guarded task runs under, and the preparation done first under it.
public class Guard {
    public final Object lock = new Object();
    public final Runnable preparation;

    public Guard(Runnable preparation) {
        this.preparation = preparation;
    }

    public void prepare() {
        preparation.run();
    }
}
