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
        private String ticketId;
        private String title;
        private double oil;
        private String couponType;

        public String getTicketId() {
            return ticketId;
        }

        public String getTitle() {
            return title;
        }

        public double getOil() {
            return oil;
        }

        public String getCouponType() {
            return couponType;
        }
    }
}
