package observers;

// An update posted to an event handler.
public class Update {
}
