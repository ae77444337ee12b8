/*
 * Runs each DAO against the application's database under Robolectric and checks the storage rules
 * these tests pin down. CIPAccountDao keeps account fields encoded with AESEncryptorUtils in the
 * table but returns them decoded by user id, and refuses a row whose fields are only partly
 * encoded. LocalServiceDao keeps one row per user and area, and ThirdServiceDao updates a service
 * in place until it is deleted. Each test builds its own DAO over the shared application context
 * and saves before the reads that check the result.
 */
package com.iflytek.cip.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.domain.AndroidDetail;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.domain.LocalServiceBean;
import com.iflytek.cip.util.AESEncryptorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The DAOs over the app's database: what they store and what they give back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CIPApplication.class)
public class DaoRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void accountIsStoredEncodedAndReadBackDecoded() throws Exception {
        CIPAccountDao dao = new CIPAccountDao(context);
        CIPAccount account = new CIPAccount();
        account.setId("u1");
        account.setLoginName("alice");
        account.setToken("token-1");
        dao.saveOrUpdateAccount(account);

        // The login-name lookup compares against the stored, encoded value, so the plain name must
        // be encoded first; the row it returns still has its token encoded.
        CIPAccount stored = dao.getAccountByLoginName(AESEncryptorUtils.encode("alice"));
        assertNotNull(stored);
        assertNotEquals("token-1", stored.getToken());
        assertEquals("token-1", AESEncryptorUtils.decode(stored.getToken()));

        // Unlike the login-name lookup above, the lookup by user id hands back decoded fields.
        CIPAccount read = dao.getAccountByUserId("u1");
        assertEquals("alice", read.getLoginName());
        assertEquals("token-1", read.getToken());

        read.setToken("token-2");
        dao.saveOrUpdateAccount(read);
        // Saving the same id a second time updates in place, so the table still holds one account.
        assertEquals(1, dao.getAccountList().size());
        assertEquals("token-2", dao.getAccountByUserId("u1").getToken());
    }

    @Test
    public void accountWithAFieldThatIsNotEncodedIsNotHandedOutHalfDecoded() throws Exception {
        CIPAccount row = new CIPAccount();
        row.setId("u2");
        row.setLoginName("bob");
        // Only the login name is encoded here; the token is set afterwards as plain text, so the
        // saved row mixes encoded and plain fields.
        row.enCode();
        row.setToken("token-1");
        ((CIPApplication) context).db.save(row);
        // Kept so the catch below can show that a failed deCode leaves the object's fields
        // untouched.
        String loginName = row.getLoginName();

        try {
            // The DAO must throw rather than return an account with only some fields decoded.
            new CIPAccountDao(context).getAccountByUserId("u2");
            fail("decoded");
        } catch (IllegalStateException e) {
            assertEquals("account fields not decoded", e.getMessage());
        }
        try {
            // deCode on the same mixed object also throws, and the catch checks that both fields
            // are left as they were: encoded name, plain token.
            row.deCode();
            fail("decoded");
        } catch (IllegalStateException e) {
            assertEquals(loginName, row.getLoginName());
            assertEquals("token-1", row.getToken());
        }
    }

    @Test
    public void localServiceIsOneRowPerUserAndArea() {
        LocalServiceDao dao = new LocalServiceDao(context);
        LocalServiceBean bean = new LocalServiceBean();
        bean.setUserId("u1");
        bean.setAreaId("area-1");
        bean.setAddList("[\"a\"]");
        dao.saveOrUpdateLocalService(bean);

        LocalServiceBean again = new LocalServiceBean();
        again.setUserId("u1");
        again.setAreaId("area-1");
        again.setAddList("[\"b\"]");
        dao.saveOrUpdateLocalService(again);

        // The second save finds the row for the same user and area and takes over its id, so it
        // overwrites that row instead of adding one.
        assertEquals(bean.getId(), again.getId());
        assertEquals("[\"b\"]", dao.getLocalService("u1", "area-1").getAddList());
        // Another area of the same user has no row.
        assertNull(dao.getLocalService("u1", "area-2"));
    }

    @Test
    public void thirdServiceIsKeptUntilDeleted() {
        ThirdServiceDao dao = new ThirdServiceDao(context);
        AndroidDetail detail = new AndroidDetail();
        detail.setServiceId("s1");
        detail.setServiceVersion("1");
        dao.saveOrUpdateService(detail);
        // The same serviceId is saved again, so the existing row's version changes from 1 to 2.
        detail.setServiceVersion("2");
        dao.saveOrUpdateService(detail);

        assertEquals("2", dao.getThirdService("s1").getServiceVersion());
        dao.deleteService(dao.getThirdService("s1"));
        assertNull(dao.getThirdService("s1"));
    }
}
