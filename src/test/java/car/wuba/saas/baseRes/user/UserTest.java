/*
 * Checks with Robolectric that User account data survive a save and reload from local storage, and
 * are gone after clearUserData. The test sets a phone number and one VipInfo, parsed by fastjson,
 * on the shared instance. It then saves, reloads and checks the values read back from the stored
 * copy.
 */
package car.wuba.saas.baseRes.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTest {
    @Test
    public void accountDataIsKeptAcrossStartsUntilCleared() {
        User user = User.getInstance();
        user.phoneNumber = "13800000000";
        user.setVipInfos(new ArrayList<>(JSON.parseArray("[{\"dispcateList\":[\"12\"],\"dispcityList\":[\"12\"]}]", VipInfo.class)));
        User.saveToLocal();

        User stored = User.getUserFromLocal();
        assertEquals("13800000000", stored.getPhoneNumber());
        // The test expects 12, the only value given in the VipInfo lists.
        assertEquals(12, stored.getCityDefaultID());
        // "1234" begins with the stored 12 and is accepted; "34" has no 12 in it and is refused.
        assertTrue(stored.checkSupportUserServer("1234"));
        assertFalse(stored.checkSupportUserServer("34"));

        User.clearUserData();
        // After clearing, the reload returns null rather than an empty User.
        assertNull(User.getUserFromLocal());
    }
}
