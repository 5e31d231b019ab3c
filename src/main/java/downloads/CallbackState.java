package downloads;

import channels.CallbackChannel;

// The downloader's callback state: the channel to the Dart callback dispatcher.
public final class CallbackState {
    public static CallbackChannel channel;
}
