package com.valtevio.jobmanage.data;

/**
 * A group-chat room: its name, a description and its JID (room@service).
 */
public class Room2 {
    private String name;
    private String description;
    private String jid;

    public Room2(String name, String description, String jid) {
        this.name = name;
        this.description = description;
        this.jid = jid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getJID() {
        return jid;
    }
}
