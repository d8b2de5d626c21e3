/*
 * Stores a set of independent boolean flags in one private SharedPreferences file, with one setter
 * and one getter per flag. Each setter first copies its value into a matching static field, then
 * writes it under a fixed key and commits with apply. Each getter reads the file and uses that
 * static field as the default when the key has never been stored. The default is therefore false
 * in a fresh process, or the last value set in this process. Instances share the static fields,
 * but each keeps its own Context, which every call uses to open the file.
 */
package com.dorriDor.offlineData;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Apart from the Context, the only state is class-wide, so several instances in the same app read
 * and write the same file and the same fallbacks.
 */
public class ApplicationPreference {

    /**
     * Used on every call to look up the preferences file; it must be non-null before any getter or
     * setter runs, because getSharedPreferences is called on it each time.
     */
    Context context;
    /**
     * Single file name shared by all flags; changing it makes every flag read as its fallback
     * until it is written again.
     */
    private static final String SP_FILE_NAME = "algn_consumer";
    /**
     * These strings are the stored names; renaming one leaves the value already saved under the
     * old string unread, so the getter falls back to the static field.
     */
    private static final String KEY_FIRST_TIME_USER = "first_time_user";
    /**
     * The five filter keys are bare words, distinct from the first_time_ keys: "planning" and
     * "first_time_planning" are separate entries, so the filter flag and the planning flag never
     * overwrite each other.
     */
    private static final String KEY_FIRST_TIME_PLANNING_FILTER = "planning";
    private static final String KEY_FIRST_TIME_NOTIFICATION_FILTER = "notification";
    private static final String KEY_FIRST_TIME_ACTION_FILTER = "action";
    private static final String KEY_FIRST_TIME_MEETING_FILTER = "meeting";
    private static final String KEY_FIRST_TIME_SCHEDULING_FILTER = "scheduling";
    private static final String KEY_FIRST_TIME_ACTION = "first_time_action";
    private static final String KEY_FIRST_TIME_MEETING = "first_time_meeting";
    private static final String KEY_FIRST_TIME_SCHEDULING = "first_time_scheduling";
    private static final String KEY_FIRST_TIME_PLANNING = "first_time_planning";
    private static final String KEY_FIRST_TIME_ACTION_ADD = "actionAdd";
    private static final String KEY_FIRST_TIME_MEETING_ADD = "meetingAdd";
    private static final String KEY_FIRST_TIME_SCHEDULING_ADD = "schedulingAdd";
    private static final String KEY_FIRST_TIME_PLANNING_ADD = "planningAdd";
    private static final String KEY_FIRST_TIME_ADHOC_ACTION = "adhocAction";
    /**
     * Used exactly as written, case included; SharedPreferences keys are case-sensitive, so any
     * other casing names a different entry.
     */
    private static final String KEY_FIRST_TIME_MEETING_ACTION = "MEETINGaCTION";
    private static final String KEY_FIRST_TIME_ADD_ALGN_PEOPLE = "first_time_algn_people";
    private static final String KEY_FIRST_TIME_ALGN_PEOPLE = "algnPeoplee";
    private static final String KEY_FIRST_TIME_ALGN_GROUP = "algnGroup";
    private static final String KEY_FIRST_TIME_PLANNING_MEETING = "planningMeeting";
    private static final String KEY_FIRST_TIME_PLANNING_ACTION = "planningAction";
    private static final String KEY_FIRST_TIME_ADD_PLANNING_MEETING = "addplanningMeeting";
    private static final String KEY_FIRST_TIME_ADD_PLANNING_ACTION = "addplanningAction";
    /**
     * Fallback values: each starts false as a Java default, is shared by every instance, and
     * resets when the process restarts, while the file keeps what was stored.
     */
    private static boolean VALUE_FIRST_TIME_USER;
    private static boolean VALUE_FIRST_TIME_PLANNING_FILTER;
    private static boolean VALUE_FIRST_TIME_NOTIFICATION_FILTER;
    private static boolean VALUE_FIRST_TIME_ACTION_FILTER;
    private static boolean VALUE_FIRST_TIME_MEETING_FILTER;
    private static boolean VALUE_FIRST_TIME_SCHEDULING_FILTER;
    private static boolean VALUE_FIRST_TIME_ACTION;
    private static boolean VALUE_FIRST_TIME_MEETING;
    private static boolean VALUE_FIRST_TIME_SCHEDULING;
    private static boolean VALUE_FIRST_TIME_PLANNING;
    private static boolean VALUE_FIRST_TIME_ACTION_ADD;
    private static boolean VALUE_FIRST_TIME_MEETING_ADD;
    private static boolean VALUE_FIRST_TIME_SCHEDULING_ADD;
    private static boolean VALUE_FIRST_TIME_PLANNING_ADD;
    private static boolean VALUE_FIRST_TIME_ADHOC_ACTION;
    private static boolean VALUE_FIRST_TIME_MEETING_ACTION;
    private static boolean VALUE_FIRST_TIME_ADD_ALGN_PEOPLE;
    private static boolean VALUE_FIRST_TIME_ALGN_PEOPLE;
    private static boolean VALUE_FIRST_TIME_ALGN_GROUP;
    private static boolean VALUE_FIRST_TIME_PLANNING_MEETING;
    private static boolean VALUE_FIRST_TIME_PLANNING_ACTION;
    private static boolean VALUE_FIRST_TIME_ADD_PLANNING_MEETING;
    private static boolean VALUE_FIRST_TIME_ADD_PLANNING_ACTION;

