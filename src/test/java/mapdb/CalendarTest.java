/*
 * Runs the calendar, meeting and travel-plan records of the map database through add, edit, read
 * back and delete, using MapDb to get the current user and to add members. Names carry a per-run
 * suffix so rows left by earlier runs in the same database do not match. A meeting ties the events
 * of its organizer and invitees together by organizationId, and the meeting test follows those
 * links through modify and delete. The last test checks that EWConnectionManager rejects an
 * unknown driver class as soon as it is built.
 */
package mapdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import com.garlevel.eworkstyle.mapdb.EWCalendar;
import com.garlevel.eworkstyle.mapdb.EWConnectionManager;
import com.garlevel.eworkstyle.mapdb.EWInvitee;
import com.garlevel.eworkstyle.mapdb.EWMessage;
import com.garlevel.eworkstyle.mapdb.EWTravelPlan;
import com.garlevel.eworkstyle.mapdb.EWUser;
import com.garlevel.eworkstyle.supportbeans.EWException;

class CalendarTest {
    /**
     * Last eight digits of the current time in ms, e.g. 1700000012345 gives "12345" after the
     * modulo drops the leading digits.
     */
    private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L);

    /**
     * GregorianCalendar months start at 0, so 4 is May: at(3, 10) is 3 May 2031, 10:00.
     */
    private static GregorianCalendar at(int day, int hour) {
        return new GregorianCalendar(2031, 4, day, hour, 0, 0);
    }

    /**
     * Takes either calendar events or invitees; any other element type fails the cast.
     */
    private static List<String> names(Vector<?> events) {
        List<String> names = new ArrayList<String>();
        for (Object e : events) {
            names.add(e instanceof EWCalendar ? ((EWCalendar) e).eventName : ((EWInvitee) e).inviteeName);
        }
        return names;
    }

    @Test
    void eventIsAddedEditedListedAndDeleted() throws Exception {
        EWUser me = MapDb.user();
        EWCalendar event = new EWCalendar(0, me.getCabinetId(), me.getUserIndex(), "Dentist " + RUN, at(3, 10), at(3, 11), 1,
                new GregorianCalendar(1970, 0, 1, 1, 0, 0), "check-up", 2, "P", "UTC", at(3, 9), "T", "Clinic", 1, -1);
        // add returns the new id, which edit, get and delete then use.
        event.eventId = event.add(me);
        // The window runs from 3 May 00:00 to 4 May 00:00, which holds the 10:00 start.
        assertTrue(names(EWCalendar.getAll(at(3, 0), at(4, 0), me, 2)).contains("Dentist " + RUN));

        event.eventName = "Dentist later " + RUN;
        event.startDate = at(3, 15);
        event.edit(me);
        EWCalendar read = EWCalendar.get(event.eventId);
        assertEquals("Dentist later " + RUN, read.eventName);
        assertEquals(15, read.startDate.get(GregorianCalendar.HOUR_OF_DAY));
        // The location was not changed, so this shows edit keeps the fields it was not given new
        // values for.
        assertEquals("Clinic", read.location);

        event.delete();
        // Once the event is deleted, get throws rather than returning null.
        assertThrows(EWException.class, () -> EWCalendar.get(event.eventId));
    }

    @Test
    void meetingInvitesItsUsersAndFollowsChangesAndCancel() throws Exception {
        EWUser me = MapDb.user();
        MapDb.member("supervisor", me.getUserIndex());
        // anna and bob get fixed user indexes 9101 and 9102.
        MapDb.member("anna", 9101);
        EWUser bob = MapDb.member("bob", 9102);
        String name = "Review " + RUN;
        // Invitees are given by name; those not found come back comma-terminated, here "nobody,".
        String wrong = EWCalendar.addMeeting(me.getCabinetId(), me.getUserIndex(), me.getMainGroupId(), "anna,bob,nobody", name,
                at(5, 10), at(5, 11), 1, new GregorianCalendar(1970, 0, 1, 1, 0, 0), 2, "P", "UTC", at(5, 9), "F", "Please come");
        assertEquals("nobody,", wrong);
        EWCalendar meeting = null;
        // The organizer's own copy is found by name within the 5 May window.
        for (Object e : EWCalendar.getAll(at(5, 0), at(6, 0), me, 2)) {
            if (((EWCalendar) e).eventName.equals(name)) {
                meeting = (EWCalendar) e;
            }
        }
        int id = meeting.eventId;
        // The organizer's event id doubles as the meeting's organizationId, which links every
        // participant's event.
        assertEquals(id, meeting.organizationId);
        // The organizer is listed first, before the invited users.
        assertEquals(List.of("supervisor", "anna", "bob"), names(EWInvitee.getAll(me, id)));
        // anna gets her own event, found from her name and the meeting id.
        assertTrue(EWCalendar.getEventId("anna", id) > 0);
        boolean invited = false;
        // bob's invitation arrives as a message whose subject is the meeting name and whose text
        // is the note.
        for (Object m : EWMessage.getAll(bob)) {
            invited |= ((EWMessage) m).subject.equals(name) && ((EWMessage) m).description.equals("Please come");
        }
        assertTrue(invited);

        // After this call anna is no longer invited while bob stays, and the meeting moves to
        // 14:00 under a new name.
        EWCalendar.modifyMeeting(id, me.getCabinetId(), me.getUserIndex(), me.getMainGroupId(), "", "bob", "anna", name + " moved",
                at(5, 14), at(5, 15), 1, new GregorianCalendar(1970, 0, 1, 1, 0, 0), 2, "P", "UTC", at(5, 13), "F", "Moved");
        // Two events remain under the meeting id, the organizer's and bob's, both renamed.
        assertEquals(List.of(name + " moved", name + " moved"), names(EWCalendar.getEventsWithOrganizationId(me, id)));
        assertEquals(List.of("supervisor", "bob"), names(EWInvitee.getAll(me, id)));

        // Deleting by the meeting id removes every linked event and invitee, as the two checks
        // show.
        EWCalendar.deleteMeeting(id, me.getCabinetId());
        assertTrue(EWCalendar.getEventsWithOrganizationId(me, id).isEmpty());
        assertTrue(EWInvitee.getAll(me, id).isEmpty());
    }

    @Test
    void travelPlanIsAddedEditedListedAndDeleted() throws Exception {
        EWUser me = MapDb.user();
        // Plan from 10 May to 12 May 2031; add returns its id as for events.
        EWTravelPlan plan = new EWTravelPlan(0, me.getCabinetId(), me.getUserIndex(), at(10, 0), at(12, 0), "Oslo " + RUN, "UTC");
        plan.travelPlanId = plan.add(me);
        // Noon on 11 May falls inside the plan, so its location is found.
        assertEquals("Oslo " + RUN, ((EWTravelPlan) EWTravelPlan.getLocation(at(11, 12), me).get(0)).location);

        plan.location = "Bergen " + RUN;
        plan.toDate = at(14, 0);
        plan.edit(me);
        EWTravelPlan read = (EWTravelPlan) EWTravelPlan.getFromTravelPlanId(me, plan.travelPlanId).get(0);
        assertEquals("Bergen " + RUN, read.location);
        assertEquals(14, read.toDate.get(GregorianCalendar.DAY_OF_MONTH));
        // The end moved to 14 May, so 13 May noon is now inside the plan.
        assertTrue(EWTravelPlan.getPlanStatus(at(13, 12), me));

        plan.delete();
        assertTrue(EWTravelPlan.getFromTravelPlanId(me, plan.travelPlanId).isEmpty());
    }

    @Test
    void aMapDbPoolWithAMisspeltDriverIsRefusedAtOnce() {
        // "org.postgresql.Drive" names no existing class, and the constructor throws
        // IllegalStateException before any connection is tried.
        assertThrows(IllegalStateException.class, () -> new EWConnectionManager("org.postgresql.Drive",
                "jdbc:postgresql://127.0.0.1:5432/omnidocs", 1, 0, "omnidocs", "omnidocs", "omnidocs", 0, "POSTGRES"));
    }
}
