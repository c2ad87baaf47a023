/*
 * Holds a chat room's name, description and JID, all set by the constructor. description has a
 * getter but no setter, so it keeps its constructed value, while name and jID can change later.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 聊天室（群组）：名称、描述与 JID
 */
public class Room2 implements Serializable {
    private String name;
    private String description;
    private String jID;

    public Room2(String name, String description, String jID) {
        this.name = name;
        this.description = description;
        this.jID = jID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The accessors write JID in capitals while the field is jID; callers use getJID and setJID.
     */
    public String getJID() {
        return jID;
    }

    public void setJID(String jID) {
        this.jID = jID;
    }
}