    /**
     * Only keeps the Context; no file is opened until a getter or setter runs.
     */
    public ApplicationPreference(Context context) {
        this.context = context;
    }

    /**
     * Unboxing value into the static boolean throws NullPointerException when null is passed,
     * before anything is written to the file.
     */
    public void setFirstTimeUser(Boolean value) {
        VALUE_FIRST_TIME_USER = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Each setter opens its own editor, so setting several flags means several separate apply
        // calls rather than one batched write.
        editor.putBoolean(KEY_FIRST_TIME_USER, VALUE_FIRST_TIME_USER);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getter called right after sees the new value, but no write result is returned to the
        // caller.
        editor.apply();
    }

    /**
     * Returns the stored flag; when the key is absent, for example on first launch in a new
     * process, it returns VALUE_FIRST_TIME_USER, which is false unless setFirstTimeUser ran
     * earlier in this process.
     */
    public boolean getFirstTimeUser() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_USER, VALUE_FIRST_TIME_USER);
    }

    /**
     * The static field is updated before the editor is obtained, so getFirstTimeAction's fallback
     * changes even while the disk write is still pending.
     */
    public void setFirstTimeAction(Boolean value) {
        VALUE_FIRST_TIME_ACTION = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_ACTION, VALUE_FIRST_TIME_ACTION);
        editor.apply();
    }

    /**
     * getSharedPreferences returns the same cached object for the same file name within a process,
     * so reopening it on each call does not reload the file.
     */
    public boolean getFirstTimeAction() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_ACTION, VALUE_FIRST_TIME_ACTION);
    }

    /**
     * Writes under first_time_meeting, which is separate from meetingAdd, meeting and
     * MEETINGaCTION, so each meeting-related flag is set on its own.
     */
    public void setFirstTimeMeeting(Boolean value) {
        VALUE_FIRST_TIME_MEETING = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_MEETING, VALUE_FIRST_TIME_MEETING);
        editor.apply();
    }

    /**
     * Only setFirstTimeMeeting writes this key; no other method in this class reads or changes it.
     */
    public boolean getFirstTimeMeeting() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_MEETING, VALUE_FIRST_TIME_MEETING);
    }

    /**
     * Passing false stores an explicit false; afterwards the getter returns the stored value and
     * never reaches its fallback.
     */
    public void setFirstTimeScheduling(Boolean value) {
        VALUE_FIRST_TIME_SCHEDULING = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_SCHEDULING, VALUE_FIRST_TIME_SCHEDULING);
        editor.apply();
    }

    /**
     * Example: setFirstTimeScheduling(true), then the process restarts; this call returns true
     * from the file even though the static fallback has reset to false.
     */
    public boolean getFirstTimeScheduling() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_SCHEDULING, VALUE_FIRST_TIME_SCHEDULING);
    }

    /**
     * Uses key first_time_planning; the planning filter flag is kept separately under "planning".
     */
    public void setFirstTimePlanning(Boolean value) {
        VALUE_FIRST_TIME_PLANNING = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_PLANNING, VALUE_FIRST_TIME_PLANNING);
        editor.apply();
    }

    /**
     * Pairs only with setFirstTimePlanning; the filter and add planning flags are read by their
     * own getters.
     */
    public boolean getFirstTimePlanning() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_PLANNING, VALUE_FIRST_TIME_PLANNING);
    }

    /**
     * Notification flag stored under key "notification"; this class has no first_time_ or add flag
     * for notifications.
     */
    public void setFirstTimeFilterNotification(Boolean value) {
        VALUE_FIRST_TIME_NOTIFICATION_FILTER = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_NOTIFICATION_FILTER, VALUE_FIRST_TIME_NOTIFICATION_FILTER);
        editor.apply();
    }

    /**
     * Falls back to VALUE_FIRST_TIME_NOTIFICATION_FILTER, which is false until
     * setFirstTimeFilterNotification runs in this process.
     */
    public boolean getFirstTimeFilterNotification() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_NOTIFICATION_FILTER, VALUE_FIRST_TIME_NOTIFICATION_FILTER);
    }
 /**
  * Action filter flag under key "action", separate from first_time_action and actionAdd.
  */
 public void setFirstTimeFilterAction(Boolean value) {
        VALUE_FIRST_TIME_ACTION_FILTER = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_ACTION_FILTER, VALUE_FIRST_TIME_ACTION_FILTER);
        editor.apply();
    }

    /**
     * Reads only the "action" key; a value stored by setFirstTimeAction has no effect here.
     */
    public boolean getFirstTimeFilterAction() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_ACTION_FILTER, VALUE_FIRST_TIME_ACTION_FILTER);
    }

    /**
     * Meeting filter flag under key "meeting"; its setter and getter must keep using the same
     * constant, or the stored value is never found.
     */
    public void setFirstTimeFilterMeeting(Boolean value) {
        VALUE_FIRST_TIME_MEETING_FILTER = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_MEETING_FILTER, VALUE_FIRST_TIME_MEETING_FILTER);
        editor.apply();
    }

    /**
     * Default comes from the static field shared by all instances, so a value set through one
     * instance becomes the fallback for every other instance too.
     */
    public boolean getFirstTimeFilterMeeting() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_MEETING_FILTER, VALUE_FIRST_TIME_MEETING_FILTER);
    }

    /**
     * Scheduling filter flag under key "scheduling", distinct from first_time_scheduling and
     * schedulingAdd.
     */
    public void setFirstTimeFilterScheduling(Boolean value) {
        VALUE_FIRST_TIME_SCHEDULING_FILTER = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_SCHEDULING_FILTER, VALUE_FIRST_TIME_SCHEDULING_FILTER);
        editor.apply();
    }

    /**
     * Returns the stored value when present; otherwise it returns the value last passed to
     * setFirstTimeFilterScheduling in this process, or false.
     */
    public boolean getFirstTimeFilterScheduling() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_SCHEDULING_FILTER, VALUE_FIRST_TIME_SCHEDULING_FILTER);
    }
    /**
     * Planning filter flag under key "planning"; like every setter here, a null argument fails on
     * unboxing before the file is touched.
     */
    public void setFirstTimeFilterPlanning(Boolean value) {
        VALUE_FIRST_TIME_PLANNING_FILTER = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_PLANNING_FILTER, VALUE_FIRST_TIME_PLANNING_FILTER);
        editor.apply();
    }

    /**
     * Pairs only with setFirstTimeFilterPlanning through KEY_FIRST_TIME_PLANNING_FILTER.
     */
    public boolean getFirstTimeFilterPlanning() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_PLANNING_FILTER, VALUE_FIRST_TIME_PLANNING_FILTER);
    }
    /**
     * Add-action flag under key actionAdd; it is independent of the filter and first_time_ action
     * flags.
     */
    public void setFirstTimeAddAction(Boolean value) {
        VALUE_FIRST_TIME_ACTION_ADD = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_ACTION_ADD, VALUE_FIRST_TIME_ACTION_ADD);
        editor.apply();
    }

    /**
     * Returns false on a fresh install in a new process, because neither the file nor the static
     * field holds a value yet.
     */
    public boolean getFirstTimeAddAction() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_ACTION_ADD, VALUE_FIRST_TIME_ACTION_ADD);
    }

    /**
     * Add-meeting flag under key meetingAdd, which is separate from addplanningMeeting used by the
     * planning-meeting add flag.
     */
    public void setFirstTimeAddMeeting(Boolean value) {
        VALUE_FIRST_TIME_MEETING_ADD = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_MEETING_ADD, VALUE_FIRST_TIME_MEETING_ADD);
        editor.apply();
    }

    /**
     * Reads meetingAdd with VALUE_FIRST_TIME_MEETING_ADD as the fallback.
     */
    public boolean getFirstTimeAddMeeting() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_MEETING_ADD, VALUE_FIRST_TIME_MEETING_ADD);
    }

    /**
     * Add-scheduling flag under key schedulingAdd; writing the same value twice simply overwrites
     * the entry.
     */
    public void setFirstTimeAddScheduling(Boolean value) {
        VALUE_FIRST_TIME_SCHEDULING_ADD = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_SCHEDULING_ADD, VALUE_FIRST_TIME_SCHEDULING_ADD);
        editor.apply();
    }

    /**
     * Pairs only with setFirstTimeAddScheduling.
     */
    public boolean getFirstTimeAddScheduling() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_SCHEDULING_ADD, VALUE_FIRST_TIME_SCHEDULING_ADD);
    }

    /**
     * Add-planning flag under key planningAdd, distinct from addplanningMeeting and
     * addplanningAction.
     */
    public void setFirstTimeAddPlanning(Boolean value) {
        VALUE_FIRST_TIME_PLANNING_ADD = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_PLANNING_ADD, VALUE_FIRST_TIME_PLANNING_ADD);
        editor.apply();
    }

    /**
     * Reads planningAdd, falling back to the static field when the key is absent.
     */
    public boolean getFirstTimeAddPlanning() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_PLANNING_ADD, VALUE_FIRST_TIME_PLANNING_ADD);
    }
 /**
  * Flag under key adhocAction; no other method reads or writes this key.
  */
 public void setFirstTimeAdhocAction(Boolean value) {
        VALUE_FIRST_TIME_ADHOC_ACTION = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_ADHOC_ACTION, VALUE_FIRST_TIME_ADHOC_ACTION);
        editor.apply();
    }

    /**
     * Returns the stored adhocAction value, or VALUE_FIRST_TIME_ADHOC_ACTION when nothing has been
     * stored yet.
     */
    public boolean getFirstTimeAdhocAction() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_ADHOC_ACTION, VALUE_FIRST_TIME_ADHOC_ACTION);
    }

    /**
     * Flag stored under the mixed-case key MEETINGaCTION, separate from meetingAdd and the
     * planningMeeting keys.
     */
    public void setFirstTimeMeetingAction(Boolean value) {
        VALUE_FIRST_TIME_MEETING_ACTION = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_MEETING_ACTION, VALUE_FIRST_TIME_MEETING_ACTION);
        editor.apply();
    }

    /**
     * Must use the same constant as its setter, since a lookup with any other casing would miss
     * the stored entry.
     */
    public boolean getFirstTimeMeetingAction() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_MEETING_ACTION, VALUE_FIRST_TIME_MEETING_ACTION);
    }
 /**
  * Flag under first_time_algn_people, which is a different entry from algnPeoplee used by
  * setFirstTimeAlgnPeople.
  */
 public void setFirstTimeAddAlgnPeople(Boolean value) {
        VALUE_FIRST_TIME_ADD_ALGN_PEOPLE = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_ADD_ALGN_PEOPLE, VALUE_FIRST_TIME_ADD_ALGN_PEOPLE);
        editor.apply();
    }

    /**
     * Reads first_time_algn_people, with VALUE_FIRST_TIME_ADD_ALGN_PEOPLE as the fallback.
     */
    public boolean getFirstTimeAddAlgnPeople() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_ADD_ALGN_PEOPLE, VALUE_FIRST_TIME_ADD_ALGN_PEOPLE);
    }
     /**
      * Flag under key algnPeoplee, spelled as in the constant; the setter and getter share that
      * constant, so they stay in step.
      */
     public void setFirstTimeAlgnPeople(Boolean value) {
        VALUE_FIRST_TIME_ALGN_PEOPLE = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_ALGN_PEOPLE, VALUE_FIRST_TIME_ALGN_PEOPLE);
        editor.apply();
    }

    /**
     * Pairs only with setFirstTimeAlgnPeople; the add-people flag lives under its own key.
     */
    public boolean getFirstTimeAlgnPeople() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_ALGN_PEOPLE, VALUE_FIRST_TIME_ALGN_PEOPLE);
    }
     /**
      * Flag under key algnGroup; it has no add or filter counterpart in this class.
      */
     public void setFirstTimeAlgnGroup(Boolean value) {
        VALUE_FIRST_TIME_ALGN_GROUP = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_ALGN_GROUP, VALUE_FIRST_TIME_ALGN_GROUP);
        editor.apply();
    }

    /**
     * Returns the stored algnGroup value, or the static fallback when the key is absent.
     */
    public boolean getFirstTimeAlgnGroup() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_ALGN_GROUP, VALUE_FIRST_TIME_ALGN_GROUP);
    }

    /**
     * Flag under key planningMeeting, separate from addplanningMeeting written by
     * setFirstTimeAddPlanningMeeting.
     */
    public void setFirstTimePlanningMeeting(Boolean value) {
        VALUE_FIRST_TIME_PLANNING_MEETING = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_PLANNING_MEETING, VALUE_FIRST_TIME_PLANNING_MEETING);
        editor.apply();
    }

    /**
     * Pairs only with setFirstTimePlanningMeeting.
     */
    public boolean getFirstTimePlanningMeeting() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_PLANNING_MEETING, VALUE_FIRST_TIME_PLANNING_MEETING);
    }
