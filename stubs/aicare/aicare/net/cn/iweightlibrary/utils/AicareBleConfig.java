// Stand-in for the AiCare scale SDK's AicareBleConfig (a vendor library no registry serves).
package aicare.net.cn.iweightlibrary.utils;

/** Scale protocol constants. */
public class AicareBleConfig {

    /** The statuses a scale reports for measurements and settings. */
    public enum SettingStatus {
        NORMAL, LOW_POWER, LOW_VOLTAGE, ERROR, TIME_OUT, UNSTABLE,
        SET_UNIT_SUCCESS, SET_UNIT_FAILED, SET_TIME_SUCCESS, SET_TIME_FAILED,
        SET_USER_SUCCESS, SET_USER_FAILED,
        UPDATE_USER_LIST_SUCCESS, UPDATE_USER_LIST_FAILED, UPDATE_USER_SUCCESS, UPDATE_USER_FAILED,
        NO_HISTORY, HISTORY_START_SEND, HISTORY_SEND_OVER, NO_MATCH_USER,
        ADC_MEASURED_ING, ADC_ERROR, UNKNOWN
    }
}
