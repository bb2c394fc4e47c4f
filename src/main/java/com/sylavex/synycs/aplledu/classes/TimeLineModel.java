package com.sylavex.synycs.aplledu.classes;

/**
 * One timeline row: its text and the status that picks its marker.
 */
public class TimeLineModel {

    private String message;
    private OrderStatus status;

    public TimeLineModel(String message, OrderStatus status) {
        this.message = message;
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public OrderStatus getStatus() {
        return status;
    }
}
