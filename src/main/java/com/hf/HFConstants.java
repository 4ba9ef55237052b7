/*
 * Holds the shared constants of the device-control layer: paging and group defaults, message
 * codes, password-recovery modes, AES key strings, device identity strings, hexadecimal command
 * payloads, timer type codes and lengths, switch states and server error codes. Every member is
 * static, so all callers read the same values. Most fields are final. The non-final ones are
 * either filled from AppConfig when the class is first initialized or left without an initializer.
 */
package com.hf;

import com.fenretor.AppConfig;

public class HFConstants {
    public static final int PAGE_SIZE = 50;
    public static final String HF_KEY_PARAM = "debug";//测试接口

    public static final int ROOT_GROUP_ID = -1;

    public static final int REQUEST_RESULT_SUCCESS = 1;

    public static final int REQ_RESULT_ADD_TIMER_SUCCESS             = 16;

    /**
     * The message codes fill the block 0x1000 to 0x1007, with 0x1007 listed out of order; each
     * value is distinct, so all of them can be cases of one switch.
     */
    public static final int WHAT_SEARCH_LOCAL_MODULES                = 0x1000;//搜图本地模块
    public static final int WHAT_QUERY_LOCAL_MODULES                 = 0x1001;//获取本地模块
    public static final int WHAT_QUERY_LOCAL_TIMERS                  = 0x1002;//获取所有本地定时器   
    public static final int WHAT_SET_DEVICE_SAVE_FLAG_SUCCESS        = 0x1007;//保存设备严肃成功
    public static final int WHAT_DEVICE_GET_SET_TIMEOUT              = 0x1003;//获取和设置定时器超时
    public static final int WHAT_DEVICE_OFFLINE                      = 0x1004;//设备离线
    public static final int WHAT_QUERY_DEVICE_BASIC_INFO             = 0x1005;//获取设备基本信息   
    public static final int WHAT_CLEAR_LOADING_DIALOG                = 0x1006;//清空原生loading对话框

    public static final int FIND_BACKPWD_MODE_EMAIL          = 1;
    public static final int FIND_BACKPWD_MODE_SMS            = 2;
    public static final int FIND_BACKPWD_MODE_QUESTION       = 3;

    /**
     * Both AES key strings are 16 characters long, which gives a 128-bit key when each character
     * is one byte.
     */
    public static final String AES_CUSTOM_KEY = "1234567890123456";
    public static final String AES_DEFAULT_KEY = "0123456789abcdef";
    /**
     * VERSION, FACTORY_ID, DEVICE_TYPE, SOFTWARE_VERSION, HARDWARE_VERSION and LRSP_PART2 have no
     * initializer, so they read as null until some code assigns them.
     */
    public static String VERSION;

    /**
     * A mutable default shared by every reader of the class, so a reassignment changes it for all
     * of them.
     */
    public static String ENCRPT_TYPE = "02";
    /**
     * 外发厂商是用户规定4位字母表示
     */
    public static String FACTORY_ID;
    /**
     * 设备型号-约定为两个字母，2*8Bit=16Bit
     */
    public static String DEVICE_TYPE;
    /**
     * 软件版本号-约定为两个字母，2*8Bit=16Bit
     */
    public static String SOFTWARE_VERSION;

    /**
     * 硬件版本号-约定为两个字母，2*8Bit=16Bit
     */
    public static String HARDWARE_VERSION;
    
    public static String LRSP_PART2;
    public static final String INTENT_BUNDLE_SOFT_VERSION = "softversion";
    public static final String INTENT_BUNDLE_HARD_VERSION = "hardversion";
    
