// Stand-in for the Megacool SDK's Event (co.megacool.megacool): one event from Megacool's server.
// A plain stand-in.
package co.megacool.megacool;

public class Event {
    public final EventType type;
    private final boolean mFirstSession;
    private final String mUrl;

    public Event(EventType type, boolean firstSession, String url) {
        this.type = type;
        mFirstSession = firstSession;
        mUrl = url;
    }

    public boolean isFirstSession() {
        return mFirstSession;
    }

    public String getUrl() {
        return mUrl;
    }
}
