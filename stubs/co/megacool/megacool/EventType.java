// Stand-in for the Megacool SDK's EventType (co.megacool.megacool). A plain stand-in.
package co.megacool.megacool;

public enum EventType {
    RECEIVED_SHARE_OPENED,
    LINK_CLICKED,
    SENT_SHARE_OPENED
}
