package downloads;

import channels.CallbackChannel;

import coordination.Coordinator;

// The downloader's callback state: the coordinator and the channel to the Dart callback dispatcher.
public final class CallbackState {
    public static Coordinator coordinator;
    public static CallbackChannel channel;
}
