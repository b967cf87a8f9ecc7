// Stand-in for the AiCare scale SDK's BleProfileServiceReadyActivity, on androidx (the body-fat scale is a Bluetooth device that is not here).
package aicare.net.cn.iweightlibrary.bleprofile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import aicare.net.cn.iweightlibrary.entity.BodyFatData;
import aicare.net.cn.iweightlibrary.entity.WeightData;
import aicare.net.cn.iweightlibrary.utils.AicareBleConfig;
import aicare.net.cn.iweightlibrary.utils.L;
import aicare.net.cn.iweightlibrary.wby.WBYService;

/**
 * Binds the scale service for the activity's lifetime and hands the binder over. Scale readings
 * and states arrive through the abstract callbacks; with no scale, a scan finds nothing, a
 * connect attempt leads nowhere and no data arrives.
 */
public abstract class BleProfileServiceReadyActivity<E extends WBYService.WBYBinder> extends AppCompatActivity {

    private static final String TAG = "BleProfileActivity";

    private boolean bound;
    private boolean connected;

    private final ServiceConnection connection = new ServiceConnection() {
        @SuppressWarnings("unchecked")
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            onServiceBinded((E) service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            onServiceUnbinded();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bound = bindService(new Intent(this, WBYService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bound) {
            unbindService(connection);
            bound = false;
            onServiceUnbinded();
        }
    }

    protected abstract void onServiceBinded(E binder);

    protected abstract void onServiceUnbinded();

    /** A scale found by a scan. */
    protected abstract void getAicareDevice(BluetoothDevice device, int rssi);

    public abstract void onGetWeightData(WeightData weightData);

    public abstract void onGetSettingStatus(AicareBleConfig.SettingStatus status);

    public abstract void onGetResult(int index, String result);

    public abstract void onGetFatData(boolean isHistory, BodyFatData bodyFatData);

    public abstract void onError(String msg, int errorCode);

    /** Connection state of the scale: 0 disconnected, 1 connected, 2 services discovered, 3 indication enabled. */
    public void onStateChanged(String address, int state) {
        connected = state != 0;
    }

    protected boolean isDeviceConnected() {
        return connected;
    }

    protected boolean ensureBLESupported() {
        return getBluetoothAdapter() != null
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /** With no Bluetooth adapter there is nothing to switch on, so that counts as enabled. */
    protected boolean isBLEEnabled() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter == null || adapter.isEnabled();
    }

    protected void showBLEDialog() {
        startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    /** Looks for scales; none is here, so nothing is found and the scan ends at once. */
    protected void startScan() {
        L.e(TAG, "scale scan: no scale SDK, nothing found");
    }

    protected void stopScan() {
    }

    /** Connecting needs the scale SDK; the attempt is only logged. */
    protected void startConncet(String address) {
        L.e(TAG, "no scale SDK: cannot connect to " + address);
    }

    private BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }
}
