package mapdb;

import com.garlevel.eworkstyle.mapdb.EWMapUser;
import com.garlevel.eworkstyle.mapdb.EWUser;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import testkit.Session;

/** supervisor logged into democab through one session bean (Session.bean), and users of its group in the map DB. */
final class MapDb {
    private static EWSessionBean bean;

    private MapDb() {
    }

    static synchronized EWSessionBean bean() throws Exception {
        if (bean == null) {
            bean = Session.bean();
        }
        return bean;
    }

    static EWUser user() throws Exception {
        return bean().getLoggedInUser();
    }

    /** A user of the logged-in user's group in NDUser, added unless there (the map DB refuses a second one). */
    static EWUser member(String name, int index) throws Exception {
        EWUser me = user();
        EWMapUser u = new EWMapUser();
        u.m_UserIndex = index;
        u.m_UserName = name;
        u.m_MainGroupId = me.getMainGroupId();
        u.m_PinNumber = null;
        try {
            u.addUser(me.getCabinetId());
        } catch (EWException alreadyThere) {
            // a user of this name is in the group
        }
        return new EWUser(me.getCabinetId(), me.getMainGroupId(), index, name, "", "", "", "", "", "", "", "");
    }
}
