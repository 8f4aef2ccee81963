package com.solvimex.kerkrstudent.bean;

import java.util.List;

public class UserCardBean extends BaseResp {
    private List<Packet> packet;
    private List<Ticket> tickets;

    public List<Packet> getPacket() {
        return packet;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    public static class Packet {
    }

    public static class Ticket {
    }
}