    /**
     * Fixed command payloads, each a ten-character hexadecimal string.
     */
    public static final String L2DATA_RESET_DEVICE = "F703000101";
    public static final String L2DATA_QUERY_ALL_TIMER = "FD00000105";
    public static final String L2DATA_DEVICE_GET_INFO = "FD00000102";
    /**
     * These four payloads are read from AppConfig only once, when HFConstants is initialized.
     * Because they are non-final, a later reassignment here is seen by all users, but later
     * changes inside AppConfig are not picked up.
     */
    public static String OPEN_DEVICE_L2DATA = AppConfig.getOpenDeviceL2data();
    public static String CLOSE_DEVICE_L2DATA = AppConfig.getCloseDeviceL2data();
    public static String OPEN_DEVICE_SERIAL_DATA = AppConfig.getOpenDeviceSerialData();
    public static String CLOSE_DEVICE_SERIAL_DATA = AppConfig.getCloseDeviceSerialData();
    public static final String L2DATA_DELETE_TIMER_SINGLE_PREFIX = "FE00000206";
    public static final int L2DATA_RSP_OPERATE_DEVICE = 1;
    public static final int L2DATA_RSP_QUERY_DEVICE = 2;
    public static final int L2DATA_RSP_QUERY_ALL_TIMERS = 5;

    public static final int TIMER_MAX_COUNT = 6;
    public static final int INVALID_NUMBER = -1;
    /**
     * The valid timer types run from 1 to 4.
     */
    public static final int TIMER_TYPE_DAY_VALID       	= 1;
    public static final int TIMER_TYPE_WEEKDAY_VALID    = 2;
    public static final int TIMER_TYPE_DAY_PAIR_VALID   = 3;
    public static final int TIMER_TYPE_WEEKDAY_PAIR_VALID    = 4;

    /**
     * Each invalid type is its valid counterpart with bit 0x80 set, for example 0x80 | 2 = 0x82.
     * Masking with 0x7F recovers the base type, and testing 0x80 tells invalid from valid.
     */
    public static final int TIMER_TYPE_DAY_INVALID      		= 0x81;
    public static final int TIMER_TYPE_WEEKDAY_INVALID  		= 0x82;
    public static final int TIMER_TYPE_DAY_PAIR_INVALID 		= 0x83;
    public static final int TIMER_TYPE_WEEKDAY_PAIR_INVALID 	= 0x84;
    
    /**
     * One length per timer type, in the same order as the type codes above; each pair form is
     * longer than its single form (42 against 22, 39 against 21).
     */
    public static final int TIMER_TYPE_DAY_LEN          = 22;
    public static final int TIMER_TYPE_WEEKDAY_LEN      = 21;
    public static final int TIMER_TYPE_DAY_PAIR_LEN     = 42;
    public static final int TIMER_TYPE_WEEKDAY_PAIR_LEN = 39;

    /**
     * The switch state uses 2 for open and 1 for closed, while the timer state below uses 1 and 0,
     * so values from the two sets must not be compared with each other.
     */
    public static final int DEVICE_SWITCH_OPENED                = 2;    // 设备的开关是打开的
    public static final int DEVICE_SWITCH_CLOSED                = 1;    // 设备的开关是关闭的

    public static final int DEVICE_TIMER_START                  = 1;    // 定时器处于开的状态
    public static final int DEVICE_TIMER_CLOSE                  = 0;    // 定时器处于关的状态
    public static final int UDP_BUFFER_SIZE = 408;
    /**
     * Read from AppConfig once at class initialization, in the same way as the payloads above.
     */
    public static String CLIENT_ID = AppConfig.getHFClientId();


