/*
 * Holds one entry of twenty-one private fields: mostly Strings, plus three ints and two booleans,
 * each behind a set/get pair that only assigns or returns it. Times, attendee data and the
 * recurring rule are kept as raw Strings, so parsing, format and ordering are left entirely to the
 * code that reads the bean. Defaults are null for Strings, 0 for ints and false for booleans until
 * set.
 */
package cn.zenvaro.model;

import java.io.Serializable;

public class RCAP_bean implements Serializable {
    /**
     * Id is a primitive int, so a new bean reads 0 here until setId is called.
     */
    private int Id;
    private String Subject;
    private String Location;
    private String MasterId;
    private String Description;
    /**
     * CalendarType and InstanceType take any int; this class defines no allowed set of values.
     */
    private int CalendarType;
    /**
     * StartTime and EndTime are independent Strings; nothing here checks that EndTime is after
     * StartTime or that either is a valid time.
     */
    private String StartTime;
    private String EndTime;
    /**
     * IsAllDayEvent and HasAttachment default to false, so an unset flag reads the same as an
     * explicit false.
     */
    private boolean IsAllDayEvent;
    private boolean HasAttachment;
    private String Category;
    private int InstanceType;
    /**
     * Attendees and AttendeeNames are single Strings each, and nothing keeps their contents
     * aligned with each other or with OtherAttendee.
     */
    private String Attendees;
    private String AttendeeNames;
    private String OtherAttendee;
    private String UPAccount;
    private String UPName;
    private String UPTime;
    /**
     * RecurringRule is stored verbatim and never interpreted here.
     */
    private String RecurringRule;
    /**
     * Calendar_FBFAID and Calendar_BDID are independent Strings that stay null until set.
     */
    private String Calendar_FBFAID;
    private String Calendar_BDID;

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getId() {
        return Id;
    }

    public void setSubject(String Subject) {
        this.Subject = Subject;
    }

    public String getSubject() {
        return Subject;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public String getLocation() {
        return Location;
    }

    public void setMasterId(String MasterId) {
        this.MasterId = MasterId;
    }

    public String getMasterId() {
        return MasterId;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getDescription() {
        return Description;
    }

    public void setCalendarType(int CalendarType) {
        this.CalendarType = CalendarType;
    }

    public int getCalendarType() {
        return CalendarType;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setIsAllDayEvent(boolean IsAllDayEvent) {
        this.IsAllDayEvent = IsAllDayEvent;
    }

    /**
     * The boolean getters use the get prefix rather than is, so callers must use getIsAllDayEvent
     * and getHasAttachment.
     */
    public boolean getIsAllDayEvent() {
        return IsAllDayEvent;
    }

    public void setHasAttachment(boolean HasAttachment) {
        this.HasAttachment = HasAttachment;
    }

    public boolean getHasAttachment() {
        return HasAttachment;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public String getCategory() {
        return Category;
    }

    public void setInstanceType(int InstanceType) {
        this.InstanceType = InstanceType;
    }

    public int getInstanceType() {
        return InstanceType;
    }

    public void setAttendees(String Attendees) {
        this.Attendees = Attendees;
    }

    public String getAttendees() {
        return Attendees;
    }

    public void setAttendeeNames(String AttendeeNames) {
        this.AttendeeNames = AttendeeNames;
    }

    public String getAttendeeNames() {
        return AttendeeNames;
    }

    public void setOtherAttendee(String OtherAttendee) {
        this.OtherAttendee = OtherAttendee;
    }

    public String getOtherAttendee() {
        return OtherAttendee;
    }

    public void setUPAccount(String UPAccount) {
        this.UPAccount = UPAccount;
    }

    public String getUPAccount() {
        return UPAccount;
    }

    public void setUPName(String UPName) {
        this.UPName = UPName;
    }

    public String getUPName() {
        return UPName;
    }

    public void setUPTime(String UPTime) {
        this.UPTime = UPTime;
    }

    public String getUPTime() {
        return UPTime;
    }

    public void setRecurringRule(String RecurringRule) {
        this.RecurringRule = RecurringRule;
    }

    public String getRecurringRule() {
        return RecurringRule;
    }

    public void setCalendar_FBFAID(String Calendar_FBFAID) {
        this.Calendar_FBFAID = Calendar_FBFAID;
    }

    public String getCalendar_FBFAID() {
        return Calendar_FBFAID;
    }

    public void setCalendar_BDID(String Calendar_BDID) {
        this.Calendar_BDID = Calendar_BDID;
    }

    public String getCalendar_BDID() {
        return Calendar_BDID;
    }
}
