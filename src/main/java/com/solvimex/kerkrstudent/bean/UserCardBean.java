/*
 * Response with two lists. Each Packet has a ticket id, a title and int lottery type and status;
 * each Ticket has a ticket id, a title, an oil amount and a coupon type string. CashGiftActivity
 * shows packets as gift rows and sends a chosen packet's ticket id and lottery type when claiming
 * it.
 */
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
        private String ticketId;
        private String title;
        private int lotteryType;
        private int status;

        public String getTicketId() {
            return ticketId;
        }

        public String getTitle() {
            return title;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class Ticket {
        private String ticketId;
        private String title;
        private double oil;
        /**
         * couponType is a string, while Packet keeps its kind as an int lotteryType.
         */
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