    /**
     * All error codes are negative and grouped by hundreds: -1 and -11 to -17 are general, -101 to
     * -114 security, -201 to -205 management and -301 to -303 device. None of them can collide
     * with the positive success code REQUEST_RESULT_SUCCESS, which is 1.
     */
    public static class Error {
        public static final int ERROR_CODE_DEVICE_OPERATE_FAIL               =  -1;	    // 操作失败，在中间件与模块间
        public static final int ERROR_CODE_COMMOM_UNKNOWN_MESSAGE             =  -11;	    // 未知请求异常，在模块对接口方法抛出的异常
        public static final int ERROR_CODE_COMMOM_PRIVILEGE_ILLEGAL           =  -12;	// 用户无权操作，应用网关在检查用户是否有权操作模块中的功能时抛出此异常
        public static final int ERROR_CODE_COMMOM_SESSION_ID_ILLEGAL          =  -13;	// session_id非法，应用网关检查请求用sessionI无效时抛出此异常
        public static final int ERROR_CODE_COMMOM_DATABASE_ACCESS_UNSUCCESSFUL = -14;    // 数据库访问失败
        public static final int ERROR_CODE_COMMOM_RUNTIME_GENERAL_EXCEPTION    = -15;    // 运行时通用异常
        public static final int ERROR_CODE_COMMOM_MESSAGE_PATTERN_ILLEGAL      = -16;    // WS请求的NAME不支持
        public static final int ERROR_CODE_COMMOM_MESSAGE_INPUT_ILLEGAL        = -17;
        public static final int ERROR_CODE_SECURITY_PASSWORD_INVALID           = -101;   // 密码校验失败	登录
        public static final int ERROR_CODE_SECURITY_PASSWORD_EMPTY             = -102;   // 密码为空	修改密码
        public static final int ERROR_CODE_SECURITY_USER_NOT_EXIST             = -103;   // 用户不存在	通用
        public static final int ERROR_CODE_SECURITY_USER_ALREADY_EXIST         = -104;   // 用户名已经存在	注册新用户
        public static final int ERROR_CODE_SECURITY_USER_EMAIL_ALREADY_USED    = -105;   // 邮箱已经被使用	更新用户信息
        public static final int ERROR_CODE_SECURITY_USER_PHONE_ALREADY_USED    = -106;   // 手机号码已经被使用	更新用户信息
        public static final int ERROR_CODE_SECURITY_USER_ID_CARD_ALREADY_USED = -107;   // 身份证已经被使用	更新用户信息
        public static final int ERROR_CODE_SECURITY_USER_NUMBER_THREDHOLD_ALARM = -108; // 已达到所允许的用户数目的上限	后台根据配置文件创建多个用户时以及新建用户
        public static final int ERROR_CODE_SECURITY_SEND_EMAIL_FAILED          = -109;   // 邮件发送失败	注册时发送注册邮件
        public static final int ERROR_CODE_SECURITY_SEND_SMS_FAILED            = -110;   // 短信息发送失败	注册时发送短信息
        public static final int ERROR_CODE_SECURITY_ACCOUNT_HAS_BEEN_ACTIVATED = -111;   // 用户已经激活	重复添加个人用户
        public static final int ERROR_CODE_SECURITY_ACTIVATIONCODE_ILLEGAL           = -112; // 激活码失败	激活用户操作
        public static final int ERROR_CODE_SECURITY_ACCOUNT_HAS_NOT_BEEN_ACTIVATED   = -113; // 用户未激活	用户登录操作
        public static final int ERROR_CODE_SECURITY_CAPTCHA_ILLEGAL                 = -114;
        public static final int ERROR_CODE_MANAGEMENT_DEVICE_NUMBER_THREDHOLD_ALARM = -201; // 已达到所允许设备数目的上限	添加设备时
        public static final int ERROR_CODE_MANAGEMENT_DEVICE_HAS_ALREADY_BEEN_ADDED  = -202; // 该设备已经被用户添加	添加设备时
        public static final int ERROR_CODE_MANAGEMENT_DEVICE_NOT_EXIST               = -203; // 该设备不存在	编辑设备时,物理删除设备时
        public static final int ERROR_CODE_MANAGEMENT_DATA_NOT_EXIST 				 = -204; // 要删除的纪录不存在
        public static final int ERROR_CODE_MANAGEMENT_DEVICE_GROUP_NOT_EXIST 		 = -205; // 设备分组不存在存在
        public static final int ERROR_CODE_DEVICE_RESPONSE_TIMEOUT 					 = -301; // 操作设备失败/获取设备列表失败
        public static final int ERROR_CODE_DEVICE_NOT_ONLINE                         = -302; // 设备不在线
        public static final int ERROR_CODE_DEVICE_IS_NOT_IN_AN_ACCOUNT               = -303;// 设备不属于用户
    }
}
