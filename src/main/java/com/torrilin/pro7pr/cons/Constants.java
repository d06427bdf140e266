/*
 * Gathers fixed values used across the app: the design screen size, serial device paths and
 * command bytes for the machine's control board, video folder names, SharedPreferences keys and
 * their defaults, and one file-check helper. Every member is static, so callers use the class
 * without creating an instance.
 */
package com.torrilin.pro7pr.cons;

import java.io.File;

public class Constants {

    /**
     * Both sizes are floats, so dividing by them is done in floating point; for example, 1920 /
     * SCREEN_WIDTH gives 1.5, not 1.
     */
    public static final float SCREEN_WIDTH = 1280f;//width
    public static final float SCREEN_HEIGHT = 752f;//height


    /**
     * 后台系统  串口设备名称
     */
    public static final String PROTRAC_SERIALPORT_DEVICE = "/dev/ttySAC2";

    /**
     * 机器控制  串口设备名称
     */
    public static final String SERIALPORT_DEVICE = "/dev/ttySAC1";

    /*
     *  机内控制板  串口信息
     */

    public static final int MAC_ADDRESS = 0x32;   //地址
    /**
     * Each value fits in one byte, but SERIALPORT_STOP and POSITIVE_ROTATION are both 0x00, so
     * that value alone cannot be mapped back to one name.
     */
    public static final int INVERTER_SIGN = 0xaa;   //有无变频器标志
    public static final int SERIALPORT_START = 0x02;//启动命令
    public static final int SERIALPORT_STOP = 0x00;//停止命令
    public static final int REVERSAL_ROTATION = 0x01;//反转
    public static final int POSITIVE_ROTATION = 0x00;//正转

    /**
     * 视频资源路径
     */
    public static final String VIDEO_PATH_NAME = "/mnt/sdcard/MY7";

    /**
     * Joining VIDEO_PATH_NAME and this name gives /mnt/sdcard/MY7/VIDEO/, and the leading slash
     * here means no separator has to be added between them.
     */
    public static final String VIDEO_NAME = "/VIDEO/";

    public static final boolean DEBUG_MODE = true;

    /**
     * Shared Preferences
     */
    public static final String MACHINE_NUMBER_OF_SESSIONS = "number_of_sessions"; // 机器总使用次数
    /**
     * These strings are SharedPreferences key names, not values, so renaming one means settings
     * saved under the old name are no longer found.
     */
    public static final String MACHINE_FIRST_USAGE_DATE = "machine_first_usage_date"; // 机器第一次使用日期
    public static final String MACHINE_LAST_USAGE_DATE = "machine_last_usage_date"; // 机器最后一次使用日期
    public static final String TOTAL_MACHINE_USAGE_TIME = "total_machine_usage_time";    // 机器累计使用时间

    public static final String PASSWORD_ON_OFF = "password_on_off"; // 密码开关
    public static final String PASSWORD_TIME = "password_time"; // 密码时间
    public static final String PASSWORD_CODE = "password_code"; // 密码  
    public static final String PROTRAC_ON_OFF = "protrac_on_off"; // protrack开关
    public static final String PROTRAC_TIME = "protrac_time"; // protrack时间
    public static final String TIME_OUT_FEATURE_ON_OFF = "time_out_feature_on_off"; // 进入待机超时开关
    public static final String TIME_OUT_FEATURE_TIME = "time_out_feature_time";  // 进入待机模式的超时时间
    public static final String AGAIN_LOGIN = "again_login"; // 重新登录
    public static final String COUNTRY = "country"; // 国家
    public static final String CITY = "City"; //  城市
    public static final String STATE = "State"; //  省份
    public static final String STREET_ADDRESS = "Street_Address"; //  街道地址
    public static final String ZIP_CODE = "Zip_Code"; // 邮政编码
    public static final String LOCATION_NAME = "Location_Name"; //位置名
    public static final String LANGUAGE = "language"; //当前语言
    public static final String COUNTRY_IMG = "country_img"; // 国旗图标


    /**
     * 文件是否存在
     */
    public static boolean fileIsExists(String strFile) {
        // Building the File only makes a path object; exists() then checks the disk, returns true
        // for a directory as well as a file, and returns false when the path is missing.
        File f = new File(strFile);
        return f.exists();
    }

    /**
     * 密码默认配置
     */
    public static final String DEFAULT_PASSWORD_CODE = "1234";
    /**
     * 密码默认时间
     */
    public static final long DEFAULT_PASSWORD_TIME = 20;
    /**
     * 默认超时时间
     */
    public static final long DEFAULT_TIME_OUT_FEATURE_TIME = 4;
}
