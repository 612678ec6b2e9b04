/*
 * Checks that the alarm database, reached through AlarmDatabaseProvider's shared instance, gives
 * back every field of a saved AlarmModel, and that the active list, lookup by id, activation
 * changes and deletion agree with each other. setUp clears the provider's static handler so each
 * test builds a fresh helper on its own application.
 */
package com.lanvolix.mrngalarmclocktimer.free.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvolix.mrngalarmclocktimer.free.model.AlarmModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmDatabaseHelperTest {
    private AlarmDatabaseHelper db;

    @Before
    public void setUp() {
        // Clearing the cached handler makes getInstance build a new helper, so no helper from an
        // earlier test carries over.
        AlarmDatabaseProvider.databaseHandler = null;
        db = AlarmDatabaseProvider.getInstance(RuntimeEnvironment.getApplication());
    }

    private static AlarmModel alarm(long alarmId, int hour, int minute, String repeatDays, boolean active) {
        // As the assertions read them, the arguments are hour, minute, repeat days, music, volume,
        // vibration, fade-in, snooze duration and note.
        AlarmModel alarm = new AlarmModel(hour, minute, repeatDays, "Bells", 7, true, false, "5 minutes", "Gym");
        alarm.setAlarmId(alarmId);
        alarm.setAlarmActivated(active);
        return alarm;
    }

    @Test
    public void savedAlarmComesBackAndFollowsActivationAndDeletion() {
        db.insertAlarm(alarm(42, 6, 30, "Monday Friday", true));
        db.insertAlarm(alarm(43, 22, 5, "Never", false));

        List<AlarmModel> all = db.getAllAlarms();
        // getAllAlarms keeps insertion order: the first row back is alarm 42.
        assertEquals(2, all.size());
        AlarmModel first = all.get(0);
        assertEquals(42, first.getAlarmId());
        assertEquals(6, first.getHour());
        assertEquals(30, first.getMinute());
        assertEquals("Monday Friday", first.getRepeatDays());
        assertEquals("Bells", first.getMusic());
        assertEquals(7, first.getAlarmVolume());
        assertTrue(first.isVibration());
        assertFalse(first.isFadeIn());
        assertEquals("5 minutes", first.getSnoozeDuration());
        assertEquals("Gym", first.getNote());
        assertTrue(first.isAlarmActivated());

        // Only alarm 42 was saved switched on, so the active list holds it alone.
        assertEquals(1, db.getActiveAlarms().size());
        assertEquals(42, db.getActiveAlarms().get(0).getAlarmId());

        // Lookup takes the alarm id as a string.
        AlarmModel byId = db.getAlarmByAlarmId("43");
        assertEquals(22, byId.getHour());
        assertFalse(byId.isAlarmActivated());

        db.setAlarmActivated(43, true);
        db.setAlarmActivated(42, false);
        // After the two changes only 43 is active, so it heads the active list.
        assertEquals(43, db.getActiveAlarms().get(0).getAlarmId());
        assertTrue(db.getAlarmByAlarmId("43").isAlarmActivated());

        db.deleteAlarm(43);
        // Lookup of a deleted id gives null, not an empty model.
        assertNull(db.getAlarmByAlarmId("43"));
        assertTrue(db.getActiveAlarms().isEmpty());
        assertEquals(1, db.getAllAlarms().size());
    }
}
