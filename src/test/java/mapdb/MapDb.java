package mapdb;

import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.mapdb.EWMapUser;
import com.garlevel.eworkstyle.mapdb.EWUser;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import testkit.Session;

/**
 * supervisor logged into democab through the session bean the way the login page does it, in the
 * webapp's JVM (its settings, map DB pool and DMS stand-in), and users of its group in the map DB.
 */
final class MapDb {
    private static EWSessionBean bean;

    private MapDb() {
    }

    static synchronized EWSessionBean bean() throws Exception {
        if (bean == null) {
            Session.login();
            EWSessionBean b = new EWSessionBean();
            String dbType = EWSessionBean.getIniValue("DatabaseType");
            DMSXmlResponse r = b.connectCabinet("supervisor", "supervisor351",
                    "127.0.0.1$" + Session.dmsPort() + "$1~" + dbType + "~democab", null, "UTF-8", "127.0.0.1");
            if (!r.getVal("Status").equals("0")) {
                throw new IllegalStateException(r.getVal("Error"));
            }
            b.initializeSessionBean_Ex("democab", b.getUserDbId(), b.getJtsIpAddress(), b.getJtsPort(), dbType, "UTF-8", "N");
            bean = b;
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
