// Stand-in for the AiCare scale SDK's WBYService: the body-fat scale (a Bluetooth device) is not here.
package aicare.net.cn.iweightlibrary.wby;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import aicare.net.cn.iweightlibrary.entity.User;
import aicare.net.cn.iweightlibrary.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * The scale service. It keeps the users handed to it for the scale; with no scale connected
 * nothing is sent and no reading comes back.
 */
public class WBYService extends Service {

    private static final String TAG = "WBYService";

    private final WBYBinder binder = new WBYBinder();
    private User user;
    private final List<User> users = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** What bound activities call on the service. */
    public class WBYBinder extends Binder {

        public void syncUser(User user) {
            WBYService.this.user = user;
        }

        public void syncUserList(List<User> userList) {
            users.clear();
            users.addAll(userList);
        }

        public void queryBleVersion() {
            L.e(TAG, "no scale connected: BLE version not queried");
        }
    }
}