/**
 * Flag under key planningAction, separate from addplanningAction and adhocAction.
 */
public void setFirstTimePlanningAction(Boolean value) {
        VALUE_FIRST_TIME_PLANNING_ACTION = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_PLANNING_ACTION, VALUE_FIRST_TIME_PLANNING_ACTION);
        editor.apply();
    }

    /**
     * Reads planningAction, falling back to VALUE_FIRST_TIME_PLANNING_ACTION.
     */
    public boolean getFirstTimePlanningAction() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_PLANNING_ACTION, VALUE_FIRST_TIME_PLANNING_ACTION);
    }

 /**
  * Flag under key addplanningMeeting; the static field changes first, then the file is written
  * asynchronously.
  */
 public void setFirstTimeAddPlanningMeeting(Boolean value) {
        VALUE_FIRST_TIME_ADD_PLANNING_MEETING = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_ADD_PLANNING_MEETING, VALUE_FIRST_TIME_ADD_PLANNING_MEETING);
        editor.apply();
    }

    /**
     * Pairs only with setFirstTimeAddPlanningMeeting through KEY_FIRST_TIME_ADD_PLANNING_MEETING.
     */
    public boolean getFirstTimeAddPlanningMeeting() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_ADD_PLANNING_MEETING, VALUE_FIRST_TIME_ADD_PLANNING_MEETING);
    }
/**
 * Flag under key addplanningAction, the last of the add flags.
 */
public void setFirstTimeAddPlanningAction(Boolean value) {
        VALUE_FIRST_TIME_ADD_PLANNING_ACTION = value;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_TIME_ADD_PLANNING_ACTION, VALUE_FIRST_TIME_ADD_PLANNING_ACTION);
        editor.apply();
    }

    /**
     * A new flag would need the same four parts as this one: a key constant, a static fallback, a
     * setter that writes both, and a getter that reads the key with the static value as its
     * default.
     */
    public boolean getFirstTimeAddPlanningAction() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_ADD_PLANNING_ACTION, VALUE_FIRST_TIME_ADD_PLANNING_ACTION);
    }


}
