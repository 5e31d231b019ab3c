package coordination;

// Coordinates the downloader's background work.
public class Coordinator {
}
