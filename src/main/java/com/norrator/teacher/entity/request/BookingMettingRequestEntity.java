/*
 * Write-only booking body of token, theme, times and people, all stored as given; nothing compares
 * start_time with end_time.
 */
package com.norrator.teacher.entity.request;

public class BookingMettingRequestEntity {

    private String token;
    private String theme;
    private String start_time;
    private String end_time;
    /**
     * One String, so a list of people must already be packed into text before it is set.
     */
    private String meeting_people;

    public void setToken(String token) {
        this.token = token;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setMeeting_people(String meeting_people) {
        this.meeting_people = meeting_people;
    }
}
