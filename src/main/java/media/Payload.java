package media;

// Data passed between pipeline stages.
public class Payload {
}
