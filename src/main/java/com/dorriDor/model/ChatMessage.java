package com.dorriDor.model;

/**
 * One message of a one-to-one chat, as ChatAdapter shows it: sender and receiver user ids,
 * created date in epoch seconds, chat_date ("yyyy-MM-dd") and chat_time, and temp_date "true" on
 * the first message of a day (it shows the date header).
 */
public class ChatMessage {
    private String sender_id;
    private String receiver_id;
    private String message;
    private String createdDate;
    private String chat_date;
    private String chat_time;
    private String temp_date;

    public ChatMessage(String sender_id, String receiver_id, String message, String createdDate,
                       String chat_date, String chat_time, String temp_date) {
        this.sender_id = sender_id;
        this.receiver_id = receiver_id;
        this.message = message;
        this.createdDate = createdDate;
        this.chat_date = chat_date;
        this.chat_time = chat_time;
        this.temp_date = temp_date;
    }

    public String getSender_id() {
        return sender_id;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getChat_date() {
        return chat_date;
    }

    public String getChat_time() {
        return chat_time;
    }

    public String getTemp_date() {
        return temp_date;
    }
}
