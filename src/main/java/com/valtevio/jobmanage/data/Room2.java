package com.valtevio.jobmanage.data;

<<<<<<< HEAD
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
=======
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
>>>>>>> h8
    }

    public String getName() {
        return name;
    }

<<<<<<< HEAD
    public String getDescription() {
        return description;
    }

    public String getJID() {
        return jid;
=======
    public void setName(String name) {
        this.name = name;
    }

    public String getJID() {
        return jID;
    }

    public void setJID(String jID) {
        this.jID = jID;
>>>>>>> h8
    }
}
